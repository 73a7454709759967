/*
 * Keeps lists of strings as Java-serialized objects, one file per type name, under the app's own
 * "ztjy_log" cache directory. writeJson adds one string, either appending or overwriting. readJson
 * returns every stored string in write order, and clearJson deletes the file. Appending relies on
 * leaving exactly one serialization stream header at the start of the file, so readJson can read
 * the whole file with a single ObjectInputStream.
 */
package com.bridarex.utils;

import android.content.Context;

import com.bridarex.base.SBApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils {
    public static void writeJson(Context context, String json, String type, boolean isAppend) {

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean exist = false;// 文件是否存在
        boolean appends = isAppend;

        try {
            File ff = new File(Utility.getOwnCacheDirectory(SBApplication.getInstance(), "ztjy_log"), type);
            exist = ff.exists();
            // When isAppend is false, the file is truncated, so the new string replaces all
            // earlier ones.
            fos = new FileOutputStream(ff, appends);
            oos = new ObjectOutputStream(fos);

            // 追加时去掉新写入的4字节流头，使文件可连续读取
            if (appends && exist) {
                FileChannel outChannel = fos.getChannel();
                // In append mode the channel position is the end of the file, just after the
                // 4-byte header the ObjectOutputStream constructor wrote, so position minus 4 is
                // where that header begins.
                outChannel.truncate(outChannel.position() - 4);
            }

            oos.writeObject(json);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    // Flush before close so the serialized string reaches the file before the
                    // stream is released.
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static List<String> readJson(Context context, String type) {

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        // An empty list is returned when the file is missing or the first read fails.
        List<String> jsonList = new ArrayList<String>();
        File file = new File(Utility.getOwnCacheDirectory(SBApplication.getInstance(), "ztjy_log"), type);
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                // Reads objects until the file has no unread bytes; a read or cast failure stops
                // the loop, keeping the strings read so far.
                while (fis.available() > 0) {
                    jsonList.add((String) ois.readObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonList;
    }

    /**
     * Any failure while locating or deleting the file is silently ignored.
     */
    public static void clearJson(String type) {
        try {
            File ff = new File(Utility.getOwnCacheDirectory(SBApplication.getInstance(), "ztjy_log"), type);
            boolean exist = ff.exists();
            if (exist) {
                ff.delete();
            }
        } catch (Exception e) {

        }

    }
}
