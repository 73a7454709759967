/*
 * Runs the feed network requests and hands each result to a FeedCallback as a code, a message and,
 * where one is due, a FeedList. Success is reported with code "10000" and an empty message. On
 * failure, when a callback is set, the error message is shown as a toast and the error's code and
 * message are reported, with a null list where a list is due. getFeedNews and getFindDatas answer
 * through getFeedNewsDelegate, and getFeedNext through getFeedNextDelegate, by way of
 * FeedListCallback. Each request counts as canceled once the activity is null or destroyed.
 */
package com.bridarex.community.presenter;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.FeedNetWorkImpl;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.http.callback.TypedResponseCallback;
import com.bridarex.modelex.FeedList;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;

public class FeedIML {

    /**
     * Used only by the hasCanceled checks; a null activity makes every request count as canceled.
     */
    private XActivity activity;
    private SzyProtocolContract.IFeedNetWork feedNetWork = null;

    /**
     * May be null; every result path checks it and then drops the result, and no toast is shown
     * either.
     */
    private FeedCallback callback;

    public FeedIML(FeedCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        // Each FeedIML builds its own FeedNetWorkImpl, and all requests from this instance share
        // it.
        feedNetWork = new FeedNetWorkImpl();

    }

    public void getUserFeed(String uid, String lastId) {
        feedNetWork.getUserFeed(uid, lastId, new TypedResponseCallback<FeedList>(FeedList.class) {

            @Override
            public void onTaskSucc(FeedList apiResponse) {
                notifyUserFeed(apiResponse);
            }

            public void notifyUserFeed(FeedList feedList) {
                if (null != callback) {
                    // String.valueOf on a String literal returns that literal, so the code passed
                    // is "10000".
                    callback.getUserFeedDelegate(String.valueOf("10000"), "", feedList);
                }
            }

            @Override
            public void onTaskFail(ApiError error) {
                if (null != callback) {
                    // The toast is shown only when a callback is set, just before the failure is
                    // passed on with a null list.
                    HttpResponseHelper.showErrorToast(error.getMsg());
                    callback.getUserFeedDelegate(String.valueOf(error.getCode()), error.getMsg(), null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * page is a String and is sent as given; results come back through getUserReplyFeedDelegate,
     * not getUserFeedDelegate.
     */
    public void getUserReplyFeed(String uid, String page) {
        feedNetWork.getUserReplyFeed(uid, page, new TypedResponseCallback<FeedList>(FeedList.class) {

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
     * First page of the feed (after latestId). Results go to getFeedNewsDelegate, as for
     * getUserFeed.
     */
    public void getFeedNews(String uid, String latestId) {
        feedNetWork.getFeedNews(uid, latestId, new FeedListCallback(true));
    }

    /**
     * The discover feed ("/feeds/find") that the list screen refreshes with; it answers as the
     * first page does.
     */
    public void getFindDatas(String uid, String latestId) {
        feedNetWork.getFindDatas(uid, latestId, new FeedListCallback(true));
    }

    public void getFeedNext(String uid, String lastId) {
        // false makes FeedListCallback report through getFeedNextDelegate, so next pages never
        // reach the first-page handler.
        feedNetWork.getFeedNext(uid, lastId, new FeedListCallback(false));
    }

    /**
     * The response is parsed only as Object and ignored; success reports "10000" with an empty
     * message and no payload.
     */
    public void noScanThisPerson(String uid) {
        feedNetWork.noScanThisPerson(uid, new TypedResponseCallback<Object>(Object.class) {
            @Override
            public void onTaskSucc(Object apiResponse) {
                if (null != callback) {
                    callback.noScanThisPersonDelegate("10000", "");
                }
            }

            @Override
            public void onTaskFail(ApiError error) {
                if (null != callback) {
                    HttpResponseHelper.showErrorToast(error.getMsg());
                    callback.noScanThisPersonDelegate(String.valueOf(error.getCode()), error.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * objId and objType are forwarded unchanged; as in noScanThisPerson, the response body is
     * ignored and only the outcome is reported.
     */
    public void disinterest(String objId, String objType) {
        feedNetWork.disinterest(objId, objType, new TypedResponseCallback<Object>(Object.class) {
            @Override
            public void onTaskSucc(Object apiResponse) {
                if (null != callback) {
                    callback.disinterestDelegate("10000", "");
                }
            }

            @Override
            public void onTaskFail(ApiError error) {
                if (null != callback) {
                    HttpResponseHelper.showErrorToast(error.getMsg());
                    callback.disinterestDelegate(String.valueOf(error.getCode()), error.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });
    }

    /**
     * Hands a feed page to getFeedNewsDelegate (first page) or getFeedNextDelegate (next page).
     */
    private class FeedListCallback extends TypedResponseCallback<FeedList> {
        /**
         * Fixed at construction: true for getFeedNews and getFindDatas, false for getFeedNext.
         */
        private final boolean firstPage;

        FeedListCallback(boolean firstPage) {
            super(FeedList.class);
            this.firstPage = firstPage;
        }

        @Override
        public void onTaskSucc(FeedList feedList) {
            deliver("10000", "", feedList);
        }

        @Override
        public void onTaskFail(ApiError error) {
            if (null != callback) {
                // The toast is guarded by the callback check, but deliver is called regardless;
                // deliver repeats the check, so a missing callback still means nothing is
                // reported.
                HttpResponseHelper.showErrorToast(error.getMsg());
            }
            // String.valueOf turns the int code into a String, matching the "10000" form used on
            // success.
            deliver(String.valueOf(error.getCode()), error.getMsg(), null);
        }

        private void deliver(String code, String msg, FeedList feedList) {
            if (null == callback) {
                return;
            }
            if (firstPage) {
                callback.getFeedNewsDelegate(code, msg, feedList);
            } else {
                callback.getFeedNextDelegate(code, msg, feedList);
            }
        }

        @Override
        public boolean hasCanceled() {
            // Uses the same cancellation rule as the anonymous callbacks above.
            return activity == null || activity.isDestoryed();
        }
    }

    /**
     * Package-private, so only types in this package can receive FeedIML results. On failure, each
     * FeedList argument is null and code holds the error's code.
     */
    interface FeedCallback {
        void getFeedNewsDelegate(String code, String msg, FeedList feedList);

        void getFeedNextDelegate(String code, String msg, FeedList feedList);

        void noScanThisPersonDelegate(String code, String msg);

        void disinterestDelegate(String code, String msg);

        void getUserFeedDelegate(String code, String msg, FeedList feedList);

        void getUserReplyFeedDelegate(String code, String msg, FeedList feedList);
    }


}
