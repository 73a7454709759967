package com.quatevex.ui.uibase.adapter.recycler.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * A section head row; its tag tells which section it heads.
 */
public abstract class BaseSectionBean extends BaseBean {

    public abstract int getSectionTag();
}
