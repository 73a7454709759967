/*
 * Receives the call to refresh the school module's tip.
 */
package com.bridarex.main.msg;

public interface MsgSchoolView
{
    void moduleSchoolTip(); // 学校模块气泡功能设置
}
