/*
 * Checks that a clip returned from the chat's video item on Wi-Fi ends up as one video row, and
 * that tapping that row opens the chat's media preview at the clip. setUp and tearDown save, set
 * and restore the same IM credentials, model list and server as the picture test, sharing them
 * through the fields. The video item opens a picker dialog before the camera, and the camera is
 * asked for video through an intent extra. The row is waited for rather than read after one idle,
 * and the queue of started activities is emptied before the tap so the preview intent is the one
 * read.
 */
package com.bridarex.im.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.R;
import com.bridarex.chat.activity.PreviewChatMediaActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Chat bubbles, the video bubble (VideoViewHolder): a video shot from the chat's video item on
 * Wi-Fi (ChatInputHelper -> record -> ImageSelectLauncher 5202 -> ChatPresenter.sendVideo) shows as the user's
 * video row, and a tap on it opens the chat's media preview on that video.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoRowTest {
    private LocalServer server;
    private String savedUser;
    private String savedSig;
    /**
     * Null until openChat runs; tearDown checks it before shutting the chat down.
     */
    private ActivityController<ChatActivity> controller;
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
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // the chat's own teardown is not what this test covers
            }
        }
        ModelInfoManager.getInstance().setModelList(savedModels);
        ImManager.getInstance().logoutTim();
        ImConfig.getInstance().saveTxUsername(savedUser);
        ImConfig.getInstance().saveTxPwd(savedSig);
        server.close();
    }

    @Test
    public void aShotVideoShowsAsTheVideoRowAndATapPreviewsIt() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active before the chat is opened, so it is in place
        // for the whole send.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ChatActivity chat = openChat("tg-vid-26");
        File video = new File(chat.getCacheDir(), "c26-clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        // 4096 zero bytes: not a playable video, only a non-empty file at the path the camera
        // result names.
        out.write(new byte[4096]);
        out.close();

        ChatExtendMenu menu = ((ChatInputMenu) chat.findViewById(R.id.input_menu)).getExtendMenu();
        ChatExtendMenu.ItemAdapter items = (ChatExtendMenu.ItemAdapter) menu.getAdapter();
        // Position 2 is the video item; unlike the camera item it shows a picker dialog instead of
        // starting an activity.
        items.getView(2, null, menu).performClick();
        // The newest dialog is the picker the click just showed.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        picker.findViewById(R.id.shot_video).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(CameraMainActivity.class.getName(), camera.getComponent().getClassName());
        // video_flag set to true is what separates this camera request from a photo request.
        assertTrue(camera.getBooleanExtra("video_flag", false));
        // The clip's path goes back under the same return_picture_path key the photo result uses.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("return_picture_path", video.getAbsolutePath()));

        final RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // The row is polled through LocalServer.waitFor instead of a single looper idle; if it
        // returns false the test fails with "no video row".
        assertTrue("no video row", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        }));
        // measure(0, 0) passes UNSPECIFIED specs of size 0; the manual layout makes the
        // RecyclerView build its only row at index 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        View row = list.getChildAt(0);
        assertNotNull(row.findViewById(R.id.ivVideo));
        // Empties the shadow's queue of started activities, so the next read returns only what the
        // tap starts.
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // what the chat opened before the tap
        }
        row.findViewById(R.id.ivVideo).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertNotNull("nothing opened", preview);
        assertEquals(PreviewChatMediaActivity.class.getName(), preview.getComponent().getClassName());
        // The default of -1 would show the extra is missing; 0 is the index of the tapped clip,
        // the list's only row.
        assertEquals(0, preview.getIntExtra("position", -1));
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
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

}
