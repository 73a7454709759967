/*
 * Wraps each of its five requests in an IntegralRequestTask with the same three overrides:
 * hasCanceled asks whether the screen is still there, onTaskFailed forwards the failure, and
 * onResult forwards the parsed body with an empty message. The instance keeps no state between
 * requests beyond its network, screen and callback, so the calls need no particular order.
 */
package com.bridarex.school.presenter;

import com.bridarex.http.MySchoolNetwork;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.school.model.MySchool;
import com.bridarex.school.model.ReviewDetailInfo;
import com.bridarex.school.model.SchoolCheckInfo;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;

/**
 * Sends the join-school requests through MySchoolNetwork and hands each outcome to the
 * MySchoolCallBack: "10000" on success, else the failure's code as text (-1 when the network
 * failed) with its message.
 */
public class MySchoolIML {

    public interface MySchoolCallBack {
        void onCheckJoinInfo(String resultcode, String msg, SchoolCheckInfo result);

        void onJoinSchool(String resultcode, String message);

        void onGetMySchool(String resultcode, String msg, MySchool data);

        void onGetReviewDetail(String resultcode, String msg, ReviewDetailInfo data);

        void onCancelApply(String resultcode, String msg);
    }

    /**
     * Built per instance, so each MySchoolIML sends through its own MySchoolNetwork.
     */
    private final SzyProtocolContract.IMySchoolNewwork network = new MySchoolNetwork();
    /**
     * May be null: isGone then returns true, which every task gives back as hasCanceled.
     */
    private final ActivityInterface activityInterface;
    /**
     * Called directly by every answer without a null check, so it must be set.
     */
    private final MySchoolCallBack callBack;

    public MySchoolIML(ActivityInterface activityInterface, MySchoolCallBack callBack) {
        this.activityInterface = activityInterface;
        this.callBack = callBack;
    }

    /**
     * Evaluated each time a task's hasCanceled is asked, not when the request is sent, so it
     * follows the screen's state at that moment.
     */
    private boolean isGone() {
        return activityInterface == null || activityInterface.isDestroyed();
    }

    /**
     * babyUuid is the baby the class is checked for; classId the class (its uuid when scanned).
     */
    public void checkJoinInfo(String babyUuid, String classId, SzyProtocolContract.IMySchoolNewwork.JoinMode joinMode) {
        // The success body is parsed as SchoolCheckInfo; on failure, result is null, so
        // onCheckJoinInfo should test the code before reading it.
        network.checkJoinInfo(babyUuid, classId, joinMode, new IntegralRequestTask<SchoolCheckInfo>(SchoolCheckInfo.class) {
            @Override
            public boolean hasCanceled() {
                return isGone();
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                // String.valueOf turns the code into text, so a code of 3 becomes "3"; the message
                // is passed on exactly as getMessage gives it, null included.
                callBack.onCheckJoinInfo(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
            }

            @Override
            public void onResult(SchoolCheckInfo checkInfo) {
                callBack.onCheckJoinInfo("10000", "", checkInfo);
            }
        });
    }

    /**
     * babyUId is the baby who joins, classId the class picked (JoinSchoolCheckActivity passes them in this order).
     */
    public void joinSchool(String babyUId, String classId, String remark) {
        // Typed as Object because the success body is never read: onResult reports only the code.
        network.joinSchool(babyUId, classId, remark, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public boolean hasCanceled() {
                return isGone();
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callBack.onJoinSchool(String.valueOf(resultBean2.getCode()), resultBean2.getMessage());
            }

            @Override
            public void onResult(Object o) {
                callBack.onJoinSchool("10000", "");
            }
        });
    }

    /**
     * One page of the user's schools: pageIndex from 1, selectedIndex the server's cursor (-1 at
     * the top), loadMode the review state filter.
     */
    public void loadMySchool(int pageIndex, int selectedIndex, int loadMode) {
        // First and later pages all come back through the single onGetMySchool, which is not told
        // pageIndex, so the caller must remember which page it asked for.
        network.getMySchool(pageIndex, selectedIndex, loadMode, new IntegralRequestTask<MySchool>(MySchool.class) {
            @Override
            public boolean hasCanceled() {
                return isGone();
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callBack.onGetMySchool(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
            }

            @Override
            public void onResult(MySchool mySchool) {
                callBack.onGetMySchool("10000", "", mySchool);
            }
        });
    }

    public void loadReviewDetail(int applyid) {
        // Same pattern for one application's review; the detail is null on failure.
        network.getReviewDetail(applyid, new IntegralRequestTask<ReviewDetailInfo>(ReviewDetailInfo.class) {
            @Override
            public boolean hasCanceled() {
                return isGone();
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callBack.onGetReviewDetail(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
            }

            @Override
            public void onResult(ReviewDetailInfo reviewDetailInfo) {
                callBack.onGetReviewDetail("10000", "", reviewDetailInfo);
            }
        });
    }

    public void cancelApply(int applyid) {
        // Like joinSchool, success carries no data, so the callback learns only the code.
        network.cancelApply(applyid, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public boolean hasCanceled() {
                return isGone();
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callBack.onCancelApply(String.valueOf(resultBean2.getCode()), resultBean2.getMessage());
            }

            @Override
            public void onResult(Object o) {
                callBack.onCancelApply("10000", "");
            }
        });
    }
}
