/*
 * Holds role name strings and numeric type and source codes. Only ROLE_PARENT and TYPE_DEFAULT can
 * be seen outside the class.
 */
package com.bridarex.utils;

public class RoleConstants {
    public static final String ROLE_PARENT = "parent";
    private static final String ROLE_TEACHER = "teacher";
    private static final String PARENT_ROLE = "parent";
    /** 默认类型 **/
    public static final int TYPE_DEFAULT = 0;
    private static final int SOURCE_NONE = 0;
    private static final int SOURCE_ONE = 1;

}
