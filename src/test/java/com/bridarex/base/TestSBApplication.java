package com.bridarex.base;

import com.calvorix.util.AppUtil;
import com.http.request.InitHomeInfo2;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.ClickUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The application of every test that runs under the manifest's SBApplication (Robolectric creates "Test" + its
 * name when that class exists). Robolectric's clock starts at the same time in each test while the click guards
 * keep their last click time in statics for the whole run, so a click in one test would be taken for a double
 * click of the test before it, and Butter Knife's debouncer may still be off from the test before: the guards are
 * cleared here before the app starts, and the older screens' home cache after it.
 */
public class TestSBApplication extends SBApplication {

    @Override
    public void onCreate() {
        set(AppUtils.class, "lastClickTime", 0L);
        set(ClickUtils.class, "lastClickTime", 0L);
        set(ClickUtils.class, "lastDoubleClickTime", 0L);
        set(AppUtil.class, "sLastClickTime", 0L);
        // Butter Knife turns clicks off until its re-enable runs on the main looper, which a test may end before.
        set(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
        // The older screens' home data cache is a database of the run's first application: it outlives each test.
        if (homeCache == null) {
            homeCache = new InitHomeInfo2(); // one open helper for the run: a new one per test left a connection open each
        }
        homeCache.clearCache();
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InitHomeInfo2 homeCache;
}
