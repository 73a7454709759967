package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the school's buses (the bus list request).
 */
public class BusList implements KeepClass, Serializable {

    private List<BusInfo> list;

    public List<BusInfo> getList() {
        return list;
    }

    public void setList(List<BusInfo> list) {
        this.list = list;
    }
}
