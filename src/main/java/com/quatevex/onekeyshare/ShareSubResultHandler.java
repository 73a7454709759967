/*
 * Reacts to the outcome of a share by showing a toast and sending analytics events. The sole
 * constructor fixes the context, shared URL, target, share type, object id and statistics type,
 * and onComplete and onError then branch on these values together with the platform. Share types
 * of 1001 and above report through shareEvent and events chosen by statistics types 10001 to
 * 10004. Lower types send a per-type event and then shareHomeSchooEvent. onCancel only writes a
 * debug log.
 */
package com.quatevex.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import com.calvorix.log.JLog;
import com.calvorix.statistcs.ZTHStatistics;
import com.quatevex.subscription.utils.statistics.StatisticsEventId;
import com.quatevex.subscription.utils.statistics.StatisticsPro;
import com.quatevex.subscription.utils.statistics.StatisticsTools;

/**
 * Propose: 处理分享结果
 */
public class ShareSubResultHandler {
    private static final String TAG = ShareSubResultHandler.class.getSimpleName();

    private Context mContext;
    private String mShareUrl = "";
    /**
     * These starting values are always overwritten, since the only constructor assigns every
     * field.
     */
    private int mShareTo = 3;
    private int mShareType = 0;
    private String objId = "";
    private int mShareStatisticsType = -1;

    public ShareSubResultHandler(Context context, String shareUrl, int shareTo, int shareType, String objId,int shareStatisticsType) {
        mContext = context;
        mShareUrl = shareUrl;
        mShareTo = shareTo;
        mShareType = shareType;
        this.objId = objId;
        mShareStatisticsType = shareStatisticsType;
    }

    public void onComplete(ShareSubData shareData) {
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

        // Type 1001 and above sends shareEvent with type, target and URL; exactly 1001 also
        // records a community post success for objId.
        if (mShareType >= 1001) {
            StatisticsPro.shareEvent(mContext, String.valueOf(mShareType), String.valueOf(mShareTo), mShareUrl);
            if (mShareType == 1001) {
                StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_post_share_sucess, objId);
            }

            // The statistics type picks the event family; within it WECHAT_MOMENTS and
            // WECHAT_FRIENDS each have their own event and any other platform sends none, so type
            // 10002 with WECHAT_FRIENDS sends the z06_03_04 event.
            if(mShareStatisticsType == 10001){
                if (shareData.getPlatform() == ShareSubPlatform.WECHAT_MOMENTS) {    //微信朋友圈
                    ZTHStatistics.onEvent("z06_02_03intoShareWXCircle");
                }else if (shareData.getPlatform() == ShareSubPlatform.WECHAT_FRIENDS) {  //微信好友
                    ZTHStatistics.onEvent("z06_02_04intoShareWXFriend");
                }
            }else if(mShareStatisticsType == 10002){
                if (shareData.getPlatform() == ShareSubPlatform.WECHAT_MOMENTS) {    //微信朋友圈
                    ZTHStatistics.onEvent("z06_03_03intoShareWXCircle");
                }else if (shareData.getPlatform() == ShareSubPlatform.WECHAT_FRIENDS) {  //微信好友
                    ZTHStatistics.onEvent("z06_03_04intoShareWXFriend");
                }
            }else if(mShareStatisticsType == 10003){
                if (shareData.getPlatform() == ShareSubPlatform.WECHAT_MOMENTS) {    //微信朋友圈
                    ZTHStatistics.onEvent("z06_04_04intoShareWXCircle");
                }else if (shareData.getPlatform() == ShareSubPlatform.WECHAT_FRIENDS) {  //微信好友
                    ZTHStatistics.onEvent("z06_04_05intoShareWXFriend");
                }
            }else if(mShareStatisticsType == 10004){
                if (shareData.getPlatform() == ShareSubPlatform.WECHAT_MOMENTS) {    //微信朋友圈
                    ZTHStatistics.onEvent("z06_06_07intoShareWXCircle");
                }else if (shareData.getPlatform() == ShareSubPlatform.WECHAT_FRIENDS) {  //微信好友
                    ZTHStatistics.onEvent("z06_06_08intoShareWXFriend");
                }
            }else{
                if (shareData.getPlatform() == ShareSubPlatform.WECHAT_MOMENTS) {    //微信朋友圈
                }else if (shareData.getPlatform() == ShareSubPlatform.WECHAT_FRIENDS) {  //微信好友
                }
            }
        } else {
            // Only the per-type events sit inside the try, so an exception there, such as from a
            // null shareData, is printed and shareHomeSchooEvent below still runs.
            try {
                if (mShareType == 7) {
                    if (shareData.getPlatform() == ShareSubPlatform.WECHAT_MOMENTS) {    //微信朋友圈
                        ZTHStatistics.onEvent("34_08_03_intoactivitywechatsucess");
                    }else if (shareData.getPlatform() == ShareSubPlatform.WECHAT_FRIENDS) {  //微信好友
                        ZTHStatistics.onEvent("34_08_04_intoactivitymomentssucess");
                    }
                } else if (mShareType == 3) {
                    if (shareData.getPlatform() == ShareSubPlatform.WECHAT_MOMENTS) {    //微信朋友圈
                        ZTHStatistics.onEvent("34_03_03_intonotifywechatsucess");
                    }else if (shareData.getPlatform() == ShareSubPlatform.WECHAT_FRIENDS) {  //微信好友
                        ZTHStatistics.onEvent("34_03_04_intonotifymomentssucess");
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Argument order here is URL, target, type, unlike shareEvent above, which takes type,
            // target, URL.
            StatisticsPro.shareHomeSchooEvent(mContext, mShareUrl, String.valueOf(mShareTo), String.valueOf(mShareType));
        }
    }


    public void onError(ShareSubPlatform platform, ShareSubError error) {
        // The community post failure event is sent before the toast and for every error code.
        if (mShareType == 1001) {
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_post_share_fail, objId);
        }
        // APP_NOT_READY names the missing app through platform.getApp(); any other code shows its
        // enum ordinal, so reordering the error enum changes the number users see.
        switch (error.getErrCode()) {
            case APP_NOT_READY:
                Toast.makeText(mContext, "没有安装" + platform.getApp(), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(mContext, "分享失败-" + error.getErrCode().ordinal(), Toast.LENGTH_SHORT).show();
                break;
        }

        // Failure events depend on the statistics type alone, not the platform; share types below
        // 1001, or statistics types outside 10001 to 10004, send no failure event here.
        if (mShareType >= 1001) {
            if(mShareStatisticsType == 10001){
                ZTHStatistics.onEvent("z06_02_02intoShareFailed");
            }else if(mShareStatisticsType == 10002){
                ZTHStatistics.onEvent("z06_03_02intoShareFailed");
            }else if(mShareStatisticsType == 10003){
                ZTHStatistics.onEvent("z06_04_03intoShareFailed");
            }else if(mShareStatisticsType == 10004){
                ZTHStatistics.onEvent("z06_06_06intoShareFailed");
            }
        }
    }

    public void onCancel(ShareSubPlatform platform, ShareSubData data) {
        // Cancellation shows no toast and sends no statistics.
        JLog.d(TAG, "onCancel");

    }
}
