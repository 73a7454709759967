/*
 * Callbacks an ad countdown uses to report ticks, ad presence and completion.
 */
package com.bridarex.login.listener;

public interface OnAdvListener {

    void onADTick(long millisUntilFinished);

    //是否有广告
    void haveAd(boolean have);

    //时间到了，执行下一步
    void startNextActivity();
}
