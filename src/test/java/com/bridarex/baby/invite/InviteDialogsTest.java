/*
 * Builds GifDialog and InviteInstallQrCodeDialog on a bare Robolectric activity and inspects them
 * through their dialog field. A LocalServer stands at the picture address so the QR test can see
 * when the image path is asked for; each test gets a fresh server and host activity, and tearDown
 * closes the server.
 */
package com.bridarex.baby.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.baby.BabyBean;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Unused invite dialogs (nothing shows them): GifDialog asks the other parent (a mum is asked to invite
 * dad) and its button opens InvitedFamilyActivity and tells its listener; InviteInstallQrCodeDialog loads the QR
 * code picture from the given address into its square image.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteDialogsTest {

    private LocalServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theInviteDialogAsksDadAndOpensTheInvitePage() {
        BabyBean baby = new BabyBean();
        // A mother relation makes the single page invite the father, as the title check shows.
        baby.setRelationname("妈妈");
        // An array, so the anonymous listener can record the call.
        final boolean[] told = new boolean[1];
        GifDialog dialog = new GifDialog(activity, baby).setListener(new GifDialog.OnListener() {
            @Override
            public void onClick() {
                told[0] = true;
            }
        });
        dialog.show();
        ViewPager pager = dialog.dialog.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        // instantiateItem builds the page directly so its title can be read.
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("邀请爸爸呵护宝宝成长", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

        // One click dismisses the dialog, calls the listener and starts InvitedFamilyActivity from
        // the host activity.
        dialog.dialog.findViewById(R.id.btnDoSomething).performClick();
        assertFalse(dialog.dialog.isShowing());
        assertTrue(told[0]);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(InvitedFamilyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theQrCodeDialogLoadsThePictureFromItsAddress() throws Exception {
        InviteInstallQrCodeDialog dialog = new InviteInstallQrCodeDialog(activity);
        dialog.show();
        View qr = dialog.dialog.findViewById(R.id.qrcode_iv);
        // The QR image's layout is square: width equals height.
        assertEquals(qr.getLayoutParams().width, qr.getLayoutParams().height);
        dialog.loadQrCode(server.base() + "/qr/invite.png");
        // The picture loads off the main thread, so the test polls until the server has recorded a
        // request for the image path.
        assertTrue("QR picture not asked for", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey("/qr/invite.png");
            }
        }));
    }
}
