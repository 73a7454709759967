/*
 * Checks that a photo returned from the chat's camera item ends up as one picture row in a group
 * chat's message list, under Robolectric with no real window. setUp saves the stored IM username
 * and signature, stores test ones and calls initIM. tearDown shuts the chat down and writes every
 * saved value back, so the fields carry state from one to the other. The test opens the chat,
 * clicks the menu item, feeds back a camera result, then lays the list out by hand to read its
 * row.
 */
package com.bridarex.im.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.R;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.session.ImConnectionMonitor;
import com.bridarex.chat.widget.ChatExtendMenu;
import com.bridarex.chat.widget.ChatInputMenu;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.calvorix.util.Remember;
import com.elraro.customcamera.CameraMainActivity;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * "Chat in a group: send & receive" (its picture part): a photo taken from the chat's "camera" item
 * (ChatInputHelper -> ImageSelectLauncher 5201 -> ChatPresenter.handleActivityResult -> ImManager.sendImageMessage)
 * shows as the user's picture row (ChatAdapter's ImageViewHolder over item_image_send).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureMessageTest {
    private LocalServer server;
    /**
     * The IM username and signature found before the test overwrites them; tearDown writes both
     * back.
     */
    private String savedUser;
    private String savedSig;
    /**
     * Stays null if the test fails before openChat builds the chat, which is why tearDown checks
     * it.
     */
    private ActivityController<ChatActivity> controller;
    /**
     * A snapshot of the model list in a new ArrayList, so it is a different list object from the
     * one the manager returns; tearDown sets it back.
     */
    private List<ModelInfo> savedModels;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        TIMManager.getInstance().setConnectionListener(ImConnectionMonitor.getInstance());
        savedUser = ImConfig.getInstance().getTxUsername();
        savedSig = ImConfig.getInstance().getTxPwd();
        Remember.putString("ztjy_g_tim_appid", "1400000551");
        Remember.putString("ztjy_g_tim_acc_tp", "36862");
        ImConfig.getInstance().saveTxUsername("tim-user-act-1");
        ImConfig.getInstance().saveTxPwd("sig-act-1");
        ImManager.getInstance().initIM();
        // A static counter on ChatLauncher, reset so a value left by another test does not carry
        // into this one.
        ChatLauncher.retryCount = 0;
        savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            try {
                // A RuntimeException from the chat's shutdown is caught so the restore steps below
                // still run.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // the chat's own teardown is not what this test covers
            }
        }
        ModelInfoManager.getInstance().setModelList(savedModels);
        ImManager.getInstance().logoutTim();
        ImConfig.getInstance().saveTxUsername(savedUser);
        ImConfig.getInstance().saveTxPwd(savedSig);
        // Closed last, after the IM logout and the credential restore.
        server.close();
    }

    @Test
    public void aTakenPhotoShowsAsThePicturesRow() throws Exception {
        ChatActivity chat = openChat("tg-pic-41");
        // A real 40x30 PNG in the chat's cache dir, so the path handed back as the camera result
        // names a file that decodes as an image.
        File photo = new File(chat.getCacheDir(), "cv12-photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ChatExtendMenu menu = ((ChatInputMenu) chat.findViewById(R.id.input_menu)).getExtendMenu();
        ChatExtendMenu.ItemAdapter items = (ChatExtendMenu.ItemAdapter) menu.getAdapter();
        // Position 1 of the extend menu's adapter is the camera item; its view is built straight
        // from the adapter and clicked.
        items.getView(1, null, menu).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(CameraMainActivity.class.getName(), camera.getComponent().getClassName());
        // Hands the camera intent back with RESULT_OK and the photo path under
        // return_picture_path, as the camera screen would.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("return_picture_path", photo.getAbsolutePath()));
        // Runs the work the result posted on the main looper, so the sent message is in the list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs of size 0; the manual layout to 1080 by 1500 then
        // makes the RecyclerView create its child rows, which nothing else does here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        View row = list.getChildAt(0);
        assertNotNull(row.findViewById(R.id.ivSendPic));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivSendPic).getVisibility());
    }

    /** Opens a family (parent) group chat as ChatLauncher.startParentGroupChat does. */
    private ChatActivity openChat(String groupId) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        GroupBean group = new GroupBean();
        group.setGroupId(groupId);
        group.setGroupType(4);
        ChatLauncher.startParentGroupChat(caller, group, "Family");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        // created and resumed but not laid out by a window: the chat's keyboard watch (a global-layout
        // listener that scrolls, which lays out again) would keep the looper busy for ever here
        controller = Robolectric.buildActivity(ChatActivity.class, intent).create().start().postCreate(null).resume();
        // Drains what creation and resume posted on the main looper before the chat is handed
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

}
