/*
 * Feed item with no behavior beyond always reporting the fixed view type 9.
 */
package com.bridarex.parent.find.bean;

/**
 * @desc ${最近观看的数据类型}
 */
public class LastWatchBean extends FindBaseBean {
     int id;

    @Override
    public int getViewType() {
        return 9;
    }
}
