/*
 * Names, finds, rotates and trims the tlog files under TLogInitializer's log path, and also lays
 * out record bytes and parses remote command parameters. getLogFileName builds a name from the
 * process suffix and today's day, and getCreateTime reads that day back. getNextRotateTime turns
 * the day stored through setCurrentFileDay into the next midnight at which writing switches files.
 * days feeds getLogFiles and getExtraLogFiles the days to collect, while getDirLogFiles and
 * deleteOldFiles work on any directory.
 */
package com.taobao.tao.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 日志文件命名、文件格式与远程命令参数的工具方法。日志文件名为 &lt;进程&gt;_&lt;yyyyMMdd&gt;.tlog，
 * 同一天另起的文件再带上 _&lt;毫秒&gt;。
 */
public class TLogUtils {

    /**
     * 单个日志文件的最大大小
     */
    private static final long MAX_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * 当前日志文件所属的日期，决定下一次换文件的时间
     */
    private static String currentFileDay;

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Approximates a record's size in chars, not bytes. It adds the tag, the format and
     * String.valueOf of each argument, so a null argument counts as 4 ("null"), and an entity
     * whose fields are all null gives 0.
     */
    public static int getEntityLength(TLogEntity entity) {
        int length = 0;
        if (entity.tag != null) {
            length += entity.tag.length();
        }
        if (entity.format != null) {
            length += entity.format.length();
        }
        if (entity.args != null) {
            for (Object arg : entity.args) {
                length += String.valueOf(arg).length();
            }
        }
        return length;
    }

    /**
     * 进程名中 ':' 之后的部分，主进程为 "main"
     */
    public static String getPrefsKeySuffix(Context context) {
        // Finds this process's name by matching Process.myPid() in the running-process list. For
        // example, "app:remote" yields "remote", while a name without ':' or no match at all
        // yields "main".
        String process = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        for (int i = 0; processes != null && i < processes.size(); i++) {
            if (processes.get(i).pid == Process.myPid()) {
                process = processes.get(i).processName;
            }
        }
        int index = process == null ? -1 : process.indexOf(':');
        return index < 0 ? "main" : process.substring(index + 1);
    }

    /**
     * 今天的日志文件；createTime 为今天时（同一天的文件已满）另起一个带时间的文件
     */
    public static String getLogFileName(Context context, String createTime) {
        String logPath = TLogInitializer.getLogPath();
        if (logPath == null || context == null) {
            return null;
        }
        String day = today();
        String name = getPrefsKeySuffix(context) + "_" + day;
        // When createTime equals today, the plain <suffix>_<day> name already belongs to today's
        // file, so the current millis are appended. For a stale or null createTime, the plain name
        // for today is returned.
        if (day.equals(createTime)) {
            name += "_" + System.currentTimeMillis();
        }
        return logPath + File.separator + name + ".tlog";
    }

    public static long getMaxFileSize(Context context) {
        return context == null ? 0 : MAX_FILE_SIZE;
    }

    /**
     * 从文件名中取出日期
     */
    public static String getCreateTime(String fileName) {
        // Strips ".tlog" and splits on '_': "main_<day>_<millis>.tlog" gives [main, <day>,
        // <millis>], so parts[1] is the day. A name without '_' gives null, and fileName must not
        // be null.
        String[] parts = fileName.replace(".tlog", "").split("_");
        return parts.length > 1 ? parts[1] : null;
    }

    public static void setCurrentFileDay(String day) {
        currentFileDay = day;
    }

    /**
     * 当前文件所属日期的次日零点
     */
    public static long getNextRotateTime() {
        Calendar calendar = Calendar.getInstance();
        try {
            // A null or unparsable day leaves the calendar at now, so rotation falls back to the
            // midnight after today.
            if (currentFileDay != null) {
                calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(currentFileDay));
            }
        } catch (Exception e) {
            // today
        }
        // Clearing the time fields and adding one day gives the midnight that starts the day after
        // the file's day. For a file several days old, this time is already in the past.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static String getLogFileTag() {
        return today();
    }

    /**
     * 记录长度，4 字节大端
     */
    public static byte[] getLengthBytes(int length) {
        // Unsigned shifts followed by byte casts keep the low 8 bits of each part, so 300 (0x12C)
        // becomes {0x00, 0x00, 0x01, 0x2C}.
        return new byte[]{(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length};
    }

    public static byte[] getFileHeader() {
        // The header is FILE_MAGIC followed by one FILE_VERSION byte, so its length is the magic
        // length plus 1. copyOf fills that extra slot with 0 until it is set here.
        byte[] header = Arrays.copyOf(TLogConstant.FILE_MAGIC, TLogConstant.FILE_MAGIC.length + 1);
        header[TLogConstant.FILE_MAGIC.length] = TLogConstant.FILE_VERSION;
        return header;
    }

    public static long getStorageSize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 接受级别名(VERBOSE, DEBUG, INFO, WARN, ERROR)或其首字母，其它为 ERROR
     */
    public static LogLevel parseLogLevel(String level) {
        // Returns the first LogLevel in declaration order whose getName() is a prefix of the
        // upper-cased input. Null, empty or unmatched input falls back to LogLevel.E.
        if (!TextUtils.isEmpty(level)) {
            for (LogLevel logLevel : LogLevel.values()) {
                if (level.toUpperCase(Locale.US).startsWith(logLevel.getName())) {
                    return logLevel;
                }
            }
        }
        return LogLevel.E;
    }

    /**
     * "module:level,module:level"
     */
    public static Map<String, LogLevel> parseModuleFilter(String modules) {
        // Items without exactly one ':' are dropped, module names are trimmed and lower-cased, and
        // a repeated module keeps its last level. For example, " Net : w" maps "net" to
        // parseLogLevel("w"). modules must not be null.
        Map<String, LogLevel> filter = new HashMap<>();
        for (String item : modules.split(",")) {
            String[] pair = item.split(":");
            if (pair.length == 2) {
                filter.put(pair[0].trim().toLowerCase(Locale.US), parseLogLevel(pair[1].trim()));
            }
        }
        return filter;
    }

    /**
     * 用 key 做 AES 加解密，key 为空时返回 null
     */
    public static byte[] encrypt(byte[] data, int offset, int len, String key, boolean encrypt) {
        if (data == null || key == null) {
            return null;
        }
        try {
            // MD5 turns any key string into 16 bytes, giving an AES-128 key. The same key string
            // must be used to encrypt and to decrypt.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return cipher.doFinal(data, offset, len);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encrypt(byte[] data) {
        ITLogController controller = TLogInitializer.getLogController();
        return controller == null ? null : controller.ecrypted(data);
    }

    public static boolean isDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 最近 numberOfDay 天（含今天）的日期，或下发的日期
     */
    private static List<String> days(int numberOfDay, String[] dayArray) {
        // A given dayArray wins and numberOfDay is ignored. Otherwise the method counts back from
        // today: 3 gives today, yesterday and the day before, and 0 or less gives an empty list.
        if (dayArray != null) {
            return Arrays.asList(dayArray);
        }
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (int i = 0; i < numberOfDay; i++) {
            days.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    /**
     * 日志目录下 &lt;fileName&gt;_&lt;日期&gt;.tlog
     */
    public static List<String> getLogFiles(String fileName, int numberOfDay, String[] dayArray) {
        List<String> files = new ArrayList<>();
        String logPath = TLogInitializer.getLogPath();
        if (logPath == null) {
            return files;
        }
        for (String day : days(numberOfDay, dayArray)) {
            // Only the plain per-day file <fileName>_<day>.tlog is taken. Days without a file are
            // skipped, and the results follow the order of the days.
            File file = new File(logPath, fileName + "_" + day + ".tlog");
            if (file.isFile()) {
                files.add(file.getAbsolutePath());
            }
        }
        return files;
    }

    /**
     * 同一天另起或归档的文件 &lt;fileName&gt;_&lt;日期&gt;_&lt;毫秒&gt;.tlog
     */
    public static List<String> getExtraLogFiles(String fileName, int numberOfDay, String[] dayArray) {
        List<String> files = new ArrayList<>();
        String logPath = TLogInitializer.getLogPath();
        File[] all = logPath == null ? null : new File(logPath).listFiles();
        for (String day : days(numberOfDay, dayArray)) {
            for (int i = 0; all != null && i < all.length; i++) {
                // The trailing '_' leaves out the plain <fileName>_<day>.tlog and keeps only files
                // with a further suffix. Results are grouped by day, in directory listing order
                // within each day.
                if (all[i].isFile() && all[i].getName().startsWith(fileName + "_" + day + "_")) {
                    files.add(all[i].getAbsolutePath());
                }
            }
        }
        return files;
    }

    /**
     * 目录下名字含有给定日期的文件，未给日期时为全部文件；recursive 时包括子目录
     */
    public static List<String> getDirLogFiles(String dirPath, String[] dayArray, boolean recursive) {
        List<String> files = new ArrayList<>();
        File[] all = dirPath == null ? null : new File(dirPath).listFiles();
        for (int i = 0; all != null && i < all.length; i++) {
            if (all[i].isDirectory()) {
                if (recursive) {
                    files.addAll(getDirLogFiles(all[i].getAbsolutePath(), dayArray, true));
                }
                continue;
            }
            // A null dayArray matches every file. Otherwise a name matches if it contains any
            // given day as a substring, so an empty array matches nothing.
            boolean match = dayArray == null;
            for (int j = 0; !match && j < dayArray.length; j++) {
                match = all[i].getName().contains(dayArray[j]);
            }
            if (match) {
                files.add(all[i].getAbsolutePath());
            }
        }
        return files;
    }

    /**
     * 只保留目录下以 prefix 开头的最新 keep 个文件
     */
    public static void deleteOldFiles(String dirPath, String prefix, int keep) {
        File[] all = dirPath == null ? null : new File(dirPath).listFiles();
        if (all == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        for (File file : all) {
            if (file.getName().startsWith(prefix)) {
                files.add(file);
            }
        }
        // Each round deletes the file with the oldest lastModified (the earliest in the list on
        // ties) until keep files remain. For example, 5 matches with keep 3 deletes the two
        // oldest, and keep 0 or less deletes all. A file leaves the list even if delete() fails,
        // so the loop always ends.
        while (files.size() > keep) {
            File oldest = files.get(0);
            for (File file : files) {
                if (file.lastModified() < oldest.lastModified()) {
                    oldest = file;
                }
            }
            oldest.delete();
            files.remove(oldest);
        }
    }

    /**
     * 远程调试任务数据的传输编码: UTF-8 的 Base64
     */
    public static String encodeData(String data) {
        return data == null ? null : Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeData(String data) {
        return data == null ? null : new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
