package com.bridarex.community.presenter;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.FeedNetWorkImpl;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.http.callback.TypedResponseCallback;
import com.bridarex.modelex.FeedList;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;

/**
 * Runs user-feed requests and hands the results to FeedCallback. Success always reports code
 * "10000" with an empty message.
 */
public class FeedIML {

    private XActivity activity;
    private SzyProtocolContract.IFeedNetWork feedNetWork = null;

    private FeedCallback callback;

    public FeedIML(FeedCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        // Each instance creates its own FeedNetWorkImpl.
        feedNetWork = new FeedNetWorkImpl();

    }

    /**
     * On failure, the error tip and the delegate call both happen only when a callback is set. The
     * delegate then gets the error code as a string, the message and a null list.
     */
    public void getUserFeed(String uid, String feedId) {
        feedNetWork.getUserFeed(uid, feedId, new TypedResponseCallback<FeedList>(FeedList.class) {

            @Override
            public void onTaskSucc(FeedList apiResponse) {
                notifyUserFeed(apiResponse);
            }

            public void notifyUserFeed(FeedList feedList) {
                if (null != callback) {
                    callback.getUserFeedDelegate(String.valueOf("10000"), "", feedList);
                }
            }

            @Override
            public void onTaskFail(ApiError error) {
                if (null != callback) {
                    HttpResponseHelper.showErrorToast(error.getMsg());
                    callback.getUserFeedDelegate(String.valueOf(error.getCode()), error.getMsg(), null);
                }
            }

            // Reports the request as canceled once the activity is null or destroyed.
            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Same flow as getUserFeed, but results go to getUserReplyFeedDelegate.
     */
    public void getUserReplyFeed(String uid, String feedId) {
        feedNetWork.getUserReplyFeed(uid, feedId, new TypedResponseCallback<FeedList>(FeedList.class) {

            @Override
            public void onTaskSucc(FeedList apiResponse) {
                notifyUserFeed(apiResponse);
            }

            public void notifyUserFeed(FeedList feedList) {
                if (null != callback) {
                    callback.getUserReplyFeedDelegate(String.valueOf("10000"), "", feedList);
                }
            }

            @Override
            public void onTaskFail(ApiError error) {
                if (null != callback) {
                    HttpResponseHelper.showErrorToast(error.getMsg());
                    callback.getUserReplyFeedDelegate(String.valueOf(error.getCode()), error.getMsg(), null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });

    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface FeedCallback {
        void getUserFeedDelegate(String code, String msg, FeedList feedList);

        void getUserReplyFeedDelegate(String code, String msg, FeedList feedList);
    }


}
