/*
 * Small storage helpers built on the application instance: named private preferences, a check that
 * external storage is mounted, and loading a Properties file from assets.
 */
package com.bridarex.pay.hybrid.util;

import android.content.SharedPreferences;
import android.os.Environment;

import com.bridarex.base.SBApplication;

import java.io.InputStream;
import java.util.Properties;

public final class StorageUtil {

    public static SharedPreferences getSharedPreferences(String name)
    {
        // Mode 0 is Context.MODE_PRIVATE.
        return SBApplication.getInstance().getSharedPreferences(name, 0);
    }

    public static boolean isMediaMounted()
    {
        boolean bRet= false;
        String str = Environment.getExternalStorageState();
        if (CommonUtil.isNotEmpty(str)) {
            // mounted is the value of Environment.MEDIA_MOUNTED; any other state gives false.
            bRet = str.equals("mounted");
        }
        return bRet;
    }

    public static Properties loadAssetsProperties(String fileName)
    {
        Properties properties = null;
        try
        {
            if (CommonUtil.isNotEmpty(fileName))
            {
                InputStream is = SBApplication.getInstance().getAssets().open(fileName);
                try {
                    // Loads only from a stream that supports mark; otherwise, and on an empty name
                    // or any exception, null is returned, and an opened stream is always closed.
                    if ((is != null) && (is.markSupported())){
                        properties = new Properties();
                        properties.load(is);
                        return properties;
                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }
            return properties;
        }catch (Exception e)
        {
        }
        return properties;
    }
}
