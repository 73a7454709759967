/*
 * Each public method hands one request, with a RequestCallback, to the PersonalNetworkImpl created
 * in the constructor. That callback reads the response body as a string, logs it, and parses it
 * into an ApiResult of the wanted model. It reports itself canceled once the activity is null or
 * destroyed, and passes either the error code and message or "10000", an empty message and the
 * data to the matching PersonalCallback method. followUser and unFollowUser build that callback
 * inline; the other six share it through request() and a small Answer that picks the delegate
 * method. Only follow and unfollow hand the activity to the network layer; the others use it just
 * for cancel checks.
 */
package com.quatevex.subscription.personal.presenter;

import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.subscription.http.PersonalNetworkImpl;
import com.quatevex.subscription.http.ResponseLogger;
import com.quatevex.subscription.http.SzyProtocolContract;
import com.bridarex.modelex.FansList;
import com.bridarex.personal.model.MineFavouritesList;
import com.quatevex.subscription.model.PersonalInfo;
import com.quatevex.subscription.model.PersonalSetting;
import com.quatevex.subscription.model.UserIndexInfo;
import com.quatevex.subscription.modelex.FollowInfo;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Runs the personal-page requests (own and other users' pages, fans and follow lists, follow and
 * unfollow, settings, favourites) and reports each result through PersonalCallback.
 */
public class PersonalIML {

    /**
     * Owner's receiver of results; the follow and unfollow delegates are called directly, the rest
     * through an Answer built in the matching request method.
     */
    interface PersonalCallback {
        void followUsertDelegate(String errno, String errmsg, FollowInfo followInfo);

        void unFollowUserDelegate(String errno, String errmsg, FollowInfo followInfo);

        void getPersonalIndexDelegate(String errno, String errmsg, PersonalInfo personalInfo);

        void getUserIndexDelegate(String errno, String errmsg, UserIndexInfo userIndexInfo);

        /** page is the page that was asked for. */
        void getUserFansListDelegate(String errno, String errmsg, int page, FansList fansList);

        void getUserFollowListDelegate(String errno, String errmsg, int page, FansList fansList);

        void userSettingDelegate(String errno, String errmsg, PersonalSetting personalSetting);

        /** The favourites page; callbacks that show no favourites leave it. */
        default void mineFavouritesListDelegate(String errno, String errmsg, MineFavouritesList list) {
        }
    }

    /** One answer of a request: errno "10000" with an empty message and the data, or the error. */
    private interface Answer<T> {
        void deliver(String errno, String errmsg, T data);
    }

    /**
     * Set once in the constructor; all eight requests go through it.
     */
    private SzyProtocolContract.IPersonalNetwork network = null;
    /**
     * May be null: requests still run, but their results are then dropped.
     */
    private PersonalCallback callback;
    /**
     * Used for cancel checks; while it is null or destroyed, hasCanceled returns true for every
     * callback built here.
     */
    private XActivity activity;

    public PersonalIML(PersonalCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        network = new PersonalNetworkImpl();
    }


    /**
     * Builds its own inline callback with the same parse, cancel and delivery steps as request(),
     * and passes the activity to the network call; the result goes to followUsertDelegate.
     */
    public void followUser(String userId) {

        network.followUser(activity, userId, new RequestCallback<FollowInfo>() {
            @Override
            public ApiResult<FollowInfo> onLoadFinish(Response response) throws Exception {
                // An OkHttp body can be read only once, so the string is kept in result and used
                // for both the log and the parser.
                String result = response.body().string();
                new ResponseLogger().log(result);
                return JsonUtils.parseResult(result, (Type) FollowInfo.class);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if (callback != null) {
                    // The numeric error code becomes a string so errors and the success code
                    // "10000" share one errno type; data is null on this path.
                    callback.followUsertDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(FollowInfo followInfo) {
                if (callback != null) {
                    // "10000" with an empty message marks success for the delegate.
                    callback.followUsertDelegate("10000", "", followInfo);
                }
            }
        });

    }


    /**
     * Mirrors followUser against network.unFollowUser; results go to unFollowUserDelegate.
     */
    public void unFollowUser(String userId) {
        network.unFollowUser(activity, userId, new RequestCallback<FollowInfo>() {
            @Override
            public ApiResult<FollowInfo> onLoadFinish(Response response) throws Exception {
                String result = response.body().string();
                new ResponseLogger().log(result);
                return JsonUtils.parseResult(result, (Type) FollowInfo.class);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if (callback != null) {
                    callback.unFollowUserDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(FollowInfo followInfo) {
                if (callback != null) {
                    callback.unFollowUserDelegate("10000", "", followInfo);
                }
            }
        });

    }

    /**
     * childId is passed through as it is; the result reaches getPersonalIndexDelegate through
     * request().
     */
    public void getPersonalIndex(String childId) {
        network.getPersonalIndex(childId, request(PersonalInfo.class, new Answer<PersonalInfo>() {
            @Override
            public void deliver(String errno, String errmsg, PersonalInfo data) {
                // No null check is needed here because request() checks callback before it calls
                // deliver.
                callback.getPersonalIndexDelegate(errno, errmsg, data);
            }
        }));
    }

    public void getUserIndex(String uid) {
        network.getUserIndex(uid, request(UserIndexInfo.class, new Answer<UserIndexInfo>() {
            @Override
            public void deliver(String errno, String errmsg, UserIndexInfo data) {
                callback.getUserIndexDelegate(errno, errmsg, data);
            }
        }));
    }

    /**
     * page is final so the anonymous Answer can capture it and echo the requested page back; for
     * example, a call with page 2 reports page 2 even when the answer is an error.
     */
    public void getUserFansList(String uid, final int page) {
        network.getUserFansList(uid, page, request(FansList.class, new Answer<FansList>() {
            @Override
            public void deliver(String errno, String errmsg, FansList data) {
                callback.getUserFansListDelegate(errno, errmsg, page, data);
            }
        }));
    }

    public void getUserFollowList(String uid, final int page) {
        network.getUserFollowList(uid, page, request(FansList.class, new Answer<FansList>() {
            @Override
            public void deliver(String errno, String errmsg, FansList data) {
                callback.getUserFollowListDelegate(errno, errmsg, page, data);
            }
        }));
    }

    public void userSetting(String settings) {
        network.userSetting(settings, request(PersonalSetting.class, new Answer<PersonalSetting>() {
            @Override
            public void deliver(String errno, String errmsg, PersonalSetting data) {
                callback.userSettingDelegate(errno, errmsg, data);
            }
        }));
    }

    /**
     * lastId is handed straight to the network layer; the result goes to
     * mineFavouritesListDelegate, which does nothing unless the callback overrides it.
     */
    public void getMineFavouritesList(String lastId) {
        network.getMineFavouritesList(lastId, request(MineFavouritesList.class, new Answer<MineFavouritesList>() {
            @Override
            public void deliver(String errno, String errmsg, MineFavouritesList data) {
                callback.mineFavouritesListDelegate(errno, errmsg, data);
            }
        }));
    }

    /**
     * The answer parsed into type, with the cancel and result rules of followUser: canceled once
     * the activity is gone, nothing reported without a callback.
     */
    private <T> RequestCallback<T> request(final Class<T> type, final Answer<T> answer) {
        // A new callback per request, so concurrent requests share nothing here except the
        // callback and activity fields.
        return new RequestCallback<T>() {
            @Override
            public ApiResult<T> onLoadFinish(Response response) throws Exception {
                String result = response.body().string();
                new ResponseLogger().log(result);
                // type is a plain Class, so it cannot carry type arguments; the target models must
                // be non-generic classes such as FansList.
                return JsonUtils.parseResult(result, (Type) type);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if (callback != null) {
                    // data is null on error, so a delegate must check errno before using it.
                    answer.deliver(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(T data) {
                if (callback != null) {
                    answer.deliver("10000", "", data);
                }
            }
        };
    }
}
