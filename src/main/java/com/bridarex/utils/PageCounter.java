/*
 * Tracks the page currently being timed and starts a page-stay record through FLog whenever a new
 * page begins, tagging it with baby, user, school and phone ids. Empty page names are ignored and
 * leave the previous page current.
 */
package com.bridarex.utils;

import android.text.TextUtils;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.hybrid.log.HybridLogger;
import com.bridarex.video.utils.UserInfoUtils;
import com.elraro.trunk.libflog.FLog;

/**
 * PageCounter  页面停留时长上报辅助类
 */
public class PageCounter {

    /**
     * 保存当前页面
     */
    private static String currentPage = null;

    /**
     * 明确上报的页面名称，并且进入下一个计时页面（className）
     * @param className
     */
    public static void startPage(String className){
        if(!TextUtils.isEmpty(className)) {
            HybridLogger.log(PageCounter.class.getSimpleName(),"count page startGuideBar:className->" + className);
            currentPage = className;
            FLog.Count.onPageStart(className,
                    UserInfoUtils.getBabyId(),UserInfoUtils.getUserId(),getSchoolId(), getPhoneNumber());
        }
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    /**
     * Any failure while reading the school is printed and yields the empty string, so the school
     * id passed to FLog is never null.
     */
    private static String getSchoolId(){
        String mSchoolId = null;
        try {
            mSchoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyIfNull(mSchoolId);
    }

    /**
     * Uses the same empty-string fallback as getSchoolId, for the phone number.
     */
    private static String getPhoneNumber(){
        String mPhoneNumber = null;
        try {
            mPhoneNumber = UserManager.getInstance().getUserInfo().getPhonenumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyIfNull(mPhoneNumber);
    }

    private static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }
}
