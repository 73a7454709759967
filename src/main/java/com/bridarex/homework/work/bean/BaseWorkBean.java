/*
 * Base for work list items; each subclass supplies its view type.
 */
package com.bridarex.homework.work.bean;

public abstract class BaseWorkBean {

    /**
     * 获取ViewType
     */
    public abstract int getViewType();

}
