package com.bridarex.utils.dialog;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list of items: subclasses only build the row in getView and read
 * their items through getDatas(). With no list set the adapter is empty.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    private List<T> datas;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
