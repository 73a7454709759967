package com.bridarex.parent.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.ui.activity.SettingActivity;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.calvorix.util.Remember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

/**
 * App update prompt and download: the settings' version row asks /app (1008) with the installed
 * version; a newer version is offered in the update dialog with its notes line by line (cancel shows only once a
 * download runs), and "update" downloads the new package from the answer's address.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {

    private LocalServer server;
    private ActivityController<SettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        AppUpdateManager.getInstance().release();
        Remember.remove("soft_update_json");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        AppUpdateManager.getInstance().release();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        final String apk = "/pb11/update-" + System.nanoTime() + ".apk";
        server.answer("/ZTHServer/app", "{\"version\":\"99.0.0\",\"must\":\"0\",\"remark\":\"Faster/nSafer\","
                + "\"downloadurl\":\"" + server.base() + apk + "\"}");
        controller = Robolectric.buildActivity(SettingActivity.class).setup();

        controller.get().findViewById(R.id.rrl_version).performClick();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_update) != null;
            }
        }));
        String body = URLDecoder.decode(server.bodies.get("/ZTHServer/app"), "UTF-8");
        assertTrue(body, body.startsWith("reqcode=1008&") && body.contains("\"versionnum\":\"6.7.2\""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Faster" + System.getProperty("line.separator") + "Safer",
                ((TextView) dialog.findViewById(R.id.text_info)).getText().toString());

        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
        dialog.findViewById(R.id.btn_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.my_progress).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update).getVisibility());
        server.awaitBody(apk);
    }
}
