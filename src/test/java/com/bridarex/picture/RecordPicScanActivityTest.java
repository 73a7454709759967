/*
 * Points RequestConfig.httpAddr at a LocalServer for each test and restores the saved address
 * afterwards, because it is a static field shared by every request. The viewer opens on index 0 of
 * two PicCloud items. Deleting from the more-sheet must send the first picture's id, and after the
 * reply is handled the counter must drop to 1/1.
 */
package com.bridarex.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.http.request.RequestConfig;
import com.elraro.entity.PicCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Full-screen life-record picture viewer (RecordPicScanActivity, opened with the record's
 * pictures and the tapped index): "delete" in the more-sheet sends /growup/delphoto 1140 with that picture's id,
 * and once the server accepts it the picture leaves the pager and the counter.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPicScanActivityTest {
    /**
     * Path under which the delete body is recorded; httpAddr already includes the /ZTHServer
     * prefix.
     */
    private static final String DELETE = "/ZTHServer/growup/delphoto";

    private LocalServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedAddr = RequestConfig.httpAddr;
        // The delete request builds its URL from this static base, so swapping it sends the
        // request to the local server.
        RequestConfig.httpAddr = server.base() + "/ZTHServer";
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void deletedPictureLeavesTheViewer() throws Exception {
        ArrayList<PicCloud> pics = new ArrayList<>();
        pics.add(pic("701", "http://127.0.0.1:1/a.jpg"));
        pics.add(pic("702", "http://127.0.0.1:1/b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPicScanActivity.class)
                .putExtra("picture_index", 0).putExtra("pic_clouds", pics);
        final RecordPicScanActivity activity = Robolectric.buildActivity(RecordPicScanActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.topbarTv);
        // Index 0 of two pictures reads as 1/2.
        assertEquals("1/2", title.getText().toString());

        activity.findViewById(R.id.iv_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.delete).performClick();
        // The counter changes only once the delete answer is handled, so it is polled.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1/1".equals(title.getText().toString());
            }
        });
        // The recorded paths form the failure message, so a request sent to the wrong path shows
        // where it went.
        assertTrue(String.valueOf(server.bodies.keySet()), server.bodies.containsKey(DELETE));
        String sent = URLDecoder.decode(server.bodies.get(DELETE), "UTF-8");
        assertTrue(sent, sent.startsWith("reqcode=1140&"));
        // photoid goes out as the number 701, even though PicCloud held it as the string "701".
        assertTrue(sent, sent.contains("\"photoid\":701"));
        assertEquals("1/1", title.getText().toString());
    }

    /**
     * Builds a picture with just the id and the URL that the viewer and the delete request use.
     */
    private static PicCloud pic(String id, String url) {
        PicCloud pic = new PicCloud();
        pic.setPhotoid(id);
        pic.setPhotourl(url);
        return pic;
    }
}
