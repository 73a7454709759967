/*
 * Wraps every comment-related server call for an article: fetching latest, top and hot comments,
 * posting comments and replies, deleting, reporting, liking, and listing the users who liked a
 * comment. Each method builds a CommonRequestParam against HostConfig's API base URL and fills it
 * from its arguments and from the current user, child and school held by UserManager. It then
 * hands the request to HttpManager.requestOnUiThread with an anonymous ParseTaskListener. Every
 * listener forwards errors as onError(code, msg) and results as onSuccess. The class keeps no
 * state besides the log tag, so calls can be made in any order.
 */
package com.bridarex.parent.article.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.article.bean.CommentItem;
import com.bridarex.parent.article.bean.CommentLikeListBean;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.ArticleNewCommendBean;
import com.bridarex.parent.comment.bean.CommentTopBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

/**
 * @描述 评论接口请求
 */

public class CommentModel extends BaseParentModel {

    /**
     * Used only as the log tag in addComment and parseReply.
     */
    private String TAG = "CommentCommonModel";
    public CommentModel() {

    }


    /**
     * 获取最新评论
     *
     * @param contentId
     * @param contentType
     * @param commentId   表示从哪个评论往后获取
     * @param page
     * @param callBack
     */
    public void getAllComments(String contentId, int contentType, String commentId, int page, final DataCallBack callBack) {

        // Like most methods here, this reads UserManager.getInstance().getUserInfo().getUserid()
        // with no null check, so user info must already be loaded before it is called.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/commentserver/comment/getallcomment/new/v1", 0, false);
        paramRequest.put("contentId", contentId);
        paramRequest.put("contentType", contentType);
        paramRequest.put("commentId", commentId);
        paramRequest.put("page", page);
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<ArticleNewCommendBean>(ArticleNewCommendBean.class) {

            @Override
            public boolean hasCanceled() {
                // This answers false rather than checking isDestroyed(), as every listener in this
                // class does.
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                // The base error handling runs first, then the server's code and message are
                // passed unchanged to the caller; each method in the class follows this same
                // order.
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(ArticleNewCommendBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public Object onParseBody(JSONObject root) {
                // The body is built by ArticleBeanParser.parseNewComments rather than left to the
                // listener's own ArticleNewCommendBean.class handling.
                ArticleNewCommendBean articleNewCommendBean = ArticleBeanParser.parseNewComments(root);
                return articleNewCommendBean;
            }
        });
    }


    /**
     * This has the same request shape as getHotComments but a fixed endpoint and no onParseBody
     * override, so the response goes through the listener's CommentTopBean.class handling.
     */
    public void getTopComments(String contentId, int contentType, final DataCallBack callBack) {

        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/commentserver/comment/getallcomment/top/v1", 0, false);
        paramRequest.put("contentId", contentId);
        paramRequest.put("contentType", contentType);
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<CommentTopBean>(CommentTopBean.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(CommentTopBean result) {
                callBack.onSuccess(result);
            }

        });


    }


    /**
     * 获取热门评论
     *
     * @param contentId   文章ID
     * @param contentType 文章类型
     * @param path        接口路径
     * @param callBack
     */
    public void getHotComments(String contentId, int contentType, String path, final DataCallBack callBack) {
        // The caller supplies the endpoint, and it is joined directly to the base URL with no
        // separator. For example, a path of "/a/b" gives apiUrl + "/a/b", so the path must carry
        // its own leading slash.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + path, 0, false);

        paramRequest.put("contentId", contentId);
        paramRequest.put("contentType", contentType);
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<ArticleHotCommendBean>(ArticleHotCommendBean.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(ArticleHotCommendBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public Object onParseBody(JSONObject root) {

                // The hot list is built by ArticleBeanParser.parseHotComments instead of the
                // default mapping for ArticleHotCommendBean.class.
                ArticleHotCommendBean articleCommendBean = ArticleBeanParser.parseHotComments(root);
                return articleCommendBean;
            }
        });
    }


    /**
     * 用户评论
     *
     * @param contentId       文章ID
     * @param contentType     文章类型
     * @param commentId       评论ID
     * @param replyId         父回复
     * @param contentUserId   文章作者ID
     * @param contentUserType 文章作者类型
     * @param content         评论内容
     * @param userName        评论用户昵称
     * @param callBack
     */
    public void addReply(String contentId, int contentType, String commentId,
                         String replyId, String contentUserId, int contentUserType,
                         String content, String userName,DataCallBack callBack) {

        // This posts to the same endpoint as addComment. Unlike addComment, it always sends
        // commentId, replyId and contentUserType, and it takes userName from the caller instead of
        // the stored nickname.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/commentserver/comment/sensitiveadd/v1", 1, false);
        paramRequest.put("contentId", contentId);
        paramRequest.put("contentType", contentType);
        paramRequest.put("commentId", commentId);
        paramRequest.put("replyId", replyId);
        paramRequest.put("contentUserId", contentUserId);
        paramRequest.put("contentUserType", contentUserType);
        paramRequest.put("content", content);
        // Prefixing an empty string turns the current parent level into text, so userType is sent
        // as a string rather than a number.
        paramRequest.put("userType", "" + UserManager.getInstance().getCurrentParentLevel());
        paramRequest.put("userName", userName);
        paramRequest.put("userPic", UserManager.getInstance().getPictureUrl());
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        // The child, student, class and school ids are added only when non-empty, so the server
        // sees the key missing rather than blank. deleteComment instead sends empty strings for
        // child and student.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid())) {
            paramRequest.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getStudentid())) {
            paramRequest.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        }
        // The class and school ids come from UserManager's school info, which must be non-null
        // here, like the current baby above.
        String classId = UserManager.getInstance().getSchoolInfo().getClassid();
        if (!TextUtils.isEmpty(classId)) {
            paramRequest.put("classId", classId);
        }
        String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
        if (!TextUtils.isEmpty(schoolId)) {
            paramRequest.put("schoolId", schoolId);
        }

        // There is no onParseBody override here. The reply is not built by parseReply, so the "to"
        // fields filled in addComment are left to the default parsing.
        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<ReplyItemBean>(ReplyItemBean.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(ReplyItemBean result) {
                callBack.onSuccess(result);
            }
        });
    }


    /**
     * 删除评论
     *
     * @param contentId   文章ID
     * @param contentType 文章类型
     * @param id          评论ID
     */
    public void deleteComment(String contentId, String contentType, String id, DataCallBack callBack) {


        // contentType is a String in this method, while the other methods in the class take it as
        // an int.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/commentserver/comment/delete/v1", 1, false);
        paramRequest.put("contentId", contentId);
        paramRequest.put("contentType", contentType);
        paramRequest.put("id", id);
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        // The fallback branches make childId and studentId always present, sent as "" when the
        // current baby has none.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid())) {
            paramRequest.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        } else {
            paramRequest.put("childId", "");
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getStudentid())) {
            paramRequest.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        } else {
            paramRequest.put("studentId", "");
        }
        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<Object>(Object.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(Object result) {
                // The callback receives the comment id that was passed in, not the server's
                // result. For example, deleting id "42" delivers "42" to onSuccess.
                callBack.onSuccess(id);
            }
        });

    }


    /**
     * 举报评论
     *
     * @param authorId         评论作者ID
     * @param objId            评论id
     * @param objType          举报对象类型
     * @param contentId        内容id
     * @param contentType      内容类型
     * @param reportType       举报类型
     * @param reportReason     举报原因（对应reportType）
     * @param callBack
     */
    public void reportComment(String authorId, String objId, int objType, String contentId, int contentType,
                              int reportType, String reportReason, final DataCallBack callBack) {

        // The reporter is always the current user, whose id is sent as reportId. reportReason
        // should match reportType, per the parameter notes.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/blacklist/report/addReport", 1, false);
        paramRequest.put("authorId", authorId);
        paramRequest.put("contentId", contentId);
        paramRequest.put("contentType", contentType);
        paramRequest.put("objId", objId);
        paramRequest.put("objType", objType);
        paramRequest.put("reportId", UserManager.getInstance().getUserInfo().getUserid());
        // The current time in milliseconds from TimeFormatUtil is sent as a decimal string, not as
        // a number.
        paramRequest.put("reportTime", String.valueOf(TimeFormatUtil.getNowMillis()));
        paramRequest.put("reportType", reportType);
        paramRequest.put("reportReason", reportReason);
        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<Object>(Object.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(Object result) {
                // A successful report always delivers the Integer 0, whatever the server returned.
                callBack.onSuccess(0);
            }
        });

    }


    /**
     * 获取评论点赞用户列表
     *
     * @param contentId   文章ID
     * @param contentType 文章类型
     * @param commentId   评论ID
     * @param page        页面
     * @param count       一页的条数
     * @param callBack
     */
    public void getLikeUserList(String contentId, int contentType, String commentId, int page, int count,
                                final DataCallBack callBack) {

        // Unlike the other comment queries, this request carries no userId; it is keyed only by
        // content, comment, page and page size.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/commentserver/comment/like/userlist/v1", 0, false);

        paramRequest.put("contentId", contentId);
        paramRequest.put("contentType", contentType);
        paramRequest.put("commentId", commentId);
        paramRequest.put("page", page);
        paramRequest.put("count", count);

        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<CommentLikeListBean>(CommentLikeListBean.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(CommentLikeListBean result) {
                callBack.onSuccess(result);
            }
        });
    }


    /**
     * 点赞
     *
     * @param contentId   文章ID
     * @param commentId   评论ID
     * @param contentType 文章类型
     * @param like        点赞方式
     * @param callBack
     */
    public void likeComment(String contentId, String commentId, int contentType, int like
            , final DataCallBack callBack) {
        // wxName is always sent empty, and the display name and picture come from the stored
        // profile rather than from the caller.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/commentserver/comment/like/v1", 1, false);
        paramRequest.put("like", like);
        paramRequest.put("wxName", "");
        paramRequest.put("contentId", contentId);
        paramRequest.put("contentType", contentType);
        paramRequest.put("commentId", commentId);
        paramRequest.put("userName", UserManager.getInstance().getNickname());
        paramRequest.put("userPic", UserManager.getInstance().getPictureUrl());
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        // The child and student ids are sent only when non-empty, matching addComment and
        // addReply.
        String childId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        if (!TextUtils.isEmpty(childId)) {
            paramRequest.put("childId", childId);
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getStudentid())) {
            paramRequest.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        }

        // A raw ParseTaskListener with no target class is used, so onResult receives an untyped
        // Object that is passed straight to the caller.
        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener() {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(Object result) {
                callBack.onSuccess(result);
            }
        });


    }

    /**
     * 评论(针对文章)
     *
     * @param contentId       文章ID
     * @param contentType     文章类型
     * @param contentUserId   文章作者ID
     * @param contentUserType 文章作者类型
     * @param content         评论内容
     * @param articleComment  最上级评论
     * @param replyTarget     直属上级评论
     * @param callBack
     */
    public void addComment(String contentId, int contentType,
                            String contentUserId, int contentUserType,
                            String content, final ArticleCommentItem articleComment, final CommentItem replyTarget, DataCallBack callBack) {

        // This posts to the same endpoint as addReply. The difference is in which keys are sent
        // and in the custom body parsing through parseReply.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/commentserver/comment/sensitiveadd/v1", 1, false);
        paramRequest.put("contentId", contentId);
        paramRequest.put("contentType", contentType);
        // Optional keys are skipped when their source is null. A comment on the article itself
        // passes null for both items and sends neither commentId nor replyId. A reply to a reply
        // passes both and sends both ids.
        if (articleComment != null)
            paramRequest.put("commentId", articleComment.getId());
        if (replyTarget != null)
            paramRequest.put("replyId", replyTarget.getId());
        // The author id and author type are sent together or not at all. A null, empty or
        // whitespace-only contentUserId, judged by StringUtils2.isBlank, drops contentUserType as
        // well, whatever its value.
        if (!StringUtils2.isBlank(contentUserId)) {
            paramRequest.put("contentUserId", contentUserId);
            paramRequest.put("contentUserType", contentUserType);
        }
        paramRequest.put("content", content);
        paramRequest.put("userType", "" + UserManager.getInstance().getCurrentParentLevel());
        paramRequest.put("userName", UserManager.getInstance().getNickname());
        paramRequest.put("userPic", UserManager.getInstance().getPictureUrl());
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        String childId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        if (!TextUtils.isEmpty(childId)) {
            paramRequest.put("childId", childId);
        }
        String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
        if (!TextUtils.isEmpty(studentId)) {
            paramRequest.put("studentId", studentId);
        }

        String classId = UserManager.getInstance().getSchoolInfo().getClassid();
        if (!TextUtils.isEmpty(classId)) {
            paramRequest.put("classId", classId);
        }
        String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
        if (!TextUtils.isEmpty(schoolId)) {
            paramRequest.put("schoolId", schoolId);
        }



        // articleComment and replyTarget are final so the listener below can hand them to
        // parseReply when the body arrives.
        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<ReplyItemBean>(ReplyItemBean.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                LogUtil.debug(TAG, "addComment() onTaskError()");
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(ReplyItemBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public Object onParseBody(JSONObject root) {
                // The body is built by parseReply so the new item can be filled with details of
                // the comment it answers, taken from replyTarget.
                LogUtil.debug(TAG, "addComment() onParseBody()");
                ReplyItemBean rib = parseReply(articleComment, replyTarget, root);
                return rib;
            }
        });


    }

    /**
     * Builds the ReplyItemBean for a just-posted comment from the response's "body" object plus
     * the local replyTarget. Content, createTime and id come from the server. The reply id and the
     * "to" fields come from the target the user answered.
     */
    private ReplyItemBean parseReply(ArticleCommentItem articleComment, CommentItem replyTarget, JSONObject root) {
        // A null root yields a null bean, which is then what onResult receives.
        if (root == null) {
            //发表评论失败
            LogUtil.debug(TAG, "parseComment() data==null");
            return null;
        } else {
            LogUtil.debug(TAG, "parseComment() data!=null");
            ReplyItemBean rib = null;
            //解析body
            JSONObject body = DataParserUtil.getJSONObject(root, "body");
            // The bean is created before any field is read, so fields not set below keep the
            // bean's defaults.
            rib = new ReplyItemBean();
            String id = body.getString("id");
            String contentId = body.getString("contentId");
            int contentType = body.getInteger("contentType").intValue();
            String content = body.getString("content");
            int likeCount = body.getInteger("likeCount").intValue();
            String replyId = body.getString("replyId");
            int replycount = body.getInteger("replyCount").intValue();
            String userId = body.getString("userId");
            String childId = body.getString("childId");
            String wxName = body.getString("wxName");
            String userName = body.getString("userName");
            String userPic = body.getString("userPic");
            long createTime = body.getLong("createTime");
            long updateTime = body.getLong("updateTime").longValue();
            int flag = body.getInteger("flag").intValue();
            rib.setContent(content);
            rib.setCreateTime(createTime);
            rib.setId(id);
            // 回复某人(有可能是回复文章评论,也有可能是回复回复)
            if (replyTarget != null) {
                rib.setReplyId(replyTarget.getId());
                rib.setFromUserId(userId);
                rib.setFromWxName(wxName);
                rib.setFromUserName(userName);
                rib.setFromUserPic(userPic);
                rib.setToContent(replyTarget.getContent());
                rib.setToUserId(replyTarget.getFromUserId());
                rib.setToUserName(replyTarget.getFromUserName());
                rib.setToUserPic(replyTarget.getFromUserPic());
                rib.setToWxName(replyTarget.getFromWxName());

            }
            //针对文章的评论
            else {
                // "0" is the replyId given to a comment on the article itself. Only the poster's
                // id, name and picture are set here; the wxName and "to" fields stay unset.
                rib.setReplyId("0");
                rib.setFromUserId(userId);
                rib.setFromUserName(userName);
                rib.setFromUserPic(userPic);
            }
            return rib;
        }
    }
}
