// Stand-in for the uploader factory: one local uploader that files each upload under <files>/uploader/<biz type>.
package com.uploader.export;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UploaderCreator {
    private static final LocalUploaderManager manager = new LocalUploaderManager();

    public static IUploaderManager a() {
        return manager;
    }

    private static class LocalUploaderManager implements IUploaderManager {
        private volatile Context context;
        private final Set<IUploaderTask> cancelled = Collections.newSetFromMap(new ConcurrentHashMap<IUploaderTask, Boolean>());

        @Override
        public boolean isInitialized() {
            return context != null;
        }

        @Override
        public boolean initialize(Context ctx, IUploaderDependency dependency) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            return true;
        }

        @Override
        public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
            if (context == null || task == null) {
                return false;
            }
            final Handler callback = handler != null ? handler : new Handler(Looper.getMainLooper());
            cancelled.remove(task);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    upload(task, listener, callback);
                }
            }, "uploader").start();
            return true;
        }

        private void upload(final IUploaderTask task, final ITaskListener listener, Handler callback) {
            post(callback, new Runnable() {
                public void run() {
                    listener.onStart(task);
                }
            });
            File source = new File(String.valueOf(task.getFilePath()));
            File dir = new File(new File(context.getFilesDir(), "uploader"), String.valueOf(task.getBizType()));
            final File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
            final String error = copy(source, dir, target);
            if (cancelled.remove(task)) {
                target.delete();
                post(callback, new Runnable() {
                    public void run() {
                        listener.onCancel(task);
                    }
                });
            } else if (error != null) {
                Log.w("Uploader", "upload of " + source + " failed: " + error);
                post(callback, new Runnable() {
                    public void run() {
                        listener.onFailure(task, new TaskError("300", "local", error));
                    }
                });
            } else {
                Log.i("Uploader", "uploaded " + source + " to " + target);
                post(callback, new Runnable() {
                    public void run() {
                        listener.onProgress(task, 100);
                        listener.onSuccess(task, new ITaskResult() {
                            @Override
                            public String getFileUrl() {
                                return "file://" + target.getPath();
                            }

                            @Override
                            public Map<String, String> getResult() {
                                return new HashMap<>();
                            }
                        });
                    }
                });
            }
        }

        private static String copy(File source, File dir, File target) {
            if (!source.isFile()) {
                return "no file " + source;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return "cannot make " + dir;
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return null;
            } catch (Exception e) {
                return e.toString();
            }
        }

        private static void post(Handler handler, Runnable r) {
            handler.post(r);
        }

        @Override
        public boolean cancelAsync(IUploaderTask task) {
            return task != null && cancelled.add(task);
        }
    }
}
