/*
 * Sends the growth-record requests of the school screens and answers each through one
 * RecordLifeCallback, as an int code, a message and, where there is one, a typed body. Success
 * reports 10000 with an empty message; failure reports the ResultBean2 code and message with a
 * null body. The first five methods go through SchoolNetwork with the activity; the rest build
 * their own request params, call HttpManager directly and use isGone as the cancel check. Every
 * public method does nothing when the callback is null. Where building the request is wrapped in a
 * try, an exception is only logged and the callback hears nothing.
 */
package com.bridarex.school.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bridarex.http.SchoolNetwork;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.growupguide.GeoAddressRequestInfo;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.label.bean.album.RetAlbumDefaultLabel;
import com.bridarex.model.Comment;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.NewMsgList;
import com.bridarex.model.PicCloudInfo;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.bridarex.model.RecordLifeList;
import com.bridarex.model.RetRecordInvite;
import com.bridarex.model.Zan;
import com.bridarex.model.ZanCommentList;
import com.bridarex.model.growupguide.GpsReverseInfoData;
import com.bridarex.model.growupguide.GrowupRecommandGuide;
import com.bridarex.model.growupguide.GrowupStayGuide;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

public class RecordLifeIML {
    private RecordLifeCallback callback = null;
    /**
     * Read by every hasCanceled, so answers stop once the screen is gone, and also handed to the
     * SchoolNetwork calls.
     */
    protected ActivityInterface activity = null;
    /**
     * Used by the first five methods only; the later ones bypass it and call HttpManager.
     */
    private SzyProtocolContract.ISchoolNetwork network = null;

    /**
     * One delegate per request: the int code is 10000 on success or the failure code otherwise,
     * and the body is null on failure.
     */
    public interface RecordLifeCallback {
        void inviteFamilyDelegate(int type, String errorMsg, InviteFamily data);

        void clearNewMsgCntDelegate(int type, String errorMsg);

        void getPicCloudMonthAllDelegate(int type, String errorMsg, PicCloudMonth data, String filetype);

        void getPicCloudDelegate(int type, String errorMsg, PicCloudList data);

        void getAlbumDefaultLabel(int type, String error, RetAlbumDefaultLabel retAlbumDefaultLabel);

        /**
         * pageIndex is the one the caller sent, returned unchanged; getLifeRecordList and
         * getLabelRecordList both answer here, and the delegate does not say which of them asked.
         */
        void getLifeRecordListDelegate(int code, String message, RecordLifeList data, int pageIndex);

        /**
         * The id arguments of these delegates are the caller's own strings echoed back, on success
         * and failure alike, not values read from the answer.
         */
        void zanDelegate(int code, String message, Zan zan, String archivesid);

        void cancelZanDelegate(int code, String message, String archivesid, String pointid);

        void commentDelegate(int code, String message, Comment comment, String archivesid);

        void cancelCommentDelegate(int code, String message, String archivesid, String commentid);

        void deleteLifeRecordDelegate(int code, String message, String growthid);

        void deleteTeacherLifeRecordDelegate(int code, String message, String growthid);

        void getLifeRecordInfoDelegate(int code, String message, RecordLifeList data);

        void getPostCommentsDelegate(int code, String message, ZanCommentList data);

        void getNewMsgsDelegate(int code, String message, NewMsgList data);

        void reverseGeoAddressDelegate(int code, String message, GpsReverseInfoData data);

        void getGrowupStayGuideDelegate(int code, String message, List<GrowupStayGuide> data);

        void getGrowupRecommandGuideDelegate(int code, String message, GrowupRecommandGuide data);

        void getRecordInviteDelegate(int code, String message, RetRecordInvite data);
    }

    /**
     * Creates its own SchoolNetwork; the callback and activity are kept for the object's life and
     * read when answers arrive.
     */
    public RecordLifeIML(RecordLifeCallback callback, ActivityInterface activity){
        this.callback = callback;
        this.activity = activity;
        network = new SchoolNetwork();
    }

    /**
     * The parameters are final because the anonymous task reads identityid and identityName after
     * the request returns.
     */
    public void inviteFamily(@NonNull final String mUserId, @NonNull final String babyid,
                             @NonNull final String identityid, @NonNull final String mobile,
                             final String childrenName, final String identityName){
        if(callback != null){
            network.inviteFamily(mUserId,babyid,identityid,mobile, childrenName, identityName,
                    new IntegralRequestTask<InviteFamily>(InviteFamily.class) {
                        @Override
                        public void onTaskFailed(ResultBean2 result) {
                            callback.inviteFamilyDelegate(result.getCode(), result.getMsg(),null);
                        }

                        @Override
                        public void onResult(InviteFamily inviteFamily) {
                            // The identity id and name the caller sent are set on the answer
                            // before delivery, so the view receives them with the invite data.
                            inviteFamily.setIdentityid(identityid);
                            inviteFamily.setIdentityName(identityName);
                            callback.inviteFamilyDelegate(10000, "", inviteFamily);
                        }

                        @Override
                        public boolean hasCanceled() {
                            // Cancels when the activity is missing, destroyed or finishing, which
                            // is the same test isGone makes for the later requests.
                            return activity == null || activity.isDestroyed() || activity.getActivity().isFinishing();
                        }
                    },activity);
        }
    }

    public void clearNewMsgCnt(String mUserId){
        if(callback != null){
            network.clearNewMsgCnt(mUserId, new IntegralRequestTask(Object.class) {

                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.clearNewMsgCntDelegate(result.getCode(), result.getMsg());
                }

                @Override
                public void onResult(Object parser) {
                    // The body is parsed as a plain Object and ignored; only the success code and
                    // an empty message reach the delegate.
                    callback.clearNewMsgCntDelegate(10000, "");
                }

                @Override
                public boolean hasCanceled() {
                    // Unlike the other requests, this cancels only when the activity is present
                    // and destroyed, so a null or finishing activity still gets the answer.
                    return activity != null && activity.isDestroyed();
                }
            },activity);
        }
    }

    /**
     * fileType is captured for two uses in the answer: it is written onto each record and passed
     * back to the delegate.
     */
    public void getPicCloudMonthAll(@NonNull final int year, @NonNull final int month, @NonNull final String userId, final String fileType){
        if(callback != null){
            network.getPicCloudMonthAll(year, month, userId, fileType,new IntegralRequestTask<PicCloudMonth>(PicCloudMonth.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.getPicCloudMonthAllDelegate(result.getCode(), result.getMsg(),null,null);
                }

                @Override
                public void onResult(PicCloudMonth picCloudMonth) {

                    // For example, three returned records and fileType "x" give three records
                    // whose filetype is "x"; a null answer or list skips the loop, and the null
                    // answer is still delivered.
                    List<PicCloudInfo> picCloudInfos = picCloudMonth != null && picCloudMonth.getRecordlist() != null ? picCloudMonth.getRecordlist() : null;
                    if(picCloudInfos != null && picCloudInfos.size() > 0){
                        for(PicCloudInfo info : picCloudInfos){
                            info.setFiletype(fileType);
                        }
                    }

                    callback.getPicCloudMonthAllDelegate(10000, "", picCloudMonth,fileType);
                }

                @Override
                public boolean hasCanceled() {
                    return activity == null || activity.isDestroyed() || activity.getActivity().isFinishing();
                }
            },activity);
        }
    }

    /**
     * The list goes back unchanged and without its page number, so the caller must know which
     * pageNo it asked for.
     */
    public void getPicCloud(@NonNull final int year,@NonNull final int month, @NonNull final String userId, @NonNull final int pageNo,@NonNull final String fileType){
        if(callback != null){
            network.getPicCloud(year, month, userId, pageNo, fileType, new IntegralRequestTask<PicCloudList>(PicCloudList.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.getPicCloudDelegate(result.getCode(), result.getMsg(),null);
                }

                @Override
                public void onResult(PicCloudList picCloudList) {
                    callback.getPicCloudDelegate(10000,"",picCloudList);
                }

                @Override
                public boolean hasCanceled() {
                    return activity == null || activity.isDestroyed() || activity.getActivity().isFinishing();
                }
            },activity);
        }
    }

    public void requestAlbumDefaultLabel(){
        if(callback != null){
            network.getAlbumDefaultLabel(new IntegralRequestTask<RetAlbumDefaultLabel>(RetAlbumDefaultLabel.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.getAlbumDefaultLabel(result.getCode(), result.getMsg(),null);
                }

                @Override
                public void onResult(RetAlbumDefaultLabel defaultLabel) {
                    callback.getAlbumDefaultLabel(10000,"",defaultLabel);
                }

                @Override
                public boolean hasCanceled() {
                    return activity == null || activity.isDestroyed() || activity.getActivity().isFinishing();
                }
            },activity);
        }
    }

    /**
     * The request's screen is gone once the activity is null, destroyed or finishing.
     */
    private boolean isGone() {
        // Short-circuit order means getActivity() is reached only when activity is non-null and
        // not destroyed.
        return activity == null || activity.isDestroyed() || activity.getActivity().isFinishing();
    }

    /**
     * 成长动态列表 (/growup/list 1124).
     */
    public void getLifeRecordList(final int number, final int pageindex, String childid, int covernum, String filter) {
        if (callback == null) {
            return;
        }
        // This method and getLabelRecordList both hand their param to requestRecordPage, so the
        // two feeds share one request path and one delegate.
        XMRequestParam param = new XMRequestParam("/growup/list", 1124);
        param.put("number", number);
        param.put("pageindex", pageindex);
        param.put("childid", childid);
        param.put("covernum", covernum);
        param.put("filter", filter);
        requestRecordPage(param, pageindex);
    }

    /** One page of life records, answered to the feed list's delegate with its page index. */
    private void requestRecordPage(XMRequestParam param, final int pageindex) {
        // No try block is needed here because every field is put as given and none is parsed.
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<RecordLifeList>(RecordLifeList.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                callback.getLifeRecordListDelegate(result.getCode(), result.getMsg(), null, pageindex);
            }

            @Override
            public void onResult(RecordLifeList recordList) {
                callback.getLifeRecordListDelegate(10000, "", recordList, pageindex);
            }

            @Override
            public boolean hasCanceled() {
                return isGone();
            }
        });
    }

    /**
     * 点赞 (/growup/pointpraise 1122). The ids go as numbers; one that is not sends nothing.
     */
    public void zan(final String archivesid, String userid, String classalbumid, String childid) {
        if (callback == null) {
            return;
        }
        try {
            XMRequestParam param = new XMRequestParam("/growup/pointpraise", 1122);
            // archivesid must parse as an int and classalbumid as a long; a null or non-numeric
            // value throws NumberFormatException, which the catch below logs.
            param.put("archivesid", Integer.valueOf(archivesid));
            param.put("childid", childid);
            param.put("classalbumid", Long.valueOf(classalbumid));
            param.put("userid", userid);
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<Zan>(Zan.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.zanDelegate(result.getCode(), result.getMsg(), null, archivesid);
                }

                @Override
                public void onResult(Zan zan) {
                    callback.zanDelegate(10000, "", zan, archivesid);
                }

                @Override
                public boolean hasCanceled() {
                    return isGone();
                }
            });
        } catch (Exception e) {
            Log.e("request", "zan:" + e.getMessage());
        }
    }

    /**
     * 取消点赞 and 删除评论 share /growup/delcomment 1120.
     */
    public void cancelZan(final String archivesid, final String pointid, String childid) {
        deleteComment(archivesid, pointid, childid, true);
    }

    public void cancelComment(final String archivesid, final String commentid, String childid) {
        deleteComment(archivesid, commentid, childid, false);
    }

    /**
     * Shared by cancelZan and cancelComment; the captured isZan flag decides which delegate hears
     * the answer. For example, cancelZan("12", "34", c) sends commentid 34 and archivesid 12, then
     * answers cancelZanDelegate(code, msg, "12", "34").
     */
    private void deleteComment(final String archivesid, final String commentid, String childid, final boolean isZan) {
        if (callback == null) {
            return;
        }
        try {
            XMRequestParam param = new XMRequestParam("/growup/delcomment", 1120);
            // Both ids must parse as ints; a bad one ends in the catch with no request and no
            // delegate call.
            param.put("commentid", Integer.valueOf(commentid));
            param.put("archivesid", Integer.valueOf(archivesid));
            param.put("childid", childid);
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<Object>(Object.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    tell(result.getCode(), result.getMsg());
                }

                @Override
                public void onResult(Object obj) {
                    tell(10000, "");
                }

                private void tell(int code, String msg) {
                    if (isZan) {
                        callback.cancelZanDelegate(code, msg, archivesid, commentid);
                    } else {
                        callback.cancelCommentDelegate(code, msg, archivesid, commentid);
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return isGone();
                }
            });
        } catch (Exception e) {
            Log.e("request", "delcomment:" + e.getMessage());
        }
    }

    /**
     * 评论 (/growup/comment 1121); a reply names the comment and the child it answers.
     */
    public void comment(final String archivesid, String targetuserid, String textcontent, String commentid,
                        String classalbumid, String childid, String replychildid) {
        if (callback == null) {
            return;
        }
        try {
            XMRequestParam param = new XMRequestParam("/growup/comment", 1121);
            param.put("archivesid", Integer.valueOf(archivesid));
            param.put("targetuserid", targetuserid);
            // commentid is parsed as an int for every comment, so the caller must send a numeric
            // string there; null or empty ends in the catch.
            param.put("commentid", Integer.valueOf(commentid));
            param.put("textcontent", textcontent);
            param.put("classalbumid", Long.valueOf(classalbumid));
            param.put("childid", childid);
            param.put("replychildid", replychildid);
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<Comment>(Comment.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.commentDelegate(result.getCode(), result.getMsg(), null, archivesid);
                }

                @Override
                public void onResult(Comment comment) {
                    callback.commentDelegate(10000, "", comment, archivesid);
                }

                @Override
                public boolean hasCanceled() {
                    return isGone();
                }
            });
        } catch (Exception e) {
            Log.e("request", "comment:" + e.getMessage());
        }
    }

    /**
     * 删除生活记录 (/growup/delgrowth 1139), or a teacher's record of the baby
     * (/growthclass/parentremove 1156).
     */
    public void deleteLifeRecord(final String growthid, final boolean isTeacher) {
        if (callback == null) {
            return;
        }
        try {
            // isTeacher chooses both the endpoint and, in tell below, the delegate; growthid goes
            // out as an int either way.
            XMRequestParam param = isTeacher ? new XMRequestParam("/growthclass/parentremove", 1156)
                    : new XMRequestParam("/growup/delgrowth", 1139);
            param.put("growthid", Integer.valueOf(growthid));
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<Object>(Object.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    tell(result.getCode(), result.getMsg());
                }

                @Override
                public void onResult(Object obj) {
                    tell(10000, "");
                }

                private void tell(int code, String msg) {
                    if (isTeacher) {
                        callback.deleteTeacherLifeRecordDelegate(code, msg, growthid);
                    } else {
                        callback.deleteLifeRecordDelegate(code, msg, growthid);
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return isGone();
                }
            });
        } catch (Exception e) {
            Log.e("request", "deleteLifeRecord:" + e.getMessage());
        }
    }

    /**
     * 生活记录详情 (/growup/dynamicgrowth 11303).
     */
    public void getLifeRecordInfo(String growthid) {
        if (callback == null) {
            return;
        }
        try {
            XMRequestParam param = new XMRequestParam("/growup/dynamicgrowth", 11303);
            // A non-numeric growthid throws here and is only logged; the detail delegate is not
            // called.
            param.put("growthid", Integer.valueOf(growthid));
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<RecordLifeList>(RecordLifeList.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.getLifeRecordInfoDelegate(result.getCode(), result.getMsg(), null);
                }

                @Override
                public void onResult(RecordLifeList recordList) {
                    // The detail arrives as a RecordLifeList, the same type as a feed page, but
                    // goes to its own delegate without a page index.
                    callback.getLifeRecordInfoDelegate(10000, "", recordList);
                }

                @Override
                public boolean hasCanceled() {
                    return isGone();
                }
            });
        } catch (Exception e) {
            Log.e("request", "getLifeRecordInfo:" + e.getMessage());
        }
    }

    /**
     * 点赞/评论列表 (/growup/plist 11301).
     */
    public void getPostComments(String growthid, String type, int pagesize, int pageno) {
        if (callback == null) {
            return;
        }
        try {
            XMRequestParam param = new XMRequestParam("/growup/plist", 11301);
            // growthid and type must both be numeric strings; pagesize and pageno go as given.
            param.put("growthid", Integer.valueOf(growthid));
            param.put("pagesize", pagesize);
            param.put("pageno", pageno);
            param.put("type", Integer.valueOf(type));
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<ZanCommentList>(ZanCommentList.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.getPostCommentsDelegate(result.getCode(), result.getMsg(), null);
                }

                @Override
                public void onResult(ZanCommentList zanCommentList) {
                    callback.getPostCommentsDelegate(10000, "", zanCommentList);
                }

                @Override
                public boolean hasCanceled() {
                    return isGone();
                }
            });
        } catch (Exception e) {
            Log.e("request", "getPostComments:" + e.getMessage());
        }
    }

    /**
     * 新消息列表 (/growup/messagelist 11302).
     */
    public void getNewMsgs(String lastaccesstime, String endnews, int pagesize, int pageno) {
        if (callback == null) {
            return;
        }
        try {
            XMRequestParam param = new XMRequestParam("/growup/messagelist", 11302);
            param.put("lastaccesstime", lastaccesstime);
            // endnews must be numeric; lastaccesstime goes out as the raw string.
            param.put("endnews", Integer.valueOf(endnews));
            param.put("pagesize", pagesize);
            param.put("pageno", pageno);
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<NewMsgList>(NewMsgList.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.getNewMsgsDelegate(result.getCode(), result.getMsg(), null);
                }

                @Override
                public void onResult(NewMsgList newMsgList) {
                    callback.getNewMsgsDelegate(10000, "", newMsgList);
                }

                @Override
                public boolean hasCanceled() {
                    return isGone();
                }
            });
        } catch (Exception e) {
            Log.e("request", "getNewMsgs:" + e.getMessage());
        }
    }

    /**
     * 照片位置转地址 (/lbs/geocoder/reverse 14001 v1.0, as GrowthUpModel.reverseGeocode): every
     * location with its seq, lat and lng; coordtype from the first.
     */
    public void reverseGeoAddress(ArrayList<GeoAddressRequestInfo> infos) {
        // A null or empty list returns before any request, so the delegate is never called and a
        // waiting caller must handle that itself.
        if (callback == null || infos == null || infos.isEmpty()) {
            return;
        }
        try {
            // Built with XMNewRequestParam, which takes a version string besides the path and
            // number, where the other growth requests use XMRequestParam.
            XMNewRequestParam param = new XMNewRequestParam("/lbs/geocoder/reverse", 14001, "v1.0");
            com.alibaba.fastjson.JSONArray locations = new com.alibaba.fastjson.JSONArray();
            for (GeoAddressRequestInfo info : infos) {
                com.alibaba.fastjson.JSONObject location = new com.alibaba.fastjson.JSONObject();
                location.put("seq", info.getSeq());
                location.put("lat", info.getLat());
                location.put("lng", info.getLng());
                locations.add(location);
            }
            param.put("locations", locations);
            // Only the first entry's coordtype is sent. For example, two infos with seq 1 and 2
            // give two location objects in list order, both sent under the first info's coordtype.
            param.put("coordtype", infos.get(0).getCoordtype());
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<GpsReverseInfoData>(GpsReverseInfoData.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.reverseGeoAddressDelegate(result.getCode(), result.getMsg(), null);
                }

                @Override
                public void onResult(GpsReverseInfoData addressData) {
                    callback.reverseGeoAddressDelegate(10000, "", addressData);
                }

                @Override
                public boolean hasCanceled() {
                    return isGone();
                }
            });
        } catch (Exception e) {
            Log.e("request", "reverseGeoAddress:" + e.getMessage());
        }
    }

    /**
     * 标签下的成长动态 (/getLabelRecordList 99501, no twin request in any file): the page of the
     * label's records, answered as the feed list is.
     */
    public void getLabelRecordList(int number, int pageindex, String childid, String label) {
        if (callback == null) {
            return;
        }
        XMRequestParam param = new XMRequestParam("/getLabelRecordList", 99501);
        param.put("number", number);
        param.put("pageindex", pageindex);
        param.put("childid", childid);
        param.put("label", label);
        requestRecordPage(param, pageindex);
    }

    /**
     * 常驻引导 (/requestGrowupStayGuide 99502, no twin request in any file): the list of guides.
     */
    public void requestGrowupStayGuide() {
        if (callback == null) {
            return;
        }
        // No parameters are added; the request carries only its path and number.
        XMRequestParam param = new XMRequestParam("/requestGrowupStayGuide", 99502);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                callback.getGrowupStayGuideDelegate(result.getCode(), result.getMsg(), null);
            }

            @Override
            public void onResult(Object body) {
                // The body is the guide array itself.
                List<GrowupStayGuide> guides = new ArrayList<>();
                // Anything other than a JSONArray, null included, leaves the list empty, and
                // success is still reported with it. For example, an array of two guide objects is
                // serialised, parsed again and gives two GrowupStayGuide items.
                if (body instanceof com.alibaba.fastjson.JSONArray) {
                    guides.addAll(com.alibaba.fastjson.JSON.parseArray(((com.alibaba.fastjson.JSONArray) body).toJSONString(), GrowupStayGuide.class));
                }
                callback.getGrowupStayGuideDelegate(10000, "", guides);
            }

            @Override
            public boolean hasCanceled() {
                return isGone();
            }
        });
    }

    /**
     * 推荐照片集的规则 (/albumguide/family/stay/v1.0, as GrowthUpModel.loadGrowthUpStayRule: userId,
     * babyId, babyBirthday; its answer carries the version, the stay city and the rules).
     */
    public void loadGrowupRecommandGuide() {
        if (callback == null) {
            return;
        }
        // This request posts to a full URL built from the API host, uses CommonRequestParam and
        // JsonRequestTask, and is sent with requestPostingToMainThread instead of
        // requestOnUiThread.
        String url = HostConfig.getInstance().getApiUrl() + "/albumguide/family/stay/v1.0";
        CommonRequestParam c = new CommonRequestParam(url, 1, false);
        // The user and baby are read from UserManager at call time; no catch surrounds these
        // calls, so a null from either getter throws straight out of this method.
        c.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        c.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        // The stored birthday string is parsed with the DateUtils pattern chosen by 12 and written
        // back with toDateString.
        c.put("babyBirthday", DateUtils.toDateString(DateUtils.parseDate(UserManager.getInstance().getCurrentBaby().getBirthday(), 12)));
        HttpManager.requestPostingToMainThread(c, new JsonRequestTask<GrowupRecommandGuide>(GrowupRecommandGuide.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                callback.getGrowupRecommandGuideDelegate(result.getCode(), result.getMsg(), null);
            }

            @Override
            public void onResult(GrowupRecommandGuide recommandGuide) {
                callback.getGrowupRecommandGuideDelegate(10000, "", recommandGuide);
            }

            @Override
            public boolean hasCanceled() {
                return isGone();
            }
        });
    }

    /**
     * 发布后的邀请家人弹窗 (/growup/popup 11316 growthid, as subscription SchoolNetwork.setInviteDialogShowDay).
     */
    public void getRecordInvite(String growthid) {
        if (callback == null) {
            return;
        }
        XMRequestParam param = new XMRequestParam("/growup/popup", 11316);
        // growthid goes out as the raw string here, unlike the growth requests that parse it to an
        // int, so there is no exception path.
        param.put("growthid", growthid);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<RetRecordInvite>(RetRecordInvite.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                callback.getRecordInviteDelegate(result.getCode(), result.getMsg(), null);
            }

            @Override
            public void onResult(RetRecordInvite recordInvite) {
                callback.getRecordInviteDelegate(10000, "", recordInvite);
            }

            @Override
            public boolean hasCanceled() {
                return isGone();
            }
        });
    }
}
