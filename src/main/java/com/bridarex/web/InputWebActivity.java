/*
 * Opens a form page in this screen instead of WebApiActivity, so the screen's resize-on-keyboard
 * setting applies, using the same url and title extras.
 */
package com.bridarex.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 需要填写表单的网页（如校园意外险投保）：网页容器在软键盘弹出时缩小内容区（见清单中的
 * windowSoftInputMode），输入框不被遮住。
 */
public class InputWebActivity extends WebApiActivity {

    public static void startWebViewAct(Context context, String url, String title) {
        Intent intent = new Intent(context, InputWebActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
