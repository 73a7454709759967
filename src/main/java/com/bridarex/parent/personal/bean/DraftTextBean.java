/*
 * Draft text item; getViewType reports the fixed value 2, unlike DraftImageBean's 0.
 */
package com.bridarex.parent.personal.bean;

import com.bridarex.parent.bean.BaseMultiTypeBean;

/**
 * @类名：DraftTextBean
 */

public class DraftTextBean extends BaseMultiTypeBean{

    @Override
    public int getViewType() {
        return 2;
    }

}
