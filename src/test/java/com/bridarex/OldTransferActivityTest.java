package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elraro.util.KBBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Route a push or notification tap: TransferActivity, started by a notification with tfType and
 * its arguments, keeps a known type and its arguments for the home screen (a notice push m114 of message type 1 is
 * a school-notice jump with its message id), and, the home screen not running, opens the welcome screen as the
 * launcher does and closes. A type it does not know leaves the kept jump as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class OldTransferActivityTest {

    @Before
    public void setUp() {
        HomeActivity2.self = null;
        KBBApplication.getInstance().setTransferType(null);
    }

    @After
    public void tearDown() {
        KBBApplication.getInstance().setTransferType(null);
    }

    private static TransferActivity tap(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class)
                .putExtra("tfType", type).putExtra("babyId", "baby-tf-10")
                .putExtra("strArg1", "1").putExtra("nArg1", 4410);
        return Robolectric.buildActivity(TransferActivity.class, intent).create().get();
    }

    @Test
    public void aNoticePushIsKeptForHomeAndTheWelcomeScreenOpens() {
        TransferActivity activity = tap("m114");

        assertTrue(activity.isFinishing());
        assertEquals("m114", KBBApplication.getInstance().getTransferType());
        assertTrue(TransferActivity.transferDynamic());
        assertEquals(4410, TransferActivity.getMsgId());
        assertEquals("baby-tf-10", TransferActivity.getBabyId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));

        tap("m999");
        assertEquals("m114", KBBApplication.getInstance().getTransferType());
    }
}
