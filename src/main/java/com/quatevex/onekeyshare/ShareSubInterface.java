package com.quatevex.onekeyshare;

import android.app.Activity;

/**
 * The host app's share hook for the subscription module (set with
 * ParentSchoolUtils.setShareSubInterface); it reports back through the handler.
 */
public interface ShareSubInterface {

    void doShareSubInfo(Activity activity, ShareSubData shareSubData, ShareSubResultHandler shareSubResultHandler);
}
