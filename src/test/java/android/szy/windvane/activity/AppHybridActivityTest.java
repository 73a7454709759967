/*
 * Runs ContainerManager and AppHybridActivity under Robolectric. Each test builds a zip package in
 * the cache directory, installs and registers it, and then checks what the activity's web view
 * loads and what AppWebViewClient serves. ContainerManager is a singleton, so setUp clears HOST
 * before every test.
 */
package android.szy.windvane.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.szy.windvane.app.ContainerManager;
import android.szy.windvane.webview.AppWebViewClient;
import android.szy.windvane.webview.HybridWebView;
import android.webkit.WebResourceResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Generic WindVane screens, AppHybridActivity: an offline web app package is installed, registered by its host and opened from its local files;
 * a package without its config is refused, and the page falls back to a failure notice when no app
 * is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHybridActivityTest {
    private static final String HOST = "wallet.example.com";
    private static final String INDEX = "<html><body>钱包</body></html>";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContainerManager.getInstance().init(app);
        // Without this step, a test run after the other one could find the wallet app still
        // registered and open it instead of failing.
        ContainerManager.getInstance().unregister(HOST);
    }

    /**
     * Writes index.html and js/app.js, and writes app.json only when withConfig is true. app.json
     * names HOST and index.html, which the tests later expect as the base URL and the loaded data.
     */
    private File zip(String name, boolean withConfig) throws Exception {
        File file = new File(app.getCacheDir(), name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        if (withConfig) {
            out.putNextEntry(new ZipEntry("app.json"));
            out.write(("{\"name\":\"wallet\",\"host\":\"" + HOST + "\",\"version\":\"1.2\",\"index\":\"index.html\"}")
                    .getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        out.putNextEntry(new ZipEntry("index.html"));
        out.write(INDEX.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
        out.putNextEntry(new ZipEntry("js/app.js"));
        out.write("var ok = 1;".getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
        out.close();
        return file;
    }

    @Test
    public void installedAppOpensFromItsLocalFiles() throws Exception {
        // install accepts the package because it holds app.json. register then succeeds because
        // the installed config names HOST, and getApps reports the version 1.2 read from that
        // config.
        assertTrue(ContainerManager.getInstance().install(zip("wallet.zip", true), 0));
        assertTrue(ContainerManager.getInstance().register(HOST));
        assertEquals("1.2", ContainerManager.getInstance().getApps().get(HOST).getVersion());

        // setup() runs the lifecycle through resume, so the registered app's index is already
        // loaded when get() returns.
        AppHybridActivity activity = Robolectric.buildActivity(AppHybridActivity.class).setup().get();
        HybridWebView webView = activity.mViewController.getWebview();
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertNotNull(loaded);
        assertEquals("http://" + HOST + "/index.html", loaded.baseUrl);
        assertEquals(INDEX, loaded.data);

        AppWebViewClient client = new AppWebViewClient(activity);
        WebResourceResponse js = client.shouldInterceptRequest(webView, "http://" + HOST + "/js/app.js");
        assertNotNull(js);
        assertEquals("var ok = 1;", read(js.getData()));
        // A request for a host with no installed app is not intercepted; null leaves it to the web
        // view.
        assertNull(client.shouldInterceptRequest(webView, "http://other.example.com/js/app.js"));
    }

    @Test
    public void packageWithoutConfigIsRefusedAndUnregisteredHostFails() throws Exception {
        // Without app.json, install fails, and a host that no installed package declares cannot be
        // registered.
        assertFalse(ContainerManager.getInstance().install(zip("broken.zip", false), 0));
        assertFalse(ContainerManager.getInstance().register("unknown.example.com"));

        Robolectric.buildActivity(AppHybridActivity.class).setup().get();
        // With no app registered, the activity shows this toast instead of loading a page.
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads to the end in 256-byte chunks and decodes the whole buffer at once, so a multibyte
     * character split across two chunks still decodes.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
