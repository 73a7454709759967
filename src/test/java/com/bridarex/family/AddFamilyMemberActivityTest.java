/*
 * Checks that the old invite screen posts to the v2.0 family baby info path, carrying the typed
 * phone and the identity resolved from the name passed in. RequestConfig.httpAddr is pointed at a
 * LocalServer for the test. The application-wide RetBabyRelated is replaced with a one-identity
 * list. Both are put back in tearDown so later tests in the same process see their own values.
 */
package com.bridarex.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.elraro.entity.IdentityType;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.util.KBBApplication;
import com.http.request.RequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Invite a family member (family.AddFamilyMemberActivity, old): with the identity given and a phone typed, 添加
 * sends the invite as /family/baby/info 1043 v2.0 with the phone, the identity and the name the baby calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyMemberActivityTest {

    private LocalServer server;
    private String savedAddr;
    private RetBabyRelated savedRelated;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Saved so tearDown can restore the static address; otherwise later tests would keep
        // sending to a closed server.
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.base() + "/ZTHServer";
        // Kept for the same reason, since this test swaps the shared RetBabyRelated for its own
        // list.
        savedRelated = KBBApplication.getInstance().getRetBabyRelated();
    }

    @After
    public void tearDown() {
        KBBApplication.getInstance().setRetBabyRelated(savedRelated);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void theInviteGoesToTheFamilyBabyInfoPath() throws Exception {
        // This is the only identity, id "1" named "Dad". The "typeName" extra "Dad" matches its
        // name, which is how the sent identityid comes out as "1".
        IdentityType dad = new IdentityType();
        dad.setTypeid("1");
        dad.setTypename("Dad");
        ArrayList<IdentityType> types = new ArrayList<>();
        types.add(dad);
        RetBabyRelated related = new RetBabyRelated();
        related.setIdentitypelist(types);
        KBBApplication.getInstance().setRetBabyRelated(related);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFamilyMemberActivity.class)
                .putExtra("typeName", "Dad");
        AddFamilyMemberActivity activity = Robolectric.buildActivity(AddFamilyMemberActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900003333");
        activity.findViewById(R.id.btn_add).performClick();

        // The body sent to this path is read back. The three asserts tie the phone, the identity
        // id and the nickname (the identity's name "Dad") to what the screen sent.
        JSONObject sent = server.awaitBody("/family/baby/info/1043/v2.0");
        assertEquals("13900003333", sent.getString("phonenumber"));
        assertEquals("1", sent.getString("identityid"));
        assertEquals("Dad", sent.getString("nickname"));
    }
}
