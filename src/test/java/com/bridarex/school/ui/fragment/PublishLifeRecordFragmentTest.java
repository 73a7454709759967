package com.bridarex.school.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.ui.activity.PublishLifeRecordActivtiy;
import com.bridarex.utils.Upload.UploadTask;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Publish a life record, words only: PublishLifeRecordActivtiy opened as the publish menu's
 * "words" opens it (publishtype 1); the typed words are sent: an upload task with the text is handed to the class
 * home's outbox ("add_publishtask"). The page lays out its label list, so it draws.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishLifeRecordFragmentTest {

    private static final String RECEIVER = "PublishLifeRecordFragmentTest";
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        MessageCenter.unregister(RECEIVER);
        server.close();
    }

    @Test
    public void typedWordsAreHandedToTheOutbox() throws Exception {
        final AtomicReference<UploadTask> handed = new AtomicReference<>();
        MessageCenter.register("add_publishtask", new MessageReceiver(RECEIVER) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle bundle) {
                handed.set((UploadTask) data.get(PublishLifeRecordFragment.TOPUBLISHTASK));
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishLifeRecordActivtiy.class)
                .putExtra("publishtype", 1);
        PublishLifeRecordActivtiy activity = Robolectric.buildActivity(PublishLifeRecordActivtiy.class, intent).setup().get();
        PublishLifeRecordFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublishLifeRecordFragment) {
                page = (PublishLifeRecordFragment) f;
            }
        }
        // the label list (its add button at least) has a height, which the first-visit label guide waits for
        // before the page draws
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.labelRecyclerview.isShown() && page.labelRecyclerview.getHeight() > 0);
        ((EditText) page.getView().findViewById(R.id.et_content)).setText("First day at school");
        page.getTitleHeaderBar().getRightViewContainer().performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return handed.get() != null;
            }
        }));
        assertEquals("First day at school", handed.get().getEntity().getTextcontent());
    }
}
