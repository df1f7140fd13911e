/*
 * Hosts a WindVane UC web view for login pages and turns certain navigations into activity
 * results. onCreate reads the start URL and securityId from saved state or the launching intent,
 * builds the web view, registers the Verify plugin, then inflates the layout, so
 * afterSetContentView, init and initBackButton can find the title bar and container. Each
 * navigation passes through LoginWebViewClient into overrideUrlLoading, which may send an SMS
 * intent, finish with a result code carrying the URL's query parameters, or open HtmlActivity. The
 * back key and title-bar back both cancel, and onDestroy restores the user agent, tears the web
 * view down once and unregisters the plugin.
 */
package com.ali.user.mobile.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.BaseActivity;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.utils.BundleUtil;
import com.ali.user.mobile.windvane.SecurityGuardBridge;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * WindVaneWebView，封装WindVaneWebView的基本功能
 *
 */
public class WindVaneWebViewActivity extends BaseActivity {
	private String Tag = "WindVaneWebViewActivity";
	/**
	 * Loaded URLs whose host (case-insensitive) and path match this address are treated as the
	 * bridge back to the caller; scheme and query are not compared.
	 */
	protected static final String CALLBACK = "https://www.alipay.com/webviewbridge";
	/**
	 * Substring markers: a URL containing either one finishes the activity with result code 720 or
	 * 721, but only after the sms: and bridge checks have failed.
	 */
	protected static final String WINDVANECLOSEW = "aliusersdkwindvane=closeW";
	protected static final String WINDVANECLOSEALL = "aliusersdkwindvane=closeAll";
	/** 生命周期Flag */
	private boolean isWebviewAlive = true;

    /**
     * When false, LoginWebChromeClient leaves the title bar unchanged instead of copying the page
     * title.
     */
    public boolean allowReadTitle = true;

    /**
     * User agent before " Login.WebView" was appended; onDestroy writes it back if it is
     * non-empty.
     */
    private String curUA;

	/** 传入参数URL. */
	protected String mUrl;
	/** webView当前的地址. */
	protected String mCurrentUrl;
    /**风控securityId **/
    protected String mSecurityId;

	protected AUTitleBar mAPTitleBar;
	protected RelativeLayout mAPRelativeLayout;
	protected WVUCWebView webview;

	/**
	 * Created before init, because init loads the URL and every later navigation reaches
	 * checkWebviewBridge through it.
	 */
	protected WebUrlHelper urlHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try{
    		// Restored state wins over the intent, and both keys are the ones onSaveInstanceState
    		// writes. If a lookup or cast throws, mUrl stays null and init loads nothing.
    		if(savedInstanceState != null){
    			mUrl = (String)savedInstanceState.getSerializable("URL");
    			mCurrentUrl = mUrl;
                mSecurityId = (String)savedInstanceState.getSerializable("securityId");
    		}else{
    			mUrl = getIntent().getStringExtra(WVWebViewFragment.URL);
    			mCurrentUrl = mUrl;
                mSecurityId = getIntent().getStringExtra("securityId");
    		}
        }catch (Exception e){
            e.printStackTrace();
        }


		urlHelper = new WebUrlHelper();

        // The web view is built before the layout is inflated so that init can add it to the
        // container, filling the parent.
        webview = new WVUCWebView(this);
        // Exposes SecurityGuardBridge to page JavaScript under the name Verify; onDestroy
        // unregisters the same name.
        WVPluginManager.registerPlugin("Verify", SecurityGuardBridge.class);

        RelativeLayout.LayoutParams windvaneWebViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(windvaneWebViewParam);

		setContentView(R.layout.aliuser_windvane);

		// Must follow setContentView, since it looks up views from the inflated layout.
		afterSetContentView();
	}

	private void afterSetContentView() {
		mAPTitleBar = (AUTitleBar) findViewById(R.id.titleBar_windvane);
		mAPRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_windvane);

		init();

		initBackButton();
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void init() {
		// Depends on mAPRelativeLayout having been found in afterSetContentView.
		mAPRelativeLayout.addView(webview);
		webview.setVerticalScrollbarOverlay(true);

		WebSettings webSettings = webview.getSettings();
		webSettings.setSupportMultipleWindows(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setDomStorageEnabled(true);
		// App cache lives in the app's private "cache" directory.
		String appCachePath = getApplicationContext().getDir("cache", 0).getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBuiltInZoomControls(false);
        //修改UA信息，加上 Login.WebView
        try{
            // Any failure reading or setting the user agent is ignored; curUA may then stay null
            // and onDestroy skips restoring it.
            curUA = webview.getUserAgentString();
            webSettings.setUserAgentString(curUA + " Login.WebView");
        }catch (Exception e){
        }
        // Repeats setDomStorageEnabled through reflection; a failure is only logged and init
        // carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			try {
				Method  m = webview.getSettings().getClass().getMethod("setDomStorageEnabled", boolean.class);
				if (m != null)
				{
					m.invoke(webview.getSettings(), true);
				}
			}
			catch (Exception e) {
				TLogAdapter.e(Tag,"2.2 setDomStorageEnabled Failed!");
				e.printStackTrace();
			}
		}

		// Both clients are installed before the first load below so title and navigation callbacks
		// reach this activity.
		setWebChromClient();
		setWebViewClient();

        // fix searchBoxJavaBridge vulnerability
        try {

            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }

		// A null or empty mUrl leaves the page blank instead of throwing.
		webViewLoadUrl(mUrl);

    }

	private void webViewLoadUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			webview.loadUrl(url);
		}
	}

	private void setWebChromClient() {
		webview.setWebChromeClient(new LoginWebChromeClient(this));
	}

	private void setWebViewClient() {
        webview.setWebViewClient(new LoginWebViewClient(this));
    }

    public class WebUrlHelper {

        /**
         * Example: a URL with the callback host in other letter case, the same path and
         * ?action=quit returns true; a different path, or a null host such as in an sms: link,
         * returns false.
         */
        public boolean checkWebviewBridge(String url) {
            Uri uri = Uri.parse(url);
            Uri callback = Uri.parse(CALLBACK);
            String host = uri.getHost();
            // host + path 须与回调地址一致
            if (host != null && host.equalsIgnoreCase(callback.getHost())
                    && TextUtils.equals(uri.getPath(), callback.getPath())) {
                return true;
            } else {
                return false;
            }
        }


    }

	@SuppressLint("NewApi")
	protected boolean overrideUrlLoading(WebView view, String url) {
		// Branch order matters: sms first, then the bridge, then the close markers, then the
		// otherWebView flag. A bridge URL with a non-quit action falls through to return false, so
		// the web view loads it.
		boolean isOverrided = false;
		// Recorded even for URLs that get intercepted, so saved state holds the last requested
		// URL.
		mCurrentUrl = url;

		Uri uri = Uri.parse(url);
		
		// Query parameters become bundle entries; a null result is replaced by an empty bundle so
		// later lookups need no null checks.
		Bundle bundle = BundleUtil.serialBundle(uri.getQuery());
		if (bundle == null) {
			bundle = new Bundle();
		}
		
		String otherWeb = bundle.getString("havana_mobile_reg_otherWebView");

        // Opened in a messaging app via ACTION_SENDTO; if that fails it is only logged, and the
        // URL is still consumed.
        if (url.startsWith("sms:")) {
            try {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            } catch (Exception e) {
               TLogAdapter.e("WebViewActivity","sms exception" + url);
            }
            return true;
        } else if (urlHelper.checkWebviewBridge(url)) {
            // Adds the securityId to the same bundle so the caller receives it with the query
            // parameters.
            if(!TextUtils.isEmpty(mSecurityId)){
                bundle.putString("securityId",mSecurityId);
            }
            // 客户端退出时
			String actionStr = bundle.getString("action");
			// A missing, empty or "quit" action finishes with result code 258 on the launching
			// intent, with the bundle's entries added as extras.
			if (actionStr == null || actionStr.length() == 0 || "quit".equals(actionStr) ) {
				try{
					setResult(258, getIntent().putExtras(bundle));
				}catch (Exception e){
					e.printStackTrace();
				}
				finish();
				return true;
			}
        } else if (url.contains(WINDVANECLOSEW)) {
            // Result 720 hands back the full URL under the "windvane" extra.
            Intent intent = new Intent();
            intent.putExtra("windvane", url);
            setResult(720, intent);
            finish();
            return true;

        }else if(url.contains(WINDVANECLOSEALL)) {
			Intent intent = new Intent();
			intent.putExtra("result", "My name is windvanecloseall");
			setResult(721, intent);
			finish();
			return true;
		}else if ((otherWeb != null) && ("true".equals(otherWeb))) {
            // 在新的HtmlActivity中打开
            Intent intent = new Intent();
            // otherWebView=true in the query opens the URL in a new HtmlActivity while this page
            // keeps its current content.
            intent.setClass(WindVaneWebViewActivity.this, HtmlActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            return true;
        } 
		// False lets the web view load the URL itself.
		return isOverrided;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always cancels the whole activity rather than stepping back in web history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancleOperation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 标题栏返回按钮
	 */
	protected void initBackButton() {
		mAPTitleBar.setBackButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleOperation();
			}
		});
	}

	protected void cancleOperation() {
    	setResult(RESULT_CANCELED);
        finish();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Results are forwarded to the web view before the base class sees them; a null web view
        // is skipped.
        if(webview!=null){
            webview.onActivityResult(requestCode, resultCode, data);
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (isWebviewAlive) {
            try {

                WebSettings webSettings = webview.getSettings();
                //如果上面保存的原始UA非空，则去除关闭后复原
                if(!TextUtils.isEmpty(curUA)){
                    webSettings.setUserAgentString(curUA);
                }
                // Detaches the view from its container before destroying it.
                mAPRelativeLayout.removeView(webview);
                webview.removeAllViews();
                webview.setVisibility(View.GONE);
                webview.destroy();

            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                isWebviewAlive = false;
            }
        }
        // Runs even when teardown failed or had already happened.
        WVPluginManager.unregisterPlugin("Verify");
        TLogAdapter.e(Tag,"destroy windvane activity +  ");
        super.onDestroy();
    }


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		TLogAdapter.e(Tag,("onSaveInstanceState"));
		// Both keys are written only when a current URL exists; onCreate reads it back as mUrl, so
		// a recreated activity reloads the last requested page rather than the original one.
		if (mCurrentUrl != null) {
			outState.putSerializable("URL", mCurrentUrl);
            outState.putSerializable("securityId", mSecurityId);
		}

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		TLogAdapter.d(Tag,("onRestoreInstanceState"));
		// Runs after onCreate and sets mCurrentUrl to the same saved value onCreate already used.
		mCurrentUrl = (String) savedInstanceState.getSerializable("URL");
        mSecurityId = (String) savedInstanceState.getSerializable("securityId");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		TLogAdapter.e(Tag,("onConfigurationChanged"));
		super.onConfigurationChanged(newConfig);
	}

    /**
     * 对于h5页面中有title,进行标题更新
     * 
     */
    static class LoginWebChromeClient extends  WVUCWebChromeClient
    {
        /**
         * Weak reference so the client does not keep a finished activity alive; once collected,
         * callbacks only do the base work.
         */
        WeakReference<WindVaneWebViewActivity> reference;
        public LoginWebChromeClient(WindVaneWebViewActivity activity)
        {
            reference = new WeakReference<WindVaneWebViewActivity>(activity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title is copied only while the activity is still reachable and allowReadTitle is
            // true.
            WindVaneWebViewActivity activity = reference.get();
            if (activity != null) {
                // 是否允许从前端获取标题
                if(activity.allowReadTitle){
                    activity.mAPTitleBar.setTitleText(title);
                }
            }
            super.onReceivedTitle(view, title);

        }

    }

    /**
     * 对于跳转过程中，不同的错误信息的处理
     * 
     */
    static class LoginWebViewClient extends WVUCWebViewClient {
        WeakReference<WindVaneWebViewActivity> reference;

        public LoginWebViewClient(WindVaneWebViewActivity activity){
            super(activity);
            reference = new WeakReference<WindVaneWebViewActivity>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base call runs first and its return value is discarded; it is called again only
            // when the activity does not consume the URL.
            super.shouldOverrideUrlLoading(view, url);
            WindVaneWebViewActivity activity = reference.get();
            boolean over = false;
            if(activity != null){
                try{
                    // An exception from overrideUrlLoading counts as not consumed, leaving the
                    // decision to the base client.
                    over = activity.overrideUrlLoading(view, url);
                }catch (Exception e){
                    over = false;
                    TLogAdapter.e("WebViewActivity","webview内跳转地址有问题" + url);
                }
            }
            return over ? over : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            TLogAdapter.e("WebViewActivity", "已忽略证书校验的错误！");
            try{
                // Reports the event with the page URL and app key when present; any failure while
                // reporting is swallowed.
                Properties properties = new Properties();
                if(view.getUrl() != null){
                    properties.setProperty("url",view.getUrl());
                }
                if(!TextUtils.isEmpty(DataProviderFactory.getDataProvider().getAppkey())){
                    properties.setProperty("appName",DataProviderFactory.getDataProvider().getAppkey());
                }
                UserTrackAdapter.sendUT("Event_ReceivedSslError",properties);
            }catch (Exception e){
                e.printStackTrace();
            }

            // 仅在环境类型为1时忽略证书错误
            if (DataProviderFactory.getDataProvider().getEnvType() == 1) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

}
