package com.bridarex.school.presenter;

import com.bridarex.school.contract.QuitClassContract;
import com.quatevex.common.inter.ActivityInterface;

/**
 * The view is handed to the model-side presenter (model.QuitClassPresenter), which reports to it
 * directly. This presenter only forwards the two requests.
 */
public class QuitClassPresenter implements QuitClassContract.IQuitPresenter {

    private com.bridarex.school.model.QuitClassPresenter quitClassModel;

    public QuitClassPresenter(ActivityInterface activityInterface, QuitClassContract.IQuitView view) {
        quitClassModel = new com.bridarex.school.model.QuitClassPresenter(view, activityInterface);
    }

    @Override
    public void reqQuitClass() {
        quitClassModel.quitClass();
    }

    @Override
    public void loadLiveAndSignPremission() {
        quitClassModel.loadLiveAndSignPermission();
    }
}
