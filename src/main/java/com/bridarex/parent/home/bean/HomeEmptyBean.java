/*
 * Field-less Serializable BaseTypeBean whose only behaviour is reporting view type 38.
 */
package com.bridarex.parent.home.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.Serializable;

public class HomeEmptyBean extends BaseTypeBean implements Serializable {
    @Override
    public int getViewType() {
        return 38;
    }
}
