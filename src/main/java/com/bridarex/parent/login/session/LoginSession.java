/*
 * Keeps the signed-in user's state in UserManager and runs the setup that follows login.
 * saveUserInfo stores a newly built UserInfo, and updateTokens changes only the token fields of
 * the stored one. completeLogin reads the stored UserInfo's userid. If it does not match the
 * cached owner id, it clears cached feeds. It then reloads find-tab and vacation data, resets and
 * refetches adverts, marks the user logged in, and starts the IM login.
 */
package com.bridarex.parent.login.session;

import com.bridarex.adver.AdvertManager;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.ImManager;
import com.bridarex.parent.find.db.FindDbManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.parent.utils.FindDataLoader;
import com.quatevex.common.Core;

/**
 * 登陆信息会话
 */
public class LoginSession {

    /**
     * 默认登陆成功之后保存保存用户的信息
     */
    public static void saveUserInfo(String userid, String phoneNumber, String ssid, String accessToken, String refreshToken, long ttl) {
        // A new UserInfo is built here rather than editing the stored one, unlike updateTokens.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserid(userid);
        userInfo.setSsid(ssid);
        userInfo.setTtl(ttl);
        userInfo.setPhonenumber(phoneNumber);
        userInfo.setAccessToken(accessToken);
        userInfo.setRefreshToken(refreshToken);
        UserManager.getInstance().setUserInfo(userInfo);
    }

    /**
     * 保存TOKEN信息
     */
    public static void updateTokens(String accessToken, String refreshToken, long ttl){
        // Edits the stored UserInfo in place and writes it back, so userid, ssid and phone number
        // stay as they were.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        userInfo.setTtl(ttl);
        userInfo.setAccessToken(accessToken);
        userInfo.setRefreshToken(refreshToken);
        UserManager.getInstance().setUserInfo(userInfo);
    }
    /**
     * 完成登录的相关动作<p/>
     * 1. 保存Uesr相关信息<p/>
     * 2. 异步加载相关<p/>
     * 3. 登陆IM
     */
    public static void completeLogin() {
        String cacheUserID = Core.getInstance().getParamsCacheManager().get("findCacheUserId", String.class, "");
        // Cached feeds are cleared when no owner id is cached or it differs from the current
        // user's, so feeds cached for one user are dropped when another logs in.
        if (cacheUserID == null || !cacheUserID.equals(UserManager.getInstance().getUserInfo().getUserid())) {
            FindDbManager.getInstance(SBApplication.getInstance()).clearFeeds();
        }
        FindDataLoader.loadFindTabs();
        FindDataLoader.loadVacationState();

        // Advert state is released before a fresh request so adverts are fetched again for this
        // login.
        AdvertManager.getInstance().release();
        AdvertManager.getInstance().getAdvertisement("", null);

        UserManager.getInstance().setRefreshing(true);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The stored UserInfo object is flagged logged in and passed back to UserManager so the
        // change is saved.
        userInfo.setLogin(true);
        UserManager.getInstance().setEnabledFlag(true);
        UserManager.getInstance().setUserInfo(userInfo);

        //登录IM
        ImManager.getInstance().loginIM();
    }
}
