/*
 * Drives the two first-run guide popups on a fully set-up wallet activity through the shared popup
 * queue and checks how each one closes. Each test queues a code with PopupPage.show, waits for the
 * dialog, then taps through a helper that lets more than a second pass before each click. Both
 * guide flags are set to true before every test, and the queue singleton is reset after it, so one
 * test's state does not carry into the next.
 */
package com.bridarex.parent.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.popup.dialog.InstalledHomeGuideDialog;
import com.bridarex.parent.popup.dialog.SchoolGuideDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * First-run guide overlays: the school guide (S0007) steps through its three pages tap by tap, each
 * showing its art, and closes on the third, marking the school guide seen; the installed-home guide (S0010) closes on
 * "got it" and marks the home guide seen. Either way the popup queue is free again.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideOverlayTest {

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Both flags start true on every run, so a false read after closing can only have been
        // written by the guide.
        AppParams.getInstance().getParamsCache().putBoolean("guide_school", true);
        AppParams.getInstance().getParamsCache().putBoolean("guide_home", true);
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        PopupManager.getInstance().reset();
        server.close();
    }

    /**
     * Advances the paused main looper by 1.1 s, which runs what it had scheduled in that span,
     * then sleeps 1.1 s of real time. More than a second has then passed by either clock before
     * the click, and the last idle runs the work the click posted.
     */
    private static void tapAfterASecond(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Thread.sleep(1100);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The art of the guide page shown, checked to show on the screen. */
    private static View art(View container) {
        // Assumes the container is a ViewGroup whose first child is also a ViewGroup; any other
        // layout fails here with a ClassCastException.
        View art = ((ViewGroup) ((ViewGroup) container).getChildAt(0)).getChildAt(0);
        // Requiring isShown and a non-zero size rejects a page that is attached but hidden, or
        // never laid out.
        assertTrue(art.isShown() && art.getWidth() > 0 && art.getHeight() > 0);
        return art;
    }

    @Test
    public void theSchoolGuideClosesOnItsThirdPage() throws Exception {
        PopupPage.show(controller.get(), "S0007", null);
        Dialog guide = PopupPage.awaitDialog();
        assertTrue(guide instanceof SchoolGuideDialog);
        // ll_ParentView is private, so it is read by reflection; the same view is checked for art
        // and receives the taps.
        java.lang.reflect.Field field = SchoolGuideDialog.class.getDeclaredField("ll_ParentView");
        field.setAccessible(true);
        View container = (View) field.get(guide);
        assertTrue(container.isAttachedToWindow());

        View one = art(container);
        tapAfterASecond(container);
        View two = art(container);
        tapAfterASecond(container);
        // Each pair of consecutive pages must hold different view objects; the first and third
        // pages are not compared.
        assertNotSame(one, two);
        assertNotSame(two, art(container));
        // showPage is read only for the assertion messages, to show which page the dialog was on
        // when a check fails.
        java.lang.reflect.Field page = SchoolGuideDialog.class.getDeclaredField("showPage");
        page.setAccessible(true);
        assertTrue("page " + page.get(guide), guide.isShowing());
        tapAfterASecond(container);

        assertFalse("page " + page.get(guide), guide.isShowing());
        // The default is true, so a missing key fails the check and only a stored false passes.
        assertFalse(AppParams.getInstance().getParamsCache().getValue("guide_school", Boolean.class, true));
        assertFalse(PopupManager.getInstance().isShowing());
    }

    @Test
    public void theInstalledHomeGuideClosesOnGotIt() throws Exception {
        PopupPage.show(controller.get(), "S0010", null);
        Dialog guide = PopupPage.awaitDialog();
        assertTrue(guide instanceof InstalledHomeGuideDialog);
        View know = guide.findViewById(R.id.iv_homeguide_know);
        assertNotNull(know);

        tapAfterASecond(know);

        assertFalse(guide.isShowing());
        assertFalse(AppParams.getInstance().getParamsCache().getValue("guide_home", Boolean.class, true));
        assertFalse(PopupManager.getInstance().isShowing());
    }
}
