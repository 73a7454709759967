/*
 * Defines the roles for the teacher-experience detail screen: loading its format style, fetching
 * dictionary items for a wheel dialog, and adding, deleting or modifying experience entries. The
 * presenter has separate add, delete and modify calls, each carrying a TeacherExperienceBean. The
 * model has only operateTeacherExperience for changes, taking a JSON string and a JSON object.
 * Change results come back to the view as strings.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.TeacherExperienceBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.bean.WheelDialogItem;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ParentInfoDetailConstract {

    interface View extends IBaseParentView {
        /**
         * The format style arrives as a TeacherExperienceBean from the model's
         * getTeacherFormatStyle.
         */
        void updateTeacherFormatStyle(TeacherExperienceBean experienceBean);

        void showWheelDialog(List<WheelDialogItem> bean);

        /**
         * Add and delete share this success callback; modify has its own, which also receives the
         * entered value.
         */
        void addorDeleteTeacherExperienceSucc(String jsonStr);

        void modifyTeacherExperienceSucc(String jsonStr, String value);
    }

    interface Presenter extends IBaseParentPresenter {
        void getTeacherFormatStyle(String babyId);

        void getDictData(JSONArray jsonArray, String type);

        void addTeacherExperience(String babyId, TeacherExperienceBean teacherExperienceBean);

        void deleteTeacherExperience(String babyId, TeacherExperienceBean teacherExperienceBean);

        /**
         * Only modify also takes a TeacherInfoBean and the entered content, which matches the
         * extra value its view callback receives.
         */
        void modifyTeacherExperience(String babyId, TeacherExperienceBean teacherExperienceBean, TeacherInfoBean teacherInfoBean, String content);

        /**
         * This matches the model's method of the same name, without the callback.
         */
        void operateTeacherExperience(String babyId, String json, JSONObject teacherInfoBeanJson);
    }


    interface Model extends IBaseParentModel {
        void getTeacherFormatStyle(String babyId, DataCallBack<TeacherExperienceBean> callBack);

        void operateTeacherExperience(String babyId, String json, JSONObject teacherInfoBeanJson, DataCallBack<String> callBack);

        void getDictData(JSONArray jsonArray, String type, DataCallBack<List<WheelDialogItem>> callBack);
        /**
         * The dictionary-version lookup has no presenter method here.
         */
        void getDictVersion(JSONArray jsonArray, String type, DataCallBack<DictVersionBean> dictVersionBeanDataCallBack);
    }
}
