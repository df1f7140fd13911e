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

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.context = this;
    this.mLoginReceiver = new BroadcastReceiver()
    {
      public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent)
      {
        if ("com.ali.user.sdk.login.SUCCESS".equals(paramAnonymousIntent.getAction()))
        {
          ResultActivity.this.finish();
          return;
        }
        if ("com.ali.user.sdk.login.FAIL".equals(paramAnonymousIntent.getAction()))
        {
          ResultActivity.this.finish();
          return;
        }
        if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(paramAnonymousIntent.getAction()))
          ResultActivity.this.finish();
      }
    };
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
    localIntentFilter.addAction("com.ali.user.sdk.login.FAIL");
    localIntentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mLoginReceiver, localIntentFilter);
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

  public void onSuccess(Intent paramIntent)
  {
    TBSsoLogin.login(this, paramIntent.getExtras(), new ISsoRemoteParam()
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

  public void onFail(SSOException paramSSOException)
  {
    Toast.makeText(getApplicationContext(), "手淘授权失败", 0).show();
    finish();
  }

  public void alipayAuthSuccess(String paramString)
  {
    TBSsoLogin.loginWithAuthCode(this, paramString, DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
  }

  public void alipayAuthDidCancel()
  {
    Toast.makeText(getApplicationContext(), "支付宝授权取消", 0).show();
    finish();
  }

  public void alipayAuthFailure()
  {
    Toast.makeText(getApplicationContext(), "支付宝授权失败", 0).show();
    finish();
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if ((paramInt1 == 257) && ((paramInt2 == 258) || (paramInt2 == 0) || (paramInt2 == 259)) && (paramIntent != null))
    {
      LoginParam localLoginParam = (LoginParam)paramIntent.getSerializableExtra("loginParam");
      if ((localLoginParam != null) && (localLoginParam.externParams != null) && ("continueLogin".equals(localLoginParam.externParams.get("_ap_action"))))
        TBSsoLogin.loginAfterH5(this, localLoginParam);
    }
  }
}
