/*
 * Orders SignInfo records by a time string chosen according to their sign type, so mixed sign-in,
 * pickup, bus, point and leave entries can be sorted together.
 */
package com.quatevex.subscription.utils;

import com.bridarex.model.PickupsInfo;
import com.quatevex.subscription.model.SignInfo;

import java.util.Comparator;

/**
 * Describe: 签到数据比较
 */
public class SignInfoComparator implements Comparator<SignInfo> {

  @Override
  public int compare(SignInfo lhs, SignInfo rhs) {
    String lkey = timeOf(lhs);
    String rkey = timeOf(rhs);
    if (lkey == null || rkey == null) {
      // Records with no time sort first: null against "x" gives -1, and two nulls give 0.
      return lkey == null ? (rkey == null ? 0 : -1) : 1;
    }
    // Plain string order, so times sort chronologically only if they all share one fixed-width
    // format.
    return lkey.compareTo(rkey);
  }

  private static String timeOf(SignInfo info) {
    String type = info.getSignType();
    if ("signins".equals(type)) {
      return info.getSignins() == null ? null : info.getSignins().getCreatetime();
    } else if ("pickups".equals(type)) {
      PickupsInfo p = info.getPickups();
      // Pickups of type 2 use pickuptime; every other pickup uses createtime.
      return p == null ? null : p.getType() == 2 ? p.getPickuptime() : p.getCreatetime();
    } else if ("signbus".equals(type)) {
      return info.getSignbus() == null ? null : info.getSignbus().getCreatetime();
    } else if ("point".equals(type)) {
      return info.getPoint() == null ? null : info.getPoint().getCreatetime();
    } else if ("leaves".equals(type)) {
      return info.getLeaveInfo() == null ? null : info.getLeaveInfo().getCreatetime();
    }
    // Unknown or null sign types give null and so sort first.
    return null;
  }
}
