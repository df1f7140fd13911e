/*
 * Drives a sectioned list of 快三 draw results, turning a list of AwardSection objects into flat
 * list positions and back. getCount, getSectionForPosition and getPositionForSection all walk
 * mMatchAwardSectionList and add up each section's item count, so they agree on where each section
 * starts. getAmazingView builds each row and derives the sum and bet-type labels from the
 * formatted ball text. Section headers, both inline and pinned, are tagged with their section
 * index. mPackupOnClickListener reads that tag, flips the section's collapsed flag and redraws the
 * list. The list starts empty, so nothing shows until setMatchAwardSectionList is called.
 */
package com.cyderia.android.award.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.award.R;
import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.model.AwardSection;
import com.cyderia.android.award.tools.AwardBallStringUtils;
import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.widget.sectionlist.SectionListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 快三－多分区开奖列表
 */
public class K3MultiSectionAwardsAdapter extends SectionListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The backing data for every position lookup. It is filled in place rather than reassigned, so
     * the click listener and all lookups always see the current sections.
     */
    List<AwardSection> mMatchAwardSectionList;
    public String TAG = "MatchAwardsAdapter";
    float mScreenDensity = 1f;

    public K3MultiSectionAwardsAdapter(Context context) {
        mContext = context;
        mMatchAwardSectionList = new ArrayList<AwardSection>();
        mInflater = LayoutInflater.from(mContext);
        mScreenDensity = mContext.getResources().getDisplayMetrics().density;
    }

    private String getDisplayDateString(String code) {
        Date date;
        date = DateUtils.parseDate(code, "yyyy-MM-dd HH:mm");
        String str = DateUtils.formatDate(date, "yyyy年MM月dd日");
        str += " "+DateUtils.getWeekdayName(date);
        return str;
    }


    /**
     * Copies the given sections into the adapter's own list and redraws. A null argument throws at
     * addAll. Later edits to the caller's list are not seen until this is called again.
     */
    public void setMatchAwardSectionList(List<AwardSection> list) {
        if (!mMatchAwardSectionList.isEmpty()) {
            mMatchAwardSectionList.clear();
        }
        mMatchAwardSectionList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts rows as the sum of every section's item count. For example, sections holding 3, 5
        // and 2 draws give positions 0 to 9.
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
        // Resolves the flat position through the same section list that getCount sums.
        return AwardSection.getItemAt(mMatchAwardSectionList, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void bindSectionHeader(View itemView, int position,
                                     boolean displaySectionHeader) {
        // The header is tagged with its section index so that mPackupOnClickListener knows which
        // section to toggle. The title is taken from getSections at that same index.
        if (displaySectionHeader) {
            itemView.findViewById(R.id.header).setVisibility(View.VISIBLE);
            TextView lSectionTitle = ((TextView) itemView
                    .findViewById(R.id.header_text));
            lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            View v = itemView.findViewById(R.id.header);
            v.setTag(getSectionForPosition(position));
            v.setOnClickListener(mPackupOnClickListener);
        } else {
            itemView.findViewById(R.id.header).setVisibility(View.GONE);
        }
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        AwardInfo info = AwardSection.getItemAt(mMatchAwardSectionList, position);
        // A new row is inflated on every call and convertView is ignored, so nothing set on an
        // earlier row carries into this one.
        View view = mInflater.inflate(R.layout.multi_award_list_item_k3, null);
        // Keeps everything from character 11 onward. With a "yyyy-MM-dd HH:mm" value this leaves
        // the "HH:mm" part. A time shorter than 11 characters throws.
        String issueTimeStr = info.timeText.substring(11);
        TextView issueTime = (TextView) view.findViewById(R.id.issue_time);

        issueTime.setText(issueTimeStr);

        TextView issueName = (TextView) view.findViewById(R.id.issue_name);
        String issueName_trim = LotteryTypeUtils.trimOpenNumber(info.type, info.issueId);
        issueName.setText(mContext.getString(R.string.award_issue_number, issueName_trim));
        // This formatted text is shown as the draw and is also parsed below to compute the sum.
        SpannableStringBuilder ballStr = AwardBallStringUtils.formatBalls(info);

        TextView awardNumber = (TextView) view.findViewById(R.id.award_num);
        awardNumber.setText(ballStr);

        //附加信息
        TextView awardSumTV = (TextView) view.findViewById(R.id.award_sum);
        TextView extraTv1 = (TextView) view.findViewById(R.id.extra1);
        TextView extraTv2 = (TextView) view.findViewById(R.id.extra2);
        TextView extraTv3 = (TextView) view.findViewById(R.id.extra3);

        // When both number lists are null the sum view is hidden and the extra labels are left as
        // inflated.
        if (info.primaryNumbers == null && info.secondaryNumbers == null) {
            awardSumTV.setVisibility(View.GONE);
        } else {
            try {
                int[] nums = new int[3];
                // Reads single digits at characters 0, 2 and 4, so ball text "4 2 3" gives 4, 2
                // and 3. Any other layout, or a non-digit at those places, throws and falls to the
                // catch below.
                nums[0] = Integer.parseInt(String.valueOf(ballStr.charAt(0)));
                nums[1] = Integer.parseInt(String.valueOf(ballStr.charAt(2)));
                nums[2] = Integer.parseInt(String.valueOf(ballStr.charAt(4)));
                // Sorting makes the checks below independent of draw order: 4, 2, 3 becomes 2, 3,
                // 4 and is then recognised as a run.
                Arrays.sort(nums);

                // For the sorted numbers 2, 3, 4 this shows "和值 9".
                awardSumTV.setText("和值 " + (nums[0] + nums[1] + nums[2]));

                // All three numbers equal, for example 4, 4, 4, whose sum is 12.
                if ((nums[0] == nums[1]) && (nums[0] == nums[2])) { //三同号开奖
                    extraTv1.setText("三同号");
                    extraTv2.setText("三同号通选");
                    extraTv3.setText("二同号复选");

                } else if ((nums[0] != nums[1]) && (nums[0] != nums[2]) && (nums[1] != nums[2])) {
                    //三不同号开奖
                    if (((nums[0] + 1) == nums[1]) && ((nums[1] + 1) == nums[2])) {
                        //三连号｜（连三）
                        extraTv1.setText("三不同号");
                        // Reached only for a sorted run such as 2, 3, 4, where each number is one
                        // more than the one before.
                        extraTv2.setText("三连号通选");
                        extraTv3.setText("二不同号");

                    } else {
                        // Three different numbers that do not form a run, for example 1, 3, 5,
                        // which leaves the third label empty.
                        extraTv1.setText("三不同号");
                        extraTv2.setText("二不同号");
                        extraTv3.setText("");
                    }
                } else {
                    //二同号开奖
                    extraTv1.setText("二同号单选");
                    // The remaining case is exactly two equal numbers, for example 2, 2, 5.
                    extraTv2.setText("二同号复选");
                    extraTv3.setText("二不同号");
                }
            } catch (Exception e) {
                // On a parse or index failure the sum shows "--" and the three extra labels keep
                // what the layout was inflated with.
                e.printStackTrace();
                awardSumTV.setText("和值 " + "--");
            }
        }


        // Flag 0 shows the expanded state, with the pack-up icon and the details visible, and flag
        // 1 the collapsed state. Any other value leaves the inflated defaults.
        int animFlag = AwardSection.getHeaderFlag(mMatchAwardSectionList, position);
        //展开和折叠状态
        ImageView packImage = (ImageView) view.findViewById(R.id.pack_image);
        LinearLayout matchLayout = (LinearLayout) view.findViewById(R.id.item_detail);

        if (animFlag == 0) {
            packImage.setImageResource(R.drawable.btn_pack_up);
            matchLayout.setVisibility(View.VISIBLE);
        } else if (animFlag == 1) {
            packImage.setImageResource(R.drawable.btn_pack_down);
            matchLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void configurePinnedHeader(View header, int position,
                                      int alpha) {

        TextView lSectionHeader = (TextView) header.findViewById(R.id.header_text);
        // The section is found from the given position. A position outside every section gives -1,
        // which skips the whole update.
        if (getSectionForPosition(position) >= 0 &&
                getSectionForPosition(position) <= getSections().length) {
            lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
            View v = header.findViewById(R.id.header);
            v.setTag(getSectionForPosition(position));
            v.setOnClickListener(mPackupOnClickListener);
            //展开和折叠状态
            ImageView packImage = (ImageView) header.findViewById(R.id.pack_image);

            int animFlag = AwardSection.getHeaderFlag(mMatchAwardSectionList, position);

            if (animFlag == 0) {
                packImage.setImageResource(R.drawable.btn_pack_up);
            } else if (animFlag == 1) {
                packImage.setImageResource(R.drawable.btn_pack_down);
            }
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped. With counts 3, 5 and 2, section 2 gives 8, section 9
        // is clamped to 2 and also gives 8, and section -4 gives 0.
        if (section < 0) {
            section = 0;
        }
        if (section >= mMatchAwardSectionList.size()) {
            section = mMatchAwardSectionList.size() - 1;
        }
        // With an empty list the section becomes -1, the loop never runs and 0 is returned.
        int sectionStart = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (section == i) {
                return sectionStart;
            }
            sectionStart += mMatchAwardSectionList.get(i).getItemCount();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the section whose half-open range holds the position. With counts 3, 5 and 2,
        // position 4 lies in [3, 8) and gives 1, and position 10 gives -1. A section with no items
        // is never returned.
        int sectionStart = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (position >= sectionStart && position < sectionStart + mMatchAwardSectionList.get(i).getItemCount()) {
                return i;
            }
            sectionStart += mMatchAwardSectionList.get(i).getItemCount();
        }
        return -1;
    }

    @Override
    public String[] getSections() {
        // Titles are in list order, so each array index equals the section index used in the
        // header tags.
        String[] sections = new String[mMatchAwardSectionList.size()];
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            sections[i] = mMatchAwardSectionList.get(i).title;
        }
        return sections;
    }

    /**
     * 展开和折叠的单击事件
     */
    View.OnClickListener mPackupOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag is the Integer section index set by bindSectionHeader or
            // configurePinnedHeader. After the toggle, notifyDataSetChanged makes the rows query
            // getHeaderFlag again.
            if (view.getTag() != null) {
                int section = (Integer) view.getTag();
                mMatchAwardSectionList.get(section).collapsed = !mMatchAwardSectionList.get(section).collapsed;
                notifyDataSetChanged();

                if (mMatchAwardSectionList.get(section).collapsed) {
                }
            }
        }
    };


}
