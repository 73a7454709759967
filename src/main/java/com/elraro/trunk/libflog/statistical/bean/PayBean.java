/*
 * Collects one payment step's fields through setters, and getMap turns them into a flat string map
 * under the upload names. The bean is Serializable, and the map is rebuilt from the fields on
 * every getMap call rather than kept in step with the setters.
 */
package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @description: 支付统计数据bean: one step of an order payment.
 */
public class PayBean implements Serializable {

  private String initiator = "";//发起方
  private String order_id = "";//订单号
  private String order_price = "";//订单总价
  private String order_type = "";//订单种类
  private String payment_method = "";//支付方式
  private String status = "";//支付状态
  private String error_code = "";//错误码
  /**
   * The four step fields are independent strings; getMap always puts all four keys, filled or not.
   */
  private String step_10 = "";//步骤10
  private String step_20 = "";//步骤20
  private String step_30 = "";//步骤30
  private String step_40 = "";//步骤40
  /**
   * Cached output of getMap. Each call clears and refills this same object, so a map taken earlier
   * changes with the next call, and a caller that keeps it must copy it.
   */
  private HashMap<String, String> map;

  public String getInitiator() {
    return initiator;
  }

  public void setInitiator(String initiator) {
    this.initiator = initiator;
  }

  public String getOrder_id() {
    return order_id;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public String getOrder_price() {
    return order_price;
  }

  public void setOrder_price(String order_price) {
    this.order_price = order_price;
  }

  public String getOrder_type() {
    return order_type;
  }

  public void setOrder_type(String order_type) {
    this.order_type = order_type;
  }

  public String getPayment_method() {
    return payment_method;
  }

  public void setPayment_method(String payment_method) {
    this.payment_method = payment_method;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getError_code() {
    return error_code;
  }

  public void setError_code(String error_code) {
    this.error_code = error_code;
  }

  public String getStep_10() {
    return step_10;
  }

  public void setStep_10(String step_10) {
    this.step_10 = step_10;
  }

  public String getStep_20() {
    return step_20;
  }

  public void setStep_20(String step_20) {
    this.step_20 = step_20;
  }

  public String getStep_30() {
    return step_30;
  }

  public void setStep_30(String step_30) {
    this.step_30 = step_30;
  }

  public String getStep_40() {
    return step_40;
  }

  public void setStep_40(String step_40) {
    this.step_40 = step_40;
  }

  /**
   * 获得数据集合: the fields under their upload names; empty values as "". One map is reused.
   */
  public HashMap<String, String> getMap() {
    // Created on first use. Clearing first means keys always come from the current fields, never
    // from an earlier call.
    if (map == null) map = new HashMap<String, String>();
    map.clear();
    put("initiator", getInitiator());
    put("order_id", getOrder_id());
    put("order_price", getOrder_price());
    put("order_type", getOrder_type());
    put("payment_method", getPayment_method());
    put("status", getStatus());
    put("error_code", getError_code());
    put("step_10", getStep_10());
    put("step_20", getStep_20());
    put("step_30", getStep_30());
    put("step_40", getStep_40());
    return map;
  }

  private void put(String key, String value) {
    // TextUtils.isEmpty is true for both null and "", so a field set to null still appears:
    // setStatus(null) gives "status" -> "" and the map always holds eleven keys.
    map.put(key, TextUtils.isEmpty(value) ? "" : value);
  }
}
