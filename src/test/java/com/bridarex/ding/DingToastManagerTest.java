/*
 * Tests the in-app ding overlay. A test user is signed in through UserManager, DingToastManager or
 * a DingToast is driven directly, and the overlay's ListView is looked for among the views held by
 * Robolectric's window manager shadow. setUp saves the current user and tearDown restores it, and
 * both hide the toast, so each test starts and ends with no overlay. The second test wraps the
 * application context so that its window manager refuses the first addView, then checks that
 * adding a message still puts the overlay on the window.
 */
package com.bridarex.ding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * In-app ding alert: for a signed-in parent, a ding handed to DingToastManager shows the
 * overlay at the top of the screen with the ding's title; tapping it opens the ding list (DingActivity) from
 * the screen the parent is on and closes the overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class DingToastManagerTest {

    private Application app;
    private UserInfo savedUser;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Saved so tearDown can put back whatever user the singleton held before this test.
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo me = new UserInfo();
        me.setUserid("u-ding-23");
        me.setLogin(true);
        UserManager.getInstance().setUserInfo(me);
        // The overlay is one static toast: start each test with it off the screen.
        DingToastManager.getInstance().hideToast(app);
    }

    @After
    public void tearDown() {
        DingToastManager.getInstance().hideToast(app);
        UserManager.getInstance().setUserInfo(savedUser);
    }

    @Test
    public void aDingShowsTheOverlayAndATapOpensTheDingList() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The calls go init, show, then add; the row check below relies on this order.
        DingToastManager.getInstance().initToast(app);
        DingToastManager.getInstance().showToast(screen);
        DingToastManager.getInstance().addMessage(new DingMessage("Coat day tomorrow", "Bring a warm coat", "t-23"));

        // The overlay is added to the window manager rather than the activity's view tree, so it
        // is found by scanning the shadow's added views.
        ListView overlay = overlayList();
        assertNotNull("no ding overlay on the window", overlay);
        View row = overlay.getAdapter().getView(0, null, overlay);
        assertEquals("Coat day tomorrow", ((TextView) row.findViewById(R.id.ding_toast_title)).getText().toString());

        // After the click, the started intent must come from the screen passed to showToast, and
        // the overlay view must be gone from the window manager.
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(overlayList() == null);
    }

    @Test
    public void aDingAfterARefusedOverlayShowsIt() {
        // The real window manager handles every call after the first refused addView, including
        // the removal done by hide.
        final WindowManager real = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager refusingOnce = (WindowManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                    // Set on the first addView, so only that one call fails and later addView
                    // calls pass through.
                    boolean refused;

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("addView") && !refused) {
                            refused = true;
                            // A BadTokenException stands for the window system refusing the
                            // overlay's window type.
                            throw new WindowManager.BadTokenException("permission denied for window type");
                        }
                        // Forwards with the same arguments; an exception from the real manager
                        // comes back wrapped in InvocationTargetException.
                        return method.invoke(real, args);
                    }
                });
        // Only WINDOW_SERVICE is replaced; every other service still comes from the application.
        DingToast toast = new DingToast(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return Context.WINDOW_SERVICE.equals(name) ? refusingOnce : super.getSystemService(name);
            }
        });
        try {
            // This first show hits the refusing addView.
            toast.showToast();
        } catch (WindowManager.BadTokenException refused) {
            // DingToastManager.showToast swallows this
        }

        // Adding a message after the failed show must still put the overlay on the window, through
        // the second addView, which passes.
        toast.addBean(new DingMessage("Coat day tomorrow", "Bring a warm coat", "t-23"));
        assertNotNull("no ding overlay on the window", overlayList());
        // This DingToast is a separate instance from the manager's, so it is hidden directly here.
        toast.hide();
    }

    /**
     * Returns the first added window view that holds a listView whose adapter is a
     * DingToastAdapter, or null if none does; the adapter type check skips unrelated windows.
     */
    private ListView overlayList() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        for (View view : shadow.getViews()) {
            View list = view.findViewById(R.id.listView);
            if (list instanceof ListView && ((ListView) list).getAdapter() instanceof DingToastAdapter) {
                return (ListView) list;
            }
        }
        return null;
    }
}
