/*
 * Holds the state shared by the match-result section adapters: context, inflater, screen density,
 * the list of MatchAwardSection objects they read, and seven team-logo backgrounds. Subclasses
 * draw their rows from mMatchAwardSectionList, which setMatchAwardSectionList replaces.
 */
package com.cyderia.android.award.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.cyderia.android.award.R;
import com.cyderia.android.award.model.MatchAwardSection;
import com.cyderia.android.widget.sectionlist.SectionListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class JCMatchAwardsAdapter extends SectionListAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<MatchAwardSection> mMatchAwardSectionList;
    protected float mScreenDensity = 1;

    /**
     * Seven entries, matching the % 7 index that JCLQMatchAwardsAdapter derives from team names.
     */
    protected int[] bgArrar = {
            R.drawable.bg_team_logo_1,
            R.drawable.bg_team_logo_2,
            R.drawable.bg_team_logo_3,
            R.drawable.bg_team_logo_4,
            R.drawable.bg_team_logo_5,
            R.drawable.bg_team_logo_6,
            R.drawable.bg_team_logo_7
    };

    public JCMatchAwardsAdapter(Context context) {
        mContext = context;
        mMatchAwardSectionList = new ArrayList<MatchAwardSection>();
        mInflater = LayoutInflater.from(mContext);
        mScreenDensity = mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Copies the given sections into the adapter's own list, so adding to or removing from the
     * caller's list later has no effect here; a null argument throws. notifyDataSetChanged then
     * redraws the list from the new contents.
     */
    public void setMatchAwardSectionList(List<MatchAwardSection> matchAwardSectionList) {
        if (!mMatchAwardSectionList.isEmpty()) {
            mMatchAwardSectionList.clear();
        }
        mMatchAwardSectionList.addAll(matchAwardSectionList);
        notifyDataSetChanged();
    }


}
