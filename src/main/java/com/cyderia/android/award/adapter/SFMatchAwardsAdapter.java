/*
 * Builds rows for a sectioned list of match results, each MatchAwardSection being one date of
 * matches, using the section list, inflater and context it inherits. Flat positions are counted
 * with each section's display count, shared by getCount, getPositionForSection and
 * getSectionForPosition, while the header text reports the full item count. getAmazingView picks a
 * match or no-match layout per row, fills team names, handicap and the win, draw or lose outcome
 * with its SP value, and hides the match area when the section is collapsed. Headers carry their
 * section index so this class's listener can flip collapsed and refresh.
 */
package com.cyderia.android.award.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.android.award.R;
import com.cyderia.android.award.model.MatchAwardInfo;
import com.cyderia.android.award.model.MatchAwardSection;
import com.cyderia.android.base.core.utils.DateUtils;

import java.text.SimpleDateFormat;

public class SFMatchAwardsAdapter extends JCMatchAwardsAdapter {

    public SFMatchAwardsAdapter(Context context) {

        super(context);
    }

    /**
     * Sums display counts rather than item counts, so the row total uses the same counts as the
     * position lookups below.
     */
    @Override
    public int getCount() {

        int count = 0;
        if (mMatchAwardSectionList != null) {
            for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
                count += mMatchAwardSectionList.get(i).getDisplayCount();
            }
        }
        return count;
    }

    @Override
    public MatchAwardInfo getItem(int position) {

        return MatchAwardSection.getItemAt(mMatchAwardSectionList, position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * The header is tagged with its section index for mPackupOnClickListener; an untagged header
     * would make the click do nothing.
     */
    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {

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
    public View getAmazingView(int position, View convertView, ViewGroup parent) {

        // A null entry selects the no-match layout below.
        MatchAwardInfo matchAwardInfo = MatchAwardSection.getItemAt(mMatchAwardSectionList, position);

        // tag 0: match layout, tag -1: no-match layout
        if (convertView == null) {
            if (matchAwardInfo != null) {
                convertView = mInflater.inflate(R.layout.match_award_list_item_sf, null);
                convertView.setTag(Integer.valueOf(0));
            } else {
                convertView = mInflater.inflate(R.layout.match_award_list_item_no_match, null);
                convertView.setTag(Integer.valueOf(-1));
            }
        } else {
            // A reused view is replaced only when its tag names the other layout, so a match row
            // never binds into a no-match view or the reverse; the tag must stay an Integer
            // because it is cast back here.
            if (matchAwardInfo != null && ((Integer) convertView.getTag()).intValue() == -1) {
                convertView = mInflater.inflate(R.layout.match_award_list_item_sf, null);
                convertView.setTag(Integer.valueOf(0));
            } else if (matchAwardInfo == null && ((Integer) convertView.getTag()).intValue() == 0) {
                convertView = mInflater.inflate(R.layout.match_award_list_item_no_match, null);
                convertView.setTag(Integer.valueOf(-1));
            }
        }

        int resType = MatchAwardSection.getHeaderFlag(mMatchAwardSectionList, position);
        MatchAwardSection.getPositionType(mMatchAwardSectionList, position);
        View matchLayout = convertView.findViewById(R.id.match_layout);
        ImageView packupImg = (ImageView) convertView.findViewById(R.id.pack_image);
        convertView.findViewById(R.id.bottom_line);
        View matchDescLayout = convertView.findViewById(R.id.match_desc_layout);

        if (matchAwardInfo != null) {
            TextView gameNameText = (TextView) convertView.findViewById(R.id.game_name);
            gameNameText.setText(matchAwardInfo.gameName);

            TextView sportTypeText = (TextView) convertView.findViewById(R.id.sport_type);
            TextView matchDesc = (TextView) convertView.findViewById(R.id.match_desc);
            sportTypeText.setText(matchAwardInfo.sportType);

            matchDesc.setText(matchAwardInfo.matchDesc);

            View homeLayout = convertView.findViewById(R.id.home_block);
            View guestLayout = convertView.findViewById(R.id.guest_block);
            View resultLayout = convertView.findViewById(R.id.res_block);

            TextView homeNametText = (TextView) homeLayout.findViewById(R.id.name_txt);
            TextView homeConcedeText = (TextView) homeLayout.findViewById(R.id.concede_txt);

            homeNametText.setText(matchAwardInfo.homeName);
            // Handicap text: zero shows nothing; a whole value drops its decimals, so -1.0 shows
            // as (-1) while 2.5 stays (2.5); concedeSuffix goes inside the brackets when present.
            if (matchAwardInfo.concedePoints == 0.0) {
                homeConcedeText.setText("");
            } else {
                String val = matchAwardInfo.concedePoints + "";
                if (Math.abs(matchAwardInfo.concedePoints - (int) matchAwardInfo.concedePoints) < 0.0001) {
                    val = (int) matchAwardInfo.concedePoints + "";
                }

                if (matchAwardInfo.concedeSuffix != null) {
                    val += matchAwardInfo.concedeSuffix;
                }

                homeConcedeText.setText("(" + val + ")");
            }

            TextView guestNameText = (TextView) guestLayout.findViewById(R.id.name_txt);
            TextView guestConcedeText = (TextView) guestLayout.findViewById(R.id.concede_txt);
            // The guest side never shows a handicap, and SP starts hidden so only a resolved
            // outcome reveals it.
            guestConcedeText.setVisibility(View.GONE);
            guestNameText.setText(matchAwardInfo.guestName);

            TextView scoreText = (TextView) resultLayout.findViewById(R.id.res_txt);
            TextView spText = (TextView) resultLayout.findViewById(R.id.sp_txt);
            spText.setVisibility(View.GONE);


            // For the text, a missing result is checked before cancellation: no result shows --,
            // cancelled shows the cancel string, otherwise result 3, 1 and 0 give win, draw and
            // lose with that outcome's SP to two places, so 1.8 shows as SP 1.80.
            if (!matchAwardInfo.hasResult) {
                scoreText.setText("--");
                spText.setVisibility(View.GONE);
            } else if (matchAwardInfo.cancelled) {
                scoreText.setText(R.string.award_cancel);

                spText.setVisibility(View.GONE);
            } else { // 正常

                spText.setVisibility(View.VISIBLE);

                if (matchAwardInfo.result == 3) {
                    scoreText.setText(R.string.award_sf_win);
                    spText.setText("SP " + String.format("%.2f", matchAwardInfo.winSp));
                } else if (matchAwardInfo.result == 1) {
                    scoreText.setText(R.string.award_sf_draw);
                    spText.setText("SP " + String.format("%.2f", matchAwardInfo.drawSp));

                } else if (matchAwardInfo.result == 0) {
                    scoreText.setText(R.string.award_sf_lose);
                    spText.setText("SP " + String.format("%.2f", matchAwardInfo.loseSp));
                }
            }

            // Cancelled and unresolved matches share the cancel colours, so the reversed check
            // order gives the same look; any resolved result other than 3 or 1 takes the lose
            // colours.
            if (matchAwardInfo.cancelled) {
                resultLayout.setBackgroundColor(mContext.getResources().getColor(R.color.match_award_cancel_bg));
                scoreText.setTextColor(mContext.getResources().getColor(R.color.match_award_cancel_text));
            } else if (!matchAwardInfo.hasResult) {
                resultLayout.setBackgroundColor(mContext.getResources().getColor(R.color.match_award_cancel_bg));
                scoreText.setTextColor(mContext.getResources().getColor(R.color.match_award_cancel_text));
            } else {
                if (matchAwardInfo.result == 3) {
                    resultLayout.setBackgroundColor(mContext.getResources().getColor(R.color.match_award_win_bg));
                    scoreText.setTextColor(mContext.getResources().getColor(R.color.red));
                } else if (matchAwardInfo.result == 1) {
                    resultLayout.setBackgroundColor(mContext.getResources().getColor(R.color.match_award_draw_bg));
                    scoreText.setTextColor(mContext.getResources().getColor(R.color.match_award_draw_text));
                } else {
                    resultLayout.setBackgroundColor(mContext.getResources().getColor(R.color.match_award_lose_bg));
                    scoreText.setTextColor(mContext.getResources().getColor(R.color.green));
                }
            }
        }

        // Flag 0 expands the row on a white background; flag 1 hides the match and description
        // areas and clears the background; other values keep whatever a reused view already had.
        if (resType == 0) {
            packupImg.setImageResource(R.drawable.btn_pack_up);
            matchLayout.setVisibility(View.VISIBLE);
            matchDescLayout.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else if (resType == 1) {
            packupImg.setImageResource(R.drawable.btn_pack_down);
            matchLayout.setVisibility(View.GONE);
            matchDescLayout.setVisibility(View.GONE);

            convertView.setBackgroundDrawable(null);
        }

        return convertView;
    }

    @Override
    public void configurePinnedHeader(View view, int this_position, int alpha) {

        TextView lSectionHeader = (TextView) view.findViewById(R.id.header_text);
        // Only a position that maps to a section is bound; -1 from getSectionForPosition past the
        // last row fails the first check.
        if (getSectionForPosition(this_position) >= 0 && getSectionForPosition(this_position) <= getSections().length) {
            lSectionHeader.setText(getSections()[getSectionForPosition(this_position)]);
            View headerLayout = view.findViewById(R.id.header);
            headerLayout.setTag(getSectionForPosition(this_position));
            headerLayout.setOnClickListener(mPackupOnClickListener);

            ImageView packupImg = (ImageView) view.findViewById(R.id.pack_image);
            int resType = MatchAwardSection.getHeaderFlag(mMatchAwardSectionList, this_position);
            if (resType == 0) {
                packupImg.setImageResource(R.drawable.btn_pack_up);
            } else if (resType == 1) {
                packupImg.setImageResource(R.drawable.btn_pack_down);
            }
        }
    }

    /**
     * This class's own listener, attached by both header binders here, flips the tagged section's
     * collapsed flag and refreshes so counts and rows are recomputed.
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
     * Clamps the section into range, then sums the display counts of earlier sections. With
     * display counts 4, 1, 6, section 2 starts at 5 and section -3 clamps to 0; an empty list
     * returns 0.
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
            sectionStart += mMatchAwardSectionList.get(i).getDisplayCount();
        }

        return 0;
    }

    /**
     * Inverse walk over display counts, returning -1 past the end; with 4, 1, 6, position 4 falls
     * in [4,5) and gives section 1.
     */
    @Override
    public int getSectionForPosition(int position) {

        int sectionStart = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (position >= sectionStart && position < (sectionStart + mMatchAwardSectionList.get(i).getDisplayCount())) {
                return i;
            }
            sectionStart += mMatchAwardSectionList.get(i).getDisplayCount();
        }
        return -1;
    }

    /**
     * Each header joins the yyyy-MM-dd date, the weekday text and award_num_of_match_over filled
     * with the section's full item count rather than the display count used for positions; array
     * index equals section index.
     */
    @Override
    public String[] getSections() {

        String[] sections = new String[mMatchAwardSectionList.size()];
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            String matchDate = DateUtils.getWeekdayTextOfDate(mContext, mMatchAwardSectionList.get(i).date);
            sections[i] = new SimpleDateFormat("yyyy-MM-dd").format(mMatchAwardSectionList.get(i).date) + " " + matchDate
                    + "  " + mContext.getString(R.string.award_num_of_match_over, mMatchAwardSectionList.get(i).getItemCount());
        }
        return sections;
    }

}
