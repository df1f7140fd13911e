/*
 * List adapter over a list of TrendInfo. getCount tolerates a null list. getView reuses the row
 * view when one is given, fetches the image and title views through TrendItemViewHolder, then sets
 * the icon from the item's primaryText via Utils.getLotteryIconRes and the title from its
 * secondaryText.
 */
package com.cyderia.android.trend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.android.trend.R;
import com.cyderia.android.trend.common.Utils;
import com.cyderia.android.trend.model.TrendInfo;

import java.util.List;

/**
 * Rows of the trend-chart list: the lottery's icon (from its icon URL) and the chart title.
 */
public class TrendListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The reference is stored as given, not copied, so later edits to the same list show up once
     * the view is refreshed.
     */
    private List<TrendInfo> mTrendList;

    public TrendListAdapter(Context context, List<TrendInfo> trendList) {
        mContext = context;
        mTrendList = trendList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown and getItem is never asked for one.
        return mTrendList == null ? 0 : mTrendList.size();
    }

    @Override
    public TrendInfo getItem(int position) {
        // No null or range check here; positions must stay below getCount, or List.get throws.
        return mTrendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against the parent for its layout params but not attached,
            // because the list view attaches the rows itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.trend_list_entrance_item, parent, false);
        }
        TrendInfo info = getItem(position);
        // Both views are fetched and reset on every call, because a reused row still shows the
        // previous item's icon and title.
        ImageView image = TrendItemViewHolder.getCachedView(convertView, R.id.list_entrance_item_image);
        // The icon resource is chosen from primaryText, not loaded from any URL.
        image.setImageResource(Utils.getLotteryIconRes(info.primaryText));
        TextView title = TrendItemViewHolder.getCachedView(convertView, R.id.list_entrance_item_title);
        title.setText(info.secondaryText);
        return convertView;
    }
}
