/*
 * Shows an SSO login confirmation view in an Android Dialog with a system-alert window, sized to
 * the screen width and to the screen height minus the status bar. The constructor builds the
 * dialog and picks the content view. Show sets the content, shows the dialog and installs a
 * one-shot forwarder to the caller's cancel listener. The caller's listener sits in a field that
 * is read when a cancel happens, so it may be set before or after Show. isShowing gates dismiss,
 * so dismiss only acts after Show.
 */
package com.taobao.android.ssologinwrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.taobao.android.ssologinwrapper.utils.Utils;

public class SsoLoginConfirmDialog {
    
    private Context applicationContext;

	private int mWidth;
    private int mHeight;

    private Dialog mDialog;
    private SsoLoginConfirmView mContentView;
    private DialogInterface.OnCancelListener mCancelListener;
    
    private boolean isShowing;
    public SsoLoginConfirmDialog(Context context, SsoLoginConfirmView mConfirmView) {
        applicationContext = context.getApplicationContext();
        // The style id is looked up by name at runtime in the host app's package rather than
        // through a generated R constant.
        int layoutId = applicationContext.getResources().getIdentifier("SsoDialog", "style", applicationContext.getPackageName());
        mDialog = new Dialog(context, layoutId);
        // TYPE_SYSTEM_ALERT puts the window above ordinary app windows; Android requires the host
        // app to hold the system alert window permission for this type.
        mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mDialog.setCanceledOnTouchOutside(false);
        
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Home and unknown key codes both close the dialog and are reported as a cancel;
                // returning true consumes them, while other keys such as Back fall through to the
                // Dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_HOME ||  keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                    SsoLoginConfirmDialog.this.dismiss();
                    if (mCancelListener != null) {
						mCancelListener.onCancel(dialog);
					}
                    return true;
                }
                return false;
            }
        });
        
        // With no view supplied, a default confirmation view is built on the application context.
        if (mConfirmView == null) {
            mContentView = new SsoLoginConfirmView(applicationContext);
        } else {
            mContentView = mConfirmView;
        }
        
        // init padding to 0 for full width.
        int padding = 0;
        // Zero padding lets the content reach the full window width.
        mContentView.setPadding(padding, padding, padding, padding);
        
        mWidth = applicationContext.getResources().getDisplayMetrics().widthPixels ;
        int statusBarHeight = Utils.getStatusBarHeight(context);

        // Example: with a 1920 px tall display and a 75 px status bar, the content height is 1845.
        mHeight = applicationContext.getResources().getDisplayMetrics().heightPixels - statusBarHeight;
    }

    public void Show() {
        if (mDialog != null && mContentView != null) {

            // Layout params already set on the view take precedence over the full-screen default.
            if (mContentView.getLayoutParams() == null) {
                mDialog.setContentView(mContentView, new RelativeLayout.LayoutParams(
                        mWidth, mHeight));
            } else {
                mDialog.setContentView(mContentView, mContentView.getLayoutParams());
            }

            // A failing show is only printed, and isShowing is still set, so a later dismiss still
            // runs.
            try {
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            isShowing = true;
            
            // The forwarder removes itself after it fires once, so each cancel is reported at most
            // once until Show installs it again.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mCancelListener != null) {
                        mCancelListener.onCancel(dialog);
                    }
					mDialog.setOnCancelListener(null);
                }
            });

        }
    }
    
    public void dismiss(){
        if (mDialog != null && isShowing) {
        	// The forwarder is detached first, so nothing is passed to the caller's cancel
        	// listener once dismiss has run.
        	mDialog.setOnCancelListener(null);
        	try {
        		mDialog.dismiss();
			} catch (Exception e) {
			}
            isShowing = false;
        }
    }
    
    /**
     * A non-null listener is only stored; it takes effect through the forwarder installed by Show
     * and through the key handler. A null listener also detaches the forwarder.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener){
        mCancelListener = listener;
        if (mCancelListener == null && mDialog != null) {
			mDialog.setOnCancelListener(null);
		}
    }

    public SsoLoginConfirmView getContentView() {
        return mContentView;
    }
    
    /**
     * This reaches the wrapped Dialog, so it governs Back-key cancelling; it does not affect the
     * Home and unknown keys caught above.
     */
    public void setCancelable(boolean cancelable) {
		if (mDialog != null) {
			mDialog.setCancelable(cancelable);
		}
    }
}
