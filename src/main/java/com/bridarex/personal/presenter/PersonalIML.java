/*
 * Runs personal-profile network requests through a single network implementation and forwards each
 * outcome to a PersonalCallback. Each public method sends one request with a TypedResponseCallback
 * built with the expected result class, then casts the success result to that class. On success
 * the delegate receives "10000", an empty message and the result. On failure it receives the error
 * code as text, the error message and null. Every callback reports itself cancelled once the
 * activity is null or destroyed.
 */
package com.bridarex.personal.presenter;

import com.bridarex.http.PersonalNetworkImpl;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.http.callback.TypedResponseCallback;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.PersonalSetting;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.personal.model.MineFavouritesList;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;

public class PersonalIML {

    /**
     * May be null; each delivery checks it, so requests still run, and most failures still show a
     * toast, with no listener.
     */
    private PersonalCallback callback;
    /**
     * Created once in the constructor and shared by every request method.
     */
    private SzyProtocolContract.IPersonalNetwork network = null;

    /**
     * Used only by hasCanceled, to report cancellation when the activity is null or destroyed.
     */
    private XActivity activity;


    public PersonalIML(PersonalCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        network = new PersonalNetworkImpl();
    }

    public void loadPersonalIndex(String userId) {
        // The class passed here is the type the success result is cast to in onTaskSucc; a
        // mismatch would throw ClassCastException there.
        network.getPersonalIndex(userId, new TypedResponseCallback(PersonalInfo.class) {
            @Override
            public void onTaskSucc(Object result) {
                notifySuccess((PersonalInfo) result);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskFail(ApiError error) {
                // The toast is shown before, and independently of, the null check on callback.
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (callback != null) {
                    // The string concatenation turns the numeric code into text; for example, a
                    // code of 500 becomes "500".
                    callback.getPersonalIndexDelegate("" + error.getCode(), error.getMessage(), null);
                }

            }

            public void notifySuccess(PersonalInfo personalInfo) {
                if (callback != null) {
                    // The same "10000" code and empty message mark success in every delegate call
                    // in this class.
                    callback.getPersonalIndexDelegate("10000", "", personalInfo);
                }
            }
        });
    }

    public void loadUserIndex(String userId) {
        network.getUserIndex(userId, new TypedResponseCallback(UserIndexInfo.class) {
            @Override
            public void onTaskSucc(Object result) {
                notifySuccess((UserIndexInfo) result);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (callback != null) {
                    callback.getUserIndexDelegate("" + error.getCode(), error.getMessage(), null);
                }

            }

            public void notifySuccess(UserIndexInfo userIndexInfo) {
                if (callback != null) {
                    callback.getUserIndexDelegate("10000", "", userIndexInfo);
                }
            }
        });
    }

    /**
     * Page is final so the anonymous callback can capture it and echo it to the delegate on both
     * success and failure.
     */
    public void loadUserFansList(String userId, final int page) {
        network.getUserFansList(userId, page, new TypedResponseCallback(FansList.class) {
            @Override
            public void onTaskSucc(Object result) {
                notifySuccess((FansList) result);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (callback != null) {
                    callback.getUserFansListDelegate("" + error.getCode(), error.getMessage(), page, null);
                }

            }

            public void notifySuccess(FansList fansList) {
                if (callback != null) {
                    callback.getUserFansListDelegate("10000", "", page, fansList);
                }
            }
        });
    }

    public void loadUserFollowList(String userId, final int page) {
        // Same flow as the fans list, with the same FansList result type, but a different network
        // call and delegate.
        network.getUserFollowList(userId, page, new TypedResponseCallback(FansList.class) {
            @Override
            public void onTaskSucc(Object result) {
                notifySuccess((FansList) result);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (callback != null) {
                    callback.getUserFollowListDelegate("" + error.getCode(), error.getMessage(), page, null);
                }
            }

            public void notifySuccess(FansList fansList) {
                if (callback != null) {
                    callback.getUserFollowListDelegate("10000", "", page, fansList);
                }
            }
        });
    }

    /**
     * The id is passed through to the network unchanged.
     */
    public void followUser(String sbId) {
        network.followUser(sbId, new TypedResponseCallback(FollowInfo.class) {
            @Override
            public void onTaskSucc(Object result) {
                notifySuccess((FollowInfo) result);
            }

            public void notifySuccess(FollowInfo followInfo) {
                if (callback != null) {
                    callback.followUsertDelegate("10000", "", followInfo);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (callback != null) {
                    // String.valueOf gives the same text as the concatenation used in the other
                    // methods.
                    callback.followUsertDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }
        });
    }

    public void unFollowUser(String sbId) {
        // Mirrors followUser; the different order of the overrides has no effect on behaviour.
        network.unFollowUser(sbId, new TypedResponseCallback(FollowInfo.class) {
            @Override
            public void onTaskSucc(Object result) {
                notifySuccess((FollowInfo) result);
            }

            public void notifySuccess(FollowInfo followInfo) {
                if (callback != null) {
                    callback.unFollowUserDelegate("10000", "", followInfo);
                }
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (callback != null) {
                    callback.unFollowUserDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }

            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }
        });

    }

    public void loadUserSetting(String userId) {
        // Result goes to userSettingDelegate, which maps to SettingView in the contract.
        network.userSetting(userId, new TypedResponseCallback(PersonalSetting.class) {
            @Override
            public void onTaskSucc(Object result) {
                notifySuccess((PersonalSetting) result);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskFail(ApiError error) {
                HttpResponseHelper.showErrorToast(error.getMessage());
                if (callback != null) {
                    callback.userSettingDelegate("" + error.getCode(), error.getMessage(), null);
                }
            }

            public void notifySuccess(PersonalSetting personalSetting) {
                if (callback != null) {
                    callback.userSettingDelegate("10000", "", personalSetting);
                }
            }
        });
    }

    public void loadMineFavouritesList(String userId) {
        // Only the user id is sent; no page number is passed or echoed back.
        network.getMineFavouritesList(userId, new TypedResponseCallback(MineFavouritesList.class) {

            @Override
            public void onTaskSucc(Object result) {
                notifySuccess((MineFavouritesList) result);
            }

            @Override
            public void onTaskFail(ApiError error) {
                // Unlike every other request here, a failure shows no toast; only the delegate
                // learns of it.
                if (callback != null) {
                    callback.mineFavouritesListDelegate("" + error.getCode(), error.getMessage(), null);
                }

            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            public void notifySuccess(MineFavouritesList mineFavouritesList) {
                if (callback != null) {
                    callback.mineFavouritesListDelegate("10000", "", mineFavouritesList);
                }
            }
        });
    }

    /**
     * Package-private delegate with one method per request above. Each method receives a code, a
     * message and the result, and the list methods also receive the page.
     */
    interface PersonalCallback {

        void getPersonalIndexDelegate(String code, String message, PersonalInfo personalInfo);

        void getUserIndexDelegate(String code, String message, UserIndexInfo personalInfo);

        void getUserFansListDelegate(String code, String message, int page, FansList userFansList);

        void getUserFollowListDelegate(String code, String message, int page, FansList userFansList);

        void followUsertDelegate(String code, String message, FollowInfo followInfo);

        void unFollowUserDelegate(String code, String message, FollowInfo followInfo);

        void userSettingDelegate(String code, String message, PersonalSetting personalSetting);

        void mineFavouritesListDelegate(String code, String message, MineFavouritesList mineFavouritesList);
    }


}
