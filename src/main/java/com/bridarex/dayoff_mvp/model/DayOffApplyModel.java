/*
 * Fetches the base data for a leave or make-up leave application, and the number of leave days in
 * a chosen period. Each request hands DayOffNetwork a task that forwards the typed result, or the
 * failure code and message, to the contract's ModelCallBack. The two tasks differ only in
 * cancellation: the base-data task never reports canceled, while the day-count task follows the
 * model's inherited destroyed flag.
 */
package com.bridarex.dayoff_mvp.model;

import com.bridarex.dayoff_mvp.bean.DayOffApplyMeta;
import com.bridarex.dayoff_mvp.bean.DayOffDayCountMeta;
import com.bridarex.dayoff_mvp.contract.DayOffApplyContract;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;

/**
 * 申请请假/补假 相关基础数据model
 */
public class DayOffApplyModel extends BaseParentModel implements DayOffApplyContract.IModel{


    /**
     * 请假/补假 相关基础数据
     * @param userid
     * @param schoolid
     */
    @Override
    public void getDayOffBaseInfo(String userid,String schoolid,
                                         final DayOffApplyContract.ModelCallBack<DayOffApplyMeta> callback) {
        DayOffNetwork.getInstance().getDayOffApplyMeta(schoolid,userid,new IntegralRequestTask<DayOffApplyMeta>(DayOffApplyMeta.class) {

            @Override
            public void onTaskFailed(ResultBean2 result) {
                // A null failure result is dropped, so in that case the callback gets neither
                // onFail nor onSuccess.
                if (result != null) callback.onFail(result.getCode() ,result.getMsg());
            }

            @Override
            public void onResult(DayOffApplyMeta o) {
                super.onResult(o);
                callback.onSuccess(o);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     *  时间段内请假/补假的天数
     * @param timeStart 开始时间
     * @param timeEnd 结束时间
     * @param leaveUserId 请假人id
     * @param leaveUserType 请假人类别
     * @param schoolId 幼儿园id
     * @param timeUnit 请假时间单位
     * @param callback callback
     */
    @Override
    public void getDurationDayCount(String timeStart, String timeEnd, final String leaveUserId, final int leaveUserType, final String schoolId,
            int timeUnit,final DayOffApplyContract.ModelCallBack<DayOffDayCountMeta>callback){
        // DayOffNetwork sends every argument unchanged, each under its own lower-case key.
        DayOffNetwork.getInstance().getDayOffDayCount(timeStart, timeEnd, leaveUserId,leaveUserType,schoolId,timeUnit,new IntegralRequestTask<DayOffDayCountMeta>(DayOffDayCountMeta.class){


            @Override
            public void onTaskFailed(ResultBean2 result) {
                if(result!=null){
                    callback.onFail(result.getCode(),result.getMsg());
                }
            }

            @Override
            public void onResult(DayOffDayCountMeta o) {
                super.onResult(o);
                callback.onSuccess(o);
            }

            @Override
            public boolean hasCanceled() {
                // Uses the inherited destroyed flag as the cancel state, so once the model is
                // marked destroyed this task reports itself canceled.
                return destroyed;
            }
        });
    }
}
