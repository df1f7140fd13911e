/*
 * Receives the result of a single sign-on hand-off and finishes the login from it. onCreate
 * registers a local broadcast receiver for login success, failure and network error, and any of
 * these closes the activity. It then sends the launching intent either to Alipay auth handling or
 * to general SSO result handling. The SDK calls back into the auth and login listener methods
 * here: success paths pass credentials to TBSsoLogin, while failure and cancel paths show a toast
 * and finish. The receiver is unregistered in onDestroy.
 */
package com.taobao.caipiao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.login.param.LoginParam;
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.model.ISsoRemoteParam;
import com.taobao.login4android.TBSsoLogin;

public class ResultActivity extends Activity
  implements IAlipayAuthEventHandler, ILoginListener
{
  private static final String TAG = "Login.ResultActivity";
  private Context context;
  private BroadcastReceiver mLoginReceiver;

  private static final String Tag = "Login.ResultActivity";

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    // Each of the three login outcomes ends this screen, so it stays open only until the login
    // flow reports back.
    this.mLoginReceiver = new BroadcastReceiver()
    {
      public void onReceive(Context receiverContext, Intent intent)
      {
        if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction()))
        {
          ResultActivity.this.finish();
          return;
        }
        if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction()))
        {
          ResultActivity.this.finish();
          return;
        }
        if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction()))
          ResultActivity.this.finish();
      }
    };
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.ali.user.sdk.login.SUCCESS");
    filter.addAction("com.ali.user.sdk.login.FAIL");
    filter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
    // Registration comes first, so the receiver is already in place before either handler below
    // starts the login.
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mLoginReceiver, filter);
    // Alipay auth callbacks go to the IAlipayAuthEventHandler methods. Any other intent is treated
    // as an SSO result, with this activity as the listener that gets onSuccess or onFail.
    if (SsoLogin.isAlipayAuthCallBack(getIntent()))
    {
      SsoLogin.handleAlipaySSOIntent(getIntent(), this);
      return;
    }
    SsoLogin.handleResultIntent(this, getIntent());
  }

  protected void onResume()
  {
    super.onResume();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    if (this.mLoginReceiver != null)
      LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.mLoginReceiver);
  }

  /**
   * Forwards the SSO result extras to TBSsoLogin. The remote-parameter object supplies the app
   * key, TTID, apdid and umid token, and returns null for the device id, IMEI, IMSI and server
   * time.
   */
  public void onSuccess(Intent resultIntent)
  {
    TBSsoLogin.login(this, resultIntent.getExtras(), new ISsoRemoteParam()
    {
      public String getApdid()
      {
        return AppInfo.getInstance().getApdid();
      }

      public String getAppKey()
      {
        return DataProviderFactory.getDataProvider().getAppkey();
      }

      public String getDeviceId()
      {
        return null;
      }

      public String getImei()
      {
        return null;
      }

      public String getImsi()
      {
        return null;
      }

      public String getServerTime()
      {
        return null;
      }

      public String getTtid()
      {
        return DataProviderFactory.getDataProvider().getTTID();
      }

      public String getUmidToken()
      {
        return AppInfo.getInstance().getUmidToken();
      }
    });
  }

  /**
   * Shows a short toast and closes the screen without trying again.
   */
  public void onFail(SSOException e)
  {
    Toast.makeText(getApplicationContext(), "手淘授权失败", Toast.LENGTH_SHORT).show();
    finish();
  }

  /**
   * Exchanges the Alipay auth code for a login, using the DES key from the data provider.
   */
  public void alipayAuthSuccess(String authCode)
  {
    TBSsoLogin.loginWithAuthCode(this, authCode, DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
  }

  public void alipayAuthDidCancel()
  {
    Toast.makeText(getApplicationContext(), "支付宝授权取消", Toast.LENGTH_SHORT).show();
    finish();
  }

  public void alipayAuthFailure()
  {
    Toast.makeText(getApplicationContext(), "支付宝授权失败", Toast.LENGTH_SHORT).show();
    finish();
  }

  /**
   * Only request 257 is handled, and only with result 258, 259 or canceled and non-null data. The
   * login resumes after an H5 step only when the returned LoginParam's extern params map
   * _ap_action to continueLogin. In every other case nothing happens.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((requestCode == 257) && ((resultCode == 258) || (resultCode == RESULT_CANCELED) || (resultCode == 259)) && (data != null))
    {
      LoginParam loginParam = (LoginParam)data.getSerializableExtra("loginParam");
      if ((loginParam != null) && (loginParam.externParams != null) && ("continueLogin".equals(loginParam.externParams.get("_ap_action"))))
        TBSsoLogin.loginAfterH5(this, loginParam);
    }
  }
}
