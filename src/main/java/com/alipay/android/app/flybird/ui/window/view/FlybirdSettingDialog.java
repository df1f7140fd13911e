/*
 * Shows a password dialog over the calling Activity, using either a simple digit widget or a plain
 * text field depending on simpleMode. On submit it RSA-encrypts the entered value into the
 * caller's params object, wraps that in a "/setting/save" action, parses it with FlybirdActionType
 * and hands it to the local view page, then dismisses itself. Cancel, the close icon and the back
 * key instead dismiss the dialog and finish the local view operation.
 */
package com.alipay.android.app.flybird.ui.window.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alipay.android.app.assist.MspAssistUtil;
import com.alipay.android.app.encrypt.Rsa;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdLocalViewOperation;
import com.alipay.android.app.flybird.ui.window.widget.FlybirdSimplePassword;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.ui.quickpay.util.UIPropUtil;
import com.alipay.android.app.util.GlobalExcutorUtil;
import com.alipay.android.app.util.ResUtils;

/**
 * 设置界面dialog
 */
public class FlybirdSettingDialog extends Dialog {
    private boolean             simpleMode        = false;
    private FlybirdLocalViewPage localViewPage    = null;
    private View                contentView       = null;

    private EditText            pwdEditText       = null;
    private FlybirdSimplePassword simplePassword    = null;
    
    /**
     * Owned by the caller and filled in place by submitPassword with encryptType and spwd or pwd;
     * when it is null, submit does nothing.
     */
    private JSONObject params = null;
    private Activity activity;
    private FlybirdLocalViewOperation localViewOperation;

    public interface AutoSubmitInterface{

        /** 执行自动下单 **/
        void doAutoSubmit();
        
        void close();
    }
    
    /**
     * Handed to the simple password widget so it can submit or dismiss this dialog itself.
     */
    private FlybirdSettingDialog.AutoSubmitInterface autoSubmitCallback = new FlybirdSettingDialog.AutoSubmitInterface() {
        
        @Override
        public void doAutoSubmit() { 
            submitPassword();
        }

        @Override
        public void close() {
            dismiss();
        }
    };
    
    /**
     * context must be an Activity, since it is cast and later used to inflate views and to post
     * the dismiss back to the UI thread.
     */
    public FlybirdSettingDialog(Context context, boolean b, JSONObject p, FlybirdLocalViewPage localViewPage, FlybirdLocalViewOperation opts) {
        super(context, ResUtils.getStyleId("SettingDialog"));
        
        getWindow().setBackgroundDrawableResource(ResUtils.getDrawableId("flybird_dark_transparent"));
        activity = (Activity) context;
        simpleMode = b;
        params = p;
        this.localViewPage = localViewPage;
        this.localViewOperation = opts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        contentView = View.inflate(activity, ResUtils.getLayoutId("flybird_setting_dialog_layout"), null);
        setContentView(contentView);
        this.bindViews(this.contentView);
        // Keeps the system soft keyboard hidden when the window opens; the text field shows
        // MspAssistUtil's keyboard instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void bindViews(final View root) {
        this.pwdEditText = (EditText) root.findViewById(ResUtils.getId("input_et_password"));
        this.simplePassword = (FlybirdSimplePassword) root.findViewById(ResUtils.getId("spwd_input"));
        this.simplePassword.setmDecoView(getWindow().getDecorView());
        this.simplePassword.setmSubmitInterface(this.autoSubmitCallback);
        // Focus and click both hide the system keyboard and show MspAssistUtil's keyboard, so
        // whichever event comes first, the same keyboard ends up shown.
        pwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UIPropUtil.hideSoftInput(FlybirdSettingDialog.this.pwdEditText);
                MspAssistUtil.showMspKeyBoard(pwdEditText, false,
                    root.findViewById(ResUtils.getId("setting_dialog_container")),
                    getWindow().getDecorView(),true);
            }
        });
        pwdEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIPropUtil.hideSoftInput(FlybirdSettingDialog.this.pwdEditText);
                MspAssistUtil.showMspKeyBoard(pwdEditText, false,
                    root.findViewById(ResUtils.getId("setting_dialog_container")),
                    getWindow().getDecorView(),true);
            }
        });
        // simpleMode decides which of the two inputs is visible and which one clearPassword and
        // submitPassword read; in simple mode the button_item view is hidden as well.
        if (simpleMode) {
            pwdEditText.setVisibility(View.GONE);
            simplePassword.setVisibility(View.VISIBLE);
            root.findViewById(ResUtils.getId("button_item")).setVisibility(View.GONE);
        } else {
            pwdEditText.setVisibility(View.VISIBLE);
            simplePassword.setVisibility(View.GONE);
            pwdEditText.requestFocus();
        }
        
        Button cancel = (Button)root.findViewById(ResUtils.getId("button_cancel"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog and also finishes the local view operation, so cancelling
                // closes more than this dialog.
                dismiss();
                localViewOperation.finish();
            }
        });
        ImageView close = (ImageView) root.findViewById(ResUtils.getId("dialog_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                localViewOperation.finish();
            }
        });
        Button ok = (Button)root.findViewById(ResUtils.getId("button_ok"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
                
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Back is consumed: the operation is finished and the dialog dismissed without Dialog's
        // own back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            localViewOperation.finish();
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears only the input that simpleMode makes active; the text field is cleared instead when
     * simplePassword is null.
     */
    public void clearPassword() {
        if (simpleMode && simplePassword != null) {
            simplePassword.getEditText().setText("");
        } else if (pwdEditText != null) {
            pwdEditText.setText("");
        }
    }

    private void submitPassword() {
        // Encryption and action handling run on GlobalExcutorUtil's executor; only the dismiss is
        // posted back to the UI thread through the Activity.
        GlobalExcutorUtil.execute(new Runnable() { 
            @Override
            public void run() {
                if(params != null) {
                    // encryptType is put before the empty-input checks, so an empty input returns
                    // with that key already added and the dialog still open.
                    params.put("encryptType", "RSA");
                    // 数字
                    if (simpleMode) {
                        String spwd = simplePassword.getInputText();
                        if (TextUtils.isEmpty(spwd)) {
                           
                            return ;
                        }
                        // The digit value goes under "spwd" and the text value under "pwd", each
                        // encrypted with GlobalConstant.RSA_PUBLIC_KEY.
                        params.put("spwd", Rsa.encrypt(spwd, GlobalConstant.RSA_PUBLIC_KEY));
                    } else { //字母密码等
                        String pwd = pwdEditText.getEditableText().toString();
                        if (TextUtils.isEmpty(pwd)) {
                        	
                            return ;
                        }
                        params.put("pwd",  Rsa.encrypt(pwd, GlobalConstant.RSA_PUBLIC_KEY)); 
                    }
                    // parseAction reads the nested action object: "/setting/save" has no
                    // parentheses, no "act" key and no "loc", so it becomes one Submit event, and
                    // getJson holds the whole object including params.
                    JSONObject employee = new JSONObject("{\"action\":{\"name\":\"/setting/save\"}}");
                    employee.put("params", params);
                    FlybirdActionType at = new FlybirdActionType();
                    at.parseAction(employee);
                    // handleAction is called before the dismiss is posted, so the page gets the
                    // action while the dialog is still showing.
                    localViewPage.handleAction(at);
                    // 关闭设置窗口
                    activity.runOnUiThread(new Runnable() {
                    
                    @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }
        });
    }
}
