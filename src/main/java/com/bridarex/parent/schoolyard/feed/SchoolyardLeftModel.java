/*
 * Supplies the left-panel model for the schoolyard feed: getBabyMessage sends the baby-list
 * request through HttpManager's UI-thread path and hands the reply to the caller's listener, while
 * changeSelectBaby does nothing.
 */
package com.bridarex.parent.schoolyard.feed;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.schoolyard.contract.LeftContract;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class SchoolyardLeftModel extends BaseParentModel implements LeftContract.ILeftModel{

    @Override
    public void changeSelectBaby(BabyInfo baby, AbstractHttpTaskListener taskListener) {

    }

    @Override
    public void getBabyMessage(AbstractHttpTaskListener taskListener) {
        HttpManager.requestOnUiThread(new XMNewRequestParam("/family/baby/list", 1343,"v4.0"), taskListener);
    }
}
