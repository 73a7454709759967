/*
 * Four distinct int codes, 0 to 3, for host types.
 */
package com.bridarex.parent.home.constant;

public interface HostTypeConstant {
    int TYPE_SCHOOL = 0;
    int TYPE_HOME = 1;
    int TYPE_SCHOOL_LABLE = 2;
    int TYPE_HOME_LABLE = 3;
}
