/*
 * Names the query keys and fixed values used in share URLs, such as the share source, user id and
 * target, the app type and the share id.
 */
package com.quatevex.subscription.utils;

public class UrlConst {
  public static final String PATH_AFFICHEID = "afficheId";
  public static final String PATH_SHAREID = "shareid";
  public static final String PATH_FROM_PARENT = "parent";
  public static final String PATH_TO_FRIEND = "wechat_h";
  public static final String PATH_TO_MOMENTS = "wechat_p";
  public static final String PATH_APPTYPE = "appType";
  public static final String PATH_PARAM_FROM = "share_f";
  public static final String PATH_PARAM_USERID = "share_u";
  public static final String PATH_PARAM_TO = "share_t";
}
