/*
 * Logs the user out: pauses media, clears play history, signs out of IM, wipes per-user state
 * through clearUserData, closes every other activity and clears image memory and stored account
 * flags. clearUserData can also run on its own. It blanks the user, school and baby records held
 * by UserManager and clears upload, group-chat, push and file caches. It reads the current user
 * and baby ids before blanking them, so those reads must stay ahead of the blanking blocks.
 */
package com.bridarex.parent.utils;

import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.db.BabyDBManager;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.media.history.VideoAudioHistoryManager;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.StudentInfoBean;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.PreferenceHelper;
import com.quatevex.common.Core;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.cache.FileCache;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.subscription.parentschool.utils.SubParamsCache;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

public class LogoutHelper {

    /**
     * 退出登陆
     */
    public static void logout() {
        PlaybackController.getInstance().pauseIfPlaying();
        SBApplication.getInstance();
        VideoAudioHistoryManager.getInstance(Core.getContext()).clear();// 清---视频播放历史记录...
        /**清除文章积分成功标记**/
        SubParamsCache.getInstance().getParams().putString("KEY_ARTICLE_INTEGRAL_SUCCESS", "");
        /**IM退出**/
        ImManager.getInstance().logoutTim();
        AnalyticsReporter.record("LoginUtils", "自动退出工单:主动退出登录执行清除用户数据...");
        clearUserData();        //清除用户相关的数据
        /**关闭除当前以外的所有activity**/
        UIBaseConfig.getManager().finishAllExceptCurrent();
        /**清空内存数据**/
        SBApplication.getInstance();
        ImageLoader.clearMemory(Core.getContext());
        BabyDBManager.syncBarrier();
        ImConfig.getInstance().clearAccount();
        AppParams.getInstance().getParamsCache().saveString("new_baby_popup", "");
    }

    /**
     * 退出登陆清除用户数据
     */
    public static void clearUserData() {
        //清除人脸弹框标记
        AppParams.getInstance().getParamsCache().putString(UserManager.getInstance().getCurrentBaby().getBabyuid() + "_key_face_image", "");
        // This line and the face-flag key above use the current user and baby ids, so both run
        // before the blocks below blank those ids. getUserInfo and getCurrentBaby must not return
        // null here, even though the blocks below check for it.
        UploadManager2.getInstance().clearCache(UserManager.getInstance().getUserInfo().getUserid());
        // There are two upload managers: the imported one clears this user's cache, and the fully
        // qualified one clears queued upload tasks.
        com.bridarex.utils.Upload.UploadManager2.getInstance().clearTasks();//清除上传数据
        ClassGroupManager.getInstance().scheduleCleanup();//清除用户群数据
        ChatPrefs.setFlagThree(false);

        {
            // Fields are blanked on the existing object, which is then passed back to the matching
            // UserManager setter. The school and baby blocks follow the same pattern.
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                userInfo.setGlobaltoken("");
                userInfo.setUserid("");
                userInfo.setLogin(false);
                userInfo.setNickname("");
                userInfo.setPictureurl("");
                UserManager.getInstance().setUserInfo(userInfo);
            }
        }

        {
            SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
            if (schoolInfo != null) {
                schoolInfo.setSchoolid("");
                schoolInfo.setZipcitycode("");
                schoolInfo.setClassid("");
                schoolInfo.setSchooltype("");
                UserManager.getInstance().setSchoolInfo(schoolInfo);
            }
        }

        {
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            if (babyInfo != null) {
                babyInfo.setBabyuid("");
                babyInfo.setNickname("");
                babyInfo.setClassname("");
                UserManager.getInstance().setCurrentBaby(babyInfo);
            }
        }

        {
            // The student list is set to null and the baby list emptied in place, with no setter
            // call.
            StudentInfoBean studentInfoBean = UserManager.getInstance().getStudentInfoBean();
            if (studentInfoBean != null) {
                studentInfoBean.setStudentList(null);
            }
        }

        {
            BabyInfoList babyInfoList = UserManager.getInstance().getBabyInfoList();
            if (babyInfoList != null && babyInfoList.getBabyinfolist() != null)
                babyInfoList.getBabyinfolist().clear();
        }

        PreferenceHelper preferenceHelper = new PreferenceHelper(SBApplication.getInstance());
        preferenceHelper.clearPushSuccessFlags();

        // The default file cache is cleared on a pool thread, so clearUserData, and logout with
        // it, returns before the disk clear finishes.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileCache.getDefault().clearCache();
            }
        });

    }

}
