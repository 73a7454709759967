/*
 * Drives the old baby profile screen against a local SchoolServer, with the subscription host
 * pointed at that server so the profile edit reaches the test. setUp replaces the current baby and
 * the host, and tearDown restores both after ending any screen a test built, leaving the shared
 * singletons as found. One test follows the nickname edit from the row tap to the posted body; the
 * other checks that recreating the screen does not stack a second profile page.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.ui.uibase.widget.ToolBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Baby profile, old: BabyInfoActivity, opened with no baby given, shows the current baby's
 * nickname and name; the nickname row opens NickNameFragment, and "done" there sends the new nickname as
 * /group/child/2.2 1049.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoActivityTest {

    private SchoolServer server;
    private BabyInfo savedBaby;
    private String savedHost;
    private ActivityController<BabyInfoActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        SchoolServer.enableButterKnifeClicks();
        // The baby edits go out through the subscription requests' own host.
        savedHost = HostConfig.getHostConfig().getmXMCoreHost();
        HostConfig.getHostConfig().setmXMCoreHost(server.url());
        // Saved before the test baby is set so tearDown can put it back.
        savedBaby = SBApplication.getUserManager().getBabyInfo();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-info-4");
        baby.setNickname("Bean");
        baby.setTruename("Tom Li");
        baby.setBabysex("male");
        SBApplication.getUserManager().setBabyInfo(baby);
    }

    @After
    public void tearDown() {
        // controller stays null if a test failed before building the screen, so there is nothing
        // to end.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SBApplication.getUserManager().setBabyInfo(savedBaby);
        HostConfig.getHostConfig().setmXMCoreHost(savedHost);
        server.close();
    }

    @Test
    public void nicknameIsShownAndANewOneIsSent() throws Exception {
        controller = Robolectric.buildActivity(BabyInfoActivity.class).setup();
        final BabyInfoActivity activity = controller.get();
        assertEquals("Bean", ((TextView) activity.findViewById(R.id.header_nickname)).getText().toString());

        activity.findViewById(R.id.nickname_ll).performClick();
        // A one-slot array lets the polling callback hand the found toolbar back out, since the
        // anonymous class can only capture final locals.
        final ToolBarView[] bar = new ToolBarView[1];
        // The nickname fragment's toolbar exists only after the fragment is added, so it is polled
        // for instead of looked up once.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                bar[0] = (ToolBarView) activity.findViewById(R.id.tb_nickname);
                return bar[0] != null;
            }
        }));
        ((EditText) activity.findViewById(R.id.et_nick)).setText("  Little Bean ");
        // The right toolbar text is the fragment's done action; the nickname typed as "  Little
        // Bean " must arrive trimmed to "Little Bean".
        bar[0].getRightText().performClick();
        assertEquals("Little Bean", server.awaitBody("/group/child/2.2", 1049).getString("nickname"));
    }

    @Test
    public void aRecreatedScreenKeepsOneProfilePage() throws Exception {
        controller = Robolectric.buildActivity(BabyInfoActivity.class).setup();
        // recreate tears the screen down and builds it again; a back stack count of 1 shows the
        // restored profile page was not added a second time.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getBackStackEntryCount());
    }
}
