/*
 * Answer body passed to PersonalHomepageView.onUserProfile; it wraps one UserProfileBean, null
 * until set.
 */
package com.quatevex.subscription.personal.model;

import com.bridarex.raisingchild.model.UserProfileBean;
import java.io.Serializable;

public class UserProfileBody implements Serializable{
    private UserProfileBean userInfo;

    public UserProfileBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserProfileBean userInfo) {
        this.userInfo = userInfo;
    }

}
