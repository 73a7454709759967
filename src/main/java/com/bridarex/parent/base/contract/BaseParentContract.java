/*
 * Groups the view, presenter and model interfaces for the parent screens, each extending its
 * parent-side base interface. The presenter's onLoginEveryDays takes the view's three response
 * arguments plus a callback, and the presenter answers through that callback.
 */
package com.bridarex.parent.base.contract;

import android.view.View;

import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.base.inter.ILoginEveryDaysTaskCallBack;

public interface BaseParentContract {
    interface IView extends IBaseParentView {
        /**
         * 每日首次登录任务录音弹框回调
         *
         * @param returnCode  接口返回的code
         * @param return_info 接口返回的错误信息
         * @param taskInfo    返回的任务信息
         */
        void onLoginEveryDays(String returnCode, String return_info, LoginEveryDaysTask taskInfo);

        void showInvalidBabyDialog(View.OnClickListener listener);

        boolean showScoreDialog();

        void showCroupDialog(CouponList.Coupon coupon);

        void showEmergencyDialog(String returnInfo);

        boolean haveDialogShowing();
    }

    /**
     * The callback is the presenter's only way to report back. BaseParentPresenter calls at most
     * one of its two methods per response.
     */
    interface Presenter extends IBaseParentPresenter {
        /**
         * 每日首次登录任务录音弹框回调
         *
         * @param returnCode   接口返回的code
         * @param return_info  接口返回的错误信息
         * @param taskInfo     返回的任务信息
         * @param mTaskMainReq 任务回调
         */
        void onLoginEveryDays(String returnCode, String return_info, LoginEveryDaysTask taskInfo, ILoginEveryDaysTaskCallBack mTaskMainReq);
    }

    /**
     * Declares no methods of its own and only ties the model type to this contract.
     */
    interface Model extends IBaseParentModel {
    }
}
