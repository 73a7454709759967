/*
 * Exposes height, weight and a default flag that are held in an inner GrowUpInfo, and delegates
 * every one of those getters and setters to that object. The info field starts null and is
 * assigned only through setInfo or deserialization. Until then, any height, weight or default
 * accessor throws NullPointerException.
 */
package com.bridarex.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 体重身高数据
 */
public class GrowUpData implements KeepClass,Serializable {
    private GrowUpInfo info;

    //身高
    public String getHeight() {
        return info.height;
    }

    public void setHeight(String height) {
        this.info.height = height;
    }

    public GrowUpInfo getInfo() {
        return info;
    }

    public void setInfo(GrowUpInfo info) {
        this.info = info;
    }
    //体重
    public String getWeight() {
        return info.weight;
    }

    public void setWeight(String weight) {
        this.info.weight = weight;
    }

    public String getIsDefault() {
        return info.isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.info.isDefault = isDefault;
    }


    private static class GrowUpInfo implements KeepClass,Serializable {
        private String height;
        private String weight;
        /**
         * Maps the JSON key default onto isDefault, because default is a Java keyword and cannot
         * name a field. The same mapping is repeated on the setter.
         */
        @JSONField(name = "default")
        private String isDefault;

        public void setHeight(String height) {
            this.height = height;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        @JSONField(name = "default")
        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
