/*
 * Buffers log text in memory and writes it to a .tlog file as encrypted, length-prefixed records
 * after a fixed header. writeLog collects text bytes in a 50 KB heap buffer. When a new entry
 * would overflow it, the buffered bytes are encrypted by the controller from TLogInitializer and
 * passed to writeRecord, which first switches files by time or size and then appends. open() must
 * run before writeLog or flushBuffer, since it allocates the buffer and opens the channel.
 * flushBuffer and close push out what remains, and archiveFile renames the current file for upload
 * and starts a fresh one; currentFile, randomAccessFile and fileChannel are replaced together
 * whenever the target file changes.
 */
package com.taobao.tao.log.file;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.TLogConstant;
import com.taobao.tao.log.TLogFileSaveStrategy;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.TLogMonitor;
import com.taobao.tao.log.TLogUtils;
import com.taobao.tao.log.collect.LogFileUploadManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 归档日志文件管理,这个类不是完全线程安全的，业务方需要确保只有一个线程调用LogFileManager
 * LogFileManager为每个文件维护了一块内存缓存,当写入日志时将它们先写到该缓存区，如果写入达到阀值则将该缓存的内容写入文件
 */
public class LogFileManager {
    /**
     * 当前文件实例
     */
    private File currentFile;

    /**
     * 文件操作句柄
     */
    private RandomAccessFile randomAccessFile;

    /**
     * 文件存储路径，包括文件名
     */
    private String filePath;

    /**
     * 缓冲区大小
     */
    private final static int BUFFER_SIZE = 50 * 1024;

    /**
     * 内存缓存
     */
    private ByteBuffer buffer;

    /**
     * 单个日志文件的最大大小
     */
    private static long maxFileSize = 0l;

    /**
     * Channel of randomAccessFile; every header and record write goes through it, and it is
     * reopened each time currentFile changes.
     */
    private FileChannel fileChannel;

    /**
     * Only stores the path; nothing is opened or allocated until open() is called.
     */
    protected LogFileManager(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 打开文件句柄
     */
    protected boolean open() {
        // An empty path fails before any file or buffer work.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            // maxFileSize is static, so this value is shared by every instance and read again on
            // each open().
            maxFileSize = TLogUtils.getMaxFileSize(TLogInitializer.getAppContext());
            if (maxFileSize <= 0) {
                return false;
            }

            // A fresh buffer is allocated on each open(), so unflushed bytes from an earlier open
            // are dropped.
            buffer = ByteBuffer.allocate(BUFFER_SIZE);
            currentFile = new File(filePath);


            if (currentFile.exists()) {
                boolean header = false;

                FileInputStream fileOps = new FileInputStream(currentFile);
                BufferedInputStream bufferReader = new BufferedInputStream(fileOps);
                // The header is checked as five bytes: four must match TLogConstant.FILE_MAGIC and the
                // fifth must equal 4. A short or empty file leaves the unread bytes at 0, so it
                // fails the check and is recreated.
                byte[] readHeader = new byte[5];
                // A single read may return fewer than five bytes; the unfilled ones stay 0.
                bufferReader.read(readHeader);

                for (int i = 0; i < 5; i++) {
                    if (i < 4) {
                        if (TLogConstant.FILE_MAGIC[i] != readHeader[i]) {
                            header = true;
                        }
                    } else {
                        if (readHeader[i] != 4) {
                            header = true;
                        }
                        // Both streams are closed on the last pass (i == 4), which every run of
                        // the loop reaches, before the file is reopened for writing.
                        bufferReader.close();
                        fileOps.close();
                    }
                }

                if (header) { //文件头验证失败

                    // A file with a bad header is discarded rather than repaired, so its old
                    // content is lost.
                    currentFile.delete();
                    if (!createLogFile(currentFile)) {
                        return false;
                    }
                    // "rwd" mode makes each write of file content reach the storage device
                    // synchronously.
                    randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                    fileChannel = randomAccessFile.getChannel();

                    writeHeader(fileChannel);

                } else {//文件头验证成功
                    randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                    fileChannel = randomAccessFile.getChannel();
                    // Appending starts after the existing records instead of overwriting from
                    // offset 0.
                    fileChannel.position(randomAccessFile.length());
                }
            } else {//从来没有创建过日志文件
                if (!createLogFile(currentFile)) {
                    return false;
                }
                String fileName = currentFile.getName();
                if (!TextUtils.isEmpty(fileName)) {
                    // Only a freshly created file updates the current file day here; an existing
                    // file keeps whatever day was set before.
                    String result = TLogUtils.getCreateTime(fileName);
                    TLogUtils.setCurrentFileDay(result);
                }

                randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                fileChannel = randomAccessFile.getChannel();

                writeHeader(fileChannel);
            }

            // Only the MOREFILE strategy records the active path in the default SharedPreferences.
            // The key is suffixed with TLogUtils.getPrefsKeySuffix(context).
            if (TLogInitializer.getSaveStrategy() == TLogFileSaveStrategy.MOREFILE) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getAppContext());
                SharedPreferences.Editor editor = preferences.edit();
                if (this.currentFile != null) {
                    String filePath = this.currentFile.getAbsolutePath();
                    editor.putString("tlog_current_file_name" + TLogUtils.getPrefsKeySuffix(TLogInitializer.getAppContext()), filePath);
                    editor.apply();
                }
            }

            // Success is reported only once the channel is ready; an IOException anywhere above
            // falls through to return false.
            return true;


        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建一个新的日志文件
     */
    private boolean createLogFile(File f) {
        /**
         * true:创建成功
         * false：创建失败
         */
        boolean flag = true;
        // Null input yields false without touching the disk.
        if (f != null) {
            File dir = f.getParentFile();
            if (!dir.exists()) {
                // flag collects results with &=, so any failed step keeps it false.
                flag &= dir.mkdirs();
            }

            if (flag) {
                try {
                    // createNewFile returns false when a file of that name already exists, so the
                    // result is false in that case too.
                    flag &= f.createNewFile();
                    TLogMonitor.record("tlog_monitor_module", "file_create_successed", "");
                } catch (IOException e) {
                    TLogMonitor.record("tlog_monitor_module", "file_create_failed", f.getAbsolutePath(), e.getMessage());
                    e.printStackTrace();
                    flag = false;
                }
            } else {
                TLogMonitor.record("tlog_monitor_module", "file_create_failed", f.getAbsolutePath(), "Directory create failed");
            }
        } else {
            flag = false;
        }

        return flag;
    }


    /**
     * 当内存缓存区的数据超过50K时执行写log
     */

    public void writeLog(String log) {

        // Null or empty text is ignored.
        if (TextUtils.isEmpty(log)) {
            return;
        }

        // The text is encoded with the platform default charset.
        byte[] logBytes = log.getBytes();


        // Without the encryptor from TLogInitializer.getLogController(), logs are neither buffered nor written.
        if (TLogInitializer.getLogController() == null) {
            return;
        }
            /*
			 * 内存缓存区不能超过缓存阀值
			 */
        if (buffer.position() + logBytes.length <= BUFFER_SIZE) {

            // Fits: e.g. position 10,000 plus a 2,000-byte entry gives 12,000, within 51,200, so
            // the bytes are only copied to memory.
            buffer.put(logBytes);

        } else {//说明已经超过内存缓存区的阀值
            // Overflow case: e.g. position 50,000 plus a 2,000-byte entry is 52,000, above 51,200,
            // so the 50,000 buffered bytes are copied out, encrypted and written as one record
            // before the new entry is handled.
            byte[] logbuf = new byte[buffer.position()];
            System.arraycopy(buffer.array(), 0, logbuf, 0, buffer.position());
            byte[] ecrypted = TLogInitializer.getLogController().ecrypted(logbuf);
            if (ecrypted != null) {
                // Each record is the length of the encrypted block, in the byte form from
                // TLogUtils.getLengthBytes, followed by the block itself, so a reader can step
                // from record to record.
                byte[] dataLengthBytes = TLogUtils.getLengthBytes(ecrypted.length);
                //写入文件
                byte[] writeBytes = new byte[dataLengthBytes.length + ecrypted.length];
                for (int k = 0; k < dataLengthBytes.length; k++) {
                    writeBytes[k] = dataLengthBytes[k];
                }
                for (int k = 0; k < ecrypted.length; k++) {
                    writeBytes[dataLengthBytes.length + k] = ecrypted[k];
                }
                // If encryption fails, the buffered bytes are lost, because the buffer is rewound
                // below either way.
                writeRecord(writeBytes);
            } else if (TLogInitializer.isInitialized()) {
                Log.e("TLog.LogFileManager", "日志加密失败");
            }

            /*
             * 缓存内容同步到文件后，将流位置移到起始位置
             */
            buffer.rewind();

            // After the rewind the position is 0, so this holds whenever the entry alone is at
            // most 51,200 bytes.
            if (buffer.position() + logBytes.length <= BUFFER_SIZE) {

                try {
                    buffer.put(logBytes);
                } catch (BufferOverflowException e) {
                }

            } else {//如果单条日志的数据体积超过了缓存阀值
			            	
			            	
			            	/*
			            	 * 将数据直接写到文件系统
			            	 */
                ecrypted = TLogInitializer.getLogController().ecrypted(logBytes);
                // An entry larger than the whole buffer, e.g. 60,000 bytes, becomes its own
                // encrypted record and the buffer stays empty.
                if (ecrypted != null) {
				            	
                    byte[] dataLengthBytes = TLogUtils.getLengthBytes(ecrypted.length);
				            	
                    //写入文件
                    byte[] writeBytes = new byte[dataLengthBytes.length + ecrypted.length];
                    for (int k = 0; k < dataLengthBytes.length; k++) {
                        writeBytes[k] = dataLengthBytes[k];
                    }
                    for (int k = 0; k < ecrypted.length; k++) {
                        writeBytes[dataLengthBytes.length + k] = ecrypted[k];
                    }
                    // Same length-prefixed layout as the flushed buffer.
                    writeRecord(writeBytes);
                } else if (TLogInitializer.isInitialized()) {
                    Log.e("TLog.LogFileManager", "日志加密失败");
                }
            }


        }

    }

    /**
     * Appends one complete record to the current file, first switching files if the time limit
     * (ONEFILE only) or the size limit has been reached. IOExceptions are recorded with code "2"
     * and not rethrown.
     */
    private void writeRecord(byte[] data) {
        try {
            if (data != null) {
                if (TLogInitializer.getSaveStrategy() == TLogFileSaveStrategy.ONEFILE) { //归档文件策略为单一文件
                    //设定一个时间比较的临界值，判断该文件是不是过期了，如果过期了则重新设定createTime和算出新的fileName
                    //当前系统时间
                    long currentTime = System.currentTimeMillis();
                    // In ONEFILE mode, once the time from TLogInitializer.getNextRotateTime() has passed, the file
                    // switches to a new archive name. The handles are closed first. If a file with
                    // the new name already exists, it is reopened for appending.
                    if (TLogInitializer.getNextRotateTime() < currentTime) {
                        //关闭文件句柄
                        fileChannel.close();
                        // Handles are closed before currentFile is replaced, so the old file is
                        // not left open.
                        randomAccessFile.close();

                        //获取新的归档文件名
                        //首先需要采用老的fileName重新计算得出createTime
                        String oldFileName = currentFile.getName();
                        // The new name is computed from the creation time held in the old name.
                        String createTime = TLogUtils.getCreateTime(oldFileName);
                        String newArchiveFileName = TLogUtils.getLogFileName(TLogInitializer.getAppContext(), createTime);
                        if (TextUtils.isEmpty(newArchiveFileName)) {
                            // Without a new name, this record is dropped and the handles stay
                            // closed.
                            return;
                        }
                        //使用新的归档文件名创建文件
                        currentFile = new File(newArchiveFileName);
                        if (!currentFile.exists()) {
                            if (!createLogFile(currentFile)) {
                                return;
                            }
                            //根据日期文件名存储归档时间
                            TLogUtils.setCurrentFileDay(createTime);

                            randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                            fileChannel = randomAccessFile.getChannel();

                            // The new file starts with the header, which leaves the channel
                            // positioned right after it.
                            writeHeader(fileChannel);

                            //计算下次需要的更新的时间值
                            TLogInitializer.setNextRotateTime(TLogUtils.getNextRotateTime());
                        } else {
                            TLogUtils.setCurrentFileDay(createTime);
                            randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                            fileChannel = randomAccessFile.getChannel();
                            fileChannel.position(randomAccessFile.length());
                            // The next rotation time is moved forward in both branches, so the
                            // check above does not fire again until that new time passes.
                            TLogInitializer.setNextRotateTime(TLogUtils.getNextRotateTime());
                        }
                    }
                }
                // The size is checked before this record is added, so a file can exceed
                // maxFileSize by up to one record. Example: limit 1,000,000, length 999,000,
                // record 5,000: it is appended, giving 1,004,000, and the next write rotates.
                if (this.currentFile != null && this.currentFile.length() >= maxFileSize) {

                    fileChannel.close();
                    randomAccessFile.close();

                    if (TLogInitializer.getSaveStrategy() == TLogFileSaveStrategy.ONEFILE) {//如果是单一文件模式，面临文件过大直接清除日志
                        // In ONEFILE mode the oversized file is deleted, so its logs are gone; in
                        // MOREFILE mode it stays on disk beside the new file.
                        currentFile.delete();
                    }

                    String oldFileName = currentFile.getName();
                    String createTime = TLogUtils.getCreateTime(oldFileName);
                    //获取新的归档文件名
                    String newArchiveFileName = TLogUtils.getLogFileName(TLogInitializer.getAppContext(), createTime);
                    if (TLogInitializer.isInitialized()) {
                        // Logged only after initialization, like the other Log calls here.
                        Log.i("TLog.LogFileManager", "Create new File and the new file name is : " + newArchiveFileName);
                    }
                    if (TextUtils.isEmpty(newArchiveFileName)) {
                        return;
                    }
                    this.currentFile = new File(newArchiveFileName);

                    //使用新的归档文件名创建文件
                    if (!createLogFile(currentFile)) {
                        return;
                    }
                    //根据日期文件名存储归档时间
                    TLogUtils.setCurrentFileDay(createTime);

                    randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                    fileChannel = randomAccessFile.getChannel();

                    writeHeader(fileChannel);

                    // Keeps the stored path in step with the new file, as open() does.
                    if (TLogInitializer.getSaveStrategy() == TLogFileSaveStrategy.MOREFILE) {//更新SharedPreference中的文件路径名
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getAppContext());
                        SharedPreferences.Editor editor = preferences.edit();
                        if (this.currentFile != null) {
                            String filePath = this.currentFile.getAbsolutePath();
                            editor.putString("tlog_current_file_name" + TLogUtils.getPrefsKeySuffix(TLogInitializer.getAppContext()), filePath);
                            editor.apply();
                        }
                    }

                    int dataLength = data.length;
                    long startPos = fileChannel.position();
                    // The record lands at the channel position, directly after the header of the
                    // new file.
                    int result = fileChannel.write(ByteBuffer.wrap(data));
                    if (dataLength != result) {
                        // A short write is undone by cutting the file back to where the record
                        // began, so no partial record remains for a reader to misparse.
                        fileChannel.truncate(startPos);
                        TLogMonitor.record("tlog_monitor_module", "write_failed", "1", "dataLength = " + dataLength + "  writeLength = " + result);
                    } else {
                        TLogMonitor.record("tlog_monitor_module", "write_sucessed", "");
                    }


                } else {
                    // The file is recreated only when it has vanished from disk and the channel is
                    // also closed; with a deleted file but an open channel, writes still go
                    // through that channel.
                    if (!currentFile.exists() && !fileChannel.isOpen()) {
                        String oldFileName = currentFile.getName();
                        String createTime = TLogUtils.getCreateTime(oldFileName);
                        //获取新的归档文件名
                        String newArchiveFileName = TLogUtils.getLogFileName(TLogInitializer.getAppContext(), createTime);
                        if (TextUtils.isEmpty(newArchiveFileName)) {
                            return;
                        }
                        //使用新的归档文件名创建文件
                        this.currentFile = new File(newArchiveFileName);
                        if (!createLogFile(currentFile)) {
                            return;
                        }
                        //根据日期文件名存储归档时间
                        TLogUtils.setCurrentFileDay(createTime);

                        randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                        fileChannel = randomAccessFile.getChannel();

                        writeHeader(fileChannel);
                    }
                    // Normal path: append at the current channel position.
                    int dataLength = data.length;
                    long startPos = fileChannel.position();
                    int result = fileChannel.write(ByteBuffer.wrap(data));
                    if (dataLength != result) {
                        fileChannel.truncate(startPos);
                        TLogMonitor.record("tlog_monitor_module", "write_failed", "1", "dataLength = " + dataLength + "  writeLength = " + result);
                    } else {
                        TLogMonitor.record("tlog_monitor_module", "write_sucessed", "");
                    }
                }
            }

        } catch (IOException e) {
            // Code "2" marks an exception, distinct from "1" for a short record write and "3" for
            // a short header write.
            TLogMonitor.record("tlog_monitor_module", "write_failed", "2", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 销毁该日志文件管理
     */
    @Override
    protected void finalize() {
        // Releases the handles if the object is collected without close(); buffered bytes are not
        // flushed here.
        try {
            if (fileChannel != null) {
                fileChannel.close();
            }
            if (this.randomAccessFile != null) {
                this.randomAccessFile.close();
            }

            // Exceptions from the closes or super.finalize() are only printed.
            super.finalize();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 主动写磁盘
     *
     * @return true => flush缓存中的数据到磁盘
     * false => 没有数据写入或写入失败
     */
    public boolean flushBuffer() {
        // Returns true only when buffered bytes were encrypted, written and forced to disk.
        try {
            // Nothing is written before open() has set up the channel, or without the encryption
            // controller.
            if (fileChannel != null && TLogInitializer.getLogController() != null) {
                if (TLogInitializer.isInitialized()) {
                    Log.i("TLog.LogFileManager", "flushBuffer and the length of bytebuffer is : " + buffer.position());
                }
                if (buffer.position() > 0) {//当前缓冲区有数据

                    byte[] logbuf = new byte[buffer.position()];
                    System.arraycopy(buffer.array(), 0, logbuf, 0, buffer.position());

                    byte[] ecrypted = TLogInitializer.getLogController().ecrypted(logbuf);
                    if (ecrypted != null) {
                        byte[] dataLengthBytes = TLogUtils.getLengthBytes(ecrypted.length);
                        // Same layout as writeRecord, but as two separate writes with no
                        // short-write check and no size or time rotation.
                        fileChannel.write(ByteBuffer.wrap(dataLengthBytes));
                        fileChannel.write(ByteBuffer.wrap(ecrypted));
                        // force(true) also flushes file metadata, not just content.
                        fileChannel.force(true);
				            		
				            		
				            		/*
				            		 * 数据同步到文件后，将流位置移到起始位置
				            		 */
                        buffer.rewind();
                        // The buffer was rewound above, so the next entry starts at position 0.
                        return true;
                    } else {
                        if (TLogInitializer.isInitialized()) {
                            Log.i("TLog.LogFileManager", "日志加密失败");
                        }
                        // On encryption failure the buffer is kept, so a later flush retries the
                        // same bytes.
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Flushes before closing so buffered entries reach the file; the buffer object itself is kept
     * for reuse by archiveFile.
     */
    public void close() {
        try {
            if (fileChannel != null) {
                flushBuffer();

                fileChannel.close();
            }
            if (this.randomAccessFile != null) {
                this.randomAccessFile.close();
            }

        } catch (IOException e) {
            // Close failures are only logged.
            Log.i("TLog.LogFileManager", "Close the outputStream failed!");
        }
    }

    /**
     * Renames the current file out of the way for upload and carries on logging under the original
     * name.
     */
    public void archiveFile() {
        String path = this.currentFile.getParent();
        String fileName = this.currentFile.getName();
        // The name must contain ".tlog": otherwise lastIndexOf returns -1 and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        String baseName = fileName.substring(0, fileName.lastIndexOf(".tlog"));
        // e.g. "x.tlog" becomes "x_<current millis>.tlog" in the same directory.
        String newFileName = path + File.separator + baseName + "_" + System.currentTimeMillis() + ".tlog";
        File newFile = new File(newFileName);
        boolean result = currentFile.renameTo(newFile);
        try {
            // The rename comes first; on Android's Linux file system the open channel follows the
            // renamed file, so the flush in close() adds the buffered bytes to the archived copy.
            close();
            // If the rename failed, the file still exists and is reopened for appending, since
            // close() has already released the handles.
            if (!currentFile.exists()) {
                // The returned boolean is not checked; if creation fails, the RandomAccessFile
                // below in "rwd" mode creates the file itself when its directory exists.
                createLogFile(currentFile);
                String createTime = TLogUtils.getCreateTime(currentFile.getName());
                TLogUtils.setCurrentFileDay(createTime);
                randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                fileChannel = randomAccessFile.getChannel();
                // Clears any bytes that close() could not flush, so they do not go into the new
                // file.
                if (buffer.position() != 0) {
                    buffer.rewind();
                }
                writeHeader(fileChannel);
                // The rename result and the attempted archive path are handed to the upload
                // manager; a failed rename is reported as false with that name.
                LogFileUploadManager.getInstance(TLogInitializer.getAppContext()).addArchivedFile(result, newFileName);
            } else {
                randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                fileChannel = randomAccessFile.getChannel();
                // The rename failed, so logging resumes by appending to the same file.
                fileChannel.position(randomAccessFile.length());
                LogFileUploadManager.getInstance(TLogInitializer.getAppContext()).addArchivedFile(result, newFileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the current path is reported as not archived.
            LogFileUploadManager.getInstance(TLogInitializer.getAppContext()).addArchivedFile(false, currentFile.getAbsolutePath());
        }
    }

    /**
     * Writes the header from TLogUtils.getFileHeader() at offset 0, overwriting whatever is there,
     * and leaves the position just after it for the records that follow.
     */
    private void writeHeader(FileChannel fileChannel) {
        byte[] versionCode = TLogUtils.getFileHeader();
        try {
            fileChannel.position(0);
            int result = fileChannel.write(ByteBuffer.wrap(versionCode));
            // A short write is recorded with code "3" and the header is written once more from
            // offset 0; only a full first write is forced to disk.
            if (result != versionCode.length) {
                TLogMonitor.record("tlog_monitor_module", "write_failed", "3", "header = " + versionCode.length + "  result = " + result);
                fileChannel.position(0);
                fileChannel.write(ByteBuffer.wrap(versionCode));
            } else {
                TLogMonitor.record("tlog_monitor_module", "write_sucessed", "");
                fileChannel.force(true);
            }
        } catch (Exception e) {
            // Errors are printed and not passed on, so callers continue as if the header were
            // written.
            e.printStackTrace();
        }
    }
}
