/*
 * Sends real-name and nickname changes to ChangeTrueNameModel and reports each outcome to the
 * attached IChangeTrueNameView. Both callbacks return without touching the view once
 * isViewDetached() is true. The two methods report failures differently. The real-name change
 * passes both code and message, while the nickname change passes only the message.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.contract.ChangeTrueNameContract;
import com.bridarex.parent.personal.model.ChangeTrueNameModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IBaseModel;

public class ChangeTrueNamePresenter extends BaseParentPresenter implements ChangeTrueNameContract.IChangeTrueNamePresenter {

    private static final String LOG_TAG = "ChangeTrueNamePresenter";

    @Override
    protected IBaseParentModel createParentModel() {
        return createChangeTrueNameModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createChangeTrueNameModel();
    }

    /**
     * createParentModel() and createModel() both use this method. Its return type must stay
     * ChangeTrueNameModel for the getModel() casts to hold.
     */
    protected ChangeTrueNameModel createChangeTrueNameModel(){
        return new ChangeTrueNameModel();
    }

    @Override
    public void changeTrueName(String realName) {
        ((ChangeTrueNameModel) getModel()).changeTrueName(realName, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The success data is ignored. The view is only told that the change went through.
                if (isViewDetached()) {
                    return;
                }
                ((ChangeTrueNameContract.IChangeTrueNameView) getAttachedView()).onChangeTrueNameSuc();
            }

            @Override
            public void onError(int failCode, String exc) {
                // Both failCode and exc are forwarded, so the view can react to the code.
                if (isViewDetached()) {
                    return;
                }
                ((ChangeTrueNameContract.IChangeTrueNameView) getAttachedView()).onChangeTrueNameFail(failCode,exc);
            }
        });
    }

    @Override
    public void changeNickName(String nickName) {
        ((ChangeTrueNameModel) getModel()).changeNickName(nickName, new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.debug(LOG_TAG, " -> : onSuccess(): ");
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onSuccess(): isViewDestroyed() is true");
                    return;
                }

                ((ChangeTrueNameContract.IChangeTrueNameView) getAttachedView()).changeNickNameSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil.debug(LOG_TAG, " -> : onError(): ");
                // The errorCode is logged nowhere and not passed on. The view gets only
                // errorMessage.
                if (isViewDetached()) {
                    LogUtil.error(LOG_TAG, " -> : onError(): isViewDestroyed() is true");
                    return;
                }

                ((ChangeTrueNameContract.IChangeTrueNameView) getAttachedView()).changeNickNameFailure(errorMessage);
            }
        });
    }
}
