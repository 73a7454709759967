/*
 * WeChat and Moments share callbacks for click and success, each given url and title, plus a
 * preparation hook.
 */
package com.bridarex.parent.inter;

public interface FeedShareListener {
    void onWechatShareSuccess(String url , String title);
    void onWeMomentsShareSuccess(String url , String title);
    void onWeChatClick(String url , String title);
    void onWeMomentsClick(String url ,  String title);
    void onPrepareShare(String gusetUserId);
}
