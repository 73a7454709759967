/*
 * Loads one medicine record's details by id; the caller's listener receives the response, so
 * parsing and cancellation are up to that listener.
 */
package com.bridarex.health.takemedicine.model;

import com.bridarex.health.takemedicine.contract.TakeMedicineDescContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class TakeMedicineDescModel extends BaseParentModel implements TakeMedicineDescContract.Model {
    @Override
    public void loadDesc(String id, AbstractHttpTaskListener listener) {
        XMNewRequestParam param = new XMNewRequestParam("/health/dose/register/detail/p/v1.0", 0);
        // The record id is the only parameter sent.
        param.put("id", id);
        HttpManager.requestOnUiThread(param, listener);
    }
}
