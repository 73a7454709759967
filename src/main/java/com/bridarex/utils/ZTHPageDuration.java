/*
 * Reports page starts to the FLog counting call, tagging each with child, user and school ids plus
 * the account. onPageStart keeps the last non-empty class name in a static field, which
 * getCurPageClassName returns. The private getters read the application's user manager and catch
 * and print any exception instead of throwing.
 */
package com.bridarex.utils;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.pay.hybrid.util.MyLog;
import com.calvorix.util.Remember;
import com.elraro.trunk.libflog.FLog;

public class ZTHPageDuration {

    private static String curClassName;

    /**
     * 页面开始统计时,用完整地限定名作为参数传入.如:cn.bridarex.learn
     */
    public static void onPageStart(String className){
        // Empty or null names are ignored, leaving the previous class name in place.
        if(TextUtils.isEmpty(className)){
            return;
        }

        MyLog.d(ZTHPageDuration.class.getSimpleName(), "count page start:className->" + className);
        curClassName = className;

        FLog.Count.onPageStart(curClassName,getChildId(),getUserId(),getSchoolId(),getAccount());
    }

    /**
     * 获取当前页面的类名
     */
    public static String getCurPageClassName(){
        return curClassName;
    }

    private static String getUserId(){
        String strUid = null;
        try {
            strUid = SBApplication.getUserManager().getUserInfo().getUserid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no id from the user manager, the value stored under "Key_Userid" is returned,
        // defaulting to empty.
        if(TextUtils.isEmpty(strUid)){
            return Remember.getString("Key_Userid", "");
        }

        return parseNonString(strUid);
    }

    private static String getChildId(){
        String strChildId = null;
        try {
            strChildId = SBApplication.getUserManager().getBabyInfo().getBabyid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the stored "Key_Babyid", which TaskPresenter.babyInList resets to empty
        // whenever it checks a non-empty baby list.
        if(TextUtils.isEmpty(strChildId)){
            return Remember.getString("Key_Babyid", "");
        }

        return parseNonString(strChildId);
    }

    private static String getSchoolId(){
        String strSchid = null;
        try {
            strSchid = SBApplication.getUserManager().getSchoolInfo().getSchoolid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // School id and account have no stored fallback, so a failure here yields an empty string.
        return parseNonString(strSchid);
    }

    private static String getAccount(){
        String strAccount = null;
        try {
            strAccount = SBApplication.getUserManager().getUserInfo().getPhonenumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseNonString(strAccount);
    }

    private static String parseNonString(String str){
        if(str == null){
            str = "";
        }

        return str;
    }
}
