package com.bridarex.school.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.bridarex.R;
import com.bridarex.model.LifeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unused screens (views.MoreActionPopup, no caller, opened directly): for a type-6 record the
 * parent may not delete (isflag "0") it offers save and no delete, and "save" hands back the record and its type.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActionPopupTest {

    @Test
    public void aType6RecordOffersSaveAndHandsItBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MoreActionPopup popup = new MoreActionPopup(activity);
        LifeRecord record = new LifeRecord();
        record.setIsflag("0");
        final Object[] saved = new Object[2];
        popup.setSaveListener(new MoreActionPopup.onSaveRecordListener() {
            @Override
            public void onSave(LifeRecord lifeRecord, int type) {
                saved[0] = lifeRecord;
                saved[1] = type;
            }
        });
        popup.setType(6);
        popup.setLifeRecord(record);

        popup.showPopupWindow();
        assertEquals(View.GONE, popup.findViewById(R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_save).getVisibility());
        popup.findViewById(R.id.tv_save).performClick();
        assertSame(record, saved[0]);
        assertEquals(6, saved[1]);
    }
}
