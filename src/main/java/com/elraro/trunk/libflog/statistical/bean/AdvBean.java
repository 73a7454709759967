package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * @description: 广告统计数据bean套餐
 */
public class AdvBean implements Serializable {

  private String status = "";//曝光/加载/点击等类型
  private String stay_time = "";//停留时间ms 1
  private String space_id = "";//广告位id 1
  private String ad_id = "";//广告id 0
  private String ad_platform = "";//广告平台 0
  private String ad_location = "";//广告位置（第几屏） 0
  private String f_page = "";//触发广告的页面名称 0
  private String f_page_id = "";//触发广告的页面id  0
  private String f_page_location = "";//触发广告的按钮位置  0
  private HashMap<String, String> map;
  private DecimalFormat decimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStay_time() {
    return stay_time;
  }

  /**
   * Always three decimals, so 12.5f becomes "12.500"; the separator is always a dot.
   */
  public void setStay_time(float stay_time) {
    this.stay_time = decimalFormat.format(stay_time);//毫秒取三位小数
  }

  public String getSpace_id() {
    return space_id;
  }

  public void setSpace_id(String space_id) {
    this.space_id = space_id;
  }

  public String getAd_id() {
    return ad_id;
  }

  public void setAd_id(String ad_id) {
    this.ad_id = ad_id;
  }

  public String getAd_platform() {
    return ad_platform;
  }

  public void setAd_platform(String ad_platform) {
    this.ad_platform = ad_platform;
  }

  public String getAd_location() {
    return ad_location;
  }

  public void setAd_location(String ad_location) {
    this.ad_location = ad_location;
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

    this.put("status", getStatus());
    this.put("stay_time", getStay_time());
    this.put("space_id", getSpace_id());
    this.put("ad_id", getAd_id());
    this.put("ad_platform", getAd_platform());
    this.put("ad_location", getAd_location());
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
    if (map == null) map = new HashMap<String, String>();
    if (TextUtils.isEmpty(value)) value = "";
    map.put(key, value);
  }
}
