/*
 * Loads the reward popup for an invite count, then the WeChat share info, and merges both into one
 * callback on a LoadInviteFamilyRewardListener. Whether the alert request succeeds or fails,
 * loadShareInfoAndNotify fetches share info with type 3 and uses the gift list to decide whether a
 * reward exists. That decision picks the share-URL source, 60 with a reward and 27 without. With a
 * reward it also replaces the WeChat and page text with DocumentManager texts, using built-in
 * fallbacks when those are blank.
 */
package com.bridarex.parent.invitefamily.model;

import com.bridarex.baby.invite.InvitedFamilyModel;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.invitefamily.bean.InviteFamilyHasRewardBean;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.inter.LoadInviteFamilyRewardListener;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.H5UrlBuilder;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;

public class InviteFamilyRewardRequest extends BaseParentModel {

    /**
     * 获取邀请好友数量对应的奖励弹框
     *
     * @param inviteNum 已邀请成功好友数量
     */
    public void loadRewardAlert(final int inviteNum, final LoadInviteFamilyRewardListener listener) {
        CommonRequestParam requestParam = new CommonRequestParam(
                HostConfig.getInstance().getApiUrl() + "/appOpenServer/invite/getAlertInfo/v1.0", 0, false);
        requestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        requestParam.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        requestParam.put("inviteNum", inviteNum);

        HttpManager.requestOnUiThread(requestParam, new IntegralRequestTask<InviteFamilyHasRewardBean>(InviteFamilyHasRewardBean.class) {
            @Override
            public void onResult(InviteFamilyHasRewardBean bean) {
                super.onResult(bean);
                // On success the count passed on is inviteNum + 1, so the title shows one more
                // than the count sent to the server: with inviteNum 2, an "X" in the title
                // template becomes 3.
                loadShareInfoAndNotify(inviteNum + 1, listener, bean);
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                // On failure the original count is kept and the bean is null, so the share info
                // still loads but hasReward becomes false.
                loadShareInfoAndNotify(inviteNum, listener, null);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    private void loadShareInfoAndNotify(final int inviteNum, final LoadInviteFamilyRewardListener listener, final InviteFamilyHasRewardBean inviteFamilyRewardBean) {
        InvitedFamilyModel familyModel = new InvitedFamilyModel();
        // Success arrives as an Object that is cast to InvitedFamilyShareInfo; failure brings only
        // an error message.
        familyModel.getInviteFamilyShareInfo(3, "other", "", "", new MainThreadCallback() {

            @Override
            public void onSuccess(Object shareInfo) {
                handleShareInfo((InvitedFamilyShareInfo) shareInfo);
            }

            public void handleShareInfo(InvitedFamilyShareInfo shareInfo) {
                // With no listener the result is dropped, and a null share info is reported as
                // code 5.
                if (listener != null) {
                    if (shareInfo == null) {
                        listener.onLoadInviteFamilyRewardFail(new ResultBean2<>(5, "数据异常"));
                    } else {

                        // 是否有奖励
                        boolean hasReward = inviteFamilyRewardBean != null && inviteFamilyRewardBean.getAlertInfo() != null
                                && !CollectionUtils.isEmpty(inviteFamilyRewardBean.getAlertInfo().getGiftList());

                        String shareUrl = H5UrlBuilder.getShareInviteUrl(shareInfo.getShareRecordId(),
                                "A1", hasReward ? 60 : 27);

                        InvitedFamilyShareInfo.ShareInfo sharewxinfo = shareInfo.getSharewxinfo();
                        // When the server sends no WeChat share info, the code falls back to the
                        // result of initShareInfo so that setShareUrl has a target.
                        if (sharewxinfo == null) {
                            sharewxinfo = shareInfo.initShareInfo();
                        }
                        sharewxinfo.setShareUrl(shareUrl);
                        if (hasReward) {
                            String wxTitle = DocumentManager.getInstance().getDescription("YQJR-A0055");
                            String wxContent = DocumentManager.getInstance().getDescription("YQJR-A0056");

                            String babyName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();
                            // 微信分享内容
                            if (StringUtils2.isBlank(wxContent) || !wxContent.contains("[宝宝]")) {
                                wxContent = "关注" + babyName + "，即可帮我解锁";
                            } else {
                                wxContent = wxContent.replace("[宝宝]", babyName);
                            }

                            // A blank title falls back to a fixed invitation line, and a
                            // configured title is used as is, with no placeholder.
                            if (StringUtils2.isBlank(wxTitle)) {
                                wxTitle = "我正在领取一份大礼包，需要你的助力！";
                            }

                            sharewxinfo.setWxtitle(wxTitle);
                            sharewxinfo.setWxcontent(wxContent);

                            String infoTitle = DocumentManager.getInstance().getDescription("YQJR-A0053");
                            String infoContent = DocumentManager.getInstance().getDescription("YQJR-A0054");
                            // Every "X" in the configured page title is replaced by inviteNum; a
                            // blank title, or one without "X", is replaced by a fixed title built
                            // around the count.
                            if (StringUtils2.isBlank(infoTitle) || !infoTitle.contains("X")) {
                                infoTitle = "邀请够" + inviteNum + "位亲友，赢礼包";
                            } else {
                                infoTitle = infoTitle.replace("X", String.valueOf(inviteNum));
                            }
                            if (StringUtils2.isBlank(infoContent)) {
                                infoContent = "亲友成功登录后，可获得如下礼包";
                            }
                            shareInfo.setTitle(infoTitle);
                            shareInfo.setContent(infoContent);
                        }
                        InviteFamilyShareBean shareBean = new InviteFamilyShareBean();
                        shareBean.setInvitedFamilyShareInfo(shareInfo);
                        shareBean.setType(3);
                        // This matches the URL source chosen above: 27 without a reward and 60
                        // with one.
                        shareBean.setAccountSource(!hasReward ? 27 : 60);
                        // The listener gets the reward flag, the alert bean (which may be null)
                        // and the share bean.
                        listener.onLoadInviteFamilyRewardSucc(hasReward, inviteFamilyRewardBean, shareBean);
                    }
                }
            }

            @Override
            public void onFail(String errormsg) {
                if (null != listener) {
                    listener.onLoadInviteFamilyRewardFail(new ResultBean2<>(5, errormsg));
                }
            }
        });
    }

}
