/*
 * Carries what a points request needs: a host, a path and a string parameter map.
 * IntegralRequestParam reads all three to build a POST body.
 */
package com.quatevex.common.integral.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.HashMap;
import java.util.Map;

public class IntegralTaskParam implements KeepClass {

    private Map<String, String> paramMap = new HashMap<>(); //参数
    private String hostUrl; //http请求的URL主机
    private String path; //http请求的URL后缀

    //对应接口的key字段
    public static final String USERID = "userId";
    public static final String PARENT = "parent";
    public static final String APPTYPE = "appType";
    public static final String GARDENER = "gardener";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    /**
     * Replaces the map by reference. If null is stored, getValueByKey answers "" through its catch
     * block.
     */
    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    /**
     * Returns "" when the key is missing. A key that is present but mapped to null yields null,
     * because containsKey is still true.
     */
    public String getValueByKey(String key){

        String value = "";
        try {
            if(paramMap.containsKey(key)){
                value = paramMap.get(key);
            }else{
                value = "";
            }
        } catch (Exception e) {
            // Any exception here, such as a NullPointerException from a null map, is printed and
            // turned into "".
            e.printStackTrace();
            value = "";
        }

        return value;
    }

    @Override
    public String toString() {
        return "IntegralTaskParam{" +
                "paramMap=" + paramMap +
                ", hostUrl='" + hostUrl + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
