/*
 * Starts SearchSelectActivity through its startAc from a bare host activity, with a list field
 * whose dictionary key is "blood_type". The dictionary list, dictionary version and save requests
 * are answered on a LocalServer. The test checks that the dictionary request named that key, waits
 * for both choices to be bound, picks the second and taps the right title-bar control to save. It
 * then checks that the saved data holds the picked code under the field id, waits for the screen
 * to finish, and reads the result intent's value and code.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.bean.TeacherInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Student profile form, its list field editor: the field's choices are asked of
 * /config/dict/list for its dictionary and listed (in the screen's fragment container); the picked choice is saved
 * through /parent/self/saveStudentProfile under the field and handed back to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSelectActivityTest {

    private LocalServer server;
    private ActivityController<SearchSelectActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void aPickedChoiceIsSavedAndHandedBack() throws Exception {
        server.answer("/config/dict/list/v1.0", "{\"data\":[{\"dictItems\":[{\"code\":\"A\",\"describe\":\"Type A\"},"
                + "{\"code\":\"B\",\"describe\":\"Type B\"}]}]}");
        server.answer("/config/dict/getVersion/v1.0", "{\"data\":[{\"version\":\"7\"}]}");
        server.answer("/parent/self/saveStudentProfile/v1.0", "\"pb11-basic\"");
        TeacherInfoBean field = new TeacherInfoBean();
        field.setKey("pb11-basic");
        field.setId("blood");
        field.setName("Blood");
        field.setType("radioListPage");
        field.setDictDataKey("blood_type");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        SearchSelectActivity.startAc(form, 5, field, 102);
        // The intent that startAc fired is taken from the host's shadow and used to build the
        // screen, so its extras are exactly those startAc set.
        controller = Robolectric.buildActivity(SearchSelectActivity.class, shadowOf(form).getNextStartedActivity()).setup();
        final SearchSelectActivity activity = controller.get();

        // awaitBody gives the request body as JSON; the first entry of typeCodes must be the
        // field's dictionary key.
        assertEquals("blood_type", server.awaitBody("/config/dict/list/v1.0").getJSONArray("typeCodes").getString(0));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Row 1 must be bound, not just counted, because the next step clicks its view
                // holder.
                return list != null && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null;
            }
        }));
        // In the answered order, row 1 is "Type B" with code "B".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.tv_right).performClick();

        JSONObject saved = server.awaitBody("/parent/self/saveStudentProfile/v1.0");
        // data is JSON text inside the body, so it is parsed again; the field id "blood" maps to
        // the code, not to the description.
        assertEquals("B", JSONObject.parseObject(saved.getString("data")).getString("blood"));
        // The screen finishes only after the save answer is handled, so finishing is polled before
        // the result is read.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // The result carries the description under "value" and the code under "value_code".
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Type B", result.getStringExtra("value"));
        assertEquals("B", result.getStringExtra("value_code"));
    }
}
