/*
 * Extends Function with display state for one module entry: an image resource id, an
 * unread-message count, an unread-news flag, a flag for showing the count and two extra int
 * values. Every constructor that takes arguments fills only the inherited mid, mname and isexp
 * fields.
 */
package com.elraro.entity;

import java.io.Serializable;

public class FunctionModule extends Function implements Serializable {
    private int		imgResId;
    /**
     * Starts at 0, and newMsg starts at false, so a new module shows no unread state until a
     * setter changes it.
     */
    private int		msgNum = 0;	//未读消息
    private boolean	newMsg = false;	//未读动态
    private boolean showMsgNum = false;
    private int		child1;
    private int		child2;

    public FunctionModule(){}
    /**
     * Copies only mid, mname and isexp from the source, so no other state of func reaches the new
     * module. A null func throws NullPointerException.
     */
    public FunctionModule(Function func){
        mid = func.getMid();
        mname = func.getMname();
        isexp = func.getIsexp();
    }

    public FunctionModule(String id, String name, int isexp) {
        mid = id;
        mname = name;
        this.isexp = isexp;
    }

    public int getImgResId() {
        return imgResId;
    }
    public void setImgResId(int resid) {
        this.imgResId = resid;
    }
    public int getMsgNum() {
        return msgNum;
    }
    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
    public boolean isNewMsg() {
        return newMsg;
    }
    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }
    public boolean isShowMsgNum() {
        return showMsgNum;
    }
    public void setShowMsgNum(boolean showMsgNum) {
        this.showMsgNum = showMsgNum;
    }
    public int getChild1() {
        return child1;
    }
    public void setChild1(int child1) {
        this.child1 = child1;
    }
    public int getChild2() {
        return child2;
    }
    public void setChild2(int child2) {
        this.child2 = child2;
    }
}
