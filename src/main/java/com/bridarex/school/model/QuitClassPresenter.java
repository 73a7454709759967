/*
 * Connects the quit-class view to QuitClassModel: each public method starts one request and turns
 * its result into a view callback. A null view is allowed, and results are then dropped. Each
 * listener's hasCanceled returns true when the activity is destroyed and also when no activity was
 * given.
 */
package com.bridarex.school.model;

import com.bridarex.school.bean.LiveAndSignPremissionBean;
import com.bridarex.school.contract.QuitClassContract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.request.ParseTaskListener;

public class QuitClassPresenter {

    private QuitClassContract.IQuitView view;

    private ActivityInterface activity;

    private QuitClassModel model;

    /**
     * Each presenter creates and owns its own QuitClassModel.
     */
    public QuitClassPresenter(QuitClassContract.IQuitView iview, ActivityInterface activity) {
        this.view = iview;
        this.activity = activity;
        model = new QuitClassModel();

    }

    public void quitClass() {
        // The response is parsed as a plain Object and handed to the view as it is.
        model.reqQuitClass(new ParseTaskListener< Object >(Object.class) {
            @Override
            public void onResult(Object retSubmitCritiqueBean) {
                // Base handlers run before the view is told, on success and on error alike.
                super.onResult(retSubmitCritiqueBean);
                if (view != null) {
                    view.onQuitClassSuccess(retSubmitCritiqueBean);
                }
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                if (view != null) {
                    view.onQuitClassFailed(result.getCode(), result.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                // A null activity makes hasCanceled return true from the start.
                return activity != null ? activity.isDestroyed() : true;
            }

        });
    }

    public void loadLiveAndSignPermission(){
        // Parsed into LiveAndSignPremissionBean before it reaches the view.
        model.loadLiveAndSignPremission(new ParseTaskListener<LiveAndSignPremissionBean>(LiveAndSignPremissionBean.class) {
            @Override
            public void onResult(LiveAndSignPremissionBean liveAndSignPremissionBean) {
                super.onResult(liveAndSignPremissionBean);
                if (view != null) {
                    view.onLoadLiveAndSignPremissionSucc(liveAndSignPremissionBean);
                }
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                if (view != null) {
                    view.onLoadLiveAndSignPremissionFail(result.getCode(),result.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity != null ? activity.isDestroyed() : true;
            }
        });
    }

}
