/*
 * Wraps the parenting-content and question-and-answer requests so that a screen can start them and
 * get the results back through one listener. Each call takes its arguments, and for some the
 * current baby id from AppContext, and passes them to a ParentNetworkImpl made in the constructor
 * along with a TypedResponseCallback built for the expected model class. On success the payload is
 * cast to that class and sent to the matching ParentingCallback method with "10000" and an empty
 * message. On failure an error toast is shown, and most calls also send the error code, the
 * message and a null payload to that same method. The callback and activity fields are shared by
 * every request: callback is null-checked before each delivery, and the activity's state drives
 * most hasCanceled answers.
 */
package com.bridarex.parenting.presenter;

import android.support.annotation.NonNull;

import com.bridarex.base.AppContext;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.ParentNetworkImpl;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.http.callback.TypedResponseCallback;
import com.quatevex.subscription.modelex.AskQuestionDetail;
import com.bridarex.modelex.CheckExpertStatusInfo;
import com.bridarex.modelex.ExpertInfo;
import com.bridarex.modelex.ExpertList;
import com.bridarex.modelex.KeywordsData;
import com.bridarex.modelex.ParentingFreeQaList;
import com.bridarex.modelex.ParentingHotQaList;
import com.bridarex.modelex.ParentingList;
import com.bridarex.modelex.ParentingMsgList;
import com.bridarex.modelex.ParentingQuestionList;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.modelex.ParentingWikiList;
import com.bridarex.modelex.QaOrderPayInfo;
import com.bridarex.modelex.QuestionDetailInfo;
import com.bridarex.modelex.RecommentParentingInfo;
import com.bridarex.modelex.WeeklyList;
import com.bridarex.raisingchild.model.SearchResultData;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;

public class ParentingIML {

    /**
     * Receives every result. Each method takes the reserved code first, then the message, then any
     * payload, which is null after a failure. Some methods serve more than one request.
     * getListenQuestionListDelegate serves getListenQuestionList, getUnansweredList,
     * getAnsweredList and getMyQuestionList. getWikiListDelegate serves getWikiList and
     * getMyPublishArticle. An implementer must therefore track which request is in flight to tell
     * those replies apart.
     */
    interface ParentingCallback {

        /**
         * Reached only on success, because a failed getRecommenNews shows a toast and never calls
         * back.
         */
        void getRecommenNewsDelegate(String reserved, String msg, RecommentParentingInfo list);
        /**
         * The id is the one passed to getParentingContent, echoed on both success and failure so
         * the receiver can match a reply to its request.
         */
        void getParentingContentDelegate(String reserved, String msg,String id, ParentingList list);
        void getRecommendListDelegate(String reserved, String msg, ParentingRecommendList list);
        void getWikiListDelegate(String reserved, String msg, ParentingWikiList list);
        void getQuestionListDelegate(String reserved, String msg, ParentingQuestionList list);
        void timeLimitFreeListDelegate(String reserved, String msg, ParentingFreeQaList list);
        void getExpertListDelegate(String reserved, String msg, ExpertList list);
        void getQuestionDetailDelegate(String reserved, String msg, QuestionDetailInfo list);
        /**
         * Has no payload parameter, because postQuestionDetailMsg ignores the server's response
         * and reports only the code and message.
         */
        void getPostQuestionDetailDelegate(String reserved, String msg);
        void getAskQuestionListDelegate(String reserved, String msg, ParentingRecommendList list);
        void getListenQuestionListDelegate(String reserved, String msg, ParentingRecommendList list);
        /**
         * Gets back the ExpertInfo passed to getExpertStatus together with the fetched status,
         * which is null after a failure.
         */
        void getExpertStatusDelegate(String reserved, String msg,ExpertInfo expertInfo, CheckExpertStatusInfo checkExpertStatusInfo);
        void getQuestionMsgListDelegate(String reserved, String msg, ParentingMsgList list);
        void askQuestionViewDelegate(String reserved, String msg, AskQuestionDetail data);
        /**
         * Reached only on success. A failed like request stops at the toast.
         */
        void questionZanViewDelegate(String reserved, String msg, Object data);
        /**
         * Reached only on success. A failed cancel request stops at the toast, just as with
         * questionZan.
         */
        void questionCancleZanViewDelegate(String reserved, String msg, Object data);
        void getWeeklyListDelegate(String reserved, String msg, WeeklyList data);
        void getSearchKeywordsDelegate(String reserved, String msg, KeywordsData data);
        void searchResultDelegate(String reserved, String msg, SearchResultData data);
        void getHotQaListDelegate(String reserved, String msg, ParentingHotQaList list);
        void getQaOrderInfoPreDelegate(String reserved, String msg, QaOrderPayInfo list);

    }

    /**
     * The listener for all results. It may be null; each delivery checks it first, so a null
     * listener means replies are dropped after any toast.
     */
    private ParentingCallback callback;
    /**
     * Replaced in the constructor with a new ParentNetworkImpl, so each ParentingIML owns a
     * separate network object and never shares it.
     */
    private SzyProtocolContract.IParentNetwork parentNetwork=null;
    /**
     * Its state decides cancellation: for most requests a null or destroyed activity makes
     * hasCanceled answer true. The fire-and-forget calls ignore it and answer false.
     */
    private XActivity activity;

    /**
     * Neither argument is checked. A null activity makes every request that consults it report
     * itself cancelled from the start, and a null callback silences all delivery.
     */
    public ParentingIML(ParentingCallback callback,XActivity activity){
        parentNetwork = new ParentNetworkImpl();
        this.callback=callback;
        this.activity=activity;
    }

    /**
     * Sends the baby id read from AppContext at the moment of the call, so a baby change made
     * before calling is picked up. The chain assumes getBabyInfo returns an object.
     */
    public void getRecommenNews(){
        // The callback is built with RecommentParentingInfo.class, and onTaskSucc relies on that
        // match when it casts the payload.
        parentNetwork.getRecommenNews(AppContext.getInstance().getBabyInfo().getBabyid(), new TypedResponseCallback(RecommentParentingInfo.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((RecommentParentingInfo) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                // Failures end with the toast alone; getRecommenNewsDelegate is never given an
                // error code.
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                // Answers true once there is no activity or the activity reports isDestoryed.
                return  (activity == null || activity.isDestoryed());
            }

            // A public method of the anonymous class, reachable only through onTaskSucc. The
            // success code is always the literal "10000" and the message is empty.
            public void handleSuccess(RecommentParentingInfo list){
                if(callback!=null){
                    callback.getRecommenNewsDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * The final id is captured by the anonymous callback and handed back with the result, so a
     * screen that loads several ids can tell the replies apart. The type string and the AppContext
     * baby id are sent alongside it unchanged.
     */
    public void getParentingContent(@NonNull final String id ,String type) {
        parentNetwork.getParentingContent(id,AppContext.getInstance().getBabyInfo().getBabyid(),type, new TypedResponseCallback(ParentingList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                // The toast comes first and the delegate second, so the receiver runs after the
                // user has already seen the error text.
                if(callback!=null){
                    // The code is turned into text by concatenation; a code of 500 becomes "500".
                    // The list is null, and the id from the request still comes back.
                    callback.getParentingContentDelegate(error.getCode()+"",error.getMsg(),id,null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingList list){
                if(callback!=null){
                    callback.getParentingContentDelegate("10000","",id,list);
                }
            }
        });
    }

    /**
     * Takes no arguments and sends no baby id or paging value, unlike the other list requests.
     */
    public void getRecommendList(){
        parentNetwork.getRecommendList( new TypedResponseCallback(ParentingRecommendList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingRecommendList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    // The receiver tells failure from success by the code and message, since the
                    // list is null here and "10000" appears only on the success path.
                    callback.getRecommendListDelegate(error.getCode()+"",error.getMsg(),null);
                }
            }

            @Override
            public boolean hasCanceled() {
            return (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingRecommendList list){
                if(callback!=null){
                    callback.getRecommendListDelegate("10000","",list);
                }
            }
        });
    }



    /**
     * The label is forwarded as given. Replies go to getWikiListDelegate, the same method
     * getMyPublishArticle uses.
     */
    public void getWikiList(String label){
        parentNetwork.getWikiList(label, new TypedResponseCallback(ParentingWikiList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingWikiList) reserved);
            }
    
            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                callback.getWikiListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }
    
            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }
    
            public void handleSuccess(ParentingWikiList list){
                if(callback!=null){
                    callback.getWikiListDelegate("10000","",list);
                }
            }
        });
    }
    /**
     * The page is a string passed through untouched; any counting from one page to the next is
     * left to the caller.
     */
    public void getQuestionList(String page){
        parentNetwork.getQuestionList(page, new TypedResponseCallback(ParentingQuestionList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingQuestionList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getQuestionListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingQuestionList list){
                if(callback!=null){
                    callback.getQuestionListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * The type string is forwarded unchanged, and both outcomes go to timeLimitFreeListDelegate.
     */
    public void timeLimitFreeList(String type){
        parentNetwork.timeLimitFreeList(type, new TypedResponseCallback(ParentingFreeQaList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingFreeQaList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.timeLimitFreeListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingFreeQaList list){
                if(callback!=null){
                    callback.timeLimitFreeListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * Paged like getQuestionList: the page string goes out as is and ExpertList comes back.
     */
    public void getExpertList(String page){
        parentNetwork.getExpertList(page, new TypedResponseCallback(ExpertList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ExpertList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getExpertListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ExpertList list){
                if(callback!=null){
                    callback.getExpertListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * The question id is sent as is. On failure getQuestionDetailDelegate gets a null detail after
     * the toast.
     */
    public void getQuestionDetail(String id){
        parentNetwork.getQuestionDetail(id, new TypedResponseCallback(QuestionDetailInfo.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((QuestionDetailInfo) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getQuestionDetailDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(QuestionDetailInfo list){
                if(callback!=null){
                    callback.getQuestionDetailDelegate("10000","",list);
                }
            }
        });
    }
    /**
     * Uses the generic TypedResponseCallback<Object> with Object.class, so the response is
     * accepted without a model class and then ignored. Success and failure both end in
     * getPostQuestionDetailDelegate and differ only in the code and message.
     */
    public void postQuestionDetailMsg(String id){
        parentNetwork.postQuestionDetailMsg(id, new TypedResponseCallback<Object>(Object.class) {
            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getPostQuestionDetailDelegate(error.getCode()+"",error.getMsg());
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            // Overrides onTaskSucc directly with no handleSuccess helper, since there is no typed
            // payload to cast or pass on.
            @Override
            public void onTaskSucc(Object list){
                if(callback!=null){
                    callback.getPostQuestionDetailDelegate("10000","");
                }
            }
        });
    }

    /**
     * Pages through the asked-question list and uses ParentingRecommendList as its model, like the
     * listen, unanswered, answered and my-question requests.
     */
    public void getAskQuestionList(String page){
        parentNetwork.getAskQuestionList(page, new TypedResponseCallback(ParentingRecommendList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingRecommendList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getAskQuestionListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingRecommendList list){
                if(callback!=null){
                    callback.getAskQuestionListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * Replies go to getListenQuestionListDelegate, which the unanswered, answered and my-question
     * requests also use.
     */
    public void getListenQuestionList(String page){
        parentNetwork.getListenQuestionList(page, new TypedResponseCallback(ParentingRecommendList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingRecommendList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getListenQuestionListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingRecommendList list){
                if(callback!=null){
                    callback.getListenQuestionListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * Shares getListenQuestionListDelegate and ParentingRecommendList with getListenQuestionList,
     * so a listener cannot tell this reply from theirs by the method called alone.
     */
    public void getUnansweredList(String page){
        parentNetwork.getUnansweredList(page, new TypedResponseCallback(ParentingRecommendList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingRecommendList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getListenQuestionListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingRecommendList list){
                if(callback!=null){
                    callback.getListenQuestionListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * Same shape as getUnansweredList. Only the network method differs, and replies go to the same
     * shared delegate.
     */
    public void getAnsweredList(String page){
        parentNetwork.getAnsweredList(page, new TypedResponseCallback(ParentingRecommendList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingRecommendList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getListenQuestionListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingRecommendList list){
                if(callback!=null){
                    callback.getListenQuestionListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * expertInfo must not be null, because its expert uid is read before the request goes out; a
     * null throws NullPointerException at once. The parameter is final so that the callback can
     * send it back.
     */
    public void getExpertStatus(final ExpertInfo expertInfo){
        parentNetwork.getExpertStatus(expertInfo.getExpertUid(), new TypedResponseCallback(CheckExpertStatusInfo.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((CheckExpertStatusInfo) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    // The same ExpertInfo returns on failure too, with a null status, so the
                    // receiver still knows which expert the check was for.
                    callback.getExpertStatusDelegate(error.getCode()+"",error.getMsg(),expertInfo,null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(CheckExpertStatusInfo list){
                if(callback!=null){
                    callback.getExpertStatusDelegate("10000","",expertInfo,list);
                }
            }
        });
    }

    /**
     * The id is forwarded as given, and the message list comes back through
     * getQuestionMsgListDelegate.
     */
    public void getQuestinMsgList(String id){
        parentNetwork.getQuestinMsgList(id, new TypedResponseCallback(ParentingMsgList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingMsgList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getQuestionMsgListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingMsgList list){
                if(callback!=null){
                    callback.getQuestionMsgListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * The four strings go to the network layer in the order received. Nothing here checks them, so
     * an empty description or a null image uri is passed on as is.
     */
    public void askQuestion(String every20M, String describe, String babyClassId, String imgUri){
        parentNetwork.askQuestion(every20M, describe, babyClassId, imgUri, new TypedResponseCallback(AskQuestionDetail.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((AskQuestionDetail) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.askQuestionViewDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(AskQuestionDetail list){
                if(callback!=null){
                    // The AskQuestionDetail from the server is handed over unchanged. On failure
                    // the same delegate gets a null detail.
                    callback.askQuestionViewDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * Success hands the untyped response straight to questionZanViewDelegate. Failure only shows a
     * toast, so the delegate hears about successes alone.
     */
    public void questionZan(String id) {
        parentNetwork.questionZan(id, new TypedResponseCallback<Object>(Object.class) {

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return (activity == null || activity.isDestoryed());
            }

            @Override
            public void onTaskSucc(Object list) {
                if(callback!=null){
                    callback.questionZanViewDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * Mirrors questionZan: success calls questionCancleZanViewDelegate with the raw response, and
     * failure only shows a toast.
     */
    public void questionCancleZan(String id){
        parentNetwork.questionCancleZan(id, new TypedResponseCallback<Object>(Object.class) {

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return (activity == null || activity.isDestoryed());
            }

            @Override
            public void onTaskSucc(Object list) {
                if(callback!=null){
                    callback.questionCancleZanViewDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * Fire-and-forget: both result hooks are empty and hasCanceled is always false. The request is
     * therefore not tied to the activity, and its outcome never reaches the listener or a toast.
     */
    public void postParentingListener(String articleId){
        // Sends only when parentNetwork is non-null; otherwise the call does nothing.
        if (parentNetwork != null) {
            parentNetwork.postParentingLisener(articleId, new TypedResponseCallback<Object>(Object.class) {
                @Override
                public void onTaskSucc(Object list) {
                }

                @Override
                public void onTaskError(ApiError error) {
                }

                @Override
                public boolean hasCanceled() {
                return false;
                }

            });
        }
    }

    /**
     * Sends a record id and an error text. The error hook is empty and hasCanceled is false, so
     * neither outcome reaches the screen.
     */
    public void postAudioException(String recordId,String e){
        if(parentNetwork!=null){
            parentNetwork.postAudioException(recordId, e, new TypedResponseCallback<Object>(Object.class) {

                @Override
                public void onTaskError(ApiError error) {

                }

                @Override
                public boolean hasCanceled() {
                return false;
                }
            });
        }
    }

    /**
     * 我发布的文章列表
     */
    public void getMyPublishArticle(String userId,String type){
        // Reuses ParentingWikiList as the model and getWikiListDelegate as the receiver, so its
        // replies look the same to the listener as getWikiList's. userId and type are sent
        // unchanged.
        parentNetwork.getMyPublishArticle(userId, type, new TypedResponseCallback(ParentingWikiList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingWikiList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getWikiListDelegate(error.getCode()+"",error.getMsg(),null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingWikiList list){
                if(callback!=null){
                    callback.getWikiListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * 我的提问和我的回答
     */
    public void getMyQuestionList(String userId,String type){
        // Reuses ParentingRecommendList and reports through getListenQuestionListDelegate. userId
        // and type are forwarded unchanged.
        parentNetwork.getMyQuestionList(userId,type, new TypedResponseCallback(ParentingRecommendList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingRecommendList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getListenQuestionListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingRecommendList list){
                if(callback!=null){
                    callback.getListenQuestionListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * 每周必收
     */
    public void getWeeklyList(String babyClassId){
        // The class id is sent as given, and the outcome goes to getWeeklyListDelegate after any
        // toast.
        parentNetwork.getWeeklyList(babyClassId, new TypedResponseCallback(WeeklyList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((WeeklyList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getWeeklyListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(WeeklyList list){
                if(callback!=null){
                    callback.getWeeklyListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * 搜索关键字列表
     */
    void getSearchKeywords(){
        // Package-private, like searchResult, so only classes in this package can start a keyword
        // lookup. It takes no arguments.
        parentNetwork.getSearchKeywords(new TypedResponseCallback(KeywordsData.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((KeywordsData) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getSearchKeywordsDelegate(error.getCode()+"",error.getMsg(),null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(KeywordsData data){
                if(callback!=null){
                    callback.getSearchKeywordsDelegate("10000","",data);
                }
            }
        });
    }
    /**
     * 搜索列表数据
     */
    void searchResult(String relationId,String pageNo,String method){
        // relationId, pageNo and method go out unchanged, and replies come back as
        // SearchResultData through searchResultDelegate.
        parentNetwork.searchResult(relationId, pageNo, method, new TypedResponseCallback(SearchResultData.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((SearchResultData) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.searchResultDelegate(error.getCode()+"",error.getMsg(),null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(SearchResultData data){
                if(callback!=null){
                    callback.searchResultDelegate("10000","",data);
                }
            }
        });
    }

    /**
     * 获取热门问答集
     */
    public void getHotQaList(String limit){
        // The limit is a string forwarded as is, so any cap on the count is applied by the network
        // layer or the server.
        parentNetwork.getHotQaList(limit, new TypedResponseCallback(ParentingHotQaList.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((ParentingHotQaList) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getHotQaListDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(ParentingHotQaList list){
                if(callback!=null){
                    callback.getHotQaListDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * valuation is the only int argument in this class and is sent without checks, alongside the
     * two kind strings.
     */
    public void getQaOrderInfoPre(String useKind,String roleKind,int valuation){
        parentNetwork.getQaOrderInfoPre(useKind, roleKind, valuation, new TypedResponseCallback(QaOrderPayInfo.class) {
            @Override
            public void onTaskSucc(Object reserved) {
                handleSuccess((QaOrderPayInfo) reserved);
            }

            @Override
            public void onTaskError(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMsg());
                if(callback!=null){
                    callback.getQaOrderInfoPreDelegate(error.getCode()+"",error.getMsg(),null);
                 }
            }

            @Override
            public boolean hasCanceled() {
                return  (activity == null || activity.isDestoryed());
            }

            public void handleSuccess(QaOrderPayInfo list){
                if(callback!=null){
                    callback.getQaOrderInfoPreDelegate("10000","",list);
                }
            }
        });
    }

    /**
     * 放弃问答
     */
    public void giveUpAskQuestion(String qid){
        // Like the other fire-and-forget calls, the error hook is empty and hasCanceled is false.
        // Nothing in this callback reports to the listener or shows a toast.
        parentNetwork.giveUpAskQuestion(qid, new TypedResponseCallback<Object>(Object.class) {
            @Override
            public void onTaskError(ApiError error) {

            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

        });
    }

}
