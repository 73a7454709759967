/*
 * Keeps one device record, a key plus two integer states, copied into three places: a content
 * provider at each of two authorities, and a config.dat file under external storage Android/data,
 * stored as JSON that has passed through xorEncrypt. queryDeviceRecord checks these copies in a
 * fixed order and moves to the next copy while the state it reads is -1. Every reader starts from
 * ("", -1, -1), so -1 marks a copy that gave nothing. loadOrCreateDeviceId makes and saves a
 * random UUID when no copy has a key, and saveDeviceId and the update methods write all three
 * copies. Those four query and write methods synchronize on the class.
 */
package com.quatevex.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.quatevex.common.Core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceIdUtils {
    /**
     * These are the column names used in ContentValues. readConfigFile and writeConfigFile use the
     * same strings as literal JSON keys, so renaming only one side breaks reading the copies back.
     */
    private static final String DEV_KEY = "devkey";
    private static final String STATE_JZ = "state_jz";
    private static final String STATE_YD = "state_yd";

    /**
     * Mutable holder whose fields are overwritten as each copy is read. The constructor values
     * ("", -1, -1) are the sentinel for nothing found.
     */
    public static class DeviceRecord {

        public String devKey;
        public int jzState;
        public int ydState;

        public DeviceRecord(String devKey, int jzState, int ydState) {
            this.devKey = devKey;
            this.jzState = jzState;
            this.ydState = ydState;
        }
    }

    // XORs every byte of the data with each byte of the pass
    public static String xorEncrypt(String data) {
        // A data byte XORed with every pass byte in turn ends up XORed with the combined XOR of
        // those bytes. For example, pass bytes 0x0F and 0x03 combine to 0x0C, which turns 'A'
        // (0x41) into 0x4D.
        String pass = "";
        byte[] passByes = pass.getBytes();
        byte[] byts = data.getBytes();
        int len = byts.length;
        for (int i = 0; i < len; i++) {
            int len2 = passByes.length;
            for (int j = 0; j < len2; j++) {
                byts[i] = (byte) (passByes[j] ^ byts[i]);
            }
        }
        return new String(byts);
    }

    /**
     * Runs the same loop as xorEncrypt. XOR undoes itself, so readConfigFile can parse what
     * writeConfigFile stored.
     */
    public static String xorDecrypt(String data) {
        String pass = "";
        byte[] passByes = pass.getBytes();
        byte[] byts = data.getBytes();
        int len = byts.length;
        for (int i = 0; i < len; i++) {
            int len2 = passByes.length;
            for (int j = 0; j < len2; j++) {
                byts[i] = (byte) (passByes[j] ^ byts[i]);
            }
        }
        return new String(byts);
    }

    /**
     * Runs the query with an empty selection and selection argument "0", and copies only the first
     * row, because the loop breaks after one pass. Any exception is swallowed and leaves the -1
     * sentinel.
     */
    private static DeviceRecord queryRecordByUri(ContentResolver context, Uri intUri) {
        DeviceRecord result = new DeviceRecord("", -1, -1);
        String[] arrayOfString2 = {"0"};
        Cursor cursor = null;
        try {
            cursor = context.query(intUri, null, "", arrayOfString2, null);
            // A null cursor counts as no row.
            boolean isNext = cursor != null ? cursor.moveToNext() : false;

            while (isNext) {
                // Column 0 is skipped. Indexes 1 to 3 map to key, jz state and yd state in that
                // order.
                result.devKey = cursor.getString(1);
                result.jzState = cursor.getInt(2);
                result.ydState = cursor.getInt(3);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the file in 128-byte chunks, undoes the XOR and parses the JSON. If the file exists
     * but lacks a state field, optInt gives 0 rather than -1, so the caller's fallback stops here.
     * If storage is unmounted, the file is missing or parsing fails, the sentinel stays.
     */
    private static DeviceRecord readConfigFile() {
        DeviceRecord result = new DeviceRecord("", -1, -1);
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().toString() + File.separator + "Android" + File.separator + "data" + File.separator + "" + File.separator + "config.dat";
                File file = new File(path);
                if (file.exists()) {
                    FileInputStream fin = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[128];
                        int n = 0;
                        String res = "";
                        do {
                            n = fin.read(buffer);
                            if (n > 0) {
                                res += new String(buffer, 0, n);
                            }
                        } while (n > 0);
                        JSONObject jo = new JSONObject(xorDecrypt(res));
                        result.devKey = jo.optString("devkey");
                        result.jzState = jo.optInt("state_jz");
                        result.ydState = jo.optInt("state_yd");
                    } finally {
                        fin.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates the directory if needed and overwrites config.dat. Failures, unmounted storage
     * included, are only printed, so callers cannot tell whether this copy was written.
     */
    private static void writeConfigFile(String devKey, int stateJz, int stateYd) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().toString() + File.separator + "Android" + File.separator + "data" + File.separator + "" + File.separator;
                File p = new File(path);
                if (!p.exists()) {
                    p.mkdirs();
                }
                File file = new File(path + "config.dat");
                JSONObject jo = new JSONObject();
                jo.put("devkey", devKey);
                jo.put("state_jz", stateJz);
                jo.put("state_yd", stateYd);
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    fout.write(xorEncrypt(jo.toString()).getBytes());
                    fout.flush();
                } finally {
                    fout.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the key only when the state for the matched branch is exactly 0 and the key is
     * non-empty. For example, a record with jzState 1 yields "" in the first branch.
     */
    public static String getDeviceId(ContentResolver context, String packageName) {
        String deviceId = "";
        DeviceRecord dr = queryDeviceRecord(context, packageName);
        if ("".equals(packageName)) {
            if (dr.jzState == 0 && !TextUtils.isEmpty(dr.devKey)) {
                deviceId = dr.devKey;
            }
        } else if ("".equals(packageName)) {
            if (dr.ydState == 0 && !TextUtils.isEmpty(dr.devKey)) {
                deviceId = dr.devKey;
            }
        }
        return deviceId;
    }

    /**
     * Counterpart of getDeviceId. It is true only when the branch's state is exactly 1 with a
     * non-empty key, so a state of 0 or -1 gives false.
     */
    public static boolean isStateOn(ContentResolver context, String packageName) {
        boolean isstateOn = false;
        DeviceRecord dr = queryDeviceRecord(context, packageName);
        if ("".equals(packageName)) {
            if (dr.jzState == 1 && !TextUtils.isEmpty(dr.devKey)) {
                isstateOn = true;
            }
        } else if ("".equals(packageName)) {
            if (dr.ydState == 1 && !TextUtils.isEmpty(dr.devKey)) {
                isstateOn = true;
            }
        }
        return isstateOn;
    }

    // Returns {usable device id or "", stored or newly created device id}
    public static String[] loadOrCreateDeviceId(ContentResolver context, String packageName) {
        String[] array  = new String[]{"", ""};
        DeviceRecord dr = queryDeviceRecord(context, packageName);
        // No copy holds a key, so a fresh UUID is cached under "deviceid", saved to every copy
        // with both states 0, and placed in both slots.
        if (TextUtils.isEmpty(dr.devKey)) {
            array[0] = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(array[0])) {
                Core.getInstance().getParamsCacheManager().putString("deviceid", array[0]);
            }
            saveDeviceId(context, packageName, array[0]);
            array[1] = array[0];
        } else {
            array[1] = dr.devKey;
            // Slot 0 gets the key when the state is 0 or -1, which is looser than getDeviceId's
            // exact 0. For example, jzState 1 gives {"", key}.
            if ("".equals(packageName)) {
                if (dr.jzState <= 0) {
                    array[0] = dr.devKey;
                }
            } else if ("".equals(packageName)) {
                if (dr.ydState <= 0) {
                    array[0] = dr.devKey;
                }
            }
        }
        return array;
    }

    /**
     * These are the two provider authorities. Each branch below treats one as its first source and
     * the other as its last fallback.
     */
    private static final String PROVIDER_URI_BABY = "content://com.quatevex.lib.push.szyphone." + "com.bridarex";
    private static final String PROVIDER_URI_YD_BABY = "content://com.quatevex.lib.push.szyphone." + "com.yuanding.bridarex";

    // Looks in the own provider first, then the config file, then the other app's provider
    public synchronized static DeviceRecord queryDeviceRecord(ContentResolver context, String packageName) {
        // Another package finds no record (not null), so a new id is made for it.
        DeviceRecord result = new DeviceRecord("", -1, -1);
        try {
            if ("".equals(packageName)) {
                Uri PROVIDER_URI = Uri.parse(PROVIDER_URI_BABY);
                result = queryRecordByUri(context, PROVIDER_URI);
                // Only -1 leads to the file, so a stored 0 or 1 returns at once. A -1 written into
                // a provider by updateStateYd also falls through to the later sources.
                if (result.jzState == -1) {
                    result = readConfigFile();
                    if (result.jzState == -1) {
                        PROVIDER_URI = Uri.parse(PROVIDER_URI_YD_BABY);
                        result = queryRecordByUri(context, PROVIDER_URI);
                    }
                }
            } else  if ("".equals(packageName)) {
                Uri PROVIDER_URI = Uri.parse(PROVIDER_URI_YD_BABY);
                result = queryRecordByUri(context, PROVIDER_URI);
                if (result.ydState == -1) {
                    result = readConfigFile();
                    if (result.ydState == -1) {
                        PROVIDER_URI = Uri.parse(PROVIDER_URI_BABY);
                        result = queryRecordByUri(context, PROVIDER_URI);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes a new record with both states 0, in this order: own provider, file, other provider.
     * writeConfigFile catches its own errors, but an exception from the first insert skips the
     * file and the second insert.
     */
    public synchronized static String saveDeviceId(ContentResolver context, String packageName, String deviceId) {
        try {
            ContentValues values = new ContentValues();
            // This entry goes into the provider alongside the three named columns.
            values.put("", 0);
            values.put(DEV_KEY, deviceId);
            values.put(STATE_JZ, 0);
            values.put(STATE_YD, 0);
            if ("".equals(packageName)) {
                context.insert(Uri.parse(PROVIDER_URI_BABY), values);
                writeConfigFile(deviceId, 0, 0);
                context.insert(Uri.parse(PROVIDER_URI_YD_BABY), values);
            } else  if ("".equals(packageName)) {
                context.insert(Uri.parse(PROVIDER_URI_YD_BABY), values);
                writeConfigFile(deviceId, 0, 0);
                context.insert(Uri.parse(PROVIDER_URI_BABY), values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public synchronized static String updateStateJz(ContentResolver context, String packageName, String deviceId) {
        try {
            ContentValues values = new ContentValues();
            values.put("", 0);
            values.put(DEV_KEY, deviceId);
            if ("".equals(packageName)) {
                // Reads the current record first so that the other state is carried over
                // unchanged. Only this branch's state is forced to 1.
                DeviceRecord DeviceRecord = queryDeviceRecord(context, "");
                values.put(STATE_YD, DeviceRecord.ydState);
                values.put(STATE_JZ, 1);
                // Both providers receive the same values, and the file gets the same key and
                // states between the two updates.
                context.update(Uri.parse(PROVIDER_URI_BABY), values, "",
						   new String[] { "0" });
                writeConfigFile(deviceId, 1, DeviceRecord.ydState);
                context.update(Uri.parse(PROVIDER_URI_YD_BABY), values, "",
						   new String[] { "0" });
            } else if ("".equals(packageName)) {
                DeviceRecord DeviceRecord = queryDeviceRecord(context, "");
                values.put(STATE_JZ, DeviceRecord.jzState);
                values.put(STATE_YD, 1);
                context.update(Uri.parse(PROVIDER_URI_YD_BABY), values, "",
						   new String[] { "0" });
                writeConfigFile(deviceId, DeviceRecord.jzState, 1);
                context.update(Uri.parse(PROVIDER_URI_BABY), values, "",
						   new String[] { "0" });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Only the branch's own state column, set to -1, goes to the providers, and their other
     * columns are left alone. The file, by contrast, is rewritten with 0 for the other state,
     * whatever it held before. Because -1 is the value queryDeviceRecord treats as empty, later
     * lookups fall back past these copies.
     */
    public synchronized static String updateStateYd(ContentResolver context, String packageName, String deviceId) {
        try {
            ContentValues values = new ContentValues();
            if ("".equals(packageName)) {
                values.put(STATE_JZ, -1);
                Uri uri = Uri.parse(PROVIDER_URI_BABY);
                context.update(uri, values, "",
						   new String[] { "0" });
                // After the update, the same single-column values are also inserted into this
                // provider.
                context.insert(uri, values);
                writeConfigFile(deviceId, -1, 0);
                context.update(Uri.parse(PROVIDER_URI_YD_BABY), values, "",
						   new String[] { "0" });
            } else if ("".equals(packageName)) {
                values.put(STATE_YD, -1);
                context.update(Uri.parse(PROVIDER_URI_YD_BABY), values, "",
						   new String[] { "0" });
                writeConfigFile(deviceId, 0, -1);
                context.update(Uri.parse(PROVIDER_URI_BABY), values, "",
						   new String[] { "0" });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

}
