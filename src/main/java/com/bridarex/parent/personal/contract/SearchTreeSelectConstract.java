/*
 * Defines the roles for a searchable multi-level tree selection: fetching tree nodes from a JSON
 * array, and saving the chosen value as a teacher-info field. The model also declares a
 * dictionary-version lookup that the presenter does not offer.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.SearchTreeSelectBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

import org.json.JSONArray;

public interface SearchTreeSelectConstract {

    interface View extends IBaseParentView {
        void updateTreeData(List<SearchTreeSelectBean> dataSource);

        void updateTeacherInfoSucc(String result);
    }

    interface Presenter extends IBaseParentPresenter {
        void getTreeData(JSONArray jsonArray, String type);

        void updateTeacherInfo(String babyId, String type, TeacherInfoBean teacherInfoBean, String content);
    }


    interface Model extends IBaseParentModel {
        /**
         * The model's tree query takes no type, although the presenter's getTreeData does.
         */
        void getTreeData(JSONArray jsonArray, DataCallBack<List<SearchTreeSelectBean>> callBack);

        void updateTeacherInfo(String babyId, String json, TeacherInfoBean teacherInfoBean, String content, DataCallBack<String> callBack);
        /**
         * The dictionary-version lookup has no presenter method here.
         */
        void getDictVersion(JSONArray jsonArray, String type, DataCallBack<DictVersionBean> dictVersionBeanDataCallBack);
    }
}
