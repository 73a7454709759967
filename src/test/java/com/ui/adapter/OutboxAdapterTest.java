package com.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.liferecord.OutboxActivity;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.outbox.OutboxConst;
import com.elraro.util.outbox.OutboxItem;
import com.elraro.util.outbox.OutboxUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The upload outbox's rows (OutboxAdapter, row layout item_outbox, which held a copy of the screen's layout):
 * a saved text record that failed shows as a row with its text, kind and failure state, and the screen finds
 * the row's info part by the item id, as its upload callbacks do.
 */
@RunWith(RobolectricTestRunner.class)
public class OutboxAdapterTest {

    private String itemId;

    @After
    public void tearDown() {
        if (itemId != null) {
            OutboxUtil.getInstance().deleteItem(itemId);
        }
    }

    @Test
    public void aFailedTextRecordShowsItsTextKindAndState() {
        new PreferenceHelper(null).putString("Key_Babyid", "b-outbox-91");
        OutboxUtil.getInstance().saveRecord(OutboxConst.TYPE_CADA_LIFERECORD, "", "", "A day at the zoo", "", "", "",
                "2026-12-15 10:00:00", false);
        ArrayList<OutboxItem> items = OutboxUtil.getInstance().getOutboxItems();
        itemId = items.get(items.size() - 1).getId();

        OutboxActivity activity = Robolectric.buildActivity(OutboxActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        View info = list.findViewWithTag(itemId);
        assertNotNull(info);
        View row = (View) info.getParent();
        assertEquals("A day at the zoo", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.view_images).getVisibility());
        assertEquals(activity.getString(R.string.outbox_type_word),
                ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.outbox_fail),
                ((TextView) info.findViewById(R.id.tv_upload_status)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_tag).getVisibility());
    }
}
