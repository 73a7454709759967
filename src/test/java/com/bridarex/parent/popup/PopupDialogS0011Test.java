/*
 * Checks the mobile-data upload question against two pieces of state: UploadManager2's private
 * suspended flag, read by reflection, and the cached can_4g_upload flag. Setup and teardown both
 * clear the flag and unsuspend uploads. Each run therefore starts and ends with mobile data
 * disallowed and uploads not held. Any suspension seen during the test can only come from the
 * popup.
 */
package com.bridarex.parent.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Confirm uploading on mobile data, popup S0011: while the question is up uploading is held;
 * "OK" remembers that mobile data may be used and lets the uploads go on.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogS0011Test {

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        AppParams.getInstance().getParamsCache().put("can_4g_upload", false);
        UploadManager2.getInstance().setSuspended(false);
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        PopupManager.getInstance().reset();
        AppParams.getInstance().getParamsCache().put("can_4g_upload", false);
        UploadManager2.getInstance().setSuspended(false);
        server.close();
    }

    /**
     * No getter is used; reflection reads the private field on the singleton instance.
     */
    private static boolean suspended() throws Exception {
        Field field = UploadManager2.class.getDeclaredField("suspended");
        field.setAccessible(true);
        return field.getBoolean(UploadManager2.getInstance());
    }

    @Test
    public void okAllowsMobileDataAndResumesUploading() throws Exception {
        PopupPage.show(controller.get(), "S0011", null);

        Dialog dialog = PopupPage.awaitDialog();
        assertNotNull(dialog);
        // While the question is up, uploading must already be held.
        assertTrue(suspended());
        assertTrue(PopupManager.getInstance().isShowing());

        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(suspended());
        // The default passed is false, so only a stored true passes.
        assertTrue(AppParams.getInstance().getParamsCache().getValue("can_4g_upload", Boolean.class, false));
        assertFalse(PopupManager.getInstance().isShowing());
    }
}
