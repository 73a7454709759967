/*
 * Robolectric test of the draft box against the real local draft store rather than a server. setUp
 * gives the signed-in user a fresh id for each run and inserts two drafts under it, so rows from
 * other runs, stored under other ids, never reach the list. tearDown deletes whatever is still
 * stored for that id and restores the user's real id. The test checks the listed order and text,
 * then deletes the first row and checks both the store and the list.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.common.Core;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Draft box: the signed-in user's unsent uploads are listed from the local store, oldest first,
 * a failed text draft with its words; deleting a draft removes it from the store and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxActivityTest {

    private ActivityController<DraftBoxActivity> controller;
    private String savedUid;
    private String uid;
    private long baseId;

    @Before
    public void setUp() {
        UserInfo user = UserManager.getInstance().getUserInfo();
        savedUid = user.getUserid();
        // nanoTime makes the id new on each run, so leftovers from an earlier run cannot change
        // the counts.
        uid = "pb11-drafts-" + System.nanoTime();
        user.setUserid(uid);
        // The modulo keeps ids to twelve digits: a nanoTime of 5123456789012345 gives
        // 456789012345, and the drafts take ids 456789012346 and 456789012347.
        baseId = System.nanoTime() % 1000000000000L;
        BrandDBManager store = BrandDBManager.getInstance(Core.getContext());
        // Create times 1000 and 2000 fix the order, so "First words" must be row 0.
        store.insert(draft(baseId + 1, "First words", 1000L));
        store.insert(draft(baseId + 2, "Second words", 2000L));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BrandDBManager store = BrandDBManager.getInstance(Core.getContext());
        // Null is checked as well as empty, so cleanup still runs when the store returns no list.
        List<BrandDBBean> left = store.listByUserId(uid);
        if (left != null) {
            for (BrandDBBean bean : left) {
                store.delete(bean);
            }
        }
        UserManager.getInstance().getUserInfo().setUserid(savedUid);
    }

    /**
     * Both drafts share the same state and type numbers and differ only in id, task id, text and
     * create time. The text is spliced into the JSON without escaping, so it must not contain a
     * quote or backslash.
     */
    private BrandDBBean draft(long id, String text, long createTime) {
        BrandDBBean bean = new BrandDBBean();
        bean.setId(id);
        bean.setUserId(uid);
        bean.setTaskID("pb11-task-" + id);
        bean.setTaskType(1);
        bean.setTaskFileType(0);
        bean.setUploadState(2);
        bean.setCreateTime(createTime);
        bean.setContent("{\"text\":\"" + text + "\"}");
        return bean;
    }

    private static String rowText(RecyclerView list, int position) {
        // Works only for a bound row, since findViewHolderForAdapterPosition returns null
        // otherwise.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void draftsAreListedAndADeletedOneLeavesStoreAndList() {
        controller = Robolectric.buildActivity(DraftBoxActivity.class).setup();
        // Draining the main looper lets the activity finish loading from the store and bind its
        // rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("First words", rowText(list, 0));
        assertEquals("Second words", rowText(list, 1));

        // Deleting row 0 must remove the draft with id baseId + 1, leaving only task "pb11-task-"
        // + (baseId + 2).
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<BrandDBBean> stored = BrandDBManager.getInstance(Core.getContext()).listByUserId(uid);
        assertEquals(1, stored.size());
        assertEquals("pb11-task-" + (baseId + 2), stored.get(0).getTaskID());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Second words", rowText(list, 0));
    }
}
