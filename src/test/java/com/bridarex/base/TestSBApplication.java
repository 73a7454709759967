package com.bridarex.base;

import com.calvorix.util.AppUtil;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.ClickUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The application of every test that runs under the manifest's SBApplication (Robolectric creates "Test" + its
 * name when that class exists). Robolectric's clock starts at the same time in each test while the click guards
 * keep their last click time in statics for the whole run, so a click in one test would be taken for a double
 * click of the test before it, and Butter Knife's debouncer may still be off from the test before: the guards are
 * cleared here before the app starts.
 */
public class TestSBApplication extends SBApplication {

    @Override
    public void onCreate() {
        clear(AppUtils.class, "lastClickTime");
        clear(ClickUtils.class, "lastClickTime");
        clear(ClickUtils.class, "lastDoubleClickTime");
        clear(AppUtil.class, "sLastClickTime");
        enableButterKnifeClicks();
        super.onCreate();
    }

    /** Butter Knife turns clicks off until its re-enable runs on the main looper, which a test may end before. */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
