/*
 * Names of the JavaScript bridge methods, held as string constants. Per the class comment, each
 * value must match the page's method name exactly, so changing a string breaks the call from the
 * page.
 */
package com.rendatra.utils;

/*
 * 需要方法名和wap方法名一致
 */
public class JsConstant {

    /*
     * 获取位置信息 js方法
     */
    public final static String GETLOCATION = "getLocation";

    /*
     * 支付 方法
     */
    public final static String PAY = "pay";

    public final static String SETRIGHTTOPBUTTON = "setRightTopButton";

    public final static String SETTitle = "setTitle";

    public final static String CLOSEWINDOW = "closeWindow";

    public final static String GOBACK = "goBack";

    public final static String GETUSERTOKEN = "getUserToken";
}
