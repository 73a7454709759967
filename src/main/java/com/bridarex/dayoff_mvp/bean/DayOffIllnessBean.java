package com.bridarex.dayoff_mvp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One illness that a sick-leave request can name ("illness" of the apply meta).
 */
public class DayOffIllnessBean implements Serializable {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
