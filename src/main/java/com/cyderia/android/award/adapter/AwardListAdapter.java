/*
 * Shows a list of AwardItemInfo entries, each row holding a title, a code and a button, using the
 * row layout given at construction. getView inflates a row only when no recycled view is supplied.
 * It caches the row's three child views in a ViewHolder kept as the row's tag, then fills them
 * from the item at that position.
 */
package com.cyderia.android.award.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyderia.android.award.R;
import com.cyderia.android.award.model.AwardItemInfo;

import java.util.List;

public class AwardListAdapter extends ArrayAdapter {
    /**
     * Layout resource inflated for each new row; both constructors store the id they also pass to
     * ArrayAdapter.
     */
    private int mResource;

    public AwardListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        mResource = textViewResourceId;
    }

    public AwardListAdapter(Context context, int resource, List<AwardItemInfo> awardItemInfos) {
        super(context, resource, awardItemInfos);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Recycled rows reuse the holder in their tag and skip findViewById, which relies on every
        // convertView having been built by this method.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(mResource, null);
            viewHolder.title = (TextView)convertView.findViewById(R.id.award_daily_list_item_title);
            viewHolder.content = (TextView)convertView.findViewById(R.id.award_daily_list_item_content);
            viewHolder.hemaiButton = (Button)convertView.findViewById(R.id.award_list_item_hemai);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the adapter to hold only AwardItemInfo objects.
        AwardItemInfo awardItemInfo = (AwardItemInfo) getItem(position);

        viewHolder.title.setText(awardItemInfo.getItemName());
        viewHolder.content.setText(awardItemInfo.getItemCode());

        // The button shows only when endTime is non-zero. The else branch hides it again, because
        // a recycled row may have shown it.
        if (awardItemInfo.getEndTime() != 0) {
            viewHolder.hemaiButton.setVisibility(View.VISIBLE);

            viewHolder.hemaiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            viewHolder.hemaiButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        Button hemaiButton;
    }

}
