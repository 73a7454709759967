package com.bridarex.homework.work.adapter;

/**
 * Values returned by BaseWorkBean.getViewType(). Each one picks the row's layout and holder.
 */
public interface WorkViewType extends BaseViewType {
    /**
     * 条目：未提交
     */
    public static final int UNCOMMITED = 0x03;

    /**
     * 条目：提交成功
     */
    public static final int SUCCESS = 0x04;
    /**
     * 条目：提交失败
     */
    public static final int FAILURE = 0x02;
    /**
     * 条目：提交中
     */
    public static final int DOING = 0x01;
}
