/*
 * Reaches CBDetailActivity only through CBMainActivity. openDetail answers the term list, term
 * detail and icon info paths, waits for the reminder text, taps its button, and builds the detail
 * page from the intent that tap started. setUp installs a current baby in the shared UserManager;
 * tearDown clears it, turns the proxy off and closes the server. The save test puts one real PNG
 * in the image store through a fake media provider, picks it with ImageGridActivity and routes
 * uploads to the server. It then checks the save request's JSON and the token requests in the
 * server's log.
 */
package com.bridarex.contactbooknew.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.contactbooknew.main.ui.CBMainActivity;
import com.bridarex.health.takemedicine.widget.picture.add.PictureAddView;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.qiniu.android.utils.Etag;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.activity.ImageGridActivityTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Affair detail, fill the home page: the contact book's home reminder opens CBDetailActivity
 * on the affair's home page, which is open for editing; the parent writes their words, adds a photo from the phone
 * and saves: the photo is uploaded with one upload token (1013) to the picture store (the server, as the proxy, in
 * its storage's place), then /affairs 13315 (v2.0) goes out with the affair's commentid, the words, the levels and
 * the photo's address, and the page turns to read-only. On the first visit the page's guide shows its art over it,
 * and a tap on the guide closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CBDetailActivityTest {

    /**
     * Holds the PNG written by the save test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // The contact book pages load for the current baby, so one must be set before any activity
        // is built.
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-cbd-1");
        baby.setTruename("Lily");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        // Runs after every test, so the proxy that the save test turns on is never left set, even
        // after a failure.
        SchoolServer.noProxy();
        server.close();
    }

    /** The contact book's home reminder tapped: the affair's detail page it opens. */
    private CBDetailActivity openDetail() throws Exception {
        // One level (Eating, level 2), empty words and photos, and operationtype 1; the save test
        // expects the level and the operationtype to be sent back unchanged.
        return openDetail("{\"status\":0,\"operationtype\":1,\"parentsay\":\"\",\"parentpic\":[],"
                + "\"performance\":[{\"name\":\"Eating\",\"level\":2}]}");
    }

    /** The same, with the given parent's part of the affair. */
    private CBDetailActivity openDetail(String parentEvaluate) throws Exception {
        // A single term marked current, so the main page asks for the detail of 2026-2027, term 1.
        String term = "{\"termname\":\"2026 autumn\",\"current\":true,\"schoolyearstart\":2026,\"schoolyearend\":2027,\"term\":1}";
        server.answerPath("/affairs/termlist/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"currentTerm\":" + term + ",\"list\":[" + term + "]}}");
        // The tips block points at commentid 7 with type 1, so its button opens the home page of
        // affair 7.
        server.answerPath("/affairs/parent/detail/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"schoolname\":\"Sunny Kindergarten\",\"catalog\":[{\"commentid\":7,\"contactname\":\"Week 1\"}],"
                + "\"affairs\":[{\"commentid\":7,\"contactname\":\"Week 1\","
                + "\"teacherevaluate\":{\"teachername\":\"Ms Li\",\"teachersay\":\"Good week\",\"performance\":[]},"
                + "\"parentevaluate\":" + parentEvaluate + "}],"
                + "\"tips\":{\"commentid\":7,\"type\":1,\"info\":\"Fill in week 1\",\"buttoninfo\":\"Fill\"}}}");
        // An empty icon list answers the main page's icon request.
        server.answerPath("/affairs/comment/iconinfo/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"list\":[]}}");
        final CBMainActivity main = Robolectric.buildActivity(CBMainActivity.class).setup().get();
        final TextView tips = (TextView) main.findViewById(R.id.tv_tips);
        // The reminder text appears only once the detail answer has been handled, so the button
        // below has an affair to open.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Fill in week 1".equals(tips.getText().toString());
            }
        }));
        main.findViewById(R.id.tv_click).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Building from the captured intent gives the detail page the same extras a real tap would
        // give it.
        return Robolectric.buildActivity(CBDetailActivity.class, open).setup().get();
    }

    @Test
    public void theFirstVisitsGuideShowsItsArtAndATapGoesOn() throws Exception {
        // Setting the cache flag before opening the page makes the first-visit guide appear.
        AppParams.getInstance().getParamsCache().put("cb_guide", true);
        CBDetailActivity detail = openDetail();
        // Lets posted work of up to 300 ms run, so the guide is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        // The guide is taken as the decor view's last child, the one added on top of the page.
        ViewGroup mask = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        // The art is the first child of the mask's first child; a width and height above zero
        // prove it was laid out, not just added.
        View art = ((ViewGroup) mask.getChildAt(0)).getChildAt(0);
        assertTrue(art.isShown() && art.getWidth() > 0 && art.getHeight() > 0);

        mask.getChildAt(0).performClick();
        // A full second lets the close run; a null parent shows the mask was removed from the
        // decor view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(mask.getParent());
    }

    @Test
    public void aHomePageWithoutLevelsStillOffersTheWordsField() throws Exception {
        // The parent's part has no performance key at all, yet the list must still contain the
        // words field.
        final CBDetailActivity detail = openDetail("{\"status\":0,\"operationtype\":1,\"parentsay\":\"\",\"parentpic\":[]}");
        // A one-element array lets the anonymous Callable hand back the fragment it finds.
        final CBDetailHomeFragment[] home = new CBDetailHomeFragment[1];
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                    // Only a fragment that already has a view counts, since its list is looked up
                    // through getView().
                    if (f instanceof CBDetailHomeFragment && f.getView() != null) {
                        home[0] = (CBDetailHomeFragment) f;
                    }
                }
                return home[0] != null;
            }
        }));
        RecyclerView list = (RecyclerView) home[0].getView().findViewById(R.id.rv_home);
        // The tall exact layout gives the list room to create its rows, so findViewById can reach
        // et_content further down.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        assertNotNull("the home page is blank", list.findViewById(R.id.et_content));
    }

    @Test
    public void homeWordsAndAPhotoAreSavedFromTheAffairsHomePage() throws Exception {
        final CBDetailActivity detail = openDetail();
        final CBDetailHomeFragment[] home = new CBDetailHomeFragment[1];
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CBDetailHomeFragment && f.getView() != null) {
                        home[0] = (CBDetailHomeFragment) f;
                    }
                }
                return home[0] != null;
            }
        }));
        TextView save = (TextView) home[0].getView().findViewById(R.id.tv_right);
        // The button shows this text while the page is editable; the test waits for it to change
        // at the end.
        assertEquals("保存", save.getText().toString());

        RecyclerView list = (RecyclerView) home[0].getView().findViewById(R.id.rv_home);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        ((EditText) list.findViewById(R.id.et_content)).setText("Ate well all week");
        File photo = folder.newFile("lunch.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64x48 PNG, so the picker and the upload read actual bytes and the expected
            // address can be derived from the file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The shared cursor the fake provider serves: one row describing the PNG by name, path,
        // size, dimensions, type and time added.
        ImageGridActivityTest.FakeMediaProvider.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED});
        ImageGridActivityTest.FakeMediaProvider.rows.addRow(new Object[]{"lunch.png", photo.getPath(), photo.length(), 64,
                48, "image/png", 1700000000L});
        // Registers the fake provider under the media authority, so image queries through the
        // content resolver read the cursor above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                Robolectric.setupContentProvider(ImageGridActivityTest.FakeMediaProvider.class));
        // From here on, uploads go to the local server.
        SchoolServer.proxy(server);
        PictureAddView pictures = (PictureAddView) list.findViewById(R.id.addVeiw);
        // The first cell of the picture view opens a dialog; its album choice starts the picker
        // for a result.
        pictures.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // The picker is launched from the captured request intent, so its result can be routed
        // back against that same intent.
        final ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A single grid cell means the picker loaded the one row from the fake provider.
                return grid.getGridView().getChildCount() == 1;
            }
        }));
        grid.getGridView().getChildAt(0).findViewById(R.id.cb_check).performClick();
        grid.findViewById(R.id.tv_right).performClick();
        // Robolectric does not pass results between activities by itself, so the picker's code and
        // intent are handed to the detail page here.
        shadowOf(detail).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        save.performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/affairs/13315/v2.0");
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/affairs/13315/v2.0"));
        assertEquals(7, sent.getInt("commentid"));
        assertEquals("Ate well all week", sent.getString("parentsay"));
        assertEquals(1, sent.getInt("operationtype"));
        assertEquals(2, sent.getJSONArray("performance").getJSONObject(0).getInt("level"));
        // The expected address joins the server base, a slash and the file's Etag.
        assertEquals(server.base() + "/" + Etag.file(photo), sent.getJSONArray("parentpic").getString(0));
        // Counts the logged requests whose _key names the 1013 token call; one photo must cost
        // exactly one token.
        int tokens = 0;
        for (Map<String, String> form : server.log) {
            tokens += "/ZTHServer/app/qiniu#1013".equals(form.get("_key")) ? 1 : 0;
        }
        assertEquals(1, tokens);
        final TextView button = save;
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button switching to this text marks the page as read-only after the save.
                return "编辑".equals(button.getText().toString());
            }
        }));
    }
}
