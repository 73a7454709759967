/*
 * Keeps one device ID shared by two apps. Each app exposes a content provider whose authority is
 * built from its package name, and a JSON copy in config.dat on external storage serves as a
 * fallback. getDevkeyInfo is the read path that every public getter goes through: the caller's own
 * provider first, then the file, then the other app's provider. saveDevinfo writes a new ID with
 * both states set to 0 to both providers and the file. updateDevinfoSuccess and
 * updateDevinfoFailed rewrite the caller's state during the ID migration. getDevkeyInfo and the
 * three write methods are static synchronized, so they serialise on the class lock.
 */
package com.quatevex.lib.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

import org.json.JSONObject;

public class DevKeyUtils {

    /**
     * 根据获取设备ID的信息类
     */
    public static class DevInfo {
        public String devkey; //设备ID
        public int state_jz; //基站 0：ID通过，1：ID待升级，-1:ID未产生
        public int state_yd; //移动 0：ID通过，1：ID待升级，-1:ID未产生

        public DevInfo(String devkey, int state_jz, int state_yd) {
            this.devkey = devkey;
            this.state_jz = state_jz;
            this.state_yd = state_yd;
        }
    }

    /**
     * 根据query信息获取设备信息
     *
     * @param resolver get query
     * @param uri      获取设备信息的数据地址
     * @return Devinfo 设备信息
     */
    private static DevInfo query(ContentResolver resolver, Uri uri) {
        // Starts from an empty key and -1 states, so a missing provider, no row or any exception
        // all read as not produced.
        DevInfo devInfo = new DevInfo("", -1, -1);
        String[] strArray = new String[1];
        strArray[0] = "0";
        Cursor cn = null;
        try {
            // The selection argument is "0" and only the first row is read, taking the key and the
            // two states from columns 1 to 3 by position, so the provider must return them in that
            // order.
            cn = resolver.query(uri, null, "", strArray,
                    null);
            if (cn != null && cn.moveToNext()) {
                devInfo.devkey = cn.getString(1);
                devInfo.state_jz = cn.getInt(2);
                devInfo.state_yd = cn.getInt(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed after the catch, so the cursor is released whether or not reading failed.
        if (null != cn)
            cn.close();
        return devInfo;
    }

    /**
     * SD卡获取，确保长期留存
     *
     * @return 获取的设备信息
     */
    private static DevInfo getDevInfo() {
        // This default is returned when the card is not mounted, the file is missing or parsing
        // fails.
        DevInfo devInfo = new DevInfo("", -1, -1);
        try {
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
            if (sdCardExist) {

                File sdDir = Environment.getExternalStorageDirectory();

                // Built exactly as in saveDevInfo, so reading and writing use the same file.
                String path = sdDir.toString() + File.separator
                        + "Android" + File.separator
                        + "data" + File.separator
                        + "" + File.separator;
                File file = new File(path + "config.dat");
                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(file);

                    try {
                        // The whole file is read in 128-byte chunks and concatenated before it is
                        // decoded.
                        byte[] reBuff = new byte[128];

                        int nRet = -1;
                        String cfg = "";
                        do {

                            nRet = fis.read(reBuff);
                            if (nRet > 0)
                                cfg = cfg.concat(new String(reBuff, 0, nRet));

                        } while (nRet > 0);

                        // optInt yields 0 for a missing key, so a file without a state reads as
                        // passed rather than not produced; a JSON error leaves every field at its
                        // default.
                        JSONObject jo = new JSONObject(DeEnCode.decode(cfg));

                        devInfo.devkey = jo.optString("devkey");
                        devInfo.state_jz = jo.optInt("state_jz");
                        devInfo.state_yd = jo.optInt("state_yd");
                    } finally {
                        fis.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devInfo;
    }

    /**
     * 将设备信息保存到SD卡中
     *
     * @param devkey 设备ID
     * @param state1 基站状态
     * @param state2 移动状态
     */
    private static void saveDevInfo(String devkey, int state1, int state2) {
        try {

            // When external storage is not mounted, nothing is written and no error is reported.
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);   //判断sd卡是否存在

            if (sdCardExist) {

                File sdDir = Environment.getExternalStorageDirectory();

                String path = sdDir.toString() + File.separator
                        + "Android" + File.separator
                        + "data" + File.separator
                        + "" + File.separator;
                File file = new File(path);
                // The directory chain is created first, because FileOutputStream does not create
                // missing parent directories.
                if (!file.exists())
                    file.mkdirs();

                file = new File(path + "config.dat");

                JSONObject jo = new JSONObject();

                jo.put("devkey", devkey);
                jo.put("state_jz", state1);
                jo.put("state_yd", state2);

                // Opening the stream truncates config.dat, so each save replaces the whole record.
                FileOutputStream fis = new FileOutputStream(file);

                try {
                    // The JSON is scrambled with DeEnCode.encode, which getDevInfo reverses with
                    // decode.
                    fis.write(DeEnCode.encode(jo.toString()).getBytes());
                    fis.flush();
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备ID
     *
     * @param resolver 内容解析器
     * @param apptype  app类型
     * @return 设备ID
     */
    public static String getSelectDevkey(ContentResolver resolver, String apptype) {
        // Yields the key only when the caller's own state is 0 (passed) and a key exists, and ""
        // otherwise; the jz branch tests state_jz and the yd branch tests state_yd.
        String devid = "";
        DevInfo devInfo = getDevkeyInfo(resolver, apptype);
        if ("".equals(apptype)) {
            if (devInfo.state_jz == 0 && !TextUtils.isEmpty(devInfo.devkey))
                devid = devInfo.devkey;
        } else if ("".equals(apptype)) {
            if (devInfo.state_yd == 0 && !TextUtils.isEmpty(devInfo.devkey))
                devid = devInfo.devkey;
        }
        return devid;
    }

    /**
     * 判断是否有更新的设备ID
     *
     * @param resolver 内容解析器
     * @param apptype  app类型
     * @return 是/否
     */
    public static boolean hasNewVerDevkey(ContentResolver resolver, String apptype) {
        // True only when the caller's own state is 1 (ID awaiting upgrade) and a key exists.
        boolean ret = false;
        DevInfo devInfo = getDevkeyInfo(resolver, apptype);
        if ("".equals(apptype)) {
            if (devInfo.state_jz == 1 && !TextUtils.isEmpty(devInfo.devkey))
                ret = true;
        } else if ("".equals(apptype)) {
            if (devInfo.state_yd == 1 && !TextUtils.isEmpty(devInfo.devkey))
                ret = true;
        }
        return ret;
    }

    /**
     * 获取指定应用的设备ID
     *
     * @param resolver 内容解析器
     * @param apptype  app类型
     * @return 指定应用的设备ID
     */
    public static String[] getUpdateDevkey(ContentResolver resolver, String apptype) {
        // Index 0 is the key to use now, and index 1 is the key known for this device.
        String[] strArray = new String[2];
        String devid = "";
        DevInfo devInfo = getDevkeyInfo(resolver, apptype);
        // With no key in any source, a random UUID is generated and saved to both providers and
        // the file, and it ends up in both slots.
        if (TextUtils.isEmpty(devInfo.devkey)) {
            devid = UUID.randomUUID().toString();
            saveDevinfo(resolver, apptype, devid);
            strArray[1] = devid;
        } else {
            strArray[1] = devInfo.devkey;
            // An existing key fills slot 0 only while the caller's state is -1 or 0; for example,
            // state_jz 1 gives {"", key}.
            if ("".equals(apptype)) {
                if (devInfo.state_jz <= 0)
                    devid = devInfo.devkey;
            } else if ("".equals(apptype)) {
                if (devInfo.state_yd <= 0)
                    devid = devInfo.devkey;
            }
        }
        strArray[0] = devid;
        return strArray;
    }


    /*******************************************************************************************************************/
    // 表示设备ID兼并阶段：
    // state_jz: -1未产生|0老基站|1新基站失败|2新基站成功       state_yd: -1未产生|0老移动|1新移动失败
    /*******************************************************************************************************************/
    public static synchronized DevInfo getDevkeyInfo(ContentResolver resolver, String apptype) {
        String packagenameJz = "com.bridarex";
        String packagenameYd = "com.yuanding.bridarex";

        // Stays null when apptype matches neither branch, and that null is returned.
        DevInfo devInfo = null;
        try {
            if ("".equals(apptype)) {//基站
                Uri uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameJz);
                devInfo = query(resolver, uri);
                // Each fallback replaces devInfo wholesale, so the result reflects only the last
                // source read; a missing or unreadable file reports -1 and leads on to the other
                // app's provider, whose row comes back with both of its states.
                if (devInfo.state_jz == -1) {//设备ID未产生，从sd卡中获取新的设备号
                    devInfo = getDevInfo();
                    if (devInfo.state_jz == -1) {//未产生id，判断移动的ID是否已经产生
                        //获取移动设备id
                        uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameYd);
                        devInfo = query(resolver, uri);
                    }
                }
            } else if ("".equals(apptype)) {//移动
                Uri uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameYd);
                devInfo = query(resolver, uri);
                // Mirrors the jz branch with the providers swapped and state_yd as the test.
                if (devInfo.state_yd == -1) {//未产生设备号
                    devInfo = getDevInfo();
                    if (devInfo.state_yd == -1) {//sd卡也未获取到，判断基站ID是否存在
                        uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameJz);
                        devInfo = query(resolver, uri);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return devInfo;
    }

    /**
     * 保存设备Id
     *
     * @return 保存后的设备id
     **/
    public synchronized static String saveDevinfo(ContentResolver resolver, String apptype, String devkey) {
        String packagenameJz = "com.bridarex";
        String packagenameYd = "com.yuanding.bridarex";

        try {
            ContentValues values = new ContentValues();
            values.put("", 0);
            values.put("devkey", devkey);
            values.put("state_jz", 0);
            values.put("state_yd", 0);
            // The caller's own provider is written first, then the file with both states 0, then
            // the other provider; an exception skips the remaining writes, but devkey is still
            // returned.
            if ("".equals(apptype)) {
                //插入基站设备ID
                Uri uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameJz);
                resolver.insert(uri, values);
                saveDevInfo(devkey, 0, 0);
                //插入移动设备ID
                uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameYd);
                resolver.insert(uri, values);
            } else if ("".equals(apptype)) {
                //插入移动设备ID
                Uri uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameYd);
                resolver.insert(uri, values);
                saveDevInfo(devkey, 0, 0);
                //插入基站设备ID
                uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameJz);
                resolver.insert(uri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devkey;
    }

    /**
     * 更新设备ID
     *
     * @param apptype 包名
     * @param devkey  新的ID
     * @return 设备ID
     */
    public synchronized static String updateDevinfoSuccess(ContentResolver resolver, String apptype, String devkey) {
        String packagenameJz = "com.bridarex";
        String packagenameYd = "com.yuanding.bridarex";

        try {
            ContentValues values = new ContentValues();
            values.put("", 0);
            values.put("devkey", devkey);
            if ("".equals(apptype)) {
                // The current states are read first so the other app type's state is carried over
                // unchanged, while the caller's own state is set to 1.
                DevInfo devInfo = getDevkeyInfo(resolver, "");
                values.put("state_yd", devInfo.state_yd);
                values.put("state_jz", 1);   //更新基站新ID--保存
                Uri uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameJz);
                // Rows matching selection argument "0" are updated in both providers with the same
                // values, and the file is rewritten between the two updates.
                resolver.update(uri, values, "", new String[]{"0"});
                saveDevInfo(devkey, 1, devInfo.state_yd);
                //更新移动老ID, 更新移动设备state1,为基站已同步
                uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameYd);
                resolver.update(uri, values, "", new String[]{"0"});
            } else if ("".equals(apptype)) {
                DevInfo devInfo = getDevkeyInfo(resolver, "");
                values.put("state_jz", devInfo.state_jz);
                values.put("state_yd", 1);  //更新移动新ID--保存
                Uri uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameYd);
                resolver.update(uri, values, "", new String[]{"0"});
                saveDevInfo(devkey, devInfo.state_jz, 1);
                //更新基站老ID, 更新基站设备state2,移动已同步
                uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameJz);
                resolver.update(uri, values, "", new String[]{"0"});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devkey;
    }

    /**
     * 更新设备ID失败
     * //除去基站ID
     *
     * @param resolver 内容解析器
     * @param apptype  当前应用类型
     * @param devkey   当前应用设备ID
     * @return 设备ID
     */
    public synchronized static String updateDevinfoFailed(ContentResolver resolver, String apptype, String devkey) {

        String packagenameJz = "com.bridarex";
        String packagenameYd = "com.yuanding.bridarex";

        try {
            ContentValues values = new ContentValues();
            if ("".equals(apptype)) {
                // Only the state is put, so the provider update leaves the stored key as it is; -1
                // marks the new ID as discarded.
                values.put("state_jz", -1);   //删除基站新ID--值为-1代表废弃
                Uri uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameJz);
                resolver.update(uri, values, "", new String[]{"0"});
                // This branch also inserts the same values into its own provider after the update;
                // the yd branch does not.
                resolver.insert(uri, values);
                // The file gets the passed key, with the other state written as 0 rather than its
                // current value.
                saveDevInfo(devkey, -1, 0);
                //更新移动老ID, 更新移动设备state1,为基站未失败
                uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameYd);
                resolver.update(uri, values, "", new String[]{"0"});
            } else if ("".equals(apptype)) {
                values.put("state_yd", -1);  //删除移动新ID--值为-1代表废弃
                Uri uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameYd);
                resolver.update(uri, values, "", new String[]{"0"});
                // As in the jz branch, the file gets the other state as 0.
                saveDevInfo(devkey, 0, -1);
                //更新基站老ID, 更新基站设备state2,移动未失败
                uri = Uri.parse("content://com.quatevex.lib.push.szyphone." + packagenameJz);
                resolver.update(uri, values, "", new String[]{"0"});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devkey;
    }
}
