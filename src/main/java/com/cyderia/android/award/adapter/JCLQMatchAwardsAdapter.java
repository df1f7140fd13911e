/*
 * Lists match results grouped into dated sections, and each section can be collapsed by tapping
 * its header. Each row position is mapped to an item and to a collapse flag through
 * MatchAwardSection helpers over the shared mMatchAwardSectionList. Positions are turned into
 * section indexes by summing each section's display count, so getCount, getSectionForPosition and
 * getPositionForSection must stay consistent with one another. getAmazingView picks a match layout
 * or a no-match layout for each row and fills in scores, handicap, results and team logos.
 */
package com.cyderia.android.award.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.android.award.R;
import com.cyderia.android.award.model.MatchAwardInfo;
import com.cyderia.android.award.model.MatchAwardSection;
import com.cyderia.android.award.tools.MathsUtils;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.base.core.utils.ImageLoaderUtil;

import java.text.SimpleDateFormat;

public class JCLQMatchAwardsAdapter extends JCMatchAwardsAdapter {
    public String TAG = "MatchAwardsAdapter";


    /**
     * Shared by section headers and the pinned header; the tag holds the section index set in
     * bindSectionHeader or configurePinnedHeader. Flipping collapsed and calling
     * notifyDataSetChanged makes the list query getCount and the row views again, which then read
     * the new display counts and flags.
     */
    View.OnClickListener mPackupOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                int pos = (Integer) view.getTag();
                mMatchAwardSectionList.get(pos).collapsed = !mMatchAwardSectionList.get(pos).collapsed;
                notifyDataSetChanged();
                if (mMatchAwardSectionList.get(pos).collapsed) {

                }
            }
        }
    };

    public JCLQMatchAwardsAdapter(Context context) {
        super(context);
    }

    /**
     * The header is tagged with its section index so mPackupOnClickListener knows which section to
     * toggle; rows that do not start a section hide the header.
     */
    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        if (displaySectionHeader) {
            view.findViewById(R.id.header).setVisibility(View.VISIBLE);
            TextView lSectionTitle = (TextView) view.findViewById(R.id.header_text);
            lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            View header = view.findViewById(R.id.header);
            header.setTag(getSectionForPosition(position));
            header.setOnClickListener(mPackupOnClickListener);
        } else {
            view.findViewById(R.id.header).setVisibility(View.GONE);
        }
    }

    /**
     * Sums display counts rather than item counts, so collapsed sections shrink the list. For
     * example, sections showing 3 and 1 rows give 4. A null list gives 0.
     */
    @Override
    public int getCount() {
        int size = 0;
        if (mMatchAwardSectionList != null) {
            for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
                size += mMatchAwardSectionList.get(i).getDisplayCount();
            }
        }

        return size;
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
     * Each row view carries a tag naming its layout: 0 for a match row, -1 for a no-match row. A
     * recycled view is reused only if its tag matches what this position needs; otherwise a fresh
     * layout is inflated. A null item from getItemAt selects the no-match layout.
     */
    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        MatchAwardInfo matchResult = MatchAwardSection.getItemAt(mMatchAwardSectionList, position);

        View itemView = null;
        if (convertView == null) {
            if (matchResult != null) {
                itemView = mInflater.inflate(R.layout.match_award_list_item_jclq, null);
                itemView.setTag(Integer.valueOf(0));
            } else {
                itemView = mInflater.inflate(R.layout.match_award_list_item_no_match, null);
                itemView.setTag(Integer.valueOf(-1));
            }
        } else {
            if (matchResult != null && (((Integer) convertView.getTag()).intValue() == -1)) {
                itemView = mInflater.inflate(R.layout.match_award_list_item_jclq, null);
                itemView.setTag(Integer.valueOf(0));
            } else if (matchResult == null && (((Integer) convertView.getTag()).intValue() == 0)) {
                itemView = mInflater.inflate(R.layout.match_award_list_item_no_match, null);
                itemView.setTag(Integer.valueOf(-1));
            } else {
                itemView = convertView;
            }
        }

        int collapseType = MatchAwardSection.getHeaderFlag(mMatchAwardSectionList, position);

        MatchAwardSection.getPositionType(mMatchAwardSectionList, position);

        View matchLayout = itemView.findViewById(R.id.match_layout);
        ImageView ivAction = (ImageView) itemView.findViewById(R.id.pack_image);

        if (matchResult != null) {
            TextView leagueName = (TextView) itemView.findViewById(R.id.league_name);
            leagueName.setText(matchResult.leagueName);
            TextView matchNum = (TextView) itemView.findViewById(R.id.match_num);
            // The character at index 8 of matchNum must be a digit giving the weekday index; the last
            // three characters are the match number.
            int weekDay = Integer.parseInt(matchResult.matchNum.substring(8, 9));
            // For example, a matchNum whose index-8 character is 3 and which ends in 012 shows the
            // weekday text for index 3 followed by 012. A shorter string, or a non-digit at index
            // 8, throws.
            matchNum.setText(DateUtils.getWeekdayTextByIndex(mContext, weekDay) + matchResult.matchNum.substring(matchResult.matchNum.length() - 3));
            TextView hometeamName = (TextView) itemView.findViewById(R.id.name_txt);
            hometeamName.setText(matchResult.homeName);
            TextView guestteamName = (TextView) itemView.findViewById(R.id.guest_name_txt);
            TextView concedePoints = (TextView) itemView.findViewById(R.id.concede_txt);
            // concedePoints is the handicap: positive shows red with a plus sign, e.g. 5.5 gives "(+5.5)";
            // negative shows green; zero shows nothing.
            int sign = MathsUtils.signOf(matchResult.concedePoints);

            if (sign > 0){
                concedePoints.setTextColor(Color.rgb(255, 30, 38));
                concedePoints.setText(String.format("(+%.1f)", matchResult.concedePoints));
            } else if (sign < 0) {
                concedePoints.setTextColor(Color.rgb(20, 195, 6));
                concedePoints.setText(String.format("(%.1f)", matchResult.concedePoints));
            } else {
                concedePoints.setText("");
            }

            guestteamName.setText(matchResult.guestName);
            TextView matchScore = (TextView) itemView.findViewById(R.id.score_text);
            TextView extraInfo = (TextView) itemView.findViewById(R.id.extra_info);

            // A score prints without decimals when its fraction is under 0.0001: 98.0 gives "98",
            // while 98.5 keeps "98.5". The difference is not taken as an absolute value, so a
            // negative score such as -1.5 becomes "-1", which the no-data branch below catches by
            // its minus sign.
            String homeScoreText = matchResult.homeScore + "";
            if (matchResult.homeScore - (int) matchResult.homeScore < 0.0001) {
                homeScoreText = (int) matchResult.homeScore + "";
            }

            String guestScoreText = matchResult.guestScore + "";
            if (matchResult.guestScore - (int) matchResult.guestScore < 0.0001) {
                guestScoreText = (int) matchResult.guestScore + "";
            }

            // Cases are checked in this order: no result, cancelled, negative home score, then a
            // real score. Only the last case shows extraInfo; the others hide it, which matters
            // for recycled rows.
            if (!matchResult.hasResult) {
                matchScore.setTextColor(Color.rgb(191, 191, 191));
                matchScore.setText(R.string.award_not_open);
                extraInfo.setVisibility(View.GONE);
            } else if (matchResult.cancelled) {
                matchScore.setTextColor(Color.rgb(191, 191, 191));
                matchScore.setText(R.string.award_cancel);
                extraInfo.setVisibility(View.GONE);
            } else if (homeScoreText.startsWith("-")) {
                matchScore.setTextColor(Color.rgb(191, 191, 191));
                matchScore.setText("暂无数据");
                extraInfo.setVisibility(View.GONE);
            } else {
                // A tie within 0.0001 is green and a home lead over 0.01 is red. Everything else
                // is blue, including a home lead between 0.0001 and 0.01.
                if (Math.abs(matchResult.homeScore - matchResult.guestScore) < 0.0001) {
                    //平赛
                    matchScore.setTextColor(Color.rgb(42, 199, 32));
                } else if (matchResult.homeScore - matchResult.guestScore > 0.01) {
                    //主胜
                    matchScore.setTextColor(Color.rgb(227, 30, 39));
                } else {
                    //客胜
                    matchScore.setTextColor(Color.rgb(63, 95, 172));
                }
                matchScore.setText(homeScoreText + " : " + guestScoreText);
                SpannableStringBuilder spannableStr = new SpannableStringBuilder();
                // Builds "X (让分) /Y (非让分) /Z (大小分)". The first suffix is 7 characters long and the
                // second 8, so with single-character results the spans at 0, 8 and 17 fall exactly
                // on X, Y and Z.
                spannableStr.append(matchResult.handicapResult).append(" (让分) /").append(matchResult.noHandicapResult).append(" (非让分) /").append(matchResult.totalPointsResult).append(" (大小分)");
                // The spans at 0, 8 and 17 cover one character each and assume fixed-width values
                // of the three results.
                spannableStr.setSpan(new ForegroundColorSpan(Color.rgb(83, 83, 83)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new ForegroundColorSpan(Color.rgb(83, 83, 83)), 8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new ForegroundColorSpan(Color.rgb(83, 83, 83)), 17, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                extraInfo.setVisibility(View.VISIBLE);
                extraInfo.setText(spannableStr);
            }

            // Picks one of the seven bgArrar backgrounds for each team from the hash of its name:
            // % 7 gives -6 to 6, and the sign flip makes that 0 to 6. If both teams land on the
            // same index, the guest moves to the next one, wrapping 6 to 0, so the two backgrounds
            // always differ.
            int homeTeamIndex = matchResult.homeName.hashCode() % 7;
            if (homeTeamIndex < 0) {
                homeTeamIndex = -homeTeamIndex;
            }
            int guestTeamIndex = matchResult.guestName.hashCode() % 7;
            if (guestTeamIndex < 0) {
                guestTeamIndex = -guestTeamIndex;
            }

            if (guestTeamIndex == homeTeamIndex) {
                guestTeamIndex = ++guestTeamIndex % 7;
            }

            ImageView ivHomeLogo = (ImageView) itemView.findViewById(R.id.logo_home);
            ImageView ivGuestLogo = (ImageView) itemView.findViewById(R.id.logo_guest);
            TextView tvHomeTitle = (TextView) itemView.findViewById(R.id.home_team_title);
            // An empty URL or the literal text "null" falls back to the colored background showing
            // the first character of the team name, so the name must be non-empty. Otherwise the
            // image is loaded with that background as its placeholder, and the letter is made
            // invisible but keeps its space.
            if (TextUtils.isEmpty(matchResult.homeLogoUrl) || "null".equals(matchResult.homeLogoUrl)) {
                ivHomeLogo.setImageResource(bgArrar[homeTeamIndex]);
                tvHomeTitle.setVisibility(View.VISIBLE);
                tvHomeTitle.setText(matchResult.homeName.charAt(0) + "");
            } else {
                ImageLoaderUtil.loadImageWithPlaceholder(matchResult.homeLogoUrl, ivHomeLogo, bgArrar[homeTeamIndex]);
                tvHomeTitle.setVisibility(View.INVISIBLE);
            }

            TextView tvGuestTitle = (TextView) itemView.findViewById(R.id.guest_team_title);
            if (TextUtils.isEmpty(matchResult.guestLogoUrl) || "null".equals(matchResult.guestLogoUrl)) {
                ivGuestLogo.setImageResource(bgArrar[guestTeamIndex]);
                tvGuestTitle.setVisibility(View.VISIBLE);
                tvGuestTitle.setText(matchResult.guestName.charAt(0) + "");
            } else {
                ImageLoaderUtil.loadImageWithPlaceholder(matchResult.guestLogoUrl, ivGuestLogo, bgArrar[guestTeamIndex]);
                tvGuestTitle.setVisibility(View.INVISIBLE);
            }
        }

        // Flag 0 shows the match body with a pack-up icon, and flag 1 hides it with a pack-down
        // icon; any other flag leaves both as the view last had them. Both row layouts must
        // contain match_layout and pack_image, since they are used here for every row.
        if (collapseType == 0) {
            ivAction.setImageResource(R.drawable.btn_pack_up);
            matchLayout.setVisibility(View.VISIBLE);
        } else if (collapseType == 1) {
            ivAction.setImageResource(R.drawable.btn_pack_down);
            matchLayout.setVisibility(View.GONE);
        }

        return itemView;
    }

    /**
     * Refreshes the pinned header for the section containing position: its title, the
     * section-index tag read by mPackupOnClickListener, and the pack icon from getHeaderFlag. A
     * position beyond every section gives -1, which fails the first check and leaves the header as
     * it was.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView txt = (TextView) header.findViewById(R.id.header_text);

        if (getSectionForPosition(position) >= 0 && getSectionForPosition(position) <= getSections().length) {
            txt.setText(getSections()[getSectionForPosition(position)]);
            View header1 = header.findViewById(R.id.header);
            header1.setTag(getSectionForPosition(position));
            header1.setOnClickListener(mPackupOnClickListener);

            ImageView ivAction = (ImageView) header.findViewById(R.id.pack_image);
            int collapseType = MatchAwardSection.getHeaderFlag(mMatchAwardSectionList, position);

            if (collapseType == 0) {
                ivAction.setImageResource(R.drawable.btn_pack_up);
            } else if (collapseType == 1) {
                ivAction.setImageResource(R.drawable.btn_pack_down);
            }
        }
    }

    /**
     * Clamps the index into the list, then returns the sum of the display counts of the sections
     * before it. For example, counts 3, 2 and 4 with section 2 give 5. With an empty list the loop
     * never runs and 0 is returned.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        if (sectionIndex >= mMatchAwardSectionList.size()) {
            sectionIndex = mMatchAwardSectionList.size() - 1;
        }
        int sectionPosition = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (sectionIndex == i) {
                return sectionPosition;
            }
            sectionPosition += mMatchAwardSectionList.get(i).getDisplayCount();
        }

        return 0;
    }

    /**
     * Walks the sections' display ranges. For example, counts 3 and 2 map positions 0 to 2 to
     * section 0, positions 3 and 4 to section 1, and position 5 or more to -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        int size = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (position >= size && position < (size + mMatchAwardSectionList.get(i).getDisplayCount())) {
                return i;
            }
            size += mMatchAwardSectionList.get(i).getDisplayCount();
        }
        return -1;
    }

    /**
     * Each title joins the date formatted as yyyy年MM月dd日, its weekday text, and the
     * award_num_of_match_over string filled with getItemCount rather than the display count. The
     * array is rebuilt on every call, and bindSectionHeader and configurePinnedHeader call it for
     * each row they bind.
     */
    @Override
    public String[] getSections() {
        String[] sections = new String[mMatchAwardSectionList.size()];
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            String week = DateUtils.getWeekdayTextOfDate(mContext, mMatchAwardSectionList.get(i).date);
            sections[i] = (new SimpleDateFormat("yyyy年MM月dd日").format(mMatchAwardSectionList.get(i).date)) + " " + week + "  " + mContext.getString(R.string.award_num_of_match_over, mMatchAwardSectionList.get(i).getItemCount());
        }

        return sections;
    }
}
