/*
 * Sends the intro record through IntroduceModel with a known parent logged in, then checks the
 * request body and the parsed answer. setUp puts a user with id parent-10629 into the shared
 * UserManager, and tearDown puts the earlier user back, so other tests see the state they started
 * with. The answer's guideSwitch and inviteButton fields are read back through the getters of the
 * LiveBottomPayBtn that the callback receives.
 */
package com.bridarex.video.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.video.bean.LiveBottomPayBtn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Intro video (VideoIntroduceFragment -> presenter -> IntroduceModel): when the intro has been
 * watched, the record leaves as /video 10629 with the parent's id, and the answer (the bottom pay/invite bar) is
 * parsed and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceModelTest {
    private LocalServer server;
    /**
     * Holds the user that was set before this test, so tearDown can restore it.
     */
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("parent-10629");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void theWatchedIntroIsRecordedAndTheBarAnswerParsed() throws Exception {
        // guideSwitch is the string "1", not a number, and the last assertion compares it as a
        // string.
        server.answer("/ZTHServer/video", "{\"guideSwitch\":\"1\",\"inviteButton\":\"Invite grandma\"}");
        final LiveBottomPayBtn[] answer = new LiveBottomPayBtn[1];
        new IntroduceModel().onSubmitIntroduceRecord(new MainThreadValueCallback<LiveBottomPayBtn>() {
            @Override
            public void onSuccess(LiveBottomPayBtn data) {
                answer[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        // The body is URL-decoded first, so the parentId pair can be matched as it appears in the
        // JSON text.
        String sent = java.net.URLDecoder.decode(server.bodies.get("/ZTHServer/video"), "UTF-8");
        assertTrue(sent, sent.contains("reqcode=10629"));
        assertTrue(sent, sent.contains("\"parentId\":\"parent-10629\""));
        assertEquals("Invite grandma", answer[0].getInviteButton());
        assertEquals("1", answer[0].getGuideSwitch());
    }
}
