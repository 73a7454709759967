/*
 * Holder for the scene fields ip, net, logtime and ds. getLogtime and getIp turn a null value into
 * "" and store it back, so they never return null. getNet and getDs return whatever was set.
 */
package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @description: 场景信息套餐
 */
public class CountSceneBean implements Serializable {

  private String logtime = "";//服务器时间 profile-logtime 0
  private String ds = "";//运行服务器 0
  private String net = "";//网络类型 0
  private String ip = "";//ip局域网? 1

  public String getLogtime() {
    if (TextUtils.isEmpty(logtime)) logtime = "";

    return logtime;
  }

  public void setLogtime(String logtime) {
    this.logtime = logtime;
  }

  public String getNet() {
    return net;
  }

  public void setNet(String net) {
    this.net = net;
  }

  public String getIp() {
    if (TextUtils.isEmpty(ip)) ip = "";
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public String getDs() {
    return ds;
  }

  public void setDs(String ds) {
    this.ds = ds;
  }
}
