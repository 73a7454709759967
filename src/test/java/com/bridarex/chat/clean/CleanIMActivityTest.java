/*
 * Drives the chat media cleanup grid and the media browser under Robolectric against a real chat
 * media table and real files in the app's files directory. Each test first writes its media
 * through savedMedia, which also stores a row for each file through ChatMediaCleaner, then opens
 * the grid through openCleanGrid, which waits until the grid has an adapter because setup can
 * return before it is set. The database helper's static instance is cleared around every test, so
 * each test sees only the rows it saved. findText reaches labelled controls, such as the dialog's
 * OK button, by their text.
 */
package com.bridarex.chat.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.clean.browse.MediaBrowserActivity;
import com.bridarex.db.ChatDatabaseHelper;
import com.bridarex.db.ChatMediaCleaner;
import com.quatevex.chat.message.MessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.bridarex.parent.LocalServer;
import com.bridarex.school.ui.activity.MicroVideoPlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * CleanIMActivity (opened from the cache settings without extras): the chat pictures kept in
 * the chat media table are shown in the grid; ticking one counts it on the delete button (all ticked: the
 * "select all" text turns yellow), and delete, once confirmed, removes the file, its row and the grid cell.
 * MediaBrowserActivity: a tapped cell opens the full-screen pager on that item; a video page
 * offers play, which opens the player with the video's file; a picture page has no play button.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanIMActivityTest {

    /**
     * Runs both before and after each test: closing the held helper releases its open database,
     * and nulling the static field makes the next ChatDatabaseHelper use build a new helper for
     * the current application.
     */
    @Before
    @After
    public void freshChatDatabase() throws Exception {
        // the helper keeps the database of the app an earlier test ran in
        Field instance = ChatDatabaseHelper.class.getDeclaredField("instance");
        // Lets the reflective get and set below work on the field even if it is not public.
        instance.setAccessible(true);
        // A null field means no helper was built since the last reset, so there is nothing to
        // close.
        if (instance.get(null) != null) {
            ((ChatDatabaseHelper) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    /**
     * Exactly one picture is saved, so ticking its one cell also ticks the whole list, which is
     * why the select-all label is expected in yellow.
     */
    @Test
    public void aTickedPictureIsDeletedAfterConfirmation() throws Exception {
        File picture = savedMedia("msg-clean-1", 1700000000000L, 1, "clean-im-1.jpg");
        CleanIMActivity activity = openCleanGrid();
        GridView grid = (GridView) activity.findViewById(R.id.asset_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // The cell is built through the adapter rather than taken from the laid-out grid, and its
        // select view is clicked directly to tick it.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.select).performClick();
        TextView clean = (TextView) activity.findViewById(R.id.clean);
        assertEquals("删除(1)", clean.getText().toString());
        // The select-all label is found by its text, searched from the activity's decor view.
        TextView selectAll = findText(activity.getWindow().getDecorView(), "全选");
        assertNotNull(selectAll);
        assertEquals(Color.parseColor("#ffee00"), selectAll.getCurrentTextColor());

        // Delete only opens a confirmation dialog; the file, row and cell are removed only after
        // its OK button, found by the ok string, is clicked.
        clean.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findText(dialog.getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();

        // All three removals are checked, and once nothing is ticked the delete label shows no
        // count.
        assertFalse(picture.exists());
        assertTrue(ChatMediaCleaner.getAllMedia().isEmpty());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("删除", clean.getText().toString());
    }

    /**
     * The picture is saved first, with the earlier time, and the video second, 100000 ms later;
     * the test expects the video at grid position 1.
     */
    @Test
    public void aTappedVideoOpensTheBrowserWhosePlayButtonStartsThePlayer() throws Exception {
        savedMedia("msg-clean-2", 1700000000000L, 1, "clean-im-2.jpg");
        File video = savedMedia("msg-clean-3", 1700000100000L, 2, "clean-im-3.mp4");
        CleanIMActivity activity = openCleanGrid();
        GridView grid = (GridView) activity.findViewById(R.id.asset_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the cell's image, not its select box, starts the browser; Robolectric only
        // records the intent, so the browser is built from it by hand.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaBrowserActivity.class.getName(), intent.getComponent().getClassName());

        MediaBrowserActivity browser = Robolectric.buildActivity(MediaBrowserActivity.class, intent).setup().get();
        // Runs the work the browser posted to the main looper during setup before the pager's
        // children are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) browser.findViewById(R.id.viewpager);
        // The pager opens on the tapped item, index 1, the video.
        assertEquals(1, pager.getCurrentItem());
        View play = null;
        int hidden = 0;
        // Each page held by the pager has an iv_play view; with one video and one picture, exactly
        // one is visible and one hidden, so hidden must be 1 and play ends up as the video's
        // button.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.iv_play);
            if (button.getVisibility() == View.VISIBLE) {
                play = button;
            } else {
                hidden++;
            }
        }
        assertEquals(1, hidden);
        // The player must receive the video's absolute path under filepath, the same path
        // savedMedia stored as the original.
        play.performClick();
        Intent player = shadowOf(browser).getNextStartedActivity();
        assertEquals(MicroVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), player.getStringExtra("filepath"));
    }

    /** A chat picture (type 1) or video (type 2) file kept in the chat media table, as a received message does. */
    private static File savedMedia(String msgId, long time, int type, String name) throws Exception {
        // Files go under CHAT_MEDIA_DIR in the app's files directory; mkdirs creates it on first
        // use and does nothing if it already exists.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), ChatMediaCleaner.CHAT_MEDIA_DIR);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // 2048 zero bytes give the file a non-zero size.
        out.write(new byte[2048]);
        out.close();
        MessageBean media = new MessageBean();
        media.setMsgId(msgId);
        media.setGroupId("g-clean-1");
        media.setTime(time);
        media.setMsgTypeCode(type);
        // The absolute path stored here is what the grid deletes and what the browser passes to
        // the player.
        media.setOriginal(file.getAbsolutePath());
        ChatMediaCleaner.saveMedia(media);
        return file;
    }

    /**
     * Opens the screen with a plain intent and no extras; setup runs create, start and resume.
     */
    private static CleanIMActivity openCleanGrid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CleanIMActivity activity = Robolectric.buildActivity(CleanIMActivity.class,
                new Intent(app, CleanIMActivity.class)).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.asset_grid);
        // Blocks through LocalServer.waitFor until the callable finds an adapter on the grid, so
        // callers can read its count at once.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        return activity;
    }

    /**
     * Depth-first search from view: returns the first TextView, in child order, whose text equals
     * text exactly, or null when none matches; contentEquals also matches spanned text.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
