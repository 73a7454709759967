/*
 * Defines the roles for loading the drafts of a class unit. The presenter's request goes to the
 * model, and the model's callback returns a list of BrandDBBean that the view receives through
 * onDrafData.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

public interface DraftBoxContract {

    interface IDrafBoxView extends IBaseParentView{
        void onDrafData(List<BrandDBBean>data);

    }
    interface IDrafBoxPresenter extends IBaseParentPresenter{

        void loadDraftList(String classUnitId);

    }
    interface IDrafBoxModel extends IBaseParentModel{

        void loadDraftList(String classUnitId,final DataCallBack<List<BrandDBBean>> callBack);

    }
}
