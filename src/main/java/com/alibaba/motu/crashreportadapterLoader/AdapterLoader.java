/*
 * Wires the crash report adapter into the app once per process. It builds an Orange-backed
 * controller, registers its config listener, installs it into AdapterConfig, and registers the
 * Weex error callback.
 */
package com.alibaba.motu.crashreportadapterLoader;

import android.content.Context;
import android.util.Log;

import com.alibaba.motu.crashreportadapter.AdapterConfig;
import com.alibaba.motu.crashreportadapterLoader.orange.AdapterControllerImpl;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdapterLoader {

  AtomicBoolean loaded = new AtomicBoolean(false);

  public static AdapterLoader getInstance() {
    return SingletonHolder.instance;
  }

  private AdapterLoader() {}

  public void load(Context context) {
    // compareAndSet lets only the first caller, across all threads, run the setup. Every later
    // call returns without doing anything, even one with a different Context.
    if (loaded.compareAndSet(false, true)) {
      Log.e("MotuAdapter", "load start");
      AdapterControllerImpl adapterController = new AdapterControllerImpl();

      // 先注册orange监听器，再去设置config
      adapterController.registerListener();

      // 设置config
      AdapterConfig.getInstance().setAdapterController(adapterController);


      // 注册 Weex 错误回调
      new WeexErrorCallBack().register(context);
      Log.e("MotuAdapter", "load end");
    }
  }

  /**
   * The holder class is loaded only on the first getInstance call, so the instance is created
   * lazily without explicit locking.
   */
  private static class SingletonHolder{
    private static final AdapterLoader instance = new AdapterLoader();
  }
}
