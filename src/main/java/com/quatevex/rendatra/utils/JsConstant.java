/*
 * Holds shared string constants naming actions, from setting a title or closing a window to
 * getting a token, location or paying.
 */
package com.quatevex.rendatra.utils;

public class JsConstant {
    public static final String SETTitle = "setTitle";
    public static final String SETRIGHTTOPBUTTON = "setRightTopButton";
    public static final String CLOSEWINDOW = "closeWindow";
    public static final String GOBACK = "goBack";
    public static final String GETUSERTOKEN = "getUserToken";
    public static final String GETLOCATION = "getLocation";
    public static final String PAY = "pay";
}
