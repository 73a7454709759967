/*
 * Checks the ask-count editor. It is started with a qaNumber extra and must show that value. On
 * Save it must post the edited count to a local server and then finish with RESULT_OK and the
 * server's askNum. The core host is redirected to the server for the test and restored afterwards.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * My Q&A + income (set ask count): EditQaNumActivity, opened from the income page with today's count,
 * shows it; Save sends /edu/changeSelfAskNum with the new count and hands the saved count back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditQaNumActivityTest {

    private LocalServer server;
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void savesTheCountAndHandsItBack() throws Exception {
        server.answer("/edu/changeSelfAskNum", "{\"isSuc\":\"1\",\"askNum\":\"8\"}");
        // The count is passed as a String extra under qaNumber, and the field must show it exactly
        // as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditQaNumActivity.class).putExtra("qaNumber", "5");
        final EditQaNumActivity activity = Robolectric.buildActivity(EditQaNumActivity.class, intent).setup().visible().get();
        shadowOf(activity).setIsTaskRoot(false); // opened over the income page
        EditText number = (EditText) activity.findViewById(R.id.edit_num);
        assertEquals("5", number.getText().toString());

        number.setText("8");
        // Save is the header bar's right-side container, not a view with its own id, so the click
        // goes through mTitleHeaderBar.
        activity.mTitleHeaderBar.getRightViewContainer().performClick();
        // The text typed into the field is what goes out as query.ask_num.
        assertEquals("8", server.awaitBody("/edu/changeSelfAskNum").getJSONObject("query").getString("ask_num"));
        assertTrue("count not handed back", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Finishing marks that the answer was handled, so the result code and intent are
                // read only after this wait succeeds.
                return activity.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The handed-back askNum comes from the server's answer. Here it equals the typed 8, so
        // this assertion alone cannot tell the two sources apart.
        assertEquals("8", shadowOf(activity).getResultIntent().getStringExtra("askNum"));
    }
}
