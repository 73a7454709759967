/*
 * Loads the home tab's data and delivers each result or error to a DataCallBack supplied by the
 * caller. Each network method sends one request through HttpManager.requestOnUiThread and wraps
 * the reply in an anonymous listener that forwards it. Most of these listeners parse the reply
 * into a bean class (MedalLevelInfo, HomeMaterialInfo, BabyRankFamilyLoveInfo and others);
 * loadPrentSeat instead parses a FamilyInfo list by hand. getLoadingLifeByDb makes no request: it
 * reads pending upload records on a pool thread and cancels those whose baby no longer exists.
 * Several methods read the current user, baby and school from UserManager, which must already be
 * loaded.
 */
package com.bridarex.parent.home.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.HomeMaterialInfo;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so its methods are independent and can be called in any order.
 */
public class TabHomeModelImpl extends BaseParentModel implements TabHomeContract.IModel {

    /**
     * Error codes go to the base class and then to dataCallBack.onError.
     */
    @Override
    public void loadPrentSeat(final DataCallBack dataCallBack) {
        // Unlike the other requests in this class, the reply is parsed by onParseBody rather than
        // by a bean class given to IntegralRequestTask.
        HttpManager.requestOnUiThread(new XMNewRequestParam("/family/baby/info", 10809, "v1.0"), new ParseTaskListener<List<FamilyInfo>>() {
            @Override
            public void onErrorCode(int errorCode) {
                super.onErrorCode(errorCode);
                // Only the numeric code reaches the caller here; no server message is forwarded.
                dataCallBack.onError(errorCode, "");
            }

            @Override
            public void onResult(List<FamilyInfo> familyInfos) {
                dataCallBack.onSuccess(familyInfos);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public Object onParseBody(JSONObject body) {
                // Expects the list at body.familyinfo. A missing body object, or a missing or
                // empty array, yields an empty list rather than null; for example, {"body":{}}
                // gives [].
                JSONObject jBodyInfo = DataParserUtil.getJSONObject(body, "body");
                List<FamilyInfo> familyInfos = new ArrayList<>();
                if (jBodyInfo != null) {
                    JSONArray familyinfo = DataParserUtil.getJSONArray(jBodyInfo, "familyinfo");
                    if (null != familyinfo && familyinfo.size() > 0) {
                        familyInfos = DataParserUtil.parseList(familyinfo, FamilyInfo.class);
                    }
                }
                return familyInfos;
            }

            @Override
            public ResponseBean parseBody(String bodyInfo) throws Exception {
                // Simply defers to the default parsing, so this override adds no behaviour.
                return super.parseBody(bodyInfo);
            }
        });
    }

    //首页请求 (等级信息：勋章等级)
    @Override
    public void loadUserMedalLevel(String userId, final DataCallBack callback) {
        XMNewRequestParam xmNewRequestParam = new XMNewRequestParam("/scorelevel/user", 1213, "v1.0");
        xmNewRequestParam.put("userid", userId);
        // usertype is always sent as student, whatever userId the caller passes.
        xmNewRequestParam.put("usertype", "student");
        HttpManager.requestOnUiThread(xmNewRequestParam, new IntegralRequestTask<MedalLevelInfo>(MedalLevelInfo.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callback.onError(resultBean2.getCode(), resultBean2.getMsg());
            }

            @Override
            public void onResult(MedalLevelInfo medalLevelInfo) {
                callback.onSuccess(medalLevelInfo);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    @Override
    public void loadHeadData(int invitedSize, String invitedFamilyAvatar, String usertype, final DataCallBack dataCallBack) {

        // Parameters are collected in a map and applied in one setParams call instead of separate
        // put calls.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/invite/getHomeHead/v3.0", 0, false);
        Map<String, Object> mapParams = new HashMap<>();

        mapParams.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        mapParams.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        // familySize is the invitedSize count passed in, and famliyList is the avatar string
        // passed in.
        mapParams.put("familySize",invitedSize);
        mapParams.put("famliyList", invitedFamilyAvatar);          //邀请的家人列表.
        mapParams.put("level", usertype);
        SBApplication.getInstance();
        // appVer is the base version name read from the shared Core context. osType is sent as the
        // fixed value 2.
        mapParams.put("appVer", AppUtils.getBaseVersionName(Core.getContext()));
        mapParams.put("osType", 2);
        // School and class ids come from the school info, while the child and student ids come
        // from the current baby, so both must be loaded.
        mapParams.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        mapParams.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
        mapParams.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());

        param.setParams(mapParams);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<HomeMaterialInfo>(HomeMaterialInfo.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                dataCallBack.onError(resultBean2.getCode(), resultBean2.getMsg());

            }

            @Override
            public void onResult(HomeMaterialInfo homeMaterialInfo) {
                dataCallBack.onSuccess(homeMaterialInfo);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });

    }

    @Override
    public void loadClassRankAndLove(String schoolId, String studentId, String babyuid, String nickname, final DataCallBack dataCallBack) {
        XMRequestParam param = new XMRequestParam("/scoreserver/task", 11607);
        // 11607 is sent twice: once as the request code in the constructor and again as an
        // explicit reqcode field.
        param.put("reqcode", 11607);
        param.put("schoolid", schoolId);
        param.put("studentid", studentId);
        param.put("babyuid", babyuid);

        param.put("nickname", nickname);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<BabyRankFamilyLoveInfo>(BabyRankFamilyLoveInfo.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                dataCallBack.onError(resultBean2.getCode(), resultBean2.getMsg());
            }

            @Override
            public void onResult(BabyRankFamilyLoveInfo babyRankFamilyLoveInfo) {
                // The base class's onResult runs before the caller is notified.
                super.onResult(babyRankFamilyLoveInfo);
                dataCallBack.onSuccess(babyRankFamilyLoveInfo);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    @Override
    public void loadCloudPhoto(String childId, final DataCallBack dataCallBack) {

        // The reply is returned to the caller as a raw JSONObject, without being mapped to a bean.
        XMRequestParam param = new XMRequestParam("/growup/albumcount", 11333);

        param.put("childid", childId);

        HttpManager.requestOnUiThread(param, new IntegralRequestTask<JSONObject>(JSONObject.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                dataCallBack.onError(resultBean2.getCode(), resultBean2.getMsg());
            }

            @Override
            public void onResult(JSONObject json) {

                dataCallBack.onSuccess(json);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });

    }



    @Override
    public void setInviteDialogShowDay(String feedID, String contentId, String contentType, final String imageUrl, final DataCallBack dataCallBack) {
        // The feed, content and imageUrl fields come from the caller. The user, baby and school
        // fields are read from UserManager.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growth/note/shareinvitationpopup/v1.0", 1, false);
        String userid = UserManager.getInstance().getUserInfo().getUserid();
        String studentid = UserManager.getInstance().getCurrentBaby().getStudentid();
        String schoolid = UserManager.getInstance().getSchoolInfo().getSchoolid();
        param.put("feedId", feedID);
        param.put("contentId", contentId);
        param.put("contentType", contentType);
        param.put("schoolId", schoolid);
        param.put("userId", userid);
        param.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        param.put("babyName", UserManager.getInstance().getCurrentBaby().getTruename());
        param.put("studentId", studentid);
        param.put("imageUrl", imageUrl);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<ShareInvitatePopupBean>(ShareInvitatePopupBean.class) {
            @Override
            public void onResult(ShareInvitatePopupBean shareInvitatePopupBean) {
                dataCallBack.onSuccess(shareInvitatePopupBean);
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                dataCallBack.onError(resultBean2.getCode(), resultBean2.getMsg());

            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    @Override
    public void getLoadingLifeByDb(final DataCallBack callback) {
        // The database read runs on a ThreadPoolManager2 worker, and callback.onSuccess is invoked
        // on that same worker thread, not the UI thread.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BrandDBManager brandDBManager = BrandDBManager.getInstance(SBApplication.getInstance());
                final List<BrandDBBean> infos = brandDBManager.listPendingForCurrentUser();
                // When CollectionUtils.isEmpty reports no records, the task ends without calling
                // the callback at all.
                if (!CollectionUtils.isEmpty(infos)) {
                    // Walks backwards so that remove(i) does not shift indexes still to be
                    // visited. For example, with three records, removing index 2 leaves indexes 1
                    // and 0 in place.
                    for (int i = infos.size() -1; i >= 0; i--) {
                        // drop pending uploads whose baby no longer exists
                        if (UserManager.getInstance().getBabyByUid(infos.get(i).getBabyId()) == null) {
                            LogUtil.error("UplaodManager", "已经没有该宝宝了，无效上传印记");
                            // Each stale record is cancelled in UploadManager2 by its task id and
                            // also removed from the list handed back.
                            UploadManager2.getInstance().cancelUpload(infos.get(i).getTaskID());
                            infos.remove(i);
                        }
                    }

                    // The filtered list can be empty if every record was stale, and onSuccess
                    // still runs in that case.
                    callback.onSuccess(infos);
                }
            }

        });
    }

    @Override
    public void loadInviteFamilyShare(int usctype, String relationcode, String userid, final DataCallBack dataCallBack) {
        // type, relationcode and userid are all taken as given from the caller.
        XMNewRequestParam param = new XMNewRequestParam("/invite/parent", 1352, "v2.0");
        param.put("type", usctype);
        param.put("relationcode", relationcode);
        param.put("userid", userid);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<InvitedFamilyShareInfo>(InvitedFamilyShareInfo.class) {
            @Override
            public void onResult(InvitedFamilyShareInfo invitedFamilyShareInfo) {
                // As in loadClassRankAndLove, the base class's onResult runs before dataCallBack.
                super.onResult(invitedFamilyShareInfo);
                dataCallBack.onSuccess(invitedFamilyShareInfo);
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                dataCallBack.onError(resultBean2.getCode(), resultBean2.getMsg());

            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }
}
