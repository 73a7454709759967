/*
 * Static helpers for the web layer's self-share handling. One reads the first entry of a JSON
 * object's awardInfo array into an AwardInfoBean. One sends an SMS invitation and records the
 * outcome, and one opens a WeChat session share for a family invite. The methods share nothing but
 * the log tag, and each call builds its own objects.
 */
package com.bridarex.parent.web.utils;

import android.app.Activity;
import android.content.Context;

import com.bridarex.R;
import com.bridarex.parent.baby.bean.AwardInfoBean;
import com.bridarex.parent.invitefamily.impl.CommonInviteFamilyShareActUiImp;
import com.bridarex.school.statistics.InviteStatistics;
import com.bridarex.utils.ShareDlgHelper;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.ShareData;

import java.util.ArrayList;
import java.util.List;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**  描述：中间层自分享解析JSon的类
 *
 */
public class DSBParamJsonUtils {

    private static String logTag = "DSBparamJsonUtils";

    /**
     * 封装奖品Json
     *
     * @param jsonObject
     */
    public static AwardInfoBean parseAwardInfo(JSONObject jsonObject) {
        // Stays null unless at least one entry is parsed; any JSON error ends in the catch, and
        // the method then returns null.
        AwardInfoBean mAwardInfo = null;
        try {
            JSONArray jsonArray = null;

            // A missing awardInfo key leaves jsonArray null, so the loop below is skipped.
            if (jsonObject.has("awardInfo"))
                jsonArray = jsonObject.getJSONArray("awardInfo");

            List<AwardInfoBean> list = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject entity = jsonArray.getJSONObject(j);
                    // Each field falls back to a default, an empty string or 0, when its key is
                    // absent. A key that is present but holds a value of the wrong type throws and
                    // aborts the whole parse.
                    String id = "";
                    if (entity.has("id"))
                        id = entity.getString("id");
                    String title = "";
                    if (entity.has("title"))
                        title = entity.getString("title");
                    String description = "";
                    if (entity.has("description"))
                        description = entity.getString("description");
                    String image = "";
                    if (entity.has("image"))
                        image = entity.getString("image");
                    int type = 0;
                    if (entity.has("type"))
                        type = entity.getInt("type");
                    int rewardType = 0;
                    if (entity.has("rewardType"))
                        rewardType = entity.getInt("rewardType");
                    String rewardData = "";
                    if (entity.has("rewardData"))
                        rewardData = entity.getString("rewardData");
                    int isOnline = 0;
                    if (entity.has("isOnline"))
                        isOnline = entity.getInt("isOnline");
                    int isTaken = 0;
                    if (entity.has("isTaken"))
                        isTaken = entity.getInt("isTaken");

                    // Arguments must stay in the order the AwardInfoBean constructor expects;
                    // several share the same type, so a swap would still compile.
                    AwardInfoBean awardInfo = new AwardInfoBean(id, title, description, image, type, rewardType, rewardData, isOnline, isTaken);
                    list.add(awardInfo);
                }
            }
            if (list != null) {
                // Only the first parsed award is returned. With an empty list, get(0) throws
                // IndexOutOfBoundsException, which the catch absorbs, so the result stays null.
                mAwardInfo = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAwardInfo;
    }

    /**
     * Fires the click event first, then asks DeviceUtil to send text to receiver. A true result
     * records an SMS invite in InviteStatistics, and false shows the R.string.userphone_trips
     * toast instead.
     */
    public static void inviteBySms(Context context, String receiver, String text) {
        EventTracker.onEvent("34_37_clickShortMessage");
        if (DeviceUtil.sendSmsToNumber(context, receiver, text)) {
            InviteStatistics.recordCallSmsInvite();
        } else {
            ToastUtils.showGlobalToastById(R.string.userphone_trips);
        }
    }

    /**
     * Only title goes into the share parameters. shareUrl and smsindex go to
     * CommonInviteFamilyShareActUiImp, which reports both the try event and the success event.
     */
    public static void shareInviteWeixin(Activity activity, String title, String shareUrl, int smsindex) {
        final CommonInviteFamilyShareActUiImp uiImp = new CommonInviteFamilyShareActUiImp(shareUrl, smsindex);
        uiImp.reportEvent("ev_invite_step2_weixin_try");
        ShareDlgHelper shareClient = new ShareDlgHelper();
        ShareParams shareParams = new ShareParams();

        shareParams.setText(title);
        shareClient.setShareContent(shareParams);
        // EmptyShareClickListener supplies the default callbacks; only error and success are
        // overridden here.
        shareClient.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
            @Override
            public void onShareError(ShareData data) {
                super.onShareError(data);
                LogUtil.error(logTag, " -> : onShareError(): ");
            }

            @Override
            public void onShareSucc(ShareData data) {
                super.onShareSucc(data);
                LogUtil.debug(logTag, " -> : onShareSucc(): ");
                // This success callback is the only path that reports the _suc event, so try
                // counts and success counts can differ.
                uiImp.reportEvent("ev_invite_step2_weixin_suc");
            }
        });
        // Content and listener are set before this call, which starts the WeChat session share
        // from the given activity.
        shareClient.shareToWeChatSession(activity);
    }

}
