/*
 * Wraps each call of the parent contract in one method that builds a RequestParam for a fixed
 * path, adds that call's keys and hands it to a new HttpHelper with the caller's HttpBack and
 * activity. The RequestParam constructor puts the core host in front of the path, so each method
 * names only the path. No fields are kept, so the methods can be called in any order. They return
 * nothing, so any result has to come back through the HttpBack. List calls page either by a page
 * value or by a last_id cursor, depending on the path.
 */
package com.quatevex.subscription.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class ParentNetwork implements SzyProtocolContract.IParentNetwork{

    @Override
    public void getMediaInfos(String contentId,String page,HttpBack callBack,XActivity activity) {
        // Every value is handed to RequestParam.put as given. put places it in the JSON query
        // object or in the form map, depending on the post type at the moment of the call.
        RequestParam param = new RequestParam("/edu/playList");
        param.put("content_id", contentId);
        param.put("page",page);
        // A new HttpHelper is made for every request, so no helper object is shared between calls.
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void playRecord(String contentId,String resourceId,HttpBack callBack, XActivity activity) {
        RequestParam param = new RequestParam("/edu/playRecord");
        param.put("content_id",contentId);
        param.put("resource_id",resourceId);
        new HttpHelper().request(param, callBack,activity);
    }

    @Override
    public void getRecommenNews(String contentId,HttpBack callBack, XActivity activity) {
        RequestParam param = new RequestParam("/edu/recommend");
        // The contentId argument goes out under the child_id key, not content_id.
        param.put("child_id",contentId);
        new HttpHelper().request(param, callBack,activity);
    }

    @Override
    public void getParentingContent(@NonNull String tabId,String babyId, String pageIndex,HttpBack callBack, XActivity activity) {
        RequestParam param = new RequestParam("/edu/getSortData");
        param.put("sort_id",tabId);
        param.put("child_id",babyId);
        param.put("page",pageIndex);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getRecommendList(HttpBack callBack, XActivity activity) {
        // No keys are added. In JSON mode the body still holds the global block that RequestParam
        // builds from the login state.
        RequestParam param = new RequestParam("/edu/getRecommendList");
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getWikiList(String lastId, HttpBack callBack, XActivity activity) {
        RequestParam param = new RequestParam("/edu/getWikiList");
        // This call pages by cursor, not by page number: lastId goes out unchanged as last_id.
        param.put("last_id", lastId);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getQuestionList(String lastId,HttpBack callBack,XActivity activity) {
        RequestParam param = new RequestParam("/edu/getQuestionList");
        param.put("last_id", lastId);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void timeLimitFreeList(String page, HttpBack callBack, XActivity activity) {
        RequestParam param = new RequestParam("/edu/timeLimitFreeList");
        param.put("page",page);
        new HttpHelper().request(param, callBack,activity);
    }

    @Override
    public void getExpertList(String userId, HttpBack callBack, XActivity activity) {
        RequestParam param = new RequestParam("/edu/getExpertList");
        // userId is sent under last_id, the same cursor key that the other list calls use.
        param.put("last_id", userId);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getQuestionDetail(String questionId, HttpBack callBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/edu/questionDesc");
        param.put("question_id", questionId);
        new HttpHelper().request(param, callBack, mActivity);
    }

    @Override
    public void postQuestionDetailMsg(String objId, HttpBack httpBack, XActivity mActivity) {
        // This path is under /poll rather than /edu or /user, but the request is built the same
        // way, with objId sent as msg_id.
        RequestParam mParam = new RequestParam("/poll/readmsg");
        mParam.put("msg_id",objId);
        new HttpHelper().request(mParam, httpBack,mActivity);
    }
    /**
     * getAskQuestionList, getListenQuestionList, getQuestinMsgList, getAnsweredList and
     * getUnansweredList share one shape. Each sends a single last_id cursor, and they differ only
     * in the /user path they hit.
     */
    @Override
    public void getAskQuestionList(String lastId, HttpBack mHttpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/user/getAskQuestion");
        param.put("last_id", lastId);
        new HttpHelper().request(param, mHttpBack,mActivity);
    }

    @Override
    public void getListenQuestionList(String lastId, HttpBack mHttpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/user/getListenQuestion");
        param.put("last_id", lastId);
        new HttpHelper().request(param, mHttpBack,mActivity);
    }

    @Override
    public void getQuestinMsgList(String lastId, HttpBack mHttpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/user/eduQANoticesList");
        param.put("last_id", lastId);
        new HttpHelper().request(param, mHttpBack,mActivity);
    }

    @Override
    public void getAnsweredList(String lastId, HttpBack mHttpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/user/getAnsweredList");
        param.put("last_id", lastId);
        new HttpHelper().request(param, mHttpBack,mActivity);
    }

    @Override
    public void getUnansweredList(String lastId, HttpBack mHttpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/user/getUnansweredList");
        param.put("last_id", lastId);
        new HttpHelper().request(param, mHttpBack,mActivity);
    }

    @Override
    public void askQuestion(String questionImgs, String imgSize, String expertUid,String questionDesc,HttpBack httpBack,XActivity mActivity) {
        // All four values are single strings passed through unchanged. Any set of images and their
        // sizes has to be encoded into questionImgs and imgSize by the caller before this call.
        RequestParam param = new RequestParam("/edu/askQuestion");
        param.put("question_imgs", questionImgs);
        param.put("img_size", imgSize);
        param.put("expert_uid", expertUid);
        param.put("question_desc", questionDesc);
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void questionZan(String questionId, HttpBack httpBack, XActivity mActivity) {
        // Like and unlike (doLike, doDislike) send the same obj_id key and differ only in the
        // path. Nothing here stops the same request from being sent twice.
        RequestParam param = new RequestParam("/user/doLike");
        param.put("obj_id",questionId);
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void questionCancleZan(String questionId, HttpBack mHttpBack, XActivity mXActivity) {
        RequestParam param = new RequestParam("/user/doDislike");
        param.put("obj_id",questionId);
        new HttpHelper().request(param, mHttpBack,mXActivity);
    }
    @Override
    public void postParentingLisener(String questionId, HttpBack mHttpBack) {
        RequestParam mParam = new RequestParam("/edu/playAnswer");
        mParam.put("question_id",questionId);
       new HttpHelper().request(mParam, mHttpBack,null);
    }

    @Override
    public void getMyPublishArticle(String expertId, String lastId, HttpBack mHttpBack,XActivity mXActivity) {
        RequestParam param = new RequestParam("/user/getMyPublishArticle");
        param.put("expert_uid",expertId);
        param.put("last_id",lastId);
        new HttpHelper().request(param, mHttpBack,mXActivity);
    }

    @Override
    public void getMyQuestionList(String expertUid, String lastId, HttpBack mHttpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/user/getMyQuestionList");
        param.put("expert_uid",expertUid);
        param.put("last_id",lastId);
        new HttpHelper().request(param, mHttpBack,mActivity);
    }

    @Override
    public void postAudioException(String question_id, String voice_url, HttpBack mHttpBack) {
        RequestParam param = new RequestParam("/edu/answerException");
        param.put("question_id",question_id);
        param.put("voice_url",voice_url);
        new HttpHelper().request(param, mHttpBack,null);
    }

    @Override
    public void getWeeklyList(String lastId, HttpBack httpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/edu/recommendHistory");
        // The lastId argument goes out under page_num, not last_id.
        param.put("page_num",lastId);
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void getSearchKeywords(HttpBack httpBack, XActivity mActivity) {
        // This is the same path that searchResult uses. This call sends no keys, while
        // searchResult adds word, type and page_num, so the two requests differ only in their
        // keys.
        RequestParam param = new RequestParam("/search/edu");
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void searchResult(String keywords, String type,String page_num,HttpBack httpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/search/edu");
        param.put("word",keywords);
        param.put("type",type);
        param.put("page_num",page_num);
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void getHotQaList(String lastId, HttpBack httpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/edu/hotQaMoreList");
        param.put("last_id",lastId);
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void getQaOrderInfoPre(String questionId, String price, int type, HttpBack httpBack, XActivity mActivity) {
        RequestParam param;
        // The order path is chosen by type. 1 gives addAuditOrder and any other value, such as 0
        // or 2, gives addAskOrder. Both paths then get the same question_id and price keys.
        if (type == 1){
            param = new RequestParam("/questionOrder/addAuditOrder");
        } else {
            param = new RequestParam("/questionOrder/addAskOrder");
        }
        param.put("question_id",questionId);
        param.put("price",price);
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void getExpertStatus(String mExpertId, HttpBack httpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/edu/beforeQuestion");
        param.put("expert_uid",mExpertId);
        new HttpHelper().request(param, httpBack,mActivity);
    }

    @Override
    public void giveUpAskQuestion(String mExpertId,HttpBack httpBack) {
        RequestParam param = new RequestParam("/edu/giveUpAsk");
        param.put("expert_uid",mExpertId);
        new HttpHelper().request(param,httpBack,null);
    }
}
