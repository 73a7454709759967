/*
 * Builds an explicit Intent from a context to an activity class, lets callers chain typed extras
 * and the clear-top flag, then starts it. start adds NEW_TASK when the context is not an activity.
 * startForResult falls back to a plain start in that case, so no result comes back to the caller.
 */
package com.calvorix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Opens an activity with extras: ActMSG.where(from, To.class).put(key, value).start().
 */
public class ActMSG {

    private final Context from;
    private final Intent intent;

    private ActMSG(Context from, Class<?> to) {
        this.from = from;
        // Targeting the class directly makes this an explicit intent, so no intent resolution is
        // involved.
        this.intent = new Intent(from, to);
    }

    public static ActMSG where(Context from, Class<?> to) {
        return new ActMSG(from, to);
    }

    /**
     * Adds an extra of the value's own type; other values go as their text.
     */
    public ActMSG put(String key, Object value) {
        // A null value adds no extra at all, so the receiver finds the key absent rather than
        // mapped to null.
        if (value == null) {
            return this;
        }
        // The branch order matters: Bundle is tested before Parcelable because a Bundle is itself
        // Parcelable, and Parcelable before Serializable, so a class that implements both is sent
        // as a Parcelable.
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            // Any other type is sent as its String.valueOf text, so the receiver must read it with
            // getStringExtra.
            intent.putExtra(key, String.valueOf(value));
        }
        return this;
    }

    public ActMSG clearTop() {
        // With CLEAR_TOP, activities above an existing instance of the target are finished instead
        // of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return this;
    }

    public Intent getIntent() {
        return intent;
    }

    public void start() {
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // activity, such as the application or a service.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * Starts for a result; only an activity can receive one.
     */
    public void startForResult(int requestCode) {
        // Only an Activity has startActivityForResult. From any other context the request code is
        // ignored.
        if (from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            start();
        }
    }
}
