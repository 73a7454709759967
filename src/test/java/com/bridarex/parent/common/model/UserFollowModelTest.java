/*
 * Runs three interaction calls against a local server in order: follow, unfollow and collect. Each
 * is reported through one callback that appends "ok" or "error <code>". The server's recorded
 * bodies are checked for the signed-in user and the target. The unfollow path is answered with a
 * refusal so the error route is covered. A user saved in setUp supplies userId, and the previous
 * user is restored in tearDown.
 */
package com.bridarex.parent.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.common.inter.DataCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Follow, collect, save to cloud (the cloud save is run by PreviewMoreImageActivityTest): following
 * and unfollowing an author send the signed-in user and the author to /appOpenServer/follow/user and
 * /appOpenServer/follow/cancel, collecting a content sends the action, content and user to
 * /appOpenServer/interaction/collectionAction; each answer reaches the caller, a refusal as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFollowModelTest {

    private LocalServer server;
    private UserInfo savedUser;
    /**
     * Success results are reduced to "ok", so only order and error codes are checked, not the
     * answered objects.
     */
    private final List<String> results = new ArrayList<>();
    private final DataCallBack callBack = new DataCallBack() {
        @Override
        public void onSuccess(Object result) {
            results.add("ok");
        }

        @Override
        public void onError(int code, String msg) {
            results.add("error " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // Signs in u-fol-59, the userId the follow and collect bodies must carry.
        LoginSession.saveUserInfo("u-fol-59", "13500135059", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void followUnfollowAndCollectAreSentAndAnswered() throws Exception {
        // No answer is set for the follow path, yet its callback must still report ok.
        new UserFollowModel().followUser("author-59", 1, callBack);
        awaitResults(1);
        // The author passed to followUser must arrive as concernId, next to the session user.
        JSONObject follow = server.awaitBody("/appOpenServer/follow/user/v1.0");
        assertEquals("u-fol-59", follow.getString("userId"));
        assertEquals("author-59", follow.getString("concernId"));

        // Puts a full envelope with returncode 10010 straight into the answers map. The model must
        // report that refusal as error 10010.
        server.answers.put("/appOpenServer/follow/cancel/v1.0", "{\"returncode\":10010,\"message\":\"no\",\"body\":{}}");
        new UserFollowModel().unfollowUser("author-59", 1, callBack);
        awaitResults(2);
        assertEquals("author-59", server.awaitBody("/appOpenServer/follow/cancel/v1.0").getString("concernId"));

        // Collecting goes through CollectionModel but the same callback, so its result lands
        // third.
        new CollectionModel().collectContent("pb59-article", 1, 1, callBack);
        awaitResults(3);
        JSONObject collect = server.awaitBody("/appOpenServer/interaction/collectionAction/v1.0");
        assertEquals("pb59-article", collect.getString("contentId"));
        // The action passed as 1 must arrive as action 1, with the content and session user beside
        // it.
        assertEquals(1, collect.getIntValue("action"));
        assertEquals("u-fol-59", collect.getString("userId"));
        // Each step waited for its own result first, so this order also shows each call was
        // answered before the next began.
        assertEquals("[ok, error 10010, ok]", results.toString());
    }

    private void awaitResults(final int count) throws Exception {
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() >= count;
            }
        }));
    }
}
