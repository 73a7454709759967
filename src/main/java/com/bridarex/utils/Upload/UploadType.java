/*
 * Integer codes set on an UploadEntity through setUploadType. They are separate from the numeric
 * task type that selects the task class.
 */
package com.bridarex.utils.Upload;

/**
 * UploadType
 */

public class UploadType {
    public static final int TYPE_CZDA_HEIGHT = 1; // 成长档案报高
    public static final int TYPE_CADA_LIFERECORD = 2; // 成长档案->生活瞬间
    public static final int TYPE_ADD_POST = 3; // 添加动态贴子
    public static final int TYPE_ADD_ASK_ANSWER = 4; // 添加提问回答
    public static final int TYPE_ADD_DAYOFF_APPLY = 5; // 添加请假申请
    public static final int TYPE_MODIFY_USER_BGIMG = 6;//修改用户背景图
}
