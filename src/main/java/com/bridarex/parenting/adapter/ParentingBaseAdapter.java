/*
 * Base for adapters backed by a single ArrayList. It supplies count, item and id lookups, plus
 * methods that add, insert, remove or clear items and then call notifyDataSetChanged; subclasses
 * supply getView. The add methods rebuild the list if a subclass set it to null.
 */
package com.bridarex.parenting.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ParentingBaseAdapter<E> extends BaseAdapter {

    protected ArrayList<E> mListDatas = new ArrayList<E>();

    @Override
    public int getCount() {
        return mListDatas == null ? 0 : mListDatas.size();
    }

    @Override
    public E getItem(int position) {
        // A position at or past the end gives null instead of throwing. A negative position is
        // passed on to ArrayList.get, which throws.
        return (mListDatas == null || position >= mListDatas.size()) ? null : mListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null input changes nothing and sends no notification.
     */
    public void addAllListData(ArrayList<E> addLinks) {
        if (mListDatas == null) {
            mListDatas = new ArrayList<E>();
        }
        if (addLinks != null) {
            mListDatas.addAll(addLinks);
            notifyDataSetChanged();
        }
    }

    /**
     * index must be from 0 to size inclusive, as ArrayList.addAll requires.
     */
    public void addAllListData(int index, ArrayList<E> addLinks) {
        if (mListDatas == null) {
            mListDatas = new ArrayList<E>();
        }
        if (addLinks != null) {
            mListDatas.addAll(index, addLinks);
            notifyDataSetChanged();
        }
    }

    public void addListData(E data) {
        if (mListDatas == null) {
            mListDatas = new ArrayList<E>();
        }
        if (data != null) {
            mListDatas.add(data);
            notifyDataSetChanged();
        }
    }

    public void addListData(int index, E data) {
        if (mListDatas == null) {
            mListDatas = new ArrayList<E>();
        }
        if (data != null) {
            mListDatas.add(index, data);
            notifyDataSetChanged();
        }
    }
    
    /**
     * Removes the first equal element, and notifies even when nothing matched.
     */
    public void removeData(E data) {
        if (data != null && mListDatas != null && !mListDatas.isEmpty()) {
            mListDatas.remove(data);
            notifyDataSetChanged();
        }
    }
    
    /**
     * position must lie within 0 to size - 1. An empty list is skipped without notifying.
     */
    public void removeData(int position) {
        if (mListDatas != null && !mListDatas.isEmpty()) {
            mListDatas.remove(position);
            notifyDataSetChanged();
        }
    }
    
    public void clearAllData() {
        if (mListDatas != null && !mListDatas.isEmpty()) {
            mListDatas.clear();
            notifyDataSetChanged();
        }
    }
    
    /**
     * Returns the live list, so changes made through it send no notification on their own.
     */
    public ArrayList<E> getAllDatas() {
        return mListDatas;
    }
}
