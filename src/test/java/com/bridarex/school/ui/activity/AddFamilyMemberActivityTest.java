/*
 * Sets a user with relation code "MOM" and an empty BabyRelateInfo, then opens
 * AddFamilyMemberActivity. It types a number into the first row's phone field and clicks add. With
 * a full mobile number the add request's JSON list must carry that number under dad's relation;
 * with five digits a toast appears and nothing is sent. tearDown destroys the activity before
 * restoring the saved user and relations and closing the server.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Add a family member: AddFamilyMemberActivity offers the relations the mother has not yet
 * invited (dad first); a number typed in dad's row goes out as /family/baby/info/1043/v3.0 with dad's relation,
 * while a number too short to be a mobile number is refused with a toast and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyMemberActivityTest {

    /**
     * The same full path serves to set the answer with answerPath and to look the request up in
     * raw.
     */
    private static final String ADD = "/family/baby/info/1043/v3.0";
    private SchoolServer server;
    private UserInfo savedUser;
    private BabyRelateInfo savedRelate;
    private ActivityController<AddFamilyMemberActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedUser = UserManager.getInstance().getUserInfo();
        savedRelate = UserManager.getInstance().getBabyRelateInfo();
        UserInfo mother = new UserInfo();
        mother.setRelationCode("MOM");
        UserManager.getInstance().setUserInfo(mother);
        // An empty BabyRelateInfo means no relation has been invited yet, so dad's row is expected
        // at position 0.
        UserManager.getInstance().setBabyRelateInfo(new BabyRelateInfo());
    }

    @After
    public void tearDown() {
        // controller is set only by open(), so it is null if a test failed before opening the
        // screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().setBabyRelateInfo(savedRelate);
        server.close();
    }

    @Test
    public void numberTypedInDadsRowIsSentWithDadsRelation() throws Exception {
        // The reply is given whole, with returncode "10000", because answerPath does not wrap a
        // body the way answer does.
        server.answerPath(ADD, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"list\":["
                + "{\"userid\":\"u-dad-1\",\"phonenumber\":\"13900001111\",\"type\":1}]}}");
        AddFamilyMemberActivity activity = open();
        type(activity, "13900001111");
        activity.findViewById(R.id.addFamily).performClick();

        // The message lists every path the server saw, so a timeout shows what was sent instead.
        assertTrue("sent: " + server.raw.keySet(), SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey(ADD);
            }
        }));
        // raw keeps the request's JSON body. Its list must hold exactly one entry, for the typed
        // number, with identityid DAD and dad's fixed nickname.
        JSONObject sent = new JSONObject(server.raw.get(ADD));
        JSONArray list = sent.getJSONArray("list");
        assertEquals(1, list.length());
        assertEquals("13900001111", list.getJSONObject(0).getString("phonenumber"));
        assertEquals("DAD", list.getJSONObject(0).getString("identityid"));
        assertEquals("爸爸", list.getJSONObject(0).getString("nickname"));
    }

    @Test
    public void aShortNumberIsRefusedAndNothingIsSent() throws Exception {
        AddFamilyMemberActivity activity = open();
        type(activity, "13900");
        activity.findViewById(R.id.addFamily).performClick();
        // The result of waitFor is ignored here; the assertEquals on the toast text below reports
        // it if no toast ever came.
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("手机号输入格式不正确", ShadowToast.getTextOfLatestToast());
        // raw gets an entry only when the server answers a request, so a missing ADD key means the
        // refused number was never sent.
        assertFalse(server.raw.containsKey(ADD));
    }

    /**
     * The controller is kept in the field so tearDown can pause, stop and destroy the activity.
     */
    private AddFamilyMemberActivity open() {
        controller = Robolectric.buildActivity(AddFamilyMemberActivity.class).setup();
        return controller.get();
    }

    private static void type(AddFamilyMemberActivity activity, String number) {
        // Rows only get view holders once the RecyclerView is measured and laid out; without this,
        // position 0 has no holder and the next line throws a NullPointerException.
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.familyList);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        // Adapter position 0 is dad's row, the first relation offered, so the typed number is sent
        // with dad's relation.
        RecyclerView.ViewHolder dad = rows.findViewHolderForAdapterPosition(0);
        ((EditText) dad.itemView.findViewById(R.id.phone_et)).setText(number);
    }
}
