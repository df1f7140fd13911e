/*
 * Turns log calls into TLogEntity records and enqueues them on the shared LogCache singleton, in a
 * "normal" queue for levelled logs and a "profession" queue for trace logs. Levelled calls also
 * echo to Android logcat once TLogInitializer reports initialization, but an entry is stored only
 * when the controller exists and its isFilter accepts the level and tag. Trace entries depend on
 * isOpenLog instead. Exceptions are flattened to text with their stack frames before being stored.
 */
package com.taobao.tao.log;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.file.LogCache;

/**
 * 实现日志调试信息打印，打印类型分为5种，打印的信息到缓存中，最后写到文件中。
 */
public class TLog {

    /**
     * Callers pass null for msg and the text as a vararg, so the entity's format is null and args
     * holds the text; category is fixed to C, with empty module and submodule.
     */
    private static void logWithLevel(LogLevel level, String mid, String msg, Object... args) {
        writeLog(level, mid, "C", "", "", msg, args);
    }

    private static void writeLog(LogLevel level, String tag, String category, String type, String subtype, String msg,
                                 Object... args) {
        // A null controller, as before initialization, drops the entry silently; otherwise the
        // controller decides per level and tag.
        if (TLogInitializer.getLogController() != null && TLogInitializer.getLogController().isFilter(level, tag)) {

            // 内存不够，将不急的日志删掉
            if (LogCache.getInstance().isQueueFull()) {
                if (level.getIndex() > LogLevel.W.getIndex()) {
                    Log.v("TLog.TLog", "delete the log because the memory is limited!");
                    return;
                }
            }

            // 将日志存在本地
            TLogEntity entity = new TLogEntity();
            entity.priority = level;
            entity.tag = tag;
            entity.category = category;
            entity.module = type;
            entity.subModule = subtype;
            entity.format = msg;
            entity.args = args;
            entity.timestamp = System.currentTimeMillis();
            entity.length = TLogUtils.getEntityLength(entity);
            LogCache.getInstance().enqueue(entity, "normal");
        }
    };

    /**
     * 专业日志保存(Trace等)
     *
     * @param module   Trace日志的topicID
     * @param subModle 日志内容
     * @param level    log level
     * @param smg      日志标签
     * @param tag      日志类别
     * @param params   ...
     */
    private static void writeProfessionLog(String module, String subModle, LogLevel level, String smg, String tag,
                                           Object... params) {
        // Only the controller's open switch gates these entries; there is no level or tag filter
        // and no full-queue check.
        if (TLogInitializer.getLogController() != null && TLogInitializer.getLogController().isOpenLog()) {
            // 将日志存在本地
            TLogEntity entity = new TLogEntity();
            entity.priority = level;
            entity.tag = smg;
            entity.category = tag;
            entity.module = module;
            entity.subModule = subModle;
            entity.format = "";
            entity.args = params;
            entity.timestamp = System.currentTimeMillis();
            entity.length = TLogUtils.getEntityLength(entity);
            LogCache.getInstance().enqueue(entity, "profession");
        }
    }

    public static void verbose(String tag, String msg) {
        if (tag != null && msg != null) {
            if(TLogInitializer.isInitialized()) {
                Log.v(tag, msg);
            }
            // Storage does not wait for initialization: logcat output is skipped before it, yet
            // the entry still reaches writeLog, where the controller check decides.
            logWithLevel(LogLevel.V, tag, null, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (tag != null && msg != null) {
            if(TLogInitializer.isInitialized()) {
                Log.d(tag, msg);
            }
            logWithLevel(LogLevel.D, tag, null, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (tag != null && msg != null) {
            if(TLogInitializer.isInitialized()) {
                Log.i(tag, msg);
            }
            logWithLevel(LogLevel.I, tag, null, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (tag != null && msg != null) {
        	if(TLogInitializer.isInitialized()) {
        		Log.w(tag, msg);
        	}
            logWithLevel(LogLevel.W, tag, null, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (tag != null && msg != null) {
        	if(TLogInitializer.isInitialized()) {
        		Log.e(tag, msg);
        	}
            logWithLevel(LogLevel.E, tag, null, msg);
        }
    }

    public static void infos(String tag, String... msg) {
        if (tag != null && msg != null && msg.length > 0) {
            if (TLogInitializer.isInitialized()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < msg.length; i++) {
                    // Each piece is followed by a space, so "a","b" prints as "a b " with a
                    // trailing space; the stored entry keeps the pieces apart as args.
                    sb.append(msg[i]).append(' ');
                }
                Log.i(tag, sb.toString());
            }
            logWithLevel(LogLevel.I, tag, null, msg);
        }
    }

    /**
     * Returns null for a null throwable. A throwable without a message is logged with "null" in
     * place of the message, and with its stack trace.
     */
    private static String formatException(String msg, Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        // For msg "load" and an exception whose message is "x", the first line is tab, load, tab,
        // the class name, two spaces, x, CRLF, followed by one tab-indented "at" line per stack
        // frame.
        StringBuilder log = new StringBuilder();
        String throwmsg = throwable.getMessage();
        String name = throwable.getClass().getName();
        log.append("\t");
        log.append(msg + "\t");
        log.append(name);
        log.append("  ");
        log.append(throwmsg);
        log.append("\r\n");
        StackTraceElement[] stacks = throwable.getStackTrace();
        for (int i = 0; i < stacks.length; i++) {
            log.append("\tat  ");
            log.append(stacks[i]);
            log.append("\r\n");
        }
        return log.toString();
    }

    public static void warnThrowable(String tag, String msg, Throwable throwable) {
        // The filter is checked before formatting, so the stack text is built only when the entry
        // will be kept; writeLog checks it again, and nothing goes to logcat here.
        if (throwable != null && TLogInitializer.getLogController() != null && TLogInitializer.getLogController().isFilter(LogLevel.W, tag)) {
            String errString = formatException(msg, throwable);
            logWithLevel(LogLevel.W, tag, null, errString);
        }
    }

    public static void errorThrowable(String tag, String msg, Throwable throwable) {
        if (throwable != null && TLogInitializer.getLogController() != null && TLogInitializer.getLogController().isFilter(LogLevel.E, tag)) {
            String errString = formatException(msg, throwable);
            logWithLevel(LogLevel.E, tag, null, errString);
        }
    }

    /**
     * trace日志
     *
     * @param topicID NOT empty
     * @param msg     NOT empty
     */
    public static void trace(String topicID, String msg) {
        if (!TextUtils.isEmpty(topicID) && !TextUtils.isEmpty(msg)) {
            // The topic and message become module and subModule, tagged Trace with category T at
            // level I, with no extra params.
            writeProfessionLog(topicID, msg, LogLevel.I, "Trace", "T");
        }
    }

}
