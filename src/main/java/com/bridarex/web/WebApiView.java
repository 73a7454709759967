/*
 * Web page screen operations: setting its title, starting intents, opening or reloading URLs,
 * reporting the current URL.
 */
package com.bridarex.web;

import android.content.Intent;

public interface WebApiView {
    void setWebTitle(String title);
    void readyGo(Intent intent);
    void readyGoThenKill(Intent intent);
    void readyGoWeb(String url, String title);
    void reloadURL(String url);
    String getWebUrl();

}
