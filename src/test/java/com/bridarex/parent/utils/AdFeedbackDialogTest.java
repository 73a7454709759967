/*
 * Runs AdFeedbackDialog on a plain Robolectric activity, and a listener records each callback it
 * receives as a tag followed by the location number, so the tests can check which callbacks fired,
 * in what order, and with which location. A LocalServer is opened before each test and closed
 * after it. The close test acts only on the main looper. The complaint test first blocks until the
 * server has received the request body, then polls until the acceptance callback has been
 * recorded.
 */
package com.bridarex.parent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdvBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Ad feedback: on an ad's feedback sheet "close" tells the list to drop the ad; a complaint reason
 * is sent to /appOpenServer/feedback/add with the ad's picture, and its acceptance reaches the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFeedbackDialogTest {

    private LocalServer server;
    private Activity activity;
    /**
     * This is a synchronized list because callbacks append to it while the complaint test polls it
     * through waitFor.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Each callback stores a short tag plus the location, for example location 3 becomes "close
     * 3". The assertions compare these exact strings, so renaming a tag breaks them.
     */
    private final AdUserFeedbackListener listener = new AdUserFeedbackListener() {
        @Override
        public void startComplain(int location, AdFeedbackBean info, AdvBean advBean) {
            events.add("complain " + location);
        }

        @Override
        public void adClose(int location, AdFeedbackBean info, AdvBean advBean) {
            events.add("close " + location);
        }

        @Override
        public void adComplain(int location, AdFeedbackBean info, AdvBean advBean) {
            events.add("reasons " + location);
        }

        @Override
        public void commitComplainSuc(int location) {
            events.add("accepted " + location);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // setup() takes the activity through create, start and resume, so the dialogs have a
        // resumed activity to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds a feedback bean with a title and exactly one picture. The complaint test expects this
     * picture's URL to come back as "image" in the sent body.
     */
    private static AdFeedbackBean ad() {
        AdFeedbackItem picture = new AdFeedbackItem();
        picture.setImageUrl("http://127.0.0.1/pb11-ad.jpg");
        List<AdFeedbackItem> pictures = new ArrayList<>();
        pictures.add(picture);
        AdFeedbackBean bean = new AdFeedbackBean();
        bean.setAdTitle("Summer toys");
        bean.setAdImageList(pictures);
        return bean;
    }

    @Test
    public void closeTellsTheListToDropTheAd() {
        // No AdvBean is passed. Location 3 is the value the close event has to echo back.
        new AdFeedbackDialog(activity, listener, 3, ad(), null).showFeedbackDialog();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.tv_close).performClick();
        // Runs any work posted to the main looper, so the click's callback and the dismissal
        // finish before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one event is expected here: closing produces no complaint callbacks.
        assertEquals("[close 3]", events.toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aComplaintReasonIsSentWithTheAdsPicture() throws Exception {
        new AdFeedbackDialog(activity, listener, 4, ad(), null).showComplainDialog();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // No idle call is needed here, because the next line blocks until the server has received
        // the request this click sends.
        sheet.findViewById(R.id.tv_duplicatecontent).performClick();

        JSONObject body = server.awaitBody("/appOpenServer/feedback/add/v1.0");
        assertEquals("重复内容", body.getString("content"));
        assertEquals("http://127.0.0.1/pb11-ad.jpg", body.getString("image"));
        // The test fixes the category and subcategory ids that this reason sends.
        assertEquals(28, body.getIntValue("categoryId"));
        assertEquals(29, body.getIntValue("subCategoryId"));
        // Acceptance arrives only after the server has answered, so the test polls for it instead
        // of checking once.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains("accepted 4");
            }
        }));
        // The complaint start is recorded before acceptance, which makes it the first entry.
        assertEquals("complain 4", events.get(0));
        assertFalse(sheet.isShowing());
    }
}
