/*
 * Sends new and edited medicine requests to the server; both methods build a parameter set for
 * their own endpoint and hand it, with the caller's listener, to HttpManager.
 */
package com.bridarex.health.takemedicine.model;

import com.bridarex.health.takemedicine.contract.ApplyMedicineContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class ApplyMedicineModel extends BaseParentModel implements ApplyMedicineContract.Model {

    @Override
    public void applyMedicine(String doseTime, String doseDesc, String[] photos, String remark, String studentId, AbstractHttpTaskListener listener) {
        XMNewRequestParam param = new XMNewRequestParam("/health/dose/register/v1.0", 0);
        param.put("doseTime", doseTime);
        param.put("doseDesc", doseDesc);
        // The photo array goes in as a single parameter; its serialisation is left to
        // XMNewRequestParam.
        param.put("photos", photos);
        param.put("remark", remark);
        param.put("studentId", studentId);
        HttpManager.requestOnUiThread(param, listener);
    }

    @Override
    public void reEditMedicine(String id, String doseTime, String doseDesc, String[] photos, String remark, AbstractHttpTaskListener listener) {
        XMNewRequestParam param = new XMNewRequestParam("/health/dose/register/update/v1.0", 0);
        // An edit is keyed by record id instead of student id; the other fields match a new
        // request.
        param.put("id", id);
        param.put("doseTime", doseTime);
        param.put("doseDesc", doseDesc);
        param.put("photos", photos);
        param.put("remark", remark);
        HttpManager.requestOnUiThread(param, listener);
    }
}
