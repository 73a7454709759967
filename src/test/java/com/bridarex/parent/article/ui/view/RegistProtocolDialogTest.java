/*
 * Opens RegistStep1Activity with the stored is_agree_protocol flag forced to false and checks the
 * RegistProtocolDialog it raises. setUp saves the flag and clears it, and tearDown writes the
 * saved value back. Each test takes the dialog from ShadowDialog.getLatestDialog, clicks agree or
 * reject where needed, and idles the main looper before checking the flag and whether the activity
 * is finishing.
 */
package com.bridarex.parent.article.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.ui.activity.RegistStep1Activity;
import com.bridarex.parent.media.view.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Registration dialogs (RegistProtocolDialog): registering without the stored agreement shows the
 * user notice page (web host /user-notice/userNotice.html); agreeing stores the agreement and keeps the register
 * screen, rejecting closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistProtocolDialogTest {

    private LocalServer server;
    /**
     * The flag's value before the test, false when nothing is stored.
     */
    private boolean savedAgreed;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedAgreed = AppParams.getInstance().getParamsCache().getSpParam("is_agree_protocol", Boolean.class, false);
        AppParams.getInstance().getParamsCache().saveSp("is_agree_protocol", false);
    }

    @After
    public void tearDown() {
        AppParams.getInstance().getParamsCache().saveSp("is_agree_protocol", savedAgreed);
        server.close();
    }

    @Test
    public void agreeingStoresTheAgreementAndKeepsTheScreen() {
        RegistStep1Activity activity = openRegister();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RegistProtocolDialog && dialog.isShowing());
        // The dialog's X5WebView hands out its WebView through getView, and that WebView's shadow
        // reports the last URL given to it.
        String page = shadowOf((WebView) ((X5WebView) dialog.findViewById(R.id.webview)).getView()).getLastLoadedUrl();
        // The page is passed as the message, so a failure shows the URL actually loaded.
        assertTrue(page, (HostConfig.getInstance().getWebUrl() + "/user-notice/userNotice.html").equals(page));

        dialog.findViewById(R.id.tv_agree).performClick();
        // Idling the main looper runs work the click posted, so the checks below see its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(AppParams.getInstance().getParamsCache().getSpParam("is_agree_protocol", Boolean.class, false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theNoticeShowsWithItsRejectAndAgreeWords() {
        openRegister();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets posted work run on the main looper before sizes are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.findViewById(R.id.webview).getHeight() > 0);
        for (int id : new int[]{R.id.tv_reject, R.id.tv_agree}) {
            TextView word = (TextView) dialog.findViewById(id);
            // Each button must have text and a nonzero width and height, so neither is blank or
            // collapsed.
            assertTrue(word.getText().length() > 0 && word.getWidth() > 0 && word.getHeight() > 0);
        }
    }

    @Test
    public void rejectingClosesTheRegisterScreen() {
        RegistStep1Activity activity = openRegister();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppParams.getInstance().getParamsCache().getSpParam("is_agree_protocol", Boolean.class, false));
        assertTrue(activity.isFinishing());
    }

    /**
     * start records an intent on the caller, and that intent is built into a set-up register
     * activity.
     */
    private static RegistStep1Activity openRegister() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RegistStep1Activity.start(caller);
        return Robolectric.buildActivity(RegistStep1Activity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }
}
