package com.alibaba.aliweex;

/**
 * The Weex SDK's process-wide entry point; holds the config adapter that Weex features read.
 */
public class AliWeex {
  private static AliWeex sInstance;

  private IConfigAdapter mConfigAdapter;

  /**
   * Synchronized, so concurrent first calls still create only one instance.
   */
  public static synchronized AliWeex getInstance() {
    if (sInstance == null) {
      sInstance = new AliWeex();
    }
    return sInstance;
  }

  public IConfigAdapter getConfigAdapter() {
    return mConfigAdapter;
  }
}
