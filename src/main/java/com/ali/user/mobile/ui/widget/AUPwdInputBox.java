/*
 * Password input box built on AUInputBox that inflates its own layout and adds two toggle views
 * that switch the text between masked and plain display. After the base class's afterInflate,
 * showPwdListener looks up the toggles and wires showPwd's click to setPwdTransform, which masks
 * the text, and hidePwd's click to setPwdVisible, which shows it. Each switch hides the toggle
 * just used, shows the other one and reports the new state to the optional listener.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.utils.FontUtil;

/**
 * 带有显示密码功能的密码输入框
 */
public class AUPwdInputBox extends AUInputBox {
	private PasswordVisibleStateChangeListener mPasswordVisibleStateChangeListener;

	public AUPwdInputBox(Context context) {
		super(context);
	}

	public AUPwdInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void inflateLayout(Context context) {
		// Attaches the layout to this view, and the lookups that follow fill the base-class
		// fields, so the layout must provide each of these ids for the later calls on them to
		// work.
		LayoutInflater.from(context).inflate(R.layout.au_pwdinputbox, this, true);
		mInputContent = (EditText)findViewById(R.id.content);
		mInputName = (TextView)findViewById(R.id.contentName);
		mClearButton = (TextView)findViewById(R.id.clearButton);
		mSpecialFuncImgButton = (ImageButton)findViewById(R.id.specialFuncImgButton);
	}

	@Override
	protected void afterInflate() {
		super.afterInflate();
		// Runs after the base setup so the toggle views and the clear button, all taken from the
		// inflated layout, are looked up before listeners and fonts are applied to them.
		showPwdListener();
	}
	
	private void showPwdListener() {
		hidePwd = (TextView)findViewById(R.id.hidePwd);
		hidePwd.setTypeface(FontUtil.getDefaultFont());
		showPwd = (TextView)findViewById(R.id.showPwd);
		showPwd.setTypeface(FontUtil.getDefaultFont());
		showPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPwdTransform();
			}
		});
		hidePwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPwdVisible();
			}
		});
		mClearButton.setTypeface(FontUtil.getDefaultFont());
	}
	
	public void setPwdTransform() {
		// Masks the text; an IllegalArgumentException from the switch is swallowed so the toggles
		// and listener are still updated.
		try{
			mInputContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}catch(IllegalArgumentException e){
		}
    	// Places the caret at the end of the current text after the display change.
    	mInputContent.setSelection(mInputContent.getText().length());
    	showPwd.setVisibility(View.GONE);
    	hidePwd.setVisibility(View.VISIBLE);
    	if (mPasswordVisibleStateChangeListener != null) mPasswordVisibleStateChangeListener.onPasswordVisible(false);
    }
    
    public void setPwdVisible() {
    	try{
    		mInputContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    	}catch(IllegalArgumentException e){
    	}
    	mInputContent.setSelection(mInputContent.getText().length());
    	hidePwd.setVisibility(View.GONE);
    	showPwd.setVisibility(View.VISIBLE);
    	if (mPasswordVisibleStateChangeListener != null) mPasswordVisibleStateChangeListener.onPasswordVisible(true);
    }
    
    /**
     * 设置显示密码状态改变监听器
     * @param passwordVisibleStateChangeListener
     */
    public void setPasswordVisibleStateChangeListener(PasswordVisibleStateChangeListener passwordVisibleStateChangeListener) {
    	// Replaces any earlier listener; passing null stops the notifications, since both switch
    	// methods check for null.
    	mPasswordVisibleStateChangeListener = passwordVisibleStateChangeListener;
    }
    
    /**
     * 密码显示状态改变监听接口
     */
    public interface PasswordVisibleStateChangeListener {
		/**
		 * 密码显示状态改变
		 * @param visible 密码可见与否
		 */
		void onPasswordVisible(boolean visible);
    }
}
