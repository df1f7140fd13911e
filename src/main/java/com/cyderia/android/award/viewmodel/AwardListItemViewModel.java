/*
 * Binds one award row: lottery name and icon, an issue line, and a row of result views built into
 * a supplied LinearLayout according to the lottery's category. Each binding clears and refills
 * that layout, so the same layout can be rebound to another AwardInfo. The ball size is computed
 * once in the constructor from the screen width and used for every ball, die and card view. Each
 * binding ends by setting detailUrl, which onDetailClick either opens or, for the "noissue"
 * sentinel, turns into local event 4.
 */
package com.cyderia.android.award.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.R;
import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.award.tools.Utils;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;

import java.util.Date;

public class AwardListItemViewModel extends BaseViewModel {
    public ObservableField<Integer> lotteryIconRes;
    public ObservableField<CharSequence> lotteryName;
    public ObservableField<String> issueText;
    public ObservableField<Boolean> expanded;
    public ObservableField<String> extraText;
    public ObservableField<String> subtitle;
    public ObservableField<CharSequence> issueDisplay;
    public ObservableField<Boolean> hasIssue;
    public ObservableField<Boolean> hasHot;
    public ObservableField<CharSequence> hotText;
    public ObservableField<String> detailUrl;
    /**
     * Pixel side of each ball, die or card view, set by computeBallSize.
     */
    private int ballSize;
    private int availableWidth;
    private String detailPath;

    public void openDetail(View v) {
        UrlHelper.openUrl(v.getContext(), this.detailPath);
    }

    public AwardListItemViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);
        // Observables must exist before bind sets them, and the ball size before any view is
        // built.
        this.initObservables();
        this.computeBallSize();
    }

    public void bind(AwardInfo awardInfo, LinearLayout detail) {
        this.bindInfo(awardInfo, detail);
    }

    private void bindInfo(AwardInfo awardInfo, LinearLayout detailLayout) {
        this.lotteryName.set(context.getResources().getText(LotteryTypeUtils.getLotteryNameRes(awardInfo.type)));
        this.lotteryIconRes.set(Utils.getLotteryIconRes(awardInfo.type));
        this.expanded.set(false);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Types 21 and 20 show no issue line at all.
        if (awardInfo.type != 21 && awardInfo.type != 20) {
            // An empty issue id still shows a line, holding a placeholder string.
            if (TextUtils.isEmpty(awardInfo.issueId)) {
                builder.append(this.context.getString(R.string.award_issue_empty));
                this.hasIssue.set(true);
                this.issueDisplay.set(builder);
            } else {
                builder.append(this.context.getString(R.string.award_issue_number, LotteryTypeUtils.trimOpenNumber(awardInfo.type, awardInfo.issueId)));
                Date timeDate = com.cyderia.android.base.core.utils.DateUtils.parseDateTime(awardInfo.awardDate);
                // The date and weekday are appended only for normal-ball lotteries whose award
                // date parsed.
                if (Utils.isNormalBallLottery(awardInfo.type) && null != timeDate) {
                    builder.append("  ");
                    builder.append(com.cyderia.android.base.core.utils.DateUtils.formatDate(timeDate, "yyyy.MM.dd"));
                    builder.append("  ");
                    builder.append(com.cyderia.android.base.core.utils.DateUtils.getWeekdayName(timeDate));
                    Date now = new Date(System.currentTimeMillis());
                    String time = com.cyderia.android.base.core.utils.DateUtils.formatDate(now, "HH:mm:ss");
                    // The new-award tag shows when numbers exist and the draw is today, or was
                    // yesterday and the time is before noon; && binds tighter than ||, so the noon
                    // check applies only to the yesterday case. Zero-padded HH:mm:ss strings
                    // compare in clock order, so "09:30:00" sorts before "12:00:00".
                    if (null != awardInfo.primaryNumbers && awardInfo.primaryNumbers.size() > 0 && (com.cyderia.android.base.core.utils.DateUtils.isSameDay(now, timeDate) || com.cyderia.android.base.core.utils.DateUtils.isSameDay(now, com.cyderia.android.base.core.utils.DateUtils.getTomorrow(timeDate)) && time.compareTo("12:00:00") < 0)) {
                        builder.insert(0, this.context.getResources().getString(R.string.new_award_number) + "  ");
                        ForegroundColorSpan newSpan = new ForegroundColorSpan(Color.rgb(244, 30, 41));
                        // The red span covers the first two characters of the inserted label.
                        builder.setSpan(newSpan, 0, 2, 17);
                    }
                }

                this.hasIssue.set(true);
                this.issueDisplay.set(builder);
            }
        } else {
            this.hasIssue.set(false);
        }

        TextView ball;
        // Clearing the views and hasHot first keeps a rebinding from stacking on, or inheriting,
        // the previous row.
        detailLayout.removeAllViews();
        this.hasHot.set(false);
        int size = this.ballSize;
        // A 3dp right margin, in pixels, between result views.
        int margin = (int) (3.0F * this.context.getResources().getDisplayMetrics().density);
        switch (Utils.getLotteryCategory(awardInfo.type)) {
            case 1:
            case 2:
                // Categories 1 and 2 draw primary numbers on red balls and secondary numbers on
                // blue ones.
                if (null != awardInfo.primaryNumbers && awardInfo.primaryNumbers.size() > 0) {
                    detailLayout.setVisibility(View.VISIBLE);

                    for (int index = 0; index < awardInfo.primaryNumbers.size(); ++index) {
                        ball = new TextView(this.context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                        params.setMargins(0, 0, margin, 0);
                        ball.setLayoutParams(params);
                        ball.setGravity(17);
                        ball.setBackgroundResource(R.drawable.bg_ball_red_selected);
                        ball.setText(this.formatBall(awardInfo.primaryNumbers.get(index).intValue(), awardInfo.type, false));
                        ball.setTextColor(this.context.getResources().getColor(android.R.color.white));
                        ball.setTextSize(0, (float) this.halfSize(size));
                        detailLayout.addView(ball);
                    }

                    if (null != awardInfo.secondaryNumbers && awardInfo.secondaryNumbers.size() > 0) {
                        for (int index = 0; index < awardInfo.secondaryNumbers.size(); ++index) {
                            ball = new TextView(this.context);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                            params.setMargins(0, 0, margin, 0);
                            ball.setLayoutParams(params);
                            ball.setGravity(17);
                            ball.setBackgroundResource(R.drawable.bg_ball_blue_selected);
                            // Type 101 shows its secondary balls as zodiac characters through
                            // formatBall.
                            if (awardInfo.type == 101) {
                                ball.setText(this.formatBall(awardInfo.secondaryNumbers.get(index).intValue(), awardInfo.type, true));
                            } else {
                                ball.setText(this.formatBall(awardInfo.secondaryNumbers.get(index).intValue(), awardInfo.type, false));
                            }

                            ball.setTextColor(this.context.getResources().getColor(android.R.color.white));
                            ball.setTextSize(0, (float) this.halfSize(size));
                            detailLayout.addView(ball);
                        }
                    }
                } else if (!TextUtils.isEmpty(awardInfo.issueId)) {
                    // Numbers not yet known but an issue exists: placeholder text; with neither,
                    // the layout's visibility is left as it was.
                    detailLayout.setVisibility(View.VISIBLE);
                    ball = new TextView(this.context);
                    ball.setGravity(17);
                    ball.setText("开奖号码获取中");
                    ball.setTextSize(1, 12.0F);
                    detailLayout.addView(ball);
                }
                break;
            case 3:
                ball = new TextView(this.context);
                ball.setTextSize(1, 14.0F);
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                int colorSpan;
                // Each count is appended with its suffix, and only the count's characters are
                // coloured red.
                if (!TextUtils.isEmpty(awardInfo.matchCount)) {
                    colorSpan = awardInfo.matchCount.length();
                    spanBuilder.append(awardInfo.matchCount).append("场比赛 ");
                    spanBuilder.setSpan(new ForegroundColorSpan(Color.rgb(244, 30, 41)), 0, colorSpan, 17);
                }

                // An ongoing count of "0" is left out.
                if (!TextUtils.isEmpty(awardInfo.ongoingCount) && !"0".equals(awardInfo.ongoingCount)) {
                    colorSpan = awardInfo.ongoingCount.length();
                    spanBuilder.append(awardInfo.ongoingCount).append("进行中 ");
                    // The suffix is four characters, so the span ends four before the end: a count
                    // "12" colours the two characters just before the suffix.
                    spanBuilder.setSpan(new ForegroundColorSpan(Color.rgb(244, 30, 41)), spanBuilder.length() - 4 - colorSpan, spanBuilder.length() - 4, 17);
                }

                if (null != awardInfo.openedCount && !"".equals(awardInfo.openedCount)) {
                    colorSpan = awardInfo.openedCount.length();
                    spanBuilder.append(awardInfo.openedCount).append("已开");
                    // Same scheme with a two-character suffix.
                    spanBuilder.setSpan(new ForegroundColorSpan(Color.rgb(244, 30, 41)), spanBuilder.length() - 2 - colorSpan, spanBuilder.length() - 2, 17);
                }

                ball.setText(spanBuilder);
                detailLayout.addView(ball);
                detailLayout.setVisibility(View.VISIBLE);
                // The layout is hidden when none of the three counts is present.
                if (spanBuilder.length() == 0) {
                    detailLayout.setVisibility(View.GONE);
                }

                // hotText is only updated when a hot match is present; hasHot was reset to false
                // above.
                if (null != awardInfo.hotMatch && !"".equals(awardInfo.hotMatch)) {
                    this.hasHot.set(true);
                    SpannableStringBuilder hotBuilder = new SpannableStringBuilder();
                    hotBuilder.append("热! ").append(awardInfo.hotMatch);
                    ForegroundColorSpan hotSpan = new ForegroundColorSpan(Color.rgb(244, 30, 41));
                    // The span covers the first two characters of the hot prefix.
                    hotBuilder.setSpan(hotSpan, 0, 2, 17);
                    this.hotText.set(hotBuilder);
                }
                break;
            case 4:
                int index;
                if (null != awardInfo.primaryNumbers && awardInfo.primaryNumbers.size() > 0) {
                    detailLayout.setVisibility(View.VISIBLE);

                    // Category 4 adds one die image per number, then the same numbers again as
                    // text, all in the same layout.
                    for (index = 0; index < awardInfo.primaryNumbers.size(); ++index) {
                        ImageView dice = new ImageView(this.context);
                        LinearLayout.LayoutParams diceParams = new LinearLayout.LayoutParams(size, size);
                        diceParams.setMargins(0, 0, margin, 0);
                        dice.setLayoutParams(diceParams);
                        dice.setImageResource(Utils.getK3ResId(this.context, awardInfo.primaryNumbers.get(index).intValue()));
                        detailLayout.addView(dice);
                    }

                    for (index = 0; index < awardInfo.primaryNumbers.size(); ++index) {
                        ball = new TextView(this.context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                        params.setMargins(0, 0, margin, 0);
                        ball.setLayoutParams(params);
                        ball.setGravity(17);
                        ball.setText(awardInfo.primaryNumbers.get(index) + "");
                        ball.setTextSize(0, (float) this.halfSize(size));
                        detailLayout.addView(ball);
                    }
                } else if (!TextUtils.isEmpty(awardInfo.issueId)) {
                    detailLayout.setVisibility(View.VISIBLE);
                    ball = new TextView(this.context);
                    new LinearLayout.LayoutParams(-2, -1);
                    ball.setGravity(17);
                    ball.setText("开奖号码获取中");
                    ball.setTextSize(1, 12.0F);
                    detailLayout.addView(ball);
                }
                break;
            default:
                // Among other categories only type 30 draws card images, from tertiaryNumbers;
                // every path here sets detailUrl and returns early.
                switch (awardInfo.type) {
                    case 30:
                        if (null != awardInfo.tertiaryNumbers && awardInfo.tertiaryNumbers.size() > 0) {
                            detailLayout.setVisibility(View.VISIBLE);

                            for (int cardIndex = 0; cardIndex < awardInfo.tertiaryNumbers.size(); ++cardIndex) {
                                ImageView card = new ImageView(this.context);
                                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(size, size);
                                cardParams.setMargins(0, 0, margin, 0);
                                card.setLayoutParams(cardParams);
                                card.setImageResource(Utils.getPokeResId(this.context, awardInfo.tertiaryNumbers.get(cardIndex).intValue()));
                                detailLayout.addView(card);
                            }
                        }

                        this.detailUrl.set(this.buildDetailUrl(awardInfo));
                        return;
                    default:
                        this.detailUrl.set(this.buildDetailUrl(awardInfo));
                        return;
                }
        }

        // Reached only from categories 1 to 4.
        this.detailUrl.set(this.buildDetailUrl(awardInfo));
    }

    private void computeBallSize() {
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // Example at density 2: a 720 px screen leaves 400, the ball is 44 and eight balls with 6
        // px margins need exactly 400, so 44 stays; a 640 px screen leaves 320, so the ball
        // becomes 320 / 8 - 6 = 34.
        this.availableWidth = (int) ((float) metrics.widthPixels - 160.0F * metrics.density);
        this.ballSize = (int) (22.0F * metrics.density);
        if ((float) this.availableWidth < ((float) this.ballSize + 3.0F * metrics.density) * 8.0F) {
            this.ballSize = (int) ((float) (this.availableWidth / 8) - 3.0F * metrics.density);
        }

    }

    private void initObservables() {
        this.lotteryIconRes = new ObservableField();
        this.lotteryName = new ObservableField();
        this.issueText = new ObservableField();
        this.expanded = new ObservableField(false);
        this.extraText = new ObservableField();
        this.subtitle = new ObservableField();
        this.issueDisplay = new ObservableField();
        this.hasIssue = new ObservableField();
        this.hasHot = new ObservableField();
        this.hotText = new ObservableField();
        this.detailUrl = new ObservableField();
    }

    private int halfSize(int in) {
        // Truncates toward zero: 45 gives 22.
        return (int) ((double) in * 0.5D);
    }

    private String formatBall(int number, int type, boolean zodiac) {
        String ball;
        if (101 == type && zodiac) {
            // Takes the single character at position number in AwardInfo.zodiacNames.
            ball = AwardInfo.zodiacNames.substring(number, number + 1);
        } else {
            StringBuilder sb = new StringBuilder();
            // Zero-padding applies only to lotteries with more than one ball group: 7 becomes
            // "07", otherwise "7".
            if (number >= 0 && number < 10 && LotteryTypeUtils.getBallGroupCount(type) > 1) {
                sb.append('0');
            }

            ball = sb.append(number).toString();
        }

        return ball;
    }

    private String buildDetailUrl(AwardInfo awardInfo) {
        // A non-empty issue id, or type 21 or 20, gets a detail link carrying the lottery type;
        // anything else gets the "noissue" sentinel.
        return !TextUtils.isEmpty(awardInfo.issueId) || awardInfo.type == 21 || awardInfo.type == 20 ? "alibwapp://page.bw/award/detail?lottery=" + awardInfo.type : "noissue";
    }

    public void onDetailClick(View v) {
        // The sentinel dispatches event 4 instead of opening a page.
        if ("noissue".equals(this.detailUrl.get())) {
            this.dispatchLocalEvent(4, null);
        } else {
            UrlHelper.openUrl(v.getContext(), this.detailUrl.get());
        }

    }
}
