package com.bridarex.utils;

import com.bridarex.model.PickupsInfo;
import com.bridarex.model.SignInfo;

import java.util.Comparator;

/**
 * 签到日志排序
 */
public class SignInfoComparator implements Comparator {

    /**
     * Raw Comparator: both arguments are cast to SignInfo here, so any other element type throws
     * ClassCastException to the sort.
     */
    @Override
    public int compare(Object o, Object o1) {
        // The local names mirror the parameters: signInfo0 is the left operand and signInfo1 the
        // right.
        SignInfo signInfo0 = (SignInfo) o;
        SignInfo signInfo1 = (SignInfo) o1;
        return compareSignInfo(signInfo0, signInfo1);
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
        return t0.compareTo(t1);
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
