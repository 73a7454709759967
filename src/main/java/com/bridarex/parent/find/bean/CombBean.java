/*
 * Generic wrapper that groups a list of items under a single view type, which the caller chooses
 * with setViewType.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

public class CombBean<T extends BaseBean> extends BaseTypeBean {
    /**
     * Package-private, so classes in this package can read or replace the list without going
     * through the accessors.
     */
    ArrayList<T> datas;
    private boolean isListLast;
    private int viewType;

    public boolean isListLast() {
        return isListLast;
    }

    public void setListLast(boolean listLast) {
        isListLast = listLast;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public ArrayList<T> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<T> datas) {
        this.datas = datas;
    }

    @Override
    public String getDataId() {
        return "";
    }

    @Override
    public String getDataType() {
        return "";
    }

    @Override
    public int getViewType() {
        // Returns the stored viewType only when datas has at least one element; a null or empty
        // list gives -1. If setViewType was never called, a non-empty bean returns 0.
        if (datas != null && datas.size() != 0) {
            return viewType;
        } else {
            return -1;
        }
    }
}
