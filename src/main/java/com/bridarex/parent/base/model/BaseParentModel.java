package com.bridarex.parent.base.model;

import com.bridarex.parent.base.contract.BaseParentContract;
import com.quatevex.ui.uibase.model.BaseModel;

/**
 * @FileName: com.bridarex.parent.base.model.BaseParentModel.java
 * @Description: 学生模块基类
 */
public class BaseParentModel extends BaseModel implements BaseParentContract.Model {
}
