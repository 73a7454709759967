/*
 * Checks the member-detail screen's request and what it renders. The 10705 answer is registered
 * before the activity starts. The sent userid and childid are compared with the ParentsId and
 * BabyId extras. The test then waits for the family_info block to become visible before checking
 * four text views. The name field shows the ParentsLabel extra ("Grandma"), not the answer's
 * familynick ("Granny"), which goes to its own field.
 */
package com.bridarex.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.http.request.RequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Family member screens (family.*, old): FamilyOtherActivity, opened as its startActivity does (ParentsId,
 * BabyId, ParentsLabel), asks /family/baby 10705 for that parent and baby and shows the member's name, nickname and
 * experience under the label given.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyOtherActivityTest {

    private LocalServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.base() + "/ZTHServer";
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void showsTheMemberAnswered() throws Exception {
        // Registered before the activity is built so the first request gets this answer. exp is a
        // JSON number, 42, and the screen is expected to show the text "42".
        server.answer("/family/baby/10705/v2.0", "{\"userinfo\":{\"parentid\":\"p-6\",\"parentname\":\"Li Hua\","
                + "\"familynick\":\"Granny\",\"exp\":42,\"levelname\":\"Lv3\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyOtherActivity.class)
                .putExtra("ParentsId", "p-6").putExtra("BabyId", "b-6").putExtra("ParentsLabel", "Grandma");
        // visible() attaches the activity's window, so the visibility read on family_info reflects
        // what the screen set.
        final FamilyOtherActivity activity = Robolectric.buildActivity(FamilyOtherActivity.class, intent).setup().visible().get();

        JSONObject asked = server.awaitBody("/family/baby/10705/v2.0");
        assertEquals("p-6", asked.getString("userid"));
        assertEquals("b-6", asked.getString("childid"));
        // Visibility of family_info is the sign the test waits on that the answer has been
        // applied. The text asserts below only run after it turns true.
        assertTrue("member not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.family_info).getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals("Grandma", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("Li Hua", ((TextView) activity.findViewById(R.id.tv_tadxm)).getText().toString());
        assertEquals("Granny", ((TextView) activity.findViewById(R.id.tv_bbcht)).getText().toString());
        assertEquals("42", ((TextView) activity.findViewById(R.id.tv_experience)).getText().toString());
    }
}
