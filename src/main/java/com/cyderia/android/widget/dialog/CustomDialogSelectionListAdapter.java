/*
 * Backs the dialog's selection ListView with one row per string, using a single-line or multi-line
 * row layout chosen once at construction. New rows carry a ViewHolder tag and recycled rows reuse
 * it, though the text view is looked up again on each call. Item ids are simply positions.
 */
package com.cyderia.android.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderia.android.widget.R;

public class CustomDialogSelectionListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private String[] mSelectionStrs;
	private boolean mIsSingleLine;

	
	public CustomDialogSelectionListAdapter(Context context,String[] str,boolean isSingleLine){
		this.mInflater = LayoutInflater.from(context);
		this.mSelectionStrs = str;
		this.mIsSingleLine = isSingleLine;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		// A null array would throw here; setSelectionList only builds the adapter for non-empty
		// arrays.
		return mSelectionStrs.length;
	}

	@Override
	public Object getItem(int position) {
		return mSelectionStrs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder poiHolder;
		if (convertView == null) {
			// The layout choice is fixed per adapter, so a recycled row always has the same layout
			// as a freshly inflated one.
			if(mIsSingleLine){
				convertView = mInflater.inflate(R.layout.custom_dialog_selection_list_item_single_line, null);
			}else{
				convertView = mInflater.inflate(R.layout.custom_dialog_selection_list_item, null);
			}
			
			poiHolder = new ViewHolder();
			convertView.setTag(poiHolder);
		}else{
			poiHolder = (ViewHolder) convertView.getTag();
		}
		poiHolder.text = (TextView)convertView.findViewById(R.id.dialog_item_txt);
		poiHolder.text.setText(mSelectionStrs[position]);
		return convertView;
	}
	
	static class ViewHolder{
		TextView text;
	}
}
