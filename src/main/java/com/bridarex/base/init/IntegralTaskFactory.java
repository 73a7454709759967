/*
 * Builds the request parameters for sending a points-task report. The target is the configured API
 * host plus a fixed path, and the parameter map carries the current child's identifiers, the app
 * type and the user id.
 */
package com.bridarex.base.init;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.integral.bean.IntegralTaskParam;

import java.util.Map;

public class IntegralTaskFactory {
    public static IntegralTaskParam buildTaskParam() {
        IntegralTaskParam taskParam = new IntegralTaskParam();
        taskParam.setHostUrl(HostConfig.getInstance().getApiUrl());
        taskParam.setPath("/score/task/sendTask/v2.0");
        Map<String, String> param = taskParam.getParamMap();
        // With no child, the same four keys are still put, each holding an empty string, so the
        // map always has childId, classId, schoolId and studentId.
        if (UserManager.getInstance().hasBabies()) {
            param.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
            // classId comes from the school info, while the other three child fields come from the
            // current baby.
            param.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
            param.put("schoolId", UserManager.getInstance().getCurrentBaby().getSchoolid());
            param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        } else {
            param.put("childId", "");
            param.put("classId", "");
            param.put("schoolId", "");
            param.put("studentId", "");
        }
        param.put("appType","parent");
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        return taskParam;
    }
}
