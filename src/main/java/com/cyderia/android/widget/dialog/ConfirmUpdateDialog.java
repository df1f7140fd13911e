/*
 * Update prompt that lists update notes and offers "update now" plus either "exit app" or "next
 * time", reporting the choice to an IConfirmUpdateObserver. The order is setObserver,
 * setUpdateInfo, buildDialog, then show, which configureAndShow and showUpdateDialog follow. Each
 * button listener sets userChose before dismissing, so the dismiss listener reports a plain
 * dismissal only when no button closed the dialog.
 */
package com.cyderia.android.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.cyderia.android.widget.R;

import java.util.List;

public class ConfirmUpdateDialog extends CPCustomDialog {

	IConfirmUpdateObserver observer;
	private List<String> items;
	private Boolean exitOnCancel;
	
	/**
	 * Set by any button before it dismisses, so the dismiss listener can tell a button choice from
	 * another close.
	 */
	boolean userChose = false;
	
	OnClickListener updateNowListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	userChose = true;
            dialog.dismiss();
            observer.onUserSelectUpdateNow();
        }
    };
    
    OnClickListener nextTimeListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	userChose = true;
            dialog.dismiss();
            observer.onUserSelectNextTime();
        }
    };
    
    OnClickListener exitListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	userChose = true;
            dialog.dismiss();
            observer.onUserSelectExitApp();
        }
    };

    OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		public void onDismiss(DialogInterface dialog) {
			if (!userChose) {
				observer.onUpdateDialogDissmiss();
			}
		}
	};
	
	
	public ConfirmUpdateDialog(Context context, int theme) {
		super(context, theme);
	}
	
	
	public void setObserver(IConfirmUpdateObserver observer) {
		this.observer = observer;
	}
	
	public void setUpdateInfo(List<String> items, boolean exitOnCancel) {
		this.items = items;
		this.exitOnCancel = exitOnCancel;
	}
	
	public void buildDialog() {
		// Without items nothing is built, and a later show() displays a dialog with no layout.
		if (items == null) return;
  	Builder builder = new Builder(context);
  	
  	// A null message makes applyLayout show the item list set as content view.
  	builder.setTitle(R.string.update_dialog_title).setMessage((String)null);
  	
  	builder.setItems(items.toArray(new String[items.size()]));
  	
  	// exitOnCancel is unboxed, so setUpdateInfo must have run; it also set items, so the null
  	// check above covers this.
  	if (exitOnCancel) {
    	builder.setNegativeButton(R.string.update_exit_app, exitListener);
    	builder.setPositiveButton(R.string.update_now, updateNowListener);
  	} else {
    	builder.setNegativeButton(R.string.update_next_time, nextTimeListener);
    	builder.setPositiveButton(R.string.update_now, updateNowListener);
  	}
  	
  	builder.applyLayout(this, R.layout.update_dialog);
  	// Not cancelable, so Back or an outside touch cannot close it; only the buttons or code can.
  	this.setCancelable(false);
  	this.setOnDismissListener(dismissListener);
	}
	
	public ConfirmUpdateDialog configureAndShow(ConfirmUpdateDialog dialog, List<String> updateInfos, boolean exitOnCancel, IConfirmUpdateObserver observer) {
		dialog.setObserver(observer);
		dialog.setUpdateInfo(updateInfos, exitOnCancel);
		dialog.buildDialog();
		dialog.show();
		return dialog;
	}
	
	public static ConfirmUpdateDialog showUpdateDialog(Context context, List<String> updateInfos, boolean exitOnCancel, IConfirmUpdateObserver observer) {
		ConfirmUpdateDialog dialog = new ConfirmUpdateDialog(context,
				R.style.CPCustomDialog);
		return dialog.configureAndShow(dialog, updateInfos, exitOnCancel, observer);
	}

}
