/*
 * Draft image item; getViewType reports the fixed value 0, unlike DraftTextBean's 2.
 */
package com.bridarex.parent.personal.bean;

import com.bridarex.parent.bean.BaseMultiTypeBean;

/**
 * @类名：DraftImageBean
 */

public class DraftImageBean extends BaseMultiTypeBean{

    @Override
    public int getViewType() {
        return 0;
    }
}
