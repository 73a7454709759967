package com.bridarex.school.presenter;

import com.bridarex.school.contract.QuitClassContract;
import com.bridarex.school.model.QuitClassModel;
import com.quatevex.common.inter.ActivityInterface;

/**
 * The view is handed to the model, which reports to it directly. This presenter only forwards the
 * two requests.
 */
public class QuitClassPresenter implements QuitClassContract.IQuitPresenter {

    private QuitClassModel quitClassModel;

    public QuitClassPresenter(ActivityInterface activityInterface, QuitClassContract.IQuitView view) {
        quitClassModel = new QuitClassModel(view, activityInterface);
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
