/*
 * Binds DialogItemData rows into a ListView, picking one of three row forms by the item's runtime
 * type: a switch row, a radio row with a check arrow, or a plain row with an arrow. Rows reuse
 * recycled views through a holder stored in the view's tag, and each branch sets the visibilities
 * of the views it shows or hides, so a recycled row does not keep another form's state. When the
 * adapter is built with a dialog, tapping a radio or plain row also dismisses it.
 */
package com.cyderia.android.widget.bottomdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.android.widget.R;
import com.cyderia.android.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CustomBottomDialogListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<DialogItemData> mListItems;
	/**
	 * Null unless the three-argument constructor is used; without it, row taps do not dismiss
	 * anything.
	 */
	CustomBottomDialog mDialog;

	public CustomBottomDialogListAdapter(Context mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mListItems = new ArrayList<DialogItemData>();
	}

	public CustomBottomDialogListAdapter(Context mContext, List<DialogItemData> items) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mListItems = items;
	}

	public CustomBottomDialogListAdapter(Context mContext, CustomBottomDialog dialog, List<DialogItemData> items) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mListItems = items;
		mDialog = dialog;
	}

	public void setItems(List<DialogItemData> items) {
		this.mListItems = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mListItems != null ? mListItems.size() : 0;
	}

	@Override
	public Object getItem(int idx) {
		return (mListItems != null && mListItems.size() > idx) ? mListItems.get(idx) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared field holding the holder of the row bound most recently.
	 */
	ItemViewHolder viewHolder;

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final DialogItemData item = mListItems.get(pos);
		final View itemView;
		if (convertView == null) {
			itemView = mInflater.inflate(R.layout.custom_bottom_dialog_list_item, null);

			viewHolder = new ItemViewHolder();
			viewHolder.selectorView = itemView.findViewById(R.id.selector);
			viewHolder.titleView = (TextView) itemView.findViewById(R.id.title_tv);
			viewHolder.switchView = (SwitchButton) itemView.findViewById(R.id.switcher);
			viewHolder.arrowView = (ImageView) itemView.findViewById(R.id.arraw_iv);
			viewHolder.secondArrowView = (ImageView) itemView.findViewById(R.id.arraw_iv1);
			itemView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
			itemView = convertView;
		}
		// DialogSwitchItemData and DialogRadioData are tested before the base type, since both
		// extend it.
		if (item instanceof DialogSwitchItemData) {
			viewHolder.switchView.setVisibility(View.VISIBLE);
			viewHolder.selectorView.setVisibility(View.GONE);
			// A spannable title takes precedence over the plain title.
			if (item.spannableTitle != null) {
				viewHolder.switchView.setText(item.spannableTitle);
			} else {
				viewHolder.switchView.setText(item.title);
			}
			// The listener is cleared before setChecked so restoring a recycled row's state does
			// not fire the previous item's listener.
			viewHolder.switchView.setOnCheckedChangeListener(null);
			viewHolder.switchView.setChecked(((DialogSwitchItemData) item).checked);
			viewHolder.switchView.setOnCheckedChangeListener(((DialogSwitchItemData) item).checkedChangeListener);
		} else if (item instanceof DialogRadioData) {
			viewHolder.switchView.setVisibility(View.GONE);
			viewHolder.selectorView.setVisibility(View.VISIBLE);
			viewHolder.titleView.setText(item.title);
			viewHolder.arrowView.setVisibility(View.GONE);
			// The second arrow marks the checked option.
			if (((DialogRadioData) item).checked) {
				viewHolder.secondArrowView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.secondArrowView.setVisibility(View.GONE);
			}
			viewHolder.selectorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Listener first, then a refresh, then dismissal; the refresh redraws rows
					// from the items' checked flags, which the listener may have changed.
					item.clickListener.onClick(v);
					notifyDataSetChanged();
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
		} else {
			viewHolder.switchView.setVisibility(View.GONE);
			viewHolder.selectorView.setVisibility(View.VISIBLE);
			viewHolder.arrowView.setVisibility(View.VISIBLE);
			viewHolder.secondArrowView.setVisibility(View.GONE);
			if (item.spannableTitle != null) {
				viewHolder.titleView.setText(item.spannableTitle);
			} else {
				viewHolder.titleView.setText(item.title);
			}
			viewHolder.selectorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Plain rows dismiss before calling the listener, the reverse of the radio
					// order.
					if (mDialog != null) {
						mDialog.dismiss();
					}
					item.clickListener.onClick(v);
				}
			});
		}
		return itemView;
	}

	private class ItemViewHolder {
		public View selectorView;
		public TextView titleView;
		public SwitchButton switchView;
		public ImageView arrowView;
		public ImageView secondArrowView;
	}
}
