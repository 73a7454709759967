/*
 * The single test registers a fake SMS app for the exact smsto: URI, so ACTION_SENDTO on that
 * number has an activity to resolve to. It then calls inviteInstall with a JSON object and idles
 * the main looper until the dialog is shown. It reads the newest dialog's title, tip and row
 * visibility, taps the phone row, and checks both the dismissed dialog and the started SMS intent.
 */
package com.bridarex.commonjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * H5 -> native jump share panel, CommonJumpDlg opened directly as a page's "invite install" asks
 * it: the panel shows the page's title and text and only the platforms given, under their titles; the phone row
 * closes it and opens the SMS form to the given number with the share text.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonJumpDlgTest {

    @Test
    public void inviteInstallPhoneRowOpensTheSmsForm() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's package manager resolves an intent only to entries registered for it; this
        // entry matches the smsto URI checked at the end.
        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "sms.app";
        sms.activityInfo.name = "sms.app.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:13900000039")), sms);

        // Only the phone platform is listed, and it carries its own shareContent, which differs
        // from the top-level one. The dialog's tip shows the top-level text, while the SMS intent
        // must carry the platform's text.
        new CommonJumpDlg().inviteInstall(activity, new JSONObject("{\"shareTitle\":\"Invite\",\"shareContent\":\"Tell grandma\","
                + "\"plateforms\":[{\"plateformType\":\"phone\",\"title\":\"By SMS\",\"phoneNum\":\"13900000039\","
                + "\"shareContent\":\"Install it: m.example.com/app\"}]}"));
        // Lets the work posted to the main looper run, so the dialog is on screen before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invite", ((TextView) dialog.findViewById(R.id.share_dialog_title)).getText().toString());
        assertEquals("Tell grandma", ((TextView) dialog.findViewById(R.id.share_dialog_tip)).getText().toString());
        assertEquals("By SMS", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        // ll_wechat stays hidden because the list has no wechat platform.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_wechat).getVisibility());

        dialog.findViewById(R.id.ll_phone).performClick();

        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("smsto:13900000039", next.getData().toString());
        // sms_body holds the phone platform's shareContent, not the top-level shareContent.
        assertEquals("Install it: m.example.com/app", next.getStringExtra("sms_body"));
    }
}
