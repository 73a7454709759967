package com.elraro.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the secondary storages (SD cards) besides the primary external storage, as the system
 * names them in SECONDARY_STORAGE. Only mounted, readable folders are listed; the list may be
 * empty.
 */
public class StoragePathUtil {

    public static List<String> getStoragePaths() {
        List<String> paths = new ArrayList<String>();
        String env = System.getenv("SECONDARY_STORAGE");
        if (TextUtils.isEmpty(env)) {
            return paths;
        }
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String p : env.split(File.pathSeparator)) {
            if (TextUtils.isEmpty(p) || p.equals(primary)) {
                continue;
            }
            File f = new File(p);
            if (f.isDirectory() && f.canRead()) {
                paths.add(p);
            }
        }
        return paths;
    }
}
