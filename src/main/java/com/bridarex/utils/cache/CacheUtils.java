package com.bridarex.utils.cache;

import com.google.gson.Gson;
import com.quatevex.common.Core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * Local copies of screen data (feeds, topics, school news), one JSON file per key under
 * getBaseCachePath(). Callers add the user's generalBaseKey() to the key; logout clears the
 * whole folder.
 */
public class CacheUtils {

    private static final Gson GSON = new Gson();

    public static String getBaseCachePath() {
        return new File(Core.getInstance().getCacheDir(), "objcache").getAbsolutePath();
    }

    /** Returns null when nothing is stored under key or the file cannot be read as type. */
    public static Object readObjectFile(String key, Type type) {
        File file = new File(getBaseCachePath(), key);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return GSON.fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeObjectFile(String key, Object value) {
        File dir = new File(getBaseCachePath());
        dir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, key)), "UTF-8")) {
            GSON.toJson(value, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops what is stored under key (nothing happens when nothing is). */
    public static void deleteFile(String key) {
        File file = new File(getBaseCachePath(), key);
        if (file.exists()) {
            file.delete();
        }
    }
}
