package com.bridarex.pay.hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.szy.windvane.activity.SimpleHybridActivity;
import android.szy.windvane.jsbridge.WVPluginManager;
import android.szy.windvane.jsbridge.api.WVCamera;
import android.szy.windvane.webview.HybridWebView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppServer;
import mtopsdk.mtop.intf.Mtop;

/**
 * Upload a file picked in a hybrid page: with MyUploadService as the container's
 * upload service (as the wallet's form helper registers it), a page's WVCamera "upload" of a local file sends the
 * file to the upload gateway (biz code -1) and tells the page the uploaded address and the local path in the
 * event WVPhoto.Event.prepareUploadPhotoSuccess.
 */
@RunWith(RobolectricTestRunner.class)
public class MyUploadServiceTest {

    private AppServer gateway;
    private ActivityController<SimpleHybridActivity> controller;

    @Before
    public void setUp() throws Exception {
        gateway = new AppServer().start();
        // The upload for biz code -1 arrives at "/upload/-1"; the answer gives the address the
        // page should be told.
        gateway.answers.put("/upload/-1", "{\"url\":\"https://img.example.com/hy11/up-1.jpg\"}");
        // All three domain arguments point at the local server, so no request can leave for a real
        // host.
        Mtop.setMtopDomain(gateway.address(), gateway.address(), gateway.address());
        WVPluginManager.initPlugins();
        // Registers the service before any page exists, so the container picks it up when the
        // upload call is handled.
        WVCamera.registerUploadService(MyUploadService.class);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clears the process-wide registration and domains so later tests do not inherit the
        // upload service or the local address.
        WVCamera.registerUploadService(null);
        Mtop.setMtopDomain(null, null, null);
        gateway.close();
    }

    @Test
    public void aPageFileIsUploadedAndThePageToldItsAddress() throws Exception {
        // The page event is expected to contain this file's name, which is why a real file is
        // created on disk.
        File photo = File.createTempFile("hy11-upload", ".jpg");
        photo.deleteOnExit();
        byte[] bytes = "hy11 picture bytes".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(bytes);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleHybridActivity.class)
                .putExtra("URL", "https://m.example.com/wallet/hy11-upload.html");
        controller = Robolectric.buildActivity(SimpleHybridActivity.class, intent).setup();
        HybridWebView webView = findWebView(controller.get().getWindow().getDecorView());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "hybrid://WVCamera:31/upload?{\"filePath\":\"" + photo.getAbsolutePath() + "\"}"));

        String js = null;
        // The upload runs off the main thread and reports back through it, so each round idles the
        // main looper before reading the last JavaScript run. Rounds repeat every 50 ms until the
        // success event appears or the 10 s deadline passes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.contains("prepareUploadPhotoSuccess")) {
                break;
            }
            Thread.sleep(50);
        }
        // String.valueOf(js) makes the failure message show the last JavaScript seen, even when
        // none was run.
        assertTrue(String.valueOf(js), js != null && js.contains("prepareUploadPhotoSuccess"));
        assertTrue(js, js.contains("img.example.com") && js.contains("up-1.jpg") && js.contains(photo.getName()));
        // One more idle lets any work still queued finish before the request count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gateway.requests.size());
        // The server keeps the body as a UTF-8 string, so turning it back into bytes must give
        // exactly the file's bytes.
        assertArrayEquals(bytes, gateway.last("/upload/-1").body.getBytes("UTF-8"));
    }

    /**
     * Searches the view tree depth first and returns the first HybridWebView found, or null when
     * the tree has none.
     */
    private static HybridWebView findWebView(View view) {
        if (view instanceof HybridWebView) {
            return (HybridWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HybridWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
