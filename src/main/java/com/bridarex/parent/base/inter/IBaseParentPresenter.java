package com.bridarex.parent.base.inter;

import com.quatevex.ui.uibase.presenter.IPresenter;

/**
 * @FileName: com.bridarex.parent.base.inter.IBaseParentPresenter.java
 * @Description: 学生端基类
 */
public interface IBaseParentPresenter extends IPresenter {
}
