/*
 * Static helpers that report share actions to the server through a new StatisticsReporter per
 * call. recordShare and recordShareWithIntegral also record a points task for WeChat Moments
 * shares unless the share is marked free. shareHomeSchool shows a points toast on the calling
 * activity when the server returns task info.
 */
package com.bridarex.utils.statistics;

import android.content.Context;

import com.bridarex.base.ui.BaseActivity;
import com.bridarex.http.StatisticsReporter;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.szyad.bean.StatisticsAdsInfo;

/**
 * 功能描述：上报统计类
 */
public class ShareStatistics {

    public static void recordAdsStatistics(StatisticsAdsInfo statisAdsInfo) {

    }
    public static void recordEvent(String adPlatform , String title ,String  Ref, String eventTime , String objId ,String actionType, String matrixType){

    }

    /**
     * @param context  -- 上下文
     * @param type
     * @param actionType
     */
    public static void shareHomeSchool(final Context context, String type, final String actionType, String eventTag) {
        StatisticsReporter reporter = new StatisticsReporter();
        // Errors are ignored; on success a non-null TaskInfo is shown through showIntegralToast
        // using the context passed in.
        reporter.shareHomeSchooEvent(type, actionType, eventTag, new DataCallBack<TaskInfo>() {
            @Override
            public void onSuccess(TaskInfo info) {
                if(info != null){
                    showIntegralToast(context , info);
                }
            }
            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    /**
     * 分享上报
     *
     * @param event_tag
     * @param objectId
     * @param title
     * @param platform
     */
    public static void recordShare(String event_tag, final String objectId, final String title, SharePlatform platform) {
        // Same as recordShareWithIntegral with isFree false, so a WeChat Moments share always
        // records the points task.
        recordShareWithIntegral(event_tag , objectId , title , platform , false);

    }

    /**
     * 分享上报
     *
     * @param event_tag
     * @param objectId
     * @param title
     * @param platform
     * @param isFree 为true时不计算分享积分
     */
    public static void recordShareWithIntegral(String event_tag, final String objectId, final String title, SharePlatform platform ,boolean isFree) {
        if (!isFree) {
            // The constant is on the left, so a null platform just skips the points task instead
            // of throwing.
            if (SharePlatform.WECHAT_MOMENTS.equals(platform)) {
                //微信分享奖励积分
                IntegralManager.getInstance().recordTask(7, "jzrw000005");
            }
        }

        // The share report is sent whether or not isFree is set; only the points task depends on
        // it.
        StatisticsReporter reporter = new StatisticsReporter();
        reporter.teacherShareRecordEvent(event_tag, objectId, title, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    /**
     * Checks BaseActivity before BaseParentActivity; a null context or any other context type
     * shows nothing.
     */
    public static void showIntegralToast(Context context, TaskInfo info) {
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showIntegralToast(info);
        } else if (context != null && context instanceof BaseParentActivity) {
            ((BaseParentActivity) context).showIntegralToast(info);
        }
    }
}
