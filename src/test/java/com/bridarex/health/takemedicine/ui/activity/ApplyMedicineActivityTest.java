/*
 * Drives the medicine request form under Robolectric against a local SchoolServer that answers
 * each path with canned JSON and keeps each request's body in server.raw, so every check is on
 * what the screen sent. setUp sets the current baby and turns on ButterKnife clicks, and tearDown
 * turns off the proxy, clears the baby and closes the server, because UserManager and the proxy
 * setting outlive a single test. The edit test reaches the form only through the intent the detail
 * screen starts. The new-request test chains the form, the time dialog, the image picker and the
 * picker's result back to the form before submitting.
 */
package com.bridarex.health.takemedicine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.widget.mypicker.WheelView;
import com.quatevex.common.utils.AppUtils;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.activity.ImageGridActivityTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Medicine request, edit: from a waiting request's detail, "re-edit" opens ApplyMedicineActivity
 * filled with the request; the changed note is sent as /health/dose/register/update/v1.0 with the request's id,
 * time and photos, and the form closes. A new request's time is picked on the day, hour and minute wheels, its photo
 * on the phone, and it is sent as /health/dose/register/v1.0 with the uploaded photo's address.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyMedicineActivityTest {

    /**
     * TemporaryFolder gives the new-request test a real file to stand behind the picked photo and
     * removes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        SchoolServer.enableButterKnifeClicks();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-dose-29");
        // This student id is what the new request must send as studentId, checked as stu-dose-29
        // at the end of the second test.
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        SchoolServer.noProxy();
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void anEditedRequestIsSentWithItsId() throws Exception {
        // The fixture carries both the short time and requiredDoseTimeNormal; the update must send
        // the normal form, 2026-05-06 12:00, not 05-06 12:00.
        server.answerPath("/health/dose/register/detail/p/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"id\":\"dose-29\",\"status\":0,\"studentName\":\"Tom\",\"sex\":\"male\",\"registerInfo\":"
                + "{\"requiredDoseTime\":\"05-06 12:00\",\"requiredDoseTimeNormal\":\"2026-05-06 12:00\","
                + "\"doseDesc\":\"After lunch\",\"photos\":[\"https://img.example.invalid/pill.jpg\"]},\"operateLog\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeMedicineDescActivity.class).putExtra("arg1", "dose-29");
        final TakeMedicineDescActivity detail = Robolectric.buildActivity(TakeMedicineDescActivity.class, intent).setup().get();
        // The form is filled from what the detail screen loaded, so re-edit is clicked only after
        // apply_tv_desc shows the note.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView desc = (TextView) detail.findViewById(R.id.apply_tv_desc);
                return desc != null && "After lunch".equals(desc.getText().toString());
            }
        }));
        detail.findViewById(R.id.rel_reEdit).performClick();
        // The form is built from the very intent re-edit started, so its fields come from the
        // detail screen and not from the test.
        Intent edit = shadowOf(detail).getNextStartedActivity();

        final ApplyMedicineActivity form = Robolectric.buildActivity(ApplyMedicineActivity.class, edit).setup().get();
        EditText explain = (EditText) form.findViewById(R.id.et_explain);
        // The note field starting with the stored note shows that the edit intent carried it.
        assertEquals("After lunch", explain.getText().toString());
        explain.setText("After lunch, with water");
        form.findViewById(R.id.tv_submit).performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/health/dose/register/update/v1.0");
            }
        }));
        // The body recorded for the update path is parsed as JSON and checked field by field
        // against the fixture and the edited note.
        JSONObject sent = new JSONObject(server.raw.get("/health/dose/register/update/v1.0"));
        assertEquals("dose-29", sent.getString("id"));
        assertEquals("2026-05-06 12:00", sent.getString("doseTime"));
        assertEquals("After lunch, with water", sent.getString("doseDesc"));
        assertEquals("https://img.example.invalid/pill.jpg", sent.getJSONArray("photos").getString(0));
        // The form's closing follows the update, so it is awaited rather than checked right after
        // the click.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        }));
    }

    /** The screen ignores a click within a second of the last one anywhere (AppUtils' shared stamp). */
    private static void clickAgainSoon() throws Exception {
        // lastClickTime is static, so null is passed as the instance; zero puts the shared stamp
        // more than a second before any current time, so the next click is not ignored.
        Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    /**
     * Medicine request, new: the time is picked on the day, hour and minute wheels; the add tile's
     * album opens the picker on the phone's pictures (the media store's), the one checked comes back on the form, and
     * submit uploads it to the picture store (the server, as the start's proxy, in its storage's place) and
     * sends /health/dose/register/v1.0 with the time, the note and the photo's address.
     */
    @Test
    public void aNewRequestIsSentWithItsTimeAndThePhotoPickedOnThePhone() throws Exception {
        // A real 320x240 PNG is written so the picker's row points at a readable file whose size
        // matches the row.
        File photo = folder.newFile("pill.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The fake media provider reads its rows from this static cursor, shared with
        // ImageGridActivityTest; the columns are named after the media store's image columns.
        ImageGridActivityTest.FakeMediaProvider.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED});
        ImageGridActivityTest.FakeMediaProvider.rows.addRow(new Object[]{"pill.png", photo.getPath(), photo.length(), 320,
                240, "image/png", 1700000000L});
        // Registering under MediaStore.AUTHORITY routes media queries to the fake provider, so the
        // grid can list this one picture.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                Robolectric.setupContentProvider(ImageGridActivityTest.FakeMediaProvider.class));
        // Proxying through the server lets the photo upload reach it as well; tearDown calls
        // noProxy to undo this.
        SchoolServer.proxy(server);

        // The stamp is reset before the first click so an earlier test's click cannot swallow it.
        clickAgainSoon();
        final ApplyMedicineActivity form = Robolectric.buildActivity(ApplyMedicineActivity.class).setup().get();
        form.findViewById(R.id.rel_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        WheelView day = (WheelView) picker.findViewById(R.id.date);
        WheelView hour = (WheelView) picker.findViewById(R.id.hour);
        WheelView minute = (WheelView) picker.findViewById(R.id.minute);
        // The wheels hold more than 300 days, 24 hours and 12 minute steps.
        assertTrue(day.getViewAdapter().getItemsCount() > 300);
        assertEquals(24, hour.getViewAdapter().getItemsCount());
        assertEquals(12, minute.getViewAdapter().getItemsCount());
        // Index 9 on the hour wheel is 09 and index 7 of the 12 minute steps is 7 × 5 = 35, so the
        // chosen time ends in 09:35; the day is left as the dialog set it, so only the time of day
        // is checked.
        hour.setCurrentItem(9);
        minute.setCurrentItem(7);
        picker.findViewById(R.id.submit).performClick();
        String chosen = form.tvSelTime.getText().toString();
        assertTrue(chosen, chosen.endsWith(" 09:35"));

        form.etExplain.setText("10ml after lunch");
        // The first child of hisPicAddView is the add tile; its picture opens a dialog whose album
        // button starts the picker for a result.
        form.hisPicAddView.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is built from the intent the form asked for, and its grid must show the
        // single row from the fake provider.
        final ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getGridView().getChildCount() == 1;
            }
        }));
        // Checking the one picture and pressing tv_right sets the grid's result.
        grid.getGridView().getChildAt(0).findViewById(R.id.cb_check).performClick();
        grid.findViewById(R.id.tv_right).performClick();
        // The grid's result code and intent are handed to the form under the original request, as
        // onActivityResult would receive them; afterwards the form's real list holds the file's
        // path.
        shadowOf(form).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(photo.getPath(), form.hisPicAddView.getRealPicList().get(0));

        // Reset again so the submit is not taken as a repeat of the picker clicks just made.
        clickAgainSoon();
        form.tvSubmit.performClick();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/health/dose/register/v1.0");
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/health/dose/register/v1.0"));
        // The sent time keeps the 09:35 picked on the wheels; its day part is not checked.
        assertTrue(sent.getString("doseTime"), sent.getString("doseTime").endsWith(" 09:35"));
        assertEquals("10ml after lunch", sent.getString("doseDesc"));
        assertEquals("stu-dose-29", sent.getString("studentId"));
        // Exactly one photo is sent, and it is the upload's key rather than the local path.
        assertEquals(1, sent.getJSONArray("photos").length());
        assertTrue(sent.getJSONArray("photos").getString(0).matches("/F\\S+")); // the upload's key
    }
}
