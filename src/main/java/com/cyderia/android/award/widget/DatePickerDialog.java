/*
 * Shows a date-selection dialog and reports the user's choice to an IDatePickerObserver.
 * showDatePicker creates the dialog and calls showWith, which runs initView, attaches the
 * observer, and then shows the dialog. initView seeds today's date into a DatePicker, and the
 * nested Builder puts that picker inside the custom_dialog layout with cancel and confirm buttons.
 * The year, month and day fields follow each change in the picker, and confirm passes them to the
 * observer. After the dialog is shown, a task posted to the handler shrinks the content area if
 * the dialog is taller than the screen.
 */
package com.cyderia.android.award.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.award.R;

import java.util.Calendar;

/**
 * @brief 自定义对话框
 */

public class DatePickerDialog extends Dialog implements Handler.Callback {

	/**
	 * Used to inflate layouts, read resources and run the Activity check in show(), so it must be
	 * the hosting Activity for the dialog to appear.
	 */
	private Context context;
	private View dialogView;
	private DatePicker datePicker;
	/**
	 * Must be non-null before either button is pressed, because both listeners call it without a
	 * check.
	 */
	private IDatePickerObserver observer;

	public DatePickerDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setObserver(IDatePickerObserver observer) {
		this.observer = observer;
	}

	/**
	 * Builds the whole dialog and must run before show(): it inflates the picker layout, seeds the
	 * date, and passes the picker to Builder as content.
	 */
	private void initView() {
		LayoutInflater factoryView = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = factoryView.inflate(R.layout.date_picker_dialog, null);
		// Must come before datePicker.init, which takes year, month and day as its starting date.
		initDate();

		datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker datePicker, int pickedYear, int pickedMonth,
					int pickedDay) {

				// Keeps the fields in step with the picker so confirm reports the last date
				// chosen; month stays zero-based, as DatePicker supplies it.
				year = pickedYear;
				month = pickedMonth;
				day = pickedDay;
				DatePickerDialog.this.datePicker.updateDate(year, month, day);

			}
		});

		Builder builder = new Builder(context);
		builder.setTitle(context.getString(R.string.datepicker_title))
				.setMessage(null);
		builder.setContentView(dialogView);
		// Both text ids are positive, so create shows two separate buttons rather than the single
		// one_btn.
		builder.setNegativeButton(R.string.award_cancel, cancelListener);
		builder.setPositiveButton(R.string.award_confirm, confirmListener);
		// Fills this dialog in place instead of creating a new one.
		builder.create(DatePickerDialog.this);
	}

	/**
	 * Keeps the order the dialog needs: build the views, attach the observer, then show.
	 */
	public DatePickerDialog showWith(Context context, DatePickerDialog dialog,
			IDatePickerObserver observer) {
		dialog.initView();
		dialog.setObserver(observer);
		dialog.show();
		return dialog;
	}

	/**
	 * Entry point; the dialog uses the BWCustomDialog style.
	 */
	public static DatePickerDialog showDatePicker(Context context,
			IDatePickerObserver observer) {
		DatePickerDialog dialog = new DatePickerDialog(context,
				R.style.BWCustomDialog);
		return dialog.showWith(context, dialog, observer);
	}

	// 确定操作
	OnClickListener confirmListener = new OnClickListener() {
		// Here dialog is this DatePickerDialog, because Builder passes it to the listener, so
		// dismiss closes this dialog after the observer gets the stored date.
		public void onClick(DialogInterface dialog, int which) {
			dialogView.requestFocus();

			observer.onUserConfirmDate(year, month, day);
			dialog.dismiss();
		}
	};

	// 取消操作
	OnClickListener cancelListener = new OnClickListener() {
		// Notifies the observer first and then dismisses the dialog.
		public void onClick(DialogInterface dialog, int which) {
			observer.onUserCancel();
			dialog.dismiss();
		}
	};

	/**
	 * Current selection: initDate sets it from Calendar, and every picker change updates it.
	 */
	private int year;
	private int month;
	private int day;

	/**
	 * Margin in dp that adjustLayoutTask multiplies by display density; create replaces it with
	 * the builder's value.
	 */
	private int bottomMargin = 100;

	// Shrinks the content area when the dialog is taller than the screen minus the bottom margin
	private Runnable adjustLayoutTask = new Runnable() {

		@Override
		public void run() {
			// Reads measured heights, which stay zero until the views have been laid out, so the
			// task is posted from show() rather than run inline.
			int height = context.getResources().getDisplayMetrics().heightPixels;
			float scale = context.getResources().getDisplayMetrics().density;
			View dlgLayout = findViewById(R.id.dialog_layout);
			if (dlgLayout.getMeasuredHeight() > height - bottomMargin * scale) {

				View titleLayout = findViewById(R.id.title_layout);
				View wraperLayout = findViewById(R.id.content_wraper);
				View contentLayout = findViewById(R.id.content_layout);
				// For example, with height 1920, density 3 and bottomMargin 100 the threshold is
				// 1620; with title 150, wrapper 1300 and content 1200 this gives 1920 - (150 +
				// 100) - 120 - 300 = 1350, where 100 / 2.5 = 40 dp produces the 120.
				int maxHeight = (int) (height
						- (titleLayout.getMeasuredHeight() + (wraperLayout
								.getMeasuredHeight() - contentLayout
								.getMeasuredHeight()))
						- (int) (100 / 2.5f * scale) - bottomMargin * scale);
				ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
				contentParams.height = maxHeight;
			}
		}
	};

	/**
	 * Tied to the looper of the thread that builds the dialog; it is only used to post
	 * adjustLayoutTask, and handleMessage handles no messages.
	 */
	Handler handler = new Handler(this);

	private void initDate() {

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void show() {

		// Showing is skipped when the context is not an Activity or is finishing, and showWith
		// still returns the dialog unshown.
		if (context != null && context instanceof Activity
				&& !((Activity) context).isFinishing()) {

			super.show();
			// Posted after super.show so the task runs later, once the views have measured
			// heights.
			handler.post(this.adjustLayoutTask);
		}

	}

    /**
     * Collects texts, listeners and content, then create() inflates custom_dialog into an existing
     * DatePickerDialog; each setter returns the builder for chaining.
     */
    public static class Builder {

		public String title;
		public String message;
		public String positiveText;
		public String negativeText;
		public View contentView;
		public int iconResId;
		public DialogInterface.OnClickListener positiveListener;
		public DialogInterface.OnClickListener negativeListener;
		/**
		 * Copied to the dialog by create for use in adjustLayoutTask.
		 */
		public int bottomMargin = 100;
		public Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * A text id of 0 or less clears the text, and a null listener is replaced by one that only
		 * dismisses, so the listener is never null after this call.
		 */
		public Builder setPositiveButton(int positiveTextId,
				DialogInterface.OnClickListener listener) {
			if (positiveTextId > 0) {
				positiveText = (String) context.getText(positiveTextId);
			} else {
				positiveText = null;
			}
			if (listener == null) {
				positiveListener = new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};
			} else {
				positiveListener = listener;
			}
			return this;
		}

		public Builder setNegativeButton(int negativeTextId,
				DialogInterface.OnClickListener listener) {
			if (negativeTextId > 0) {
				negativeText = (String) context.getText(negativeTextId);
			} else {
				negativeText = null;
			}
			if (listener == null) {
				negativeListener = new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};
			} else {
				negativeListener = listener;
			}
			return this;
		}

		public DatePickerDialog create(final DatePickerDialog dialog) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(R.layout.custom_dialog, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the title text
			if (TextUtils.isEmpty(title)) {
				layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
			} else {
				((TextView) layout.findViewById(R.id.title)).setText(title);
			}

			// set the icon
			if (iconResId > 0x00FFFF00) {
				// iconResId stays 0 unless a caller sets the public field, and in that case this
				// icon branch is skipped.
				ImageView iconImage = (ImageView) layout
						.findViewById(R.id.content_img);
				iconImage.setVisibility(View.VISIBLE);
				iconImage.setImageResource(iconResId);
				TextView tv = (TextView) layout.findViewById(R.id.message);
				tv.setPadding(layout.getPaddingLeft(), 0,
						layout.getPaddingRight(), layout.getPaddingBottom());
			}

			// Build.VERSION.SDK holds the API level as a string; below 11, the two buttons get
			// left and right selector backgrounds.
			if (Float.parseFloat(Build.VERSION.SDK) < 11) {
				layout.findViewById(R.id.positive_btn).setBackgroundResource(
						R.drawable.btn_custom_dialog_button_left_selector);
				layout.findViewById(R.id.negative_btn).setBackgroundResource(
						R.drawable.btn_custom_dialog_button_right_selector);
			}
			// No button text hides every button, exactly one text shows the single one_btn, and
			// two texts show separate buttons, which is the case initView produces.
			if (TextUtils.isEmpty(negativeText)
					&& TextUtils.isEmpty(this.positiveText)) {
				layout.findViewById(R.id.positive_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.negative_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.one_btn).setVisibility(View.GONE);
			} else if (TextUtils.isEmpty(negativeText)
					|| TextUtils.isEmpty(positiveText)) {
				layout.findViewById(R.id.positive_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.negative_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.one_btn).setVisibility(View.VISIBLE);
				// The single button shows positiveText in red when it is non-null, and otherwise
				// shows the negative text in gray.
				if (this.positiveText != null) {
					TextView positiveTextView = (TextView) layout
							.findViewById(R.id.one_btn_text);
					positiveTextView.setText(this.positiveText);
					positiveTextView.setTextColor(context.getResources()
							.getColor(R.color.red));
				} else {
					TextView negativetextView = (TextView) layout
							.findViewById(R.id.one_btn_text);
					negativetextView.setText(negativeText);
					negativetextView.setTextColor(context.getResources()
							.getColor(R.color.gray_7));
				}
				
				// A click on the single button goes to positiveListener when one is set, and
				// otherwise to negativeListener.
				if(this.positiveListener != null){
				layout.findViewById(R.id.one_btn).setOnClickListener(
						new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
				}else
				{
					 ((TextView) layout.findViewById(R.id.one_btn_text)).setText(negativeText);
					 layout.findViewById(R.id.one_btn).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
									}
								});
				}
			} else {
				((TextView) layout.findViewById(R.id.positive_btn_text))
						.setText(this.positiveText);
				// Each button gets a click handler only when its listener exists.
				if (this.positiveListener != null) {
					layout.findViewById(R.id.positive_btn).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
				((TextView) layout.findViewById(R.id.negative_btn_text))
						.setText(negativeText);
				if (negativeListener != null) {
					layout.findViewById(R.id.negative_btn).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			}

			// Tests for null, not empty, so an empty string still keeps the bottom divider
			// visible.
			if (positiveText == null && negativeText == null) {
				layout.findViewById(R.id.content_divider_bottom)
						.setVisibility(View.GONE);
			}

			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content_layout))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content_layout))
						.addView(contentView);
			}

			// Passes the builder's margin on to adjustLayoutTask, which reads it once the dialog
			// is shown.
			dialog.bottomMargin = this.bottomMargin;
			dialog.setContentView(layout);
			return dialog;
		}

	}

}
