/*
 * Wraps a data list of DictVersionBean entries. ProfileDictModel.getDictVersion reads only the
 * first and returns without any callback when the list is null or empty.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * @类名：RetDictVersionBean
 */

public class RetDictVersionBean implements KeepClass, Serializable {

    private List<DictVersionBean> data;

    public List<DictVersionBean> getData() {
        return data;
    }

    public void setData(List<DictVersionBean> data) {
        this.data = data;
    }
}
