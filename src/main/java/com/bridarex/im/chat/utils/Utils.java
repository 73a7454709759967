/*
 * Helpers that run an action on the Android main thread through RxJava, and that check feature
 * switches through SBApplication.isOpenFun.
 */
package com.bridarex.im.chat.utils;

import com.bridarex.base.SBApplication;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class Utils {

    public static void doOnMainThread(Action0 action) {
        // An empty Observable completes at once. observeOn makes the completion, and so the
        // action, run on the main thread.
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(action).subscribe();
    }

    public static boolean isOpenBabyGroup() {
        return SBApplication.getInstance().isOpenFun("jz0020001");
    }

    public static boolean isOpenClassGroup() {
        return SBApplication.getInstance().isOpenFun("jz0020002");
    }

}
