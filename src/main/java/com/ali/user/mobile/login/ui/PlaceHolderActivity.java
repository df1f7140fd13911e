/*
 * Hosts a login page in a full-screen WVUC web view and hands control back to the caller when the
 * user leaves. onCreate reads the token, URL and login extras from the launching intent and
 * appends a callback parameter to the URL. It then builds the web view and inflates the layout,
 * after which init configures the settings, attaches the two nested clients and loads the URL. The
 * clients hold the activity only weakly: they route navigation to UrlTokenLogin.handleUrl, update
 * the title bar and progress bar, and gate SSL errors with a dialog. The back key and the
 * title-bar back button both end in cancleOperation, and onDestroy tears the web view down at most
 * once.
 */
package com.ali.user.mobile.login.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.base.BaseActivity;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.security.biz.R;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Properties;

public class PlaceHolderActivity extends BaseActivity {
    /**
     * firstAlert and proceed together decide how onReceivedSslError reacts. A dialog appears while
     * firstAlert is true or after the user pressed the positive button, which sets proceed;
     * otherwise the error is cancelled without a dialog.
     */
    protected boolean firstAlert = true;
    protected boolean proceed = false;
    
    /**
     * When false, page titles reported by LoginWebChromeClient are not copied into the title bar.
     */
    public boolean allowReadTitle = true;
    /**
     * addCallBack appends this value as the callback parameter unless the URL already contains it.
     */
    protected final static String CALLBACK = "https://www.alipay.com/webviewbridge";
    private static String Tag = "login.PlaceHolderActivity";
    protected RelativeLayout mAPRelativeLayout;
    protected Context mContext;
    protected String mToken, mTokenType, mSecurityId, mScene,mLoginId,mLoginType;
    protected boolean isFromAccount;
    protected WVUCWebView mWebView;
    protected AUTitleBar mAPTitleBar;
    protected ProgressBar mProgressBar;
    protected Activity mActivity;
    protected String mUrl;
    protected WebUrlHelper urlHelper;
    /**
     * Keeps the web view teardown in onDestroy to one run; the finally block clears it even if
     * teardown throws.
     */
    protected boolean isWebviewAlive = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A missing extra leaves its field null; addCallBack passes a null URL through unchanged,
        // and webViewLoadUrl then skips loading it.
        try {
            mToken = getIntent().getStringExtra("token");
            mUrl = getIntent().getStringExtra("UrlKey");
            mUrl = addCallBack(mUrl);
            mSecurityId =  getIntent().getStringExtra("securityId");
            mLoginId =  getIntent().getStringExtra("UrlLoginId");
            mScene =  getIntent().getStringExtra("scene");
            isFromAccount = getIntent().getBooleanExtra("UrlFromAccount", false);
            mLoginType =  getIntent().getStringExtra("UrlLoginType");
            
            mTokenType =  getIntent().getStringExtra("tokenType");
        }catch (Exception e) {
            e.printStackTrace();
        }
        mContext = this;
        mActivity = this;
        urlHelper = new WebUrlHelper();
        // The web view must exist before afterSetContentView, because init adds it to the
        // container looked up there.
        createWebView();
        setContentView(R.layout.aliuser_basewebview);
        afterSetContentView();
    }

    private void afterSetContentView(){
    	mAPTitleBar = (AUTitleBar) findViewById(R.id.titleBar);
    	mAPRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_webview);
    	mProgressBar = (ProgressBar)findViewById(R.id.web_progress_bar);
    	init();
    	initBackButton();
    }
    
    /**
     * Back is always consumed (returns true) and cancels the page; every other key goes to the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
    	
    	boolean result = true;  
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
        	cancleOperation();
        }else{
        	result = super.onKeyDown(keyCode, event);    		
        }
        return result;  
    }     
    /**
     * Result 0 equals RESULT_CANCELED; the local broadcast tells listeners in the login flow that
     * the page was dismissed, before the activity finishes.
     */
    public void cancleOperation(){
    	setResult(0);
    	BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.webview.cancel"));
        finish();
    }
    
    public String addCallBack(String url) {
		if (url != null && url.indexOf(CALLBACK) < 0) {
			if (url.indexOf("?") > -1) {
				url += "&callback=" + CALLBACK;
			} else {
				url += "?callback=" + CALLBACK;
			}
		}
		return url;
	}

    /**
     * Match-parent parameters make the view fill the RelativeLayout it is added to later in init.
     */
    protected void createWebView() {
		mWebView = new WVUCWebView(this);
		RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(params);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	protected void init() {
		mAPRelativeLayout.addView(mWebView);
		mWebView.setVerticalScrollbarOverlay(true);
        WebSettings settings = mWebView.getSettings();
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDomStorageEnabled(true);
        // Uses the app-private directory named "cache" (mode 0) as the app cache location.
        String appCachePath = getApplicationContext().getDir("cache",0).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(false);
        // The reflective call repeats setDomStorageEnabled(true) from above; any failure is only
        // logged, so setup continues.
        if (Build.VERSION.SDK_INT>=7) {
			try {

				Method method = mWebView.getSettings().getClass()
						.getMethod("setDomStorageEnabled", new Class[] { boolean.class });
				if (method!=null) {
					method.invoke(mWebView.getSettings(), true);
				}
			} catch (Exception e) {
				TLogAdapter.e(Tag, "2.2 setDomStorageEnabled Failed!", e);
			}

        }

        setWebChromClient();
        setWebViewClient();
        
        // Removes these named JavaScript interfaces from the view; any exception is printed and
        // ignored so that the page still loads.
        try {
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        // Loading comes last, after both clients are attached, so the first navigation already
        // passes through LoginWebViewClient.
        webViewLoadUrl(mUrl);
	}

	protected void initBackButton() {
		mAPTitleBar.setBackButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleOperation();
			}
		});
	}

	/**
	 * Null or empty URLs are ignored, so a missing URL extra leaves the page blank.
	 */
	protected void webViewLoadUrl(String Url){
		if (!TextUtils.isEmpty(Url)) {
			mWebView.loadUrl(Url);
		}
	}

	protected void setWebChromClient() {
		mWebView.setWebChromeClient(new LoginWebChromeClient(this));
	}

	protected void setWebViewClient() {
		mWebView.setWebViewClient(new LoginWebViewClient(this));
	}

	/**
	 * Returning true tells LoginWebViewClient that the URL was handled and must not load in the
	 * view. UrlTokenLogin.handleUrl makes that decision, using the intent values read in onCreate.
	 */
	@SuppressLint("NewApi")
	protected boolean overrideUrlLoading(WebView view, String url) {
		return UrlTokenLogin.handleUrl(url, mContext, mActivity, urlHelper,
				mToken, mTokenType, mScene,mSecurityId);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Code 720 loads the result's "windvane" extra into the web view and 721 closes this
    	// activity. Every other code, RESULT_OK included, is forwarded to the web view so that its
    	// own pending requests can complete.
    	switch (resultCode) {
	    	case 720:
	            webViewLoadUrl(data.getStringExtra("windvane"));
	    		break;

	    	case 721:
	    		finish();
	    		break;

			case RESULT_OK:
				if (mWebView != null) {
					
					mWebView.onActivityResult(requestCode, resultCode, data);
				}
				break;
			
			default:
				if (mWebView != null) {
					
					mWebView.onActivityResult(requestCode, resultCode, data);
				}
				break;
		}
    	TLogAdapter.d(Tag, "call onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		// The view is detached from its parent before being destroyed; catching Throwable keeps
		// super.onDestroy reachable whatever teardown throws.
		if (isWebviewAlive) {
			try {
				mAPRelativeLayout.removeView(mWebView);
				mWebView.removeAllViews();
				mWebView.setVisibility(View.GONE);
				mWebView.destroy();
			} catch (Throwable e) {
				e.printStackTrace();
			}finally{
				isWebviewAlive = false;
			}
		}

		// Resets UrlTokenLogin's login flag on every destroy, whether or not the web view was torn
		// down here.
		UrlTokenLogin.resetLoginFlag();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
        if (mWebView != null) {
        	mWebView.onPause();
		}
    	super.onPause();
    }
	
	@Override
	public void onResume() {
    	if (mWebView != null) {
			mWebView.onResume();
		}
    	super.onResume();
    }
	
	
	
	/**
	 * Static, with a weak reference, so the client does not keep a finished activity alive; every
	 * callback checks the referent for null.
	 */
	static class LoginWebViewClient extends WVUCWebViewClient {

		WeakReference<PlaceHolderActivity> reference;

		public LoginWebViewClient(PlaceHolderActivity activity) {
			super(activity);
			reference = new WeakReference<PlaceHolderActivity>(activity);
		}

        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// If the activity is gone or overrideUrlLoading throws, overrideFlag stays false and
        	// the superclass decides.
        	boolean overrideFlag = false;
        	PlaceHolderActivity activity = reference.get();
        	if(activity != null) {
        		try {
        			overrideFlag = activity.overrideUrlLoading(view,
        					url);
        		} catch (Exception e) {
        			TLogAdapter.e("PlaceHolderActivity", "webview内跳转地址有问题" + url, e);
        		}
        		
        	}
    							
			return overrideFlag ? true : super
					.shouldOverrideUrlLoading(view, url);  
        }
        
		@SuppressLint("NewApi")
		@Override
		public void onReceivedSslError(final WebView view,
				final SslErrorHandler handler, SslError error) {
			
			// Reports the error to user tracking with the page URL and app key when available,
			// before any dialog is shown.
			TLogAdapter.e("PlaceHolderActivity", "证书校验错误，已取消加载！");	
            Properties properties = new Properties();
            if(null != view.getUrl()){
                properties.setProperty("url",view.getUrl());
            }
            if (!TextUtils.isEmpty(DataProviderFactory.getDataProvider().getAppkey())) {
            	properties.setProperty("appName", DataProviderFactory.getDataProvider().getAppkey());
			}
            UserTrackAdapter.sendUT("Event_ReceivedSslError", properties);
			
			// Whichever button is pressed, the handler is cancelled, so the page never loads past
			// the certificate error; the buttons only set proceed, which decides whether later
			// errors show the dialog again. Example: the first error shows the dialog and clears
			// firstAlert. If the user then picks the neutral button, proceed stays false and a
			// second error is cancelled silently. With no activity, the dialog is always shown.
			final PlaceHolderActivity activity  = reference.get();
			if(activity == null || activity.firstAlert || activity.proceed){
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				String message = view.getContext().getResources().getString(R.string.ssl_error_info);
				builder.setPositiveButton(view.getContext().getResources().getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
	
							@Override
							public void onClick(DialogInterface dialog, int which) {
							    
							    handler.cancel();
							    if(activity != null){
							        activity.proceed = true;
							    }
								
							}
						});
				builder.setNeutralButton(view.getContext().getResources().getString(R.string.confirm_cancel),
						new DialogInterface.OnClickListener() {
	
							@Override
							public void onClick(DialogInterface dialog, int which) {
							    
							    handler.cancel();
							    if(activity != null){
							        activity.proceed = false;
							    }
							}
						});
				
				// firstAlert is cleared only after show succeeds, so if show fails the next error
				// is still eligible for a dialog.
				try {
	                final AlertDialog dialog = builder.create();
	                dialog.setTitle(view.getContext().getResources()
	                        .getString(R.string.ssl_error_title));
	                dialog.setMessage(message);
	                dialog.show();
					if(activity != null){
					    activity.firstAlert = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				handler.cancel();
			}
			
		}


		/**
		 * Hides the title bar's switch container at the start of each page load.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			PlaceHolderActivity activity  = reference.get();
			if(activity!=null){
				activity.mAPTitleBar.setSwitchContainerVisiable(false);				
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
        public void onPageFinished(WebView view, String url) {
		
			if(Debuggable.isDebug()){
				TLogAdapter.d(Tag, "url= " + "onPageFinished" + " " + url);			
			}
	        PlaceHolderActivity activity  = reference.get();
	        // The progress bar is hidden once any page finishes; nothing in this class makes it
	        // visible again.
	        if(activity!=null){	        	
	        	if (activity.mProgressBar !=null) {
	        		activity.mProgressBar.setVisibility(View.GONE);
	        	}	        	
	        }

            super.onPageFinished(view, url);
        } 
    }

    public static class LoginWebChromeClient extends WVUCWebChromeClient {
    	WeakReference<PlaceHolderActivity> reference;

    	public LoginWebChromeClient(PlaceHolderActivity activity) {
			super(activity);
			reference = new WeakReference<PlaceHolderActivity>(activity);
		}
		/**
		 * Skips the title update when the activity is gone or allowReadTitle is false.
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			PlaceHolderActivity  activity = reference.get();
			if(activity!=null){
				if(activity.allowReadTitle==true){
					activity.mAPTitleBar.setTitleText(title);		
				}			
			}
			
			super.onReceivedTitle(view, title);
		}
		
		/**
		 * Passes every prompt unchanged to the superclass.
		 */
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
    }
    
}
