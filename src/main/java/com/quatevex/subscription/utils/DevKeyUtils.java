/*
 * Keeps one device key and a state value for each of the two apptype values "ztjyJ" and "ztjyY" in
 * sync across two content providers and an encoded JSON file on external storage. Reads go through
 * getDevkeyInfo, which tries the calling app's own provider, then the file, then the other app's
 * provider. The public queries then turn the resulting DevInfo into a key or a flag, based on the
 * calling app's state. The three write methods touch the caller's provider first, then the file,
 * then the other provider. getDevkeyInfo and the write methods are static synchronized, so they
 * share one class lock and never interleave.
 */
package com.quatevex.subscription.utils;

import com.quatevex.lib.push.DeEnCode;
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
     * One record of shared state: the device key plus one state per app. A state of -1 means no
     * record was found, and the lookups below treat that as a signal to try the next source.
     */
    public static class DevInfo {
        public String devkey;
        public int state_jz;// 0 已经升级//1 有新版本
        public int state_yd;// 0 已经升级//1 有新版本

        public DevInfo(String _devkey, int _state_jz, int _state_yd) {
            devkey = _devkey;
            state_jz = _state_jz;
            state_yd = _state_yd;
        }
    }

    /**
     * Reads the row with id 0 from the given provider and maps columns 1, 2 and 3 to devkey,
     * state_jz and state_yd, using only the first matching row. With no cursor, no row or any
     * exception the defaults ("", -1, -1) come back, so callers detect a miss by a state of -1.
     */
    private static DevInfo query(ContentResolver resolver, Uri uri) {
        DevInfo devInfo = new DevInfo("", -1, -1);
        Cursor myCursor = null;
        try {
            String where = "id=?";
            String[] whereValue = { "0" };
            myCursor = resolver.query(uri, null, where, whereValue, null);
            if (myCursor != null && myCursor.moveToNext()) {
                devInfo.devkey = myCursor.getString(1);
                devInfo.state_jz = myCursor.getInt(2);
                devInfo.state_yd = myCursor.getInt(3);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the catch, so the cursor is closed both after a normal read and after a
        // caught exception.
        if (myCursor != null) {
            myCursor.close();
        }
        return devInfo;
    }

    // 从配置文件中读取信息
    private static DevInfo getDevInfo() {
        // Starts from the same miss defaults as query. They survive when storage is not mounted,
        // the file is absent, or reading or parsing fails.
        DevInfo devInfo = new DevInfo("", -1, -1);
        try {

            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                File sdDir = null;
                sdDir = Environment.getExternalStorageDirectory();// 获取根目录
                String filepath = sdDir.toString() + File.separator + "Android"
                        + File.separator + "data" + File.separator + "com.ztjy"
                        + File.separator + "config.dat";
                File devconfig = new File(filepath);
                if (devconfig.exists()) {
                    FileInputStream instream = new FileInputStream(devconfig);
                    try {
                        byte[] buffer = new byte[128];
                        int i = 0;
                        String retstr = "";
                        // Reads the whole file in 128-byte chunks, appending each chunk as text
                        // until read returns -1. The joined text is then decoded with DeEnCode and
                        // parsed as JSON.
                        do {
                            i = instream.read(buffer);
                            if (i > 0) {
                                retstr = retstr.concat(new String(buffer, 0, i));
                            }
                        } while (i > 0);
                        JSONObject resk = new JSONObject(DeEnCode.decode(retstr));
                        devInfo.devkey = resk.optString("devkey");
                        // optInt yields 0 for a missing key, so a readable file without a state
                        // field reports 0 here. It does not report the -1 that would make
                        // getDevkeyInfo fall through to the other provider.
                        devInfo.state_jz = resk.optInt("state_jz");
                        devInfo.state_yd = resk.optInt("state_yd");
                    } finally {
                        instream.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devInfo;
    }

    // 写入配置文件中
    private static void saveDevInfo(String devkey, int state_jz, int state_yd) {
        // Overwrites config.dat with the DeEnCode-encoded JSON of the three values, the same
        // format getDevInfo reads back. Nothing is written when external storage is not mounted,
        // and failures are only logged.
        try {

            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                File sdDir = null;
                sdDir = Environment.getExternalStorageDirectory();// 获取根目录

                String dirpath = sdDir.toString() + File.separator + "Android"
                        + File.separator + "data" + File.separator + "com.ztjy"
                        + File.separator;
                File devfile = new File(dirpath);
                // Creates the parent folders first, because FileOutputStream cannot create a file
                // whose directory does not exist.
                if (!devfile.exists()) {
                    devfile.mkdirs();
                }

                String filepath = dirpath + "config.dat";
                File devconfig = new File(filepath);

                JSONObject josn = new JSONObject();
                josn.put("devkey", devkey);
                josn.put("state_jz", state_jz);
                josn.put("state_yd", state_yd);

                FileOutputStream outstream = new FileOutputStream(
                        devconfig);

                try {
                    outstream.write((DeEnCode.encode(josn.toString())).getBytes());
                    outstream.flush();
                } finally {
                    outstream.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前有效的devkey
     */
    public static String getSelectDevkey(ContentResolver resolver, String apptype) {
        // Returns the stored key only when the calling app's own state is 0 and the key is
        // non-empty; otherwise it returns "". Example: apptype "ztjyY" with state_yd 1 gives "",
        // while state_yd 0 gives the key. Any other apptype also gives "".
        String devkey = "";
        DevInfo dif = getDevkeyInfo(resolver, apptype);
        if (TextUtils.equals("ztjyJ", apptype)) {
            if (dif.state_jz == 0 && !TextUtils.isEmpty(dif.devkey)) {
                devkey = dif.devkey;
            }
        } else if (TextUtils.equals("ztjyY", apptype)) {
            if (dif.state_yd == 0 && !TextUtils.isEmpty(dif.devkey)) {
                devkey = dif.devkey;
            }
        }
        return devkey;
    }

    /**
     * 是否有新版本的devkey
     */
    public static boolean hasNewVerDevkey(ContentResolver resolver, String apptype) {
        // True only when the calling app's own state is exactly 1 and a key is stored. State 0 or
        // -1, an empty key or another apptype all give false.
        boolean result = false;
        DevInfo dif = getDevkeyInfo(resolver, apptype);
        if (TextUtils.equals("ztjyJ", apptype)) {
            if (dif.state_jz == 1 && !TextUtils.isEmpty(dif.devkey)) {
                result = true;
            }
        } else if (TextUtils.equals("ztjyY", apptype)) {
            if (dif.state_yd == 1 && !TextUtils.isEmpty(dif.devkey)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取当前有效的devkey
     */
    public static String[] getUpdateDevkey(ContentResolver resolver, String apptype) {
        // Index 1 holds the stored key, and index 0 holds the key the caller may use now, or ""
        // when it may not.
        String[] data = new String[2];
        String key = "";
        DevInfo dif = getDevkeyInfo(resolver,apptype);
        // With no stored key, a random UUID is created and written through saveDevinfo to both
        // providers and the file with both states 0. Both slots then hold the new key.
        if (TextUtils.isEmpty(dif.devkey)) {
            key = UUID.randomUUID().toString();
            saveDevinfo(resolver ,apptype ,key);
            data[1] = key;
        } else {
            data[1] = dif.devkey;
            if (TextUtils.equals("ztjyJ", apptype)) {
                // State 0 or -1 lets the existing key be used, while state 1 leaves slot 0 empty.
                // Example: stored key K with state_jz 1 for "ztjyJ" returns ["", K].
                if (dif.state_jz <= 0) {
                    key = dif.devkey;
                }
            } else if (TextUtils.equals("ztjyY", apptype)) {
                if (dif.state_yd <= 0) {
                    key = dif.devkey;
                }
            }
        }
        data[0] = key;
        return data;
    }

    /**
     * 获取devkeyinfo
     */
    public synchronized static DevInfo getDevkeyInfo(ContentResolver resolver, String apptype) {
        // Stays null for any apptype other than the two handled below.
        DevInfo devInfo = null;

        String packagenameJz = "com.bridarex";
        String packagenameYd = "com.yuanding.bridarex";
        try {
            // For "ztjyJ" the lookup order is its own provider, then the config file, then the
            // other app's provider, and each next source is tried only while state_jz is still -1.
            // Example: no row in the own provider gives -1, then a file holding state_jz 0 ends
            // the search with the file's values. The last result is returned even if its state is
            // still -1.
            if (TextUtils.equals("ztjyJ", apptype)) {
                Uri talk = Uri
                        .parse("content://com.quatevex.lib.push.szyphone."
                                + packagenameJz);
                devInfo = query(resolver, talk);
                if (devInfo.state_jz == -1) {
                    // 查看配置文件中是否存在
                    devInfo = getDevInfo();
                    if (devInfo.state_jz == -1) {
                        talk = Uri.parse("content://com.quatevex.lib.push.szyphone."
                                + packagenameYd);
                        devInfo = query(resolver, talk);
                    }
                }
            } else if (TextUtils.equals("ztjyY", apptype)) {
                // Mirrors the branch above with the providers swapped, and state_yd decides each
                // fallback.
                Uri talk = Uri.parse("content://com.quatevex.lib.push.szyphone."
                        + packagenameYd);
                devInfo = query(resolver, talk);
                if (devInfo.state_yd == -1) {
                    // 查看配置文件中是否存在
                    devInfo = getDevInfo();
                    if (devInfo.state_yd == -1) {
                        talk = Uri.parse("content://com.quatevex.lib.push.szyphone."
                                + packagenameJz);
                        devInfo = query(resolver, talk);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devInfo;
    }

    /**
     * 保存devkeyinfo
     */
    public synchronized static String saveDevinfo(ContentResolver resolver, String apptype,
                                                  String devkey) {
        // Writes one record with id 0, the given key and both states reset to 0. The order is the
        // calling app's provider, then the config file, then the other provider. An exception from
        // a provider stops the remaining steps but is only logged, and the given devkey is
        // returned in every case.
        String packagenameJz = "com.bridarex";
        String packagenameYd = "com.yuanding.bridarex";
        try {

            ContentValues cv = new ContentValues();
            cv.put("id", 0);
            cv.put("devkey", devkey);
            cv.put("state_jz", 0);
            cv.put("state_yd", 0);
            if (TextUtils.equals("ztjyJ", apptype)) {
                Uri talk = Uri
                        .parse("content://com.quatevex.lib.push.szyphone."
                                + packagenameJz);
                resolver.insert(talk, cv);
                saveDevInfo(devkey, 0, 0);

                talk = Uri.parse("content://com.quatevex.lib.push.szyphone."
                        + packagenameYd);
                resolver.insert(talk, cv);
            } else if (TextUtils.equals("ztjyY", apptype)) {
                Uri talk = Uri.parse("content://com.quatevex.lib.push.szyphone."
                        + packagenameYd);
                resolver.insert(talk, cv);
                saveDevInfo(devkey, 0, 0);

                talk = Uri
                        .parse("content://com.quatevex.lib.push.szyphone."
                                + packagenameJz);
                resolver.insert(talk, cv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return devkey;
    }

    /**
     * 标记当前应用的devkey更新成功
     */
    public synchronized static String updateDevinfoSuccess(ContentResolver resolver, String apptype,
                                                           String devkey) {
        // Sets the calling app's state to 1 and keeps the other app's state as read beforehand.
        // The same values are then written to the own provider, the config file and the other
        // provider, as updates of row id 0 rather than inserts.
        String packagenameJz = "com.bridarex";
        String packagenameYd = "com.yuanding.bridarex";
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", 0);
            cv.put("devkey", devkey);
            if (TextUtils.equals("ztjyJ", apptype)) {

                // 先取对应的state数据
                DevInfo dif = getDevkeyInfo(resolver, "ztjyY");
                // getDevkeyInfo takes the same class lock this method already holds. Java monitors
                // are reentrant, so this nested call does not block.
                cv.put("state_yd", dif.state_yd);
                cv.put("state_jz", 1);
                Uri talk = Uri
                        .parse("content://com.quatevex.lib.push.szyphone."
                                + packagenameJz);
                resolver.update(talk, cv, "id=?", new String[]{"0"});
                saveDevInfo(devkey, 1, dif.state_yd);

                talk = Uri.parse("content://com.quatevex.lib.push.szyphone."
                        + packagenameYd);
                resolver.update(talk, cv, "id=?", new String[]{"0"});

            } else if (TextUtils.equals("ztjyY", apptype)) {
                // 先取对应的state数据
                DevInfo dif = getDevkeyInfo(resolver,"ztjyJ");
                cv.put("state_jz", dif.state_jz);
                cv.put("state_yd", 1);
                Uri talk = Uri.parse("content://com.quatevex.lib.push.szyphone."
                        + packagenameYd);

                resolver.update(talk, cv, "id=?", new String[]{"0"});
                saveDevInfo(devkey, dif.state_jz, 1);

                talk = Uri
                        .parse("content://com.quatevex.lib.push.szyphone."
                                + packagenameJz);

                resolver.update(talk, cv, "id=?", new String[]{"0"});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return devkey;
    }

    /**
     * Marks only the calling app's state as -1 in the providers, because cv carries that single
     * column, so devkey and the other state stay untouched there. The file, by contrast, is
     * rewritten with the given key, -1 for this app and 0 for the other.
     */
    public synchronized static String updateDevinfoFailed(ContentResolver resolver, String apptype,
                                                          String devkey) {
        String packagenameJz = "com.bridarex";
        String packagenameYd = "com.yuanding.bridarex";
        try {
            ContentValues cv = new ContentValues();
            if (TextUtils.equals("ztjyJ", apptype)) {

                cv.put("state_jz", -1);

                Uri talk = Uri
                        .parse("content://com.quatevex.lib.push.szyphone."
                                + packagenameJz);
                resolver.update(talk, cv, "id=?", new String[]{"0"});
                // For "ztjyJ" the same single-column values are also inserted into its own
                // provider after the update; the "ztjyY" branch has no such insert.
                resolver.insert(talk, cv);
                saveDevInfo(devkey, -1, 0);

                talk = Uri.parse("content://com.quatevex.lib.push.szyphone."
                        + packagenameYd);
                resolver.update(talk, cv, "id=?", new String[]{"0"});
            } else if (TextUtils.equals("ztjyY", apptype)) {
                cv.put("state_yd", -1);

                Uri talk = Uri.parse("content://com.quatevex.lib.push.szyphone."
                        + packagenameYd);
                resolver.update(talk, cv, "id=?", new String[]{"0"});
                saveDevInfo(devkey, 0, -1);

                talk = Uri
                        .parse("content://com.quatevex.lib.push.szyphone."
                                + packagenameJz);
                resolver.update(talk, cv, "id=?", new String[]{"0"});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return devkey;
    }
}
