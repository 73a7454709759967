/*
 * Wraps storage access: private SharedPreferences by name, a check that external storage is
 * mounted, and loading a Properties file from assets. The preferences and assets calls use the
 * Context from PayApplication.getInstance(), so they need onCreate to have run.
 */
package szy.poppay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.InputStream;
import java.util.Properties;

public final class StorageUtil
{

    public static SharedPreferences getSharedPreferences(String name)
    {
        return PayApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean isMediaMounted()
    {
        boolean result = false;

        // 判断当前状态时候有SD卡
        String storageState = Environment.getExternalStorageState();

        if (CommonUtil.isNotEmpty(storageState))
        {
            result = storageState.equals(Environment.MEDIA_MOUNTED);
        }

        return result;
    }

    public static Properties loadAssetsProperties(String fileName)
    {
        Properties result = null;
        InputStream fis = null;

        // When CommonUtil.isNotEmpty rejects the name, nothing is opened and null is returned.
        if (CommonUtil.isNotEmpty(fileName))
        {
            try
            {
                fis = PayApplication.getInstance().getAssets().open(fileName);

                // Properties are built only when the stream supports mark. Otherwise, and on any
                // exception such as a missing asset, result stays null, so callers must handle a
                // null return.
                if (fis != null && fis.markSupported())
                { // 能否利用mark / reset，判断一下 assets \ properties \ 有没有文件存在
                    result = new Properties();
                    result.load(fis);
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                try
                {
                    if (fis != null) fis.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return result;
    }

}
