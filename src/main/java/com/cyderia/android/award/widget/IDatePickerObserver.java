/*
 * Callback for DatePickerDialog that receives the confirmed year, zero-based month and day, or a
 * cancel.
 */
package com.cyderia.android.award.widget;

public interface IDatePickerObserver {

	public void onUserConfirmDate(int year, int month, int day);

	public void onUserCancel();
}
