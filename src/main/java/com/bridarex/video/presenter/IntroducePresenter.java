/*
 * Presenter for the introduction tab that submits an introduction record through IntroduceModel at
 * most once per instance.
 */
package com.bridarex.video.presenter;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.video.classroom.IntroduceModel;
import com.bridarex.video.contract.VideoIntroduceContract;
import com.quatevex.ui.uibase.model.IBaseModel;

public class IntroducePresenter extends BaseParentPresenter implements VideoIntroduceContract.IPresenter {
    /**
     * Set before the request is sent, so repeated onSubmitIntroduceRecord calls send nothing. An
     * error leaves it true, so this instance never retries.
     */
    boolean introduceSubmitted = false;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }


    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both model factories go through here, so an override changes both.
     */
    protected IntroduceModel newModel() {
        return new IntroduceModel();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSubmitIntroduceRecord() {
        if (!introduceSubmitted) {
            introduceSubmitted = true;
            ((VideoIntroduceContract.IModel) getModel()).onSubmitIntroduceRecord(new MainThreadValueCallback() {
                @Override
                public void onSuccess(Object object) {
                    introduceSubmitted = true;

                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }


}
