/*
 * Each method maps one parenting or Q&A call to a server path: it builds a RequestParam, copies
 * its arguments in under the server's field names, and hands it with the callback to
 * HttpManager.requestOnUiThread. No state is kept, so calls are independent and may run in any
 * order. Lists page in two ways: most pass a last_id cursor, while getParentingContent,
 * timeLimitFreeList, getWeeklyList and searchResult pass a page or page_num value. Arguments are
 * sent as given, with no local checks on null or format.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.subscription.http.RequestParam;

/**
 * The parenting content and Q&A requests for callers that take the answer on a RequestCallback
 * (parenting ParentingIML); the same paths and fields as ParentNetwork sends for HttpBack.
 */
public class ParentNetworkImpl implements SzyProtocolContract.IParentNetwork {

    @Override
    public void getRecommenNews(String childId, RequestCallback callback) {
        // The child id is the only field sent.
        RequestParam requestParam = new RequestParam("/edu/recommend");
        requestParam.put("child_id", childId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getParentingContent(@NonNull String tabId, String childId, String pageindex, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/edu/getSortData");
        // The tab id travels as sort_id and the page index as page, both as strings.
        requestParam.put("sort_id", tabId);
        requestParam.put("child_id", childId);
        requestParam.put("page", pageindex);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getRecommendList(RequestCallback callback) {
        // Sends no fields, unlike getRecommenNews, which carries a child id.
        RequestParam requestParam = new RequestParam("/edu/getRecommendList");
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getWikiList(String lastId, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/edu/getWikiList");
        // lastId is the cursor for the next page and is sent unchanged.
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getQuestionList(String lastId, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/edu/getQuestionList");
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void timeLimitFreeList(String page, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/edu/timeLimitFreeList");
        // Pages by page, not by last_id.
        requestParam.put("page", page);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getExpertList(String lastId, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/edu/getExpertList");
        // The expert list pages by last_id and sends no other fields.
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getQuestionDetail(String questionId, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/edu/questionDesc");
        requestParam.put("question_id", questionId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void postQuestionDetailMsg(String questionId, RequestCallback callback) {
        RequestParam mParam = new RequestParam("/poll/readmsg");
        // The question id is sent under msg_id, to a path outside /edu.
        mParam.put("msg_id", questionId);
        HttpManager.requestOnUiThread(mParam, callback);
    }

    @Override
    public void getAskQuestionList(String lastId, RequestCallback callback) {
        // The ask, listen, notice, answered and unanswered lists share one shape: a /user path and
        // a last_id cursor.
        RequestParam requestParam = new RequestParam("/user/getAskQuestion");
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getListenQuestionList(String lastId, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/user/getListenQuestion");
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getQuestinMsgList(String lastId, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/user/eduQANoticesList");
        // Notices use their own path, eduQANoticesList, with the same cursor field.
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getAnsweredList(String lastId, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/user/getAnsweredList");
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getUnansweredList(String lastId, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/user/getUnansweredList");
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void askQuestion(String strPic, String strSize, String expertId, String content, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/edu/askQuestion");
        // The images and their sizes arrive as single prepared strings, and this method sends them
        // unchanged.
        requestParam.put("question_imgs", strPic);
        requestParam.put("img_size", strSize);
        requestParam.put("expert_uid", expertId);
        requestParam.put("question_desc", content);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void questionZan(String questionId, RequestCallback callback) {
        RequestParam param = new RequestParam("/user/doLike");
        // Like and unlike differ only in path; both send the question id as obj_id.
        param.put("obj_id", questionId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void questionCancleZan(String questionId, RequestCallback callback) {
        RequestParam param = new RequestParam("/user/doDislike");
        param.put("obj_id", questionId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void postParentingLisener(String questionId, RequestCallback callback) {
        RequestParam mParam = new RequestParam("/edu/playAnswer");
        // Sends only the question id.
        mParam.put("question_id", questionId);
        HttpManager.requestOnUiThread(mParam, callback);
    }

    @Override
    public void getMyPublishArticle(String expertId, String lastId, RequestCallback callback) {
        // Both expert lists send the expert uid together with the last_id cursor.
        RequestParam requestParam = new RequestParam("/user/getMyPublishArticle");
        requestParam.put("expert_uid", expertId);
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getMyQuestionList(String expertId, String lastId, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/user/getMyQuestionList");
        requestParam.put("expert_uid", expertId);
        requestParam.put("last_id", lastId);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void postAudioException(String questionId, String voiceUrl, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/edu/answerException");
        requestParam.put("question_id", questionId);
        // The voice address goes with the question id, both as unchecked strings.
        requestParam.put("voice_url", voiceUrl);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getWeeklyList(String pageNum, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/edu/recommendHistory");
        // Pages by page_num, not by a cursor.
        requestParam.put("page_num", pageNum);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getSearchKeywords(RequestCallback callback) {
        // Uses the same path as searchResult but with no fields, so the two calls differ only by
        // the word, type and page_num that searchResult adds.
        RequestParam requestParam = new RequestParam("/search/edu");
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void searchResult(String keyword, String type, String pageNum, RequestCallback callback) {
        RequestParam requestParam = new RequestParam("/search/edu");
        requestParam.put("word", keyword);
        // type is passed through as a string, with no check.
        requestParam.put("type", type);
        requestParam.put("page_num", pageNum);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getHotQaList(String lastId, RequestCallback callback) {
        RequestParam param = new RequestParam("/edu/hotQaMoreList");
        // The hot list pages by last_id, like the wiki and question lists.
        param.put("last_id", lastId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void getQaOrderInfoPre(String questionId, String price, int type, RequestCallback callback) {
        // Always replaced by one of the branches below, so it is never null when used.
        RequestParam requestParam = null;
        // type picks the order path: 1 gives addAuditOrder, and any other value, 0 or 2 included,
        // gives addAskOrder. Both then carry the same question_id and price.
        if (type == 1) {
            requestParam = new RequestParam("/questionOrder/addAuditOrder");
        } else {
            requestParam = new RequestParam("/questionOrder/addAskOrder");
        }
        requestParam.put("question_id", questionId);
        requestParam.put("price", price);
        HttpManager.requestOnUiThread(requestParam, callback);
    }

    @Override
    public void getExpertStatus(String expertId, RequestCallback callback) {
        // getExpertStatus and giveUpAskQuestion send the same single field, expert_uid, to
        // different paths.
        RequestParam param = new RequestParam("/edu/beforeQuestion");
        param.put("expert_uid", expertId);
        HttpManager.requestOnUiThread(param, callback);
    }

    @Override
    public void giveUpAskQuestion(String expertId, RequestCallback callback) {
        RequestParam param = new RequestParam("/edu/giveUpAsk");
        param.put("expert_uid", expertId);
        HttpManager.requestOnUiThread(param, callback);
    }
}
