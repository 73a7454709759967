/*
 * Loads health-check data for the currently selected child: a paged list of abnormal checkups, and
 * one month's check days converted into calendar entries. Both requests read the student id from
 * the user manager when called, deliver results on the UI thread and report themselves cancelled
 * once the model is destroyed. Failures pass the server's code and message to the callback, and a
 * null callback silently drops the outcome.
 */
package com.bridarex.health.check.model;

import android.text.TextUtils;

import com.bridarex.health.check.bean.CheckDateBean;
import com.bridarex.health.check.bean.CheckListBean;
import com.bridarex.health.check.contract.CheckListFContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.szycalendar.bean.CalendarDay;

import java.util.ArrayList;
import java.util.List;

public class CheckListModel extends BaseParentModel implements CheckListFContract.Model {

    @Override
    public void loadList(int page, final DataCallBack<CheckListBean> callback) {
        XMNewRequestParam param = new XMNewRequestParam("/health/checkup/p/abnormallist/v1.0", 0);
        param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        // page goes to the server unchanged as pageNo, and the page size is fixed at 20 items.
        param.put("pageNo", page);
        param.put("pageSize", 20);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<CheckListBean>(CheckListBean.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (callback != null) {
                    callback.onError(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onResult(CheckListBean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }


            @Override
            public boolean hasCanceled() {
                return CheckListModel.this.isDestroyed();
            }
        });
    }

    @Override
    public void loadDateDetail(String calendar, final DataCallBack<List<CalendarDay>> callback) {
        XMNewRequestParam param = new XMNewRequestParam("/health/checkup/p/monly/detail/v1.0", 0);
        // calendar is sent as checkMonth with no formatting or checking here.
        param.put("checkMonth", calendar);
        param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<CheckDateBean>(CheckDateBean.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (callback != null) {
                    callback.onError(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onResult(CheckDateBean result) {
                if (callback != null) {
                    try {
                        // A null response or an empty list still yields an empty list through
                        // onSuccess, not an error.
                        List<CalendarDay> data = new ArrayList<>();
                        if (result != null && !CollectionUtils.isEmpty(result.getList())) {
                            for (CheckDateBean.ListBean listBean : result.getList()) {
                                // Each entry becomes one CalendarDay that carries its check date
                                // string unchanged.
                                String status = listBean.getStatus();
                                String date = listBean.getCheckDate();
                                CalendarDay day = new CalendarDay();
                                day.setDate(date);
                                // Status maps "0" to 0 and "1" to 1. Anything else, including null
                                // or empty, becomes 2, so "3" and "" both give 2.
                                if (!TextUtils.isEmpty(status)) {
                                    if ("0".equals(status)) {
                                        day.setStatus(0);
                                    } else if ("1".equals(status)) {
                                        day.setStatus(1);
                                    } else {
                                        day.setStatus(2);
                                    }
                                } else {
                                    day.setStatus(2);
                                }
                                data.add(day);
                            }
                        }

                        // If building the list throws, the exception is only logged and onSuccess
                        // is skipped, so the caller receives neither success nor error.
                        callback.onSuccess(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public boolean hasCanceled() {
                return CheckListModel.this.isDestroyed();
            }
        });
    }
}
