/*
 * Shows recent lottery draws as rows, each with a date, an issue number and a banner of drawn
 * numbers. setAwardList copies the given list, drops up to two leading entries without primary
 * numbers when it holds more than two, and sizes the balls once from the screen width and the
 * first entry's number count. That one size is then used for every row. getView sets the date and
 * issue text, marks draws that are still new, and rebuilds the banner through inflateBalls, which
 * formats numbers with getLuckyNum.
 */
package com.cyderia.android.award.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.award.R;
import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.tools.IconValue;
import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.award.tools.Utils;
import com.cyderia.android.base.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class MultiAwardsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * These are set only in setAwardList. getCount stays 0 until that method fills the list, so
     * they are ready before any getView call.
     */
    private DisplayMetrics mDm;
    private int ballCount;
    private int ballSize;

    private ArrayList<AwardInfo> mAwardList;
    private Context mContext;

    public MultiAwardsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mAwardList = new ArrayList<>();
    }

    public void setAwardList(ArrayList<AwardInfo> awardList) {
        // Replaces the contents with those of awardList. When more than two entries remain, each
        // of the first two is dropped if its primaryNumbers is null, so five entries whose first
        // two are empty leave three; with two or fewer entries nothing is dropped.
        if (!mAwardList.isEmpty()) {
            mAwardList.clear();
        }
        mAwardList.addAll(awardList);
        if (mAwardList.size() > 2) {
            if (mAwardList.get(0).primaryNumbers == null) {
                mAwardList.remove(0);
            }
            if (mAwardList.get(0).primaryNumbers == null) {
                mAwardList.remove(0);
            }
        }
        mDm = mContext.getResources().getDisplayMetrics();
        calcBallSize();
        this.notifyDataSetChanged();
    }

    private void reset() {
        ballCount = 0;
        ballSize = 0;
    }

    /**
     * The ball count is the total of the first entry's three number lists, and the usable width is
     * the screen width less 128dp. If 32dp per ball would overflow that width, each ball gets an
     * equal share less 5dp; otherwise it gets 27dp. With density 2 and a 1080px screen the width
     * is 824, so 7 balls get 54px, while 15 balls need 960 and get 824/15 - 10 = 44px.
     */
    private void calcBallSize() {
        reset();
        int width = mDm.widthPixels - (int) (128 * mDm.density);
        if (mAwardList != null && mAwardList.size() > 0) {
            if (mAwardList.get(0).secondaryNumbers != null) {
                ballCount += mAwardList.get(0).secondaryNumbers.size();
            }

            if (mAwardList.get(0).primaryNumbers != null) {
                ballCount += mAwardList.get(0).primaryNumbers.size();
            }

            if (mAwardList.get(0).tertiaryNumbers != null) {
                ballCount += mAwardList.get(0).tertiaryNumbers.size();
            }
        }
        if (32 * mDm.density * ballCount > width) {
            ballSize = width / ballCount - (int) (5 * mDm.density);
        } else {
            ballSize = (int) (27 * mDm.density);
        }
    }

    static class ViewHolder {
        TextView issueTime;
        TextView issueName;
        LinearLayout bannerLayout;
    }

    @Override
    public int getCount() {
        return mAwardList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAwardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.multi_award_list_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The views are looked up again on every call, even for a recycled holder.
        holder.issueTime = (TextView) convertView.findViewById(R.id.issue_time);
        holder.issueName = (TextView) convertView.findViewById(R.id.issue_name);
        holder.bannerLayout = (LinearLayout) convertView.findViewById(R.id.award_info_banner);

        // A recycled row still holds the balls of its previous draw, so they are removed before
        // the new ones are added.
        if (holder.bannerLayout.getChildCount() > 0) {
            holder.bannerLayout.removeAllViews();
        }

        AwardInfo info = mAwardList.get(position);
        Date date = DateUtils.parseDate(info.timeText, "yyyy-MM-dd HH:mm");

        // Only a 16-character time that parses, the length of "yyyy-MM-dd HH:mm", is rewritten as
        // "yyyy.MM.dd" plus the weekday name; anything else is shown as given.
        if (info.timeText.length() == 16) {
            if (date != null) {
                String dateWithWeekday = DateUtils.formatDate(date, "yyyy.MM.dd") + " " + DateUtils.getWeekdayName(date);
                holder.issueTime.setText(dateWithWeekday);
            } else {
                holder.issueTime.setText(info.timeText);
            }
        } else {
            holder.issueTime.setText(info.timeText);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        Date now = new Date(System.currentTimeMillis());
        String nowTime = DateUtils.formatDate(now, "HH:mm:ss");
        // A draw is marked new when today is its date, or when today is the next day and the time
        // is before 12:00:00. The zero-padded HH:mm:ss strings compare correctly as text, so a
        // draw from yesterday is still marked at 11:59:59 but not at 12:00:00.
        if (!DateUtils.isSameDay(now, date) && (!DateUtils.isSameDay(now, DateUtils.getTomorrow(date)) || nowTime.compareTo("12:00:00") >= 0)) {
            builder.append(mContext.getString(R.string.award_issue_number,
                                        LotteryTypeUtils.trimOpenNumber(info.type, info.issueId)));
        } else {
            builder.append("新! ");
            builder.append(mContext.getString(R.string.award_issue_number,
                                        LotteryTypeUtils.trimOpenNumber(info.type, info.issueId)));
            // Colors only the first two characters, the "新!" prefix.
            builder.setSpan(new ForegroundColorSpan(Color.rgb(0xf4, 0x1e, 0x29)), 0, 2,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        holder.issueName.setText(builder);

        inflateBalls(holder.bannerLayout, info);

        return convertView;
    }

    /**
     * Adds one square view of ballSize per number, each with a 5dp left margin. Primary numbers
     * become text in R.color.red and secondary numbers text in R.color.blue, with text at 70% of
     * the ball size; tertiary numbers become images from Utils.getPokeResId.
     */
    private void inflateBalls(LinearLayout bannerLayout, AwardInfo info) {
        LinearLayout.LayoutParams layoutParams = null;
        int marginSize = (int) (mDm.density * 5);
        if (info != null) {
            if (info.primaryNumbers != null) {
                for (int i = 0; i < info.primaryNumbers.size(); i++) {
                    TextView balls = new TextView(mContext);
                    layoutParams = new LinearLayout.LayoutParams(ballSize, ballSize);
                    layoutParams.setMargins(marginSize, 0, 0, 0);
                    balls.setLayoutParams(layoutParams);
                    balls.setGravity(Gravity.CENTER);
                    balls.setText(getLuckyNum(info.primaryNumbers.get(i), info.type, false));
                    balls.setTextColor(mContext.getResources().getColor(R.color.red));
                    balls.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(ballSize));
                    bannerLayout.addView(balls);
                }
            }

            if (info.secondaryNumbers != null) {
                for (int i = 0; i < info.secondaryNumbers.size(); i++) {
                    TextView balls = new TextView(mContext);
                    layoutParams = new LinearLayout.LayoutParams(ballSize, ballSize);
                    layoutParams.setMargins(marginSize, 0, 0, 0);
                    balls.setLayoutParams(layoutParams);
                    balls.setGravity(Gravity.CENTER);

                    // For type 101, only the secondary numbers are looked up in zodiacNames
                    // instead of being printed as digits.
                    if (info.type == 101) {
                        balls.setText(getLuckyNum(info.secondaryNumbers.get(i), info.type, true));
                    } else {
                        balls.setText(getLuckyNum(info.secondaryNumbers.get(i), info.type, false));
                    }

                    balls.setTextColor(mContext.getResources().getColor(R.color.blue));
                    balls.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(ballSize));
                    bannerLayout.addView(balls);
                }
            }

            if (info.tertiaryNumbers != null) {
                for (int i = 0; i < info.tertiaryNumbers.size(); i++) {
                    ImageView icon = new ImageView(mContext);
                    layoutParams = new LinearLayout.LayoutParams(ballSize, ballSize);
                    layoutParams.setMargins(marginSize, 0, 0, 0);
                    icon.setLayoutParams(layoutParams);
                    icon.setImageResource(Utils.getPokeResId(mContext, info.tertiaryNumbers.get(i)));
                    bannerLayout.addView(icon);
                }
            }
        }
    }

    /**
     * Truncates the result, so a 44px ball gets 30px text (from 30.8).
     */
    private int getFontSize(int size) {
        return (int) (size * 0.7);
    }

    /**
     * With type 101 and isSeven, returns the single character of AwardInfo.zodiacNames at index
     * olds, so olds must be a valid index. Otherwise prints the number, adding a leading zero for
     * 0–9 when the type has more than one ball group: 7 gives "07" and 12 gives "12", while 7
     * gives "7" with one group.
     */
    private String getLuckyNum(int olds, int type, boolean isSeven) {
        String fin = null;
        if ((101 == type) && isSeven) {
            fin = AwardInfo.zodiacNames.substring(olds, olds + 1);
        } else {
            StringBuilder sb = new StringBuilder();
            if (olds >= 0 && olds < 10) {
                if (1 < LotteryTypeUtils.getBallGroupCount(type)) {
                    sb.append('0');
                }
            }
            sb.append(olds);
            fin = sb.toString();
        }
        return fin;
    }

    /**
     * Numbers of 10 or more are split into tens and units digits, each mapped through
     * IconValue.getStringByOffset, so "23" joins the strings for 2 and 3, while "5" maps directly.
     * A non-numeric string makes parseInt throw.
     */
    private String getIconValueText(String olds) {
        String fin;
        int no = Integer.parseInt(olds);
        if (no >= 10) {
            fin = IconValue.getStringByOffset(no / 10) + IconValue.getStringByOffset(no % 10);
        } else {
            fin = IconValue.getStringByOffset(no);
        }
        return fin;
    }
}
