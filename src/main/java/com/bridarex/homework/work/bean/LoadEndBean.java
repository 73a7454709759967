package com.bridarex.homework.work.bean;

import com.bridarex.homework.work.adapter.BaseViewType;

/**
 * The "no more rows" marker at the end of a homework list.
 */
public class LoadEndBean extends BaseWorkBean {
    @Override
    public int getViewType() {
        return BaseViewType.LOAD_MORE_COMPLETE;
    }
}
