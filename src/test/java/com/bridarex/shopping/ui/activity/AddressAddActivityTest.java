package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.utils.MediaFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Manage delivery addresses (adding one): AddressAddActivity, opened as AddressManageActivity's add button
 * opens it, picks its area through the app's area picker (AddressSelectBottomDialog over the region database
 * assets/area.db that the launcher copies into the app's databases folder at start): province -> city -> county -> street, the
 * names fill the area field; saving sends /api/address/add with the area's name and its joined region codes.
 * A county with no streets ends the pick at the county.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressAddActivityTest {

    private LocalServer server;
    private String savedO2oUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedO2oUrl = HostConfig.getInstance().getO2oUrl();
        HostConfig.getInstance().setO2oUrl(server.base());
        copyAreaDatabase();
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setO2oUrl(savedO2oUrl);
        server.close();
    }

    /** What LauncherActivity does at start. */
    private static void copyAreaDatabase() {
        MediaFileUtils.copyDatabaseFromAssets(RuntimeEnvironment.getApplication(), "area.db");
    }

    @Test
    public void picksAnAreaThroughTheSelectorAndSavesTheAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class)
                .putExtra("hasAddress", false);
        AddressAddActivity activity = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().visible().get();

        activity.findViewById(R.id.rl_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("area picker not shown", dialog != null && dialog.isShowing());
        ListView regions = findList(dialog.getWindow().getDecorView());
        assertEquals(2, regions.getCount()); // the provinces
        pick(regions, "福建省");
        assertEquals(2, regions.getCount()); // its cities only
        pick(regions, "厦门市");
        pick(regions, "思明区");
        pick(regions, "中华街道");

        TextView area = (TextView) activity.findViewById(R.id.city_txt);
        assertEquals("福建省厦门市思明区中华街道", area.getText().toString());

        ((EditText) activity.findViewById(R.id.name_et)).setText("LinMei");
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13900000001");
        ((EditText) activity.findViewById(R.id.address_et)).setText("8 Harbour Road, Room 2");
        shadowOf(Looper.getMainLooper()).idle(); // Butter Knife takes clicks again after a main-looper turn
        TextView save = (TextView) activity.findViewById(R.id.save_address_txt);
        assertTrue(save.isShown() && save.getWidth() > 0 && save.length() > 0); // the save control shows its word
        save.performClick();

        JSONObject sent = server.awaitBody("/api/address/add").getJSONObject("query");
        assertEquals("福建省厦门市思明区中华街道", sent.getString("area_string"));
        assertEquals("35" + "3502" + "350203" + "350203002", sent.getString("area_codes"));
        assertEquals("LinMei", sent.getString("name"));
        assertEquals("1", sent.getString("is_default")); // the first address is always the default
    }

    @Test
    public void aCountyWithoutStreetsEndsThePickThere() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class)
                .putExtra("hasAddress", true);
        AddressAddActivity activity = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().visible().get();

        activity.findViewById(R.id.rl_city).performClick();
        ListView regions = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        pick(regions, "福建省");
        pick(regions, "厦门市");
        assertEquals(3, regions.getCount()); // the city's counties only
        pick(regions, "集美区");

        TextView area = (TextView) activity.findViewById(R.id.city_txt);
        assertEquals("福建省厦门市集美区", area.getText().toString());
        assertEquals(3, regions.getCount()); // still the counties: there is no street level to show
    }

    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
