/*
 * Shared base for login screens that take an account and a password. onAttach prepares the
 * LoginBusiness and a main-looper handler. afterViews runs after a subclass has set its input
 * widgets; it wires the click listeners, the account watcher and the empty-field checker, then
 * applies any appearance settings from AliUserLogin. Editing the account clears per-login data in
 * mLoginParam through cleanData, and onDestroy detaches the listeners and releases the checker.
 * Subclasses supply the login type, which picks the button shadow, and the scroll height
 * adjustment.
 */
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.base.BaseFragment;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.biz.LoginBusiness;
import com.ali.user.mobile.login.filter.LoginResultFilter;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.ui.helper.MySafeHandler;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.TextStyle;
import com.ali.user.mobile.ui.widget.AUAccountAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUPwdInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.ScrollListener;
import com.ali.user.mobile.ui.widget.validator.EditTextHasNullChecker;

public abstract class CommonLoginFragment extends BaseFragment implements View.OnClickListener,LoginResultFilter {
    protected AUAutoCompleteTextView mAccountCompleteTextView;
    protected AUPwdInputBox mPasswordInputBox;
    protected EditText mPasswordInput;
    protected AUAccountAutoCompleteTextView mAccountInputView;
    protected TextView mLoginFindPwd;
    protected String mCurrentSelectedAccount;
    protected EditTextHasNullChecker mHasNullChecker;
    protected Button mLoginButton;
    protected boolean isDropdownAccount;
    protected LinearLayout mLoginButtonLayout;
    /**
     * Created up front, so cleanDataHodler always has an object whose scene, token and
     * externParams it can clear on account edits.
     */
    protected LoginParam mLoginParam = new LoginParam();
    private TextWatcher mAccountTextWatcher;
    protected AUTitleBar mTitleBar;
    protected LoginBusiness mLoginBusiness;
    protected LinearLayout mLogoContainer;
    protected ImageView mArrowDownView;
    protected TextView mRegistNewTV;
    protected View mScreenView;
    protected TextView mSwitchUserLogin;
    protected boolean alipayAccountInTaoFragment = false;
    protected View mViewContainers;
    protected MySafeHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHasNullChecker = new EditTextHasNullChecker();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mScreenView = activity.findViewById(R.id.loginContainer);
        // Created only when absent, and onResume repeats the check, so an existing LoginBusiness
        // is kept rather than replaced.
        if(mLoginBusiness == null){
            mLoginBusiness = new LoginBusiness(mAttachedActivity,this);
        }
        // A new handler is made on every attach and is bound to the main looper, so posted scroll
        // work runs on the UI thread.
        handler  = new MySafeHandler(activity, Looper.getMainLooper());
    }
    
    @Override
    public void onResume(){
        super.onResume();
        if(mLoginBusiness == null){
            mLoginBusiness = new LoginBusiness(mAttachedActivity,this);
        }
    }

    @Override
    protected void afterViews() {
        mArrowDownView = mAccountCompleteTextView.getDownArrowView();
        mAccountInputView = mAccountCompleteTextView.getInputView();
        mPasswordInput = mPasswordInputBox.getEtContent();
        mPasswordInputBox.addScrollListenerTextWatcher(new ScrollListener() {
            @Override
            public void scroll() {
            	// After each password-box scroll, the height adjustment is posted to run 200 ms
            	// later on the main-looper handler instead of inside the listener.
            	handler.postDelayed(new Runnable(){

					@Override
					public void run() {
						setScrollerHight();
					}
            		
            	}, 200);
            }
        });
        // 给切换用户，忘记密码注册等添加相应的监听器
        if (mSwitchUserLogin != null) {
            mSwitchUserLogin.setOnClickListener(this);
        }
        if (mLoginFindPwd != null) {
            mLoginFindPwd.setOnClickListener(this);
        }
        if (mRegistNewTV != null) {
            mRegistNewTV.setOnClickListener(this);
        }
        // mAccountCompleteTextView, mPasswordInputBox, mLoginButton and mTitleBar are used without
        // null checks. Subclasses must set them before afterViews runs, unlike the optional links
        // above.
        mLoginButton.setOnClickListener(this);
        mTitleBar.setBackButtonListener(this);
        mTitleBar.setRightButtonListener(this);
        initViewChain();
        mAccountInputView.setDropDownHeight(LayoutParams.WRAP_CONTENT);
        mAccountInputView
        .setDropDownBackgroundResource(R.drawable.aliuser_history_user_down);
        // Suggestions appear after one typed character.
        mAccountInputView.setThreshold(1);
        // The watcher is built once and kept in a field, so onDestroy can remove the same
        // instance.
        if(mAccountTextWatcher == null){
        mAccountTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Runs before every change to the account text. Each edit therefore clears scene,
                // token and _ap_action unless the login came from register or password recovery.
                cleanData();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An account picked from the dropdown cannot be edited piece by piece: the first
                // edit clears the whole field and the selected account, and restores the default
                // password hint. The flag is reset before s.clear(), so the change that clear()
                // itself fires passes through without clearing again.
                if (isDropdownAccount) {
                    isDropdownAccount = false;
                    mCurrentSelectedAccount = "";
                    s.clear();
                    mPasswordInput.setHint(mAttachedActivity.getResources().getString(R.string.inputPwdHint));
                    alipayAccountInTaoFragment = false;
                }
            }
        };
        }
        mAccountInputView.addTextChangedListener(mAccountTextWatcher);
        LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        // With no appearance extensions set, the layout defaults are left untouched.
        if(mAppreanceExtentions != null){
      	  if(!mAppreanceExtentions.needRegister()){
      		  mRegistNewTV.setVisibility(View.GONE);
      	  }else{
      		  mRegistNewTV.setVisibility(View.VISIBLE);
      		  if(mAppreanceExtentions.getRegisterStyle() != null){
  				TextStyle textStyle = mAppreanceExtentions.getRegisterStyle();
  				try{
  					//setTextColor
  					mRegistNewTV.setTextColor(textStyle.textColor);
  					//setTextBackground
  					if(textStyle.textBackground>0){
  						mRegistNewTV.setBackgroundResource(textStyle.textBackground);
  					}
  				}catch(Exception e){
  					e.printStackTrace();
  				}
      		  }
      	  }
      	  // A custom hint or button text applies only when it is non-empty; null or empty keeps
      	  // the layout text.
      	  if(!TextUtils.isEmpty(mAppreanceExtentions.getPasswordInputHint())){
      		 mPasswordInputBox.setHint(mAppreanceExtentions.getPasswordInputHint());
      	  }
      	  if(!TextUtils.isEmpty(mAppreanceExtentions.getLoginButtonText())){
      		  mLoginButton.setText(mAppreanceExtentions.getLoginButtonText());
      	  }
      	  if(!mAppreanceExtentions.needLoginTitle()){
      		  mTitleBar.setVisibility(View.GONE);
      	  }
      	  if(!mAppreanceExtentions.needHelp()){
      		  mTitleBar.setSwitchContainerVisiable(false);
      	  }else{
      		  mTitleBar.setSwitchContainerVisiable(true);
      	  }
        }
        // The base class afterViews runs last, after all the wiring here.
        super.afterViews();
    }

    public abstract void setScrollerHight();

    public abstract LoginType getLoginType();

    private void cleanDataHodler() {
        if(mLoginParam != null){
            // Scene, token and _ap_action are kept when the param came from register or password
            // recovery. Otherwise all three are cleared, and the removal is skipped when
            // externParams is null.
            if (!mLoginParam.isFromRegister && !mLoginParam.isFoundPassword) {
                mLoginParam.scene = null;
                mLoginParam.token = null;
                if (null != mLoginParam.externParams) {
                    mLoginParam.externParams.remove("_ap_action");
                }
            }
        }
    }

    protected void cleanData() {
        cleanDataHodler();
    }

    @Override
    public void onPwdError() {
        if (mPasswordInputBox != null) {
            mPasswordInputBox.setText("");
        }
    }

    @Override
    public void onShowFindPwdInAlert(){
    	
    }
   

    private void initViewChain() {
        // init login view chain
        mHasNullChecker.addNeedEnabledButton(mLoginButton);
        if (mLoginButtonLayout != null) {
            final float scale = getResources().getDisplayMetrics().density;
            // The padding is 6 dp converted to pixels and truncated by the int cast below. For
            // example, density 2.0 gives 12 px, and density 2.625 gives 15.75, which the cast
            // turns into 15.
            float arg = 6 * scale;
            // ALIPAY_ACCOUNT logins get the alipay_shadow drawable; every other type gets
            // login_shadow2.
            if(getLoginType() == LoginType.ALIPAY_ACCOUNT){
                mHasNullChecker.addNeedChackPaddingLayout(
                        mLoginButtonLayout, (int) arg,
                        getResources().getDrawable(R.drawable.alipay_shadow));
            }else{
                mHasNullChecker.addNeedChackPaddingLayout(
                        mLoginButtonLayout, (int) arg,
                        getResources().getDrawable(R.drawable.login_shadow2));   
            }
        }
        // The checker is both registered with each input and attached as its text listener, so it
        // sees every change to the account and password text.
        mHasNullChecker.addNeedCheckView(mAccountInputView);
        mAccountInputView.addTextChangedListener(mHasNullChecker);
        mHasNullChecker.addNeedCheckView(mPasswordInput);
        mPasswordInput.addTextChangedListener(mHasNullChecker);
    }
    

    @Override
    public void onDestroy() {
        // All cleanup is guarded by the checker being non-null, and the checker is set to null at
        // the end, so a second onDestroy repeats none of it.
        if(mHasNullChecker!=null){
            if(this.mAccountInputView != null){
                mAccountInputView.removeTextChangedListener(mHasNullChecker);
            }
            if(this.mPasswordInput != null){
                this.mPasswordInput.removeTextChangedListener(mHasNullChecker);
            }
            if(this.mAccountTextWatcher != null){
            	this.mAccountInputView.removeTextChangedListener(mAccountTextWatcher);
            	mAccountTextWatcher = null;
            }
            mHasNullChecker.release();
            mHasNullChecker =null;
        }
        super.onDestroy();
    }
}
