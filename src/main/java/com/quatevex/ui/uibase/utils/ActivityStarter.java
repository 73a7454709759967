/*
 * Builds one Intent from the activity and the target class. The chained calls add extras and a
 * request code, and start() sends the Intent from that activity.
 */
package com.quatevex.ui.uibase.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a page: ActivityStarter.with(activity, Target.class).extras(bundle).requestCode(code).start().
 */
public class ActivityStarter {

    private final Activity mActivity;
    private final Intent mIntent;
    /**
     * -1 means no request code; any value of 0 or more starts the page for a result, so 0 counts
     * as a request code.
     */
    private int mRequestCode = -1;

    private ActivityStarter(Activity activity, Class<?> clazz) {
        mActivity = activity;
        mIntent = new Intent(activity, clazz);
    }

    public static ActivityStarter with(Activity activity, Class<?> clazz) {
        return new ActivityStarter(activity, clazz);
    }

    public ActivityStarter extras(Bundle extras) {
        // Null extras leave the Intent unchanged; extras added by repeated calls are merged into
        // the Intent's existing extras.
        if (extras != null) {
            mIntent.putExtras(extras);
        }
        return this;
    }

    public ActivityStarter requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /** With a request code the page is started for a result. */
    public void start() {
        if (mRequestCode >= 0) {
            mActivity.startActivityForResult(mIntent, mRequestCode);
        } else {
            mActivity.startActivity(mIntent);
        }
    }
}
