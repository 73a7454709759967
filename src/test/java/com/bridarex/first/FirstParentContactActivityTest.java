/*
 * Two tests on the wizard's contact page. setUp installs four identities and a family list holding
 * only the mother, and each page is opened with a mother FamilyInfo, so the emergency row defaults
 * to the other parent, shown as 爸爸. The first test types phones into two rows, then checks that
 * the page finishes and that the 1242 body holds the relation and a two-item familylist. The
 * second serves a refused answer and checks that the stored contacts are left unchanged.
 */
package com.bridarex.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.IdentityType;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.util.KBBApplication;
import com.http.request.RequestConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Old first-install wizard, its last page (first.FirstParentContactActivity, opened by
 * FirstInstallActivity with the parent's family info): the five contact rows start from the family's defaults
 * (the other parent as emergency contact); the phones typed in are sent with the parent's relation as
 * /group/2.2 1242, only the filled rows, and the saved answer closes the wizard.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstParentContactActivityTest {

    private SchoolServer server;
    private String savedAddr;
    private RetBabyRelated savedRelated;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        savedRelated = KBBApplication.getInstance().getRetBabyRelated();
        RetBabyRelated related = new RetBabyRelated();
        ArrayList<IdentityType> types = new ArrayList<IdentityType>();
        // Pairs of id and name. "DAD" has to be among them, since the emergency row's sent id is
        // asserted as "DAD".
        String[][] names = {{"MOM", "Mum"}, {"DAD", "Dad"}, {"NN", "Grandma"}, {"YY", "Grandpa"}};
        for (String[] n : names) {
            IdentityType type = new IdentityType();
            type.setTypeid(n[0]);
            type.setTypename(n[1]);
            types.add(type);
        }
        related.setIdentitypelist(types);
        ArrayList<FamilyInfo> family = new ArrayList<FamilyInfo>();
        family.add(mother());
        // The family holds only the mother, matching the "familyInfo" extra each test passes.
        related.setFamilyinfo(family);
        KBBApplication.getInstance().setRetBabyRelated(related);
    }

    @After
    public void tearDown() {
        KBBApplication.getInstance().setRetBabyRelated(savedRelated);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    /**
     * Returns a fresh object on each call, so the extra and the family-list entry never share
     * state; only the relation is set.
     */
    private static FamilyInfo mother() {
        FamilyInfo me = new FamilyInfo();
        me.setFamilyrelation("MOM");
        return me;
    }

    /**
     * Each contact row is a layout with the same inner ids, so the phone field is looked up inside
     * the given row's view.
     */
    private static EditText phone(FirstParentContactActivity page, int row) {
        return (EditText) page.findViewById(row).findViewById(R.id.contact_phone);
    }

    @Test
    public void typedPhonesAreSentAndTheAnswerClosesTheWizard() throws Exception {
        Intent intent = new Intent().putExtra("familyInfo", mother());
        final FirstParentContactActivity page =
                Robolectric.buildActivity(FirstParentContactActivity.class, intent).setup().get();
        // The row shows 爸爸 while the identity list names DAD "Dad", so the row's label does not
        // come from typename.
        assertEquals("爸爸", ((TextView) page.findViewById(R.id.contact_emergency).findViewById(R.id.contact_name))
                .getText().toString());

        phone(page, R.id.contact_emergency).setText("13800000001");
        phone(page, R.id.contact_pickup_often1).setText("13800000002");
        page.findViewById(R.id.btn_save).performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        }));
        JSONObject body = server.awaitBody("/group/2.2", 1242);
        assertEquals("MOM", body.getString("relationid"));
        JSONArray list = new JSONArray(body.getString("familylist"));
        // Five rows exist but only the two with a phone are sent, in row order: the emergency row,
        // then the first pickup row.
        assertEquals(2, list.length());
        assertEquals("13800000001", list.getJSONObject(0).getString("phone"));
        assertEquals("DAD", list.getJSONObject(0).getString("id"));
        // The emergency row is sent with type 1 and with DAD, the id of its default contact.
        assertEquals(1, list.getJSONObject(0).getInt("type"));
        assertEquals("13800000002", list.getJSONObject(1).getString("phone"));
    }

    @Test
    public void aRefusedSaveLeavesTheStoredContactsAsTheyWere() throws Exception {
        // A returncode other than 10000, with the message "busy". The test waits for that message
        // to appear as a toast.
        server.answerWhole("/group/2.2", 1242, "{\"returncode\":\"10001\",\"message\":\"busy\",\"body\":{}}");
        Intent intent = new Intent().putExtra("familyInfo", mother());
        FirstParentContactActivity page = Robolectric.buildActivity(FirstParentContactActivity.class, intent).setup().get();
        phone(page, R.id.contact_emergency).setText("13800000001");
        phone(page, R.id.contact_pickup_often1).setText("13800000002");
        page.findViewById(R.id.btn_save).performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "busy".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // After the refusal the first stored contact still has a null phone, so the typed numbers
        // did not reach the stored contacts.
        assertNull(KBBApplication.getInstance().getRetBabyRelated().getFamilyContacts().get(0).getPhone());
    }
}
