/*
 * Runs EServiceContactActivity under Robolectric with a fake IAliYWIMProvider given to
 * IMSdkManager. init() registers the provider with an app key, and each test fills the provider's
 * fields before building the activity, because the provider hands them out only when asked. After
 * setup the main looper is idled so the callbacks and the screen's reaction to them have run
 * before the checks.
 */
package com.elraro.zthome.libopenim.contact;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elraro.zthome.libopenim.IMSdkManager;
import com.elraro.zthome.libopenim.R;
import com.elraro.zthome.libopenim.model.ConversationInfo;
import com.elraro.zthome.libopenim.model.StringPair;
import com.elraro.zthome.libopenim.provider.IAliYWConfigProvider;
import com.elraro.zthome.libopenim.provider.IAliYWIMProvider;
import com.elraro.zthome.libopenim.util.MainThreadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer-service chat. The loading screen logs in with the host's parameters, fetches the
 * service routing, opens the chat with that service and closes; when the login parameters are
 * missing it shows the retry message and clears the host's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class EServiceContactActivityTest {

    /**
     * Answers each request at once with whatever field the test set; the recharge request always
     * fails, and cleaned counts cleanAllCache calls.
     */
    private static class Provider implements IAliYWIMProvider {
        StringPair login;
        ConversationInfo service;
        int cleaned;

        @Override
        public void getLoginParam(MainThreadCallback<StringPair> callback) {
            callback.onSuccess(login);
        }

        @Override
        public void getRechargeParam(MainThreadCallback<ConversationInfo> callback) {
            callback.onError(-1, "none");
        }

        @Override
        public void getCustomServerParam(MainThreadCallback<ConversationInfo> callback) {
            callback.onSuccess(service);
        }

        @Override
        public void cleanAllCache() {
            cleaned++;
        }

        @Override
        public String getChildId() {
            return "";
        }
    }

    /**
     * Each test calls this to get its own provider; its login and service fields stay null until
     * the test fills them.
     */
    private Provider init() {
        Application app = RuntimeEnvironment.getApplication();
        Provider provider = new Provider();
        IMSdkManager.init(app, new IAliYWConfigProvider() {
            @Override
            public String initAppKey() {
                return "key-1";
            }
        }, provider);
        return provider;
    }

    @Test
    public void logsInThenOpensTheServiceChatAndCloses() {
        Provider provider = init();
        provider.login = new StringPair("parent-7", "pw");
        ConversationInfo info = new ConversationInfo();
        // The subtitle is what the started chat carries as its userId extra.
        info.setSubtitle("service-main");
        info.setBody("");
        info.setPriority(3);
        provider.service = info;

        Activity activity = Robolectric.buildActivity(EServiceContactActivity.class).setup().get();
        // Runs what was posted to the main looper during setup, so the login, the routing fetch
        // and the chat start are done before the checks.
        ShadowLooper.idleMainLooper();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("service-main", chat.getStringExtra("userId"));
        // The account logged in is the first item of the login pair.
        assertEquals("parent-7", IMSdkManager.getInstance().getAccount().getCurrentUserId());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void missingLoginParamsShowRetryAndClearCache() {
        Provider provider = init();
        // The password is empty, which the screen treats as missing login parameters even though
        // the user id is present.
        provider.login = new StringPair("parent-7", "");

        Activity activity = Robolectric.buildActivity(EServiceContactActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_fail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_loading).getVisibility());
        String text = ((TextView) activity.findViewById(R.id.tv_fail_message)).getText().toString();
        assertTrue(text, text.startsWith("客服连接失败"));
        // The host's cache is cleared exactly once, and no chat screen is started.
        assertEquals(1, provider.cleaned);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
