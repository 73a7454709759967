/*
 * Robolectric tests drive the student profile form against a LocalServer that answers canned JSON
 * for each path and keeps each request body it receives. setUp installs a current baby and school
 * on the shared UserManager singleton, and tearDown puts the saved ones back and closes the
 * server, so no state carries into other tests. The text test follows one field through the whole
 * round trip: the fields request, the row, the editor, the save body and the result handed back to
 * the form. The album test follows an image row into its picture grid.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * Student profile form: the form asks /school/self/getFieldFormatStyleAndData for the school's
 * fields of the current student and lists them; a text field opens the text editor, whose save sends the field's
 * new value to /parent/self/saveStudentProfile, and the form takes the value handed back; an album field opens its
 * picture grid.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyOtherInfoActivityTest {

    /**
     * Paths key both the server's canned answers and its recorded bodies, so the version suffix
     * has to match what the form posts.
     */
    private static final String FIELDS = "/school/self/getFieldFormatStyleAndData/v1.0";
    private static final String SAVE = "/parent/self/saveStudentProfile/v1.0";

    private LocalServer server;
    private ActivityController<BabyOtherInfoActivity> controller;
    private BabyInfo savedBaby;
    private SchoolInfo savedSchool;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Kept so tearDown can restore them, because the UserManager instance outlives each test.
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedSchool = UserManager.getInstance().getSchoolInfo();
        BabyInfo baby = new BabyInfo();
        // The student id set here is what the fields request must carry, as checked after the form
        // starts.
        baby.setBabyuid("pb11-baby");
        baby.setStudentid("pb11-student");
        UserManager.getInstance().setCurrentBaby(baby);
        SchoolInfo school = new SchoolInfo();
        school.setSchoolid("pb11-school");
        UserManager.getInstance().setSchoolInfo(school);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop and destroy follow the Android lifecycle order, so the form is torn down
            // before the shared user state is restored.
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().setCurrentBaby(savedBaby);
        UserManager.getInstance().setSchoolInfo(savedSchool);
        server.close();
    }

    @Test
    public void aTextFieldIsEditedSavedAndShown() throws Exception {
        // One section holding one text field gives the adapter two items, with the field at
        // position 1; the section key "pb11-basic" is the key the save body must carry.
        server.answer(FIELDS, "{\"formatList\":[{\"key\":\"pb11-basic\",\"title\":\"Basic\",\"formatType\":\"singleLineList\","
                + "\"singleListStyle\":[{\"id\":\"hobby\",\"name\":\"Hobby\",\"type\":\"text\",\"viewType\":1001,"
                + "\"modified\":true,\"maxLength\":20,\"showValue\":\"Reading\"}]}]}");
        server.answer(SAVE, "\"pb11-basic\"");
        // A plain activity stands in as the caller, so the form is built from the exact intent and
        // extras that start put together.
        Activity babyInfo = Robolectric.buildActivity(Activity.class).setup().get();
        BabyOtherInfoActivity.start(babyInfo, "Other info");
        controller = Robolectric.buildActivity(BabyOtherInfoActivity.class, shadowOf(babyInfo).getNextStartedActivity()).setup();
        BabyOtherInfoActivity form = controller.get();

        // The form's first request is the fields query; its body is checked before the list is
        // read.
        JSONObject asked = server.awaitBody(FIELDS);
        assertEquals("pb11-student", asked.getString("studentId"));
        final RecyclerView list = (RecyclerView) form.findViewById(R.id.recyclerView);
        // The answer is handled off the main thread, so the test polls until both items exist and
        // row 1 is bound, because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null;
            }
        }));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Reading", ((TextView) row.itemView.findViewById(R.id.tv_value)).getText().toString());

        // The row starts the editor for a result, and the shadow keeps both the intent and its
        // request code.
        row.itemView.performClick();
        ShadowActivity.IntentForResult editing = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull(editing);
        assertEquals(TextEditActivity.class.getName(), editing.intent.getComponent().getClassName());
        // Built from the form's own intent, so the editor receives the field's id, value and
        // limits exactly as the form passed them.
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, editing.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("Drawing");
        editor.findViewById(R.id.tv_save).performClick();

        // The field values travel as a JSON string inside the body, so "data" is parsed a second
        // time to read "hobby".
        JSONObject saved = server.awaitBody(SAVE);
        assertEquals("pb11-basic", saved.getString("key"));
        assertEquals("Drawing", JSONObject.parseObject(saved.getString("data")).getString("hobby"));
        final TextEditActivity closing = editor;
        // The editor finishes only after the save answer comes back, so the test waits for that
        // before reading its result.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return closing.isFinishing();
            }
        }));
        Intent result = shadowOf(editor).getResultIntent();
        // Robolectric does not carry results between activities built separately, so the editor's
        // code and intent are handed to the form with the original request intent, which matches
        // the request code.
        shadowOf(form).receiveResult(editing.intent, shadowOf(editor).getResultCode(), result);
        // The form writes the returned value into the field's bean in the adapter data, so the
        // bean's show value is the thing checked.
        TeacherInfoBean field = (TeacherInfoBean) ((BaseRecyclerAdapter) list.getAdapter()).getData().get(1);
        assertEquals("Drawing", field.getShowValue());
    }

    @Test
    public void anAlbumFieldOpensItsPictureGrid() throws Exception {
        // An image field with empty showValue and showValues lists nothing, so the grid should
        // hold only its add tile.
        server.answer(FIELDS, "{\"formatList\":[{\"key\":\"pb11-basic\",\"title\":\"Basic\",\"formatType\":\"singleLineList\","
                + "\"singleListStyle\":[{\"id\":\"album\",\"name\":\"Album\",\"type\":\"image\",\"viewType\":1004,"
                + "\"modified\":true,\"showValue\":\"\",\"showValues\":[]}]}]}");
        // Built without a start intent, so the form runs without any extras.
        controller = Robolectric.buildActivity(BabyOtherInfoActivity.class).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null;
            }
        }));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent album = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), album.getComponent().getClassName());
        // Making the grid visible, giving it window focus and idling the main looper lets the
        // GridView lay out its children before they are counted.
        ImageSelectActivity grid = Robolectric.buildActivity(ImageSelectActivity.class, album).setup().visible().get();
        grid.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the add tile", 1, ((GridView) grid.findViewById(R.id.gv_photos)).getChildCount());
    }
}
