/*
 * Loads what one baby has submitted for a task (the task info plus a paged feed of dynamics) and
 * re-fetches single dynamics with their comments. getTaskFinishList sends identity fields from
 * UserManager together with the ids of the baby whose submissions are shown;
 * ChildTaskFeedParser.parseTaskFinishResponse turns the body into a map, and buildFinishBean folds
 * that map into a TaskFinishBean. getDynamicInfo fetches one dynamic, and parseDynamicInfo
 * rebuilds it with its comment block attached. Results reach the caller's DataCallBack as
 * onSuccess, or onError with the server code and message.
 */
package com.bridarex.parent.childtask.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.childtask.bean.TaskFinishBean;
import com.bridarex.parent.childtask.bean.TaskInfoBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.childtask.contract.TaskFinishContract;
import com.bridarex.parent.childtask.utils.ChildTaskFeedParser;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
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
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;
import java.util.Map;

public class TaskFinishModel extends BaseParentModel implements TaskFinishContract.IModel {

    /**  平台  */
    private int platform = 1;

    @Override
    public void getTaskFinishList(final String taskId, String isReport, String basId, String studentId, final String schoolId, String classId,int page, final DataCallBack callback) {
        CommonRequestParam params = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growthtask/task/getinfobybaby/v2.0", 1,false);
        // userId is added only when a logged-in user record exists.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("userId", userInfo.getUserid());
        }
        params.put("roleType",UserManager.getInstance().getCurrentParentLevel());
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        if(babyInfo != null) {
            params.put("studentId",babyInfo.getStudentid());
            params.put("babyId",babyInfo.getBabyuid());
        }

        // A non-empty caller classId wins; otherwise the stored school info's class id is used,
        // and no classId key is sent when that is missing too.
        if(TextUtils.isEmpty(classId)){
            SchoolInfo info = UserManager.getInstance().getSchoolInfo();
            if (info != null) {
                params.put("classId", info.getClassid());
            }
        }else{
            params.put("classId", classId);
        }

        // basId and studentId identify the baby whose submissions are listed and are sent apart
        // from the viewer's own babyId and studentId above.
        params.put("dynamicBabyId", basId);
        params.put("dynamicStudentId", studentId);
        // schoolId is sent exactly as given, with no fallback to the stored school info.
        params.put("schoolId", schoolId);
        // The string id is sent as a long, with 0 given as the parse fallback.
        params.put("taskId", StringUtils2.parseLong(taskId, 0L));
        params.put("platform", platform);
        params.put("page", page);
        params.put("size",20);
        // No target class is given because parseBody below does the parsing and yields the map
        // that onResult receives.
        HttpManager.requestOnUiThread(params, new ParseTaskListener<Map<String, List<BaseTypeBean>>>() {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2<Map<String, List<BaseTypeBean>>> resultBean) {
                callback.onError(resultBean.getCode(), resultBean.getMsg());
            }

            @Override
            public ResponseBean parseBody(String body) throws Exception {
                return ChildTaskFeedParser.parseTaskFinishResponse(body);
            }

            @Override
            public void onResult(Map<String, List<BaseTypeBean>> result) {
                // The map is not handed over directly; buildFinishBean wraps it before calling
                // onSuccess.
                buildFinishBean(result,callback);
            }
        });

    }

    /**
     * A null map yields onSuccess(null); otherwise a new TaskFinishBean is always delivered. Only
     * the first "taskinfo" entry is used, and the feed list is set only when non-empty. Example:
     * {"taskinfo": [info], "feedList": []} gives a bean with taskInfo set and its dynamic list
     * left at the bean's default.
     */
    private void buildFinishBean(Map<String, List<BaseTypeBean>> result,DataCallBack back) {
        if(result == null){
            back.onSuccess(null);
        }else{
            List infoValues = result.get("taskinfo");
            List dynamicValues = result.get("feedList");
            TaskFinishBean et = new TaskFinishBean();

            if(infoValues != null && infoValues.size() > 0){
                // Relies on the parser putting a TaskInfoBean first in the "taskinfo" list; any
                // other type there would fail this cast.
                et.setTaskInfo((TaskInfoBean) infoValues.get(0));
            }

            if(dynamicValues != null && dynamicValues.size() > 0){
                et.setDynamicList(dynamicValues);
            }

            back.onSuccess(et);
        }
    }

    public void getDynamicInfo(final ChildTaskBaseMultiTypeBean taskBean, final DataCallBack callback) {
        // Re-fetches one dynamic and its comments; with a null taskBean nothing is sent and the
        // callback is never invoked.
        if (taskBean != null) {
            CommonRequestParam params = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growthtask/task/getdynamicinfo/v1.1", 1,false);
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

            // School, class and dynamic ids are taken from the given bean, so the request targets
            // that dynamic's own class.
            params.put("schoolId", taskBean.getSchoolId());
            params.put("classId", taskBean.getClassId());
            params.put("taskDynamicId", taskBean.getTaskDynamicId());
            // contentType is sent as the bean's raw string here, unlike taskId below, which is
            // parsed to a long.
            params.put("contentType", taskBean.getContentType());
            params.put("taskId", StringUtils2.parseLong(taskBean.getTaskId(), 0L));
            params.put("platform",platform);

            // onParseBody is overridden, so the parsed dynamic comes from parseDynamicInfo and
            // reaches onResult typed as BaseMultiTypeBean.
            HttpManager.requestOnUiThread(params, new ParseTaskListener<BaseMultiTypeBean>(BaseMultiTypeBean.class) {
                @Override
                public void onResult(BaseMultiTypeBean taskBeans) {
                    callback.onSuccess(taskBeans);
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }

                @Override
                public void onTaskError(ResultBean2<BaseMultiTypeBean> resultBean) {
                    callback.onError(resultBean.getCode(), resultBean.getMsg());
                }

                @Override
                public Object onParseBody(JSONObject jsonObject) {
                    // The captured outer taskBean and the raw response JSON are passed to the
                    // parser.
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

        if (commentItem != null && !commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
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
        } else {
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
     * Returns null when the response has no "body" or the "dynamic" object can't be parsed;
     * otherwise the parsed item gets its "feedComment" block as a FeedCommentsBean. The parser is
     * called with 1 as its second argument here.
     */
    private ChildTaskBaseMultiTypeBean parseDynamicInfo(ChildTaskBaseMultiTypeBean dynamicBean, JSONObject jsonObject) {
        JSONObject body = DataParserUtil.optJSONObject(jsonObject, "body");
        ChildTaskBaseMultiTypeBean item = null;
        if (body != null) {
            item = ChildTaskFeedParser.parseDynamicItem(body.getJSONObject("dynamic"), 1);
            if (item != null) {
                FeedCommentsBean feedCommentsBean = DataParserUtil.parseObject(body.getJSONObject("feedComment"), FeedCommentsBean.class);
                item.setFeedCommentsBean(feedCommentsBean);
            }
        }
        return item;
    }
}
