/*
 * Finds application classes at runtime. Through reflection it reads Android class-loader internals
 * to collect the path of each loaded dex file. It then opens each path with DexFile and loads
 * every entry whose name contains a package string. If that finds nothing, it falls back to the
 * names from MultiDexHelper. The two public filters build on that list: one keeps direct
 * subclasses of a given class, the other keeps classes carrying a given annotation.
 */
package com.alibaba.android.testentry.utils;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClassFinder {
    public final static String TAG = "CLASS_FIND";

    /**
     * Matches only the immediate superclass. For example, if B extends A and C extends B, asking
     * for A returns B but not C.
     */
    public static List<Class> getSubClasses(Context context, String packageName, Class cls) {
        List<Class> clsList = new ArrayList<>();
        List<Class> cachedClasses = getClassesByPackageName(context, packageName);
        if (cachedClasses != null && !cachedClasses.isEmpty()) {
            for (Class aClass : cachedClasses) {
                // Null entries are skipped before any reflective call on them.
                if (aClass == null) {
                    continue;
                }
                if (aClass.getSuperclass() == cls) {
                        Log.d(TAG, "Found: " + aClass.getName());
                        clsList.add(aClass);
                }
            }
        }
        return clsList;
    }

    /**
     * Keeps classes for which getAnnotation returns non-null. The annotation therefore needs
     * runtime retention, as UITestCase has, or nothing will match.
     */
    public static <T extends Annotation> List<Class> getClassesAnnotatedWith(Context context, String packageName, Class<T> cls) {
        List<Class> clsList = new ArrayList<>();
        List<Class> cachedClasses = getClassesByPackageName(context, packageName);
        if (cachedClasses != null && !cachedClasses.isEmpty()) {
            for (Class aClass : cachedClasses) {
                if (aClass == null) {
                    continue;
                }
                T annotation = (T) aClass.getAnnotation(cls);
                if (annotation != null) {
                    Log.d(TAG, "Found: " + aClass.getName());
                    clsList.add(aClass);
                }
            }
        }
        return clsList;
    }

    /**
     * One try wraps both scans. If any load throws, for example ClassNotFoundException, the
     * remaining entries are abandoned and the caller gets whatever was loaded up to that point.
     */
    public static List<Class> getClassesByPackageName(Context context, String packageName) {
        List<Class> cacheSet = new ArrayList<>();
        Set<String> classNames = getDexFileNames(context);
        try {
            for (String className : classNames) {
                DexFile dexFile = null;
                try {
                    // An unreadable dex path skips only that file, not the whole scan.
                    dexFile = new DexFile(className);
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                Enumeration<String> entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement();
                    // This is a substring test, not a prefix test. So "com.a" also matches
                    // "com.ab.Foo" and any name with "com.a" inside it.
                    if (name.contains(packageName)) {
                        // Entries are loaded through the context's class loader, not the one that
                        // loaded this class.
                        cacheSet.add(context.getClassLoader().loadClass(name));
                    }
                }
            }
            // The fallback runs only when the dex scan produced no class at all.
            if (cacheSet.isEmpty()) {
                // use an alternative method to fetch classes from packaged-name
                List<String> allClassNames = MultiDexHelper.getAllClasses(context);
                for (String s : allClassNames) {
                    if(s.contains(packageName)) {
                        // Class.forName here resolves through the class loader that loaded
                        // ClassFinder.
                        cacheSet.add(Class.forName(s));
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cacheSet;
    }

    /**
     * Prints the class name of each loader, recursing through getParent until reaching a null
     * parent.
     */
    private static void printClassLoaderChain(ClassLoader classLoader) {
        if(classLoader == null) {
            return;
        }
        System.out.println(classLoader.getClass().getName());
        printClassLoaderChain(classLoader.getParent());
        return;
    }

    /**
     * A null context yields an empty set. The application context's loader is preferred over the
     * given context's own. Collecting into a set merges dex paths shared by several loaders.
     */
    private static Set<String> getDexFileNames(Context context) {
        ClassLoader clzLoader;
        Set<String> fileNameSet = new HashSet<>();
        if (context != null) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                clzLoader = appContext.getClassLoader();
            } else {
                clzLoader = context.getClassLoader();
            }

            Set<ClassLoader> clzLoaders = new HashSet<>();
            clzLoaders.add(clzLoader);
            // Adds every loader reachable through parent and delegateClassLoader links, so that
            // dex files from all of them are scanned.
            getClassLoaderSet(clzLoader, clzLoaders);
            for (ClassLoader tmp : clzLoaders) {
                List<String> names = getDexFileNames(tmp);
                if (names != null && names.size() > 0) {
                    fileNameSet.addAll(names);
                }
            }

        }
        return fileNameSet;
    }

    /**
     * The contains check stops recursion at loaders already seen, so a loop in parent or delegate
     * links still terminates.
     */
    private static void getClassLoaderSet(ClassLoader initLoader, Set<ClassLoader> loadSet) {
        if (loadSet == null) {
            loadSet = new HashSet<>();
        }
        ClassLoader parent = getParentClassLoader(initLoader);
        if (parent != null && !loadSet.contains(parent)) {
            loadSet.add(parent);
            getClassLoaderSet(parent, loadSet);
        }
        ClassLoader delegate = getDelegateClassLoader(initLoader);
        if (delegate != null && !loadSet.contains(delegate)) {
            loadSet.add(delegate);
            getClassLoaderSet(delegate, loadSet);
        }
    }

    private static ClassLoader getParentClassLoader(ClassLoader classLoader) {
        if (classLoader != null) {
            return classLoader.getParent();
        } else {
            return null;
        }
    }

    /**
     * Returns null when no class in the loader's hierarchy declares a field named
     * "delegateClassLoader".
     */
    private static ClassLoader getDelegateClassLoader(ClassLoader classLoader) {
        if (classLoader != null) {
            try {
                Field declaredField = findField(classLoader, "delegateClassLoader");
                return declaredField == null ? null : (ClassLoader) declaredField.get(classLoader);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * Walks the reflective chain pathList, then dexElements, then each element's dexFile, then its
     * mFileName. If a loader lacks one of these fields, findField returns null and the next access
     * throws. The broad catch then returns the names gathered so far, which may be none.
     */
    private static List<String> getDexFileNames(ClassLoader clzLoader) {
        List<String> dexFileNames = new ArrayList<>();
        try {
            Field pathListField = findField(clzLoader, "pathList");
            Object pathList = pathListField.get(clzLoader);
            Field dexElements = findField(pathList, "dexElements");
            Object elements = dexElements.get(pathList);
            if (elements != null) {
                Object[] dexClzElements = (Object[]) elements;
                for (Object ele : dexClzElements) {
                    Field dexFile = findField(ele, "dexFile");
                    DexFile oDexFile = (DexFile) dexFile.get(ele);
                    Field mFileName = findField(oDexFile, "mFileName");
                    String fileName = (String) mFileName.get(oDexFile);
                    dexFileNames.add(fileName);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dexFileNames;
    }

    /**
     * Searches the object's class first, then each superclass in turn. The first field with that
     * name is made accessible and returned. Null is returned only when no class in the chain
     * declares the field.
     */
    private static Field findField(Object instance, String name) {
        Class clazz = instance.getClass();
        while (clazz != null) {
            try {
                Field f = clazz.getDeclaredField(name);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                return f;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }
}
