/*
 * Defines the roles for a searchable single-level selection: fetching dictionary items by a JSON
 * array and type, and saving the chosen value as a teacher-info field. The model also declares a
 * dictionary-version lookup that the presenter does not offer.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.personal.bean.DictItemBean;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

import org.json.JSONArray;

public interface SearchSelectConstract {

    interface View extends IBaseParentView {
        /**
         * Although the parameter is named jsonStr, it receives a list of DictItemBean.
         */
        void updateSelectList(List<DictItemBean> jsonStr);

        void updateTeacherInfoSucc(String result);
    }

    interface Presenter extends IBaseParentPresenter {
        void getSelectList(JSONArray jsonArray, String type);

        /**
         * The presenter takes the babyId directly here, while the model also needs a JSON string.
         */
        void updateTeacherInfo(String babyId, String type, TeacherInfoBean teacherInfoBean, String content);
    }


    interface Model extends IBaseParentModel {
        void getSelectList(JSONArray jsonArray, String type, DataCallBack<List<DictItemBean>> callBack);

        void updateTeacherInfo(String babyId, String json, TeacherInfoBean teacherInfoBean, String content, DataCallBack<String> callBack);
        /**
         * The dictionary-version lookup has no presenter method here.
         */
        void getDictVersion(JSONArray jsonArray, String type, DataCallBack<DictVersionBean> dictVersionBeanDataCallBack);
    }
}
