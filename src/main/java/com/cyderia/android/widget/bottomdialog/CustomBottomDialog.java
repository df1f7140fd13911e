/*
 * Builds a dialog pinned to the bottom of the screen whose item list is capped in height. The
 * Builder inflates the root layout (optionally swapping its children for a header and adding a
 * footer), stores it in contentView and sizes the window full-width at the bottom. attachItems
 * then inflates a ListView backed by the list adapter and appends it to that root, so createDialog
 * must run before attachItems. After show(), a posted task measures the dialog layout and clamps
 * its height to maxHeight.
 */
package com.cyderia.android.widget.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyderia.android.widget.R;

import java.util.List;

public class CustomBottomDialog extends Dialog implements Callback {
	public View contentView;
	Context context;
	/**
	 * Created during construction, so posted tasks run on the looper of the thread that built the
	 * dialog; only post is used here.
	 */
	Handler handler = new Handler(this);
	public int maxHeight = 0;

	public CustomBottomDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		// Example: a 1920 px screen at density 3 gives (1920 - 132) * 0.8 = 1430 px.
		maxHeight = (int) ((this.context.getResources().getDisplayMetrics().heightPixels - this.context.getResources()
				.getDisplayMetrics().density * 44) * 0.8);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public View getContentView() {
		return contentView;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	/**
	 * Convenience path: builds with no header or footer, attaches the items, shows the dialog and
	 * returns it.
	 */
	public static CustomBottomDialog showDialog(Context context, List<DialogItemData> items) {
		Builder builder = new Builder(context);
		CustomBottomDialog dialog = builder.createDialog();
		builder.attachItems(dialog, items);
		dialog.show();
		return dialog;
	}

	@Override
	public void show() {
		try {
			super.show();
			// Posting defers the measurement until after show() returns rather than running it
			// inside the call.
			handler.post(adjustHeightTask);
		} catch (Exception e) {
		}
	}

	private Runnable adjustHeightTask = new Runnable() {
		@Override
		public void run() {
			int dialogHeight;
			int screenHeight;
			float density;
			int headerHeight = 44; // Dp

			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			density = context.getResources().getDisplayMetrics().density;
			View layout = findViewById(R.id.dialog_layout);
			dialogHeight = layout.getMeasuredHeight();

			// Fall back to 80% of the screen height minus the header
			if (maxHeight == 0) {
				maxHeight = (int) ((screenHeight - headerHeight * density) * 0.8);
			}
			// Only shrinks: a layout shorter than maxHeight keeps its own height.
			if (dialogHeight > maxHeight) {
				layout.getLayoutParams().height = maxHeight;
				layout.requestLayout();
			}
		}
	};

	public static class Builder {
		protected Context context;
		View headerView;
		View footerView;
		/**
		 * Any nonzero value hides the first child of the inflated root layout.
		 */
		int hideFirstChild = 0;
		private CustomBottomDialogListAdapter adapter;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setFooterView(View footerView) {
			this.footerView = footerView;
			return this;
		}

		public Builder setHeaderView(View headerView) {
			this.headerView = headerView;
			return this;
		}

		public Builder setHideFirstChild(int visibility) {
			this.hideFirstChild = visibility;
			return this;
		}

		/**
		 * Does nothing for null or empty items. Casts dialog.contentView to LinearLayout, so the
		 * dialog must come from buildContent first; the list also overwrites this builder's
		 * footerView.
		 */
		public void attachItems(final CustomBottomDialog dialog, List<DialogItemData> items) {
			if (items != null && items.size() > 0) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ListView contentView = (ListView) inflater.inflate(R.layout.custom_bottom_dialog_list, null);
				contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				adapter = new CustomBottomDialogListAdapter(this.context, dialog, items);
				contentView.setAdapter(adapter);
				setFooterView(contentView);
				((LinearLayout) dialog.contentView).addView(footerView);
			}
		}

		public CustomBottomDialog createDialog() {
			CustomBottomDialog dialog = new CustomBottomDialog(this.context, R.style.bottomDialogStyle);

			return buildContent(dialog);
		}

		public CustomBottomDialog buildContent(final CustomBottomDialog dialog) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.custom_bottom_dialog, null);

			// Runs before the header check, so when a header replaces all children this hidden
			// child is removed anyway.
			if (hideFirstChild != 0 && layout.getChildCount() > 0) {
				layout.getChildAt(0).setVisibility(View.GONE);
			}
			if (headerView != null) {
				headerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}
				});
				// Drops every inflated child so the header becomes the sole first child.
				layout.removeAllViews();
				layout.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			if (footerView != null) {
				layout.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			// Stored so attachItems can append the item list to this root.
			dialog.contentView = layout;
			dialog.setContentView(layout);

			Window window = dialog.getWindow();

			// Bottom gravity with match-parent width and wrap-content height make the window a
			// full-width sheet along the screen's bottom edge.
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			return dialog;
		}
	}

}
