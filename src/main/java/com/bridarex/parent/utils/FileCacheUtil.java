/*
 * Stores and loads strings as files in a cache folder under the app's external cache directory,
 * with dict helpers that prefix the file name with "dict". Writes replace the whole file. Failures
 * on either side are printed and swallowed, so reads return an empty string instead of throwing.
 */
package com.bridarex.parent.utils;

import com.bridarex.base.SBApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class FileCacheUtil {
    public static void writeCacheFile(String cacheJson, String fileName) {
        String fullPath = FileCacheUtil.getCacheDir() + File.separator + "cache" + File.separator + fileName;
        File file = new File(fullPath);
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        PrintStream fos = null;
        try {
            // false means truncate, so each write replaces the earlier content.
            fos = new PrintStream(new FileOutputStream(file, false));
            // Encoded with the platform default charset, the same one InputStreamReader uses when
            // reading back.
            fos.write(cacheJson.getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    public static String readCacheFile(String fileName) {
        try {
            String fullPath = FileCacheUtil.getCacheDir() + File.separator + "cache" + File.separator + fileName;
            File file = new File(fullPath);
            if (file.exists()) {
                try (FileInputStream is = new FileInputStream(fullPath);
                     BufferedReader buffer = new BufferedReader(new InputStreamReader(is))) {
                    String data;
                    StringBuilder builder = new StringBuilder("");
                    // readLine drops line breaks, so a file holding the two lines a and b reads
                    // back as "ab".
                    while ((data = buffer.readLine()) != null) {
                        builder.append(data);
                    }
                    return builder.toString();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getCacheDir() {
        String cachePath = "";
        try {
            // Any exception here, for example when no external cache directory is available,
            // leaves the result as an empty string.
            File cacheDir = SBApplication.getInstance().getExternalCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            cachePath = cacheDir.getPath();
        }catch (Exception e){
            e.printStackTrace();
        }
        return cachePath;
    }

    public static void writeDictFile(String filename, String dict) {
        // writeDictFile("x") writes the file "dictx" in the cache folder.
        FileCacheUtil.writeCacheFile(dict, "dict" + filename);
    }

    public static String readDictFile(String filename) {
        return FileCacheUtil.readCacheFile("dict" + filename);
    }
}
