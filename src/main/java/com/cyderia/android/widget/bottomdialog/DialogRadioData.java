/*
 * Radio-row model adding a checked flag, which shows the second arrow.
 */
package com.cyderia.android.widget.bottomdialog;

public class DialogRadioData extends DialogItemData {
	public boolean checked;
	public int index;
}
