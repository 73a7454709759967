/*
 * Declares the three layers for the H5 bridge screen. Model runs data requests and hands results
 * to a callback. Presenter takes page actions such as favorites, comments, praise, rewards and
 * deletion. View receives the success and failure outcome of each action.
 */
package com.bridarex.parent.web.contract;

import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.model.BabyMonthData;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.invitefamily.bean.InviteFamilyHasRewardBean;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;

/**
 * @功能: H5的jsbridje协议api接口
 */
public interface DSBridgeWebAPIContract {
    /**
     * Both methods return void and deliver their result through the callback passed in.
     */
    interface Model extends IBaseParentModel{

        /**
         * 获取邀请分享信息
         * @param activityType 活动类型
         * @param activityId 活动id
         * @param contentId 内容id
         * @param shareType 分享类型
         * @param callBack 数据回调
         */
        void getInviteFamilyShareInfo(int activityType,String activityId,String contentId,String shareType, MainThreadCallback callBack);

        /**
         * The outcome of deleting by resid, cid and cpcode is reported only through cb.
         */
        void deleteContent(String resid, String cid, String cpcode, DataCallBack cb);
    }

    interface Presenter<T>  extends IBaseParentPresenter{


        /**
         * All save parameters travel bundled in one SaveCloudParamModel rather than as separate
         * arguments.
         */
        void favoritesToCloud(SaveCloudParamModel paramModel);

        void deleteContentComment(String cid, String rpid, String baby_account_id, String maintype);

        void addContentComment(String type, String cid, int txid, String c, String rpid, int vt, String pt, String digest, String resid);

        /**
         * View's praise callbacks also take a status int alongside the result.
         */
        void praiseContent(String cid, BaseMultiTypeBean item, int status);

        /**
         * 加载积分奖励数据
         */
        void loadScoreReward(int rewardId,String jumpId,String scbMsgId);

        /**
         * 加载邀请家庭奖励数据
         * @param type
         */
        void loadRewardInviteFamilyData(int type);

        /**
         * Unlike Model.deleteContent, this takes type and url, the same pair that
         * View.onContentDeleteSuccess receives.
         */
        void deleteContent(String type, String cid, String url, DataCallBack cb);
    }

    /**
     * Most results come as a success/fail pair. onSuccessGetHisRankMonth and successShareInfo have
     * no fail counterpart here.
     */
    interface View extends IBaseParentView{


        void onSuccessGetHisRankMonth(BabyMonthData babyMonthData);

        void onPraiseContentSuccess(String content, int status);

        void onPraiseContentFail(int errorCode, int status, String mMsg);

        void onContentCommentSuccess(String type, ReplyItemBean replyItemBean);

        void onContentCommentFail(int code, String mMsg);

        void onContentDeleteSuccess(String type, String url);

        void onContentDeleteFail(int code, String mMsg);

        void successShareInfo(String[] strings, InvitedFamilyShareInfo bean, String articleTitle, String picUrl, int type);
        /**
         * 请求积分奖励成功
         */
        void onCallScoreRewardSuccess();

        /**
         * 请求邀请家庭奖励成功
         */
        void onCallRewardInviteFamilySuccess(boolean isHasPrivatePermission,InviteFamilyHasRewardBean inviteFamilyHasRewardBean, InviteFamilyShareBean mShareBean);

        void onCallScoreRewardFail(int type, String msg);

        /**
         * This fail callback receives the whole ResultBean2 instead of a code and a message like
         * the others.
         */
        void onCallRewardInviteFamilyFail(ResultBean2 info);
    }
}
