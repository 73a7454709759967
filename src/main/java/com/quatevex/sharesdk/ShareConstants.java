/*
 * Holds shared constants: a user-facing message string and a logging tag.
 */
package com.quatevex.sharesdk;

class ShareConstants {
    public static String message_app_not_install = "应用未安装";
    public static String LOG_TAG = "share_sdk";
}
