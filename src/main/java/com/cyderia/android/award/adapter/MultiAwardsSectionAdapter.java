/*
 * Feeds a sectioned list of lottery draw results, where each AwardSection is a dated group of
 * AwardInfo draws and all sections are flattened into one position range by summing their item
 * counts. setMatchAwardSectionList refills the owned list, sizes the number balls from the first
 * draw of the first section, then refreshes. getAmazingView builds each row with its time, issue
 * label and a strip of coloured number views. Inline and pinned headers carry their section index
 * as a tag, so the shared click listener can flip that section's collapsed flag and refresh.
 */
package com.cyderia.android.award.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.award.R;
import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.model.AwardSection;
import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.widget.sectionlist.SectionListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MultiAwardsSectionAdapter extends SectionListAdapter {
    /**
     * Owned list that the setter clears and refills rather than replaces, so every method reads
     * the same instance; it starts empty, so counts and sections are zero until data arrives.
     */
    public List<AwardSection> mMatchAwardSectionList;
    private Context mContext;
    private LayoutInflater mInflater;
    public String TAG = "MatchAwardsAdapter";
    /**
     * Screen metrics read once at construction; ball sizing uses their width and density.
     */
    private DisplayMetrics mDm;

    /**
     * Shared by every row: calcBallSize derives both from one draw, and inflateBalls uses ballSize
     * for the width, height and font of each number.
     */
    private int ballCount, ballSize;

    public MultiAwardsSectionAdapter(Context context) {

        mContext = context;
        mMatchAwardSectionList = new ArrayList<AwardSection>();
        mInflater = LayoutInflater.from(context);
        mDm = mContext.getResources().getDisplayMetrics();
    }

    /**
     * Copies the given sections into the owned list and recomputes ballSize before notifying, so
     * the rows rebuilt by the refresh already use the new size.
     */
    public void setMatchAwardSectionList(List<AwardSection> mMatchAwardSectionList) {

        if (!this.mMatchAwardSectionList.isEmpty()) {
            this.mMatchAwardSectionList.clear();
        }

        this.mMatchAwardSectionList.addAll(mMatchAwardSectionList);
        calcBallSize();
        notifyDataSetChanged();
    }

    /**
     * Works out the side of each square number ball so that one draw's balls fit in the screen
     * width minus 128dp; only the first draw of the first section is counted, and its primary,
     * secondary and tertiary numbers are all included.
     */
    private void calcBallSize() {

        reset();
        int layoutWidth = mDm.widthPixels - (int) (128 * mDm.density);

        if (mMatchAwardSectionList != null && mMatchAwardSectionList.size() > 0) {
            AwardSection matchAwardSection = mMatchAwardSectionList.get(0);
            if (matchAwardSection.items != null && matchAwardSection.items.size() > 0) {

                if (matchAwardSection.items.get(0).secondaryNumbers != null) {
                    ballCount += matchAwardSection.items.get(0).secondaryNumbers.size();
                }

                if (matchAwardSection.items.get(0).primaryNumbers != null) {
                    ballCount += matchAwardSection.items.get(0).primaryNumbers.size();
                }

                if (matchAwardSection.items.get(0).tertiaryNumbers != null) {
                    ballCount += matchAwardSection.items.get(0).tertiaryNumbers.size();
                }
            }
        }

        // Each ball is budgeted 32dp; on overflow the width is shared evenly less a 5dp gap, else
        // a fixed 27dp is used. At density 2 and 720px width, layoutWidth is 464, eight balls need
        // 512, so ballSize is 464/8-10 = 48px; with no numbers 0 does not exceed a non-negative
        // layoutWidth and 27dp applies.
        float ballsSize = mDm.density * 32 * ballCount;
        if (ballsSize > layoutWidth) {
            // 平均分
            ballSize = layoutWidth / ballCount - (int) (mDm.density * 5);
        } else {
            ballSize = (int) (mDm.density * 27);
        }

    }

    /**
     * ballCount is accumulated with +=, so it must be zeroed first or counts from the previous
     * list would add up.
     */
    private void reset() {
        ballCount = 0;
        ballSize = 0;
    }

    @Override
    public int getCount() {

        // Row total is the sum of every section's item count; it must agree with
        // getPositionForSection and getSectionForPosition, which walk the same counts.
        int count = 0;
        if (mMatchAwardSectionList != null) {
            for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
                count += mMatchAwardSectionList.get(i).getItemCount();
            }
        }
        return count;
    }

    @Override
    public AwardInfo getItem(int position) {

        return AwardSection.getItemAt(mMatchAwardSectionList, position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {

        // The header is tagged with its section index so mPackupOnClickListener knows which
        // section to toggle.
        if (displaySectionHeader) { // 需要展示
            view.findViewById(R.id.header).setVisibility(View.VISIBLE);
            TextView lSectionTitle = (TextView) view.findViewById(R.id.header_text);
            lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            View headerLayout = view.findViewById(R.id.header);
            headerLayout.setTag(getSectionForPosition(position));
            headerLayout.setOnClickListener(mPackupOnClickListener);
        } else {
            view.findViewById(R.id.header).setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is never reused, so no view state
        // carries over between draws.
        AwardInfo awardInfo = AwardSection.getItemAt(mMatchAwardSectionList, position);
        View view = mInflater.inflate(R.layout.multi_award_section_list_item, null);
        TextView matchStartTime = (TextView) view.findViewById(R.id.issue_time);
        TextView gameName = (TextView) view.findViewById(R.id.issue_name);
        LinearLayout ballsLayout = (LinearLayout) view.findViewById(R.id.award_info_banner);
        if (ballsLayout.getChildCount() > 0) {
            ballsLayout.removeAllViews();
        }

        // The time shown comes from timeText parsed as a date-time and formatted as hours and
        // minutes.
        Date matchStartDate = DateUtils.parseDateTime(awardInfo.timeText);
        String strMatchStartDate = DateUtils.formatDate(matchStartDate, "HH:mm");
        matchStartTime.setText(strMatchStartDate);
        // The issue id is trimmed according to the lottery type before being wrapped in the issue
        // label characters.
        String issueNumber = LotteryTypeUtils.trimOpenNumber(awardInfo.type, awardInfo.issueId);
        String issue = "第" + issueNumber + "期";
        gameName.setText(issue);

        inflateBalls(ballsLayout, awardInfo);

        // Flag 0 shows the pack-up icon with the detail area visible, flag 1 the pack-down icon
        // with it hidden; any other value leaves the layout defaults.
        int resType = AwardSection.getHeaderFlag(mMatchAwardSectionList, position);
        ImageView packupImg = (ImageView) view.findViewById(R.id.pack_image);
        FrameLayout itemDetailImg = (FrameLayout) view.findViewById(R.id.item_detail);
        if (resType == 0) {
            packupImg.setImageResource(R.drawable.btn_pack_up);
            itemDetailImg.setVisibility(View.VISIBLE);
        } else if (resType == 1) {
            packupImg.setImageResource(R.drawable.btn_pack_down);
            itemDetailImg.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Font is 70% of the ball side, truncated: a 48px ball gives 33px text.
     */
    private int getFontSize(int ballSize) {

        return (int) (ballSize * 0.7);
    }

    /**
     * Zero-pads single digits: 7 becomes "07", 12 stays "12", and negative numbers are left
     * unpadded.
     */
    private String getLuckyNum(int num) {

        StringBuilder builder = new StringBuilder();
        if (num >= 0 && num < 10) {
            builder.append('0');
        }

        builder.append(num);
        return builder.toString();
    }

    /**
     * Pads single digits only when LotteryTypeUtils.getBallGroupCount reports more than one ball
     * group for the type; otherwise 7 stays "7".
     */
    private String getLuckyNum(int num, int lotteryType) {

        StringBuilder builder = new StringBuilder();
        if (num >= 0 && num < 10) {
            if (LotteryTypeUtils.getBallGroupCount(lotteryType) > 1) {
                builder.append('0');
            }
        }

        builder.append(num);
        return builder.toString();
    }

    /**
     * Appends one square TextView per number, primary numbers in red and then secondary ones in
     * blue, each with a 5dp left margin and a pixel font from getFontSize. Only these two lists
     * get views, though calcBallSize also counts tertiary numbers; a null info adds nothing.
     */
    private void inflateBalls(LinearLayout ballsLayout, AwardInfo info) {

        int margin = (int) (5 * mDm.density);

        if (info != null) {

            if (info.primaryNumbers != null) {
                for (int i = 0; i < info.primaryNumbers.size(); i++) {
                    TextView ballText = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ballSize, ballSize);
                    params.setMargins(margin, 0, 0, 0);
                    ballText.setLayoutParams(params);
                    ballText.setGravity(Gravity.CENTER);

                    String luckyNumber = getLuckyNum(info.primaryNumbers.get(i), info.type);
                    ballText.setText(luckyNumber);
                    ballText.setTextColor(mContext.getResources().getColor(R.color.red));

                    int fontSize = getFontSize(ballSize);
                    ballText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                    ballsLayout.addView(ballText);
                }
            }

            if (info.secondaryNumbers != null) {
                for (int i = 0; i < info.secondaryNumbers.size(); i++) {
                    TextView ballText = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ballSize, ballSize);
                    params.setMargins(margin, 0, 0, 0);
                    ballText.setLayoutParams(params);
                    ballText.setGravity(Gravity.CENTER);

                    String luckyNumber = getLuckyNum(info.secondaryNumbers.get(i), info.type);
                    ballText.setText(luckyNumber);
                    ballText.setTextColor(mContext.getResources().getColor(R.color.blue));

                    int fontSize = getFontSize(ballSize);
                    ballText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                    ballsLayout.addView(ballText);
                }
            }
        }

    }

    @Override
    public void configurePinnedHeader(View view, int this_position, int alpha) {

        TextView lSectionHeader = (TextView) view.findViewById(R.id.header_text);
        // Only a position that maps to a section gets text, tag, listener and icon;
        // getSectionForPosition returns -1 past the last row, which fails the first check.
        if (getSectionForPosition(this_position) >= 0 && getSectionForPosition(this_position) <= getSections().length) {
            lSectionHeader.setText(getSections()[getSectionForPosition(this_position)]);
            View headerLayout = view.findViewById(R.id.header);
            headerLayout.setTag(getSectionForPosition(this_position));
            headerLayout.setOnClickListener(mPackupOnClickListener);

            ImageView packupImg = (ImageView) view.findViewById(R.id.pack_image);
            int resType = AwardSection.getHeaderFlag(mMatchAwardSectionList, this_position);
            if (resType == 0) {
                packupImg.setImageResource(R.drawable.btn_pack_up);
            } else if (resType == 1) {
                packupImg.setImageResource(R.drawable.btn_pack_down);
            }
        }
    }

    /**
     * Reads the section index stored in the header's tag, flips that section's collapsed flag and
     * refreshes so rows and headers are rebound with the new state.
     */
    View.OnClickListener mPackupOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getTag() != null) {
                int tag = (Integer) v.getTag();
                mMatchAwardSectionList.get(tag).collapsed = !mMatchAwardSectionList.get(tag).collapsed;
                notifyDataSetChanged();
                if (mMatchAwardSectionList.get(tag).collapsed) {

                }
            }
        }
    };

    /**
     * Clamps the section into range, then sums the item counts of earlier sections to get its
     * first flat position. With counts 3, 2, 4, section 2 starts at 5 and section 9 clamps to 2;
     * an empty list skips the loop and returns 0.
     */
    @Override
    public int getPositionForSection(int section) {

        if (section < 0) {
            section = 0;
        }

        if (section >= mMatchAwardSectionList.size()) {
            section = mMatchAwardSectionList.size() - 1;
        }

        int sectionStart = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (section == i) { // 当前要跳的section
                return sectionStart;
            }
            sectionStart += mMatchAwardSectionList.get(i).getItemCount();
        }

        return 0;
    }

    /**
     * Inverse walk: returns the section whose range holds the position, or -1 past the end. With
     * counts 3, 2, 4, position 4 lies in [3,5) and gives 1.
     */
    @Override
    public int getSectionForPosition(int position) {

        int sectionStart = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (position >= sectionStart && position < (sectionStart + mMatchAwardSectionList.get(i).getItemCount())) {
                return i;
            }
            sectionStart += mMatchAwardSectionList.get(i).getItemCount();
        }
        return -1;
    }

    /**
     * Rebuilt on every call: each title is parsed as yyyy-MM-dd and shown as yyyy.MM.dd, two
     * spaces and the weekday name; array index equals section index, which the header lookups rely
     * on.
     */
    @Override
    public String[] getSections() {

        String[] sections = new String[mMatchAwardSectionList.size()];
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            Date matchDate = DateUtils.parseDate(mMatchAwardSectionList.get(i).title, "yyyy-MM-dd");
            String weekday = DateUtils.getWeekdayName(matchDate);
            sections[i] = DateUtils.formatDate(matchDate, "yyyy.MM.dd") + "  " + weekday;
        }
        return sections;
    }
}
