/*
 * Opens SubmitActivity through its start method, types an answer, adds a picture through the
 * picker's two result steps, waits for the preview, and submits. It then checks the request body
 * and the token requests recorded by SchoolServer. The controller is kept in a field so tearDown
 * can pause, stop and destroy the screen before the current baby, the proxy and the server are
 * reset. The proxy is switched on only after the screen is set up and before the picture is
 * picked.
 */
package com.bridarex.homework.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.common.imagepicker.ui.ImageGridActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Submit homework, the screen: SubmitActivity, opened for a homework as the homework pages open
 * it, shows a picture added from the phone from its file before upload, and
 * sends the typed answer and that picture: they go into the outbox, which uploads the picture
 * with one upload token (1013) to the picture store (the server, as the proxy, in its storage's place) and submits
 * them as /Homework/13701/v1.0 with the content, the homework id and the picture's address.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SchoolServer server;
    /**
     * Kept so tearDown can take the screen through pause, stop and destroy; it stays null if the
     * test fails before building it.
     */
    private ActivityController<SubmitActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-submit-18");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().clearCurrentBaby();
        SchoolServer.noProxy();
        server.close();
    }

    @Test
    public void theTypedAnswerAndAPictureAreSubmittedThroughTheOutbox() throws Exception {
        server.answerPath("/Homework/13701/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is taken from what start itself builds, so the screen receives the extras
        // start puts in for homework 61.
        SubmitActivity.start(caller, 61, "Draw a tree", "");
        Intent open = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(SubmitActivity.class, open).setup();
        SubmitActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.content)).setText("My tree is green");
        File photo = folder.newFile("tree.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // From here on requests go through the server, so the picture's upload and its token
        // request reach it too.
        SchoolServer.proxy(server);
        activity.findViewById(R.id.addPic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // ImageGridActivity starts its own chooser for a result; the test answers it with
        // RESULT_OK and the PNG's file Uri, and the grid's resulting code and intent are then
        // passed back to SubmitActivity under its own request.
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(grid).getNextStartedActivityForResult();
        shadowOf(grid).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        RecyclerView images = (RecyclerView) activity.findViewById(R.id.recyclerviewImage);
        // The image list gets children only in a layout pass, so it is laid out at 1080x400, and
        // the first cell's ImageView is awaited until the file has loaded into it.
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 1080, 400);
        final ImageView shown = (ImageView) images.getChildAt(0).findViewById(R.id.image);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.getDrawable() != null;
            }
        }));
        // topbarRight sends the typed answer and the picture on to the outbox.
        activity.findViewById(R.id.topbarRight).performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/Homework/13701/v1.0");
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/Homework/13701/v1.0"));
        assertEquals("My tree is green", sent.getString("content"));
        assertEquals(61, sent.getInt("homeworkId"));
        String image = sent.getJSONArray("images").getString(0);
        // The picture's address starts with the server's base, so it points at where the upload
        // landed rather than at the local file.
        assertTrue(image, image.startsWith(server.base() + "/"));
        // server.log holds one form per request; those whose _key is the 1013 token path are
        // counted, and exactly one must appear for the single picture.
        int tokens = 0;
        for (Map<String, String> form : server.log) {
            tokens += "/ZTHServer/app/qiniu#1013".equals(form.get("_key")) ? 1 : 0;
        }
        assertEquals(1, tokens);
    }
}
