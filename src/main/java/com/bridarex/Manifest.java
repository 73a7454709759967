/*
 * Holds custom permission name strings as constants, grouped under a nested permission class.
 */
package com.bridarex;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.bridarex.permission.MIPUSH_RECEIVE";

    public static final String bridarex = "getui.permission.GetuiService.com.bridarex";
  }
}
