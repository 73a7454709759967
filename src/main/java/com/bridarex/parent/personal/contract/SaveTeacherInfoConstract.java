/*
 * Defines the roles for saving one teacher-info field by type and content, with the model's string
 * result passed on to the view on success.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.quatevex.common.inter.DataCallBack;

public interface SaveTeacherInfoConstract {

    interface View extends IBaseParentView {
        void updateTeacherInfoSucc(String result);

    }

    interface Presenter extends IBaseParentPresenter {
        void updateTeacherInfo(String type, TeacherInfoBean teacherInfoBean, String content);
    }


    interface Model extends IBaseParentModel {
        /**
         * The model also needs a babyId and a JSON string that the presenter's call does not take.
         */
        void updateTeacherInfo(String babyId, String json, TeacherInfoBean teacherInfoBean, String content, DataCallBack<String> callBack);
    }
}
