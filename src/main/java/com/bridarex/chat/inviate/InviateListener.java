/*
 * Defines the contracts for inviting family members into a group. The view gets callbacks for the
 * loaded member list, for the add outcome and for loading state. The network layer fetches all
 * family members and submits the chosen ones as a JSON array. Both calls are keyed by the current
 * group id and the class id.
 */
package com.bridarex.chat.inviate;

import com.bridarex.chat.selectmember.select.bean.ParentParterBody;
import com.calvorix.http.HttpBack;

import org.json.JSONArray;

import szy.poppay.impl.BaseCallbackObject;

public interface InviateListener {

    interface IView {

        void getListSuccess(ParentParterBody body);

        void addSuccess(String msg);

        void showAddFailed(String msg);

        void showLoading();

        void dismissLoading();
    }

    interface INetWork {
        /**
         * 获取全部家人
         */
        void getAllFamilyMember(String currentgroupid, String classid, HttpBack addMtopCallback);

        /**
         * 保存添家人信息
         */
        void inviateFamily(JSONArray pulluinfo, String currentgroupid, String classid, HttpBack callback);

    }

    /**
     * Same two operations as INetWork, but the results arrive through BaseCallbackObject rather than
     * HttpBack.
     */
    interface IModel {

        void getInviateList(String currentgroupid, String classid, BaseCallbackObject addMtopCallback);

        void saveInviateInfo(JSONArray list, String currentgroupid, String classId, BaseCallbackObject callback);

    }

}
