/*
 * Sits between a DSBridgeWebAPIContract.View and its network helpers: most public methods start
 * one request through a helper and forward the outcome to the attached view. The feed, invite
 * content, comment, favorite and home helpers are only set by newModel, so they stay null until
 * one of the model factory methods has run. The rank, invite-reward and score-reward helpers are
 * field initializers that are recreated on demand if null. Each view callback first checks
 * isViewDetached and drops the result once the view is gone. Content deletion alone goes through
 * DSBridgeWebModel and back to a caller-supplied callback.
 */
package com.bridarex.parent.web.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.http.FunModelNetworkImpl;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.BabyMonthData;
import com.bridarex.parent.article.data.CommentModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.common.model.FavoriteModel;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.home.model.TabHomeModelImpl;
import com.bridarex.parent.invitefamily.bean.InviteFamilyHasRewardBean;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.channel.ShareChannelTable;
import com.bridarex.parent.invitefamily.inter.LoadInviteFamilyRewardListener;
import com.bridarex.parent.invitefamily.model.InviteFamilyContentRequest;
import com.bridarex.parent.invitefamily.model.InviteFamilyPrizeRequest;
import com.bridarex.parent.invitefamily.model.InviteFamilyRewardRequest;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.parent.web.contract.DSBridgeWebAPIContract;
import com.bridarex.parent.web.model.DSBridgeWebModel;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.List;

public class DSBridgeWebPresenter extends BaseParentPresenter implements DSBridgeWebAPIContract.Presenter {

    /**
     * These stay null until newModel has run; the methods that use them assume it already has.
     */
    private FeedRepository schoolyardModel;
    private InviteFamilyContentRequest inviteFamilyModel;
    private CommentModel articleModel ;
    private TabHomeModelImpl homeModel;
    /**
     * Built eagerly here, and recreated by the load methods if found null.
     */
    private FunModelNetworkImpl rankApi = new FunModelNetworkImpl();
    private InviteFamilyRewardRequest inviteRewardModel = new InviteFamilyRewardRequest();
    private InviteFamilyPrizeRequest scoreRewardModel = new InviteFamilyPrizeRequest();

    private FavoriteModel cloudModel = null;

    /**
     * Returns the same kind of model as createModel; whichever of the two runs last leaves its
     * helper instances in the fields.
     */
    @Override
    protected IBaseParentModel createParentModel(){
        return newModel();
    }
    @Override
    protected IBaseModel createModel() {
        return newModel();
    }
    /**
     * Both createParentModel and createModel call this. Each call replaces all helper models and returns a
     * new DSBridgeWebModel.
     */
    protected DSBridgeWebModel newModel(){
        schoolyardModel = new FeedRepository();
        inviteFamilyModel = new InviteFamilyContentRequest();
        articleModel = new CommentModel();
        cloudModel = new FavoriteModel();
        homeModel = new TabHomeModelImpl();

        return new DSBridgeWebModel();
    }

    /**
     * 邀请家人的分享
     * @param type                  分享类型
     */
    public void shareInviteFamily(final String type, final String identitytype, final int index){
        // A null or empty channel array for this type and identity ends the call without any view
        // callback.
        final String[] channel = ShareChannelTable.getChannelInfo(type, identitytype);
        if(channel == null || channel.length == 0){
            return;
        }
        // channel[0] must hold a decimal integer; it becomes the push type for the share request.
        int pushType = Integer.valueOf(channel[0]);

        homeModel.loadInviteFamilyShare(pushType, identitytype, "", new DataCallBack() {
            @Override
            public void onSuccess(Object shareInfo) {
                handleShareInfo((InvitedFamilyShareInfo) shareInfo);
            }

            // Runs only from onSuccess; the cast there expects homeModel to deliver an
            // InvitedFamilyShareInfo or null.
            public void handleShareInfo(InvitedFamilyShareInfo info) {
                if (isViewDetached()) {
                    return;
                }
                if (info == null) {
                    ((DSBridgeWebAPIContract.View) getAttachedView()).showToast("获取数据失败");
                } else {
                    String url = "";
                    // type must also parse as an integer here. If building the URL throws, a toast
                    // is shown and the share still proceeds with an empty URL.
                    try {
                        url = H5UrlBuilder.getShareInviteParentUrl(info.getShareRecordId(), "A1", Integer.valueOf(type), identitytype);
                    }catch (Exception e){
                        e.printStackTrace();
                        ((DSBridgeWebAPIContract.View) getAttachedView()).showToast("获取数据失败");
                        url = "";
                    }
                    // Creates the share info holder when it is absent, so setShareUrl below has a
                    // target.
                    if(info.getSharewxinfo() == null){
                        info.initShareInfo();
                    }
                    info.getSharewxinfo().setShareUrl(url);
                    // An identity type missing from the system config yields an empty name rather
                    // than a failure.
                    String identityTypeName = getIdentityTypeName(identitytype);
                    ((DSBridgeWebAPIContract.View) getAttachedView()).successShareInfo(channel, info, type, identityTypeName, index);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewDetached()) {
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).showToast(errorMsg);
            }
        });
    }
    @Override
    public void favoritesToCloud(final SaveCloudParamModel saveParam) {

        cloudModel.saveToFavorite(saveParam, new DataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if(isViewDetached()){
                    return;
                }
                // urltype 1 reports an image save; any other value reports a video save.
                if(saveParam.getUrltype()==1){
                    ((DSBridgeWebAPIContract.View) getAttachedView()).showToast("图片收藏成功");
                }else{
                    ((DSBridgeWebAPIContract.View) getAttachedView()).showToast("视频收藏成功");
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if(isViewDetached()){
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).showToast(msg);
            }
        });

    }

    /**
     * Passes straight through to the model; the caller's callback receives the result, and no
     * detach check is applied on this path.
     */
    @Override
    public void deleteContent(String feedId, String contentId, String contentType, DataCallBack callback) {
        ((DSBridgeWebModel)getModel()).deleteContent(feedId, contentId, contentType, callback);
    }

    /**
     * 点赞
     * @param bean  被赞内容实体类型
     * @param type 点赞操作类型
     */
    @Override
    public void praiseContent(final String contentId, final BaseMultiTypeBean bean, final int type) {
        // bean must be a FeedBaseMultiTypeBean, or this cast throws ClassCastException before any
        // request is sent.
        schoolyardModel.likeContent((FeedBaseMultiTypeBean) bean, type, new DataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if(isViewDetached()){
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).onPraiseContentSuccess(contentId,type);
            }

            @Override
            public void onError(int errorCode, String msg) {
                if(isViewDetached()){
                    return;
                }
                // The failure type is the inverse of the requested type: type 1 reports 0, and any
                // other value, such as 0 or 2, reports 1.
                int itype = 0;
                if(type == 1){
                    itype = 0;
                }else{
                    itype = 1;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).onPraiseContentFail(itype,errorCode,msg);
            }
        });
    }

    /**
     * 新增评论接口
     */
    @Override
    public void addContentComment(final String contentId, final String feedId, final int contentType, String replyCommentId, final String toUserId, int toUserType, final String toUserName, String replyContent, String replyCommentId1) {

        // replyCommentId and replyCommentId1 go to addReply in different positions, and the
        // sender's display name is taken from UserInfoUtils.
        articleModel.addReply(feedId, contentType,replyCommentId,
                replyContent, toUserId, toUserType, replyCommentId1, UserInfoUtils.getTrueNameWithRelation(), new DataCallBack () {
                    @Override
                    public void onSuccess(Object reply) {
                        handleReply((ReplyItemBean)reply);
                    }

                    public void handleReply(ReplyItemBean bean) {
                        if(isViewDetached()){
                            return;
                        }
                        // The returned reply is completed locally, with the current user as sender
                        // and the given recipient; a null reply reports failure code 3 with an
                        // empty message.
                        if(bean != null){
                            bean.setFromUserId(UserManager.getInstance().getUserInfo().getUserid());
                            bean.setFromUserName(UserInfoUtils.getTrueNameWithRelation());
                            bean.setFromUserPic(UserManager.getInstance().getPictureUrl());
                            bean.setToUserId(toUserId);
                            bean.setToUserName(toUserName);
                            ((DSBridgeWebAPIContract.View) getAttachedView()).onContentCommentSuccess(contentId,bean);
                        }else{
                            ((DSBridgeWebAPIContract.View) getAttachedView()).onContentCommentFail(3,"");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if(isViewDetached()){
                            return;
                        }
                        ((DSBridgeWebAPIContract.View) getAttachedView()).onContentCommentFail(errorCode,msg);
                    }
                });
    }

    @Override
    public void deleteContentComment(final String contentId, String feedId, final String commentId, final String replyId) {

        // The argument order differs from this method's: feedId, then commentId, then contentId.
        articleModel.deleteComment(feedId, commentId,contentId, new DataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if(isViewDetached()){
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).onContentDeleteSuccess(contentId,replyId);
            }

            @Override
            public void onError(int errorCode, String msg) {
                if(isViewDetached()){
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).onContentDeleteFail(errorCode,msg);
            }
        });
    }

    /**
     * 根据身份类型id获取身份名称
     */
    private String getIdentityTypeName(String identityType) {
        // The result stays empty unless a list entry matches.
        String identityTypeName = "";
        if (StringUtils2.isBlank(identityType)) {
            return "";
        }
        List<IdentityType> identitypelist =
                UserManager.getInstance().getSystemConfig().getIdentitypelist();
        if (identitypelist == null || CollectionUtils.isEmpty(identitypelist)) {
            return "";
        }
        // Linear search that stops at the first entry whose typeid equals identityType. For
        // example, "2" against entries typed 1 and 2 returns the second entry's typename.
        for (int i = 0, size = identitypelist.size(); i < size; i++) {
            IdentityType t = identitypelist.get(i);
            if (identityType.equals(t.getTypeid())) {
                identityTypeName = identitypelist.get(i).getTypename();
                break;
            }
        }
        return identityTypeName;
    }
    //获取历史积分
    public void loadHisRankMonth(String year) {

        // Guards against the field having been cleared; the field is set at construction, so this
        // normally does nothing.
        if(rankApi==null){
            rankApi = new FunModelNetworkImpl();
        }
        // The task parses its own body below, and only a result that reaches onResult is shown;
        // failures are swallowed in onTaskFailed.
        rankApi.getHisRankMonth(year, new IntegralRequestTask<BabyMonthData>(BabyMonthData.class) {
            @Override
            public void onResult(BabyMonthData babyMonthData) {
                if (isViewDetached()) {
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).onSuccessGetHisRankMonth(babyMonthData);
            }

            @Override
            public ResponseBean parseBody(String body) throws Exception {
                ResponseBean<BabyMonthData> responseBean = null;

                // An empty or null body returns a null ResponseBean. Otherwise returncode, message
                // and code are copied in, and body is parsed into BabyMonthData only when
                // isSuccess holds, leaving data null on failure.
                if (!TextUtils.isEmpty(body)) {
                    responseBean = new ResponseBean<>();
                    JSONObject jsonObject = DataParserUtil.parseObject(body);
                    int returnCode = DataParserUtil.getInt(jsonObject, "returncode");
                    String msg = DataParserUtil.getString(jsonObject,"message");
                    int code = DataParserUtil.getInt(jsonObject, "code");

                    responseBean.setCode(code);
                    responseBean.setMsg(msg);
                    responseBean.setReturnCode(returnCode);

                    if (responseBean.isSuccess()) {
                        responseBean.setData(BabyMonthData.parse(DataParserUtil.getString(jsonObject, "body")));
                    }
                }
                return responseBean;
            }

            // Failures produce no view callback, so the view gets nothing when this request fails.
            @Override
            public void onTaskFailed(ResultBean2 error) {
            }
            @Override
            public boolean hasCanceled() {
                // Never reports canceled, so a result arriving after detach still reaches onResult
                // and is dropped there by the detach check.
                return false;
            }
        });
    }
    /**
     * 奖励邀请家人弹窗
     */
    @Override
    public void loadRewardInviteFamilyData(final int type){
        // Recreated if null, matching the rank helper above.
        if(inviteRewardModel == null){
            inviteRewardModel = new InviteFamilyRewardRequest();
        }
        // All three success values, including isOpen, are passed to the view as received.
        inviteRewardModel.loadRewardAlert(type, new LoadInviteFamilyRewardListener() {
            @Override
            public void onLoadInviteFamilyRewardSucc(boolean isOpen, InviteFamilyHasRewardBean bean, InviteFamilyShareBean shareBean) {
                if(isViewDetached()){
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).onCallRewardInviteFamilySuccess(isOpen,bean,shareBean);
            }

            @Override
            public void onLoadInviteFamilyRewardFail(ResultBean2 error) {
                if (isViewDetached()) {
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).onCallRewardInviteFamilyFail(error);
            }
        });
    }

    /**
     * 奖励积分
     */
    @Override
    public void loadScoreReward(final int type,String prizeId,String actityId){
        // Recreated if null, like the other on-demand helpers.
        if (scoreRewardModel == null) {
            scoreRewardModel = new InviteFamilyPrizeRequest();
        }
        // Success carries no data to the view; failure forwards the code and message from the
        // request.
        scoreRewardModel.receiveHisPrize(type, prizeId, actityId,new IDataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if(isViewDetached()){
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).onCallScoreRewardSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                if (isViewDetached()) {
                    return;
                }
                ((DSBridgeWebAPIContract.View) getAttachedView()).onCallScoreRewardFail(code,msg);
            }
        });
    }
}
