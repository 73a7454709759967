/*
 * Defines the view, presenter and model roles for a baby's teacher-style info: loading the form
 * style and data, saving one field, and fetching dictionary items for a wheel dialog. The model
 * also declares a dictionary-version lookup that the presenter does not offer.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.bean.WheelDialogItem;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

import org.json.JSONArray;

public interface BabyOtherInfoContract {
    interface View extends IBaseParentView {
        /**
         * updateTeacherInfo has no failure callback on this view.
         */
        void updateTeacherInfoSucc(String result);

        void updateTeacherStyleAndData(List<TeacherInfoBean> teacherinfo);

        void showWheelDialog(List<WheelDialogItem> bean);

    }

    interface Presenter extends IBaseParentPresenter {
        void getTeacherStyleAndData(String babyId);

        void updateTeacherInfo(String type, TeacherInfoBean teacherInfoBean, String content);

        /**
         * Dictionary items are asked for by a JSON array and a type, and the resulting list
         * reaches the view through showWheelDialog.
         */
        void getDictData(JSONArray jsonArray, String type);

    }


    interface Model extends IBaseParentModel {
        void getTeacherStyleAndData(String babyId, DataCallBack<List<TeacherInfoBean>> callBack);

        /**
         * The model also needs a babyId and a JSON string that the presenter's call does not take,
         * so the presenter has to supply them itself.
         */
        void updateTeacherInfo(String babyId, String json, TeacherInfoBean teacherInfoBean, String content, DataCallBack<String> callBack);

        void getDictData(JSONArray jsonArray, String type, DataCallBack<List<WheelDialogItem>> callBack);
        void getDictVersion(JSONArray jsonArray, String type, DataCallBack<DictVersionBean> dictVersionBeanDataCallBack);
    }
}
