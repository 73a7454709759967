package com.bridarex.login.model;

import com.bridarex.login.contract.HotStartContract;
import com.bridarex.parent.base.model.BaseParentModel;

/**
 * 说明:热启动对应的model层
 */

public class HotStartModel extends BaseParentModel implements HotStartContract.LaunchModel {

}
