/*
 * Keeps the current page's class name in one static field. It reports each page start to
 * FLog.Count together with the child, user and school ids and the account, which it reads from
 * ParentSchoolUtils' user manager.
 */
package com.quatevex.subscription.utils;

import android.text.TextUtils;

import com.elraro.trunk.libflog.FLog;
import com.calvorix.util.Remember;

public class ZTHPageDuration {

  private static String curClassName = null;

  public static void onPageStart(String className) {
    // Null or empty names neither replace the current page nor get reported.
    if (!TextUtils.isEmpty(className)) {
      curClassName = className;
      FLog.Count.onPageStart(className, getChildId(), getUserId(), getSchoolId(), getAccount());
    }
  }

  public static String getCurPageClassName() {
    return curClassName;
  }

  private static String getUserId() {
    String userId = null;
    try {
      userId = ParentSchoolUtils.getUserManager().getUserInfo().getUserid();
    } catch (Exception e) {
      // Any exception while reading the user info is printed and treated as no id.
      e.printStackTrace();
    }
    // An empty id falls back to the value remembered under "Key_Userid", or "" if none is stored.
    return TextUtils.isEmpty(userId) ? Remember
        .getString("Key_Userid", "") : parseNonString(userId);
  }

  private static String getChildId() {
    String childId = null;
    try {
      childId = ParentSchoolUtils.getUserManager().getBabyInfo().getBabyid();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return TextUtils.isEmpty(childId) ? Remember
        .getString("Key_Babyid", "") : parseNonString(childId);
  }

  private static String getSchoolId() {
    String schoolId = null;
    try {
      schoolId = ParentSchoolUtils.getUserManager().getSchoolInfo().getSchoolid();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Unlike the user and child ids, the school id and account have no remembered fallback and
    // become "" when missing.
    return parseNonString(schoolId);
  }

  private static String getAccount() {
    String account = null;
    try {
      account = ParentSchoolUtils.getUserManager().getUserInfo().getPhonenumber();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return parseNonString(account);
  }

  private static String parseNonString(String str) {
    return null == str ? "" : str;
  }
}
