package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.usersystem.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The way in by touch, on a phone of 360 by 740 dp: from the launcher through the first-start guide and the login
 * to the main screen and each of its tabs. On every screen passed, each control shown (a view with a click
 * listener) has a size, lies on the screen (or in a list, pager or scroll view that brings it there) and takes a
 * touch at its centre; each step is such a touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private LocalServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) { // the main screen's login chain and listeners go with it
            opened.get(i).pause().stop().destroy();
        }
        UserManager.getInstance().clearUserInfo();
        server.close();
    }

    @Test
    public void everyControlOnTheWayInHasASizeOnTheScreenAndTakesATouch() throws Exception {
        Activity launcher = open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent guideIntent = shadowOf(launcher).getNextStartedActivity(); // started together, the guide on top
        Activity login = open(shadowOf(launcher).getNextStartedActivity());
        Activity guide = open(guideIntent);
        // the launcher's version check set the app's hosts again (applyNetType): back to the stand-in
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        HostConfig.getInstance().setApiUrl(server.base());

        ViewPager pager = guide.findViewById(R.id.viewpager);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            check(guide);
            swipe(pager);
            assertEquals(page, pager.getCurrentItem());
        }
        tap(shown(guide.getWindow().getDecorView(), R.id.ftv_action)); // the last page's
        assertTrue(guide.isFinishing());

        check(login);
        ((EditText) login.findViewById(R.id.et_account)).setText("13900001111");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret12");
        tap(login.findViewById(R.id.tv_login));
        Activity main = open(next(open(next(login))));
        assertTrue(main instanceof MainActivity);

        for (int tab : new int[]{R.id.tab_layout_home, R.id.tab_layout_school, R.id.tab_layout_message,
                R.id.tab_layout_mine}) {
            tap(main.findViewById(tab));
            check(main);
        }
    }

    private Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(controller);
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
                    service).create().startCommand(0, 1); // as the system runs what it starts (the app's set-up)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // its frames laid out
        return controller.get();
    }

    /** The activity that this one starts, once the server has answered what it asked. */
    private static Intent next(final Activity activity) throws Exception {
        assertTrue(activity.getClass().getName(), LocalServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view of that id that is on the screen (a pager holds one on each page). */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shown(((ViewGroup) view).getChildAt(i), id);
        }
        return found;
    }

    /** Every shown control of the activity's window: its size, its place on the screen, a touch at its centre. */
    private static void check(Activity activity) {
        View window = activity.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        check(window, window, faults);
        assertTrue(activity.getClass().getSimpleName() + ": " + faults, faults.isEmpty());
    }

    private static void check(View window, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() && view.isClickable()) {
            Rect shown = new Rect();
            String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrolled(view) && (!view.getGlobalVisibleRect(shown) || shown.width() < view.getWidth()
                    || shown.height() < view.getHeight())) {
                faults.add(name + " is off the screen");
            } else if (view.getGlobalVisibleRect(shown) && !touched(window, view, shown.exactCenterX(), shown.exactCenterY(),
                    MotionEvent.ACTION_CANCEL)) {
                faults.add(name + " takes no touch");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(window, ((ViewGroup) view).getChildAt(i), faults);
        }
    }

    /** In a list, pager or scroll view, which brings it on the screen. */
    private static boolean scrolled(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            View scroller = (View) parent;
            if (scroller.canScrollVertically(1) || scroller.canScrollVertically(-1)
                    || scroller.canScrollHorizontally(1) || scroller.canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger down at the point: the view, or a view in it, takes the touch (the window hands it down the views
     * that accept it); the finger then ends with the action given (lifted off, cancelled, or up, a tap).
     */
    private static boolean touched(View window, View view, float x, float y, int end) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        boolean reached = false;
        for (View taker = window; taker instanceof ViewGroup && !reached; ) {
            Object target = ReflectionHelpers.getField(taker, "mFirstTouchTarget");
            taker = target == null ? null : (View) ReflectionHelpers.getField(target, "child");
            reached = taker == view;
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, end, x, y, 0));
        return reached;
    }

    /** A tap at the view's centre, which the view must take. */
    private static void tap(View view) {
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertTrue(touched(view.getRootView(), view, shown.exactCenterX(), shown.exactCenterY(), MotionEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger across the pager from right to left: it turns to its next page. */
    private static void swipe(View pager) {
        Rect shown = new Rect();
        pager.getGlobalVisibleRect(shown);
        View window = pager.getRootView();
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, action,
                    shown.right - 10 - (shown.width() - 20) * step / 10f, shown.exactCenterY(), 0));
        }
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) { // the frames of a second, drawn as a phone draws them: the page settles
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(screen);
        }
    }
}
