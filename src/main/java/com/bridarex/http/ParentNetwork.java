/*
 * Wraps the app's parenting and question-and-answer server calls, one public method per request.
 * Each method follows the same steps: it builds a RequestParam with a fixed path, puts the
 * caller's values under string keys, creates a new HttpHelper and passes the param, the HttpBack
 * and an XActivity to its request method. The class keeps no fields, so methods share no state and
 * can be called in any order. The outcome goes to whatever HttpBack the caller supplies, and three
 * methods pass null in place of an activity.
 */
package com.bridarex.http;

import com.quatevex.subscription.http.RequestParam;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class ParentNetwork {

    /**
     * The paging value goes out unchanged as a string under "page". A fresh HttpHelper is made on
     * every call, so nothing carries over between pages.
     */
    public void getMediaInfos(String contentId, String page, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/playList");
        requestParam.put("content_id", contentId);
        requestParam.put("page", page);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void playRecord(String contentId, String resourceId, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/playRecord");
        requestParam.put("content_id", contentId);
        requestParam.put("resource_id", resourceId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }


    public void getRecommenNews(String childId, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/recommend");
        requestParam.put("child_id", childId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getParentingContent(@NonNull String tabId, String childId, String pageindex, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/getSortData");
        requestParam.put("sort_id", tabId);
        requestParam.put("child_id", childId);
        requestParam.put("page", pageindex);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    /**
     * This and getSearchKeywords are the only requests here that add no parameters, so the path
     * alone selects the data.
     */
    public void getRecommendList(HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/getRecommendList");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    /**
     * getWikiList, getQuestionList and getExpertList all page by the "last_id" key and pass the
     * caller's cursor string through as is.
     */
    public void getWikiList(String mLastId, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/getWikiList");
        requestParam.put("last_id", mLastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getQuestionList(String mLastId, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/getQuestionList");
        requestParam.put("last_id", mLastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    /**
     * Unlike the neighbouring list calls, the cursor argument is sent under "page" rather than
     * "last_id", so callers must give a page value here, not an item id.
     */
    public void timeLimitFreeList(String mLastId, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/timeLimitFreeList");
        requestParam.put("page", mLastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getExpertList(String mLastId, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/getExpertList");
        requestParam.put("last_id", mLastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getQuestionDetail(String mQuestionId, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/questionDesc");
        requestParam.put("question_id", mQuestionId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    /**
     * The question id is sent under the key "msg_id" to "/poll/readmsg", so the server reads
     * whatever id is passed here as a message id.
     */
    public void postQuestionDetailMsg(String mQuestionId, HttpBack mHttpBack, XActivity mXActivity) {
        RequestParam mParam = new RequestParam("/poll/readmsg");
        mParam.put("msg_id", mQuestionId);
        HttpHelper helper = new HttpHelper();
        helper.request(mParam, mHttpBack, mXActivity);
    }

    /**
     * The four /user/ list methods below share one shape: the mPronum argument goes under
     * "last_id", and only the path differs.
     */
    public void getAskQuestionList(String mPronum, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/user/getAskQuestion");
        requestParam.put("last_id", mPronum);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getListenQuestionList(String mPronum, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/user/getListenQuestion");
        requestParam.put("last_id", mPronum);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getQuestinMsgList(String mPronum, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/user/eduQANoticesList");
        requestParam.put("last_id", mPronum);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getAnsweredList(String mPronum, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/user/getAnsweredList");
        requestParam.put("last_id", mPronum);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getUnansweredList(String mPronum, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/user/getUnansweredList");
        requestParam.put("last_id", mPronum);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    /**
     * Images and their sizes travel as two single strings. This method does not build or check
     * them, so the caller must format both as the server expects.
     */
    public void askQuestion(String strPic, String strSize, String mExpertId, String mEditContent, HttpBack mHttpBack, XActivity mXActivity) {
        RequestParam requestParam = new RequestParam("/edu/askQuestion");
        requestParam.put("question_imgs", strPic);
        requestParam.put("img_size", strSize);
        requestParam.put("expert_uid", mExpertId);
        requestParam.put("question_desc", mEditContent);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack, mXActivity);
    }

    /**
     * questionZan and questionCancleZan differ only in path, doLike versus doDislike. Both send
     * the id under "obj_id".
     */
    public void questionZan(String mQuestionId, HttpBack mHttpBack, XActivity mXActivity) {
        RequestParam param = new RequestParam("/user/doLike");
        param.put("obj_id", mQuestionId);
        HttpHelper helper = new HttpHelper();
        helper.request(param, mHttpBack, mXActivity);
    }

    public void questionCancleZan(String mQuestionId, HttpBack mHttpBack, XActivity mXActivity) {
        RequestParam param = new RequestParam("/user/doDislike");
        param.put("obj_id", mQuestionId);
        HttpHelper helper = new HttpHelper();
        helper.request(param, mHttpBack, mXActivity);
    }

    /**
     * Passes null where most methods pass an activity, so the request is tied to no XActivity and
     * the caller hears back only through the HttpBack.
     */
    public void postParentingLisener(String questionId, HttpBack mHttpBack) {
        RequestParam mParam = new RequestParam("/edu/playAnswer");
        mParam.put("question_id", questionId);
        HttpHelper helper = new HttpHelper();
        helper.request(mParam, mHttpBack, null);
    }

    /**
     * This method and getMyQuestionList both page by "last_id" and are scoped to one expert
     * through "expert_uid".
     */
    public void getMyPublishArticle(String mExpertId, String mLastId, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/user/getMyPublishArticle");
        requestParam.put("expert_uid", mExpertId);
        requestParam.put("last_id", mLastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    public void getMyQuestionList(String mExpertId, String mLastId, HttpBack callBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/user/getMyQuestionList");
        requestParam.put("expert_uid", mExpertId);
        requestParam.put("last_id", mLastId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }

    /**
     * This is another request sent without an activity. The msgId argument goes out under
     * "question_id", together with the voice URL.
     */
    public void postAudioException(String msgId, String mServerUrl, HttpBack mHttpBack) {
        RequestParam requestParam = new RequestParam("/edu/answerException");
        requestParam.put("question_id", msgId);
        requestParam.put("voice_url", mServerUrl);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack, null);
    }

    /**
     * The cursor argument is sent under "page_num".
     */
    public void getWeeklyList(final String mLastId, HttpBack httpBack, XActivity mActivity) {
        RequestParam requestParam = new RequestParam("/edu/recommendHistory");
        requestParam.put("page_num", mLastId);
        HttpHelper helper = new HttpHelper();
        helper.request(requestParam, httpBack, mActivity);
    }

    /**
     * Shares the "/search/edu" path with searchResult. The lack of word, type and page_num is all
     * that tells the two requests apart.
     */
    public void getSearchKeywords(HttpBack httpBack, XActivity mActivity) {
        RequestParam requestParam = new RequestParam("/search/edu");
        HttpHelper helper = new HttpHelper();
        helper.request(requestParam, httpBack, mActivity);
    }

    /**
     * Example: searchResult("sleep", "1", "2", ...) sends word=sleep, type=1 and page_num=2 to the
     * same path that getSearchKeywords hits with no parameters.
     */
    public void searchResult(String mKeyword, String type, String pagenum, HttpBack httpBack, XActivity mActivity) {
        RequestParam requestParam = new RequestParam("/search/edu");
        requestParam.put("word", mKeyword);
        requestParam.put("type", type);
        requestParam.put("page_num", pagenum);
        HttpHelper helper = new HttpHelper();
        helper.request(requestParam, httpBack, mActivity);
    }

    /**
     * Although the argument is named page, its value goes under "last_id".
     */
    public void getHotQaList(String page, HttpBack httpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/edu/hotQaMoreList");
        param.put("last_id", page);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, mActivity);
    }

    /**
     * type picks the path: 1 posts to addAuditOrder, and any other value (0, 2, -1) posts to
     * addAskOrder. question_id and price are sent the same way in both cases.
     */
    public void getQaOrderInfoPre(String questionId, String price, int type, HttpBack httpBack, XActivity mActivity) {
        // Starts as null, but both branches assign it, so the puts below always get a built param.
        RequestParam requestParam = null;
        if (type == 1) {
            requestParam = new RequestParam("/questionOrder/addAuditOrder");
        } else {
            requestParam = new RequestParam("/questionOrder/addAskOrder");
        }
        requestParam.put("question_id", questionId);
        requestParam.put("price", price);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }

    public void getExpertStatus(String mExpertId, HttpBack httpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/edu/beforeQuestion");
        param.put("expert_uid", mExpertId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, mActivity);
    }

    /**
     * Sent without an activity, like postParentingLisener and postAudioException.
     */
    public void giveUpAskQuestion(String mExpertId, HttpBack httpBack) {
        RequestParam param = new RequestParam("/edu/giveUpAsk");
        param.put("expert_uid", mExpertId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, httpBack, null);
    }
}
