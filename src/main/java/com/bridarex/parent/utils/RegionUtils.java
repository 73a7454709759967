/*
 * Reads region values from the signed-in user's school info, and prefers the device's located area
 * code over the school's city code.
 */
package com.bridarex.parent.utils;

import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.StringUtils2;

public class RegionUtils {

    public static int getSchoolType() {

        int startType = 0;
        // A blank school type gives 0, while a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (!StringUtils2.isBlank(UserManager.getInstance().getSchoolInfo().getSchooltype())) {
            startType = Integer.parseInt(UserManager.getInstance().getSchoolInfo().getSchooltype());
        }
        return startType;
    }

    public static String getRegionCode() {
        // 优先使用定位得到的区域码，没有时使用学校所在城市码
        if (0 != DeviceUtil.getLocationAdcode()) {
            // The located code is returned as a string so that both branches return the same type.
            return DeviceUtil.getLocationAdcode() + "";
        }
        return UserManager.getInstance().getSchoolInfo().getZipcitycode();
    }
}
