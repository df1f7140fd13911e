/*
 * Buffers log entries in memory, up to 300 entries and 300 KB, and writes them to an appendable
 * assist data file when flush runs, which add triggers for any entry with priority "F". init must
 * succeed before anything is buffered, and flush returns false until it has. Entries with priority
 * "D" and non-null args instead go into a new file of their own in the external data directory.
 * Every record written is a length prefix followed by the controller's encrypted bytes of one
 * formatted line. The file is replaced when its rotate time passes and is recreated empty once it
 * reaches the size limit.
 */
package com.taobao.tao.log.profession;

import android.text.TextUtils;

import com.taobao.tao.log.ITLogController;
import com.taobao.tao.log.TLogConstant;
import com.taobao.tao.log.TLogEntity;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.TLogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class ProfessionLogCache {

    /**
     * Created eagerly when the class loads; the private constructor leaves all setup to init.
     */
    private static ProfessionLogCache instance = new ProfessionLogCache();

    private static int maxEntries = 300; // 最多300条
    private static int maxCacheBytes = 300 * 1024; //最多300K
    /**
     * Holds the buffered entries oldest first; both the count limit and the byte limit are
     * enforced in enqueue.
     */
    private List<TLogEntity> entries = new ArrayList<TLogEntity>(maxEntries);
    /**
     * Read from TLogUtils in init; flush compares the current file's length with it before each
     * record.
     */
    private static long maxFileSize;

    /**
     * Both builders and the formatter are reused on every formatEntry call, so formatted text is
     * copied out before it is returned.
     */
    private StringBuilder lineBuilder = new StringBuilder(512);
    private StringBuilder formatBuilder = new StringBuilder(512);
    private Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    //缓存字节数
    private int cacheBytes = 0;
    private boolean full = false;
    /**
     * The two counters only track how many slots are in use; entries are always taken from index 0
     * and added at the end of the list.
     */
    private int headIndex = 0; //出队计数(取模 maxEntries)
    private int tailIndex = 0; //入队计数(取模 maxEntries)

    // 写文件
    private File logFile;
    private FileOutputStream fileStream;
    private BufferedOutputStream bufferedStream;
    /**
     * Starts at -1 and is set in init, so flush never rotates before the first successful init.
     */
    private long nextRotateTime = -1;

    private boolean initialized = false;

    public static ProfessionLogCache getInstance() {
        return instance;
    }

    private ProfessionLogCache() {
    }

    /**
     * Opens the output file lazily and reports whether the cache is usable. A negative max file
     * size returns false without setting initialized, so every later add retries. A new file gets
     * a header and triggers pruning of older "assist_data" files; an existing file is appended to
     * with no new header. Any exception leaves initialized false, which makes the next call try
     * again.
     */
    private boolean init() {
        if (!initialized) {
            try {
                maxFileSize = TLogUtils.getMaxFileSize(TLogInitializer.getAppContext());
                if (maxFileSize < 0) {
                    return false;
                }
                String fileName = "assist_data_" + TLogUtils.getLogFileTag() + ".tlog";
                File fileDir = new File(TLogInitializer.getAssistDataPath());
                logFile = new File(fileDir, fileName);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                if (!logFile.exists()) {
                    logFile.createNewFile();
                    fileStream = new FileOutputStream(logFile, true);
                    bufferedStream = new BufferedOutputStream(fileStream);
                    bufferedStream.write(TLogUtils.getFileHeader());
                    //第一次写头信息
                    TLogUtils.deleteOldFiles(TLogInitializer.getAssistDataPath(),
                            "assist_data",
                            3);
                } else {
                    fileStream = new FileOutputStream(logFile, true); //默认append
                    bufferedStream = new BufferedOutputStream(fileStream);
                }
                nextRotateTime = TLogUtils.getNextRotateTime();
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
                initialized = false;
            }
        }
        return initialized;
    }

    /**
     * Calls init first, so nothing is buffered until the file can be opened; a null entity is
     * dropped after that.
     */
    public void add(TLogEntity entity) {
        if (!init() || entity == null) {
            return;
        }
        enqueue(entity);
        // An "F" entry is enqueued before flushing, so it is written together with everything
        // buffered ahead of it.
        if (entity.priority.getName().equals("F")) {
            flush();
        }
    }

    // 环形队列
    private void enqueue(TLogEntity entity) {

        try {
            if (entity != null) {
                // An entity larger than the whole 307,200-byte budget could never fit even after
                // evicting every entry, so it is dropped.
                if (entity.length > maxCacheBytes) { //只添加在缓冲大小范围内的内容
                    return;
                }
                // Evicts one oldest entry and recurses until the new one fits. Example: with 300
                // entries, head and tail are both 0 and full is true. The 301st entry removes the
                // first (head becomes 1), then is added (tail becomes 1), head equals tail again,
                // and the count stays at 300.
                if (full || (cacheBytes + entity.length) > maxCacheBytes) { //入队判断，队尾+1=队首
                    // The list is kept in arrival order, oldest first; headIndex and tailIndex
                    // count removals and inserts modulo maxEntries. Any exception is swallowed by
                    // the catch below.
                    TLogEntity first = entries.remove(0);
                    headIndex = (headIndex + 1) % maxEntries;//出列,队首后移
                    cacheBytes -= first.length;
                    full = false;
                    enqueue(entity);
                } else {
                    cacheBytes += entity.length;
                    entries.add(entity); //入队
                    tailIndex = (tailIndex + 1) % maxEntries; //队尾后移
                    // The counters match only when the number of entries in use is a multiple of
                    // maxEntries, which from an empty queue first happens at 300 entries.
                    if (headIndex == tailIndex) {
                        full = true;
                    } else {
                        full = false;
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Writes every buffered entry, then empties the buffer and resets the counters, and returns
     * true. If an exception escapes, it returns false and the buffer is not cleared.
     */
    public boolean flush() {
        try {
            if (!initialized) {
                return false;
            }
            ITLogController controller = TLogInitializer.getLogController();
            long mils = System.currentTimeMillis();
            // Once the rotate time has passed, the current streams are closed and a file named
            // with the current tag is opened. It gets a header and older files are pruned, the
            // same as a new file in init.
            if (nextRotateTime < mils) { //需要重新换文件
                if (bufferedStream != null) {
                    bufferedStream.close();
                    fileStream.close();
                }
                String fileName = "assist_data_" + TLogUtils.getLogFileTag() + ".tlog";
                logFile = new File(TLogInitializer.getAssistDataPath(), fileName);
                logFile.createNewFile();
                fileStream = new FileOutputStream(logFile, true); //默认append
                bufferedStream = new BufferedOutputStream(fileStream);
                bufferedStream.write(TLogUtils.getFileHeader());
                //第一次写头信息
                TLogUtils.deleteOldFiles(TLogInitializer.getAssistDataPath(),
                        "assist_data",
                        3);
                nextRotateTime = TLogUtils.getNextRotateTime();
            }
            //写入文件
            for (int i = 0; i < entries.size(); i++) {
                // With no controller nothing can be encrypted, so the loop stops, but the buffer
                // below is still cleared and true returned.
                if (controller == null) {
                    break;
                }
                TLogEntity entity = entries.get(i);
                if (entity == null) {
                    continue;
                }
                // Priority "D" entries with args go to their own file through writeMemoryEntry.
                // "D" entries without args are not written anywhere.
                if (entity.priority.getName().equals("D")) {
                    if(entity.args != null) {
                        writeMemoryEntry(entity);
                    }
                }else {
                    String line = formatEntry(entity);
                    if (line != null) {
                        byte[] logBytes = line.getBytes();
                        logBytes = controller.ecrypted(logBytes);
                        if (logBytes != null) {
                            // The prefix carries the encrypted length, since that is the number of
                            // bytes written after it.
                            byte[] infoBytes = TLogUtils.getLengthBytes(logBytes.length);
                            // The file's on-disk length is checked before each record. The flush
                            // after every write keeps that length current. At the limit, the file
                            // is deleted and restarted with only a header.
                            if (logFile != null && logFile.length() >= maxFileSize) {
                            /**删除当前文件，下次从头开始写 */
                                bufferedStream.close();
                                fileStream.close();
                                logFile.delete();
                                logFile.createNewFile();
                                fileStream = new FileOutputStream(logFile, true); //默认append
                                bufferedStream = new BufferedOutputStream(fileStream);
                                bufferedStream.write(TLogUtils.getFileHeader());
                                TLogUtils.deleteOldFiles(TLogInitializer.getAssistDataPath(),
                                        "assist_data",
                                        3);
                            }
                            bufferedStream.write(infoBytes);
                            bufferedStream.write(logBytes);
                            bufferedStream.flush();
                        }
                    }
                }
            }
            // Resetting both counters to 0 along with the empty list keeps the full check in
            // enqueue consistent for the next round.
            entries.clear();
            cacheBytes = 0;
            tailIndex = 0;
            headIndex = 0;
            full = false;
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Creates the directory if needed. When it holds 10 or more files, it deletes the single
     * oldest one, so each call removes at most one file.
     */
    private void trimDirectory(String path) {
        if (path != null) {
            File dataDir = new File(path);
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            File[] files = dataDir.listFiles();
            if (files.length >= 10) { //data目录只保留10个
                int index = findOldestIndex(files);
                if (index >= 0) {
                    files[index].delete();
                }
            }
        }
    }


    /**
     * Each call creates a uniquely timestamped file holding a header and one length-prefixed
     * encrypted record. If a file of that name already exists, createNewFile returns false and the
     * entry is skipped. Any exception is swallowed.
     */
    private void writeMemoryEntry(TLogEntity entry) {
        if (entry != null) {
            try {
                File dataDir = new File(TLogInitializer.getExtDataPath());
                trimDirectory(TLogInitializer.getExtDataPath()); //整理目录
                File memFile = new File(dataDir, "memory_data" + System.currentTimeMillis() + "_" + TLogUtils.getLogFileTag() + ".tlog");
                if(memFile.createNewFile()) {
                    FileOutputStream fileOutputStream = new FileOutputStream(memFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    bufferedOutputStream.write(TLogUtils.getFileHeader()); //写入文件头
                    byte[] entryBytes = formatEntry(entry).getBytes();
                    byte[] data = TLogInitializer.getLogController().ecrypted(entryBytes);
                    if (data != null) {
                        // The length prefix uses the encrypted length, as flush does.
                        byte[] infoBytes = TLogUtils.getLengthBytes(data.length);
                        bufferedOutputStream.write(infoBytes);
                        bufferedOutputStream.write(data);
                        bufferedOutputStream.flush();
                    }
                    bufferedOutputStream.close();
                    fileOutputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the index of the smallest lastModified, or -1 for a null or empty array. Ties keep
     * the earlier index. Example: times 50, 20, 20 give index 1.
     */
    private int findOldestIndex(File[] files) {
        int index = 0;
        File oldestFile;
        if (files != null && files.length > 0) {
            oldestFile = files[0];
            for (int i = 1; i < files.length; i++) {
                File file = files[i];
                long ret = oldestFile.lastModified() - file.lastModified();
                if (ret > 0) { // file 更老
                    oldestFile = file;
                    index = i;
                }
            }
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Builds one line of separator-joined fields: category, module, priority, seconds and
     * milliseconds, tag, and message. Example: timestamp 1234567 gives "1234,567", with no
     * padding, so 1000005 gives "1000,5". Without a format, args are joined by single spaces. Any
     * exception, such as a format that does not match its args, yields null.
     */
    private String formatEntry(TLogEntity entry){
        try {
            if (entry != null) {
                lineBuilder.setLength(0); //reset
                if (entry.category != null) {
                    lineBuilder.append(entry.category);
                }
                lineBuilder.append(TLogConstant.FIELD_SEPARATOR);
                lineBuilder.append(entry.module);
                lineBuilder.append(TLogConstant.FIELD_SEPARATOR);
                lineBuilder.append(entry.priority);
                lineBuilder.append(TLogConstant.FIELD_SEPARATOR);
                lineBuilder.append(entry.timestamp / 1000);
                lineBuilder.append(",");
                lineBuilder.append(entry.timestamp % 1000);
                lineBuilder.append(TLogConstant.FIELD_SEPARATOR);
                lineBuilder.append(entry.tag);
                lineBuilder.append(TLogConstant.FIELD_SEPARATOR);
                if (TextUtils.isEmpty(entry.format)) {
                    for (int i = 0; (entry.args != null && i < entry.args.length); i++) {
                        lineBuilder.append(entry.args[i]);
                        if (i != entry.args.length - 1) {
                            lineBuilder.append(" ");
                        }
                    }
                } else {
                    // The formatter appends to formatBuilder, so it is cleared first or earlier
                    // messages would be repeated.
                    formatBuilder.setLength(0);
                    lineBuilder.append(formatter.format(entry.format, entry.args).toString());
                }
                lineBuilder.append(TLogConstant.LINE_END);
                // substring returns a separate String, so later reuse of lineBuilder does not
                // change the returned line.
                return lineBuilder.substring(0);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
