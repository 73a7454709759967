/*
 * Drives the activity detail screen through its JavaScript bridge against a local SchoolServer,
 * without loading a page. The test fetches the bridge object Robolectric recorded on the WebView
 * and calls its methods by reflection to feed in the reports a page would send. It then clicks the
 * sign-up and cancel controls and checks that both posted bodies carry msgid 4711.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bridarex.R;
import com.rendatra.utils.X5WebView;
import com.bridarex.school.SchoolServer;
import com.rendatra.utils.WebViewJavaScriptImp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Activity detail page with sign-up: DynamicDetailActivity, opened for an open activity with
 * one-tap sign-up: once the activity's page reports its places, the sign-up bar sends
 * /school/message/2.2 1024 for the activity; once signed up, "cancel" sends /message 10239 for it.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        SchoolServer.enableButterKnifeClicks();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void signUpAndCancelAreSentForTheActivity() throws Exception {
        String url = server.url() + "/h5/act?msgId=4711";
        // msgid 4711 appears both in the url and as the extra; both requests must carry the
        // extra's value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("msgid", 4711).putExtra("url", url).putExtra("title", "Sports day")
                .putExtra("status", 0).putExtra("signuptype", 0).putExtra("shareType", 7);
        final DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        X5WebView x5 = (X5WebView) activity.findViewById(R.id.webview);
        // The X5 wrapper hands out its inner WebView, which is where the shadow records added
        // JavaScript interfaces.
        WebView page = (WebView) x5.getView();

        // Looks up the object added with addJavascriptInterface under the APP_FLAVOR name.
        Object bridge = shadowOf(page).getJavascriptInterface(WebViewJavaScriptImp.APP_FLAVOR);
        // All three counts are zero, so the sign-up body's joinnumber is expected to be 0.
        call(bridge, "callNativeNewSignUp", new Class[]{String.class},
                "{\"joinNum\":0,\"maxJoinNum\":0,\"signupCount\":0}");
        final View signUp = activity.findViewById(R.id.baomingk);
        // Both visibility and a listener are awaited, since performClick on a visible bar with no
        // listener would do nothing.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signUp.getVisibility() == View.VISIBLE && signUp.hasOnClickListeners();
            }
        }));
        signUp.performClick();
        JSONObject sent = server.awaitBody("/school/message/2.2", 1024);
        assertEquals(4711, sent.getInt("msgid"));
        assertEquals(0, sent.getInt("joinnumber"));

        // The page then reports the parent as signed up: the bar turns into "cancel".
        call(bridge, "updateDynamicStatus", new Class[]{int.class, int.class}, 0, 1);
        // The status call with (0, 1) moves the screen to the signed-up state, whose cancel bar is
        // polled for.
        final View cancelBar = activity.findViewById(R.id.ll_cancel);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cancelBar.getVisibility() == View.VISIBLE;
            }
        }));
        activity.findViewById(R.id.tv_cancel).performClick();
        assertEquals(4711, server.awaitBody("/message", 10239).getInt("msgid"));
    }

    /**
     * Finds a public method, declared or inherited, by name and exact parameter types; getMethod
     * throws NoSuchMethodException if the signature differs, and an exception inside the method
     * surfaces as InvocationTargetException.
     */
    private static void call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = target.getClass().getMethod(name, types);
        // Needed when the bridge's class is not itself public, even though the method is.
        method.setAccessible(true);
        method.invoke(target, args);
    }
}
