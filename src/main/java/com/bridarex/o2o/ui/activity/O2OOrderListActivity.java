/*
 * Opens a web page screen by putting its url and title into the Intent, taken either from a Link's
 * args or from plain strings, and starts it either plainly or for a result.
 */
package com.bridarex.o2o.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridarex.R;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebApiRightEvent;
import com.quatevex.common.bean.Link;

public class O2OOrderListActivity extends WebApiActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void LanuchO2OOrderListActivity(Activity mActivity, Link link) {
        Intent intent = new Intent(mActivity,O2OOrderListActivity.class);
        intent.putExtra("url",link.getArgs().getUrl());
        intent.putExtra("title", link.getArgs().getTitle());
        // The share-icon right button goes into a static field, not the Intent, so it is shared by
        // every instance and is set again on each launch.
        mWebApiRightEvent = new WebApiRightEvent(R.drawable.topbar_icon_share,null);
        mActivity.startActivity(intent);
    }

    public static void LanuchO2OOrderListActivityForResult(Activity mActivity, Link link,int requestCode) {
        Intent intent = new Intent(mActivity,O2OOrderListActivity.class);
        intent.putExtra("url",link.getArgs().getUrl());
        intent.putExtra("title", link.getArgs().getTitle());
        mWebApiRightEvent = new WebApiRightEvent(R.drawable.topbar_icon_share,null);
        // The caller's requestCode comes back to its onActivityResult when this screen finishes.
        mActivity.startActivityForResult(intent,requestCode);
    }

    public static void LanuchO2OOrderListActivity(Activity mActivity, String title, String url) {
        Intent intent = new Intent(mActivity,O2OOrderListActivity.class);
        mWebApiRightEvent = new WebApiRightEvent(R.drawable.topbar_icon_share,null);
        intent.putExtra("url",url);
        intent.putExtra("title", title);
        mActivity.startActivity(intent);
    }
}
