package com.bridarex.chat.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.R;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Job chat-video C "CleanIMActivity" (opened from the cache settings without extras): the chat pictures kept in
 * the chat media table are shown in the grid; ticking one counts it on the delete button (all ticked: the
 * "select all" text turns yellow), and delete, once confirmed, removes the file, its row and the grid cell.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanIMActivityTest {

    @Before
    @After
    public void freshChatDatabase() throws Exception {
        // the helper keeps the database of the app an earlier test ran in
        Field instance = ChatDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((ChatDatabaseHelper) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    @Test
    public void aTickedPictureIsDeletedAfterConfirmation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), ChatMediaCleaner.CHAT_MEDIA_DIR);
        dir.mkdirs();
        File picture = new File(dir, "clean-im-1.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[2048]);
        out.close();
        MessageBean media = new MessageBean();
        media.setMsgId("msg-clean-1");
        media.setGroupId("g-clean-1");
        media.setTime(1700000000000L);
        media.setMsgTypeCode(1);
        media.setOriginal(picture.getAbsolutePath());
        ChatMediaCleaner.saveMedia(media);

        final CleanIMActivity activity = Robolectric.buildActivity(CleanIMActivity.class,
                new Intent(app, CleanIMActivity.class)).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.asset_grid);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.select).performClick();
        TextView clean = (TextView) activity.findViewById(R.id.clean);
        assertEquals("删除(1)", clean.getText().toString());
        TextView selectAll = findText(activity.getWindow().getDecorView(), "全选");
        assertNotNull(selectAll);
        assertEquals(Color.parseColor("#ffee00"), selectAll.getCurrentTextColor());

        clean.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findText(dialog.getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();

        assertFalse(picture.exists());
        assertTrue(ChatMediaCleaner.getAllMedia().isEmpty());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("删除", clean.getText().toString());
    }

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
