package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @description: event的bean方法
 */
public class EventBean implements Serializable {

  private String event_id = "";//事件类型
  private String obj_type = "";//触发的对象类型
  private String obj_id = "";//触发的对象id
  private String parm = "";//触发的对象参数
  private String f_page = "";//触发事件的页面名称 0
  private String f_page_id = "";//触发事件的页面id（M） 0
  private String f_page_location = "";//触发事件的按钮位置 （M）0
  private HashMap<String, String> map;

  public String getEvent_id() {
    return event_id;
  }

  public void setEvent_id(String event_id) {
    this.event_id = event_id;
  }

  public String getObj_type() {
    return obj_type;
  }

  public void setObj_type(String obj_type) {
    this.obj_type = obj_type;
  }

  public String getObj_id() {
    return obj_id;
  }

  public void setObj_id(String obj_id) {
    this.obj_id = obj_id;
  }

  public String getParm() {
    return parm;
  }

  public void setParm(String parm) {
    this.parm = parm;
  }

  public String getF_page() {
    return f_page;
  }

  public void setF_page(String f_page) {
    this.f_page = f_page;
  }

  public String getF_page_id() {
    return f_page_id;
  }

  public void setF_page_id(String f_page_id) {
    this.f_page_id = f_page_id;
  }

  public String getF_page_location() {
    return f_page_location;
  }

  public void setF_page_location(String f_page_location) {
    this.f_page_location = f_page_location;
  }

  /**
   * 获得数据集合
   */
  public HashMap<String, String> getMap() {

    // One map instance is reused, so a map returned earlier is overwritten. Values added through
    // put are kept.
    if (map == null) map = new HashMap<String, String>();

    this.put("event_id", getEvent_id());
    this.put("obj_type", getObj_type());
    this.put("obj_id", getObj_id());
    this.put("parm", getParm());
    this.put("f_page", getF_page());
    this.put("f_page_id", getF_page_id());
    this.put("f_page_location", getF_page_location());
    return map;
  }

  /**
   * 写入Map数据
   */
  public void put(String key, String value) {
    // Creates the map if getMap has not done so yet. Null or empty values are stored as "".
    if (TextUtils.isEmpty(value)) value = "";
    if (map == null) map = new HashMap<String, String>();
    map.put(key, value);
  }
}
