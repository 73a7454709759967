package com.bridarex.utils.dialog;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items: subclasses only build the row in getView and read
 * their items through getDatas(). With no list set it holds an empty list, which callers may fill
 * through getDatas().
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    private List<T> datas = new ArrayList<>();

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
