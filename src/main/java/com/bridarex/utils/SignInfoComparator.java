package com.bridarex.utils;

import com.bridarex.model.LeaveInfo;
import com.bridarex.model.PickupsInfo;
import com.bridarex.model.PointInfo;
import com.bridarex.model.SignInfo;
import com.bridarex.model.SignbusInfo;
import com.bridarex.model.SigninsInfo;

import java.util.Comparator;

/**
 * 签到日志排序
 */
public class SignInfoComparator implements Comparator {

    /**
     * Raw Comparator: both arguments are cast to SignInfo here, outside the try in
     * compareSignInfo, so any other element type throws ClassCastException to the sort.
     */
    @Override
    public int compare(Object o, Object o1) {
        // The local names mirror the parameters: signInfo0 is the left operand and signInfo1 the
        // right.
        SignInfo signInfo0 = (SignInfo) o;
        SignInfo signInfo1 = (SignInfo) o1;
        int flag = compareSignInfo(signInfo0, signInfo1);
        return flag;
    }

    /**
     * 实现了日志的排序
     *
     * @param o0 数据1
     * @param o1 数据2
     * @return int
     */
    public int compareSignInfo(SignInfo o0, SignInfo o1) {
        // Orders entries across five sign types (signins, pickups, signbus, point, leaves) by the
        // natural order of a timestamp chosen per type. An entry without a timestamp (null info
        // object, null time or an unknown type) sorts first, so the order stays consistent.
        String t0 = timeOf(o0);
        String t1 = timeOf(o1);
        if (t0 == null || t1 == null) {
            return t0 == null ? (t1 == null ? 0 : -1) : 1;
        }
        try {

            if ("signins".equals(o0.getSignType())) {
                SigninsInfo a = o0.getSignins();
                if ("signins".equals(o1.getSignType())) {
                    SigninsInfo b = o1.getSignins();
                    // compareTo returns a negative value when a's time orders first, so the list
                    // is ascending. Swapping a and b in any branch would reverse only that pairing
                    // and leave the order inconsistent.
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("pickups".equals(o1.getSignType())) {
                    PickupsInfo b = o1.getPickups();
                    // A pickup of type 2 is placed by its pickup time. Any other pickup type is
                    // placed by its creation time.
                    if (b.getType() == 2) {
                        return a.getCreatetime().compareTo(b.getPickuptime());
                    } else {
                        return a.getCreatetime().compareTo(b.getCreatetime());
                    }
                }
                if ("signbus".equals(o1.getSignType())) {
                    SignbusInfo b = o1.getSignbus();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }

                if ("point".equals(o1.getSignType())) {
                    PointInfo b = o1.getPoint();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("leaves".equals(o1.getSignType())) {
                    LeaveInfo b = o1.getLeaveInfo();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
            } else if ("pickups".equals(o0.getSignType())) {
                PickupsInfo a = o0.getPickups();
                if ("signins".equals(o1.getSignType())) {
                    SigninsInfo b = o1.getSignins();
                    if (a.getType() == 2) {
                        return a.getPickuptime().compareTo(b.getCreatetime());
                    } else {
                        return a.getCreatetime().compareTo(b.getCreatetime());
                    }
                }
                // When both sides are pickups, each side picks its own timestamp. A type-2 pickup
                // uses pickuptime even when the other side uses its creation time.
                if ("pickups".equals(o1.getSignType())) {
                    PickupsInfo b = o1.getPickups();
                    if (a.getType() == 2) {
                        if (b.getType() == 2) {
                            return a.getPickuptime().compareTo(b.getPickuptime());
                        } else {
                            return a.getPickuptime().compareTo(b.getCreateTime());
                        }
                    } else {
                        if (b.getType() == 2) {
                            return a.getCreateTime().compareTo(b.getPickuptime());
                        } else {
                            return a.getCreateTime().compareTo(b.getCreateTime());
                        }
                    }
                }
                if ("signbus".equals(o1.getSignType())) {
                    SignbusInfo b = o1.getSignbus();
                    if (a.getType() == 2) {
                        return a.getPickuptime().compareTo(b.getCreatetime());
                    } else {
                        return a.getCreateTime().compareTo(b.getCreatetime());
                    }
                }
                if ("point".equals(o1.getSignType())) {
                    PointInfo b = o1.getPoint();
                    if (a.getType() == 2) {
                        return a.getPickuptime().compareTo(b.getCreatetime());
                    } else {
                        return a.getCreateTime().compareTo(b.getCreatetime());
                    }
                }
                if ("leaves".equals(o1.getSignType())) {
                    LeaveInfo b = o1.getLeaveInfo();
                    if (a.getType() == 2) {
                        return a.getPickuptime().compareTo(b.getCreatetime());
                    } else {
                        return a.getCreatetime().compareTo(b.getCreatetime());
                    }
                }
            } else if ("signbus".equals(o0.getSignType())) {
                SignbusInfo a = o0.getSignbus();
                if ("signins".equals(o1.getSignType())) {
                    SigninsInfo b = o1.getSignins();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("pickups".equals(o1.getSignType())) {
                    PickupsInfo b = o1.getPickups();
                    if (b.getType() == 2) {
                        return a.getCreatetime().compareTo(b.getPickuptime());
                    } else {
                        return a.getCreatetime().compareTo(b.getCreatetime());
                    }
                }
                if ("signbus".equals(o1.getSignType())) {
                    SignbusInfo b = o1.getSignbus();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("point".equals(o1.getSignType())) {
                    PointInfo b = o1.getPoint();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("leaves".equals(o1.getSignType())) {
                    LeaveInfo b = o1.getLeaveInfo();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
            } else if ("leaves".equals(o0.getSignType())) {
                LeaveInfo a = o0.getLeaveInfo();
                if ("signins".equals(o1.getSignType())) {
                    SigninsInfo b = o1.getSignins();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("pickups".equals(o1.getSignType())) {
                    PickupsInfo b = o1.getPickups();
                    if (b.getType() == 2) {
                        return a.getCreatetime().compareTo(b.getPickuptime());
                    } else {
                        return a.getCreatetime().compareTo(b.getCreatetime());
                    }
                }
                if ("signbus".equals(o1.getSignType())) {
                    SignbusInfo b = o1.getSignbus();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("point".equals(o1.getSignType())) {
                    PointInfo b = o1.getPoint();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("leaves".equals(o1.getSignType())) {
                    LeaveInfo b = o1.getLeaveInfo();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
            } else if ("point".equals(o0.getSignType())) {
                PointInfo a = o0.getPoint();
                if ("signins".equals(o1.getSignType())) {
                    SigninsInfo b = o1.getSignins();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("pickups".equals(o1.getSignType())) {
                    PickupsInfo b = o1.getPickups();
                    if (b.getType() == 2) {
                        return a.getCreatetime().compareTo(b.getPickuptime());
                    } else {
                        return a.getCreatetime().compareTo(b.getCreatetime());
                    }
                }
                if ("signbus".equals(o1.getSignType())) {
                    SignbusInfo b = o1.getSignbus();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("point".equals(o1.getSignType())) {
                    PointInfo b = o1.getPoint();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
                if ("leaves".equals(o1.getSignType())) {
                    LeaveInfo b = o1.getLeaveInfo();
                    return a.getCreatetime().compareTo(b.getCreatetime());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Entries without a timestamp were ordered above; this is reached only after an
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
