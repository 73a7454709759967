/*
 * Persists counting data in one private SharedPreferences file through a single shared instance.
 * The primitive setters write through one shared editor and commit at once. The bean helpers store
 * CountSystemBean, CountUserBean, CountLocationBean and LogstoreBean as JSON strings under fixed
 * keys. They read the first three back with fastjson and return Logstore as raw text. Each getter
 * pairs with a saver by key, so renaming a key in one place means renaming it in the other.
 */
package com.elraro.trunk.libflog.statistical.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elraro.trunk.libflog.statistical.bean.CountLocationBean;
import com.elraro.trunk.libflog.statistical.bean.CountSystemBean;
import com.elraro.trunk.libflog.statistical.bean.CountUserBean;
import com.elraro.trunk.libflog.statistical.bean.LogstoreBean;

/**
 * <p>保存在sp中的信息</p>
 */
public class SharePreferencesUtil {

    private SharedPreferences sp;
    /**
     * The editor is created once and reused, and every put is followed by commit, so no change
     * waits for a later call.
     */
    private SharedPreferences.Editor editor;

    private static SharePreferencesUtil instance;

    private SharePreferencesUtil(Context context) {
        // Uses the application context, so holding the singleton does not hold the caller's
        // Activity or Service.
        sp = context.getApplicationContext().getSharedPreferences("szy_count", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Creates the instance lazily under a class lock. The context is read only on the first call,
     * and later callers get the same instance whatever context they pass.
     */
    public static SharePreferencesUtil getSharedPreferences(Context context) {
        if (instance == null) {
            synchronized (SharePreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharePreferencesUtil(context);
                }
            }
        }
        return instance;
    }

    public boolean setString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded, and that result is
        // handed back to the caller.
        return editor.commit();
    }

    public String getString(String key) {
        // Missing keys read as the empty string, which the JSON getters treat as nothing saved.
        return sp.getString(key, "");
    }

    public boolean setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean getBoolean(String key) {
        // A stored false cannot be told apart from a missing key, and getInt likewise cannot tell
        // a stored 0 from a missing key.
        return sp.getBoolean(key, false);
    }

    public boolean setInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void removeByKey(String key) {
        editor.remove(key);
        // The commit result is dropped here, unlike in the setters.
        editor.commit();
    }

    /**
     * 取本地保存的user信息
     *
     * @return UserBean对象或null
     */
    public CountUserBean getUserInfo() {
        CountUserBean bean = null;
        // Any parse failure is printed and swallowed, so callers get null both when no user was
        // saved and when the stored JSON is unreadable.
        try {
            String info = instance.getString("user");
            if (!TextUtils.isEmpty(info)) {
                // The anonymous TypeReference subclass carries the target type to fastjson.
                bean = JSON.parseObject(info, new TypeReference<CountUserBean>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * 取本地保存的system信息
     *
     * @return SystemBean对象或null
     */
    public CountSystemBean getSystemInfo() {
        CountSystemBean bean = null;
        try {
            String info = instance.getString("system");
            if (!TextUtils.isEmpty(info)) {
                bean = JSON.parseObject(info, new TypeReference<CountSystemBean>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 取本地保存的location信息
     *
     * @return LocationBean对象或null
     */
    public CountLocationBean getLocation() {
        CountLocationBean bean = null;
        try {
            String info = instance.getString("location");
            if (!TextUtils.isEmpty(info)) {
                bean = JSON.parseObject(info, new TypeReference<CountLocationBean>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 取本地保存的Logstore信息
     *
     * @return Logstore的JSON字符串或null
     */
    public String getLogstore() {
        String bean = null;
        try {
            String info = instance.getString("Logstore");
            // An empty stored value comes back as null rather than the empty string, so callers
            // need only a null check.
            if (!TextUtils.isEmpty(info)) {
                bean = info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 保存system信息到本地
     */
    public void saveSystemInfo(CountSystemBean bean) {
        // A null bean is ignored and leaves any earlier saved value in place. Clearing needs
        // removeByKey with the same key.
        if (bean != null) {
            instance.setString("system", JSON.toJSONString(bean));
        }
    }

    /**
     * 保存user信息到本地
     */
    public void saveUserInfo(CountUserBean bean) {
        if (bean != null) {
            instance.setString("user", JSON.toJSONString(bean));
        }
    }

    /**
     * 保存LocationBean信息到本地
     */
    public void saveLocation(CountLocationBean bean) {
        if (bean != null) {
            instance.setString("location", JSON.toJSONString(bean));
        }
    }

    /**
     * 保存LogstoreBean信息到本地
     */
    public void saveLogstore(LogstoreBean bean) {
        if (bean != null) {
            instance.setString("Logstore", JSON.toJSONString(bean));
        }
    }
}
