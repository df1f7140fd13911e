/*
 * Shows the page named by the launching intent's data URI inside a single web view. onCreate
 * adjusts the URI, gets the view through getWebView, starts the load and adds the view to the
 * container. The activity's pause, resume and destroy callbacks are passed on to whichever web
 * view type was built, as chosen by mIsUseUcWebView. If there is no data URI, no view is made and
 * these lifecycle calls do nothing.
 */
package com.taobao.caipiao.debug;

import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyderia.android.base.BaseActivity;
import com.taobao.caipiao.R;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;

public class WebViewPageActivity extends BaseActivity
{
  private Uri mUri;
  private FrameLayout mContainer;
  private IWVWebView mWebView;
  /**
   * Starts false and nothing in this class changes it, so the standard WVWebView branch is the one
   * taken.
   */
  private boolean mIsUseUcWebView = false;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weex_degrade_layout);
    this.mUri = getIntent().getData();
    if (this.mUri != null) {
      adjustUriIfNeed();
      this.mContainer = ((FrameLayout)findViewById(R.id.container));
      this.mContainer.addView(createView(this.mUri.toString()));
    }
  }

  /**
   * When _wx_tpl is set but page is missing, the template value is copied into a page parameter.
   * For example, ?_wx_tpl=t.js becomes ?_wx_tpl=t.js&page=t.js. Appending with & works because the
   * query already holds _wx_tpl.
   */
  private void adjustUriIfNeed() {
    String weexTpl = this.mUri.getQueryParameter("_wx_tpl");
    if (!TextUtils.isEmpty(weexTpl)) {
      String pageParams = this.mUri.getQueryParameter("page");
      if (TextUtils.isEmpty(pageParams)) {
        this.mUri = Uri.parse(this.mUri.toString() + "&page=" + weexTpl);
      }
    }
  }

  protected void onPause()
  {
    // The web view is paused before the activity's own onPause, and the method below destroys it
    // before super.onDestroy.
    webViewPauseInternal();
    super.onPause();
  }

  protected void onDestroy() {
    webViewDestroyInternal();
    super.onDestroy();
  }

  protected void onResume() {
    super.onResume();
    webViewResumeInternal();
  }

  private View createView(String url) {
    IWVWebView webView = getWebView();
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }

    return (View)webView;
  }

  /**
   * Builds the web view once and keeps it in mWebView, so later calls return the same instance.
   * Both branches give it MATCH_PARENT (-1) layout params in both directions.
   */
  public IWVWebView getWebView() {
    if (this.mWebView == null) {
      if (this.mIsUseUcWebView) {
        this.mWebView = new WVUCWebView(this);
        setupUcWebViewSettings((WVUCWebView)this.mWebView);
        ViewGroup.LayoutParams se = new ViewGroup.LayoutParams(-1, -1);
        ((WVUCWebView)this.mWebView).setLayoutParams(se);
      } else {
        this.mWebView = new WVWebView(this);
        setupWebviewSettings((WVWebView)this.mWebView);
        ViewGroup.LayoutParams se = new ViewGroup.LayoutParams(-1, -1);
        ((WVWebView)this.mWebView).setLayoutParams(se);
      }
    }

    return this.mWebView;
  }

  /**
   * Turns off scrollbars, zoom and the UC fast scroller, and turns on wide viewport and overview
   * mode so pages fit the screen width. The UC extension and its settings may be null, so each is
   * checked first.
   */
  private void setupUcWebViewSettings(WVUCWebView webview) {
    webview.setVerticalScrollBarEnabled(false);
    webview.setVerticalScrollbarOverlay(false);
    WebSettings settings = webview.getSettings();
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    UCExtension ext = webview.getUCExtension();
    if (ext != null) {
      UCSettings ucset = ext.getUCSettings();
      if (ucset != null)
      {
        ucset.setEnableFastScroller(false);
      }
    }
  }

  private void setupWebviewSettings(WVWebView webview) { android.webkit.WebSettings settings = webview.getSettings();
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
  }

  /**
   * The cast must match the branch used in getWebView, so mIsUseUcWebView has to stay fixed once
   * the view is built.
   */
  private void webViewResumeInternal()
  {
    if (this.mWebView != null)
      if (this.mIsUseUcWebView)
        ((WVUCWebView)this.mWebView).onResume();
      else
        ((WVWebView)this.mWebView).onResume();
  }

  private void webViewPauseInternal()
  {
    if (this.mWebView != null)
      if (this.mIsUseUcWebView)
        ((WVUCWebView)this.mWebView).onPause();
      else
        ((WVWebView)this.mWebView).onPause();
  }

  /**
   * The UC view gets coreDestroy and then destroy, while the standard view gets only destroy.
   */
  private void webViewDestroyInternal()
  {
    if (this.mWebView != null)
      if (this.mIsUseUcWebView) {
        ((WVUCWebView)this.mWebView).coreDestroy();
        ((WVUCWebView)this.mWebView).destroy();
      } else {
        ((WVWebView)this.mWebView).destroy();
      }
  }
}
