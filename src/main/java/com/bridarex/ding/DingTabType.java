/*
 * Integer codes for the two tab kinds: unread (2) and all (3).
 */
package com.bridarex.ding;

public class DingTabType {

    public static final int DING_TAB_UNTREATED = 2; //未读
    public static final int DING_TAB_ALL = 3; //全部

}
