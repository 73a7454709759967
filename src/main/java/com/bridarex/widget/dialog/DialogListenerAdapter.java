package com.bridarex.widget.dialog;

/**
 * Both callbacks stay abstract. id is the value given to the dialog constructor, 0 by default.
 */
public abstract class DialogListenerAdapter implements DialogListenerible{
    
    /**
     * @param id 创建对话框时传入的id
     * @param isAnymore 是否选择了不再提示
     */
    @Override
    public abstract void onLeft(int id, boolean isAnymore);
    
    /**
     * @param id 创建对话框时传入的id
     * @param isAnymore 是否选择了不再提示
     */
    @Override
    public abstract void onRight(int id, boolean isAnymore);
}
