/*
 * Orders BabyInfo records by last access time for sorting. Before parsing, a blank time is
 * overwritten on the record itself with a fixed early timestamp, so comparing changes the records.
 * If parsing throws, the stack trace is printed and the pair compares as equal.
 */
package com.bridarex.parent.integralpopup;

import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.StringUtils2;

import java.util.Comparator;

public class BabyLastAccessComparator implements Comparator {

    public BabyLastAccessComparator() {
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareAccessTime((BabyInfo) o1 , (BabyInfo) o2);
    }

    public int compareAccessTime(BabyInfo obj1 , BabyInfo obj2) {
        if(StringUtils2.isBlank(obj1.getLastaccesstime())){
            obj1.setLastaccesstime("2016-01-01 00:00:00");
        }else if(StringUtils2.isBlank(obj2.getLastaccesstime())){
            obj2.setLastaccesstime("2016-01-01 00:00:00");
        }

        int ret = 0;

        try {
            long f1 = DateUtils.parseToMillis(obj1.getLastaccesstime());
            long f2 = DateUtils.parseToMillis(obj2.getLastaccesstime());

            // most recently accessed first
            if (f1 > f2) {
                // A later obj1 yields -1; for example, times of 10:00 and 09:00 put obj1 first.
                ret -= 1;
            } else if (f1 < f2) {
                ret += 1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

}
