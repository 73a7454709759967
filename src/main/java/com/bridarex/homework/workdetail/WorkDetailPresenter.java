/*
 * Connects WorkDetailActivity to WorkDetailModel. It shows the activity's loading state and asks
 * the model for the homework detail. On success it hides loading and opens SubmitActivity with the
 * bean. On failure it hides loading and toasts the error message.
 */
package com.bridarex.homework.workdetail;

import android.util.Log;

import com.bridarex.homework.submit.SubmitActivity;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.calvorix.util.ToastUtil;

public class WorkDetailPresenter {

    private static final String TAG = "WorkDetailPresenter";

    private WorkDetailActivity mContext;

    private WorkDetailModel mModel;

    public WorkDetailPresenter(WorkDetailActivity activity) {
        mContext = activity;
        mModel = new WorkDetailModel();
    }

    public void getHomeWorkDetail(int homeworkId) {
        // An id of -1 means nothing is requested, and no loading indicator appears.
        if (homeworkId != -1) {
            mContext.showLoading();
            mModel.getHomeWorkDetail(homeworkId, new BaseCallbackObject<WorkDetailBean>() {
                @Override
                public void onSuccess(WorkDetailBean workDetailBean) {
                    mContext.hideLoading();
                    // "arg3" is read from the activity's intent when the reply arrives and passed
                    // on unchanged.
                    SubmitActivity.start(mContext, workDetailBean,mContext.getIntent().getStringExtra("arg3"));
                    Log.d(TAG, "onSuccess");
                }

                @Override
                public void onFail(String errorMsg) {
                    mContext.hideLoading();
                    ToastUtil.show(mContext,errorMsg);
                    Log.d(TAG, "onFail");
                }
            });
        }
    }
}
