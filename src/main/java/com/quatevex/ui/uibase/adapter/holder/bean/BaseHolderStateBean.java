package com.quatevex.ui.uibase.adapter.holder.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

/**
 * A state row of a list (loading, empty, error): its height in px (0 wraps, -1 fills the list),
 * and an optional image and text in place of the state's own.
 */
public abstract class BaseHolderStateBean implements IMultiItemBean {

    private int height;
    private int stateImg;
    private String stateTips;

    public BaseHolderStateBean() {
    }

    public BaseHolderStateBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getStateImg() {
        return stateImg;
    }

    public void setStateImg(int stateImg) {
        this.stateImg = stateImg;
    }

    public String getStateTips() {
        return stateTips;
    }

    public void setStateTips(String stateTips) {
        this.stateTips = stateTips;
    }
}
