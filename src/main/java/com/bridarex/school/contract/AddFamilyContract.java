/*
 * Groups the view, model and presenter interfaces for adding family members in an MVP split. The
 * presenter's addFamily takes a user id and a list of AddFamilyParam. The model makes the same
 * call and reports an AddFamilyBody through a DataCallBack, which the view receives in
 * addFamilyResult.
 */
package com.bridarex.school.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.school.bean.AddFamilyBody;
import com.bridarex.school.bean.AddFamilyParam;
import com.quatevex.common.inter.DataCallBack;

import java.util.ArrayList;

/**
 * @ClassName: AddFamilyContract
 * @Package: com.bridarex.school.contract
 * @Description: 添加家庭成员
 */

public interface AddFamilyContract {

    interface IAddFamilyView extends IBaseParentView {
        void addFamilyResult(AddFamilyBody result);
    }

    interface IAddFamilyModel extends IBaseParentModel {
        void addFamily(String userId, ArrayList<AddFamilyParam> lists, DataCallBack<AddFamilyBody> onParseCallBack);
    }

    interface IAddFamilyPresenter extends IBaseParentPresenter {
        void addFamily(String userId, ArrayList<AddFamilyParam> lists);
    }
}
