/*
 * Base row model holding a title, an optional styled title and a click action.
 */
package com.cyderia.android.widget.bottomdialog;

import android.text.SpannableString;
import android.view.View;

public class DialogItemData {
	public String title;

	public View.OnClickListener clickListener;
	public SpannableString spannableTitle;
}
