package com.bridarex.parent.base.inter;

import com.quatevex.ui.uibase.model.IBaseModel;

/**
 * @FileName: com.bridarex.parent.base.inter.IBaseParentModel.java
 * @Description: 监护人基础Model
 */

public interface IBaseParentModel extends IBaseModel {
}
