/*
 * Holder for user fields, which CountBean.addUserInfo copies under keys of the same names. All
 * fields start as "", and setters store their argument unchanged.
 */
package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @description: 用户信息套餐
 */
public class CountUserBean implements Serializable {

  private String login_status = "";//登录状态，0游客 1登录
  private String role = "";//角色，1家长，2老师。3园长
  private String user_id = "";//用户id
  private String baby_id = "";//当前宝宝id
  private String student_id = "";//当前学员id
  private String pay_state = "";//付费状态
  private String school_id = "";//当前园区id

  public String getLogin_status() {
    // A null or empty status is replaced by "0" and stored back, so a default bean reports "0" and
    // this getter never returns null or "". The other getters return the field as set.
    if (TextUtils.isEmpty(login_status)) login_status = "0";
    return login_status;
  }

  public void setLogin_status(String login_status) {
    this.login_status = login_status;
  }

  public String getRole() {
    return role;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public String getBaby_id() {
    return baby_id;
  }

  public void setBaby_id(String baby_id) {
    this.baby_id = baby_id;
  }

  public String getStudent_id() {
    return student_id;
  }

  public void setStudent_id(String student_id) {
    this.student_id = student_id;
  }

  public String getPay_state() {
    return pay_state;
  }

  public void setPay_state(String pay_state) {
    this.pay_state = pay_state;
  }

  public String getSchool_id() {
    return school_id;
  }

  public void setSchool_id(String school_id) {
    this.school_id = school_id;
  }
}
