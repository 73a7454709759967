/*
 * MVP contract for sending a medicine request. The view says whether this is a new request or an
 * edit and which record to edit. The presenter collects the form, and the model sends one of the
 * two requests.
 */
package com.bridarex.health.takemedicine.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.request.AbstractHttpTaskListener;

import java.util.ArrayList;

public interface ApplyMedicineContract {
    interface View extends IBaseParentView {
        /**
         * 获取当前操作类型 申请吃药或者编辑吃药
         */
        int getMedicineType();

        /**
         * 获取需要编辑吃药的ID
         */
        String getMedicineReEditId();
    }

    interface Presenter extends IBaseParentPresenter {
        void getData(String doseTime, String doseDesc, ArrayList<String> photos, String remark, String studentId);

        /**
         * Unlike getData, it takes no student id but a flag for whether pictures were deleted.
         */
        void submit(String doseTime, String doseDesc, ArrayList<String> photos, boolean isDelPic, String remark);
    }

    interface Model extends IBaseParentModel {
        void applyMedicine(String doseTime, String doseDesc, String[] photos, String remark, String studentId, AbstractHttpTaskListener listener);

        /**
         * An edit targets an existing record by id and carries no student id.
         */
        void reEditMedicine(String id, String doseTime, String doseDesc, String[] photos, String remark, AbstractHttpTaskListener listener);
    }
}
