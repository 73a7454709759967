/*
 * Reuses DayOffRevokePresenter and changes only its model, which becomes a CancelDayOffRevokeModel
 * through both model-creation hooks.
 */
package com.bridarex.dayoff_mvp.presenter;

import com.bridarex.dayoff_mvp.contract.DayOffRevokeContract;
import com.bridarex.dayoff_mvp.model.CancelDayOffRevokeModel;
import com.quatevex.ui.uibase.model.IBaseModel;

public class DayOffRevokePresenter2 extends DayOffRevokePresenter{
    @Override
    protected IBaseModel createModel() {
        // Goes through createRevokeModel, so both model hooks yield a CancelDayOffRevokeModel.
        return createRevokeModel();
    }

    /**
     * Each call returns a new CancelDayOffRevokeModel instance.
     */
    @Override
    protected DayOffRevokeContract.IModel createRevokeModel() {
        return new CancelDayOffRevokeModel();
    }
}
