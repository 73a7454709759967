package com.bridarex.base;

import com.calvorix.util.AppUtil;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.ClickUtils;

import java.lang.reflect.Field;

/**
 * The application of every test that runs under the manifest's SBApplication (Robolectric creates "Test" + its
 * name when that class exists). Robolectric's clock starts at the same time in each test while the click guards
 * keep their last click time in statics for the whole run, so a click in one test would be taken for a double
 * click of the test before it: the guards are cleared here before the app starts.
 */
public class TestSBApplication extends SBApplication {

    @Override
    public void onCreate() {
        clear(AppUtils.class, "lastClickTime");
        clear(ClickUtils.class, "lastClickTime");
        clear(ClickUtils.class, "lastDoubleClickTime");
        clear(AppUtil.class, "sLastClickTime");
        super.onCreate();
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
