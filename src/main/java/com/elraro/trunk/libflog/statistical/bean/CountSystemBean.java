/*
 * Holder for device and app fields, which CountBean.addSystemInfo copies under keys of the same
 * names. Every field starts as "". Setters store their argument unchanged, including null.
 */
package com.elraro.trunk.libflog.statistical.bean;

import java.io.Serializable;

/**
 * @description: 系统信息套餐
 */
public class CountSystemBean implements Serializable {

  private String platf = "";
  private String dev_id = "";
  private String mtype = "";
  private String os = "";//操作系统
  private String os_ver = "";//操作系统版本号
  private String app_ver = "";//客户端版本号
  private String app_gid = "";//所属的应用id

  private String mac = "";
  private String imei = "";
  private String adid = "";

  public void setPlatf(String platf) {
    this.platf = platf;
  }

  public void setDev_id(String dev_id) {
    this.dev_id = dev_id;
  }

  public void setMtype(String mtype) {
    this.mtype = mtype;
  }

  public void setOs(String os) {
    this.os = os;
  }


  public void setApp_ver(String app_ver) {
    this.app_ver = app_ver;
  }

  public void setApp_gid(String app_gid) {
    this.app_gid = app_gid;
  }

  public String getPlatf() {
    return platf;
  }

  public String getDev_id() {
    return dev_id;
  }

  public String getMtype() {
    return mtype;
  }

  public String getOs() {
    return os;
  }


  public String getApp_ver() {
    return app_ver;
  }


  public String getApp_gid() {
    return app_gid;
  }

  public String getOs_ver() {
    return os_ver;
  }

  public void setOs_ver(String os_ver) {
    this.os_ver = os_ver;
  }

  /**
   * mac, imei and adid read a null field as "" without storing it. The other getters return null
   * if null was set, and CountBean.addSystemInfo then stores that null as "".
   */
  public String getMac() {
    if (mac == null) {
      return "";
    } else {
      return mac;
    }
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public String getImei() {
    if (imei == null) {
      return "";
    } else {
      return imei;
    }
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public String getAdid() {
    if (adid == null) {
      return "";
    } else {
      return adid;
    }
  }

  public void setAdid(String adid) {
    this.adid = adid;
  }

}
