/*
 * Holds the account, group and message settings that a provider fills in for customer service or
 * recharge, and that ArgumentUtil checks before passing on. The three message and auto-send
 * setters return the instance so they can be chained, while the others return void. getLoginBean
 * builds a fresh login object from the stored user id and password each time it is called.
 */
package com.elraro.zthome.libopenim.model;

/**
 * 模块说明 -- 其他服务参数
 *  1. 充值中心服务Bean
 */
public class AliYWServiceBean {

    /**
     * Together with userPwd, copied into a new AliYWLoginBean by getLoginBean.
     */
    private String userId;
    private String userPwd;

    // 客服分组ID
    private int groupId;
    // 主账号
    private String mainAccountId;
    // 子账号
    private String childAccountId;
    // 获取的ChildId
    private String childId;
    // 充值成功的消息
    private String paySuccessMsg;
    // 充值失败的消息
    private String payFailMsg;
    // 充值成功--自动发送
    private boolean isautosend;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    /**
     * Stays 0 unless set; ArgumentUtil also writes 0 here when the caller asks for no group.
     */
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getMainAccountId() {
        return mainAccountId;
    }

    public void setMainAccountId(String mainAccountId) {
        this.mainAccountId = mainAccountId;
    }

    public String getChildAccountId() {
        return childAccountId;
    }

    public void setChildAccountId(String childAccountId) {
        this.childAccountId = childAccountId;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getPaySuccessMsg() {
        return paySuccessMsg;
    }

    /**
     * Returns this so calls such as setPaySuccessMsg(a).setPayFailMsg(b).setIsautosend(true) can
     * be chained.
     */
    public AliYWServiceBean setPaySuccessMsg(String paySuccessMsg) {
        this.paySuccessMsg = paySuccessMsg;
        return this;
    }

    public String getPayFailMsg() {
        return payFailMsg;
    }

    public AliYWServiceBean setPayFailMsg(String payFailMsg) {
        this.payFailMsg = payFailMsg;
        return this;
    }

    /**
     * False unless setIsautosend(true) has been called, since boolean fields start as false.
     */
    public boolean isautosend() {
        return isautosend;
    }

    public AliYWServiceBean setIsautosend(boolean isautosend) {
        this.isautosend = isautosend;
        return this;
    }

    /**
     * A new object is built on each call, so later changes to userId or userPwd do not reach a
     * bean returned earlier.
     */
    public AliYWLoginBean getLoginBean() {
        return new AliYWLoginBean(userId, userPwd);
    }

}
