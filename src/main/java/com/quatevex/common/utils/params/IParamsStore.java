package com.quatevex.common.utils.params;

/**
 * A store of parameters kept in memory and in preferences.
 */
public interface IParamsStore {

    void put(String key, Object value);

    <T> T get(String key, Class<T> tClass, T defaultValue);
}
