package com.bridarex.parent.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.ui.activity.SettingActivity;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.calvorix.util.Remember;
import com.quatevex.downloadlibrary.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * App update prompt and download: the settings' version row asks /app (1008) with the installed
 * version; a newer version is offered in the update dialog with its notes line by line (cancel shows only once a
 * download runs), and "update" downloads the new package from the answer's address and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {

    private LocalServer server;
    private ActivityController<SettingActivity> controller;
    private Intent installer;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        AppUpdateManager.getInstance().release();
        Remember.remove("soft_update_json");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the download manager outlives each test's external storage: its folder is put back under this test's
        DownloadManager.getInstance().setDownloadDir(Environment.getExternalStorageDirectory() + "/download/");
        // and the file provider keeps the storage paths of the first test that used it
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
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
        // the downloaded package goes to the installer as the app's content URI, as Android 7 on asks
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return installer != null && Intent.ACTION_VIEW.equals(installer.getAction());
            }
        }));
        assertEquals("content", installer.getData().getScheme());
    }
}
