/*
 * Caches parameters in two layers, a HashMap in memory and one preference file through
 * SharedPrefsStore, built with the file name from Builder2 or Builder. putParam writes both
 * layers, storing the preference copy as DataParserUtil JSON text; getParam checks memory first
 * and, on a miss, parses the preference text into the requested class and caches it in memory.
 * Most public put, save and get forms just route to putParam or getParam, while putObject and the
 * single-argument get forms touch memory only. Two stores built with the same name share the
 * preference file but not their memory maps.
 */
package com.quatevex.common.utils.params;

import android.text.TextUtils;

import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：参数缓存管理
 */

public class ParamsStore implements IParamsStore {
    private SharedPrefsStore spStore;
    private Map<String, Object> memoryMap;

    public static class Builder2 {
        private String name;

        /**
         * A null or empty name makes SharedPrefsStore fall back to its default file.
         */
        public Builder2 name(String name) {
            this.name = name;
            return this;
        }

        public ParamsStore build() {
            return new ParamsStore(this);
        }
    }

    private ParamsStore(Builder2 builder) {
        memoryMap = new HashMap<String, Object>();
        this.spStore = new SharedPrefsStore(builder.name);
    }


    /**
     * 内存参数存储
     *
     * @param key   key
     * @param value 数据
     */
    public void putMemory(String key, Object value) {
        if (null != memoryMap) {
            memoryMap.put(key, value);
        }
    }

    /**
     * 获取内存
     *
     * @param key key
     */
    private <T> T getMemory(String key) {
        try {
            if (null != memoryMap) {
                Object object = memoryMap.get(key);
                if (null != object) {
                    // The cast is unchecked and erased, so a value of another type is not caught
                    // here but fails where the caller uses it as T.
                    return (T) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public <T> T getMemoryOrDefault(String key, T defaultValue) {
        try {
            if (null != memoryMap) {
                Object object = memoryMap.get(key);
                if (null != object) {
                    // A key mapped to null, or absent, gives defaultValue; a value of another type
                    // is still returned as is.
                    return (T) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取并移除内存
     *
     * @param key key
     */
    @Deprecated
    public <T> T popMemory(String key) {
        Object object = getMemory(key);
        if (null != memoryMap) {
            memoryMap.remove(key);
        }
        return (T) object;
    }

    /**
     * 获取并移除内存
     *
     * @param key key
     */
    public <T> T popMemoryOrDefault(String key, T defaultValue) {
        Object object = getMemory(key);
        if (null != memoryMap) {
            // Removes before choosing the result, so a key mapped to null is cleared and still
            // yields defaultValue.
            memoryMap.remove(key);
        }
        if (object != null) {
            return (T) object;
        } else {
            return defaultValue;
        }
    }

    /**
     * 存储在sp中
     *
     * @param key
     * @param value
     */
    public void saveSp(String key, Object value) {
        if (null != spStore) {
            // The preference copy is whatever DataParserUtil.toJson returns; getSpParam must later
            // parse this same text.
            String strJson = DataParserUtil.toJson(value);
            LogUtil.debug("saveSPParam", "strJson:" + strJson);
            spStore.saveString(key, strJson);
        }
    }

    public <T> T getSpParam(String key, Class<T> tClass, T defaultValue) {
        try {
            if (null != spStore) {
                String strValue = spStore.getString(key);
                // SharedPrefsStore returns "" for a missing key, so missing and empty both keep
                // defaultValue unchanged, the very object passed in.
                if (!TextUtils.isEmpty(strValue)) {
                    // Boxed number and Boolean classes parse the text with valueOf, e.g. stored
                    // text 42 read as Integer.class gives 42; every other class, String included,
                    // goes through DataParserUtil.fromJson. Parse failures are caught and leave
                    // defaultValue.
                    if (tClass.equals(Integer.class)) {
                        defaultValue = (T) (Object) Integer.valueOf(strValue);
                    } else if (tClass.equals(Long.class)) {
                        defaultValue = (T) (Object) Long.valueOf(strValue);
                    } else if (tClass.equals(Boolean.class)) {
                        defaultValue = (T) (Object) Boolean.valueOf(strValue);
                    } else if (tClass.equals(Double.class)) {
                        defaultValue = (T) (Object) Double.valueOf(strValue);
                    } else if (tClass.equals(Byte.class)) {
                        defaultValue = (T) (Object) Byte.valueOf(strValue);
                    } else if (tClass.equals(Short.class)) {
                        defaultValue = (T) (Object) Short.valueOf(strValue);
                    } else if (tClass.equals(Float.class)) {
                        defaultValue = (T) (Object) Float.valueOf(strValue);
                    } else {
                        defaultValue = DataParserUtil.fromJson(strValue, tClass);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 存储本地参数，同时内存存储一份
     *
     * @param key
     * @param value
     */
    public void putParam(String key, Object value) {
        putMemory(key, value);
        saveSp(key, value);
    }

    /**
     * 优先读取内存中的参数，如果没有，则读取本地，并放入内存中
     *
     * @param key key
     */
    public <T> T getParam(String key, Class<T> tClass, T defaultValue) {
        // A memory hit is returned only when it is an instance of tClass.
        T mt = getMemory(key);
        // A memory value of another type does not end the lookup; preferences are read but, as mt
        // is not null, the memory entry is left as it is.
        if (null != mt && tClass.isInstance(mt)) {
            defaultValue = mt;
        } else {
            T spP = getSpParam(key, tClass, defaultValue);
            // When the key is absent, getSpParam returns defaultValue itself, which is not cached.
            if (null == mt && null != spP && spP != defaultValue) {
                // The check is by reference, and valueOf reuses boxed instances, so a stored 0
                // read with a boxed default of 0 is that same Integer and is returned without
                // being cached.
                putMemory(key, spP);
                defaultValue = spP;
            }
        }
        return defaultValue;
    }

    public <T> List<T> getList(String key, Class<T> tClass) {
        // A memory hit is trusted as a List of T without checking element types.
        List<T> list = (List<T>) getMemory(key);
        if (null == list) {
            // The preference text goes through getSpParam with String.class, so
            // DataParserUtil.fromJson runs on it before fromJsonList parses the result.
            String json = getSpParam(key, String.class, "");
            if (!TextUtils.isEmpty(json)) {
                list = DataParserUtil.fromJsonList(json, tClass);
                // Only a parsed, non-null list is cached; an empty or missing preference value
                // leaves memory untouched and returns null.
                if (null != list)
                    putMemory(key, list);
            }
        }
        return list;
    }

    /**
     * Same preference path as getList but never reads or fills memory, so it can return a list
     * differing from the one in memory.
     */
    public <T> List<T> getSpList(String key, Class<T> tClass) {
        List<T> list = null;
        String json = getSpParam(key, String.class, "");
        if (!TextUtils.isEmpty(json)) {
            list = DataParserUtil.fromJsonList(json, tClass);
        }

        return list;
    }

    public void removeSp(String key) {
        if (null != spStore) {
            spStore.removeKey(key);
        }
    }

    /**
     * 移除内存中的某个Key
     *
     * @param key
     */
    public void removeMemory(String key) {
        if (null != memoryMap) {
            memoryMap.remove(key);
            LogUtil.debug("FindFeedParse", "\u5185\u5b58\u79fb\u9664\u6210\u529f" + key);
        }
    }

    public void clearSp() {
        if (null != spStore) {
            // Clears the whole preference file, including keys written by other stores built with
            // the same name.
            spStore.clearAll();
        }
    }


    // ---------- the forms callers use for putParam and getParam ----------

    /** Stores the value in memory and in preferences (as {@link #putParam}). */
    @Override
    public void put(String key, Object value) {
        putParam(key, value);
    }

    /**
     * Like put, each put and save form down to saveBoolean calls putParam; primitives are boxed,
     * so putInt(k, 3) keeps Integer 3 in memory and its JSON text in preferences.
     */
    public void putValue(String key, Object value) {
        putParam(key, value);
    }

    public void putString(String key, String value) {
        putParam(key, value);
    }

    public void putBoolean(String key, boolean value) {
        putParam(key, value);
    }

    public void putInt(String key, int value) {
        putParam(key, value);
    }

    public void putList(String key, List<?> value) {
        putParam(key, value);
    }

    public void save(String key, Object value) {
        putParam(key, value);
    }

    public void saveValue(String key, Object value) {
        putParam(key, value);
    }

    public void saveParam(String key, Object value) {
        putParam(key, value);
    }

    public void saveString(String key, String value) {
        putParam(key, value);
    }

    public void saveBoolean(String key, boolean value) {
        putParam(key, value);
    }

    /** Keeps the object in memory only. */
    public void putObject(String key, Object value) {
        putMemory(key, value);
    }

    /**
     * Reads memory first, then preferences (as {@link #getParam}). A value of another type in memory (callers clear a
     * key by putting "") reads as preferences do.
     */
    @Override
    public <T> T get(String key, Class<T> tClass, T defaultValue) {
        Object memory = getMemory(key);
        if (memory != null && !tClass.isInstance(memory)) {
            return getSpParam(key, tClass, defaultValue);
        }
        return getParam(key, tClass, defaultValue);
    }

    /**
     * This and the get forms down to getObject with a class all call getParam unchanged.
     */
    public <T> T getValue(String key, Class<T> tClass, T defaultValue) {
        return getParam(key, tClass, defaultValue);
    }

    public <T> T getCachedValue(String key, Class<T> tClass, T defaultValue) {
        return getParam(key, tClass, defaultValue);
    }

    public <T> T getTypedValue(String key, Class<T> tClass, T defaultValue) {
        return getParam(key, tClass, defaultValue);
    }

    public <T> T getSavedValue(String key, Class<T> tClass, T defaultValue) {
        return getParam(key, tClass, defaultValue);
    }

    public <T> T readValue(String key, Class<T> tClass, T defaultValue) {
        return getParam(key, tClass, defaultValue);
    }

    public <T> T getParamValue(String key, Class<T> tClass, T defaultValue) {
        return getParam(key, tClass, defaultValue);
    }

    public <T> T getObject(String key, Class<T> tClass, T defaultValue) {
        return getParam(key, tClass, defaultValue);
    }

    /**
     * As {@link #getParam}, with the type taken from the default value. A null default reads
     * memory only.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        if (defaultValue == null) {
            return getMemory(key);
        }
        // The type is the default's runtime class: a default of 0 reads as Integer, "" as String.
        return getParam(key, (Class<T>) defaultValue.getClass(), defaultValue);
    }

    public <T> T getValue(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public <T> T getObject(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        // The text still passes through DataParserUtil.fromJson with String.class rather than
        // being returned raw.
        return getParam(key, String.class, defaultValue);
    }

    public String getCachedString(String key, String defaultValue) {
        return getParam(key, String.class, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = getParam(key, Boolean.class, defaultValue);
        // Unboxes to a primitive, with defaultValue covering a null result.
        return value == null ? defaultValue : value;
    }

    /** The object kept in memory under the key, or null. */
    public Object get(String key) {
        // Memory only; preferences are never read, so a value saved only in preferences is not
        // seen.
        return getMemory(key);
    }

    public Object getObject(String key) {
        return getMemory(key);
    }

    /** Clears memory and preferences. */
    public void clear() {
        if (null != memoryMap) {
            memoryMap.clear();
        }
        clearSp();
    }


    /** The setName form of {@link Builder2}. */
    public static class Builder {
        /**
         * Each Builder wraps its own Builder2 and only forwards the name.
         */
        private final Builder2 builder = new Builder2();

        public Builder setName(String name) {
            builder.name(name);
            return this;
        }

        public ParamsStore build() {
            return builder.build();
        }
    }
}
