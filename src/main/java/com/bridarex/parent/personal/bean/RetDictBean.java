/*
 * Wraps a data list of DictBean entries. ProfileDictModel.getTreeData converts only the first
 * entry and reports null when the list is null or empty.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * @类名：RetDictBean
 */

public class RetDictBean implements KeepClass, Serializable {

    private List<DictBean> data;

    public List<DictBean> getData() {
        return data;
    }

    public void setData(List<DictBean> data) {
        this.data = data;
    }
}
