package com.bridarex.parent.base.inter;

import com.quatevex.ui.uibase.inter.IBaseView;

/**
 * @FileName: com.bridarex.parent.base.inter.IBaseParentView.java
 * @Description: 监护人基础View
 */

public interface IBaseParentView extends IBaseView {
}
