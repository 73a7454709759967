/*
 * Reads the current user's and current child's identifiers, names and picture links from
 * UserManager. Each getter catches any exception from that chain, logs it and returns "" instead.
 * Only the user id and the child id fall back to values saved by Remember when UserManager gives
 * nothing. Two getters join the child's name with the user's relation to that child.
 */
package com.bridarex.video.utils;

import android.text.TextUtils;

import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.util.Remember;

public class UserInfoUtils {

    /**
     * Returns the UserManager id when it is non-empty. Otherwise, including when the lookup
     * throws, it returns the value saved under "Key_Userid", or "" if none was saved.
     */
    public static String getUserId() {
        String userid = null;
        try {
            userid = UserManager.getInstance().getUserInfo().getUserid();
        }catch (Exception e){
            e.printStackTrace();
        }
        userid = TextUtils.isEmpty(userid)? Remember.getString("Key_Userid",""):userid;
        return userid;
    }

    /**
     * Has no saved fallback: a thrown lookup gives "", but a null id from the lookup is returned
     * as null.
     */
    public static String getStudentId() {
        String studentid;
        try {
            studentid = UserManager.getInstance().getCurrentBaby().getStudentid();
        }catch (Exception e){
            e.printStackTrace();
            studentid = "";
        }
        return studentid;
    }
    public static String getSchoolId() {
        String schoolid;
        try {
            schoolid = UserManager.getInstance().getSchoolInfo().getSchoolid();
        }catch (Exception e){
            e.printStackTrace();
            schoolid = "";
        }
        return schoolid;
    }
    /**
     * Joins name and relation with 的, so name 小明 and relation 妈妈 give 小明的妈妈. With an empty name
     * only the relation is returned, and if either lookup throws the result is "".
     */
    public static String getRelationLabel() {
        String relationLabel;
        try {
            String trueName = UserManager.getInstance().getCurrentBaby().getTruename();
            String current = UserManager.getInstance().getBabyRelateInfo().getCurrentUserRelation();
            if (!TextUtils.isEmpty(trueName))
                current = trueName + "的" + current;
            relationLabel = current;
        }catch (Exception e){
            e.printStackTrace();
            relationLabel = "";
        }
        return relationLabel;
    }
    /**
     * Same parts as getRelationLabel but with no joining character, so 小明 and 妈妈 give 小明妈妈.
     */
    public static String getTrueNameWithRelation() {
        String trueName;
        try {
            trueName = UserManager.getInstance().getCurrentBaby().getTruename();
            String currentRelation = UserManager.getInstance().getBabyRelateInfo().getCurrentUserRelation();
            if (!TextUtils.isEmpty(trueName))
                currentRelation = trueName + currentRelation;
            trueName = currentRelation;
        }catch (Exception e){
            e.printStackTrace();
            trueName = "";
        }
        return trueName;
    }

    /**
     * Reads the same field as getStudentId but falls back to the value saved under "Key_Babyid"
     * when that field is empty or the lookup throws.
     */
    public static String getBabyId() {
        String babyid = null;
        try {
            babyid = UserManager.getInstance().getCurrentBaby().getStudentid();
        }catch (Exception e){
            e.printStackTrace();
        }

        babyid = TextUtils.isEmpty(babyid) ?Remember.getString("Key_Babyid", "") : babyid;
        return babyid;

    }

    //小宝头像连接
    public static String getStudentPictureUrl() {
        String babyCover  ;
        try {
            babyCover = UserManager.getInstance().getCurrentBaby().getPictureurl();
        }catch (Exception e){
            e.printStackTrace();
            babyCover = "";
        }
        return babyCover;
    }

    //头像连接
    public static String getUserPictureUrl() {
        String pictureUrl  ;
        try {
            pictureUrl = UserManager.getInstance().getUserInfo().getPictureurl();
        }catch (Exception e){
            e.printStackTrace();
            pictureUrl = "";
        }
        return pictureUrl;
    }

    /**
     * Any failure gives "", so callers cannot tell a missing session from an empty one.
     */
    public static String getSsid(){
        String ssid;
        try {
            ssid = UserManager.getInstance().getUserInfo().getSsid();
        }catch (Exception e){
            e.printStackTrace();
            ssid = "";
        }
        return ssid;
    }




}
