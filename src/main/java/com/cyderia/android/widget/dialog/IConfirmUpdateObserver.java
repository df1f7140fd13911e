/*
 * Callbacks from ConfirmUpdateDialog: one per button, plus dismissal without a button choice.
 */
package com.cyderia.android.widget.dialog;

public interface IConfirmUpdateObserver {

	public void onUserSelectUpdateNow();

	public void onUserSelectNextTime();

	public void onUserSelectExitApp();

	public void onUpdateDialogDissmiss();

}
