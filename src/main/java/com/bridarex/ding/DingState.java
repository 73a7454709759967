package com.bridarex.ding;

/**
 * Process-wide ding state: whether the main screen has been created in this process.
 */
public class DingState {

    public static boolean mainActivityCreated = false;
}
