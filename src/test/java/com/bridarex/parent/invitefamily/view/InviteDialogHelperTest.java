/*
 * Builds the invite dialog with InviteDialogHelper's chain: create, then setShareBean, then a
 * source or an activate phone, then show. Without an activate phone the common dialog appears.
 * With one, the activate dialog appears, and its phone button writes an SMS. A single bean()
 * fixture feeds both tests. Its title and content show in the dialog, its relation and account
 * source go into the add-family-member extras, and its WeChat title becomes the SMS text.
 */
package com.bridarex.parent.invitefamily.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Invite family members: the invite dialog as the app's screens open it shows the answered invite
 * texts; "invite by phone" opens the add-family-member page with the bean's account source and relation; with a
 * phone to activate the SMS form is shown instead and its phone action writes an SMS to that phone with the WeChat
 * title as its text.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteDialogHelperTest {

    @Test
    public void commonDialogShowsTheInviteAndPhoneOpensAddFamilyMember() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only an invite source is set here, so the common dialog is expected.
        InviteDialogHelper.create(activity).setShareBean(bean()).setInviteSource("album").show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InviteFamilyCommonDialog);
        assertEquals("Invite Grandma", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("See the photos together", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.tv_phone_invite).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFamilyMemberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra(AddFamilyMemberActivity.EXTRA_ACCOUNTSOURCE, 0));
        assertEquals("Grandma", next.getStringExtra(AddFamilyMemberActivity.EXTRA_RELATIONNAME));
        // The extra is read with a default of 0, so getting -1 shows the dialog put the value
        // there itself.
        assertEquals(-1, next.getIntExtra(AddFamilyMemberActivity.EXTRA_FROM, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPhoneToActivateShowsTheSmsFormThatWritesToIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's package manager resolves an intent only to activities it has been told
        // about, so an SMS app is registered for exactly this SENDTO intent.
        Intent sms = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:13700137007"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "sms.app";
        app.activityInfo.name = "sms.app.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(sms, app);
        // Setting the activate phone switches the helper to the activate dialog.
        InviteDialogHelper.create(activity).setShareBean(bean()).setActivatePhone("13700137007").show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InviteFamilyActivateDialog);
        dialog.findViewById(R.id.tv_phone_invite).performClick();
        // The SMS intent is looked up on the application's shadow, not the activity's.
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("smsto:13700137007", next.getData().toString());
        // The SMS text is the wxtitle set through initShareInfo, not the dialog's title or
        // content.
        assertEquals("Grandma, join us", next.getStringExtra("sms_body"));
    }

    /**
     * Shared fixture: title and content for the dialog texts, wxtitle for the SMS, relation name
     * and account source 7 for the extras.
     */
    private static InviteFamilyShareBean bean() {
        InvitedFamilyShareInfo info = new InvitedFamilyShareInfo();
        info.setTitle("Invite Grandma");
        info.setContent("See the photos together");
        info.initShareInfo().setWxtitle("Grandma, join us");
        InviteFamilyShareBean bean = new InviteFamilyShareBean();
        bean.setInvitedFamilyShareInfo(info);
        bean.setRelationName("Grandma");
        bean.setAccountSource(7);
        return bean;
    }
}
