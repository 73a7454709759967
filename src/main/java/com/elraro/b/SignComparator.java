package com.elraro.b;

import com.elraro.entity.BabyPickupInfo;
import com.elraro.entity.BabyPoint;
import com.elraro.entity.BabySignDetails;

import java.util.Comparator;

/**
 * Orders a day's sign entries of the old protocol (BabySignDetails and its BabySignBus,
 * BabyPoint, BabyPickupInfo) by their time text, as the newer SignInfoComparator does: a
 * confirmed pickup (type 2) by its pickup time, every other entry by its create time. Entries of
 * other types or with no time sort first, equal among themselves.
 */
public class SignComparator {

    public static final Comparator<Object> BY_TIME = new Comparator<Object>() {
        @Override
        public int compare(Object lhs, Object rhs) {
            String ltime = timeOf(lhs);
            String rtime = timeOf(rhs);
            if (ltime == null || rtime == null) {
                return ltime == null ? (rtime == null ? 0 : -1) : 1;
            }
            return ltime.compareTo(rtime);
        }
    };

    private static String timeOf(Object sign) {
        if (sign instanceof BabySignDetails) {
            return ((BabySignDetails) sign).getCreatetime();
        } else if (sign instanceof BabyPoint) {
            return ((BabyPoint) sign).getCreatetime();
        } else if (sign instanceof BabyPickupInfo) {
            BabyPickupInfo pickup = (BabyPickupInfo) sign;
            return pickup.getType() == 2 ? pickup.getPickuptime() : pickup.getCreateTime();
        }
        return null;
    }
}
