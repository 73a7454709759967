/*
 * Receives a badge count for each of the four main tabs.
 */
package com.bridarex.main.msg;

public interface MsgTabView
{
    void tabHomeTip(int count);         //首页气泡
    void tabSchoolTip(int count);
    void tabMessageTip(int count);      //消息气泡
    void tabMineTip(int count);         //我的气泡
}
