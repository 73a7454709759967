/*
 * Exercises the comment model against a local server: it lists the newest comments of one content,
 * then sends a reply. Both answers are delivered through one shared callback into a results list.
 * The server's recorded query strings and bodies are checked for the content, page and signed-in
 * user. So a user is saved in setUp and the one found before is put back in tearDown. Results
 * arrive off the test thread, so each step waits for the list to reach its expected size before
 * reading it.
 */
package com.bridarex.parent.comment.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.comment.bean.ArticleNewCommendBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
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
 * Comments API, used by the task detail, task records and media screens: the newest comments of
 * a content are asked of /commentserver/comment/getallcomment/new/v1 for the user and page and come back as the
 * answered comments; a reply to a comment goes to /commentserver/comment/sensitiveadd/v1 with its text, the
 * comment it answers and the author, and the stored reply comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentCommonModelTest {

    private LocalServer server;
    private UserInfo savedUser;
    /**
     * Holds success objects as they are and errors as "error <code>", in arrival order. Index 0 is
     * the comment list and index 1 the reply.
     */
    private final List<Object> results = new ArrayList<>();
    private final DataCallBack callBack = new DataCallBack() {
        @Override
        public void onSuccess(Object result) {
            results.add(result);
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
        // Signs in u-cmt-58, the userId both the list query and the reply body must carry.
        LoginSession.saveUserInfo("u-cmt-58", "13500135058", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        // Restores the previously held user so later tests see the session state this test found.
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void commentsAreListedAndAReplyIsSent() throws Exception {
        server.answer("/commentserver/comment/getallcomment/new/v1", "{\"total\":1,\"list\":[{\"id\":\"c1\",\"content\":\"Lovely\"}]}");
        server.answer("/commentserver/comment/sensitiveadd/v1", "{\"id\":\"r1\",\"content\":\"Thanks\"}");
        CommentCommonModel model = new CommentCommonModel();

        // Asks for page 2 of content pb58-content of type 28. The list request carries its
        // parameters in the query string, as the parsing below shows.
        model.getNewComments("pb58-content", 28, "", 2, callBack);
        awaitResults(1);
        // The recorded query is prefixed with a scheme and host so Uri can parse it as a URL and
        // read its parameters.
        Uri asked = Uri.parse("http://x/?" + server.queries.get("/commentserver/comment/getallcomment/new/v1"));
        assertEquals("pb58-content", asked.getQueryParameter("contentId"));
        assertEquals("2", asked.getQueryParameter("page"));
        assertEquals("u-cmt-58", asked.getQueryParameter("userId"));
        ArticleNewCommendBean comments = (ArticleNewCommendBean) results.get(0);
        assertEquals(1, comments.getList().size());
        assertEquals("Lovely", comments.getList().get(0).getContent());

        // The reply carries text Thanks, answered comment c1 and content owner author-58. The body
        // check confirms each lands in its own field, with the session user added as userId.
        model.sendReply("pb58-content", 28, "c1", "", "author-58", 1, "Thanks", "Ann's mum", callBack);
        awaitResults(2);
        JSONObject sent = server.awaitBody("/commentserver/comment/sensitiveadd/v1");
        assertEquals("Thanks", sent.getString("content"));
        assertEquals("c1", sent.getString("commentId"));
        assertEquals("author-58", sent.getString("contentUserId"));
        assertEquals("u-cmt-58", sent.getString("userId"));
        // The second result must be a ReplyItemBean parsed from the answered JSON, carrying its
        // content.
        assertEquals("Thanks", ((ReplyItemBean) results.get(1)).getContent());
    }

    /**
     * Polls until at least count results have arrived; a false from waitFor fails the assertion,
     * so a callback that never comes fails the test.
     */
    private void awaitResults(final int count) throws Exception {
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() >= count;
            }
        }));
    }
}
