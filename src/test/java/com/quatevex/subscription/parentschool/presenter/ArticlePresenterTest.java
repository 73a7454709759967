/*
 * Runs ArticlePresenter's collect and like calls against a local AppServer. A fake CommentView
 * records which callback fired, its code, message and parsed FollowInfo, and whether it ran on the
 * main looper. Each test builds a minimal XActivity as the presenter's context, sets the view and
 * calls the action. It then polls the main looper until a callback lands, and reads back the
 * request the server last saw for the path to check the id it carried.
 */
package com.quatevex.subscription.parentschool.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calvorix.base.XActivity;
import com.quatevex.common.Core;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.modelex.FollowInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * The article actions of the subscription article screen run the RequestCallback way
 * (ArticlePresenter -> ArticleIML -> ArticleNetwork -> HttpManager): the request leaves with its
 * path and post_id, and the parsed answer or the server's error reaches the view on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class ArticlePresenterTest {

    private AppServer server;

    /**
     * Bare XActivity host. The AppCompat theme is applied before super.onCreate so it is already
     * in effect when the base class builds the screen. The empty close warning and container id 0
     * only fill the base class's required methods with values these tests don't depend on.
     */
    public static class Screen extends XActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected String getCloseWarning() {
            return "";
        }

        @Override
        protected int getFragmentContainerId() {
            return 0;
        }
    }

    /**
     * Keeps only the last callback: each override passes its own method tag to heard, and method
     * stays null until a callback arrives, which is what idleUntilHeard waits on.
     */
    private static class View implements ArticleContract.CommentView {
        String method;
        String code;
        String message;
        FollowInfo info;
        boolean onMainThread;

        private void heard(String method, String code, String message, FollowInfo info) {
            this.method = method;
            this.code = code;
            this.message = message;
            this.info = info;
            // Taken at call time, so it is true only if the presenter delivered on the main
            // looper.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onArticleCollectComment(String code, String message, FollowInfo info) {
            heard("collect", code, message, info);
        }

        @Override
        public void onArticleUnCollectComment(String code, String message, FollowInfo info) {
            heard("uncollect", code, message, info);
        }

        @Override
        public void onLikeComment(String code, String message, FollowInfo info) {
            heard("like", code, message, info);
        }

        @Override
        public void onDisLikeComment(String code, String message, FollowInfo info) {
            heard("dislike", code, message, info);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Re-initialised in every test because ParentSchoolUtils is a shared singleton that other
        // test classes also set up.
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        // a test of the app's shell may have left its user/location source, which reads through SBApplication
        ParentSchoolUtils.getInstance().setParamApply(null);
        // A fresh server per test; its base URL is written into the shared HostConfig so every
        // request of the presenter chain goes to it.
        server = new AppServer().start();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void idleUntilHeard(View view) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds; idle() runs messages posted to the main
        // looper, so a callback posted there fires inside this loop.
        for (int i = 0; i < 1000 && view.method == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads a sent parameter whether the client nested it under a query object or put it at the
     * top level of the JSON body; for example, query {post_id: a-42} and a top-level post_id a-42
     * both give a-42.
     */
    private String sentValue(String path, String key) {
        JSONObject json = server.last(path).json();
        JSONObject query = json.getJSONObject("query");
        return query != null ? query.getString(key) : json.getString(key);
    }

    @Test
    public void collectSendsTheArticleAndHandsTheAnswerToTheView() throws Exception {
        // Only a body is given here, with no returncode, yet the view is expected to receive code
        // 10000 and the FollowInfo parsed from objId.
        server.answer("/article/collect", "{\"objId\":\"fav-9\"}");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ArticlePresenter presenter = new ArticlePresenter(screen);
        View view = new View();
        presenter.setCommentView(view);

        presenter.articleCollect("a-42");
        idleUntilHeard(view);

        assertEquals("collect", view.method);
        assertEquals("10000", view.code);
        assertNotNull(view.info);
        assertEquals("fav-9", view.info.getObjId());
        assertTrue(view.onMainThread);
        assertEquals("a-42", sentValue("/article/collect", "post_id"));
    }

    @Test
    public void aRefusedLikeReportsTheServersCodeAndMessage() throws Exception {
        // Put straight into answers with a full envelope, so the view must get returncode 20001
        // and its message, with a null FollowInfo.
        server.answers.put("/comment/like", "{\"returncode\":\"20001\",\"message\":\"already liked\",\"body\":{}}");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ArticlePresenter presenter = new ArticlePresenter(screen);
        View view = new View();
        presenter.setCommentView(view);

        presenter.likeComment("c-7");
        idleUntilHeard(view);

        assertEquals("like", view.method);
        assertEquals("20001", view.code);
        assertEquals("already liked", view.message);
        assertNull(view.info);
        // The like call sends its id as comment_id, where collect sends post_id.
        assertEquals("c-7", sentValue("/comment/like", "comment_id"));
    }
}
