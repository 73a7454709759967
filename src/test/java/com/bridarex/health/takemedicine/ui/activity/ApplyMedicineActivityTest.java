package com.bridarex.health.takemedicine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.widget.mypicker.WheelView;
import com.quatevex.common.utils.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Job school G.29 (medicine request, edit): from a waiting request's detail, "re-edit" opens ApplyMedicineActivity
 * filled with the request; the changed note is sent as /health/dose/register/update/v1.0 with the request's id,
 * time and photos, and the form closes. A new request's time is picked on the day, hour and minute wheels.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyMedicineActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        SchoolServer.enableButterKnifeClicks();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-dose-29");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void anEditedRequestIsSentWithItsId() throws Exception {
        server.answerPath("/health/dose/register/detail/p/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"id\":\"dose-29\",\"status\":0,\"studentName\":\"Tom\",\"sex\":\"male\",\"registerInfo\":"
                + "{\"requiredDoseTime\":\"05-06 12:00\",\"requiredDoseTimeNormal\":\"2026-05-06 12:00\","
                + "\"doseDesc\":\"After lunch\",\"photos\":[\"https://img.example.invalid/pill.jpg\"]},\"operateLog\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeMedicineDescActivity.class).putExtra("arg1", "dose-29");
        final TakeMedicineDescActivity detail = Robolectric.buildActivity(TakeMedicineDescActivity.class, intent).setup().get();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView desc = (TextView) detail.findViewById(R.id.apply_tv_desc);
                return desc != null && "After lunch".equals(desc.getText().toString());
            }
        }));
        detail.findViewById(R.id.rel_reEdit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();

        final ApplyMedicineActivity form = Robolectric.buildActivity(ApplyMedicineActivity.class, edit).setup().get();
        EditText explain = (EditText) form.findViewById(R.id.et_explain);
        assertEquals("After lunch", explain.getText().toString());
        explain.setText("After lunch, with water");
        form.findViewById(R.id.tv_submit).performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/health/dose/register/update/v1.0");
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/health/dose/register/update/v1.0"));
        assertEquals("dose-29", sent.getString("id"));
        assertEquals("2026-05-06 12:00", sent.getString("doseTime"));
        assertEquals("After lunch, with water", sent.getString("doseDesc"));
        assertEquals("https://img.example.invalid/pill.jpg", sent.getJSONArray("photos").getString(0));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        }));
    }

    @Test
    public void theTimePickerHasItsWheelsAndTheChoiceFillsTheTime() throws Exception {
        // The screen ignores a click within a second of the last one anywhere (AppUtils' shared stamp).
        Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ApplyMedicineActivity form = Robolectric.buildActivity(ApplyMedicineActivity.class).setup().get();
        form.findViewById(R.id.rel_time).performClick();

        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        WheelView day = (WheelView) picker.findViewById(R.id.date);
        WheelView hour = (WheelView) picker.findViewById(R.id.hour);
        WheelView minute = (WheelView) picker.findViewById(R.id.minute);
        assertTrue(day.getViewAdapter().getItemsCount() > 300);
        assertEquals(24, hour.getViewAdapter().getItemsCount());
        assertEquals(12, minute.getViewAdapter().getItemsCount());
        hour.setCurrentItem(9);
        minute.setCurrentItem(7);
        picker.findViewById(R.id.submit).performClick();

        String chosen = form.tvSelTime.getText().toString();
        assertTrue(chosen, chosen.endsWith(" 09:35"));
    }
}
