/*
 * Fills AddBabyActivity's form through its views and dialogs under Robolectric, with a
 * SchoolServer answering the add request and a SystemConfig whose four identity types feed the
 * relation dialog. setUp saves the app's config before replacing it, and tearDown restores it and
 * closes the server. The test then checks the raw request body and the activity's result.
 */
package com.bridarex.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.school.SchoolServer;
import com.bridarex.model.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Add a baby: AddBabyActivity takes name, sex, birthday (picker) and relation (identity dialog), sends
 * /family/group 10803 v1.0 with them (sex as "female"), and on success hands the baby back with result 1025.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBabyActivityTest {

    private SchoolServer server;
    /**
     * Kept so tearDown restores the config that other tests read from AppContext.
     */
    private SystemConfig savedConfig;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedConfig = AppContext.getInstance().getAppConfig();
        SystemConfig config = new SystemConfig();
        List<IdentityType> identities = new ArrayList<>();
        // Each pair is a type id and a type name; the relation dialog lists these, and the request
        // carries the id.
        String[][] types = {{"MM", "Mother"}, {"BB", "Father"}, {"GM", "Grandma"}, {"GF", "Grandpa"}};
        for (String[] t : types) {
            IdentityType type = new IdentityType();
            type.setTypeid(t[0]);
            type.setTypename(t[1]);
            identities.add(type);
        }
        config.setIdentitypelist(identities);
        AppContext.getInstance().saveSystemConfig(config);
    }

    @After
    public void tearDown() {
        AppContext.getInstance().saveSystemConfig(savedConfig);
        server.close();
    }

    @Test
    public void savesTheFormAndHandsTheBabyBack() throws Exception {
        server.answerPath("/family/group/10803/v1.0",
                "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"babyuid\":\"b-10803\"}}");
        final AddBabyActivity activity = Robolectric.buildActivity(AddBabyActivity.class).setup().visible().get();

        ((EditText) activity.findViewById(R.id.edtName)).setText("Xiaoming");
        activity.findViewById(R.id.female).performClick();
        activity.findViewById(R.id.viewBirthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Submitting without turning the picker keeps the date it starts on, so only the
        // yyyy-MM-dd shape is checked and the shown text is reused below.
        picker.findViewById(R.id.submit).performClick();
        String birthday = ((TextView) activity.findViewById(R.id.tvBirthday)).getText().toString();
        assertTrue(birthday, birthday.matches("\\d{4}-\\d{2}-\\d{2}"));

        activity.findViewById(R.id.viewRelation).performClick();
        ListView identities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_identity);
        // Row 0 is built straight from the adapter; its third button picks the third type,
        // Grandma, as the assertion shows.
        View row = identities.getAdapter().getView(0, null, identities);
        row.findViewById(R.id.btn_identity3).performClick();
        assertEquals("Grandma", ((TextView) activity.findViewById(R.id.tvRelation)).getText().toString());

        // The top bar's right button sends the form.
        activity.findViewById(R.id.topbarRight).performClick();
        // waitFor reports whether the activity finished within its wait; on failure the message
        // lists the paths the server did get.
        assertTrue("no /family/group 10803 request; got " + server.raw.keySet(), SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // The raw body is checked by substring: the name, "female" for the sex, the type id GM
        // rather than its name, and the picker's date.
        String sent = server.raw.get("/family/group/10803/v1.0");
        assertNotNull(sent);
        assertTrue(sent, sent.contains("Xiaoming") && sent.contains("female") && sent.contains("GM")
                && sent.contains(birthday));
        // The activity's result code and intent are read only once it has finished.
        assertEquals(1025, shadowOf(activity).getResultCode());
        BabyBean back = (BabyBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("Xiaoming", back.getUsername());
    }
}
