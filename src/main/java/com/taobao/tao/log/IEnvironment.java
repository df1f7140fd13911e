/*
 * Supplies the app key, utdid, TTID and app version, each looked up with a Context.
 */
package com.taobao.tao.log;

import android.content.Context;

/**
 * 应用环境信息，由接入方提供
 */
public interface IEnvironment {
    String getAppkey(Context context);

    String getUtdid(Context context);

    String getTTID(Context context);

    String getAppVersion(Context context);
}
