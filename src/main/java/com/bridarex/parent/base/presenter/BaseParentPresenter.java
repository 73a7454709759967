/*
 * Base presenter for the parent screens. createModel delegates to the overridable
 * createParentModel, and getModel casts what the base class holds back to the subclass's model
 * type. Page-start and stay-duration events go to the superclass first and then to a
 * PageStatistics instance, along with the attached view. The other lifecycle overrides only call
 * through to the superclass. onLoginEveryDays turns a daily login task response into at most one
 * callback call.
 */
package com.bridarex.parent.base.presenter;

import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.parent.base.contract.BaseParentContract;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.base.inter.ILoginEveryDaysTaskCallBack;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.presenter.BasePresenter2;

public class BaseParentPresenter<T extends IBaseParentView, M extends IBaseParentModel> extends BasePresenter2<T, IBaseModel> implements BaseParentContract.Presenter {

    private final String tag = "BaseParentPresenter";

    /**
     * PageStatistics has no instance state, so each forwarded call stands on its own.
     */
    private final PageStatistics statistics = new PageStatistics();
    @Override
    protected IBaseModel createModel() {
        return createParentModel();
    }

    /**
     * The model that createModel made, as the subclass's model type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public M getModel() {
        // The cast is unchecked and erased. A model that is not an M fails with ClassCastException
        // where the caller assigns the result, not here.
        return (M) super.getModel();
    }

    /**
     * Override point for the model, which createModel returns. The default is a BaseParentModel,
     * so subclasses with a narrower M must override this.
     */
    protected IBaseParentModel createParentModel() {
        return new BaseParentModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        logMuted("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        logMuted("onPause");
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        logMuted("onUserVisible");
    }

    @Override
    public void onUserVisibleHint() {
        super.onUserVisibleHint();
        logMuted("onUserVisibleHint");
    }

    @Override
    public void onPageStart(boolean isSupportStatistics, String pageName) {
        super.onPageStart(isSupportStatistics, pageName);
        logMuted("onPageStart");
        // The attached view is passed as the page. PageStatistics sends EventTracker page events
        // only when that view is a Fragment.
        statistics.onPageStart(getAttachedView(), isSupportStatistics, pageName);
    }

    @Override
    public void reportStayDuration(boolean isSupportStatistics, String pageName, long duration) {
        super.reportStayDuration(isSupportStatistics, pageName, duration);
        logMuted("reportStayDuration");
        statistics.reportStayDuration(getAttachedView(), isSupportStatistics, pageName, duration);
    }

    // 调试日志，当前不输出
    private void logMuted(String msg){
    }

    /**
     * 每日任务回调
     *
     * @param returnCode    接口返回的code
     * @param return_info   接口返回的错误信息
     * @param taskInfo      返回的任务信息
     * @param taskCallBack  任务回调
     */
    @Override
    public void onLoginEveryDays(String returnCode, String return_info, LoginEveryDaysTask taskInfo, ILoginEveryDaysTaskCallBack taskCallBack) {
        // Only code 10000 acts. Any other code, including null, does nothing, and so does a null
        // task. Example: code 10000 with return type 1 calls showIntegralToast, type 2 calls
        // callBack, and type 3 is ignored.
        if ("10000".equalsIgnoreCase(returnCode)) {
            if (taskInfo != null) {
                // The literal comes first, so a null return type compares false instead of
                // throwing.
                if ("1".equalsIgnoreCase(taskInfo.getReturntype())) {
                    taskCallBack.showIntegralToast(taskInfo);
                } else if ("2".equalsIgnoreCase(taskInfo.getReturntype())) {
                    taskCallBack.callBack(taskInfo);
                }
            }
        }
    }


}
