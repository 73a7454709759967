/*
 * Wraps a single LibraryLinkageBean.OneData in a BaseBean subclass so it can sit in lists typed as
 * BaseBean.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

public class LibraryLinkageSecondBean extends BaseBean {

    private LibraryLinkageBean.OneData data;

    public LibraryLinkageBean.OneData getData() {
        return data;
    }

    public void setData(LibraryLinkageBean.OneData data) {
        this.data = data;
    }
}
