/*
 * Renders match results grouped into day sections. It uses the section list, inflater, context and
 * bgArrar inherited from JCMatchAwardsAdapter. Positions are counted with each section's display
 * count, and getCount, getSectionForPosition and getPositionForSection all use that same measure,
 * so they stay consistent with one another. Each row picks one of two layouts, depending on
 * whether the position resolves to a match. A played match shows its score, its result breakdown
 * and team logos, with a hash-chosen fallback background for each team. Header clicks flip a
 * section's collapsed flag and redraw, as in the 快三 adapter.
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
 * 竞彩开奖列表
 */
public class MatchAwardsAdapter extends JCMatchAwardsAdapter {
    public String TAG = "MatchAwardsAdapter";

    public MatchAwardsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Sums getDisplayCount rather than getItemCount. The position and section lookups below
        // use the same measure, so any change here must be mirrored in both.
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

    @Override
    protected void bindSectionHeader(View itemView, int position,
                                     boolean displaySectionHeader) {
        // The header tag carries the section index that mPackupOnClickListener reads.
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
        MatchAwardInfo info = MatchAwardSection.getItemAt(mMatchAwardSectionList, position);
        // Tag 0 marks the match layout and -1 the no-match layout. A null item selects the
        // no-match layout.
        View view = convertView;
        if (view == null) {
            if (info != null) {
                view = mInflater.inflate(R.layout.match_award_list_item, null);
                view.setTag(0);
            } else {
                view = mInflater.inflate(R.layout.match_award_list_item_no_match, null);
                view.setTag(-1);
            }
        } else {
            // A recycled row is replaced when its tag names the other layout. This relies on every
            // row passed back carrying the Integer tag set in this method.
            if (info != null && (Integer) view.getTag() == -1) {
                view = mInflater.inflate(R.layout.match_award_list_item, null);
                view.setTag(0);
            } else if (info == null && (Integer) view.getTag() == 0) {
                view = mInflater.inflate(R.layout.match_award_list_item_no_match, null);
                view.setTag(-1);
            }
        }

        // Read before the views are filled, and applied at the end to both layouts: 0 expands the
        // row and 1 collapses it.
        int animFlag = MatchAwardSection.getHeaderFlag(mMatchAwardSectionList, position);
        //展开和折叠状态

        View matchLayout = view.findViewById(R.id.match_layout);
        ImageView packImage = (ImageView) view.findViewById(R.id.pack_image);

        if (info != null) {
            //game
            TextView leagueName = (TextView) view.findViewById(R.id.league_name);
            leagueName.setText(info.leagueName);

            TextView matchNumTV = (TextView) view.findViewById(R.id.match_num);
            // The ninth character of matchNum is parsed as a weekday index, and the last three
            // characters are appended. For example, "…3…001" shows the weekday text for 3 followed
            // by "001". A non-digit there throws.
            int dayIdx = Integer.parseInt(info.matchNum.substring(8, 9));
            matchNumTV.setText(DateUtils.getWeekdayTextByIndex(mContext, dayIdx)
                    + info.matchNum.substring(info.matchNum.length() - 3));

            TextView homeNameTv = (TextView) view.findViewById(R.id.name_txt);
            homeNameTv.setText(info.homeName);
            TextView guestNameTv = (TextView) view.findViewById(R.id.guest_name_txt);

            TextView concedeTxt = (TextView) view.findViewById(R.id.concede_txt);

            // Values within 0.1 of zero count as no handicap. Otherwise the value is truncated
            // toward zero, so 1.5 shows "(+1)" in red and -2 shows "(-2)" in green.
            if (info.concedePoints > 0.1 || info.concedePoints < -0.1) {
                if (info.concedePoints > 0) {
                    concedeTxt.setTextColor(Color.rgb(0xFF, 0x1E, 0x26));
                    concedeTxt.setText("(+" + ((int) info.concedePoints) + ")");
                } else {
                    concedeTxt.setTextColor(Color.rgb(0x14, 0xC3, 0x06));
                    concedeTxt.setText("(" + ((int) info.concedePoints) + ")");
                }
            } else {
                concedeTxt.setText("");
            }

            guestNameTv.setText(info.guestName);

            TextView tv = (TextView) view.findViewById(R.id.score_text);
            TextView oddsTextView = (TextView) view.findViewById(R.id.extra_info);
            // A whole-valued score drops its fraction, so 2.0 shows "2", while 2.5 keeps "2.5".
            String homeScoreText = "" + info.homeScore;
            if ((info.homeScore - (int) info.homeScore) < 0.0001) {
                homeScoreText = "" + (int) info.homeScore;
            }
            String guestScoreText = "" + info.guestScore;
            if ((info.guestScore - (int) info.guestScore) < 0.0001) {
                guestScoreText = "" + (int) info.guestScore;
            }
            // The checks run in this order: not yet drawn, then cancelled, then a score text
            // starting with "-", which shows "暂无数据". Only the final branch shows the score and
            // results.
            if (!info.hasResult) {
                tv.setTextColor(Color.rgb(0xBF, 0xBF, 0xBF));
                tv.setText(R.string.award_not_open);
                oddsTextView.setVisibility(View.GONE);
            } else if (info.cancelled) {
                tv.setTextColor(Color.rgb(0xBF, 0xBF, 0xBF));
                tv.setText(R.string.award_cancel);
                oddsTextView.setVisibility(View.GONE);
            } else if (homeScoreText.startsWith("-")) {
                tv.setTextColor(Color.rgb(0xBF, 0xBF, 0xBF));
                tv.setText("暂无数据");
                oddsTextView.setVisibility(View.GONE);
            } else {
                // The colour shows the outcome: blue for a draw, red when home leads by more than
                // 0.01, and green otherwise.
                if (Math.abs(info.homeScore - info.guestScore) < 0.0001) {
                    tv.setTextColor(Color.rgb(0x3F, 0x5F, 0xAC));
                } else if (info.homeScore - info.guestScore > 0.01) {
                    tv.setTextColor(Color.rgb(0xE3, 0x1E, 0x27));
                } else {
                    tv.setTextColor(Color.rgb(0x2A, 0xC7, 0x20));
                }
                tv.setText(homeScoreText + " : " + guestScoreText);
                //让球/非让球/半全场结果
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(info.handicapResult).append(" (让球) /").append(info.noHandicapResult)
                        .append(" (非让球) /").append(info.halfTimeResult).append(" (半全场)");
                // These offsets fall on the three results when the first two are one character
                // each and the half-time result is two. In that case " (让球) /" fills positions 1
                // to 7, the second result sits at 8, " (非让球) /" fills 9 to 16, and the half-time
                // result takes 17 to 18.
                sb.setSpan(new ForegroundColorSpan(Color.rgb(0x53, 0x53, 0x53)),
                        0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.rgb(0x53, 0x53, 0x53)),
                        8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.rgb(0x53, 0x53, 0x53)),
                        17, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                oddsTextView.setVisibility(View.VISIBLE);
                oddsTextView.setText(sb);
            }


            // Each name's hash modulo 7 gives an index from 0 to 6 into bgArrar, so the same team
            // always gets the same fallback background.
            int homeHashId = Math.abs(info.homeName.hashCode() % 7);
            if (homeHashId < 0) {
                homeHashId = -homeHashId;
            }
            int guestHashId = Math.abs(info.guestName.hashCode() % 7);
            if (guestHashId < 0) {
                guestHashId = -guestHashId;
            }
            // On a clash the guest index moves up by one and wraps. Both being 3 gives a guest
            // index of 4, and both being 6 gives 0, so the two teams never share a background.
            if (guestHashId == homeHashId) {
                guestHashId++;
                guestHashId = guestHashId % 7;
            }
            // The logo_home view is filled with the home team's image and logo_guest with the
            // guest team's.
            ImageView homeLogoView = (ImageView) view.findViewById(R.id.logo_home);
            ImageView guestLogoView = (ImageView) view.findViewById(R.id.logo_guest);

            final TextView homeTeamTitle = (TextView) view.findViewById(R.id.home_team_title);
            // An empty URL or the literal text "null" means there is no logo. The hashed
            // background is then shown with the team name's first character over it, and that
            // character is hidden when a logo loads.
            if (!TextUtils.isEmpty(info.homeLogoUrl) && !"null".equals(info.homeLogoUrl)) {
                ImageLoaderUtil.loadImageWithPlaceholder(info.homeLogoUrl, homeLogoView, bgArrar[homeHashId]);
                homeTeamTitle.setVisibility(View.INVISIBLE);
            } else {
                homeLogoView.setImageResource(bgArrar[homeHashId]);
                homeTeamTitle.setVisibility(View.VISIBLE);
                homeTeamTitle.setText("" + info.homeName.charAt(0));
            }
            TextView guestTeamTitle = (TextView) view.findViewById(R.id.guest_team_title);
            if (!TextUtils.isEmpty(info.guestLogoUrl) && !"null".equals(info.guestLogoUrl)) {
                ImageLoaderUtil.loadImageWithPlaceholder(info.guestLogoUrl, guestLogoView, bgArrar[guestHashId]);
                guestTeamTitle.setVisibility(View.INVISIBLE);
            } else {
                guestLogoView.setImageResource(bgArrar[guestHashId]);
                guestTeamTitle.setVisibility(View.VISIBLE);
                guestTeamTitle.setText("" + info.guestName.charAt(0));
            }
        }

        // The no-match layout reaches this too, because matchLayout and packImage are looked up
        // for both layouts.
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
        // Same as the 快三 header: a position in no section gives -1 and leaves the pinned header
        // unchanged.
        if (getSectionForPosition(position) >= 0 &&
                getSectionForPosition(position) <= getSections().length) {
            lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
            View v = header.findViewById(R.id.header);
            v.setTag(getSectionForPosition(position));
            v.setOnClickListener(mPackupOnClickListener);
            //展开和折叠状态
            ImageView packImage = (ImageView) header.findViewById(R.id.pack_image);

            // The pinned header's icon follows the same 0 and 1 flag as the rows.
            int animFlag = MatchAwardSection.getHeaderFlag(mMatchAwardSectionList, position);

            if (animFlag == 0) {
                packImage.setImageResource(R.drawable.btn_pack_up);
            } else if (animFlag == 1) {
                packImage.setImageResource(R.drawable.btn_pack_down);
            }
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps like the 快三 version, but steps over display counts. With display counts 3, 0 and
        // 4, section 2 starts at position 3.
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
            sectionStart += mMatchAwardSectionList.get(i).getDisplayCount();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Uses display counts, so a section whose display count is 0 never owns a position and the
        // lookup moves on to the next section.
        int sectionStart = 0;
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            if (position >= sectionStart && position < sectionStart + mMatchAwardSectionList.get(i).getDisplayCount()) {
                return i;
            }
            sectionStart += mMatchAwardSectionList.get(i).getDisplayCount();
        }
        return -1;
    }

    @Override
    public String[] getSections() {
        String[] sections = new String[mMatchAwardSectionList.size()];
        for (int i = 0; i < mMatchAwardSectionList.size(); i++) {
            // Each title is the date as yyyy-MM-dd, then the weekday text, then a finished-match
            // count. That count uses getItemCount, so it can differ from the number of rows shown
            // for the section.
            String str = DateUtils.getWeekdayTextOfDate(mContext, mMatchAwardSectionList.get(i).date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String datestr = formatter.format(mMatchAwardSectionList.get(i).date);
            sections[i] = datestr + " " + str + "  " + mContext.getString(R.string.award_num_of_match_over, mMatchAwardSectionList.get(i).getItemCount());
        }
        return sections;
    }

    /**
     * 展开和折叠的单击事件
     */
    View.OnClickListener mPackupOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Toggles the section whose index was stored in the header tag, then redraws so that
            // display counts and header flags are read again.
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
