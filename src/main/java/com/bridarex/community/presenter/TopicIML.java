/*
 * Wraps the topic network calls for one screen and turns each response into a call on a
 * TopicCallback. Each method starts one request with an anonymous TypedResponseCallback that
 * parses into the expected model class. Success forwards the model with state code "10000" and an
 * empty message. Failure shows the error text as a toast, and for the recommend, before-post and
 * post loads it also forwards the error code and message. All callbacks share the activity field
 * to report themselves canceled once the screen is gone.
 */
package com.bridarex.community.presenter;

import android.support.annotation.NonNull;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.SzyTopicNetwork;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.http.callback.TypedResponseCallback;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.modelex.TopicIndexList;
import com.bridarex.modelex.TopicList;
import com.bridarex.modelex.TopicPostes;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;

public class TopicIML {

    /**
     * Read only by the hasCanceled checks; a null activity makes every request report itself
     * canceled.
     */
    private XActivity activity;
    private SzyProtocolContract.ITopicNetwork network;
    /**
     * May be null; each path that calls it checks it first.
     */
    private TopicCallback callback;

    public TopicIML(TopicCallback paramCallback, XActivity paramActivity){
        this.network = null;
        this.callback = paramCallback;
        this.activity = paramActivity;
        this.network = new SzyTopicNetwork();
    }

    /**
     * Sends the follow request for the given id; on success only the state code reaches the
     * callback, with no model.
     */
    public void followTopic(@NonNull String feedinfoId) {
        network.followTopic(feedinfoId, new TypedResponseCallback<Object>(Object.class){

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
            }

            @Override
            public void onTaskSucc(Object analyticFactory) {
                if (null != callback){
                    callback.followTopicDelegate("10000","");
                }
            }

            // Reports the request canceled when the activity is missing or destroyed, for example
            // after the user leaves the screen mid-request.
            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Same flow as followTopic, ending in unfollowTopicDelegate.
     */
    public void unfollowTopic(@NonNull String feedinfoId) {
        network.unfollowTopic(feedinfoId, new TypedResponseCallback<Object>(Object.class) {
            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
            }

            @Override
            public void onTaskSucc(Object analyticFactory) {
                if (null != callback){
                    callback.unfollowTopicDelegate("10000","");
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Loads a page of recommended topics after lastId and forwards the TopicIndexList, or null on
     * failure.
     */
    public void loadRecommendTopics(@NonNull String lastId) {

        network.getRecommendTopics(lastId, new TypedResponseCallback<TopicIndexList>(TopicIndexList.class) {
            @Override
            public void onTaskSucc(TopicIndexList analyticFactory) {
                handleResult(analyticFactory);
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (null != callback){
                    // The numeric error code becomes text through string concatenation, so a code
                    // of 500 arrives as "500".
                    callback.getRecommendTopicsDelegate(error.getCode() + "",error.getMessage(),null);
                }
            }

            // A plain helper, not part of the callback type, that onTaskSucc delegates to.
            public void handleResult(TopicIndexList recommendTopicsList) {
                if (null != callback){
                    callback.getRecommendTopicsDelegate("10000","",recommendTopicsList);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Loads the before-post topic list; unlike the other loads it takes no cursor argument.
     */
    public void loadTopicBeforePost() {

        network.getTopicBeforePost(new TypedResponseCallback<TopicBeforePostList>(TopicBeforePostList.class) {
            @Override
            public void onTaskSucc(TopicBeforePostList analyticFactory) {
                handleResult(analyticFactory);
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (null != callback){
                    callback.getTopicBeforePostDelegate(error.getCode() + "",error.getMessage(),null);
                }
            }

            public void handleResult(TopicBeforePostList model) {
                if (null != callback){
                    callback.getTopicBeforePostDelegate("10000","",model);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Loads a page of posts for topicId after lastId.
     */
    public void loadTopicPostes(@NonNull String topicId, @NonNull String lastId) {

        network.getTopicPostes(topicId, lastId, new TypedResponseCallback<TopicPostes>(TopicPostes.class) {
            @Override
            public void onTaskSucc(TopicPostes analyticFactory) {
                handleResult(analyticFactory);
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (null != callback){
                    // On failure an empty TopicPostes is passed instead of null, unlike the other
                    // loads.
                    callback.getGuessTopicsDelegate(error.getCode() + "",error.getMessage(),new TopicPostes());
                }
            }

            public void handleResult(TopicPostes model) {
                if (null != callback){
                    // Overload resolution picks the TopicPostes form of getGuessTopicsDelegate,
                    // because model is a TopicPostes.
                    callback.getGuessTopicsDelegate("10000","",model);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Loads guess-you-like topics after lastId.
     */
    public void loadGuessTopics(@NonNull String lastId) {

        network.getGuessTopics(lastId, new TypedResponseCallback<TopicList>(TopicList.class) {
            @Override
            public void onTaskSucc(TopicList analyticFactory) {
                handleResult(analyticFactory);
            }

            @Override
            public void onTaskFail(ApiError error) {
                // Failure only shows the toast; the callback is not called.
                HttpResponseHelper.showErrorToast(error.getMessage());
            }

            public void handleResult(TopicList model) {
                if (null != callback){
                    // Here the TopicList overload of getGuessTopicsDelegate is chosen.
                    callback.getGuessTopicsDelegate("10000","",model);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Package-private receiver of results; its two getGuessTopicsDelegate methods differ only in
     * model type, one for guessed topics and one for a topic's posts.
     */
    interface TopicCallback{
        /**
         * 关注话题回调
         * @param stateCode
         * @param stateMsg
         */
        void followTopicDelegate(String stateCode, String stateMsg);

        /**
         * 取消话题回调
         * @param stateCode
         * @param stateMsg
         */
        void unfollowTopicDelegate(String stateCode, String stateMsg);

        /**
         * 加载推荐话题回调
         * @param stateCode
         * @param stateMsg
         * @param recommendTopicsList
         */
        void getRecommendTopicsDelegate(String stateCode, String stateMsg, TopicIndexList recommendTopicsList);


        /**
         * 加载猜你喜欢回调
         * @param stateCode
         * @param stateMsg
         * @param model
         */
        void getGuessTopicsDelegate(String stateCode, String stateMsg, TopicList model);

        /**
         * 加载话题帖子回调
         * @param stateCode
         * @param stateMsg
         * @param model
         */
        void getGuessTopicsDelegate(String stateCode, String stateMsg, TopicPostes model);

        /**
         * 加载话题前回调
         * @param stateCode
         * @param stateMsg
         * @param model
         */
        void getTopicBeforePostDelegate(String stateCode, String stateMsg, TopicBeforePostList model);

    }
}
