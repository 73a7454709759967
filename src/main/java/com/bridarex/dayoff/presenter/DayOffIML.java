/*
 * Sends the leave requests of DayOffNetwork and passes each answer to the single DayOffCallback
 * given at construction. Each public method starts one request with an HttpBack around a parser:
 * ObjResponse for a typed result, or a plain OkResponse. The anonymous onResponse wraps the result
 * in a ResultHelper and calls the one matching callback method with the code, the text from
 * message() and, where there is one, the parsed object. The only state is the network, callback
 * and activity, fixed at construction and shared by every request.
 */
package com.bridarex.dayoff.presenter;

import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.bridarex.http.DayOffNetwork;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.model.BabyDayOffList;
import com.bridarex.model.DayOffMessageList;
import com.bridarex.model.dayoff.DayOffApplyMeta;
import com.bridarex.model.dayoff.DayOffDayCountMeta;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import org.json.JSONObject;

/**
 * The leave requests of the old leave screens (through DayOffNetwork). Each answer reaches the
 * callback with the server code as text ("10000" = ok) and its message.
 */
public class DayOffIML {

    /**
     * One method per request of this class. Each gets the code from ResultHelper.getRequestCode
     * and the text chosen by message().
     */
    public interface DayOffCallback {
        void onGetDayOffApplyMetaDelegate(String code, String msg, DayOffApplyMeta applyMeta);

        void onReDayOffApplyReturn(String code, String msg);

        /**
         * isRefresh is worked out from the selindex the request was made with, not from anything
         * in the answer.
         */
        void onGetDayOffMessageListDelegate(boolean isRefresh, String code, String msg, DayOffMessageList messageList);

        void onGetDayOffListDelegate(String code, String msg, BabyDayOffList babyDayOffList);

        /**
         * detailBean is null unless the request succeeded, had a body and that body parsed without
         * an exception.
         */
        void onGetDayOffDetailDelegate(String code, String msg, BabyDayOffDetailBean detailBean);

        void onDayOffRevokeDelegate(String code, String msg);

        void onCancelReDayOffApplyReturn(String code, String msg);

        void onGetDayOffDayCount(String code, String msg, DayOffDayCountMeta countMeta);
    }

    /**
     * One network object per instance, created with it and used for every request.
     */
    private final DayOffNetwork network = new DayOffNetwork();
    private final DayOffCallback callback;
    /**
     * Handed to every network call together with its HttpBack.
     */
    private final XActivity activity;

    public DayOffIML(DayOffCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * The text for the screen: the network error's when the request failed, else the server's message
     * (ResultHelper.getErrorMessage needs an error to read).
     */
    private static String message(HttpResultModel result, ResultHelper helper) {
        // result.result is tested for null before its exception is read, so a result without an
        // inner result takes the server-message branch.
        if (result.result != null && result.result.mException != null) {
            return helper.getErrorMessage();
        }
        // When there is no exception, the text is the msg of the result read as an OkResponse.
        return ((OkResponse) result).msg;
    }

    public void getDayOffApplyMeta(String babyId, String schoolId) {
        // The parser is given DayOffApplyMeta.class, which is why getObj can be cast to that type
        // below.
        network.getDayOffApplyMeta(babyId, schoolId, new HttpBack(new ObjResponse<>(DayOffApplyMeta.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                callback.onGetDayOffApplyMetaDelegate(helper.getRequestCode(), message(result, helper), (DayOffApplyMeta) helper.getObj());
            }
        }, activity);
    }

    /**
     * selindex -1 asks for the first page (a refresh); other values continue from that index.
     */
    public void getDayOffMessageList(int number, final int selindex) {
        // selindex is final so the callback can read it. For example, (20, -1) reports isRefresh
        // true and (20, 35) reports false.
        network.getDayOffMessageList(number, selindex, new HttpBack(new ObjResponse<>(DayOffMessageList.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                callback.onGetDayOffMessageListDelegate(selindex == -1, helper.getRequestCode(), message(result, helper), (DayOffMessageList) helper.getObj());
            }
        }, activity);
    }

    public void getBabyDayOffList(long selIndex) {
        network.getDayOffList(selIndex, new HttpBack(new ObjResponse<>(BabyDayOffList.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                callback.onGetDayOffListDelegate(helper.getRequestCode(), message(result, helper), (BabyDayOffList) helper.getObj());
            }
        }, activity);
    }

    public void getDayOffDetail(String docId) {
        // A plain OkResponse is used here because the body is parsed by hand below, not into a
        // typed object.
        network.getDayOffDetail(docId, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                BabyDayOffDetailBean detail = null;
                OkResponse response = helper.getOkResponse();
                // All three checks must pass before parsing; otherwise detail stays null.
                if (helper.isRequestSuccess() && response != null && response.mBody != null) {
                    try {
                        detail = new BabyDayOffDetailBean();
                        // The body goes through toString into a JSONObject. Any exception, from
                        // the JSON or from parse, resets detail to null so a half-filled bean is
                        // never passed on.
                        detail.parse(new JSONObject(response.mBody.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        detail = null;
                    }
                }
                // Called in every case, success or failure, with detail possibly null.
                callback.onGetDayOffDetailDelegate(helper.getRequestCode(), message(result, helper), detail);
            }
        }, activity);
    }

    public void dayOffRevoke(String docId, String userId) {
        // Revoking returns only a code and a message, so OkResponse is enough.
        network.dayOffRevoke(docId, userId, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                callback.onDayOffRevokeDelegate(helper.getRequestCode(), message(result, helper));
            }
        }, activity);
    }

    public void getDayOffDayCount(String timeStart, String timeEnd, String leaveUserId, int userType, String schoolId, int timeUnit) {
        // All six arguments go to the network unchanged and in the same order.
        network.getDayOffDayCount(timeStart, timeEnd, leaveUserId, userType, schoolId, timeUnit, new HttpBack(new ObjResponse<>(DayOffDayCountMeta.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                callback.onGetDayOffDayCount(helper.getRequestCode(), message(result, helper), (DayOffDayCountMeta) helper.getObj());
            }
        }, activity);
    }

    public void reDayOffApply(int opr, String docId, String leavebackid, String userId, String realEndTime, double realDuration, String reason, int version) {
        // The eight arguments are passed through unchanged; the answer carries no object.
        network.reDayOffApply(opr, docId, leavebackid, userId, realEndTime, realDuration, reason, version, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                callback.onReDayOffApplyReturn(helper.getRequestCode(), message(result, helper));
            }
        }, activity);
    }

    public void cancelReDayOffApply(String docId, String userId) {
        // Only the code and message of the cancel reach the callback.
        network.cancelReDayOffApply(docId, userId, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                callback.onCancelReDayOffApplyReturn(helper.getRequestCode(), message(result, helper));
            }
        }, activity);
    }
}
