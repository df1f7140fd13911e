/*
 * Chooses the app-wide environment from an int stored by SPHelper under "env_index_key": 2 gives
 * DailyEnv, 1 gives PreReleaseEnv, and any other value, including an unset one, gives ReleaseEnv.
 * The choice is made on the first getEnv call and kept for the process, so changing the stored
 * index takes effect only after a restart. The is-checks and getEnvName all read that one
 * instance.
 */
package com.cyderia.android.base.core.envconfig;

import com.cyderia.android.utils.SPHelper;

public class EnvConfig {
    private static IEnvProperties env;
    public enum LocalEnv {
        Daily,
        PreRelease,
        Release
    }

    public static boolean enabled = false;

    public static IEnvProperties getEnv(){
        if (env == null) {
            int index = SPHelper.getDefaultInt("env_index_key");
            if (index == 2){
                env = new DailyEnv();
            }else if (index == 1){
                env = new PreReleaseEnv();
            }else {
                env = new ReleaseEnv();
            }
        }
        return env;
    }

    public static String getEnvName() {
        // "release" is also the answer when getLocalEnv returns none of the three values.
        String envName = "release";
        if (isRelease()) {
            envName = "release";
        } else if (isPreRelease()) {
            envName = "pre";
        } else if(isDaily()){
            envName = "daily";
        }
        return envName;
    }

    public static boolean isDaily() {
        return getEnv().getLocalEnv() == LocalEnv.Daily;
    }

    public static boolean isPreRelease() {
        return getEnv().getLocalEnv() == LocalEnv.PreRelease;
    }

    public static boolean isRelease() {
        return getEnv().getLocalEnv() == LocalEnv.Release;
    }
}
