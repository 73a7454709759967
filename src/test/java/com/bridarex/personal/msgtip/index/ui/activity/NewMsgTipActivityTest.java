/*
 * Tests the message reminder switches against SchoolServer, which answers by path and keeps raw
 * request bodies keyed by path. The first test checks that the states from the list answer reach
 * the toggles, and that clicking an off toggle sends an update with its code and state 1. The
 * second checks that a refused update first flips the toggle locally and then turns it back on.
 * Each test registers its answers before building the activity, since the list is requested during
 * setup.
 */
package com.bridarex.personal.msgtip.index.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.calvorix.view.ToggleButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Newer settings pieces (message reminders): NewMsgTipActivity shows each reminder switch as
 * /config/switch/list/v1.0 answers it, and turning one over sends /config/switch/update/v1.0 with its code and
 * new state.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMsgTipActivityTest {

    /**
     * New per test and closed in tearDown, so registered answers and captured bodies stay within
     * one test.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsTheSwitchesAndSendsATurnedOne() throws Exception {
        // SW_0002 is on and SW_0004 is off. The assertions below expect tb_leave to follow SW_0002
        // and tb_cookbook to follow SW_0004.
        server.answerPath("/config/switch/list/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"switchList\":["
                + "{\"switchCode\":\"SW_0002\",\"state\":1},{\"switchCode\":\"SW_0004\",\"state\":0}]}}");
        // visible() attaches the activity's window, so the toggles are laid out and can take
        // clicks.
        final NewMsgTipActivity activity = Robolectric.buildActivity(NewMsgTipActivity.class).setup().visible().get();

        // The test waits on the toggle answered as on, because an off toggle could not tell an
        // applied answer from an untouched view.
        assertTrue("switches not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ToggleButton leave = (ToggleButton) activity.findViewById(R.id.tb_leave);
                return leave != null && leave.isToggleOn();
            }
        }));
        ToggleButton cookbook = (ToggleButton) activity.findViewById(R.id.tb_cookbook);
        assertFalse(cookbook.isToggleOn());

        // The click turns the off toggle on, so the update must carry state 1 for SW_0004.
        cookbook.performClick();
        assertTrue("no switch update", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/config/switch/update/v1.0");
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/config/switch/update/v1.0"));
        assertEquals("SW_0004", sent.getString("switchCode"));
        assertEquals(1, sent.getInt("state"));
    }

    @Test
    public void aRefusedSwitchUpdateTurnsTheToggleBack() throws Exception {
        server.answerPath("/config/switch/list/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"switchList\":["
                + "{\"switchCode\":\"SW_0004\",\"state\":1}]}}");
        // The update answer carries returncode 20001 instead of the 10000 the list answer uses,
        // and the test expects the activity to take it as a refusal.
        server.answerPath("/config/switch/update/v1.0", "{\"returncode\":\"20001\",\"message\":\"busy\"}");
        final NewMsgTipActivity activity = Robolectric.buildActivity(NewMsgTipActivity.class).setup().visible().get();
        final ToggleButton cookbook = (ToggleButton) activity.findViewById(R.id.tb_cookbook);
        assertTrue("switches not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cookbook.isToggleOn();
            }
        }));

        cookbook.performClick();
        // The toggle flips at once on click, before any answer arrives, which is why the turn back
        // is awaited separately.
        assertFalse(cookbook.isToggleOn());
        assertTrue("toggle not turned back", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring the recorded update as well shows that the toggle came back on after
                // the request was sent.
                return server.raw.containsKey("/config/switch/update/v1.0") && cookbook.isToggleOn();
            }
        }));
    }
}
