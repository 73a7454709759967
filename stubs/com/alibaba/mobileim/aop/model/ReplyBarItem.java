// Stand-in for the Alibaba OpenIM (Baichuan) SDK: one item of the chat screen's reply bar.
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {
    private int itemId;
    private int itemImageRes;
    private String itemLabel;
    private View.OnClickListener onClickListener;
    private boolean needHide;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemImageRes() {
        return itemImageRes;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public View.OnClickListener getOnClicklistener() {
        return onClickListener;
    }

    public void setOnClicklistener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public boolean isNeedHide() {
        return needHide;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }
}
