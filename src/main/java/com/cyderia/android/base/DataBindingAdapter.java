/*
 * Holds static Android data binding adapters that generated binding code calls whenever a layout
 * attribute with the bind: prefix changes, each pushing the bound value into one view type. Most
 * adapters ignore a null or empty value and leave the view as it was, while the text-piece and
 * progress-bar adapters reset the view instead. The image adapters share one path: the raw URL is
 * sized for the target view by ImageUrlUtils, passed through the current EnvConfig environment for
 * AnyImageView targets, and rendered. The progress adapters keep state on the view itself, storing
 * the last bound ProgressInfo and its status callback in view tags so that a rebind can detach the
 * earlier listener.
 */
package com.cyderia.android.base;

import android.databinding.BindingAdapter;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.business.multientrance.ImageGameGridView;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.business.product.view.ProductTabView;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.utils.ImageLoaderUtil;
import com.cyderia.android.base.url.ImageUrlUtils;
import com.cyderia.android.base.weex.WeexView;
import com.cyderia.android.base.widget.TextLinearRecyclerView.TextLinearVerView;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.base.widget.updown.UpDownLayout;
import com.cyderia.android.base.widget.updown.UpDownViewModel;
import com.cyderia.android.utils.DrawableUtil;
import com.cyderia.android.widget.AutoFitSpannabletextView;
import com.cyderia.android.widget.carouselview.CarouselView;
import com.cyderia.android.widget.carouselview.VertivalCarouselView;
import com.cyderia.android.widget.carouselview.ViewListener;
import com.cyderia.android.widget.data.ImgInfo;
import com.cyderia.android.widget.data.TextLinearVerCellInfo;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;
import com.cyderia.android.widget.spannable.SpannableTextView;
import com.taobao.weex.dom.WXImageQuality;

import java.util.List;

public class DataBindingAdapter {

    @BindingAdapter("bind:updownTextColor")
    public static void setUpDownTextColor(TextView textView, Boolean isChanged) {
        // A null value from the binding (no view model yet) takes the false colour, as the
        // view model's fields start false.
        if (Boolean.TRUE.equals(isChanged))
            textView.setTextColor(textView.getResources().getColor(R.color.color_gray_3));
        else
            textView.setTextColor(textView.getResources().getColor(R.color.color_gray_7));
    }

    /**
     * With requireAll the adapter runs only when a layout sets both attributes. The grid is built
     * only for a non-empty list and a positive column count, so a cleared list or a column count
     * of 0 leaves the previous grid in place.
     */
    @BindingAdapter(value = {"bind:imgUrlList", "bind:column"}, requireAll = true)
    public static void setImageGameGridData(ImageGameGridView view, List<ImgInfo> imgsInfo,
            int column) {
        if (imgsInfo != null && imgsInfo.size() > 0 && column > 0) {
            view.initView(imgsInfo, column);
        }
    }

    @BindingAdapter("bind:backgroundResId")
    public static void setBackgroundResId(AnyImageView view, int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * The adapter goes on the inner list returned by getRefreshableView, not on the
     * pull-to-refresh wrapper. A null adapter keeps the current one.
     */
    @BindingAdapter("bind:adapter")
    public static void setListAdapter(PullToRefreshListView listView, BaseAdapter baseAdapter) {
        if (baseAdapter != null) {
            listView.getRefreshableView().setAdapter(baseAdapter);
        }
    }

    /**
     * A null listener keeps whatever refresh listener is already set. The same holds for the
     * single-callback variant below, which uses the setOnRefreshListener call for its own listener
     * type.
     */
    @BindingAdapter("bind:refreshListener2")
    public static void setRefreshListener2(PullToRefreshBase listView,
            PullToRefreshBase.OnRefreshListener2 listener) {
        if (listener != null) {
            listView.setOnRefreshListener(listener);
        }
    }

    @BindingAdapter("bind:refreshListener")
    public static void setRefreshListener(PullToRefreshBase listView,
            PullToRefreshBase.OnRefreshListener listener) {
        if (listener != null) {
            listView.setOnRefreshListener(listener);
        }
    }

    /**
     * Unlike the refresh listeners, a null listener is passed on to the view as is.
     */
    @BindingAdapter("bind:selectListener")
    public static void setSelectListener(BeansBannerView beansBannerView,
            BeansBannerView.SelectListener listener) {
        beansBannerView.setSelectListener(listener);
    }

    @BindingAdapter("bind:showProgress")
    public static void setShowProgress(CustomProgress view, Boolean show) {
        // A null binding value (no view model yet) counts as false.
        if (Boolean.TRUE.equals(show)) {
            view.startProgress();
        } else {
            view.stopProgress();
        }
    }

    /**
     * Pieces are replaced, not appended, because the view is reset before the new list is added
     * and displayed. A null or empty list leaves the view reset with no pieces.
     */
    @BindingAdapter("bind:addPieces")
    public static void addPieces(SpannableTextView textView, List<SpannableTextView.Piece> pieceList) {
        if (textView != null && pieceList != null && pieceList.size() > 0) {
            textView.reset();
            textView.addPieceList(pieceList);
            textView.display();
        } else {
            textView.reset();
        }
    }

    /**
     * Same reset, add and display sequence as addPieces, for the auto-fitting text view.
     */
    @BindingAdapter("bind:addFitPieces")
    public static void addFitPieces(AutoFitSpannabletextView textView,
            List<AutoFitSpannabletextView.Piece> pieceList) {
        if (textView != null && pieceList != null && pieceList.size() > 0) {
            textView.reset();
            textView.addPieceList(pieceList);
            textView.display();
        } else {
            textView.reset();
        }
    }

    @BindingAdapter("bind:changedListener")
    public static void setChangedListener(UpDownLayout upDownLayout,
            UpDownViewModel.IUpDownVMListener listener) {
        upDownLayout.setChangedListener(listener);
    }

    @BindingAdapter("bind:dataWrapper")
    public static void setDataWrapper(UpDownLayout upDownLayout, UpDownViewModel.DataWrapper dataWrapper) {
        upDownLayout.setDataWrapper(dataWrapper);
    }

    /**
     * The placeholder background is set before renderImage runs, so it stays when there is no URL
     * to load.
     */
    @BindingAdapter({"bind:render", "bind:listener", "bind:placeholder"})
    public static void renderImageWithPlaceholder(AnyImageView view, ImgInfo picVM,
            View.OnClickListener listener, int resId) {
        view.setBackgroundResource(resId);
        renderImage(view, picVM, listener);
    }

    /**
     * The click listener is set only when an image is rendered, so a null ImgInfo or an empty URL
     * leaves the earlier image and listener in place. The URL is first sized for the view at
     * normal quality and then passed through the current environment's getImageUrl before it is
     * parsed.
     */
    @BindingAdapter({"bind:render", "bind:listener"})
    public static void renderImage(AnyImageView view, ImgInfo picVM,
            View.OnClickListener listener) {
        if (picVM != null && !TextUtils.isEmpty(picVM.getImgUrl())) {
            String url = ImageUrlUtils.getUrlForView(view, picVM.getImgUrl(), WXImageQuality.NORMAL, true);
            Uri uri = Uri.parse(EnvConfig.getEnv().getImageUrl(url));
            AnyImageViewParam param = new AnyImageViewParam();
            param.uri(uri);
            view.render(param);
            view.setOnClickListener(listener);
        }
    }

    /**
     * Loads through ImageLoaderUtil with the view-sized URL only; unlike the AnyImageView
     * adapters, it does not call EnvConfig.getImageUrl.
     */
    @BindingAdapter("bind:imageUrl")
    public static void loadImageUrl(ImageView imageView, final String url) {
        if (!TextUtils.isEmpty(url)) {
            String newUrl = ImageUrlUtils.getUrlForView(imageView, url, WXImageQuality.NORMAL, true);
            ImageLoaderUtil.loadImage(newUrl, imageView);
        }
    }

    @BindingAdapter("bind:anyImageUrl")
    public static void renderAnyImageUrl(AnyImageView anyImageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            String newUrl = ImageUrlUtils.getUrlForView(anyImageView, url, WXImageQuality.NORMAL, true);
            AnyImageViewParam param = new AnyImageViewParam();
            param.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(newUrl)));
            anyImageView.render(param);
        }
    }

    /**
     * Runs only when both attributes are set, and it needs a positive resource id as well as a
     * URL, so with resId 0 nothing renders, not even the fallback image.
     */
    @BindingAdapter({"bind:anyImageUrl", "bind:anyError"})
    public static void renderAnyImageUrlWithError(AnyImageView anyImageView, String url, int resId) {
        if (!TextUtils.isEmpty(url) && resId > 0) {
            String newUrl = ImageUrlUtils.getUrlForView(anyImageView, url, WXImageQuality.NORMAL, true);
            AnyImageViewParam param = new AnyImageViewParam();
            param.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(newUrl)));
            // The same resource id serves as failure and placeholder image.
            param.failureImageResource(resId);
            param.placeholderImageResource(resId);
            anyImageView.render(param);
        }
    }

    @BindingAdapter("bind:anyImageGifUrl")
    public static void renderAnyImageGifUrl(AnyImageView anyImageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            String newUrl = ImageUrlUtils.getUrlForView(anyImageView, url, WXImageQuality.NORMAL, true);
            AnyImageViewParam param = new AnyImageViewParam();
            param.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(newUrl)));
            // Auto-play starts an animated image as soon as it is loaded, with no separate start
            // call.
            param.setAutoPlay(true);
            anyImageView.render(param);
        }
    }

    /**
     * Each of background, rbackground and abackground sets a background resource on its own view
     * type. A resource id of 0 removes the background.
     */
    @BindingAdapter("bind:background")
    public static void setLinearBackgroundRes(LinearLayout layoutView, int resId) {
        layoutView.setBackgroundResource(resId);
    }

    @BindingAdapter("bind:layoutParams")
    public static void setLayoutParams(FrameLayout layout, ViewGroup.LayoutParams params) {
        if (params != null) {
            layout.setLayoutParams(params);
        }
    }

    @BindingAdapter("bind:rbackground")
    public static void setRelativeBackgroundRes(RelativeLayout layoutView, int resId) {
        layoutView.setBackgroundResource(resId);
    }

    @BindingAdapter("bind:abackground")
    public static void setImageBackgroundRes(ImageView imageView, int resId) {
        imageView.setBackgroundResource(resId);
    }

    /**
     * Sets the background, not the image source, exactly as abackground does.
     */
    @BindingAdapter("bind:resId")
    public static void setImageResId(ImageView imageView, int resId) {
        imageView.setBackgroundResource(resId);
    }

    /**
     * The list is passed on as is, null included.
     */
    @BindingAdapter("bind:textItemList")
    public static void setTextItemList(TextLinearVerView textView, List<TextLinearVerCellInfo> listTextLinear) {
        textView.initView(listTextLinear);
    }

    /**
     * With requireAll the adapter runs only when both attributes are set. colorRes is a colour
     * resource id resolved through ContextCompat, not a colour value, and the background colour is
     * applied even when info is null.
     */
    @BindingAdapter(value = {"bind:progressInfo", "bind:progressBgColor"}, requireAll = true)
    public static void bindProgressInfoWithColor(final CustomProgress progress, final ProgressInfo info, final int colorRes) {
        int bgColor = ContextCompat.getColor(progress.getContext(), colorRes);
        progress.setBgColor(bgColor);
        if (info != null) {
            progress.setEmptyData(info.emptyData);
            progress.setEmptyProgress(info.emptyProgress);
            progress.setProgressInterruptHandler(info.interruptProgress);
            progress.setRetryProgress(info.retryProgress);
            progress.setLoadingDesc(info.firstDesc, info.secondDesc);
            // The status present at bind time is applied at once, and later changes arrive through
            // the callback below. A null status matches no branch and leaves the view as it is.
            ProgressInfo.Status status = info.status.get();
            if (status == ProgressInfo.Status.start) {
                progress.startProgress();
            } else if (status == ProgressInfo.Status.empty) {
                progress.setVisibility(View.VISIBLE);
                progress.setResultEmpty();
            } else if (status == ProgressInfo.Status.error) {
                progress.setVisibility(View.VISIBLE);
                progress.setResultError();
            } else if (status == ProgressInfo.Status.stop) {
                progress.stopProgress();
            }
            // The callback replaces the one of the progress's last bind, so a rebind or a view bound
            // to another ProgressInfo is driven by this ProgressInfo alone.
            setStatusCallback(progress, info, new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // The sender is the status field itself, the only observable this callback is
                    // ever added to, so the cast holds.
                    ProgressInfo.Status status = ((ObservableField<ProgressInfo.Status>) sender).get();
                    if (status == ProgressInfo.Status.start) {
                        progress.startProgress();
                    } else if (status == ProgressInfo.Status.empty) {
                        progress.setVisibility(View.VISIBLE);
                        progress.setResultEmpty();
                    } else if (status == ProgressInfo.Status.error) {
                        progress.setVisibility(View.VISIBLE);
                        progress.setResultError();
                    } else if (status == ProgressInfo.Status.stop) {
                        progress.stopProgress();
                    }
                }
            });
        }
    }

    /**
     * Same as bindProgressInfoWithColor without the background colour. Both share
     * setStatusCallback, so whichever adapter runs last on a view owns its status listener.
     */
    @BindingAdapter("bind:progressInfo")
    public static void bindProgressInfo(final CustomProgress progress, final ProgressInfo info) {
        if (info != null) {
            progress.setEmptyData(info.emptyData);
            progress.setEmptyProgress(info.emptyProgress);
            progress.setProgressInterruptHandler(info.interruptProgress);
            progress.setRetryProgress(info.retryProgress);
            progress.setLoadingDesc(info.firstDesc, info.secondDesc);
            ProgressInfo.Status status = info.status.get();
            if (status == ProgressInfo.Status.start) {
                progress.startProgress();
            } else if (status == ProgressInfo.Status.empty) {
                progress.setVisibility(View.VISIBLE);
                progress.setResultEmpty();
            } else if (status == ProgressInfo.Status.error) {
                progress.setVisibility(View.VISIBLE);
                progress.setResultError();
            } else if (status == ProgressInfo.Status.stop) {
                progress.stopProgress();
            }
            setStatusCallback(progress, info, new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    ProgressInfo.Status status = ((ObservableField<ProgressInfo.Status>) sender).get();
                    if (status == ProgressInfo.Status.start) {
                        progress.startProgress();
                    } else if (status == ProgressInfo.Status.empty) {
                        progress.setVisibility(View.VISIBLE);
                        progress.setResultEmpty();
                    } else if (status == ProgressInfo.Status.error) {
                        progress.setVisibility(View.VISIBLE);
                        progress.setResultError();
                    } else if (status == ProgressInfo.Status.stop) {
                        progress.stopProgress();
                    }
                }
            });
        }
    }

    /**
     * Removes the status callback of the progress's last bind from the ProgressInfo it was added
     * to, then adds callback to info; the progress keeps both in its tags for the next bind.
     */
    private static void setStatusCallback(CustomProgress progress, ProgressInfo info, Observable.OnPropertyChangedCallback callback) {
        ProgressInfo oldInfo = (ProgressInfo) progress.getTag(R.id.progress_bound_info);
        // Both tags are empty on the first bind of a view, so nothing is removed then.
        if (oldInfo != null) {
            oldInfo.status.removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) progress.getTag(R.id.progress_status_callback));
        }
        progress.setTag(R.id.progress_bound_info, info);
        progress.setTag(R.id.progress_status_callback, callback);
        // info must be non-null; both callers check this before calling.
        info.status.addOnPropertyChangedCallback(callback);
    }

    @BindingAdapter("bind:longPressListener")
    public static void setLongPressListener(View convertView, View.OnLongClickListener listener) {
        // A null listener keeps the long-press listener already set.
        if (listener != null) {
            convertView.setOnLongClickListener(listener);
        }
    }

    @BindingAdapter("bind:WeexUrl")
    public static void setWeexUrl(WeexView weexView, String url) {
        // An empty URL skips init and leaves any content already loaded.
        if (!TextUtils.isEmpty(url)) {
            weexView.init(url);
        }
    }

    @BindingAdapter("bind:WebViewUrl")
    public static void setWebViewUrl(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            WebSettings webSettings = webView.getSettings();
            // Wide viewport together with overview mode makes the page use its viewport width and
            // start zoomed out to fit the view. The settings are applied before loadUrl so the
            // first load uses them.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webView.loadUrl(url);
        }
    }

    @BindingAdapter("bind:tabList")
    public static void setTabList(ProductTabView tabView, List<ProductTagItem> tabList) {
        tabView.initView(tabList);
    }

    /**
     * The method is static synchronized, so it shares a lock on DataBindingAdapter.class with
     * setHorViewList. Each page position maps to a list item by modulo: with 3 views, position 4
     * shows item 1. A null or empty list returns before the view is touched.
     */
    @BindingAdapter("bind:loopViewList")
    public synchronized static void setLoopViewList(VertivalCarouselView verticalCarouselView, final List<View> viewList) {
        if (viewList == null || viewList.size() == 0) {
            return;
        }
        verticalCarouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                return viewList.get(position % viewList.size());
            }
        });
        verticalCarouselView.setPageCount(viewList.size());
    }

    @BindingAdapter({"bind:horViewList", "bind:currentIndex"})
    public synchronized static void setHorViewList(final CarouselView carouselView, final List<View> viewList, int curIndex) {
        if (viewList == null || viewList.size() == 0) {
            return;
        }

        // The count is captured once, so the page mapping keeps using this list's size.
        final int mPageCount = viewList.size();

        carouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {

                // Java's % keeps the sign of the dividend, so a negative position gives a negative
                // remainder. Adding the count brings it into 0..count-1; for example, with 4 pages
                // -1 % 4 = -1 becomes 3.
                int index = position % mPageCount;
                if (index < 0) {
                    index += mPageCount;
                }
                return viewList.get(index);
            }
        });

        carouselView.setPageCount(mPageCount, false);

        // With index 0 and more than one page, the carousel always jumps. Otherwise it jumps only
        // when the current item does not already show curIndex. With a single page and index 0,
        // neither branch runs, since any item % 1 is 0.
        if (curIndex == 0 && mPageCount > 1) {
            int INFINITE_PAGE_COUNT = Integer.MAX_VALUE / 2;
            // offerPage is the largest multiple of the page count not above Integer.MAX_VALUE / 2,
            // so offerPage + curIndex maps back to curIndex. With 4 pages, 1073741823 % 4 = 3
            // gives 1073741820, and curIndex 2 selects 1073741822, whose remainder is 2.
            int offerPage = INFINITE_PAGE_COUNT - (INFINITE_PAGE_COUNT) % mPageCount;
            carouselView.setCurrentItem(offerPage + curIndex, false);
            carouselView.notifydatasetchanged();
        } else if (carouselView.getCurrentItem() % mPageCount != curIndex) {
            int INFINITE_PAGE_COUNT = Integer.MAX_VALUE / 2;
            int offerPage = INFINITE_PAGE_COUNT - (INFINITE_PAGE_COUNT) % mPageCount;
            carouselView.setCurrentItem(offerPage + curIndex, false);
            carouselView.notifydatasetchanged();
        }

    }

    @BindingAdapter("bind:titleViewModel")
    public static void setTitleViewModel(BlockTitleView view, TitleViewModel viewModel) {
        view.setViewModel(viewModel);
    }


    @BindingAdapter("bind:progressBarMax")
    public static void setProgressBarMax(ProgressBar progressBar, String max) {
        // Empty text and text that does not parse as an int, including values beyond int range,
        // both set max to 0 instead of throwing.
        if (TextUtils.isEmpty(max)) {
            progressBar.setMax(0);
            return;
        }
        int imax;
        try {
            imax = Integer.parseInt(max);
        } catch (Exception e) {
            progressBar.setMax(0);
            return;
        }
        progressBar.setMax(imax);
    }

    @BindingAdapter("bind:progressBarPro")
    public static void setProgressBarProgress(ProgressBar progressBar, String progress) {
        // Empty or unparsable text sets progress to 0, following the same rule as progressBarMax.
        if (TextUtils.isEmpty(progress)) {
            progressBar.setProgress(0);
            return;
        }
        int pro;
        try {
            pro = Integer.parseInt(progress);
        } catch (Exception e) {
            progressBar.setProgress(0);
            return;
        }
        progressBar.setProgress(pro);
    }

    @BindingAdapter("bind:showGameEntry")
    public static void setShowGameEntry(CustomProgress progress, boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden button gives up its layout space.
        if (isShow) {
            progress.setBtnVisibility(View.VISIBLE);
        } else {
            progress.setBtnVisibility(View.GONE);
        }
    }

    /**
     * With no requireAll given, the default applies, so the adapter runs only when all three
     * attributes are set. An empty title returns before the text, colour or shader changes.
     */
    @BindingAdapter(value = {"bind:startColor", "bind:endColor", "bind:title"})
    public static void setGradientText(TextView view, int startColor, int endColor, String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        view.setText(title);
        // A gradient left on the paint by an earlier bind is cleared, so a plain colour shows.
        view.getPaint().setShader(null);
        // Both colours at 0 select a fixed dark grey, and equal colours skip the gradient. Only
        // two different colours reach the gradient below.
        if (startColor == 0 && endColor == 0) {
            view.setTextColor(Color.parseColor("#ff4c4c4c"));
            return;
        } else if (startColor == endColor) {
            view.setTextColor(startColor);
            return;
        }
        // The width comes from the paint's measurement of the title, so the gradient runs from
        // startColor at the text's left edge to endColor at its right; past that width it repeats
        // mirrored.
        float titleWidth = view.getPaint().measureText(title);
        LinearGradient mLinearGradient = new LinearGradient(0, 0,
                titleWidth,
                0,
                startColor, endColor,
                Shader.TileMode.MIRROR//重复显示
        );
        view.getPaint().setShader(mLinearGradient);
    }

    @BindingAdapter(value = {"bind:viewStartColor", "bind:viewEndColor"})
    public static void setViewGradientBackground(View view, final int startColor, final int endColor) {
        // The gradient is built from the drawable's bounds whenever they change, so it spans the
        // laid-out width even when the bind runs before layout.
        if (startColor == endColor) {
            view.setBackgroundColor(startColor);
        } else {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            shapeDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    return new LinearGradient(0, 0,
                            width, 0,//设置整个线性渐变的起止坐标
                            startColor, endColor,//渐变两色
                            Shader.TileMode.MIRROR);//重复显示
                }
            });
            DrawableUtil.setBackground(view, shapeDrawable);
        }
    }

    @BindingAdapter("bind:transVisible")
    public static void setTransVisible(final View view, boolean isVisible) {
        if (view.getAnimation() != null) {
            view.getAnimation().reset();
        }
        view.clearAnimation();
        // Showing sets VISIBLE before the slide-in so the view is seen while it moves. Hiding
        // keeps the view visible during the slide-out and sets GONE only in onAnimationEnd.
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.alipay_right_in);
            view.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.alipay_right_out);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {

                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {

                }
            });
        }
    }

}
