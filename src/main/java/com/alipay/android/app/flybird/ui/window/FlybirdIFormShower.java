/*
 * Base class for the window that hosts flybird forms: subclasses implement how a form view,
 * dialogs, loading and messages are shown and dismissed, and which Activity backs them. The shared
 * part is the activity field and two helpers that send a local broadcast carrying result 113.
 */
package com.alipay.android.app.flybird.ui.window;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alipay.android.app.base.pay.IActivityAdapter;
import com.alipay.android.app.flybird.ui.data.FlybirdDialogButton;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdOnFormEventListener;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.sys.IShower;

import java.util.List;

public abstract class FlybirdIFormShower extends IActivityAdapter implements IShower{

    /**
     * Must be assigned by the subclass before either send helper runs, since
     * LocalBroadcastManager.getInstance is given this Activity as its context.
     */
    protected Activity activity = null;

	/**
	 * 展示form窗口
	 */
	public abstract void showWindow(View formView, int layout, FlybirdWindowFrame windowFrame);

	/**
	 * 指定form窗口的类型
	 * @param layoutStyle 窗口样式
	 */
	public abstract void setWindowType(int layoutStyle);


	/**
	 * 设置表单事件监听
	 */
	public abstract void setFormEventListener(FlybirdOnFormEventListener formEventListener);

	/**
	 * 展示Loading
	 */
	public abstract void showLoading(String... loadingText);


	/**
	 * 显示信息
	 */
	public abstract void showMessage(String title, String confirm);

    /**
     * 展示对话框
     * @param title
     * @param message
     * @param ok
     * @param okType
     * @param cancel
     * @param cancelType
     */
    public abstract void showDialog(final String title, final String message,
                                    final String ok, final FlybirdActionType okType,
                                    final String cancel, final FlybirdActionType cancelType);

    public abstract void showDialogWithButtons(String title, String message, List<FlybirdDialogButton> dialogButtons);

	/**
	 * 关闭form窗口
	 */
	public abstract void dismissForm();


	/**
	 * 获取activity
	 */
	public abstract Activity getActivity();


	/**
	 * 获取form窗口视图
	 */
	public abstract View getContentView();

    /**
     * Empty hooks; subclasses override onShow and onHide when they need to react.
     */
    public void onShow() {

    }

    public void onHide() {

    }
    
    /**
     * 生物识别授权回调
     */
    protected void sendFingerprintAuthResult() {
    	// Sent only while fingerprint pay is enabled in GlobalContext, unlike the register helper
    	// below, which always broadcasts.
    	if(GlobalContext.getInstance().isFingerprintPayEnabled()) {
    		Intent intent = new Intent();
    		intent.setAction("fingerprint_authenticate_result");
    		intent.putExtra("result", 113);
    		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    	}
    }

    /**
     * 生物识别开通回调
     */
    protected void sendFingerprintRegisterResult() {
            // Same result code 113 under "result" as the authenticate helper, but on the register
            // action, so only receivers in this process registered for that action get it.
            Intent intent = new Intent();
            intent.setAction("msp.fp.register.broadcaster");
            intent.putExtra("result", 113);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
