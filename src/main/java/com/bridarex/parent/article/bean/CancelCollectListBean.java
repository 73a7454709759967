/*
 * A serializable wrapper around a list of CancelCollectBean entries. The list is null until
 * setList is called, and it is handed out by reference.
 */
package com.bridarex.parent.article.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CancelCollectListBean implements Serializable{
    private ArrayList<CancelCollectBean> list;

    public ArrayList<CancelCollectBean> getList() {
        return list;
    }

    public void setList(ArrayList<CancelCollectBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CancelCollectListBean{" +
                "list=" + list +
                '}';
    }
}
