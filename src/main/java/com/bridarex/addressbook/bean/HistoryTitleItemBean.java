/*
 * A stateless list row whose only behaviour is reporting the fixed view type 9.
 */
package com.bridarex.addressbook.bean;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class HistoryTitleItemBean implements KeepClass,IMultiItemBean{
    @Override
    public int getViewType() {
        return 9;
    }
}
