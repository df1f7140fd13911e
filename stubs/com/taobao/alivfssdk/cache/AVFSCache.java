// Stand-in for one AliVFS module cache: Serializable values, one file per key, read back with the given class loader.
package com.taobao.alivfssdk.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class AVFSCache {
    private final File dir;
    private volatile ClassLoader classLoader;

    AVFSCache(File dir) {
        this.dir = dir;
    }

    /** Sets the class loader values are read back with. */
    public AVFSCache a(ClassLoader classLoader) {
        this.classLoader = classLoader;
        return this;
    }

    /** The key/value store (on disk in both cases). */
    public IAVFSCache a(boolean fileCache) {
        return store;
    }

    private final IAVFSCache store = new IAVFSCache() {
        @Override
        public synchronized boolean containObjectForKey(String key) {
            return fileFor(key).exists();
        }

        @Override
        public synchronized Object objectForKey(String key) {
            File file = fileFor(key);
            if (!file.exists()) {
                return null;
            }
            try (ObjectInputStream in = new LoaderObjectInputStream(new FileInputStream(file))) {
                String storedKey = (String) in.readObject();
                return key.equals(storedKey) ? in.readObject() : null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public synchronized boolean setObjectForKey(String key, Object value) {
            if (value == null) {
                return removeObjectForKey(key);
            }
            if (!(value instanceof Serializable)) {
                return false;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            File file = fileFor(key);
            File tmp = new File(file.getPath() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(key);
                out.writeObject(value);
            } catch (IOException e) {
                tmp.delete();
                return false;
            }
            return tmp.renameTo(file);
        }

        @Override
        public synchronized boolean removeObjectForKey(String key) {
            return fileFor(key).delete();
        }
    };

    private File fileFor(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private class LoaderObjectInputStream extends ObjectInputStream {
        LoaderObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            ClassLoader loader = classLoader;
            if (loader != null) {
                try {
                    return Class.forName(desc.getName(), false, loader);
                } catch (ClassNotFoundException e) {
                    // falls through to the default lookup
                }
            }
            return super.resolveClass(desc);
        }
    }
}
