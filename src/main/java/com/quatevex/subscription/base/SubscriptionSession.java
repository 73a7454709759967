package com.quatevex.subscription.base;

import com.quatevex.subscription.model.BabyInfo;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.model.SchoolInfo;
import com.quatevex.subscription.model.SystemConfig;
import com.quatevex.subscription.model.UserInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;

/**
 * The subscription module's view of the signed-in user: the user info handed in by the host
 * (ParentSchoolUtils.setParamApply) and the baby, school and config held by the module's
 * UserManager. The callers reach the same objects under several names.
 */
public class SubscriptionSession {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUser() {
        return getUserInfo();
    }

    public UserInfo getParamApply() {
        return getUserInfo();
    }

    public BabyInfo getCurrentBaby() {
        return ParentSchoolUtils.getUserManager().getBabyInfo();
    }

    public BabyInfo getLongitude2() {
        return getCurrentBaby();
    }

    public SchoolInfo getSchool() {
        return ParentSchoolUtils.getUserManager().getSchoolInfo();
    }

    public NewUrlConfig getModelConfig() {
        return ParentSchoolUtils.getUserManager().getNewConfig();
    }

    public NewUrlConfig getGlobalToken() {
        return getModelConfig();
    }

    public NewUrlConfig getUrlConfig() {
        return getModelConfig();
    }

    public void saveUrlConfig(NewUrlConfig config) {
        ParentSchoolUtils.getUserManager().setNewConfig(config);
    }

    public SystemConfig getAppConfig() {
        return ParentSchoolUtils.getUserManager().getSystemConfig();
    }

    public void saveSystemConfig(SystemConfig systemConfig) {
        ParentSchoolUtils.getUserManager().setSystemConfig(systemConfig);
    }
}
