/*
 * Builds and sends the network requests behind a task's detail screen: the task info, a paged list
 * of dynamics, and a single dynamic with its comments; it also reads active brand records from the
 * local database. Each request method fills a CommonRequestParam with identity fields from
 * UserManager (user, role, current baby), sometimes falling back to the stored school info for
 * class and school, and passes it to HttpManager.requestOnUiThread. Results reach the caller's
 * DataCallBack as onSuccess with a parsed bean or onError with the server code and message. The
 * private platform field is sent as "platform" by all three request methods and is never
 * reassigned here.
 */
package com.bridarex.parent.childtask.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskDynamicListBean;
import com.bridarex.parent.childtask.bean.details.TaskDetilsBean;
import com.bridarex.parent.childtask.contract.ChildTaskDetailContract;
import com.bridarex.parent.childtask.utils.ChildTaskFeedParser;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.schoolyard.bean.FeedCommentsBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;
import java.util.Map;

public class ChildTaskDetailModel extends BaseParentModel implements ChildTaskDetailContract.IModel {

    /**
     * Sent unchanged as the "platform" parameter by getTaskDetail, getTaskList and getDynamicInfo.
     */
    private int platform = 1;

    @Override
    public void getTaskDetail(final String taskId, final String schoolId, final String classId,final DataCallBack callback) {
        CommonRequestParam params = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growthtask/task/info/v2.0", 1,false);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // userId is added only when a logged-in user record exists; otherwise the request goes out
        // without that key.
        if (userInfo != null) {
            params.put("userId", userInfo.getUserid());
        }
        params.put("roleType", UserManager.getInstance().getCurrentParentLevel());

        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();

        if(babyInfo != null) {
            params.put("babyId", babyInfo.getBabyuid());
            params.put("studentId",babyInfo.getStudentid());
        }

        SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
        // A non-empty caller classId wins; an empty or null one falls back to the stored school
        // info, and if that is also missing no classId key is sent.
        if(TextUtils.isEmpty(classId)) {
            if (schoolInfo != null) {
                params.put("classId", schoolInfo.getClassid());
            }
        }else{
            params.put("classId", classId);
        }
        // Same precedence as classId: caller value first, stored school id second, otherwise the
        // key is left out.
        if(TextUtils.isEmpty(schoolId)){
            if (schoolInfo != null) {
                params.put("schoolId", schoolInfo.getSchoolid());
            }
        }else{
            params.put("schoolId", schoolId);
        }

        // The string id is sent as a long, with 0 given as the fallback when it can't be parsed,
        // e.g. "123" goes out as 123.
        params.put("taskId", StringUtils2.parseLong(taskId, 0L));
        params.put("platform",platform);

        // Parsing targets TaskDetilsBean; hasCanceled always answers false, so this side never
        // cancels the request.
        HttpManager.requestOnUiThread(params, new ParseTaskListener<TaskDetilsBean>(TaskDetilsBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(TaskDetilsBean taskDetilsBean) {
                // The base onResult runs first, then the caller receives getTaskInfo() of the
                // parsed bean rather than the bean itself.
                super.onResult(taskDetilsBean);
                if(callback != null) {
                    callback.onSuccess(taskDetilsBean.getTaskInfo());
                }
            }

            @Override
            public void onTaskError(ResultBean2<TaskDetilsBean> resultBean) {
                if(callback != null) {
                    callback.onError(resultBean.getCode(), resultBean.getMsg());
                }
            }
        });
    }

    @Override
    public void getTaskList(final String taskId, final String schoolId, String classId,final int page, DataCallBack back) {
        CommonRequestParam params = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growthtask/task/getdynamicpage/v2.0",1, false);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("userId", userInfo.getUserid());
        }
        params.put("roleType", UserManager.getInstance().getCurrentParentLevel());
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        if(babyInfo != null) {
            params.put("babyId",babyInfo.getBabyuid());
            params.put("studentId",babyInfo.getStudentid());
        }
        // Which classId is sent depends on schoolId: when schoolId is empty the stored class id is
        // used, otherwise the caller's classId is sent as is, even if empty.
        if(TextUtils.isEmpty(schoolId)) {
            SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
            if (schoolInfo != null) {
                params.put("classId", schoolInfo.getClassid());
            }
        }else{
            params.put("classId", classId);
        }
        // schoolId is sent exactly as given here, with no fallback to the stored school info.
        params.put("schoolId", schoolId);

        params.put("taskId", StringUtils2.parseLong(taskId, 0L));
        params.put("platform",platform);
        params.put("page",page);
        params.put("size",20);

        // The Object.class target is not used for the body because parseBody is overridden;
        // ChildTaskFeedParser returns a map whose "recommend" and "feedList" lists
        // buildDynamicList reads.
        HttpManager.requestOnUiThread(params, new IntegralRequestTask<Map<String, List<BaseTypeBean>>>(Object.class) {
            @Override
            public ResponseBean parseBody(String body) throws Exception {
                return ChildTaskFeedParser.parseTaskDetailsResponse(body);
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                back.onError(resultBean.getCode(), resultBean.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Map<String, List<BaseTypeBean>> result) {
                // The parsed map is not passed to the caller directly; buildDynamicList wraps it
                // and calls onSuccess.
                buildDynamicList(result, back);
            }
        });
    }

    @Override
    public void getLoadingLifeByDb(final String operaId, final DataCallBack back) {
        // The query runs on the shared thread pool, so the callback fires on a pool thread rather
        // than on the caller's thread.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<BrandDBBean> dbLists = BrandDBManager.getInstance(SBApplication.getInstance()).listActiveByOperaId(operaId);
                // A null or empty result is logged with the operaId and reported as onError with
                // code 0 and an empty message, not as an empty success.
                if (CollectionUtils.isEmpty(dbLists)) {
                    LogUtil.info("ChildTaskDetailActivity","getLoadingLifeByDb  获取失败" + operaId);
                    back.onError(0,"");
                }else {
                    back.onSuccess(dbLists);
                }

            }
        });

    }

    /**
     * A null map yields onSuccess(null); otherwise a new bean is always delivered, and each list
     * is set only when non-empty. Example: {"recommend": [], "feedList": [a, b]} gives a bean with
     * feedList [a, b] and its recommend list left at the bean's default.
     */
    private void buildDynamicList(Map<String, List<BaseTypeBean>> result, DataCallBack back) {
        if (result == null) {
            back.onSuccess(null);
        } else {
            List<BaseTypeBean> recommendValues = result.get("recommend");
            // Read as a raw List so it can be passed to setFeedList without a generic conversion.
            List dynamicValues = result.get("feedList");
            ChildTaskDynamicListBean dynamicList = new ChildTaskDynamicListBean();
            if(recommendValues != null && recommendValues.size() > 0){
                dynamicList.setRecommendList(recommendValues);
            }
            if(dynamicValues != null && dynamicValues.size() > 0){
                dynamicList.setFeedList(dynamicValues);
            }

            back.onSuccess(dynamicList);
        }
    }

    /**
     * Re-fetches a single dynamic plus its comments; with a null taskBean nothing is sent and the
     * callback is never invoked.
     */
    public void getDynamicInfo(final ChildTaskBaseMultiTypeBean taskBean, final DataCallBack callback) {
        if (taskBean != null) {
            CommonRequestParam params = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growthtask/task/getdynamicinfo/v1.1",1, false);
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                params.put("userId", userInfo.getUserid());
            }
            params.put("roleType", UserManager.getInstance().getCurrentParentLevel());
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            if(babyInfo != null) {
                params.put("babyId",babyInfo.getBabyuid());
                params.put("studentId",babyInfo.getStudentid());
            }

            // School, class and dynamic ids come from the given bean rather than from UserManager,
            // so the request targets that dynamic's own class.
            params.put("schoolId", taskBean.getSchoolId());
            params.put("classId", taskBean.getClassId());
            params.put("taskDynamicId", taskBean.getTaskDynamicId());
            // contentType is held as a string on the bean and sent here as a long, with 0 given as
            // the parse fallback.
            params.put("contentType",  StringUtils2.parseLong(taskBean.getContentType(), 0L));
            params.put("taskId", StringUtils2.parseLong(taskBean.getTaskId(), 0L));
            params.put("platform",platform);

            // onParseBody is overridden so the response JSON is rebuilt by parseDynamicInfo; the
            // onResult parameter shadows the outer taskBean.
            HttpManager.requestOnUiThread(params, new ParseTaskListener<ChildTaskBaseMultiTypeBean>(ChildTaskBaseMultiTypeBean.class) {
                @Override
                public void onResult(ChildTaskBaseMultiTypeBean taskBean) {
                    callback.onSuccess(taskBean);
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }

                @Override
                public void onTaskError(ResultBean2<ChildTaskBaseMultiTypeBean> resultBean) {
                    callback.onError(resultBean.getCode(), resultBean.getMsg());
                }

                @Override
                public Object onParseBody(JSONObject jsonObject) {
                    // The captured outer taskBean, i.e. the bean that was requested, is passed
                    // along with the raw response JSON.
                    return parseDynamicInfo(taskBean,jsonObject);
                }
            });
        }
    }

    private ArticleCommentItem.CommentItem buildComment(ChildTaskBaseMultiTypeBean dynamicBean, ArticleCommentItem.CommentItem commentItem, JSONObject jsonObject) {
        JSONObject body = DataParserUtil.optJSONObject(jsonObject, "body");
        ArticleCommentItem.CommentItem item = new ArticleCommentItem.CommentItem();
        String id = body.getString("id");
        String contentId = body.getString("contentId");
        int contentType = body.getInteger("contentType");
        String content = body.getString("content");
        int likeCount = body.getInteger("likeCount");
        String replyId = body.getString("replyId");
        int replyCount = body.getInteger("replyCount");
        String userId = body.getString("userId");
        String babyId = body.getString("childId");
        String babyName = body.getString("wxName");
        String uName = body.getString("userName");
        String uPic = body.getString("userPic");
        long createTime = body.getLong("createTime");
        long updateTime = body.getLong("updateTime");
        int flag = body.getInteger("flag");

        item.setContent(content);
        item.setCreateTime(createTime);
        item.setId(id);

        if(commentItem != null && !commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())){
            //回复别人的评论
            item.setReplyId(commentItem.getId());
            item.setFromUserId(userId);//本人发的
            item.setFromWxName(babyName);
            item.setFromUserName(uName);
            item.setFromUserPic(uPic);
            item.setToUserId(commentItem.getFromUserId());
            item.setToUserName(commentItem.getFromUserName());
            item.setToUserPic(commentItem.getFromUserPic());
            item.setToWxName(commentItem.getFromWxName());
        }else{
            //回复主体
            item.setReplyId("0");
            item.setFromUserId(UserManager.getInstance().getUserInfo().getUserid());//本人发的
            item.setFromUserName(UserInfoUtils.getTrueNameWithRelation());
            item.setFromUserPic(UserManager.getInstance().getPictureUrl());
            item.setToUserId(dynamicBean.getUserId());
            item.setToUserName(dynamicBean.getName());
            item.setToUserPic(dynamicBean.getUserPic() == null ? "" : dynamicBean.getUserPic().getImageUrl());
            item.setToWxName(babyName);
        }

        return item;
    }

    /**
     * Returns null when the response has no "body" or when the "dynamic" object can't be parsed;
     * otherwise the parsed item carries its "feedComment" block as a FeedCommentsBean. The parser
     * is called with 0 as its second argument here.
     */
    private ChildTaskBaseMultiTypeBean parseDynamicInfo(ChildTaskBaseMultiTypeBean dynamicBean, JSONObject jsonObject) {
        JSONObject body = DataParserUtil.optJSONObject(jsonObject, "body");
        ChildTaskBaseMultiTypeBean item = null;
        if (body != null) {
            item = ChildTaskFeedParser.parseDynamicItem(body.getJSONObject("dynamic"), 0);
            if(item != null){
                FeedCommentsBean feedCommentsBean = DataParserUtil.parseObject(body.getJSONObject("feedComment"),FeedCommentsBean.class);
                item.setFeedCommentsBean(feedCommentsBean);
            }
        }
        return item;
    }
}
