/*
 * Lists the string type names of card widgets: text fields, images, date and time pickers, single
 * and multiple choice wheels in flat or tree form, address windows and sign-in.
 */
package com.bridarex.parent.personal.constant;

/**
 * @Description:  card类型
 */
 public class WidgetTypes {

     //基本格式
     public static final String TEXT = "text";//标题
     public static final String TEXT_PHONE = "textPhone";//电话
     public static final String TEXTAREA = "textarea";//简介
     public static final String IMAGE = "image";//图片
     public static final String HEAD_IMAGE = "headImage";//头像
     public static final String MULTI_IMAGE = "multiImage";//多图
     /**
      * The date pickers differ in their fields: yearDate takes year, month and day, monthDate
      * takes year and month, dayDate takes month and day, and timeDate takes hour and minute.
      */
     public static final String YEAR_DATE = "yearDate";//年月日选择
     public static final String MONTH_DATE = "monthDate";//年月选择
     public static final String DAY_DATE = "dayDate";//月日选择
     public static final String TIME_DATE = "timeDate";//时分选择
     public static final String TIME = "time";//时间
     /**
      * List-page types choose from a flat wheel and tree-page types from a multi-level wheel.
      * Radio types take one choice and checkbox types take several.
      */
     public static final String RADIO_LIST_PAGE = "radioListPage";//单选独立滚轮
     public static final String CHECKBOX_LIST_PAGE = "checkboxListPage";//多选独立滚轮
     public static final String RADIO_TREE_PAGE = "radioTreePage";//单选独立多级滚轮
     public static final String CHECKBOX_TREE_PAGE = "checkboxTreePage";//多选独立多级滚轮
     /**
      * The address windows go up to three levels, and the two- and three-level ones can be split
      * apart.
      */
     public static final String SINGLE_ROW_WINDOW = "singleRowWindow";//单一地址
     public static final String DOUBLE_ROW_WINDOW = "doubleRowWindow";//可分开二级地址
         public static final String THREE_ROW_WINDOW = "threeRowWindow";//可分开三级地址
         public static final String RELATE_WINDOW = "relateWindow";//可分开关联选择

     public static final String SIGN_IN = "signIn";//签到

}
