package com.bridarex.parent.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Act on a feed card (school tab): a text post in the school feed is shown as a card; its comment
 * button opens the input, and the typed comment is sent to /commentserver/comment/sensitiveadd for that post and its
 * poster, with the commenting user's picture under userPic. (The school card's layout was empty, so no card
 * showed; the picture went under an empty name.)
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolFeedCardCommentTest {

    private static final String FEED = "/growthproxy/schoolfeed/downrefresh/v3.1";
    private static final String COMMENT = "/commentserver/comment/sensitiveadd/v1";
    private LocalServer server;
    private BabyInfo savedBaby;
    private BabyInfoList savedList;
    private String savedApiUrl;
    private String savedServerUrl;
    private UserInfo savedUser;
    private Object savedNewUser;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedList = UserManager.getInstance().getBabyInfoList();
        savedApiUrl = HostConfig.getInstance().getApiUrl();
        savedServerUrl = HostConfig.getInstance().getServerUrl();
        savedUser = UserManager.getInstance().getUserInfo();
        LoginSession.saveUserInfo("u-cm-me", "13500135039", "s", "a", "r", System.currentTimeMillis() / 1000 + 3600);
        savedNewUser = AppParams.getInstance().getParamsCache().getMemoryOrDefault("is_new_user", null);
        AppParams.getInstance().getParamsCache().putMemory("is_new_user", false); // as SchoolyardFragmentTest
        UserManager.getInstance().setBabyInfoList(new BabyInfoList());
        UserManager.getInstance().clearCurrentBaby();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        HostConfig.getInstance().setApiUrl(savedApiUrl);
        HostConfig.getInstance().setServerUrl(savedServerUrl);
        if (savedNewUser == null) {
            AppParams.getInstance().getParamsCache().removeMemory("is_new_user");
        } else {
            AppParams.getInstance().getParamsCache().putMemory("is_new_user", savedNewUser);
        }
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().setBabyInfoList(savedList);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void theCommentButtonOfACardSendsTheTypedComment() throws Exception {
        server.answer(FEED, "{\"feeds\":[{\"contentType\":7,\"contentId\":\"n-cm-1\",\"content\":{\"text\":\"School news CM\"},"
                + "\"userId\":\"u-teacher-cm\",\"roleType\":2,\"feedId\":\"f-cm-1\"}]}");
        server.answer(COMMENT, "{\"id\":\"c-cm-1\",\"content\":\"Well done CM\"}");
        View card = openCard("School news CM");
        // the start-up login chain stores the parent's basics (picture included) when its answer comes, which may be
        // after the picture was set in openCard: set it again right before the step that reads it
        UserManager.getInstance().getUserInfo().setPictureurl("http://127.0.0.1/me-cm.png");
        card.findViewById(R.id.iv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull(input);
        ((EditText) input.findViewById(R.id.et_comment)).setText("Well done CM");
        input.findViewById(R.id.submit).performClick();

        JSONObject sent = server.awaitBody(COMMENT);
        assertEquals("n-cm-1", sent.getString("contentId"));
        assertEquals("u-teacher-cm", sent.getString("contentUserId"));
        assertEquals("Well done CM", sent.getString("content"));
        assertEquals("b-cm-1", sent.getString("childId"));
        assertEquals("http://127.0.0.1/me-cm.png", sent.getString("userPic"));
        final FeedBaseMultiTypeBean post = (FeedBaseMultiTypeBean) ((FeedMultiViewTypeAdapter<?>) ((RecyclerView) card.getParent())
                .getAdapter()).getData().stream().filter(b -> b instanceof FeedBaseMultiTypeBean
                && "n-cm-1".equals(((FeedBaseMultiTypeBean) b).getContentId())).findFirst().get();
        assertTrue("comment not added", LocalServer.waitFor(() -> post.getFeedCommentsBean() != null));
        assertEquals("c-cm-1", post.getFeedCommentsBean().getComments().get(0).getId());
    }

    /** A post that comes without content is still bound to the end: no recording mark on it. */
    @Test
    public void aPostWithoutContentShowsNoRecordingMark() throws Exception {
        server.answer(FEED, "{\"feeds\":[{\"contentType\":7,\"feedId\":\"f-cm-2\",\"content\":{\"text\":\"School news NC\"}},"
                + "{\"contentType\":7,\"feedId\":\"f-cm-3\",\"roleType\":2}]}");
        View card = openCard("School news NC");
        RecyclerView list = (RecyclerView) card.getParent();
        View post = list.getChildAt(list.indexOfChild(card) + 1);
        assertEquals(View.GONE, post.findViewById(R.id.iv_music).getVisibility());
    }

    /** Opens the main screen's school tab for the baby and returns the card (the list's row) that shows the text. */
    private View openCard(final String shown) throws Exception {
        server.answer("/family/baby/list/1343/v4.0", "{\"babyinfolist\":[{\"babyuid\":\"b-cm-1\","
                + "\"studentid\":\"s-cm-1\",\"studystatus\":\"1\",\"iscarestudent\":\"1\"}]}");
        // the start-up login chain stores the parent's basics (userinfo/init) when answered: answer the same picture
        server.answer("/ZTHServer/userinfo/init", "{\"pictureurl\":\"http://127.0.0.1/me-cm.png\"}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        final MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        LoginLauncher.cancelTask(); // the start-up chain would store its own answers over the test's later on
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-cm-1");
        baby.setStudentid("s-cm-1");
        baby.setStudystatus("1");
        baby.setIscarestudent("1");
        BabyInfoList list = new BabyInfoList();
        list.setBabyinfolist(new ArrayList<>(Collections.singletonList(baby)));
        UserManager.getInstance().setBabyInfoList(list);
        UserManager.getInstance().setCurrentBaby(baby);
        UserManager.getInstance().getUserInfo().setPictureurl("http://127.0.0.1/me-cm.png");
        activity.findViewById(R.id.tab_layout_school).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        final View[] text = new View[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                text[0] = findText(activity.getWindow().getDecorView(), shown);
                return text[0] != null;
            }
        }));
        View card = text[0];
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        return card;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
