/*
 * A Weex page fragment that places a toolbar above the rendered view, loads its URL from the
 * fragment arguments and updates the toolbar title from events. onCreate registers remote event
 * -219, and onDestroy unregisters it. onCreateView wraps the parent's view under the action bar,
 * padded for the status bar. onActivityCreated resolves the URL and starts rendering.
 * onInterceptEvent sets the toolbar title from event -219 when its instance id matches this page,
 * and from the WindVane title event when it matches this fragment's web view.
 */
package com.cyderia.android.base.weex.weexfragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.R;
import com.cyderia.android.base.actionbar.ActionBarDelegate;
import com.cyderia.android.base.actionbar.StatusBarUtil;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.windvane.WVAppInterfaceEvents;
import com.cyderia.android.base.core.windvane.WVJsBridgeEvent;
import com.taobao.weex.WXSDKInstance;

public class BWWeexFragment extends BWMVVMBaseWeexFragment {

  private static final String TAG = "BWWeexFragment";
  private String url;
  /**
   * Fallback argument key. Its value is expanded to a full address by EnvConfig's getH5Url.
   */
  private static String URL_KEY = "url_key";
  /**
   * Created lazily by getActionBarDelegate. Read it through that method rather than directly.
   */
  protected ActionBarDelegate mActionBarDelegate;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // super must run first, because it creates the event proxy that registerRemoteEvent forwards
    // to.
    super.onCreate(savedInstanceState);
    // toolbar title change event
    registerRemoteEvent(-219);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    int statusBarHeight = 0;
    // Below KitKat the height stays 0, so the toolbar gets no extra padding.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      statusBarHeight = StatusBarUtil.getStatusBarHeight(view.getContext());
    }
    return wrappedViewWithActionBar(view, statusBarHeight);
  }

  @Override
  public void onWXException(WXSDKInstance instance, String errCode, String msg) {
    super.onWXException(instance, errCode, msg);
    Logger.logDebug(TAG, errCode + " " + msg);
  }

  public View wrappedViewWithActionBar(View view, int statusBarHeight) {
    Context context = view.getContext();
    LinearLayout container = new LinearLayout(context);
    container.setOrientation(LinearLayout.VERTICAL);

    View actionBarView = getActionBarDelegate().getActionBarView();
    int toolbarHeight = (int) getResources().getDimension(R.dimen.bw_toolBar_height);

    LinearLayout.LayoutParams toolbarParms =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
    // 保证toolbar不会被状态栏覆盖
    if (statusBarHeight != 0) {
      // With a 48px toolbar and a 24px status bar, the top padding is 24 and the height becomes
      // 72, so the toolbar content keeps its 48px.
      actionBarView.setPadding(0, statusBarHeight, 0, 0);
      toolbarParms.height += statusBarHeight;
    }
    container.addView(actionBarView, toolbarParms);
    // A weight of 1 makes the page view take all the vertical space left below the toolbar.
    container.addView(view,
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1));
    return container;
  }

  public ActionBarDelegate getActionBarDelegate() {
    // Inflates the default toolbar on first use. Without an attached activity it returns null and
    // tries again on the next call.
    if (mActionBarDelegate == null) {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        View toolbarView = View.inflate(activity, R.layout.ab_default_toolbar, null);
          mActionBarDelegate = new ActionBarDelegate((ViewGroup) toolbarView, this);
      }
    }
    return mActionBarDelegate;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = this.getArguments();
    if (null != bundle) {
      // The "url" argument wins, and URL_KEY is consulted only when it is empty. Without
      // arguments, url keeps its previous value, which is null on first creation.
      url = bundle.getString("url");
      if (TextUtils.isEmpty(url)) {
        String uri = bundle.getString(URL_KEY);
        if(!TextUtils.isEmpty(uri)) {
            url = EnvConfig.getEnv().getH5Url(uri);
        }
      }
    }
    transformUrl(url,url);
    startRenderByUrl(null, null, url,url);
  }

  @Override
  public boolean onInterceptEvent(int event, Object eventData) {
    // Event -219 carries a Message whose data Bundle holds "title" and "instanceId". The title is
    // applied and the event consumed only when the id equals this fragment's Weex instance id.
    if(event == -219) {
      if(eventData instanceof Message) {
        Message message = (Message) eventData;
        if(null != message) {
          Bundle bundle = message.getData();
          if(null != bundle) {
            String title = bundle.getString("title");
            String instanceId = bundle.getString("instanceId");
            if(!TextUtils.isEmpty(instanceId) && mWXSDKInstance.getInstanceId().equals(instanceId)){
              getActionBarDelegate().setTitle(title);
              return true;
            }
          }
        }
      }
    } else if(event == WVAppInterfaceEvents.TITLE_CHANGE_EVENT) {
      // eventData is expected to be a WVJsBridgeEvent carrying a String. A non-blank title for
      // this fragment's web view is applied, but the method still returns false.
      if(((WVJsBridgeEvent) eventData).isMatch(mWebView)) {
        if(null != ((WVJsBridgeEvent) eventData).getData() && !TextUtils.isEmpty(((String)((WVJsBridgeEvent) eventData).getData()).trim())) {
          getActionBarDelegate().setTitle((String) ((WVJsBridgeEvent) eventData).getData());
        }
      }
    }

    // Everything except a matching -219 event stays unconsumed, including handled title-change
    // events.
    return false;
  }

  @Override
  public void onDestroy() {
    // Mirrors the registration in onCreate and runs before super.onDestroy tears the fragment
    // down.
    unregisterRemoteEvent(-219);
    super.onDestroy();
  }


}
