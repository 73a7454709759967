/*
 * Builds chat items that exist only on this device: getMsgInfo returns null, so there is no JSON
 * form, and initInvite creates the invite tip.
 */
package com.bridarex.im.bean;

import com.bridarex.chat.util.ImConfig;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 本地创建带消息
 */
public class IMLocalMsg extends IMMsg implements Serializable {


    private String text;
    private boolean invite;//本地添加邀请提示

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    @Override
    protected String getMsg() {
        return getText();
    }

    @Override
    public JSONObject getMsgInfo() {
        return null;
    }

    @Override
    public int getMsgType() {
        return 3;
    }

    public static IMLocalMsg initInvite(){
        IMLocalMsg meg = new IMLocalMsg();
        meg.setInvite(true);
        meg.setText("家庭群还不够热闹呢，邀请更多家人一起关注宝宝的成长吧");
        // Command type 5 makes isLocalTips true; the time is the current clock in milliseconds and
        // the sender is ImConfig's TX username.
        meg.setCommandType(5);
        meg.setMsgTime(System.currentTimeMillis());
        meg.setMsgFrom(ImConfig.getInstance().getTxUsername());
        return meg;
    }

}
