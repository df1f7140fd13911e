/*
 * Builds clickable horizontal rows from block messages and style entries. For each message,
 * createBlockMsgViews takes the styles with the same content type and adds a text, image or
 * bean-icon child for each one. Text and image content are templates whose {{name}} placeholders
 * are filled from the message's JSON content. Each row with at least one child gets a click
 * handler from bindClickAction. The handler picks a target URL and tracking name by content type,
 * tags the URL with an spm value, logs a button event, and either opens the URL or shows it in a
 * bottom-sheet web view.
 */
package com.cyderia.android.base.blockmsg;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.R;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.url.ImageUrlUtils;
import com.cyderia.android.base.widget.webview.UcWebViewEx;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;
import com.taobao.weex.dom.WXImageQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockMsgViewGenerator {

    /**
     * Matches a double-braced name of letters and underscores and captures the name, so "{{count}}
     * people" captures count.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{\\{([a-zA-Z_]+)\\}\\}");

    /**
     * Synchronized on the class, so calls run one at a time. Returns null rather than an empty
     * list when either input is null or empty; messages that produce no children are left out.
     */
    public static synchronized List<View> createBlockMsgViews(final Context context, List<BlockMsgInfo> blockMsgs, List<BlockMsgStyleInfo> styleInfos) {
        if (styleInfos == null || styleInfos.size() == 0) {
            return null;
        }

        if (blockMsgs == null || blockMsgs.size() == 0) {
            return null;
        }

        List<View> viewList = new ArrayList<>();
        for (BlockMsgInfo msgInfo : blockMsgs) {
            // Children sit at the right, centered vertically.
            int gravity = (Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            String contenttype = msgInfo.getContenttype();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // One LayoutParams object is shared by the text and icon children of this row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setGravity(gravity);
            // Iteration holds the list object's own lock.
            synchronized (styleInfos) {
                for (BlockMsgStyleInfo styleInfo : styleInfos) {
                    // Children are added in styleInfos order; the message's content type is
                    // dereferenced here, so it must not be null.
                    if (!contenttype.equals(styleInfo.getContenttype())) {
                        continue;
                    }

                    if ("text".equals(styleInfo.getStyletype())) {
                        if (!TextUtils.isEmpty(styleInfo.getContent())) {
                            TextView textView = new TextView(context);
                            String textString = styleInfo.getContent();
                            String templateText = fillTemplate(textString, msgInfo.getContent(), contenttype);
                            textView.setText(templateText);
                            // Color.parseColor throws IllegalArgumentException for a color string
                            // it cannot parse, such as an empty one.
                            textView.setTextColor(Color.parseColor(styleInfo.getColor()));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, styleInfo.getFontsize() / 3.0f);
                            textView.setGravity(Gravity.CENTER);
                            textView.setSingleLine(true);
                            // valueOf("END") is TruncateAt.END, so long text shows on one line
                            // ending in an ellipsis.
                            TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.valueOf("END");
                            textView.setEllipsize(truncateAt);
                            layout.addView(textView, layoutParams);
                        }
                    } else if ("image".equals(styleInfo.getStyletype())) {
                        if (!TextUtils.isEmpty(styleInfo.getContent())) {
                            String content = styleInfo.getContent();
                            String templateImageUrl = fillTemplate(content, msgInfo.getContent(), contenttype);
                            // Integer division: a style height of 100 gives 33dp before dpToPx.
                            int height = styleInfo.getHeight() / 3;
                            int width = styleInfo.getWidth() / 3;

                            AnyImageView imageView = new AnyImageView(context);
                            // The filled template is sized for the view at low quality and then
                            // mapped through the environment's image URL before parsing.
                            String urlForView = ImageUrlUtils.getUrlForView(imageView, templateImageUrl, WXImageQuality.LOW, true);
                            Uri uri = Uri.parse(EnvConfig.getEnv().getImageUrl(urlForView));

                            LinearLayout.LayoutParams imgeParams = new LinearLayout.LayoutParams(Utils.dpToPx(context, width), Utils.dpToPx(context, height));
                            AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
                            anyImageViewParam.uri(uri);
                            anyImageViewParam.scaleType(6);
                            anyImageViewParam.setAutoPlay(true);
                            anyImageViewParam.fit(true);
                            imageView.render(anyImageViewParam);
                            layout.addView(imageView, imgeParams);
                        }
                    } else if ("icon".equals(styleInfo.getStyletype())) {
                        // Only the content "bean" is handled; any other icon name adds nothing.
                        if ("bean".equals(styleInfo.getContent())) {
                            ImageView imageView = new ImageView(context);
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                            imageView.setImageResource(R.drawable.ic_price_bean);
                            layout.addView(imageView, layoutParams);
                        }
                    }
                }
            }

            // A row whose styles matched nothing usable is dropped and gets no click handler.
            if (layout.getChildCount() > 0) {
                bindClickAction(msgInfo, layout);
                viewList.add(layout);
            }
        }

        return viewList;
    }

    private static String fillTemplate(String format, String json, String contentType) {
        // If the JSON parses to null, every placeholder becomes an empty string.
        Map<String, Object> data = JSON.parseObject(json, Map.class);
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(format);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String placeholder = matcher.group(1);
            String text = null;
            if (data != null && data.containsKey(placeholder)) {
                // Example: content {"count":5} with format "{{count}} people" gives "5 people"; a
                // missing key gives " people".
                String value = String.valueOf(data.get(placeholder));
                text = formatValue(placeholder, value, contentType);
            }

            if (text == null) {
                text = "";
            }

            // quoteReplacement keeps any $ or \ in the value literal instead of reading it as a
            // group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(text));
        }
        // Copies the text after the last placeholder; with no placeholders the format comes back
        // unchanged.
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static String formatValue(String placeholder, String originValue, String contentType) {
        // Coupon prices are parsed as doubles and formatted with 100 as the divideToString divisor;
        // any other value is passed through as is.
        if ("couponIndexType".equals(contentType) && "couponPrice".equals(placeholder)) {
            // A non-numeric couponPrice throws NumberFormatException, and nothing in this class
            // catches it.
            double price = Double.parseDouble(originValue);
            return StringUitls.divideToString(Double.valueOf(price), 100);
        }

        return originValue;
    }

    /**
     * Content types not listed below keep an empty URL and track name, so a click on them does
     * nothing.
     */
    private static void bindClickAction(final BlockMsgInfo info, LinearLayout layout) {
        final Context context = layout.getContext();

        final String[] templateUrl = {""};
        final String[] bizId = {""};
        String trackName = "";
        String contenttype = info.getContenttype();
        if ("couponIndexType".equals(contenttype)) {
            templateUrl[0] = "alibwapp://page.bw/coupon/buycenter";
            trackName = "btn_scroll_msg_coupon";
        } else if ("exchangeIndexType".equals(contenttype)) {
            // An empty item type falls back to "0", which opens the product detail page for that
            // item and price.
            ExchangeBlockMsgInfo itemInfo = JSON.parseObject(info.getContent(), ExchangeBlockMsgInfo.class);
            String itemType = "0";
            if (itemInfo != null && !TextUtils.isEmpty(itemInfo.getItemType())) {
                itemType = itemInfo.getItemType();
            }

            // A missing item type counts as "0", but if itemInfo is null this branch is skipped
            // and the URL stays empty.
            if (itemInfo != null && TextUtils.equals("0", itemType)) {
                templateUrl[0] = "alibwapp://page.bw/product/detail"
                        + "?id="
                        + itemInfo.getItemId() + "&priceid=" + itemInfo.getPriceId();

                bizId[0] = itemInfo.getItemId();
            } else if (TextUtils.equals("2", itemType) || TextUtils.equals("1", itemType) || TextUtils.equals("3", itemType) || TextUtils.equals("4", itemType) || TextUtils.equals("5", itemType)) {
                templateUrl[0] = "alibwapp://page.bw/main?internal=exchange&itemtype=" + itemType;
                bizId[0] = "";
            } else {
                templateUrl[0] = "";
                bizId[0] = "";
            }
            trackName = "btn_scroll_msg_product";
        } else if ("sportIndexMatchNumType".equals(contenttype)) {
            templateUrl[0] = "alibwapp://page.bw/main?internal=sport";
            trackName = "btn_scroll_msg_sport";
        } else if ("guessTopicNumType".equals(contenttype)) {
            templateUrl[0] = "alibwapp://page.bw/tab/guess";
            trackName = "btn_scroll_msg_guess";
        } else if ("gamePersonTimeType".equals(contenttype)) {
            String contentJson = info.getContent();
            try {
                JSONObject jsonObject = new JSONObject(contentJson);
                // The biz id is set as soon as a gameId exists; the URL comes from the first game
                // link with the same id. Without a match, clicks are still tracked with the id,
                // and a parse failure leaves both empty.
                String gameId = jsonObject.optString("gameId");
                if (!TextUtils.isEmpty(gameId)) {
                    bizId[0] = gameId;
                    List<GameLinkInfo> gameLinks = BlockMsgManager.getInstance().getGameLinks();
                    if (gameLinks != null && gameLinks.size() > 0) {
                        for (GameLinkInfo linkInfo : gameLinks) {
                            if (gameId.equals(linkInfo.getGameId())) {
                                templateUrl[0] = linkInfo.getLink();
                                bizId[0] = gameId;
                                break;
                            }
                        }
                    }
                }
            } catch (JSONException e) {

            }

            trackName = "btn_scroll_msg_game";
        } else if ("dailyBenefitsType".equals(contenttype)) {
            String contentJson = info.getContent();

            try {
                JSONObject jsonObject = new JSONObject(contentJson);
                // No track name is set for this type, so clicks open guideUrl without a button
                // event; a missing key gives an empty URL.
                templateUrl[0] = jsonObject.optString("guideUrl");
            } catch (JSONException e) {
            }
        } else if ("rebateRuleType".equals(contenttype)) {
            // The rule page URL comes from the environment config; like daily benefits, it has no
            // track name.
            templateUrl[0] = EnvConfig.getEnv().getH5Url("rebateRule");
        }

        final String spmUrl = SpmAplus.appendSpm(templateUrl[0], "a2126.8415845.msgblock.0");
        // Final copies let the anonymous click listener capture the values chosen above.
        final String clickTrackName = trackName;
        final String clickBizId = bizId[0];
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An event is committed only when a track name exists, with "id=<bizId>" added
                // when a biz id is known.
                if (!TextUtils.isEmpty(clickTrackName)) {
                    if (TextUtils.isEmpty(clickBizId)) {
                        BWUsertrack.commitButtonEvent(clickTrackName, new String[]{});
                    } else {
                        BWUsertrack.commitButtonEvent(clickTrackName, new String[]{"id=" + clickBizId});
                    }
                }

                if (!TextUtils.isEmpty(spmUrl)) {
                    // Rebate rules open in a bottom dialog holding a web view; every other type
                    // goes through UrlHelper.openUrl.
                    if ("rebateRuleType".equals(info.getContenttype())) {
                        final UcWebViewEx webView = new UcWebViewEx(context);
                        FrameLayout frameLayout = new FrameLayout(context);
                        DisplayMetrics dm = context.getResources().getDisplayMetrics();
                        int screenHeightPixel = dm.heightPixels;
                        float density = context.getResources().getDisplayMetrics().density;
                        // The web view's height is 80% of the screen minus 44dp. Example: 1920px
                        // at density 3 gives 1920 - 132 = 1788, and 80% of that is 1430px.
                        float px = screenHeightPixel - 44 * density;
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (px * 0.8));
                        webView.setLayoutParams(layoutParams);
                        frameLayout.addView(webView);
                        webView.setEnableFastScroller(false);
                        webView.setVerticalScrollbarOverlay(false);
                        webView.loadUrl(spmUrl);
                        CustomBottomDialog.Builder builder = new CustomBottomDialog.Builder(context);
                        builder.setHideFirstChild(View.GONE);
                        builder.setFooterView(frameLayout);

                        CustomBottomDialog dialog = builder.createDialog();
                        webView.getLayoutParams().height = (int) (px * 0.8);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The web view is destroyed when the dialog is dismissed, and any
                                // Throwable is swallowed so dismissal always completes.
                                if (webView != null) {
                                    try {
                                        webView.onDestroy();
                                    } catch (Throwable throwable) {

                                    }
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        UrlHelper.openUrl(context, spmUrl);
                    }
                }
            }
        });
    }
}
