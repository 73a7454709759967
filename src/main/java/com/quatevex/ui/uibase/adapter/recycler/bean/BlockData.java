package com.quatevex.ui.uibase.adapter.recycler.bean;

/**
 * One block of a block-built list: its type (blocks are shown in ascending type order) and its
 * data, a single row bean or a List of row beans.
 */
public class BlockData<T> {

    private int type;
    private T data;

    public BlockData() {
    }

    public BlockData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
