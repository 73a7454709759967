/*
 * Reads one user's saved drafts from the local BrandDBManager store and returns them through the
 * callback, with no network call.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.personal.contract.DraftBoxContract;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class DraftBoxModel extends BaseModel implements DraftBoxContract.IDrafBoxModel {


    @Override
    public void loadDraftList(String userId, DataCallBack<List<BrandDBBean>> back) {
        List<BrandDBBean> models = queryDrafts(userId);
        // onSuccess runs on the caller's thread before loadDraftList returns, so back must not be
        // null.
        back.onSuccess(models);
    }

    /**
     * 获取所有草稿
     */
    private List<BrandDBBean> queryDrafts(String userId) {
        List<BrandDBBean> models = new ArrayList<>();
        Core application = SBApplication.getInstance();
        // The result is whatever listByUserId returns for this user, and the database read runs on
        // the calling thread.
        models = BrandDBManager.getInstance(Core.getContext()).listByUserId(userId);
        return models;
    }

}
