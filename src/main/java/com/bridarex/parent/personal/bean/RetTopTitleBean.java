/*
 * Wraps a list of TopTitleBean entries under formatList. The setter keeps the given list
 * reference, and the getter returns it, null until set.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * @类名：RetTopTitleBean
 */

public class RetTopTitleBean implements KeepClass, Serializable {

    private List<TopTitleBean> formatList;

    public List<TopTitleBean> getFormatList() {
        return formatList;
    }

    public void setFormatList(List<TopTitleBean> formatList) {
        this.formatList = formatList;
    }
}
