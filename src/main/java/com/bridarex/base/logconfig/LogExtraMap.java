/*
 * Supplies extra fields for each log record, read from the current user state at the moment of the
 * call.
 */
package com.bridarex.base.logconfig;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.utils.UserInfoUtils;
import com.elraro.trunk.libflog.AliLogSDKConfig;

import java.util.HashMap;
import java.util.Map;

public class LogExtraMap implements AliLogSDKConfig.CustomExtraLogMap {
    /**
     * One map is kept and refreshed on every getExtraMap call, so each caller gets the same
     * instance. Its projectName entry is written only once.
     */
    Map<String, String> extraMap = new HashMap<>();
    @Override
    public Map<String, String> getExtraMap() {

        if (!extraMap.containsKey("projectName"))
            extraMap.put("projectName", "parent");

        // Any exception here, such as a null user info, stores an empty phone instead of failing.
        // schoolId is handled the same way, but userId and childId below have no such guard.
        try {
            extraMap.put("phone", UserManager.getInstance().getUserInfo().getPhonenumber());
        } catch (Exception e) {
            extraMap.put("phone", "");
        }

        try {
            extraMap.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        } catch (Exception e) {
            extraMap.put("schoolId", "");
        }
        extraMap.put("userId", UserInfoUtils.getUserId());
        extraMap.put("childId", UserInfoUtils.getBabyId());
        return extraMap;
    }
}
