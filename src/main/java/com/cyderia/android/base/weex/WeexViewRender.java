/*
 * Renders one page. startRender either goes straight to a downgrade when forced, or creates a
 * WXSDKInstance, registers itself as its render listener and loads the bundle asynchronously. Weex
 * callbacks come back here, and the created view, the downgrade listener's native view or a web
 * view is passed to the ISimpleWXRenderListener with the stored width, height and a
 * WeexDowngradeType. Lifecycle calls are forwarded to whichever of the Weex instance and web view
 * exist, so the owner must keep calling them; performDestroy releases both.
 */
package com.cyderia.android.base.weex;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXRenderErrorCode;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders one Weex page and, where Weex cannot, shows the page downgraded: the native view of the
 * downgrade listener, else the page's H5 URL in a web view.
 */
public class WeexViewRender implements IWXRenderListener {
    private final Context mContext;
    private final ISimpleWXRenderListener mRenderListener;
    private final Uri mUri;
    private final String mUrl;
    private final String mInitData;
    /**
     * Width and height are only passed on to the listener; setSize changes what later callbacks
     * report.
     */
    private int mHeight;
    private int mWidth;
    /**
     * Created by startRender and nulled by performDestroy; until then every perform method skips
     * Weex.
     */
    private WXSDKInstance mWXSDKInstance;
    private IWXDowngradeListener mDowngradeListener;
    /**
     * Set before startRender, it skips Weex and shows the page downgraded at once.
     */
    private boolean mForceDowngrade;
    /**
     * Created on the first H5 downgrade and reused by later ones.
     */
    private WVUCWebView mWebView;

    public WeexViewRender(Context context, ISimpleWXRenderListener listener, Uri uri, int height, int width, String url, String initData) {
        mContext = context;
        mRenderListener = listener;
        mUri = uri;
        mHeight = height;
        mWidth = width;
        mUrl = url;
        mInitData = initData;
    }

    public void setDownGradeListener(IWXDowngradeListener listener) {
        mDowngradeListener = listener;
    }

    public void setForceDowngrade(boolean forceDowngrade) {
        mForceDowngrade = forceDowngrade;
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * The bundle is the page's _wx_tpl parameter where there is one, else the URL itself.
     */
    public void startRender() {
        if (mForceDowngrade) {
            downgrade(WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR.getDegradErrorCode());
            return;
        }
        // The instance is reused across repeated startRender calls, so this render registers as
        // its listener only once.
        if (mWXSDKInstance == null) {
            mWXSDKInstance = new WXSDKInstance(mContext);
            mWXSDKInstance.registerRenderListener(this);
        }
        // With a _wx_tpl parameter, the bundle comes from it while mUrl stays the page URL that is
        // given to Weex.
        String bundleUrl = mUri.getQueryParameter("_wx_tpl");
        if (TextUtils.isEmpty(bundleUrl)) {
            bundleUrl = mUrl;
        }
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("bundleUrl", bundleUrl);
        // Rendering is asynchronous; the outcome arrives later through onViewCreated or
        // onException.
        mWXSDKInstance.renderByUrl(mUrl, bundleUrl, options, mInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    public void fireGlobalEvent(String eventName, Map<String, Object> params) {
        // Once a web view exists, the page lives there, so events go to it as JSON text, "{}" when
        // params is null.
        if (mWebView != null) {
            mWebView.fireEvent(eventName, params == null ? "{}" : new JSONObject(params).toString());
        } else if (mWXSDKInstance != null) {
            mWXSDKInstance.fireGlobalEventCallback(eventName, params);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The view is handed over as soon as Weex creates it, reported as NONE with the stored
        // size rather than the instance's.
        mRenderListener.onRenderSuccess(this, view, mWidth, mHeight, WeexDowngradeType.NONE);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    /**
     * Only the errors after which Weex gives the page up downgrade it; others go to the listener.
     */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Codes are compared as strings; any code but these three is reported as an error and the
        // page is not replaced.
        if (TextUtils.equals(errCode, WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getDegradErrorCode())
                || TextUtils.equals(errCode, WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_BUNDLE_CONTENTTYPE_ERROR.getDegradErrorCode())
                || TextUtils.equals(errCode, WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_NETWORK_CHECK_CONTENT_LENGTH_FAILED.getDegradErrorCode())) {
            downgrade(errCode);
        } else {
            mRenderListener.onRenderError(this, errCode, msg);
        }
    }

    private void downgrade(String errCode) {
        View nativeView = null;
        if (mDowngradeListener != null) {
            // The error code must be a numeric string for parseInt; the message argument is always
            // 0 here.
            nativeView = mDowngradeListener.onWeexDowngrade(this, Integer.parseInt(errCode), 0);
        }
        // A native view from the listener takes precedence over the H5 page.
        if (nativeView != null) {
            mRenderListener.onRenderSuccess(this, nativeView, mWidth, mHeight, WeexDowngradeType.NATIVE);
            return;
        }
        if (mWebView == null) {
            mWebView = new WVUCWebView(mContext);
            mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The H5 fallback loads the page URL mUrl, not the _wx_tpl bundle.
        mWebView.loadUrl(mUrl);
        mRenderListener.onRenderSuccess(this, mWebView, mWidth, mHeight, WeexDowngradeType.H5);
    }

    public void performCreate() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityCreate();
        }
    }

    public void performStart() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    public void performResume() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void performPause() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void performStop() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    public boolean performBack() {
        // Web history is unwound first, then Weex gets the back press; false when neither handles
        // it.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return mWXSDKInstance != null && mWXSDKInstance.onBackPressed();
    }

    /**
     * Both are nulled, so a later startRender or downgrade creates fresh ones.
     */
    public void performDestroy() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
            mWXSDKInstance = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
