/*
 * Exercises the media preview against a LocalServer that gives canned replies to the file keep
 * call and the favorite call. The test fills the shared ChatDataCache singleton with two image
 * messages, marks the second as current and opens the screen at position 1. It then opens the
 * "more" sheet and taps save, pulls the keep request's form body and url-decodes the JSON after
 * "body=". Finally it checks the favorite body's url, type and width and waits for the success
 * toast. tearDown destroys the screen first, then empties the cache so the next test's screen sees
 * no leftover messages, then stops the server.
 */
package com.bridarex.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.widget.ChatDataCache;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Preview chat photos/videos (PreviewChatMediaActivity, opened by the chat's MsgClickHandler with
 * the chat's media cached and the tapped one's position): the tapped picture is the page shown; "more" -> "save to
 * cloud album" keeps the file (/file/gw/...FileService.resetLifecycle/v1 with its url), then saves it to the album
 * (/growth/parent/favorite/v1.0 with url, size and url type 1) and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewChatMediaActivityTest {
    private LocalServer server;
    /**
     * Kept in a field so tearDown can take the screen through pause, stop and destroy even when an
     * assertion fails midway; null means no screen was built.
     */
    private ActivityController<PreviewChatMediaActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ChatDataCache.getInstance().setMessageList(new ArrayList<IMMsg>());
        server.close();
    }

    @Test
    public void theTappedPictureOpensAndIsSavedToTheCloudAlbum() throws Exception {
        server.answer("/file/gw/com.quatevex.file.api.FileService.resetLifecycle/v1", "{\"result\":true}");
        server.answer("/growth/parent/favorite/v1.0", "\"ok\"");
        ArrayList<IMMsg> media = new ArrayList<>();
        media.add(image("pv-msg-1", "http://img.example/pv-1.jpg"));
        media.add(image("pv-msg-2", "http://img.example/pv-2.jpg"));
        ChatDataCache.getInstance().setMessageList(media);
        // Position 1 in the intent and media.get(1) here point at the same message, so the page
        // shown and the current message agree.
        ChatDataCache.getInstance().setCurrentMessage(media.get(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewChatMediaActivity.class)
                .putExtra("position", 1)
                .putExtra("groupId", "tg-pv-1");
        controller = Robolectric.buildActivity(PreviewChatMediaActivity.class, intent).setup();
        PreviewChatMediaActivity activity = controller.get();
        // Runs everything queued on the main looper so that work the screen posted during setup is
        // done before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        activity.findViewById(R.id.iv_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_save_to_album).performClick();

        // the old form request: reqcode=0&...&body=<url-encoded JSON>
        final String keepPath = "/file/gw/com.quatevex.file.api.FileService.resetLifecycle/v1";
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey(keepPath);
            }
        });
        String form = server.bodies.get(keepPath);
        // indexOf("body=") + 5 skips the five characters of "body=", and substring runs to the
        // end, so the body must be the form's last field. What remains is url-decoded back into
        // the JSON the screen sent.
        JSONObject kept = JSON.parseObject(URLDecoder.decode(form.substring(form.indexOf("body=") + 5), "UTF-8"));
        assertEquals("http://img.example/pv-2.jpg", kept.getString("fileUrl"));
        JSONObject saved = server.awaitBody("/growth/parent/favorite/v1.0");
        assertEquals("http://img.example/pv-2.jpg", saved.getString("url"));
        assertEquals(1, saved.getIntValue("urltype"));
        // 640 is the width the image helper gives every message, so the saved size is taken from
        // the message.
        assertEquals(640, saved.getIntValue("width"));
        // Waits for a toast that mentions the album, so earlier toasts do not end the wait; the
        // exact text is checked next.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null
                        && ShadowToast.getTextOfLatestToast().contains("云相册");
            }
        });
        assertEquals("已保存，可在家园的云相册中查看", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both messages share width 640 and height 480; only the id and original url differ, which
     * lets the url checks tell the tapped picture from the other.
     */
    private static IMImageMsg image(String id, String url) {
        IMImageMsg msg = new IMImageMsg();
        msg.setMsgId(id);
        msg.setOriginal(url);
        msg.setWidth(640);
        msg.setHeight(480);
        msg.setMsgStatus(1);
        return msg;
    }
}
