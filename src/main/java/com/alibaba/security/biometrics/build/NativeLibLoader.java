/*
 * Copies a named native library from the app's class-loader resources into a subdirectory of the
 * app's files directory and loads it with System.load. In loadLibrary, copySoToDataDir picks the
 * resource path from Build.CPU_ABI and deletes earlier copies. copyFromApk then opens the
 * resource, and copyStreamToFile writes it to disk. A single shared instance keeps the context it
 * was created with. The class also offers static checks for x86 ABIs and NEON support that do not
 * depend on the instance.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class NativeLibLoader {

    /**
     * Assigned only in the constructor, which getInstance runs once, so the first caller's context
     * is the one used; contexts passed to later calls are ignored.
     */
    private static Context appContext = null;
    private final String x86Abi = "x86";
    private final String arm64Abi = "arm64";
    private final String armeabiLibDir = "lib/armeabi/";
    private final String armeabiAbi = "armeabi";
    private final String armeabiLibPath = "lib/armeabi/";

    private static NativeLibLoader instance = null;

    private NativeLibLoader(Context context) {
        appContext = context;
    }

    /**
     * 获取NativeLibLoader单例实例
     *
     * @return NativeLibLoader的单例全局实例
     */
    public static synchronized NativeLibLoader getInstance(Context context) {
        if (instance == null) {
            instance = new NativeLibLoader(context);
        }
        return instance;
    }

    /**
     * Empties a directory depth-first before deleting it, because File.delete does not remove a
     * non-empty directory. The delete results are not checked.
     */
    private void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                fileOrDirectory.delete();
            }
        } else {
            Log.d("SoLoader", "File to be delete is not found");
        }
    }

    /**
     * Compares only the file name, not the full path, case-sensitively against the prefix.
     */
    class PrefixFileFilter implements FileFilter {

        String prefix = "";

        public PrefixFileFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File pathname) {
            if (pathname.getName().startsWith(prefix))
                return true;
            return false;
        }
    }

    /**
     * Before the first copy the directory does not exist yet, so listFiles yields null. The
     * resulting exception is caught and logged here, and the caller then creates the directory.
     */
    private void deleteLibsWithPrefix(File dir, String prefix) {
        try {
            File[] fileToDelete = dir.listFiles(new PrefixFileFilter(prefix));
            for (File f : fileToDelete) {
                deleteRecursively(f);
            }
        } catch (Exception e) {
            Log.e("SoLoader", e.toString());
        }
    }

    /**
     * Works the same way as the x86 probe in CpuAbiUtil, without debug logging: exact "x86" for
     * the two single ABIs, and any entry containing "x86" in SUPPORTED_ABIS on API 21+.
     */
    public static boolean supportsX86() {
        if ("x86".equalsIgnoreCase(Build.CPU_ABI)) {
            return true;
        }
        if ("x86".equalsIgnoreCase(Build.CPU_ABI2)) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            String[] supportAbis = Build.SUPPORTED_ABIS;
            if (supportAbis != null) {
                for (String abi : supportAbis) {
                    if (abi != null && abi.toLowerCase().contains("x86")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Deletes and recreates the target so the output starts empty, then copies in 1024-byte
     * chunks. Any IOException, including one raised while closing, makes the result false. Closing
     * ibuf also closes the stream that was passed in.
     */
    private boolean copyStreamToFile(InputStream stream, File file) {
        boolean success = true;
        BufferedInputStream ibuf = null;
        BufferedOutputStream obuf = null;
        FileOutputStream fos = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ibuf = new BufferedInputStream(stream);
            fos = new FileOutputStream(file);
            obuf = new BufferedOutputStream(fos);
            byte buf[] = new byte[1024];
            int len;
            while ((len = ibuf.read(buf)) != -1) {
                obuf.write(buf, 0, len);
            }
            // Flushes buffered bytes before the streams are closed in the finally block.
            obuf.flush();
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.e("SoLoader", e.toString());
            success = false;
        } catch (IOException e) {
            Log.e("SoLoader", e.toString());
            success = false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (ibuf != null)
                    ibuf.close();
                if (obuf != null)
                    obuf.close();
            } catch (IOException e) {
                Log.e("SoLoader", e.toString());
                success = false;
            }
        }
        return success;
    }

    /**
     * Builds the destination <dataDir>/<soVersionStr>/lib<soName>.so. For example, soName "foo"
     * gives files/foo_bak/libfoo.so. Returns false for an unsupported ABI or on any copy failure.
     */
    private boolean copySoToDataDir(String dataDir, String soVersionStr, String soName) {
        boolean success = false;
        String model = Build.CPU_ABI;
        String soFullName_1 = "lib" + soName + ".so";
        Log.d("SoLoader", "copySo2DataLib, dataDirectory=" + dataDir + ", soFolder=" +
                soVersionStr + ", soName=" + soName + ", Build.CPU_ABI=" + model +
                "," + "soLibName=" + soFullName_1);
        String libsPath_2;



        // armeabiLibDir and armeabiLibPath hold the same string, so each accepted ABI maps to the
        // same resource path. An exact "x86", anything starting with "armeabi", and anything
        // starting with "arm64" all resolve that way; for example, "arm64-v8a" and "foo" give
        // "lib/armeabi/libfoo.so". Other values such as "x86_64" return false here.
        if (x86Abi.equals(model)) {
            libsPath_2 = armeabiLibDir + soFullName_1;
        } else if (model.startsWith(armeabiAbi)) {
            libsPath_2 = armeabiLibPath + soFullName_1;
        } else if (model.startsWith(arm64Abi)) {
            libsPath_2 = armeabiLibPath + soFullName_1;
        } else {
            Log.e("SoLoader", "model is not support for the so:" + soName);
            return success;
        }

        try {
            File destPath = new File(dataDir + File.separator + soVersionStr);
            File destFile = new File(destPath.toString() + File.separator + soFullName_1);

            if( destFile != null) {
                // Removes older files whose names start with lib<soName>, then creates the
                // directory, then copies. The directory must exist before copyStreamToFile calls
                // createNewFile.
                deleteLibsWithPrefix(destPath, "lib" + soName);
                destPath.mkdirs();
                success = copyFromApk(dataDir, libsPath_2, soFullName_1, destFile);
            }
        } catch (Exception e) {
            Log.e("SoLoader", e.toString());
            return success;
        }

        return success;
    }

    /**
     * copy apk so to path
     * @param dataDir : copy dir
     * @param libsPath : the so in apk
     * @param soFullName : the so Full Name
     * @param soLibFile : destination file of the copied so
     * @return result : true indicate copy success
     */

    private boolean copyFromApk(String dataDir, String libsPath, String soFullName, File soLibFile) {

       // Looks the path up as a resource of this class's class loader. A null stream means the
       // entry was not found, and the method returns false.
       InputStream is = NativeLibLoader.class.getClassLoader().getResourceAsStream(libsPath);
        boolean success = false;

        if (is != null) {
            // dataDir is used only for this log line, so a null value does not stop the copy.
            if (dataDir == null) {
                Log.e("SoLoader", "directory is null");
            }

            success = copyStreamToFile(is, soLibFile);

            try {
                is.close();
            } catch (IOException e) {
                Log.e("SoLoader", e.toString());
            }
        } else {
            Log.d("SoLoader", "error: can't find " + soFullName + " in apk");
        }

        return success;
    }

    /**
     * Works the same way as CpuAbiUtil.supportsNeon, without logging: true when a "features" line
     * of /proc/cpuinfo has a token containing "neon" or equal to "asimd", and false on any error.
     */
    public static boolean supportsNeon() {
        InputStream is = null;
        try {
            is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ir);
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    if (line.trim().toLowerCase().startsWith("features")) {
                        String[] pairs = line.trim().toLowerCase().split(" ");
                        for (String pair : pairs) {
                            if (pair.contains("neon") || "asimd".equals(pair)) {
                                return true;
                            }
                        }
                    }
                }
            } finally {
                br.close();
                ir.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requires getInstance to have been called with a usable context, since appContext supplies
     * the files directory. Each call re-copies the library before loading it, replacing any
     * earlier copy.
     */
    public boolean loadLibrary(String soName) {
        boolean success = false;
        String soVersionStr = soName + "_bak";
        File filesDir = appContext.getFilesDir();
        Log.d("SoLoader", "loadSO" + soName);

        boolean b = copySoToDataDir(filesDir.toString(), soVersionStr, soName);
        if (b) {
            String realSoName = "lib" + soName + ".so";
            String fileName = soVersionStr + File.separator + realSoName;
            File realSoFile = new File(filesDir.toString() + File.separator + fileName);
            // Checks that the copied file is present before System.load, which needs an absolute
            // path.
            if (realSoFile.exists()) {
                try {
                    Log.d("SoLoader", "System.load:" + realSoFile.toString());
                    System.load(realSoFile.toString());
                    success = true;
                } catch (UnsatisfiedLinkError e) {
                    Log.e("SoLoader", e.toString());
                    success = false;
                }
            } else {
                success = false;
                Log.d("SoLoader", String.format(Locale.ENGLISH, "error can't find %1$s lib in plugins_lib", soName));
            }
        } else {
            success = false;
            Log.e("SoLoader", String.format(Locale.ENGLISH, "error copy %1$s lib fail", soName));
        }

        return success;
    }
}
