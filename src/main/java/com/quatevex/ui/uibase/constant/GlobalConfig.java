/*
 * Holds one mutable process-wide static flag, which starts out false.
 */
package com.quatevex.ui.uibase.constant;

public class GlobalConfig {

    public static boolean enabled = false;  // 全局开关,默认关闭

}
