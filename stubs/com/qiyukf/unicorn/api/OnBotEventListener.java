// Stand-in for the Qiyu (qiyukf) customer service SDK: handles links in robot messages.
package com.qiyukf.unicorn.api;

import android.content.Context;

public abstract class OnBotEventListener {
    public boolean onUrlClick(Context context, String url) {
        return false;
    }
}
