package com.bridarex.contactbooknew.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.contactbooknew.main.ui.CBMainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Job school F.25 (affair detail, fill the home page): the contact book's home reminder opens CBDetailActivity
 * on the affair's home page, which is open for editing; the parent writes their words and saves: /affairs 13315
 * (v2.0) goes out with the affair's commentid, the words and the levels, and the page turns to read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class CBDetailActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-cbd-1");
        baby.setTruename("Lily");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void homeWordsAreSavedFromTheAffairsHomePage() throws Exception {
        String term = "{\"termname\":\"2026 autumn\",\"current\":true,\"schoolyearstart\":2026,\"schoolyearend\":2027,\"term\":1}";
        server.answerPath("/affairs/termlist/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"currentTerm\":" + term + ",\"list\":[" + term + "]}}");
        server.answerPath("/affairs/parent/detail/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"schoolname\":\"Sunny Kindergarten\",\"catalog\":[{\"commentid\":7,\"contactname\":\"Week 1\"}],"
                + "\"affairs\":[{\"commentid\":7,\"contactname\":\"Week 1\","
                + "\"teacherevaluate\":{\"teachername\":\"Ms Li\",\"teachersay\":\"Good week\",\"performance\":[]},"
                + "\"parentevaluate\":{\"status\":0,\"operationtype\":1,\"parentsay\":\"\",\"parentpic\":[],"
                + "\"performance\":[{\"name\":\"Eating\",\"level\":2}]}}],"
                + "\"tips\":{\"commentid\":7,\"type\":1,\"info\":\"Fill in week 1\",\"buttoninfo\":\"Fill\"}}}");
        server.answerPath("/affairs/comment/iconinfo/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"list\":[]}}");
        final CBMainActivity main = Robolectric.buildActivity(CBMainActivity.class).setup().get();
        final TextView tips = (TextView) main.findViewById(R.id.tv_tips);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Fill in week 1".equals(tips.getText().toString());
            }
        }));
        main.findViewById(R.id.tv_click).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();

        final CBDetailActivity detail = Robolectric.buildActivity(CBDetailActivity.class, open).setup().get();
        final CBDetailHomeFragment[] home = new CBDetailHomeFragment[1];
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CBDetailHomeFragment && f.getView() != null) {
                        home[0] = (CBDetailHomeFragment) f;
                    }
                }
                return home[0] != null;
            }
        }));
        TextView save = (TextView) home[0].getView().findViewById(R.id.tv_right);
        assertEquals("保存", save.getText().toString());

        RecyclerView list = (RecyclerView) home[0].getView().findViewById(R.id.rv_home);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        ((EditText) list.findViewById(R.id.et_content)).setText("Ate well all week");
        save.performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/affairs/13315/v2.0");
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/affairs/13315/v2.0"));
        assertEquals(7, sent.getInt("commentid"));
        assertEquals("Ate well all week", sent.getString("parentsay"));
        assertEquals(1, sent.getInt("operationtype"));
        assertEquals(2, sent.getJSONArray("performance").getJSONObject(0).getInt("level"));
        final TextView button = save;
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "编辑".equals(button.getText().toString());
            }
        }));
    }
}
