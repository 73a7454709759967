/*
 * Three int constants, valued 1, 2 and 3, for choosing a mode.
 */
package com.bridarex.utils;

public class ModeConstants {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
}
