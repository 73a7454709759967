/*
 * Checks how JumpDispatcher handles a Base64 JSON jump built by the jump helper: a version the
 * installed app meets opens the invite sheet, and a newer version opens nothing and shows a toast.
 * setUp sets the installed app's version name and builds the activity each test dispatches to. The
 * first test follows a sheet row to the next screen; the second resets the dialog record first so
 * only its own outcome is read.
 */
package com.bridarex.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * H5 -> native jump: an H5 page hands JumpDispatcher a Base64 JSON jump ({version, body: {pageID,
 * arg}}). Page 101 opens the invite share sheet with the rows the page names, and its phone row opens the
 * add-member screen; a jump that needs a newer app than the installed one opens nothing and says to update.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpDispatcherTest {

    private Activity activity;

    @Before
    public void setUp() {
        // the installed app's version (the build's manifest names none)
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // With the installed version set to 6.7.2, the tests' jump versions fall on either side of
        // it: 6.7 opens the sheet and 6.8.0 does not.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "6.7.2";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String jump(String version, int pageId, String arg) throws Exception {
        // The arg is spliced in raw, so it must already be a JSON value, such as an object string.
        String json = "{\"version\":\"" + version + "\",\"body\":{\"pageID\":" + pageId + ",\"arg\":" + arg + "}}";
        // NO_WRAP keeps the encoded jump on one line with no line breaks.
        return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    @Test
    public void inviteSheetShowsThePageRowsAndItsPhoneRowOpensAddMember() throws Exception {
        // The plateforms list names only a phone row, so the sheet should show that row and hide
        // the others.
        String arg = "{\"shareTitle\":\"Invite family\",\"shareContent\":\"Join us\",\"plateforms\":["
                + "{\"plateformType\":\"phone\",\"title\":\"By phone\",\"phoneNum\":\"13800000000\"}]}";
        new JumpDispatcher().dispatchJump(jump("6.7", 101, arg), activity);
        // Runs whatever the dispatch posted, so the sheet is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertEquals("Invite family", ((TextView) sheet.findViewById(R.id.share_dialog_title)).getText().toString());
        assertEquals("By phone", ((TextView) sheet.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_phone).getVisibility());
        // The wechat row is hidden because the page's list did not name it.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_wechat).getVisibility());

        sheet.findViewById(R.id.ll_phone).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AddFamilyMemberActivity.class.getName(), next.getComponent().getClassName());
        // The phone row's click also dismisses the sheet.
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void aJumpForANewerAppOpensNothingAndAsksToUpdate() throws Exception {
        // Clears the dialog record so a sheet shown by the other test is not taken for one shown
        // here.
        ShadowDialog.reset();
        new JumpDispatcher().dispatchJump(jump("6.8.0", 101, "{\"plateforms\":[]}"), activity);
        shadowOf(Looper.getMainLooper()).idle();

        // No dialog was shown at all, and a toast was shown in its place.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("当前版本不支持跳转，请更新到最新版本", ShadowToast.getTextOfLatestToast());
    }
}
