/*
 * Opens a web page with a given url and title in a web activity that inherits its page behavior
 * from WebTitleActivity. The static starter puts url, title and use_api=true into the launch
 * intent.
 */
package com.bridarex.personal.setting.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.bridarex.web.WebTitleActivity;

/**
 * @desc 关于
 */

public class AboutUsActivity extends WebTitleActivity{
    public static void startWebViewAct(Context context, String url, String title){
        Intent intent=new Intent();
        // NEW_TASK lets a non-Activity context start it, and EXCLUDE_FROM_RECENTS keeps it out of
        // the recent tasks list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context,AboutUsActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("use_api", true);
        context.startActivity(intent);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }
}
