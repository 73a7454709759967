/*
 * Checks the baby-details screen reached after registering. A shared helper opens it with four
 * identities and fills in the name, the girl choice and the birthday. One test then picks a
 * relation in the identity dialog, saves, checks the /group 10803 form and waits for the sync
 * screen to start. The other test saves without a relation and checks that nothing reaches the
 * server. No host is switched here; requests are matched by their full path.
 */
package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.login.bean.RegisterAutoLoginBean;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.bean.IdentityType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Baby details after register (old login.ui RegistBabyDetailActivity, opened by the register
 * flow with the register answer under "arg1"): name typed, girl picked, birthday set, relation picked in the
 * identity dialog; Save sends /group code 10803 with username/sex/birthday/relationcode/relationname, and the
 * success answer goes on to the data sync screen. Without a relation nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistBabyDetailActivityTest {

    /**
     * The full path under which the server records and answers the save request.
     */
    private static final String GROUP = "/ZTHServer/group";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds one identity entry from its code and display name.
     */
    private static IdentityType identity(String id, String name) {
        IdentityType type = new IdentityType();
        type.setTypeid(id);
        type.setTypename(name);
        return type;
    }

    /**
     * Opens the screen and fills every field except the relation. Both tests start from this
     * state, so only the relation step tells them apart.
     */
    private RegistBabyDetailActivity open() {
        RegisterAutoLoginBean bean = new RegisterAutoLoginBean();
        ArrayList<IdentityType> list = new ArrayList<>();
        // List order matters: the dialog lays the identities out from this list, so the second
        // entry is MOTHER.
        list.add(identity("FATHER", "爸爸"));
        list.add(identity("MOTHER", "妈妈"));
        list.add(identity("GRANDPA", "爷爷"));
        list.add(identity("GRANDMA", "奶奶"));
        bean.setIdentitypeList(list);
        Intent intent = new Intent().putExtra("arg1", bean);
        RegistBabyDetailActivity activity = Robolectric.buildActivity(RegistBabyDetailActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.baby_name_edt)).setText("Rb10b-Lily");
        activity.findViewById(R.id.gril_txt).performClick();
        ((TextView) activity.findViewById(R.id.baby_birthday_txt)).setText("2020-05-01");
        return activity;
    }

    @Test
    public void savedDetailsAreSentAndLeadToTheSync() throws Exception {
        // An empty JSON object is enough of a success reply for the screen to move on to sync.
        server.answer(GROUP, "{}");
        final RegistBabyDetailActivity activity = open();
        activity.findViewById(R.id.relation_txt).performClick();
        // Lets the identity dialog show before it is fetched with getLatestDialog.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_identity);
        // Builds row 0 straight from the adapter, so the test does not depend on the list having
        // laid out its children.
        View row = rows.getAdapter().getView(0, null, rows);
        // Row 0's second button maps to the second identity: it yields MOTHER and 妈妈, as the next
        // assertion and the form check confirm.
        row.findViewById(R.id.btn_identity2).performClick();
        assertEquals("妈妈", ((TextView) activity.findViewById(R.id.relation_txt)).getText().toString());

        activity.findViewById(R.id.save_btn).performClick();
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey(GROUP);
            }
        }));
        String form = URLDecoder.decode(server.bodies.get(GROUP), "utf-8");
        assertTrue(form, form.startsWith("reqcode=10803&"));
        assertTrue(form, form.contains("\"username\":\"Rb10b-Lily\""));
        assertTrue(form, form.contains("\"sex\":\"female\""));
        assertTrue(form, form.contains("\"birthday\":\"2020-05-01\""));
        assertTrue(form, form.contains("\"relationcode\":\"MOTHER\""));
        assertTrue(form, form.contains("\"relationname\":\"妈妈\""));
        // The next screen starts only after the reply arrives, so the test polls for it.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        assertEquals(SyncDataActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noRelationSendsNothing() throws Exception {
        RegistBabyDetailActivity activity = open();
        activity.findViewById(R.id.save_btn).performClick();
        // Idling and then sleeping gives a stray request time to arrive; an absent request can
        // only be confirmed after waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        assertFalse(server.bodies.containsKey(GROUP));
    }
}
