package com.elraro.entity.ret;

/**
 * Answer to the request (1239) that opens a pushed school activity: the activity's message id, the
 * parent and baby it was sent for, the function's name, its sign-up state and type, and the contact
 * (DynamicActivity opens the activity's detail page with them).
 */
public class RetActInfo extends RetMessage {

    private int msgId;
    private String userId;
    private String babyId;
    private String funName;
    private int msgstate;
    private int signuptype;
    private String linkman;
    private String linkphone;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public int getMsgstate() {
        return msgstate;
    }

    public void setMsgstate(int msgstate) {
        this.msgstate = msgstate;
    }

    public int getSignuptype() {
        return signuptype;
    }

    public void setSignuptype(int signuptype) {
        this.signuptype = signuptype;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }
}
