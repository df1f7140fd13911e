/*
 * A FrameLayout that inflates the SSO confirmation layout into itself and finds its buttons, texts
 * and avatar image by resource name. It turns clicks into calls on an SsoLoginConfirmListener.
 * Every constructor runs initView before initEvent, because the click wiring needs the views to be
 * found first. setUserInfo fills in the nick and share-app text at once and loads the avatar image
 * on an AsyncTask. Getters hand out the inner views so callers can restyle or relabel them.
 */
package com.taobao.android.ssologinwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.sso.UserInfo;
import com.taobao.android.ssologinwrapper.remote.RemoteImageRequest;
import com.taobao.android.ssologinwrapper.utils.Utils;

public class SsoLoginConfirmView extends FrameLayout {
    /**
     * The listener is read when a click happens, so it may be set or replaced at any time after
     * construction; while it is null, clicks do nothing.
     */
    private SsoLoginConfirmListener mSsoLoginConfirmListener;
    
    public void setSsoLoginConfirmListener(SsoLoginConfirmListener listener){
        mSsoLoginConfirmListener = listener;
        
    }
    
    private ViewGroup ssoLoginLayout;
    private Button mCancelBtn;
    private Button mConfirmLoginBtn;
    private TextView mNickTv;
    private TextView mOtherAccountLoginTv;
    private ImageView mUserPicIv;
    private TextView mSsoInfoTv;
    private TextView mTitleTv;
    
    /**
     * Created on the first setUserInfo call and reused by later calls.
     */
    private RemoteImageRequest imageRequest;
    
    public SsoLoginConfirmView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initEvent();
    }
    
    public SsoLoginConfirmView(Context context) {
        super(context);  
        initView();
        initEvent();
    }

    public SsoLoginConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }
    
    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is resolved by name at runtime. Inflating with this view as the root attaches
        // the content to it, so ssoLoginLayout is this view itself.
        int layoutId = getContext().getResources().getIdentifier("sso_login_confirm", "layout", getContext().getPackageName());
        ssoLoginLayout = (ViewGroup)inflater.inflate(layoutId, this);
        mConfirmLoginBtn = (Button) Utils.findViewById(ssoLoginLayout, getContext(), "sso_btn_login");
        mCancelBtn = (Button) Utils.findViewById(ssoLoginLayout, getContext(), "sso_btn_cancel");
        mOtherAccountLoginTv = (TextView) Utils.findViewById(ssoLoginLayout, getContext(), "sso_tv_other_account");
        mUserPicIv = (ImageView) Utils.findViewById(ssoLoginLayout, getContext(), "sso_iv_account");
        mNickTv = (TextView) Utils.findViewById(ssoLoginLayout, getContext(), "sso_tv_nick");
        mSsoInfoTv = (TextView) Utils.findViewById(ssoLoginLayout, getContext(), "sso_tv_ssoinfo");
        mTitleTv = (TextView) Utils.findViewById(ssoLoginLayout, getContext(), "sso_tv_title");
       
    }
    
    private void initEvent(){
        // Three click targets map to three callbacks: confirm to onFinished, cancel to onCanceled,
        // and the other-account text to onChangeAccountLogin.
        mConfirmLoginBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (mSsoLoginConfirmListener != null) {
                    mSsoLoginConfirmListener.onFinished();
                }
            }
        });
        
        mCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSsoLoginConfirmListener != null) {
                    mSsoLoginConfirmListener.onCanceled();
                }
            }
        });
        
        mOtherAccountLoginTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSsoLoginConfirmListener != null) {
                    mSsoLoginConfirmListener.onChangeAccountLogin();
                }
            }
        });
    }
    
    /**
     * A null info is ignored, so the view keeps whatever it showed before.
     */
    public void setUserInfo(final UserInfo info){
        if (info != null) {
            if (imageRequest == null) {
                imageRequest = new RemoteImageRequest();
            }
            // With an empty photo URL no load starts, and any image already shown stays.
            if (!TextUtils.isEmpty(info.mPhotoUrl)) {
                new AsyncTask<Void, Void, Bitmap>() {

                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        // doInBackground runs off the main thread, so the network fetch happens
                        // there; onPostExecute runs on the main thread, where the ImageView may be
                        // touched.
                        return fetchBitmap(params);
                    }

                    protected void onPostExecute(Bitmap result) {
                        showBitmap(result);
                    };

                    protected Bitmap fetchBitmap(Void... params) {
                        return imageRequest.getRemoteBitMap(info.mPhotoUrl);
                    }

                    protected void showBitmap(Bitmap result) {
                        // A null bitmap leaves the current image. Each call with a URL starts its
                        // own task, and whichever task finishes last sets the image.
                        if (result != null) {
                            mUserPicIv.setImageBitmap(result);
                        }
                        super.onPostExecute(result);
                    }

                }.execute();
            }
            
            mNickTv.setText(info.mNick);            
            // An empty share-app name hides the info line; otherwise the line is shown with a
            // logged-in-at message built around that app name.
            if (TextUtils.isEmpty(info.mShareApp)) {
                mSsoInfoTv.setVisibility(View.GONE);
            } else{
                mSsoInfoTv.setVisibility(View.VISIBLE);
                mSsoInfoTv.setText("在" + info.mShareApp + "已登录");
            }
        }
    }
    
    /**
     * The getters return the views found in initView, letting callers such as onConfirmUIShowed
     * adjust text and styling before the dialog shows.
     */
    public TextView getTitleView(){
        return mTitleTv;
    }
    
    public Button getCancelView(){
        return mCancelBtn;
    }
    
    public TextView getAccountNameView(){
        return mNickTv;
    }
    
    public TextView getSsoInfoView(){
        return mSsoInfoTv;
    }
    
    public Button getLoginConfirmView(){
        return mConfirmLoginBtn;
    }
    
    public ImageView getLogoView(){
        return mUserPicIv;
    }

    public TextView getOtherAccountView() {
        return mOtherAccountLoginTv;
    }
    
	
}
