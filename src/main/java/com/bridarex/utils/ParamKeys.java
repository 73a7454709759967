/*
 * Collects string constants used as parameter keys; names and values differ in form, such as
 * shareIdKey for "shareid" and shareFKey for "share_f".
 */
package com.bridarex.utils;

public class ParamKeys {
    public static final String appTypeKey = "appType";   //应用使用类型
    public static final String afficheIdKey = "afficheId"; //公告id
    public static final String shareIdKey = "shareid"; //分享id
    public static final String shareFKey = "share_f";
    public static final String parentKey = "parent";   //家长
    public static final String shareUKey = "share_u";
    public static final String shareTKey = "share_t";
    public static final String wechatHKey = "wechat_h";
    public static final String wechatPKey = "wechat_p";
}
