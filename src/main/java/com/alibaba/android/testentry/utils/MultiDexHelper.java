/*
 * Collects class names from two kinds of source. First it reads dex entries from the APK and from
 * each .zip in dataDir/code_cache/secondary-dexes. Then it walks every file: root that the class
 * loader reports for "" and turns .class files into dotted names. The result can contain
 * duplicates when a class appears in several sources. An IOException from opening any dex ends the
 * whole call.
 */
package com.alibaba.android.testentry.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the names of the classes the app's code holds: the dex files of its APK and of the
 * secondary dex zips multidex extracted, and the class folders its class loader reads.
 */
public class MultiDexHelper {
    private static final String EXTRACTED_SUFFIX = ".zip";
    private static final String SECONDARY_FOLDER_NAME = "code_cache" + File.separator + "secondary-dexes";

    public static List<String> getAllClasses(Context context) throws IOException {
        List<String> classNames = new ArrayList<>();
        for (String path : getSourcePaths(context)) {
            // Extracted zips need loadDex, which writes its optimized output to path + ".tmp". The
            // APK is opened directly.
            DexFile dexfile = path.endsWith(EXTRACTED_SUFFIX)
                    ? DexFile.loadDex(path, path + ".tmp", 0) : new DexFile(path);
            Enumeration<String> entries = dexfile.entries();
            while (entries.hasMoreElements()) {
                classNames.add(entries.nextElement());
            }
        }
        Set<File> roots = new HashSet<>();
        // Only file: urls become roots. Each is reduced to its canonical file so one folder
        // reached by two paths is walked once and matches the roots check in addClassNames.
        Enumeration<URL> urls = context.getClassLoader().getResources("");
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                try {
                    roots.add(new File(url.toURI()).getCanonicalFile());
                } catch (URISyntaxException e) {
                    // A url that cannot be turned into a URI is skipped after its stack trace is
                    // printed.
                    e.printStackTrace();
                }
            }
        }
        for (File root : roots) {
            addClassNames(root, "", roots, classNames);
        }
        return classNames;
    }

    /**
     * The APK and the secondary dex zips next to it that exist.
     */
    private static List<String> getSourcePaths(Context context) {
        List<String> sourcePaths = new ArrayList<>();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // sourceDir is used only when it is an existing .apk file.
        if (applicationInfo.sourceDir != null && new File(applicationInfo.sourceDir).isFile()
                && applicationInfo.sourceDir.endsWith(".apk")) {
            sourcePaths.add(applicationInfo.sourceDir);
        }
        // listFiles returns null when the folder is missing, which leaves only the APK.
        File[] secondary = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME).listFiles();
        if (secondary != null) {
            for (File file : secondary) {
                if (file.isFile() && file.getName().endsWith(EXTRACTED_SUFFIX)) {
                    sourcePaths.add(file.getAbsolutePath());
                }
            }
        }
        return sourcePaths;
    }

    /**
     * A folder that is itself a root is left to its own walk, so its classes keep their names.
     */
    private static void addClassNames(File dir, String prefix, Set<File> roots, List<String> classNames) throws IOException {
        File[] files = dir.listFiles();
        // A folder that cannot be listed adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // For example, with roots /a and /a/b, walking /a skips b. /a/b/c/X.class is then
                // named c.X by /a/b's own walk, not b.c.X.
                if (!roots.contains(file.getCanonicalFile())) {
                    addClassNames(file, prefix + name + ".", roots, classNames);
                }
            } else if (name.endsWith(".class")) {
                // For example, com/foo/Bar$In.class under a root gives prefix "com.foo." and name
                // "Bar$In", so the result is com.foo.Bar$In.
                classNames.add(prefix + name.substring(0, name.length() - ".class".length()));
            }
        }
    }
}
