/*
 * Appends log lines to a per-day file in a directory under external storage, off the calling
 * thread. log() returns at once in release builds; otherwise it queues a task on a two-thread
 * pool. Each task holds the class lock while it checks the directory, opens the file in append
 * mode, writes and closes, so two messages never interleave inside one file.
 */
package com.cyderia.android.base.beanmanager;

import android.os.Environment;

import com.cyderia.android.base.core.envconfig.EnvConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLoggerHelper {
    final static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bean_accs" + File.separator;
    final static boolean logEnabled = !EnvConfig.isRelease();
    static ExecutorService executor = Executors.newFixedThreadPool(2);

    final static String getLogFileName() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = df.format(date);
        return "bean_accs_" + dateStr + ".log";
    }

    public static void log(String msg) {
        if (!logEnabled) {
            return;
        }

        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    synchronized (FileLoggerHelper.class) {
                        File dir = new File(logDir);
                        if (!dir.exists()) {
                            // mkdir creates only the last directory level; if it fails, the
                            // FileWriter below throws and the message is dropped.
                            dir.mkdir();
                        }

                        // The date is read when the task runs, not when log() was called, so a
                        // message queued just before midnight can land in the next day's file.
                        String name = getLogFileName();
                        FileWriter fw = new FileWriter(dir.getAbsoluteFile() + File.separator + name, true);
                        fw.write(msg);
                        fw.write("\r\n");
                        fw.close();
                    }

                } catch (IOException e) {

                }
            }
        });
    }

}
