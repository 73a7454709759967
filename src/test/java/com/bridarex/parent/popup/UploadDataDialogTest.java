/*
 * Tests the share-invitation popup that follows an upload. Setup gives the user a uid made fresh
 * from System.nanoTime, so the remembered don't-remind time keyed by that uid starts empty. It
 * also adds a model entry with the mid jz011000. Teardown removes that key and restores the uid
 * and the models. The first test checks the request body and the dialog text, then checks that
 * "don't remind me" stops a second show from asking the server. The second test stores a time a
 * week ahead and expects the popup queued after the invitation to show instead.
 */
package com.bridarex.parent.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.calvorix.util.Remember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * "Share an invitation" after an upload, popup R0004: the uploaded photo's content and cloud
 * picture go to /growth/note/shareinvitationpopup, the answer's invitation is shown, and "don't remind me" keeps it
 * away for the days the answer names.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadDataDialogTest {

    private static final String POPUP = "/growth/note/shareinvitationpopup/v1.0";

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;
    /**
     * Copied, so teardown restores the entries present at the start even if the manager's list is
     * later changed in place.
     */
    private List<ModelInfo> savedModels;
    private String savedUid;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        UserInfo user = UserManager.getInstance().getUserInfo();
        savedUid = user.getUserid();
        uid = "pb11-up-" + System.nanoTime();
        user.setUserid(uid);
        savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
        ModelInfo invite = new ModelInfo();
        invite.setMid("jz011000");
        // A new list holding the saved entries plus the added one; the saved copy is left
        // untouched.
        List<ModelInfo> models = new ArrayList<>(savedModels);
        models.add(invite);
        ModelInfoManager.getInstance().setModelList(models);
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        PopupManager.getInstance().reset();
        // Clears the time stored under this run's uid, whether it was written by the don't-remind
        // click or by the second test.
        Remember.remove("guide_record_invite_time_" + uid);
        UserManager.getInstance().getUserInfo().setUserid(savedUid);
        ModelInfoManager.getInstance().setModelList(savedModels);
        server.close();
    }

    private static UploadDataBean photoUpload() {
        UploadDataBean data = new UploadDataBean();
        data.setFeedId("pb11-feed");
        data.setContentId("pb11-content");
        // Set as the int 8, but the request body must carry it as the string "8".
        data.setContentType(8);
        FileBean file = new FileBean();
        // The single file's cloud URL must come back as the request's imageUrl.
        file.setCloudUrl("http://127.0.0.1/cloud/p1.jpg");
        ArrayList<FileBean> files = new ArrayList<>();
        files.add(file);
        data.setFileDatas(files);
        return data;
    }

    @Test
    public void theInvitationIsShownAndDontRemindKeepsItAway() throws Exception {
        server.answer(POPUP, "{\"showPopup\":true,\"title\":\"Share the moment\",\"subTitle\":\"Invite your family now\","
                + "\"shareBtnText\":\"Send to WeChat\",\"notRemindBtnText\":\"Don't remind me\",\"showInvitation\":7}");

        PopupPage.show(controller.get(), "R0004", photoUpload());

        JSONObject body = server.awaitBody(POPUP);
        assertEquals("pb11-feed", body.getString("feedId"));
        assertEquals("8", body.getString("contentType"));
        assertEquals("http://127.0.0.1/cloud/p1.jpg", body.getString("imageUrl"));
        Dialog dialog = PopupPage.awaitDialog();
        assertNotNull(dialog);
        assertEquals("Share the moment", ((TextView) dialog.findViewById(R.id.tv_invite_top_content)).getText().toString());
        assertEquals("Send to WeChat", ((TextView) dialog.findViewById(R.id.tv_btn_text)).getText().toString());

        dialog.findViewById(R.id.rtv_dlg_no_show).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Dropping the recorded body lets the later null check show whether the second show asked
        // the server.
        server.bodies.remove(POPUP);

        PopupPage.show(controller.get(), "R0004", photoUpload());
        // The second show is only idled, not awaited. With no new request recorded and nothing
        // showing, the invitation was kept away.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(server.bodies.get(POPUP));
        assertFalse(PopupManager.getInstance().isShowing());
    }

    @Test
    public void withTheInvitationKeptAwayTheNextPopupIsShown() throws Exception {
        // Stores now plus seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. The
        // 24L makes the product a long from that factor on.
        Remember.putLong("guide_record_invite_time_" + uid, System.currentTimeMillis() + 7 * 24L * 60 * 60 * 1000);
        server.answer("/appOpenServer/alert/getOperationAlert/v1.0",
                "{\"alertData\":{\"id\":\"pb11-up-next-" + System.nanoTime() + "\",\"image\":\"http://127.0.0.1/a.png\",\"jumpData\":\"\"}}");
        PopupManager manager = PopupManager.getInstance();
        manager.reset();
        manager.setPageName(PopupPage.PAGE);
        // Both popups enter the same queue for PopupPage.PAGE, with third arguments 2 and 1,
        // before the page is asked to show anything.
        manager.addPagePopup("R0004", photoUpload(), 2);
        manager.addPagePopup("1113", null, 1);

        controller.get().showPopuWindow(PopupPage.PAGE);

        server.awaitBody("/appOpenServer/alert/getOperationAlert/v1.0");
        assertNotNull(PopupPage.awaitDialog());
        // No invitation request was recorded, so the stored time skipped it without asking the
        // server.
        assertNull(server.bodies.get(POPUP));
    }
}
