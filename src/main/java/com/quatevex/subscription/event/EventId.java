/*
 * Holds the string keys under which MessageCenter events are registered and sent; BaseActivity
 * registers receivers for CLOSE_DIALOG, LOGIN_CON and LOGIN_CON_SOCIAL.
 */
package com.quatevex.subscription.event;

public interface EventId {
    String CHANGE_PUSHEXCELLENT_STATUS = "change_pushexcellent_status";
    String LOGIN_CON = "login_con";
    String LOGIN_CON_SOCIAL = "login_con_social";
    String UNCOLLECT_ARTICLE_INFO = "uncollect_article_info";
    String UPDATE_POSTINFO_ZAN = "update_post_info_zan";
    String UPDATE_POSTINFO = "update_post_info";
    String DELETE_ARTICLE_INFO = "delete_article_info";
    String UPDATE_FOLLOW_USER_STATUS = "update_follow_user_status";
    String CLOSE_DIALOG = "close_dialog";
}
