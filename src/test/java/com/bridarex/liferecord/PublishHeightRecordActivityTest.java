package com.bridarex.liferecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.picture.PicSelectActivity;
import com.bridarex.school.SchoolServer;
import com.http.request.RequestConfig;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.outbox.OutboxUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Old life-record package: the old height-and-weight page, as the old add-record chooser opens
 * it, puts the typed height and weight in the outbox and closes; the outbox sends the record to /growup/add 1119
 * for the selected baby with the height-and-weight text. The life-record editor opened in album mode opens the
 * album once: recreated (a turn of the phone), it keeps to the editing.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishHeightRecordActivityTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        new PreferenceHelper(null).putString("Key_Babyid", "baby-old-65");
        OutboxUtil.release();
    }

    @After
    public void tearDown() {
        OutboxUtil.release();
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void heightAndWeightGoThroughTheOutbox() throws Exception {
        server.answer("/growup/add", 1119, "{}");
        PublishHeightRecordActivity activity = Robolectric.buildActivity(PublishHeightRecordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_height)).setText("101");
        ((EditText) activity.findViewById(R.id.et_weight)).setText("16");
        activity.findViewById(R.id.statusTv).performClick();
        assertTrue(activity.isFinishing());

        JSONObject body = server.awaitBody("/growup/add", 1119);
        assertEquals("baby-old-65", body.getString("childid"));
        assertEquals(activity.getString(R.string.publish_height_format, "101", "16"), body.getString("textcontent"));
    }

    @Test
    public void aRecreatedEditorOpensTheAlbumNoMore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishLifeRecordActivity.class)
                .putExtra("start_way", 2);
        ActivityController<PublishLifeRecordActivity> editor = Robolectric.buildActivity(PublishLifeRecordActivity.class, intent).setup();
        assertEquals(PicSelectActivity.class.getName(),
                shadowOf(editor.get()).getNextStartedActivity().getComponent().getClassName());

        editor.recreate();
        assertNull(shadowOf(editor.get()).getNextStartedActivity());
        editor.pause().stop().destroy();
    }
}
