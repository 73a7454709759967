/*
 * A mutable result holder with a no-argument constructor and one that sets only the type, leaving
 * surplus and title null.
 */
package com.bridarex.phone;

/**
 * 更换手机号的返回：surplus 今天还可发送验证码的次数，title 提示语，type 结果类型（1 为更换成功）
 */
public class PhoneBean {

    /**
     * Kept as text, so callers have to parse it before comparing counts.
     */
    private String surplus;
    private String title;
    private int type;

    public PhoneBean() {
    }

    public PhoneBean(int type) {
        this.type = type;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
