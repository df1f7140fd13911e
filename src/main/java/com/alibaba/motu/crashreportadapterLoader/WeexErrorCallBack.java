/*
 * Once registered with the Weex engine, receives each JavaScript exception from Weex pages and
 * writes it to the Android error log with its bundle URL.
 */
package com.alibaba.motu.crashreportadapterLoader;

import android.content.Context;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXJSExceptionInfo;

/**
 * Weex 错误回调：Weex 页面的 JS 异常记入崩溃日志
 */
public class WeexErrorCallBack implements IWXJSExceptionAdapter {

  public void register(Context context) {
    // Registering sets this object as the engine's exception adapter.
    WXSDKEngine.setJSExcetptionAdapter(this);
  }

  @Override
  public void onJSException(WXJSExceptionInfo exception) {
    // A null report is dropped without logging.
    if (exception != null) {
      Log.e("MotuAdapter", "weex js exception " + exception.getBundleUrl() + ": " + exception.getException());
    }
  }
}
