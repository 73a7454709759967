/*
 * Selects which screen's tips to refresh, or all of them at once.
 */
package com.bridarex.main.msg;

public enum MsgType
{
    REFRESH_ALL_TIP,    //刷新所有气泡提示
    REFRESH_SCHOOL_TIP,
    REFRESH_HOME_TIP,       //刷新首页气泡提示
    REFRESH_MESSAGE_TIP,    //刷新消息气泡提示
    REFRESH_MIME_TIP        //刷新我的页面气泡提示
}
