/*
 * Fills a collapsible list of match results, with one titled section per entry in
 * mMatchAwardSectionList, by treating all sections as one flat run of positions. getCount,
 * getPositionForSection and getSectionForPosition each walk the sections and sum getDisplayCount,
 * so a flat position maps to a section and back; items come from MatchAwardSection.getItemAt. Each
 * row shows league, match number, teams with logos or lettered placeholders, handicap, score and
 * result text, and hides its body when the section's header flag marks it collapsed. Tapping a
 * header, inline or pinned, flips that section's collapsed flag and refreshes the list.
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
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.base.core.utils.ImageLoaderUtil;

import java.text.SimpleDateFormat;

/**
 * 混合过关赛果适配器
 */
public class MixMatchAwardsAdapter extends JCMatchAwardsAdapter {
    public String TAG = "MatchAwardsAdapter";

    public MixMatchAwardsAdapter(Context context) {
        super(context);
    }

    /**
     * Sums every section's display count; a null section list gives zero rows.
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
        // Can be null for a position; getAmazingView binds a null item to the no-match layout.
        return MatchAwardSection.getItemAt(mMatchAwardSectionList, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void bindSectionHeader(View view, int section, boolean displaySectionHeader) {
        // The section argument goes through getSectionForPosition, so it is read as a flat list
        // position. The header's tag is set to the resulting section index, which
        // mPackupOnClickListener reads to know which section to toggle.
        if (displaySectionHeader) {
            view.findViewById(R.id.header).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.header_text)).setText(getSections()[getSectionForPosition(section)]);
            View headerView = view.findViewById(R.id.header);
            headerView.setTag(getSectionForPosition(section));
            headerView.setOnClickListener(mPackupOnClickListener);
        } else {
            view.findViewById(R.id.header).setVisibility(View.GONE);
        }
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        MatchAwardInfo match = MatchAwardSection.getItemAt(mMatchAwardSectionList, position);
        // The view's Integer tag records which layout it holds: 0 for a match row and -1 for a
        // no-match row. A recycled view of the other kind is dropped and a fresh one is inflated,
        // because each kind is bound against its own layout.
        if (convertView == null) {
            if (match != null) {
                convertView = mInflater.inflate(R.layout.mix_match_award_list_item, null);
                convertView.setTag(0);
            } else {
                convertView = mInflater.inflate(R.layout.mix_match_award_list_item_no_match, null);
                convertView.setTag(-1);
            }
        } else {
            if (match != null && (int) convertView.getTag() == -1) {
                convertView = mInflater.inflate(R.layout.mix_match_award_list_item, null);
                convertView.setTag(0);
            } else if (match == null && (int) convertView.getTag() == 0) {
                convertView = mInflater.inflate(R.layout.mix_match_award_list_item_no_match, null);
                convertView.setTag(-1);
            }
        }
        // Flag 0 shows the body with the pack-up icon and flag 1 hides it with the pack-down icon.
        // Any other value leaves the recycled view's visibility and icon as they were.
        int packupFlag = MatchAwardSection.getHeaderFlag(mMatchAwardSectionList, position);
        View matchLayout = convertView.findViewById(R.id.match_layout);
        ImageView packImageView = (ImageView) convertView.findViewById(R.id.pack_image);
        if (match != null) {
            //赛事名字
            TextView leagueName = (TextView) convertView.findViewById(R.id.league_name);
            leagueName.setText(match.leagueName);
            //场次id
            TextView matchNum = (TextView) convertView.findViewById(R.id.match_num);
            // The character at index 8 of matchNum is parsed as the weekday index, and the last
            // three characters are appended. matchNum therefore needs at least nine characters
            // with a digit at index 8, or substring or parseInt throws.
            int week = Integer.parseInt((match.matchNum.substring(8, 9)));
            matchNum.setText(DateUtils.getWeekdayTextByIndex(mContext, week) + match.matchNum.substring(match.matchNum.length() - 3));
            //队名
            TextView nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
            TextView guestNameTxt = (TextView) convertView.findViewById(R.id.guest_name_txt);
            TextView concedeTxt = (TextView) convertView.findViewById(R.id.concede_txt);
            nameTxt.setText(match.homeName);
            //让分
            if (match.concedePoints > 0.1 || match.concedePoints < -0.1) {
                if (match.concedePoints > 0.) {
                    concedeTxt.setTextColor(Color.rgb(0xFF, 0x1E, 0x26));
                    concedeTxt.setText("(" + "+" + (int) match.concedePoints + ")");
                } else {
                    concedeTxt.setTextColor(Color.rgb(0x14, 0xC3, 0x06));
                    concedeTxt.setText("(" + (int) match.concedePoints + ")");
                }
            } else {
                concedeTxt.setText("");
            }
            guestNameTxt.setText(match.guestName);
            //比分
            TextView scoreText = (TextView) convertView.findViewById(R.id.score_text);
            //开奖赛果
            TextView extraInfo = (TextView) convertView.findViewById(R.id.extra_info);
            // A score whose fractional part is under 0.0001 is shown as a whole number, so 2.0
            // becomes "2" while 2.5 stays "2.5".
            String homeScoreStr = match.homeScore + "";
            if (match.homeScore - (int) match.homeScore < 0.0001) {
                homeScoreStr = (int) match.homeScore + "";
            }
            String guestScoreStr = match.guestScore + "";
            if (match.guestScore - (int) match.guestScore < 0.0001) {
                guestScoreStr = (int) match.guestScore + "";
            }
            // The checks run in order: no result, then cancelled, then a home score whose text
            // starts with "-" (for example -1.0 becomes "-1"), which is shown as no data. Only the
            // last branch shows the score and the result line.
            if (!match.hasResult) {
                scoreText.setTextColor(Color.rgb(0xBF, 0xBF, 0xBF));
                scoreText.setText(R.string.award_not_open);
                extraInfo.setVisibility(View.GONE);
            } else {
                if (match.cancelled) {
                    scoreText.setTextColor(Color.rgb(0xBF, 0xBF, 0xBF));
                    scoreText.setText(R.string.award_cancel);
                    extraInfo.setVisibility(View.GONE);
                } else if (homeScoreStr.startsWith("-")) {
                    scoreText.setTextColor(Color.rgb(0xBF, 0xBF, 0xBF));
                    scoreText.setText("暂无数据");
                    extraInfo.setVisibility(View.GONE);
                } else {
                    //如果开奖则showInfo;否则show未开奖;如果已取消隐藏
                    if (Math.abs(match.homeScore - match.guestScore) < 0.0001) {
                        scoreText.setTextColor(Color.rgb(0x2A, 0xC7, 0x20));
                    } else if (match.homeScore - match.guestScore > 0.01) {
                        scoreText.setTextColor(Color.rgb(0xE3, 0x1E, 0x27));
                    } else {
                        scoreText.setTextColor(Color.rgb(0x3F, 0x5F, 0xAC));
                    }
                    scoreText.setText(homeScoreStr + " : " + guestScoreStr);
                    // The spans use fixed offsets. With one-character handicap and non-handicap
                    // results and a two-character half-time result, the text lays out as result
                    // (0), " (让球) /" (1–7), result (8), " (非让球) /" (9–16) and result (17–18), so
                    // ranges 0–1, 8–9 and 17–19 cover just the three results.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(match.handicapResult).append(" (让球) /").append(match.noHandicapResult).append(" (非让球) /")
                                                .append(match.halfTimeResult).append(" (半全场)");
                    //设置span,改变颜色
                    builder.setSpan(new ForegroundColorSpan(Color.rgb(83, 83, 83)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(Color.rgb(83, 83, 83)), 8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(Color.rgb(83, 83, 83)), 17, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    extraInfo.setVisibility(View.VISIBLE);
                    extraInfo.setText(builder);
                }
            }
            // Each team name's hash modulo 7, made non-negative, picks one of seven placeholders
            // in bgArrar. hashCode % 7 lies in -6..6, so negating it is enough.
            int homeColorPos = match.homeName.hashCode() % 7;
            if (homeColorPos < 0) {
                homeColorPos = -homeColorPos;
            }

            int guestColorPos = match.guestName.hashCode() % 7;
            if (guestColorPos < 0) {
                guestColorPos = -guestColorPos;
            }

            // If both teams get the same index, the guest moves to the next one, with 6 wrapping
            // to 0, so the two placeholders differ.
            if (guestColorPos == homeColorPos) {
                guestColorPos = (guestColorPos + 1) % 7;
            }
            ImageView imgHome = (ImageView) convertView.findViewById(R.id.logo_home);
            ImageView imgGuest = (ImageView) convertView.findViewById(R.id.logo_guest);
            TextView homeName = (TextView) convertView.findViewById(R.id.home_team_title);
            // A logo URL that is empty or the literal text "null" counts as missing. In that case
            // the placeholder image is set and the team's first character is shown in the title
            // view. Otherwise the logo loads with the placeholder, and the title is made invisible
            // but keeps its space.
            if (!TextUtils.isEmpty(match.homeLogoUrl) && !"null".equals(match.homeLogoUrl)) {
                ImageLoaderUtil.loadImageWithPlaceholder(match.homeLogoUrl, imgHome, bgArrar[homeColorPos]);
                homeName.setVisibility(View.INVISIBLE);
            } else {
                imgHome.setImageResource(bgArrar[homeColorPos]);
                homeName.setVisibility(View.VISIBLE);
                homeName.setText(match.homeName.charAt(0) + "");
            }
            TextView guestName = (TextView) convertView.findViewById(R.id.guest_team_title);
            if (!TextUtils.isEmpty(match.guestLogoUrl) && !"null".equals(match.guestLogoUrl)) {
                ImageLoaderUtil.loadImageWithPlaceholder(match.guestLogoUrl, imgGuest, bgArrar[guestColorPos]);
                guestName.setVisibility(View.INVISIBLE);
            } else {
                imgGuest.setImageResource(bgArrar[guestColorPos]);
                guestName.setVisibility(View.VISIBLE);
                guestName.setText(match.guestName.charAt(0) + "");
            }
        }
        if (packupFlag == 0) {
            packImageView.setImageResource(R.drawable.btn_pack_up);
            matchLayout.setVisibility(View.VISIBLE);
        } else if (packupFlag == 1) {
            packImageView.setImageResource(R.drawable.btn_pack_down);
            matchLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Inline and pinned headers share this listener. The clicked header's tag holds the section
     * index; that section's collapsed flag is flipped, and notifyDataSetChanged makes the list
     * re-read counts and rows.
     */
    View.OnClickListener mPackupOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                int index = (Integer) v.getTag();
                mMatchAwardSectionList.get(index).collapsed = !mMatchAwardSectionList.get(index).collapsed;
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView tvTitle = (TextView) header.findViewById(R.id.header_text);
        // The title is only updated when the position maps to a section; getSectionForPosition
        // returns -1 for a position past every section.
        if (getSectionForPosition(position) >= 0 && getSectionForPosition(position) <= getSections().length) {
            tvTitle.setText(getSections()[getSectionForPosition(position)]);
            View headerView = header.findViewById(R.id.header);
            headerView.setTag(getSectionForPosition(position));
            headerView.setOnClickListener(mPackupOnClickListener);
            ImageView packupImage = (ImageView) header.findViewById(R.id.pack_image);
            int packupFlag = MatchAwardSection.getHeaderFlag(mMatchAwardSectionList, position);
            if (packupFlag == 0) {
                packupImage.setImageResource(R.drawable.btn_pack_up);
            } else if (packupFlag == 1) {
                packupImage.setImageResource(R.drawable.btn_pack_down);
            }

        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps the section into the list's range, then sums the display counts of the sections
        // before it. With counts 3, 5 and 2, section 2 returns 8, and section 9 is clamped to 2
        // and also returns 8. An empty list falls through to 0.
        if (section < 0) {
            section = 0;
        }
        if (section >= mMatchAwardSectionList.size()) {
            section = mMatchAwardSectionList.size() - 1;
        }
        int sectionStart = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (section == i) {

                return sectionStart;
            }
            sectionStart = sectionStart + mMatchAwardSectionList.get(i).getDisplayCount();
        }
        return 0;
    }


    @Override
    public int getSectionForPosition(int position) {
        // The inverse of getPositionForSection. With counts 3, 5 and 2, position 4 falls in [3, 8)
        // and returns 1, while position 10 is past every section and returns -1.
        int sectionStart = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (position >= sectionStart && position < sectionStart + mMatchAwardSectionList.get(i).getDisplayCount()) {

                return i;
            }
            sectionStart = sectionStart + mMatchAwardSectionList.get(i).getDisplayCount();
        }
        return -1;
    }

    @Override
    public String[] getSections() {
        // Each title joins the date in the year-month-day pattern, the weekday text and
        // award_num_of_match_over filled with the section's item count. Titles are indexed by
        // section, and both header binders read them.
        String[] sections = new String[mMatchAwardSectionList.size()];
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            String time = DateUtils.getWeekdayTextOfDate(mContext, mMatchAwardSectionList.get(i).date);
            sections[i] = new SimpleDateFormat("yyyy年MM月dd日").format(mMatchAwardSectionList.get(i).date) + " " + time + "  " + mContext.getString(com.cyderia.android.award.R.string.award_num_of_match_over, mMatchAwardSectionList.get(i).getItemCount());
        }
        return sections;
    }


}
