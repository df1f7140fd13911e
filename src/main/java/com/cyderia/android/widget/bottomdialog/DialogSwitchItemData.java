/*
 * Switch-row model: initial checked state plus a listener attached after that state is applied.
 */
package com.cyderia.android.widget.bottomdialog;

import android.widget.CompoundButton;

public class DialogSwitchItemData extends DialogItemData {
	public boolean checked;
	public CompoundButton.OnCheckedChangeListener checkedChangeListener;
}
