/*
 * Builds ChatImageMutilSelectActivity over a media list served by PicSelectActivityTest's
 * FakeMediaProvider. openPicker fills that provider's static rows with real PNG files written to a
 * temporary folder, registers the provider for the media authority, and starts the picker with the
 * "groupId" extra. It then drains the main looper until the grid has an adapter with one item per
 * file. One test ticks a picture and sends it, then reads the group's conversation. The other
 * opens the preview from a grid tap, ticks the picture there, and checks the grid adapter's
 * selection. tearDown clears the shared state so each test starts empty.
 */
package com.bridarex.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.ui.adapter.ImageGridAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Old ChatImageMutilSelectActivity (Easemob 2 stand-in; nothing in the app starts it, so it
 * is opened with the "groupId" extra its code requires): the phone's picture is listed, ticking it enables
 * "send (1/9)", and sending puts one image message (the picture scaled, as "original" is off) in the group's
 * conversation and closes the picker; a picture ticked in its preview (ChatImageMutilSelectScanActivity) is
 * ticked in the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageMutilSelectActivityTest {

    /**
     * Holds the pictures; it is deleted after each test, so no row points at a file that outlives
     * its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept so tearDown can take the picker through pause, stop and destroy; it stays null if
     * openPicker never got that far.
     */
    private ActivityController<ChatImageMutilSelectActivity> controller;

    @Before
    public void setUp() {
        // the old BaseActivity re-logs in on resume when an earlier screen left "Srelogin" set
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The conversation, the application's image list and the provider's static rows all
        // outlive the activity. If they were not reset here, a later test would count this test's
        // message or selection.
        EMChatManager.getInstance().deleteConversation("grp-7");
        KBBApplication.getInstance().getImageList().clear();
        PicSelectActivityTest.FakeMediaProvider.rows = null;
    }

    @Test
    public void aTickedPictureIsSentToTheGroupAndThePickerCloses() throws Exception {
        ChatImageMutilSelectActivity activity = openPicker("photo.png");
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // A view is taken straight from the adapter and its tick is clicked; the send button then
        // reflects the adapter's selection.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_check).performClick();
        Button send = (Button) activity.findViewById(R.id.btn_apply);
        assertTrue(send.isEnabled());
        assertEquals("发送(1/9)", send.getText().toString());

        send.performClick();
        // The loop sleeps between drains of the main looper so work posted from elsewhere can
        // land. The 5 s cap stops a stuck send from hanging the test, and the assert below then
        // fails instead.
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // Exactly one message in "grp-7", the id passed as the extra, sent as a group-chat image.
        List<EMMessage> messages = EMChatManager.getInstance().getConversation("grp-7").getAllMessages();
        assertEquals(1, messages.size());
        assertEquals(EMMessage.Type.IMAGE, messages.get(0).getType());
        assertEquals(EMMessage.ChatType.GroupChat, messages.get(0).getChatType());
        File sent = new File(((ImageMessageBody) messages.get(0).getBody()).getLocalUrl());
        // With "original" off, the message points at a new .jpg under a chatTempImage folder
        // rather than at the PNG, and that file must exist.
        assertTrue(sent.getName().endsWith(".jpg") && sent.getParent().endsWith("chatTempImage") && sent.exists());
    }

    /** The preview (ChatImageMutilSelectScanActivity, old numeric ids) ticks the grid's own picture. */
    @Test
    public void aPictureTickedInThePreviewIsTickedInTheGrid() throws Exception {
        ChatImageMutilSelectActivity activity = openPicker("a.png", "b.png");
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Tapping the picture itself, not its tick, opens the preview on item 1, the second file.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_picture).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The intent is only recorded by the caller's shadow, so the preview is built from it by
        // hand.
        ActivityController<ChatImageMutilSelectScanActivity> scan =
                Robolectric.buildActivity(ChatImageMutilSelectScanActivity.class, preview).setup();
        TextView title = (TextView) scan.get().findViewById(R.id.title_txt);
        // Position 2 of 2 shows the preview opened on the tapped picture.
        assertEquals("2/2", title.getText().toString());
        ImageView tick = (ImageView) scan.get().findViewById(R.id.checkbox);
        tick.performClick();
        // The drawable's resource id shows that the tick switched to the selected icon.
        assertEquals(R.drawable.icon_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertEquals("发送(1/9)", ((TextView) scan.get().findViewById(R.id.btn_apply)).getText().toString());
        scan.get().findViewById(R.id.btn_apply).performClick();
        // The grid is read only after the preview has finished and been destroyed, so its
        // selection must have been carried back by then.
        assertTrue(scan.get().isFinishing());
        scan.pause().stop().destroy();
        assertEquals(1, ((ImageGridAdapter) grid.getAdapter()).getSelectedCount());
        // Only b.png, the picture ticked in the preview, is selected.
        assertTrue(((ImageGridAdapter) grid.getAdapter()).getSelectedList().get(0).getPath().endsWith("b.png"));
    }

    /**
     * Writes one 16x8 PNG per name and adds a row for each with the file path and name.hashCode()
     * as the id. It returns the picker once its grid holds exactly names.length items.
     */
    private ChatImageMutilSelectActivity openPicker(String... names) throws Exception {
        PicSelectActivityTest.FakeMediaProvider.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
        for (String name : names) {
            File picture = new File(folder.getRoot(), name);
            FileOutputStream out = new FileOutputStream(picture);
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            PicSelectActivityTest.FakeMediaProvider.rows.addRow(new Object[]{picture.getAbsolutePath(), name.hashCode()});
        }
        // The rows are set before this call, so the provider's first query already sees the files
        // written above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                Robolectric.setupContentProvider(PicSelectActivityTest.FakeMediaProvider.class));
        // nothing in the app opens this picker; its code needs the group's id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatImageMutilSelectActivity.class)
                .putExtra("groupId", "grp-7");
        controller = Robolectric.buildActivity(ChatImageMutilSelectActivity.class, intent).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.gridview);
        // The grid gets its adapter only after the media list is loaded, so the looper is drained
        // until the adapter appears or 5 s pass.
        long end = System.currentTimeMillis() + 5000;
        while (grid.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(names.length, grid.getAdapter().getCount());
        return controller.get();
    }
}
