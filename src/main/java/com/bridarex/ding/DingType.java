/*
 * Tab type codes; requestList passes them unchanged to the network list request.
 */
package com.bridarex.ding;

public class DingType {
    public static final int TYPE_ALL = 3;
    public static final int TYPE_UNREAD = 2;
}
