/*
 * Fluent builder for starting an activity. A factory fixes the target and the starting Activity or
 * Context, the put calls gather extras in a Bundle created on first use, and a start method copies
 * those extras into the intent and launches it. fromIntent instead wraps an activity's incoming
 * extras for typed reads. Builders from the start factories have no Bundle until something is put,
 * and a fromIntent builder has a Bundle but no intent, so the getters and the start methods each
 * need the matching kind of builder.
 */
package com.quatevex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class IntentBuilder {

    /**
     * The intent to launch; only the createFrom factories set it.
     */
    Intent intent;

    Bundle extras;

    /**
     * The factories set exactly one of activity and context; start uses activity when it is
     * present and context otherwise.
     */
    Activity activity;

    Context context;


    private IntentBuilder() {

    }


    public static IntentBuilder createFromActivity(Activity context, Class<? extends Activity> tgt) {
        IntentBuilder b = new IntentBuilder();
        b.activity = context;
        b.intent = new Intent(context, tgt);

        return b;
    }

    public static IntentBuilder createFromContext(Context context, Class<? extends Activity> tgt) {
        IntentBuilder b = new IntentBuilder();
        b.context = context;
        b.intent = new Intent(context, tgt);
        // A non-Activity context has no task to start into, so the new-task flag is added here.
        b.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return b;
    }


    public IntentBuilder putBoolean(String key, boolean value) {
        if (extras == null) extras = new Bundle();
        extras.putBoolean(key, value);
        return this;
    }

    public IntentBuilder putString(String key, String value) {
        if (extras == null) extras = new Bundle();
        extras.putString(key, value);
        return this;
    }

    public IntentBuilder putInt(String key, int value) {
        if (extras == null) extras = new Bundle();
        extras.putInt(key, value);
        return this;
    }

    public IntentBuilder putLong(String key, long value) {
        if (extras == null) extras = new Bundle();
        extras.putLong(key, value);
        return this;
    }

    public IntentBuilder putDouble(String key, Double value) {
        if (extras == null) extras = new Bundle();
        // The boxed value is unboxed, so it must not be null; the same holds for putFloat.
        extras.putDouble(key, value);
        return this;
    }


    public IntentBuilder putSerializable(String key, Serializable m) {
        if (extras == null) extras = new Bundle();
        extras.putSerializable(key, m);
        return this;
    }


    public IntentBuilder putParcelable(String key, Parcelable m) {
        if (extras == null) extras = new Bundle();
        extras.putParcelable(key, m);
        return this;
    }


    public IntentBuilder putFloat(String key, Float m) {
        if (extras == null) extras = new Bundle();
        extras.putFloat(key, m);
        return this;
    }


    public IntentBuilder addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }


    public IntentBuilder setExtras(Bundle extras) {
        // Replaces any extras put so far instead of merging them; null becomes an empty Bundle.
        this.extras = extras == null ? new Bundle() : extras;
        return this;
    }


    public IntentBuilder clearTask() {
        // If the target is already in the task, the activities above it are removed and the
        // existing instance receives the intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return this;
    }


    public void start() {
        // putExtras merges the Bundle into the intent, so a second start writes the same keys
        // again rather than duplicating them.
        if (extras != null) intent.putExtras(extras);
        if (this.activity != null) {
            this.activity.startActivity(intent);
        } else {
            this.context.startActivity(intent);
        }
    }

    public void launch() {
        start();
    }


    public void startFromContext() {
        if (extras != null) intent.putExtras(extras);
        // Always uses context, so it needs a builder made from a non-Activity context.
        this.context.startActivity(intent);
    }


    public void startAndFinish() {
        this.start();

        // Only the activity form finishes anything; the isFinishing check avoids a second finish
        // call.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }


    public void startForResult(int requestCode) {
        if (extras != null) intent.putExtras(extras);
        // Needs a builder made from an Activity, because only an Activity receives the result.
        this.activity.startActivityForResult(intent, requestCode);
    }


    // -------------------------------------------------------------
    public static IntentBuilder fromIntent(Activity context) {
        IntentBuilder b = new IntentBuilder();
        Intent intent = context.getIntent();
        if (intent != null) {
            // getExtras is null for an intent without extras, so an empty Bundle stands in and the
            // getters never see null on this kind of builder.
            b.extras = intent.getExtras();
        }
        if (b.extras == null) {
            b.extras = new Bundle();
        }
        return b;
    }

    /**
     * 获得
     */
    public Bundle getExtras() {
        return this.extras == null ? new Bundle() : this.extras;
    }

    public String getString(String key) {
        // From API 21 a missing key gives ""; on older releases the one-argument form gives null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? this.extras.getString(key, "") : this.extras.getString(key);
    }

    public List<String> getStringList(String key) {
        return this.extras.getStringArrayList(key);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return this.extras.getBoolean(key, defaultValue);
    }

    public Long getLong(String key, long defaultValue) {
        return this.extras.getLong(key, defaultValue);
    }

    public Integer getInt(String key, int defaultValue) {
        // An empty or null key returns the default without reading the Bundle; getDouble does the
        // same.
        return TextUtils.isEmpty(key) ? defaultValue : this.extras.getInt(key, defaultValue);
    }

    public Float getFloat(String key, float defaultValue) {
        return this.extras.getFloat(key, defaultValue);
    }

    public Double getDouble(String key, double defaultValue) {
        return TextUtils.isEmpty(key) ? defaultValue : this.extras.getDouble(key, defaultValue);
    }

    public Serializable getSerializable(String key) {
        return this.extras.getSerializable(key);
    }

    public <T extends Parcelable> T getParcelable(String key) {
        return this.extras.getParcelable(key);
    }

    // ---------- the forms callers use to make a builder and put extras ----------

    /** From an Activity as {@link #createFromActivity}, from any other Context as {@link #createFromContext}. */
    public static IntentBuilder create(Context context, Class<? extends Activity> tgt) {
        if (context instanceof Activity) {
            return createFromActivity((Activity) context, tgt);
        }
        return createFromContext(context, tgt);
    }

    public static IntentBuilder from(Context context, Class<? extends Activity> tgt) {
        return create(context, tgt);
    }

    public static IntentBuilder with(Context context, Class<? extends Activity> tgt) {
        return create(context, tgt);
    }

    public static IntentBuilder of(Context context, Class<? extends Activity> tgt) {
        return create(context, tgt);
    }

    /** The extras of the activity's own intent (as {@link #fromIntent}). */
    public static IntentBuilder from(Activity context) {
        return fromIntent(context);
    }

    /**
     * Puts the value under the type it has: String, Integer, Long, Boolean, Double, Float,
     * Parcelable or Serializable. A null is put as a null String; any other type is ignored.
     */
    public IntentBuilder put(String key, Object value) {
        if (extras == null) extras = new Bundle();
        // Order matters: boxed numbers and Boolean are also Serializable, so they are tested
        // before the Serializable branch, and a type that is both Parcelable and Serializable is
        // stored as Parcelable. Example: put("n", 5) stores an int.
        if (value == null || value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        }
        return this;
    }

    public IntentBuilder putExtra(String key, Object value) {
        return put(key, value);
    }

    public String getStringExtra(String key) {
        return getString(key);
    }

    /** The extra under the key, whatever its type, or null. */
    public Object getData(String key) {
        // A builder with no Bundle yet gives null; otherwise the raw value is returned without
        // type conversion.
        return extras == null ? null : extras.get(key);
    }

    public Object getObject(String key) {
        return getData(key);
    }

    public IntentBuilder putValue(String key, Object value) {
        return put(key, value);
    }

    /** Puts the extras gathered so far into the intent. */
    public IntentBuilder prepare() {
        // Merges the extras without launching; a later start merges the same Bundle again, which
        // only overwrites equal keys.
        if (extras != null) intent.putExtras(extras);
        return this;
    }
}
