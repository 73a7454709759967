/*
 * Abstract base for list item data: by default it gives an empty data id, an empty data type and
 * view type 0, so subclasses override only the values they need.
 */
package com.quatevex.ui.uibase.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;

public abstract class BaseBean implements IMultiItemBean, Serializable {

    /**
     * 【可重写】获取dataId,用于获取当前item的数据类型
     */
    public String getDataId() {
        return "";
    }

    /**
     * 获取dataType,用于区别业务的类型,不在对应的业务中,则跳过
     */
    public String getDataType() {
        return "";
    }

    /**
     * 根据adapter的多布局设置,映射item的类型
     */
    @Override
    public int getViewType() {
        return 0;
    }

}
