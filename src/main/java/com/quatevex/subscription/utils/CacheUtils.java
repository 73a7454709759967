/*
 * Stores strings as serialized objects in a named file under the app's own ztjy_log cache
 * directory and reads them back as a list. writeJson adds one string per call, either replacing
 * the file or appending to it. readJson returns every stored string in write order, and clearJson
 * deletes the file. All three locate the directory through ParentSchoolUtils.getContext().
 */
package com.quatevex.subscription.utils;

import com.bridarex.utils.Utility;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读取与写入
 */
public class CacheUtils {
    public static void writeJson(Context c, String json, String fileName, boolean append) {
        boolean existed = false;
        ObjectOutputStream os = null;
        FileOutputStream fos = null;
        File f;
        try {
            f = new File(Utility.getOwnCacheDirectory(ParentSchoolUtils.getContext(), "ztjy_log"), fileName);
            // Existence is checked before the stream is opened, because opening creates the file,
            // and a new file must keep its header.
            existed = f.exists();
            fos = new FileOutputStream(f, append);
            os = new ObjectOutputStream(fos);
            // 追加时去掉新写入的4字节流头，使整个文件可作为一个对象流读取
            if (append && existed) {
                // Opening the ObjectOutputStream writes its 4-byte stream header at once, so the
                // position here lies just past that header.
                fos.getChannel().truncate(fos.getChannel().position() - 4);
            }
            os.writeObject(json);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Errors are only printed, so a failed write gives the caller no signal.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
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

    public static List<String> readJson(Context c, String fileName) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        List<String> result = new ArrayList<String>();
        // A missing file returns an empty list.
        File des = new File(Utility.getOwnCacheDirectory(ParentSchoolUtils.getContext(), "ztjy_log"), fileName);
        if (des.exists()) {
            try {
                fis = new FileInputStream(des);
                ois = new ObjectInputStream(fis);
                // Reading stops once the file stream reports no bytes left; any error, such as a
                // damaged tail, ends the loop, and the strings read so far are still returned.
                while (fis.available() > 0) {
                    result.add((String) ois.readObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null)
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (ois != null)
                    try {
                        ois.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
        return result;
    }

    public static void clearJson(String fileName) {
        File f;
        try {
            f = new File(Utility.getOwnCacheDirectory(ParentSchoolUtils.getContext(), "ztjy_log"), fileName);
            if (f.exists()) {
                // Failures, including a false result from delete, are ignored.
                f.delete();
            }
        } catch (Exception e) {
        }
    }

}
