/*
 * Carries no data: it is a list item whose only content is view type 503, with an empty data id
 * and data type, for use in multi-item lists.
 */
package com.bridarex.parent.media.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.Serializable;

public class LookAtAllBean extends BaseTypeBean implements IMultiItemBean,Serializable{
    @Override
    public String getDataId() {
        return "";
    }

    @Override
    public String getDataType() {
        return "";
    }

    @Override
    public int getViewType() {
        return 503;
    }
}
