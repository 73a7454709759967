/*
 * Two tests on the wizard's parent-info page. setUp points requests at a SchoolServer and installs
 * a RetBabyRelated with one identity, id "MOM" named "Mum". The page uses it to turn the stored
 * relation id into the shown name, and the identity dialog lists it. tearDown restores both shared
 * values. The first test opens the page with stored info and follows the save through to the
 * reload request. The second opens it with no extra and fills every field through the page's own
 * date and identity dialogs.
 */
package com.bridarex.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.IdentityType;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Old first-install wizard, its parent-info page first.FirstParentActivity (nothing starts it,
 * so it is opened with the "familyInfo" extra its code reads): the parent's info is shown (relation by its name),
 * an edited name is saved with the baby, birthday and relation as /saveFamilyInfo 1164, and the saved answer
 * clears the wizard's flag and reloads the info (/requestFamilyInfo 1165).
 */
@RunWith(RobolectricTestRunner.class)
public class FirstParentActivityTest {

    private SchoolServer server;
    private String savedAddr;
    private RetBabyRelated savedRelated;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // Kept so tearDown can put it back, since the application instance is shared between
        // tests.
        savedRelated = KBBApplication.getInstance().getRetBabyRelated();
        RetBabyRelated related = new RetBabyRelated();
        ArrayList<IdentityType> types = new ArrayList<IdentityType>();
        IdentityType mom = new IdentityType();
        mom.setTypeid("MOM");
        mom.setTypename("Mum");
        types.add(mom);
        related.setIdentitypelist(types);
        KBBApplication.getInstance().setRetBabyRelated(related);
    }

    @After
    public void tearDown() {
        KBBApplication.getInstance().setRetBabyRelated(savedRelated);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void editedNameIsSavedAndTheInfoReloaded() throws Exception {
        // Preferences supply what the page does not get by extra: the baby id sent as babyid, the
        // account, and a boolean flag set to true so the test can see the save turn it off.
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.putString("sBabyId", "B35");
        prefs.putString("Saccount", "13900000035");
        prefs.putBoolean("139000000356005", true);
        FamilyInfo info = new FamilyInfo();
        info.setParentname("Lin");
        info.setBirthday("1990-01-02");
        info.setFamilyrelation("MOM");
        info.setEquipmentcardno("");
        FirstParentActivity page = Robolectric.buildActivity(FirstParentActivity.class,
                new Intent().putExtra("familyInfo", info)).setup().get();
        // The relation is stored as "MOM" but shown as "Mum", looked up in the identity list from
        // setUp.
        assertEquals("Mum", ((TextView) page.findViewById(R.id.parent_identity)).getText().toString());
        assertEquals("1990-01-02", ((TextView) page.findViewById(R.id.parent_bir_time)).getText().toString());

        ((EditText) page.findViewById(R.id.parent_name)).setText("Lin Hua");
        page.findViewById(R.id.btn_save).performClick();

        JSONObject body = server.awaitBody("/saveFamilyInfo", 1164);
        assertEquals("B35", body.getString("babyid"));
        assertEquals("Lin Hua", body.getString("parentname"));
        assertEquals("1990-01-02", body.getString("birthday"));
        assertEquals("MOM", body.getString("familyrelation"));
        // Waiting for the reload request means the save's answer has already been handled, so the
        // flag check below runs after it.
        server.awaitBody("/requestFamilyInfo", 1165);
        // The default passed is true, so this only passes if the key was written as false. A
        // removed key would read as true and fail.
        assertFalse(prefs.getBoolean("139000000356005", true));
        // Saving does not close the page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aFormFilledWithNoStoredInfoIsSaved() throws Exception {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putString("sBabyId", "B36");
        // No "familyInfo" extra is given, so every field starts unfilled and is set through the
        // UI.
        FirstParentActivity page = Robolectric.buildActivity(FirstParentActivity.class).setup().get();

        ((EditText) page.findViewById(R.id.parent_name)).setText("Chen");
        page.findViewById(R.id.view_time).performClick();
        // Confirms the date picker with its default date. That date depends on today, so the
        // birthday is only checked against the yyyy-MM-dd shape.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        page.findViewById(R.id.parent_identity).performClick();
        ListView identities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_identity);
        // The identity dialog's row 0 is built directly from its adapter and its first button is
        // clicked, choosing the only identity, "MOM".
        identities.getAdapter().getView(0, null, identities).findViewById(R.id.btn_identity1).performClick();
        page.findViewById(R.id.btn_save).performClick();

        JSONObject body = server.awaitBody("/saveFamilyInfo", 1164);
        assertEquals("B36", body.getString("babyid"));
        assertEquals("Chen", body.getString("parentname"));
        assertTrue(body.getString("birthday"), body.getString("birthday").matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("MOM", body.getString("familyrelation"));
    }
}
