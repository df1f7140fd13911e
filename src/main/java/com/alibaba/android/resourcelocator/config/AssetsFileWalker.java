/*
 * Reads the config files shipped under the rl_config assets folder and returns their raw bytes one
 * file at a time. The folder is listed once, when the walker is built. The iterator then opens
 * each listed name in turn through the static reader, so files added later are not seen by that
 * walker.
 */
package com.alibaba.android.resourcelocator.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.android.resourcelocator.ILogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * @ClassName: AssetsFileWalker
 * @Description: 读取assets下的文件内容
 */
public class AssetsFileWalker {

    private static final String CONFIG_DIR_NAME = "rl_config";

    /**
     * Names listed under rl_config at construction; null when listing threw, which makes every
     * iterator report no elements.
     */
    String[] configFileNames;
    Context  context;
    ILogger  logger;

    public AssetsFileWalker(Context context, ILogger logger) {
        this.context = context;
        this.logger = logger;
        this.configFileNames = findConfigFileNames();
    }

    public String[] findConfigFileNames() {
        String[] children = null;
        AssetManager assetManager = context.getAssets();
        try {
            children = assetManager.list(CONFIG_DIR_NAME);
        } catch (IOException e) {
            if (logger != null) {
                logger.loge("ResourceLocator", "Error occured when emun assets file.", e);
            }
        }
        return children;
    }

    /**
     * Copies the whole asset into memory in 2048-byte chunks. On a read error it still returns
     * whatever was copied so far, possibly an empty array, rather than null.
     */
    public static byte[] readAssetFile(Context context, String configFileName,
                                       ILogger logger) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            inputStream = assetManager.open(CONFIG_DIR_NAME + "/" + configFileName);
            byte[] tempData = new byte[2048];
            int len;
            while ((len = inputStream.read(tempData)) != -1) {
                stream.write(tempData, 0, len);
            }
        } catch (IOException e) {
            if (logger != null) {
                logger.loge("ResourceLocator", "Error occured when read config file.", e);
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                stream.close();
            } catch (IOException e) {
                if (logger != null) {
                    logger.loge("ResourceLocator", "Error occured when read config file.", e);
                }
            }
        }
        return stream.toByteArray();
    }

    /**
     * Each call returns a fresh iterator that starts again at the first listed name.
     */
    public Iterator getConfigFileContentIterator() {
        return new ConfigFileContentIterator();
    }

    class ConfigFileContentIterator implements Iterator {

        int index = 0;

        @Override
        public boolean hasNext() {
            return (configFileNames != null && configFileNames.length > 0 && index < configFileNames.length);
        }

        @Override
        public Object next() {
            return readNextFile();
        }

        @Override
        public void remove() {
        }

        /**
         * Reads the file at the current index and then advances, so each call uses up one name;
         * callers check hasNext first, since the index is used here without a bounds check.
         */
        public byte[] readNextFile() {
            byte[] data = readAssetFile(context, configFileNames[index], logger);
            ++index;
            return data;
        }
    }
}
