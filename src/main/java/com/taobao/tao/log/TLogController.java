/*
 * Holds process-wide logging state: an open switch, a global level, a per-module level map and an
 * optional auto-close deadline. isFilter combines these to decide whether a message at a given
 * level from a given module is admitted. Once the deadline passes and auto-close is on, isFilter
 * lazily lowers the settings and persists the change to default SharedPreferences. The class also
 * encrypts data through SecurityGuard's static data encryption component, checks message length in
 * debug builds and reports effective levels. setContext must be called before any path that reads
 * preferences or encrypts.
 */
package com.taobao.tao.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.file.LogCache;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.util.Map;

public class TLogController implements ITLogController {

    /**
     * Global threshold used when no module filter is set.
     */
    private LogLevel logLevel = LogLevel.E;    // 默认级别

    /**
     * isFilter looks entries up by the lowercased text before the first dot of a module name.
     */
    private Map<String, LogLevel> moduleFilter; // 模块过滤器

    /**
     * Wall-clock milliseconds; -1 means no deadline has been set.
     */
    private long endTime = -1;

    //是否开启自动关闭
    private boolean autoClose = false;

    //日志开关
    private boolean logOpened = false;

    private boolean pendingFlag = false;

    private Context context;

    /**
     * Derived once on first use by the offset-based ecrypted, then reused.
     */
    private String encryptionKey;

    private static TLogController instance = new TLogController();

    private TLogController() {

    }

    /**
     * Returns true when the message is admitted, and always false while logging is closed or the
     * module is empty. A message passes when the configured level's index is at least the message
     * level's index. With a module map present, only the map decides and the global level is
     * ignored.
     */
    @Override
    public boolean isFilter(LogLevel level, String module) {
        boolean ret = false;

        if (logOpened && level != null && !TextUtils.isEmpty(module)) {
            //filter by module
            if (moduleFilter != null && moduleFilter.size() > 0) {
                // While a module map is set, error-level messages always pass, whatever the
                // module.
                if (level == LogLevel.E) {
                    return true;
                }
                // The module prefix is the text before the first dot, so "net.http" looks up
                // "net". A module without a dot never passes here.
                int index = module.indexOf(".");
                if (index >= 0 && index < module.length()) {
                    String mod = module.substring(0, index);
                    if (!TextUtils.isEmpty(mod)) {
                        LogLevel currLevel = moduleFilter.get(mod.toLowerCase());
                        if (currLevel != null && currLevel.getIndex() >= level.getIndex()) {
                            if(autoClose){
                                if(endTime >= System.currentTimeMillis()){
                                    ret = true;
                                } else {
                                    Log.i("TLog.TLogControler", "由于mAutoClose = true 并且 mEndTime小于当前时间，从而改变日志的级别为ERROR！");
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                    editor.putString("tlog_module", "off");
                                    editor.apply();

                                    // On expiry the map is cleared in place and "off" is
                                    // persisted, so later calls fall through to the global-level
                                    // branch.
                                    moduleFilter.clear();
                                    ret = false;
                                }
                            } else {
                                ret = true;
                            }
                        } else if (currLevel != null && currLevel.getIndex() < level.getIndex()) {
                            ret = false;
                        }
                    }
                }
            } else if ((moduleFilter == null || moduleFilter.size() == 0) && (logLevel != null
                    && logLevel.getIndex() >= level.getIndex())) {
                // An ERROR global level passes without checking the deadline.
                if(logLevel == LogLevel.E){
                    ret = true;
                } else {
                    if(autoClose){
                        if(endTime >= System.currentTimeMillis()){
                            ret = true;
                        } else {
                            // On expiry the global level drops back to E and "ERROR" is persisted,
                            // so this message and later lower-priority ones are refused.
                            logLevel = LogLevel.E;
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            editor.putString("tlog_level", "ERROR");
                            editor.apply();
                            ret = false;
                        }
                    } else {
                        ret = true;
                    }

                }

            } else {
                ret = false;
            }
        }


        return ret;
    }

    @Override
    public void setModuleFilter(Map<String, LogLevel> moduleFilter) {
        this.moduleFilter = moduleFilter;
    }

    @Override
    public void setLogLevel(String level) {
        logLevel = TLogUtils.parseLogLevel(level);
        if (logLevel.getIndex() >= LogLevel.I.getIndex()) {
            LogCache.getInstance().setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        } else if (logLevel.getIndex() <= LogLevel.W.getIndex()) {
            LogCache.getInstance().setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        }

        try {
            setLogLevel(logLevel.getIndex());
        } catch (Throwable e) {

        }
    }

    @Override
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void openLog(boolean isOpen) {

        this.logOpened = isOpen;
    }

    @Override
    public boolean isOpenLog() {
        return logOpened;
    }

    /**
     * Passing false leaves everything unchanged.
     */
    @Override
    public void destroyLog(boolean isDestroy) {
        if (isDestroy) {
            TLogInitializer.clearLogFiles();
            logOpened = false;
        }
    }

    public static TLogController getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 加密
     */
    @Override
    public byte[] ecrypted(byte[] data, int offset, int len) {
        // If the component or the data is unavailable, the key stays null and is derived again on
        // the next call.
        if (this.encryptionKey == null) {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if (securityGuardManager != null) {
                IStaticDataEncryptComponent staticEncrypt = securityGuardManager.getStaticDataEncryptComp();
                if (staticEncrypt != null && data != null) {
                    int authCode = 3;
                    String dataId = "t_remote_debugger";
                    byte[] enKey = staticEncrypt.staticBinarySafeEncryptNoB64(authCode, dataId, "t_remote_debugger".getBytes());
                    if (enKey != null) {
                        this.encryptionKey = new String(enKey);
                    }
                }
            }
        }
        return TLogUtils.encrypt(data, offset, len, this.encryptionKey, true);
    }

    @Override
    public byte[] ecrypted(byte[] rawData) {
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(this.context);
            if (securityGuardManager != null) {
                IStaticDataEncryptComponent staticEncrypt = securityGuardManager.getStaticDataEncryptComp();
                if (staticEncrypt != null && rawData != null) {
                    int authCode = 3;
                    String dataId = "t_remote_debugger";
                    byte[] enData = staticEncrypt.staticBinarySafeEncryptNoB64(authCode, dataId, rawData);
                    if (enData != null) {
                        return enData;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    @Override
    public String compress(String msg) {
        return msg;
    }


    @Override
    public boolean checkLogLength(String content) {
        boolean ret = true;

        if (TLogUtils.isDebug(context)) {
            if (content != null && content.getBytes().length > 1024) {
                Log.i("TLog.TLogControler", "checkLogLength : " + content.getBytes().length);

                ret = false;
            } else {
                Log.i("TLog.TLogControler", "checkLogLength : The length of message is ok!");
            }
        } else {
            Log.i("TLog.TLogControler", "checkLogLength BuildConfig.DEBUG is false");
        }

        return ret;
    }


    @Override
    public LogLevel getLogLevel(String module) {
        LogLevel logLevel = null;

        if (!logOpened) {
            return LogLevel.L;
        }

        if (TextUtils.isEmpty(module)) {
            logLevel = this.logLevel;
        } else {
            if (moduleFilter != null) {
                logLevel = moduleFilter.get(module);
            }

            if (logLevel == null) {
                logLevel = this.logLevel;
            }
        }

        return logLevel;
    }

    /**
     * Native counterpart that receives the numeric level index; the string overload updates the
     * Java-side state first.
     */
    public native void setLogLevel(int level);
}
