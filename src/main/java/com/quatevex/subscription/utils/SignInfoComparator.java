package com.quatevex.subscription.utils;

import com.quatevex.subscription.model.LeaveInfo;
import com.bridarex.model.PickupsInfo;
import com.bridarex.model.PointInfo;
import com.quatevex.subscription.model.SignInfo;
import com.bridarex.model.SignbusInfo;
import com.bridarex.model.SigninsInfo;

import java.util.Comparator;

/**
 * Describe: 签到数据比较
 */
public class SignInfoComparator implements Comparator<SignInfo> {

  /**
   * Orders records ascending by a time string compared character by character. Times need one
   * fixed-width format: "9:30" sorts after "10:00" because '9' > '1'. A pickups record of type 2
   * is timed by its pickuptime; every other record uses its create time.
   */
  @Override
  public int compare(SignInfo lhs, SignInfo rhs) {
    String lkey = timeOf(lhs);
    String rkey = timeOf(rhs);
    if (lkey == null || rkey == null) {
      return lkey == null ? (rkey == null ? 0 : -1) : 1;
    }
    try {
      if ("signins".equals(lhs.getSignType())) {
        SigninsInfo lsignInfo = lhs.getSignins();
        if ("signins".equals(rhs.getSignType())) {
          SigninsInfo rsignInfo = rhs.getSignins();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("pickups".equals(rhs.getSignType())) {
          PickupsInfo rsignInfo = rhs.getPickups();
          // The right-hand pickups record picks its field by its own type, not by the left
          // record's.
          if (rsignInfo.getType() == 2) {
            String ltime = lsignInfo.getCreatetime();
            String rtime = rsignInfo.getPickuptime();
            return ltime.compareTo(rtime);
          } else {
            String ltime = lsignInfo.getCreatetime();
            String rtime = rsignInfo.getCreatetime();
            return ltime.compareTo(rtime);
          }
        } else if ("signbus".equals(rhs.getSignType())) {
          SignbusInfo rsignInfo = rhs.getSignbus();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("point".equals(rhs.getSignType())) {
          PointInfo rsignInfo = rhs.getPoint();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("leaves".equals(rhs.getSignType())) {
          LeaveInfo rsignInfo = rhs.getLeaveInfo();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        }
      } else if ("pickups".equals(lhs.getSignType())) {
        PickupsInfo lsignInfo = lhs.getPickups();
        if ("signins".equals(rhs.getSignType())) {
          SigninsInfo rsignInfo = rhs.getSignins();
          // Same rule as above, applied to the left-hand pickups record.
          if (lsignInfo.getType() == 2) {
            String ltime = lsignInfo.getPickuptime();
            String rtime = rsignInfo.getCreatetime();
            return ltime.compareTo(rtime);
          } else {
            String ltime = lsignInfo.getCreatetime();
            String rtime = rsignInfo.getCreatetime();
            return ltime.compareTo(rtime);
          }
        } else if ("pickups".equals(rhs.getSignType())) {
          PickupsInfo rsignInfo = rhs.getPickups();
          if (lsignInfo.getType() == 2) {
            // Both sides are pickups, so each chooses its time field independently by its own
            // type.
            return rsignInfo.getType() == 2 ? lsignInfo.getPickuptime()
                .compareTo(rsignInfo.getPickuptime()) : lsignInfo.getPickuptime()
                .compareTo(rsignInfo.getCreateTime());
          } else {
            return rsignInfo.getType() == 2 ? lsignInfo.getCreateTime()
                .compareTo(rsignInfo.getPickuptime()) : lsignInfo.getCreateTime()
                .compareTo(rsignInfo.getCreateTime());
          }
        } else if ("signbus".equals(rhs.getSignType())) {
          SignbusInfo rsignInfo = rhs.getSignbus();
          return lsignInfo.getType() == 2 ? lsignInfo.getPickuptime()
              .compareTo(rsignInfo.getCreatetime()) : lsignInfo.getCreateTime()
              .compareTo(rsignInfo.getCreatetime());
        } else if ("point".equals(rhs.getSignType())) {
          PointInfo rsignInfo = rhs.getPoint();
          return lsignInfo.getType() == 2 ? lsignInfo.getPickuptime()
              .compareTo(rsignInfo.getCreatetime()) : lsignInfo.getCreateTime()
              .compareTo(rsignInfo.getCreatetime());
        } else if ("leaves".equals(rhs.getSignType())) {
          LeaveInfo rsignInfo = rhs.getLeaveInfo();
          // Pickup field choice inline: type 2 means pickuptime, otherwise create time.
          String ltime = lsignInfo.getType() == 2 ? lsignInfo.getPickuptime()
              : lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        }
      } else if ("signbus".equals(lhs.getSignType())) {
        SignbusInfo lsignInfo = lhs.getSignbus();
        if ("signins".equals(rhs.getSignType())) {
          SigninsInfo rsignInfo = rhs.getSignins();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("pickups".equals(rhs.getSignType())) {
          PickupsInfo rsignInfo = rhs.getPickups();
          if (rsignInfo.getType() == 2) {
            String ltime = lsignInfo.getCreatetime();
            String rtime = rsignInfo.getPickuptime();
            return ltime.compareTo(rtime);
          } else {
            String ltime = lsignInfo.getCreatetime();
            String rtime = rsignInfo.getCreatetime();
            return ltime.compareTo(rtime);
          }
        } else if ("signbus".equals(rhs.getSignType())) {
          SignbusInfo rsignInfo = rhs.getSignbus();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("point".equals(rhs.getSignType())) {
          PointInfo rsignInfo = rhs.getPoint();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("leaves".equals(rhs.getSignType())) {
          LeaveInfo rsignInfo = rhs.getLeaveInfo();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        }
      } else if ("leaves".equals(lhs.getSignType())) {
        LeaveInfo lsignInfo = lhs.getLeaveInfo();
        if ("signins".equals(rhs.getSignType())) {
          SigninsInfo rsignInfo = rhs.getSignins();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("pickups".equals(rhs.getSignType())) {
          PickupsInfo rsignInfo = rhs.getPickups();
          if (rsignInfo.getType() == 2) {
            String ltime = lsignInfo.getCreatetime();
            String rtime = rsignInfo.getPickuptime();
            return ltime.compareTo(rtime);
          } else {
            String ltime = lsignInfo.getCreatetime();
            String rtime = rsignInfo.getCreatetime();
            return ltime.compareTo(rtime);
          }
        } else if ("signbus".equals(rhs.getSignType())) {
          SignbusInfo rsignInfo = rhs.getSignbus();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("point".equals(rhs.getSignType())) {
          PointInfo rsignInfo = rhs.getPoint();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("leaves".equals(rhs.getSignType())) {
          LeaveInfo rsignInfo = rhs.getLeaveInfo();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        }
      } else if ("point".equals(lhs.getSignType())) {
        PointInfo lsignInfo = lhs.getPoint();
        if ("signins".equals(rhs.getSignType())) {
          SigninsInfo rsignInfo = rhs.getSignins();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("pickups".equals(rhs.getSignType())) {
          PickupsInfo rsignInfo = rhs.getPickups();
          if (rsignInfo.getType() == 2) {
            String ltime = lsignInfo.getCreatetime();
            String rtime = rsignInfo.getPickuptime();
            return ltime.compareTo(rtime);
          } else {
            String ltime = lsignInfo.getCreatetime();
            String rtime = rsignInfo.getCreatetime();
            return ltime.compareTo(rtime);
          }
        } else if ("signbus".equals(rhs.getSignType())) {
          SignbusInfo rsignInfo = rhs.getSignbus();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("point".equals(rhs.getSignType())) {
          PointInfo rsignInfo = rhs.getPoint();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        } else if ("leaves".equals(rhs.getSignType())) {
          LeaveInfo rsignInfo = rhs.getLeaveInfo();
          String ltime = lsignInfo.getCreatetime();
          String rtime = rsignInfo.getCreatetime();
          return ltime.compareTo(rtime);
        }
      }
    } catch (Exception e) {
      // An unexpected error lands here and is printed, not rethrown.
      e.printStackTrace();
    }
    // Records without a known time were ordered first above; this is reached only after an
    // unexpected error.
    return 0;
  }

  private static String timeOf(SignInfo info) {
    String type = info.getSignType();
    if ("signins".equals(type)) {
      return info.getSignins() == null ? null : info.getSignins().getCreatetime();
    } else if ("pickups".equals(type)) {
      PickupsInfo p = info.getPickups();
      return p == null ? null : p.getType() == 2 ? p.getPickuptime() : p.getCreatetime();
    } else if ("signbus".equals(type)) {
      return info.getSignbus() == null ? null : info.getSignbus().getCreatetime();
    } else if ("point".equals(type)) {
      return info.getPoint() == null ? null : info.getPoint().getCreatetime();
    } else if ("leaves".equals(type)) {
      return info.getLeaveInfo() == null ? null : info.getLeaveInfo().getCreatetime();
    }
    return null;
  }
}
