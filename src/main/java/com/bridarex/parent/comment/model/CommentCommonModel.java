/*
 * Wraps the comment server's HTTP calls: it fetches new, top and hot comments and the users who
 * liked a comment, and it posts, deletes, reports, likes and forwards comments. Each public method
 * builds a CommonRequestParam from the API base URL plus a path. It fills the keys from its
 * arguments and from UserManager's current user, baby and school data, then passes the request to
 * HttpManager.requestNet with an anonymous ParseTaskListener. Results go to the DataCallBack's
 * onSuccess, and errors go to onError with the code and message after super.onTaskError runs.
 * Every listener's hasCanceled returns false, and the tag field is the only shared state.
 */
package com.bridarex.parent.comment.model;

import com.bridarex.parent.article.bean.CommentLikeListBean;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.ArticleNewCommendBean;
import com.bridarex.parent.comment.bean.CommentNewBean;
import com.bridarex.parent.comment.bean.CommentTopBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.media.model.ArticleCommentParser;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;

public class CommentCommonModel extends BaseParentModel {

    /**
     * This is the log tag used in addComment and parseComment. In getNewComments, the parameter
     * with the same name hides this field.
     */
    private String tag = "CommentCommonModel";

    /**
     * 获取评论列表
     *
     * @param tag
     */
    public void getNewComments(final String contentId, final int contentType, String tag, final int clickCount, final DataCallBack callBack) {
        // Fetches one page of the newest comments for a content item. The caller's clickCount is
        // sent as the page number.
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/commentserver/comment/getallcomment/new/v1";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 0, false);
        param.put("contentId", contentId);
        param.put("contentType", contentType);
        // The tag argument is sent as commentId, not the field's log tag. For example,
        // getNewComments("a1", 3, "77", 2, cb) sends contentId=a1, contentType=3, commentId=77 and
        // page=2.
        param.put("commentId", tag);
        param.put("page", clickCount);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        HttpManager.requestNet(param, new ParseTaskListener<ArticleNewCommendBean>(ArticleNewCommendBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public Object onParseBody(JSONObject jsonObject) {
                // The body is parsed by ArticleCommentParser.parseNewComments, not left to the
                // listener's own handling of ArticleNewCommendBean.class.
                return ArticleCommentParser.parseNewComments(jsonObject);
            }

            @Override
            public void onResult(ArticleNewCommendBean articleNewCommendBean) {
                callBack.onSuccess(articleNewCommendBean);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // The base listener's error handling runs first, and then the caller gets the
                // server's code and message.
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }
        });
    }

    /**
     * 获取评论列表 new
     *
     * @param contentId
     * @param contentType
     * @param tag
     * @param clickCount
     * @param callBack
     */
    public void getNewCommentsFromId(final String contentId, final int contentType, final long tag, final int clickCount,
                                     final DataCallBack callBack) {
        // Uses the same endpoint and keys as getNewComments, but commentId is a long here. There
        // is no onParseBody override, so parsing relies on the listener built with
        // CommentNewBean.class.
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/commentserver/comment/getallcomment/new/v1";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 0, false);
        param.put("contentId", contentId);
        param.put("contentType", contentType);
        param.put("commentId", tag);
        param.put("page", clickCount);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        HttpManager.requestNet(param, new ParseTaskListener<CommentNewBean>(CommentNewBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(CommentNewBean commentNewBean) {
                callBack.onSuccess(commentNewBean);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }
        });
    }


    /**
     * 获取置顶评论列表
     *
     * @param callBack
     */
    public void getTopComments(final String contentId, final int contentType, final DataCallBack callBack) {
        // Asks for the pinned list of a content item. No commentId or page is sent, so the request
        // has no paging keys.
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/commentserver/comment/getallcomment/top/v1";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 0, false);
        param.put("contentId", contentId);
        param.put("contentType", contentType);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        HttpManager.requestNet(param, new ParseTaskListener<CommentTopBean>(CommentTopBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(CommentTopBean commentTopBean) {
                // The CommentTopBean is passed to the caller unchanged.
                callBack.onSuccess(commentTopBean);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }
        });
    }

    /**
     * 获取热门评论
     *
     * @param contentId
     * @param contentType
     * @param callBack
     */
    public void getHotComments(final String contentId, final int contentType, String httpUrl, final DataCallBack callBack) {
        // httpUrl is appended to the base URL with no separator added. A caller passing
        // "/commentserver/x" therefore requests base + "/commentserver/x", so the caller picks the
        // hot-comment endpoint.
        String apiUrl = HostConfig.getInstance().getApiUrl() + httpUrl;
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 0, false);
        param.put("contentId", contentId);
        param.put("contentType", contentType);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        HttpManager.requestNet(param, new ParseTaskListener<ArticleHotCommendBean>(ArticleHotCommendBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public Object onParseBody(JSONObject jsonObject) {
                // Parsing is done by ArticleCommentParser.parseHotComments instead of the
                // listener's class-based handling.
                ArticleHotCommendBean bean = ArticleCommentParser.parseHotComments(jsonObject);
                return bean;
            }

            @Override
            public void onResult(ArticleHotCommendBean baseBeans) {
                callBack.onSuccess(baseBeans);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }
        });
    }

    /**
     * 发送子回复
     *
     * @param contentId
     * @param contentType
     * @param parentId
     * @param replyId
     * @param authorId
     * @param authorType
     * @param content
     * @param callBack
     */
    public void sendReply(final String contentId, final int contentType, final String parentId, final String replyId, final String authorId,
                          final int authorType, final String content,String userName, final DataCallBack callBack) {
        // This is the same endpoint as addComment, but here userName comes from the caller
        // instead of getNickname(), and parentId is sent as commentId.
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/commentserver/comment/sensitiveadd/v1";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 1, false);
        param.put("contentId", contentId);
        param.put("contentType", contentType);
        // The reply is attached under parentId as commentId, and replyId names the entry being
        // answered inside that thread.
        param.put("commentId", parentId);
        param.put("replyId", replyId);
        param.put("contentUserId", authorId);
        param.put("contentUserType", authorType);
        param.put("content", content);
        // The sender's identity type and avatar come from UserManager, while the display name was
        // supplied by the caller.
        param.put("userType", UserManager.getInstance().getDefaultIdentity());
        param.put("userName", userName);
        param.put("userPic",UserManager.getInstance().getUserInfo().getPictureurl());
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        // The baby and school keys are added only when the value is non-empty. An empty or null id
        // leaves the key out of the request entirely. Each getter is called twice, once for the
        // check and once for the value.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid()))
            param.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getStudentid()))
            param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        if(!TextUtils.isEmpty(UserManager.getInstance().getSchoolInfo().getClassid()))
            param.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
        if(!TextUtils.isEmpty(UserManager.getInstance().getSchoolInfo().getSchoolid()))
            param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());

        HttpManager.requestNet(param, new ParseTaskListener<ReplyItemBean>(ReplyItemBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(ReplyItemBean replyItemBean) {
                // The server's ReplyItemBean goes to the caller as parsed. No local fields are
                // filled in, unlike addComment's parseComment path.
                callBack.onSuccess(replyItemBean);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }

        });

    }

    /**
     * 删除评论
     *
     * @param commentId
     * @param replyId
     * @param callBack
     */
    public void deleteComment(final String commentId, final String replyId, final String flag, final DataCallBack callBack) {
        // Deletes a comment or reply. The argument names do not match the keys sent: commentId
        // fills contentId, replyId fills contentType, and flag fills id.
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/commentserver/comment/delete/v1";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 1, false);
        param.put("contentId", commentId);
        param.put("contentType", replyId);
        param.put("id", flag);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        // Unlike the posting methods, childId and studentId are always sent. They fall back to an
        // empty string when the current baby has no such id.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid()))
            param.put("childId",UserManager.getInstance().getCurrentBaby().getBabyuid());
        else
            param.put("childId","");
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getStudentid()))
            param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        else
            param.put("studentId", "");


        HttpManager.requestNet(param, new ParseTaskListener<Object>(Object.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object object) {
                // The response body is ignored. The caller receives the same flag value it passed
                // in, so a successful call with flag "55" calls onSuccess("55").
                callBack.onSuccess(flag);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }

        });
    }

    /**
     * @param commentId
     * @param contentId
     * @param contentType
     * @param callBack
     * @Summary 举报操作
     */
    public void reportComment(final String commentId, final String contentId, final int contentType,
                              String wxName, final int reportCommentType, final int reportType, final String reason, final DataCallBack callBack) {
        // Files a report on the blacklist endpoint, not the comment server.
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/blacklist/report/addReport";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 1, false);
        // The keys are remapped from the arguments. commentId becomes authorId, wxName becomes
        // contentId, reportCommentType becomes contentType, contentId becomes objId, and
        // contentType becomes objType.
        param.put("authorId", commentId);
        param.put("contentId", wxName);
        param.put("contentType", reportCommentType);
        param.put("objId", contentId);
        param.put("objType", contentType);
        // The reporter is always the logged-in user, and reportTime is the current time in
        // milliseconds sent as a string.
        param.put("reportId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("reportTime", String.valueOf(TimeFormatUtil.getNowMillis()));
        param.put("reportType", reportType);
        param.put("reportReason", reason);

        HttpManager.requestNet(param, new ParseTaskListener<Object>(Object.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object object) {
                // Success is reported as the constant 0 whatever the body holds.
                callBack.onSuccess(0);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }

        });
    }


    /**
     * 获取点赞用户列表
     *
     * @param contentId
     * @param commentId
     * @param page
     * @param callBack
     */
    public void getLikeUsers(final String contentId, final int contentType, final String commentId, final int page, final int pageSize, final DataCallBack callBack) {
        // Pages through the users who liked one comment. page and pageSize are sent as page and
        // count.
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/commentserver/comment/like/userlist/v1";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 0, false);
        param.put("contentId", contentId);
        param.put("contentType", contentType);
        param.put("commentId", commentId);
        param.put("page", page);
        param.put("count", pageSize);
        // No userId is put on this request, unlike the other fetch methods here.
        HttpManager.requestNet(param, new ParseTaskListener<CommentLikeListBean>(CommentLikeListBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(CommentLikeListBean baseBeans) {
                callBack.onSuccess(baseBeans);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }
        });
    }


    /**
     * 点赞
     *
     * @param commentId
     * @param tag
     * @param contentType
     * @param like
     * @param callBack
     */
    public void likeComment( final String commentId,  final String tag,final int contentType, final int like, final DataCallBack callBack) {
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/commentserver/comment/like/v1";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 1, false);
        // like is forwarded as the caller's int, and wxName is always sent as an empty string.
        param.put("like", like);
        param.put("wxName", "");
        // commentId is sent as contentId and tag is sent as commentId, matching the key order used
        // by getNewComments.
        param.put("contentId", commentId);
        param.put("contentType", contentType);
        param.put("commentId", tag);
        // The display name comes from getUserInfo().getNickname(), whereas addComment uses
        // UserManager.getNickname().
        param.put("userName", UserManager.getInstance().getUserInfo().getNickname());
        param.put("userPic", UserManager.getInstance().getUserInfo().getPictureurl());
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid()))
            param.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());

        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getStudentid()))
            param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        // The listener is raw, not typed, so onResult receives a plain Object and hands it to the
        // caller unchanged.
        HttpManager.requestNet(param, new ParseTaskListener() {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object object) {
                callBack.onSuccess(object);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }

        });
    }




    /**
     * Forwards a comment of a media item (AudioDetailPresenter/BaseMediaPresenter.forwardComment).
     * Its path and keys stand in no file: the method's own name on the comment server base, and the
     * caller's parameter names as keys.
     */
    public void forwardComment(final String id, final String commentId, final String msg, final DataCallBack callBack) {
        // Sends three keys: id, msg, and commentid in lower case, unlike the commentId key used by
        // the other requests. No user, baby or school keys are added.
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/commentserver/comment/forwardComment";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 1, false);
        param.put("id", id);
        param.put("commentid", commentId);
        param.put("msg", msg);
        HttpManager.requestNet(param, new ParseTaskListener() {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object object) {
                // Whatever object the listener produces is passed straight to onSuccess.
                callBack.onSuccess(object);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }

        });
    }

    /**
     * 添加评论
     *
     * @param contentId
     * @param contentType
     * @param callBack
     */
    public void addComment(final String contentId, final int contentType, final String contentUserId, final int contentUserType,
                            final String content, final ArticleCommentItem comment, final ArticleCommentItem.CommentItem reply,
                            final DataCallBack callBack) {
        // Posts a top-level comment or a reply to the same sensitiveadd endpoint as sendReply.
        String apiUrl = HostConfig.getInstance().getApiUrl() + "/commentserver/comment/sensitiveadd/v1";
        final CommonRequestParam param = new CommonRequestParam(apiUrl, 1, false);
        param.put("contentId", contentId);
        param.put("contentType", contentType);
        // A null comment leaves the commentId key out, and a null reply leaves the replyId key
        // out. A top-level comment passes a null reply, so parseComment builds it with replyId
        // "0".
        if (comment != null) {
            param.put("commentId", comment.getId());
        }
        if (reply != null) {
            param.put("replyId", reply.getId());
        }
        // contentUserId and contentUserType identify the owner of the content being commented on,
        // not the sender.
        param.put("contentUserId", contentUserId);
        param.put("contentUserType", contentUserType);
        param.put("content", content);
        param.put("userType", UserManager.getInstance().getDefaultIdentity());
        // The sender's name comes from UserManager.getNickname(), not from an argument as in
        // sendReply.
        param.put("userName", UserManager.getInstance().getNickname());
        param.put("userPic", UserManager.getInstance().getUserInfo().getPictureurl());
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        // Like sendReply, each optional baby and school key is put only when its value is
        // non-empty.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid()))
            param.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());

        if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getStudentid()))
            param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        if(!TextUtils.isEmpty(UserManager.getInstance().getSchoolInfo().getClassid()))
            param.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
        if(!TextUtils.isEmpty(UserManager.getInstance().getSchoolInfo().getSchoolid()))
            param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());

        HttpManager.requestNet(param, new ParseTaskListener<ReplyItemBean>(ReplyItemBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public Object onParseBody(JSONObject jsonObject) {
                // The server's body is turned into a ReplyItemBean by parseComment, using the
                // comment and reply captured from this call. That way the reply's target-user
                // fields can be filled in locally.
                LogUtil.debug(tag, "addComment() onParseBody()");
                ReplyItemBean bean = parseComment(comment, reply, jsonObject);
                return bean;
            }

            @Override
            public void onResult(ReplyItemBean replyItemBean) {
                callBack.onSuccess(replyItemBean);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                // The error is logged with the field tag before the caller is told.
                LogUtil.debug(tag, "addComment() onTaskError()");
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }

        });
    }

    /**
     * 解析评论item
     *
     * @param parentItem
     * @param replyItem replyItem == null说明是评论，否则是回复
     * @param data
     * @return
     */
    private ReplyItemBean parseComment(ArticleCommentItem parentItem, ArticleCommentItem.CommentItem replyItem, JSONObject data) {
        // item stays null when data is null, so a null response body gives a null result.
        ReplyItemBean item = null;
        if (data == null) {
            LogUtil.debug(tag, "parseComment() data==null");
        } else {
            LogUtil.debug(tag, "parseComment() data!=null");
            // The new entry's fields are read from the response's body object.
            JSONObject object = DataParserUtil.getJSONObject(data, "body");

            item = new ReplyItemBean();
            String id = object.getString("id");
            String contentId = object.getString("contentId");
            // contentType, likeCount, replyCount and flag must be present. fastjson's getInteger
            // returns null for a missing key, and intValue would then throw a
            // NullPointerException.
            int type = object.getInteger("contentType").intValue();
            String content = object.getString("content");
            int likeCount = object.getInteger("likeCount").intValue();
            String replyId = object.getString("replyId");
            int replyCount = object.getInteger("replyCount").intValue();
            String fromUserId = object.getString("userId");
            String fromChildId = object.getString("childId");
            String fromWxName = object.getString("wxName");
            String fromUserName = object.getString("userName");
            String fromUserPic = object.getString("userPic");
            // createTime and updateTime are unboxed from getLong, so each must also be present in
            // the body.
            long createTime = object.getLong("createTime");
            long updateTime = object.getLong("updateTime");
            int flag = object.getInteger("flag").intValue();

            // Content, creation time and the new entry's id are set in both the comment case and
            // the reply case.
            item.setContent(content);
            item.setCreateTime(createTime);
            item.setId(id);
            if (replyItem != null) {
                // In a reply, replyId comes from the local replyItem, not from the response's
                // replyId field.
                item.setReplyId(replyItem.getId());
                item.setFromUserId(fromUserId);
                item.setFromWxName(fromWxName);
                item.setFromUserName(fromUserName);
                item.setFromUserPic(fromUserPic);
                // The "to" fields copy the answered entry's "from" fields. A reply to user U with
                // text T therefore carries toUserId U and toContent T.
                item.setToContent(replyItem.getContent());
                item.setToUserId(replyItem.getFromUserId());
                item.setToUserName(replyItem.getFromUserName());
                item.setToUserPic(replyItem.getFromUserPic());
                item.setToWxName(replyItem.getFromWxName());
            } else {
                //如果是评论，replyId赋值0
                item.setReplyId("0");
                // A top-level comment keeps only the sender fields. wxName and every "to" field
                // stay unset.
                item.setFromUserId(fromUserId);
                item.setFromUserName(fromUserName);
                item.setFromUserPic(fromUserPic);
            }
        }
        // Returns the built bean, or null when the response data was null.
        return item;
    }

}
