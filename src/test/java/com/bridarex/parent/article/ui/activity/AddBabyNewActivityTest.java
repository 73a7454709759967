/*
 * Drives the add-baby screen under Robolectric with a local server. setUp installs two system
 * configs, one in each user store, both holding the same two identities, and tearDown restores
 * both and removes the upload proxy. The first test fills the form through its dialogs and checks
 * that a one-character name sends nothing. It then feeds the album pick and crop results in by
 * hand, waits for the head upload, confirms the save and checks each field of the request. The
 * second test opens the custom relation screen from the relation picker and checks that the typed
 * relation comes back.
 */
package com.bridarex.parent.article.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.school.SchoolServer;
import com.qiniu.android.utils.Etag;
import com.bridarex.school.ui.activity.RelationCustomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Add a baby: the form takes a name, sex, a birthday from the birthday picker and a relation from the
 * relation picker, and a head picked from the album (the phone's chooser, then its crop) and uploaded to the picture
 * store (the server, as the proxy, in its storage's place); "save" asks whether the name is the real one, and on yes
 * /family/group (10803) is sent with the form's values and the head's address; on success the screen (opened from
 * the app, not from registering) closes. A one-character name sends nothing. A relation of
 * one's own is typed on the custom relation screen that the picker's 自定义 opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBabyNewActivityTest {

    /**
     * Versioned path of the add request; awaitBody on it returns the JSON body the screen sent.
     */
    private static final String ADD = "/family/group/10803/v1.0";
    private static final String DOWNLOAD = "http://media.example.invalid";
    /**
     * A fresh folder for each test holds the picked photo, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalServer server;
    private SystemConfig savedConfig;
    private com.bridarex.model.SystemConfig savedAppConfig;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // UserManager is a process-wide singleton shared with other tests, so its config is saved
        // before being replaced.
        savedConfig = UserManager.getInstance().getSystemConfig();
        SystemConfig config = new SystemConfig();
        List<IdentityType> identities = new ArrayList<>();
        identities.add(identity("F-77", "Dad77"));
        identities.add(identity("M-77", "Mum77"));
        config.setIdentitypelist(identities);
        config.setDownurl(DOWNLOAD);
        config.setUploadtoken("appserver:kOKpXoqDTrkwsrAo1m9wf0DnAWE=:eyJzY29wZSI6InBob3RvcyIsImRlYWRsaW5lIjo0MTAyNDQ0ODAwfQ==");
        UserManager.getInstance().setSystemConfig(config);
        // the screen reads the app's store (base UserManager), which an earlier test may have loaded already
        savedAppConfig = SBApplication.getUserManager().getSystemConfig();
        com.bridarex.model.SystemConfig appConfig = new com.bridarex.model.SystemConfig();
        // The same list instance goes into both configs, so both stores offer the identical Dad77
        // and Mum77 entries.
        appConfig.setIdentitypelist(identities);
        SBApplication.getUserManager().setSystemConfig(appConfig);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setSystemConfig(savedConfig);
        SBApplication.getUserManager().setSystemConfig(savedAppConfig);
        // The proxy is switched on partway through a test, so it is switched off here even when
        // the test stopped before reaching that point.
        SchoolServer.noProxy();
        server.close();
    }

    @Test
    public void filledFormWithAnAlbumHeadIsConfirmedSentAndTheScreenCloses() throws Exception {
        // Only the add request gets a canned reply, holding a babyuid; the upload path is not
        // registered and is only looked up with server.last.
        server.answer(ADD, "{\"babyuid\":\"b-add-77\"}");
        // A plain activity acts as the caller so that start runs as it does in the app; the add
        // screen is then built from the intent recorded on the caller.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddBabyNewActivity.start(caller, AddBabyNewActivity.JUMP_COMMON);
        final AddBabyNewActivity activity = Robolectric.buildActivity(AddBabyNewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.edt_name)).setText("测");
        click(activity, R.id.tv_female);
        click(activity, R.id.ll_birthday);
        // Submitting the birthday dialog keeps its preset date, so the test fixes no value: it
        // only needs a non-empty text and later compares the sent birthday with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        String birthday = ((TextView) activity.findViewById(R.id.tv_birthday)).getText().toString();
        assertFalse(birthday.isEmpty());
        click(activity, R.id.ll_relation);
        Dialog relations = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) relations.findViewById(R.id.lv_identity);
        // The second button of row 0 picks the second identity, Mum77 with code M-77; the later
        // checks of relationcode and relationname depend on this pick.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_identity2).performClick();
        assertEquals("Mum77", ((TextView) activity.findViewById(R.id.tv_relation)).getText().toString());

        // With the one-character name 测 set above, save must not send the add request.
        click(activity, R.id.tv_title_save);
        // The sleep gives a request started off the main thread time to reach the server, and idle
        // runs anything posted back, before the test checks that no body arrived for ADD.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.bodies.containsKey(ADD));

        // A real 64 by 64 PNG is written so the crop and upload steps have an actual image file to
        // read.
        final File photo = folder.newFile("head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // From here on the picture store's requests go to the local server, where server.last can
        // see the upload.
        SchoolServer.proxy(server);
        click(activity, R.id.im_baby_head);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_content);
        // Position and id 1 choose the second entry of the head dialog's list.
        choices.performItemClick(null, 1, 1); // 从相册选择
        shadowOf(Looper.getMainLooper()).idle();
        // No other app answers the pick under Robolectric, so the test takes the recorded pick
        // intent and hands back the photo's file Uri as its result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop is never carried out, so the photo is copied byte for byte to the crop's output
        // path; identical bytes give the output the same Etag as the photo, which is why head
        // below matches the upload path.
        Files.copy(photo.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));
        // The upload is expected under a slash followed by the file's Etag hash, so the test
        // computes that path from the photo itself.
        final String head = "/" + Etag.file(photo);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.last(head) != null; // the head shows the uploaded picture
            }
        }));

        ((EditText) activity.findViewById(R.id.edt_name)).setText("王测测");
        // A three-character name now passes the check, and save brings up the confirm dialog whose
        // positive button sends the request.
        click(activity, R.id.tv_title_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();

        JSONObject sent = server.awaitBody(ADD);
        assertEquals("王测测", sent.getString("username"));
        assertEquals("female", sent.getString("sex"));
        assertEquals(birthday, sent.getString("birthday"));
        assertEquals("M-77", sent.getString("relationcode"));
        assertEquals("Mum77", sent.getString("relationname"));
        // userpic joins the config's download host with the head path, for example DOWNLOAD
        // followed by the slash and hash computed above.
        assertEquals(DOWNLOAD + head, sent.getString("userpic"));
        // The screen closes only after the add reply comes back, which happens asynchronously, so
        // finishing is polled instead of checked once.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }

    @Test
    public void aCustomRelationIsTypedOnItsOwnScreen() {
        AddBabyNewActivity activity = Robolectric.buildActivity(AddBabyNewActivity.class).setup().get();
        click(activity, R.id.ll_relation);
        // tv_custom is the picker's own-relation entry; it starts the custom screen instead of
        // choosing an identity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelationCustomActivity.class.getName(), next.getComponent().getClassName());
        // The custom screen is built from the recorded intent, so it gets the same extras the add
        // screen put in.
        RelationCustomActivity custom = Robolectric.buildActivity(RelationCustomActivity.class, next).setup().get();
        ((EditText) custom.findViewById(R.id.et_identity)).setText("Auntie");
        click(custom, R.id.tv_sure);
        // No result is fed back with receiveResult here, so the relation text must reach the add
        // screen through the confirm tap alone.
        assertEquals("Auntie", ((TextView) activity.findViewById(R.id.tv_relation)).getText().toString());
    }

    /**
     * Builds one identity from a type id and a display name; the first test shows the id sent as
     * relationcode and the name as relationname.
     */
    private static IdentityType identity(String id, String name) {
        IdentityType type = new IdentityType();
        type.setTypeid(id);
        type.setTypename(name);
        return type;
    }

    /** A tap, then the main looper runs (the binder's click debounce lets the next tap through). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling also lets dialogs opened by the tap show, so ShadowDialog.getLatestDialog finds
        // them right after.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
