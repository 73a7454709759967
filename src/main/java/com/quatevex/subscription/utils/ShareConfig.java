/*
 * Holds the app-type values used when building share links; the public pair fixes this build to
 * the parent side as "parent" and 1.
 */
package com.quatevex.subscription.utils;

/**
 * Describe:这个类写用来统一配置分享逻辑，teacher教师端 parent家长端统一配置 用于分享
 */
public class ShareConfig {

    public static final String APPTYPE = "parent";
    public static final int APPTYPE_INT = 1;

    private static final String APPTYPE_PARENT = "parent";
    private static final String APPTYPE_TEACHER = "teacher";
    private static final int APPTYPE_PARENT_INT = 1;
    private static final int APPTYPE_TEACHER_INT = 0;
}
