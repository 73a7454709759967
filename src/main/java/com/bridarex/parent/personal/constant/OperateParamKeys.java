/*
 * Gathers the string keys for a task operation's parameters and the int operate codes for changing
 * name, sex, figure, avatar and birthday.
 */
package com.bridarex.parent.personal.constant;

/**
 * @Description:  任务操作参数 key
 */
 public class OperateParamKeys {

     public static final String VALUE_KEY = "value";
     public static final String VALUE_CODE_KEY = "value_code";

     /**
      * The codes do not form one run: 5 and 6 stand apart from 100 to 102.
      */
     public static final int OPERATE_CODE_FIVE = 5;//修改名字
     public static final int OPERATE_CODE_SIX = 6;//修改性别
     public static final int OPERATE_CODE_100 = 100;//修改形象
     public static final int OPERATE_CODE_101 = 101;//修改头像
     public static final int OPERATE_CODE_102 = 102;//修改生日

     public static final String OPERATE_TYPE_KEY = "operate_type";
}
