/*
 * Robolectric tests of the real-name editor for the current baby. setUp installs a baby named
 * "Lily" and tearDown restores the saved baby. Each refused name is shown by the absence of a
 * request after a short wait. The valid case waits for the request, then for the editor to finish,
 * then for the new name to appear on UserManager's current baby.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.event.ModifyInfoEvent;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Baby profile, the real name: a one-letter name is refused without a request; a valid one is sent
 * to /family/baby/updatename, becomes the current baby's real name and the editor closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeBabyNameActivityTest {

    private LocalServer server;
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Kept so tearDown can restore it, because the UserManager instance is shared by every
        // test.
        savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("pb10-name");
        baby.setTruename("Lily");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void aValidRealNameIsSavedOnTheBaby() throws Exception {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // The start helper receives the name to prefill and the kind of change, so the editor
        // opens already holding "Lily".
        ChangeBabyNameActivity.start(profile, "Lily", ModifyInfoEvent.MODIFY_TRUE_NAME);
        final ChangeBabyNameActivity activity = Robolectric.buildActivity(ChangeBabyNameActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_name);
        assertEquals("Lily", name.getText().toString());

        // A single character is below the accepted length, so no request may be sent.
        name.setText("王");
        activity.findViewById(R.id.tv_right).performClick();
        // Absence cannot be waited for, so the test gives any background request 300 ms to reach
        // the server and then drains the main looper before it checks that nothing arrived.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.bodies.containsKey("/family/baby/updatename/v1.0"));

        name.setText("王丽丽");
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("王丽丽", server.awaitBody("/family/baby/updatename/v1.0").getString("truename"));
        // The editor closes only after the server answers, so the test waits for finishing before
        // reading the baby's name.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertEquals("王丽丽", UserManager.getInstance().getCurrentBaby().getTruename());
    }

    @Test
    public void aRealNameWithAPipeIsRefused() throws Exception {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeBabyNameActivity.start(profile, "Lily", ModifyInfoEvent.MODIFY_TRUE_NAME);
        ChangeBabyNameActivity activity = Robolectric.buildActivity(ChangeBabyNameActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_name);

        // Three characters long, so this case is refused only because of the pipe and not because
        // of the length rule.
        name.setText("王|丽");
        activity.findViewById(R.id.tv_right).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.bodies.containsKey("/family/baby/updatename/v1.0"));
    }
}
