package com.elraro.entity.ret;

import java.util.HashMap;

/**
 * Reply whose data is a key-value map (texts, numbers, flags and lists, as the server sends them).
 */
public class RetMap extends RetMessage {

    private HashMap<String, Object> hashMap = new HashMap<String, Object>();

    public HashMap<String, Object> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, Object> hashMap) {
        this.hashMap = hashMap;
    }
}
