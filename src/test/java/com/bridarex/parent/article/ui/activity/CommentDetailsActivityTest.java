/*
 * Runs the comment thread screen under Robolectric against a local server. setUp logs in a test
 * user through LoginSession and keeps the previous UserInfo object, which tearDown puts back
 * before closing the server. The test builds the header for article art-cd-1 and the head comment
 * cm-cd-1, then opens the screen through start. It polls until the comment and its reply show and
 * checks the reply request's parameters. Finally it taps the bottom button and reads the body of
 * the like request.
 */
package com.bridarex.parent.article.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.article.bean.CommendDetailHeaderBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Comment thread: CommentDetailsActivity, opened from an article's comment, shows the comment, asks
 * /commentserver/comment/getallcomment/new for that comment's replies (page 0) and lists them; the bottom like
 * button likes the comment through /commentserver/comment/like (like 1, the article and the comment).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailsActivityTest {

    private static final String REPLIES = "/commentserver/comment/getallcomment/new/v1";
    private static final String LIKE = "/commentserver/comment/like/v1";
    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // Logs in user u-cmtdet-35; the head comment below carries a different user id, u-other.
        LoginSession.saveUserInfo("u-cmtdet-35", "13500135035", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void repliesAreListedAndTheCommentIsLiked() throws Exception {
        // The reply answer nests the replies under a comment entry whose id matches the head
        // comment, cm-cd-1, in a result of one page.
        server.answer(REPLIES, "{\"totalPages\":1,\"list\":[{\"id\":\"cm-cd-1\",\"replyList\":["
                + "{\"id\":\"rp-cd-1\",\"content\":\"First reply CD\",\"fromUserName\":\"Dad CD\"}]}]}");
        CommendDetailHeaderBean header = new CommendDetailHeaderBean();
        header.setContentId("art-cd-1");
        header.setContentType(1);
        ArticleCommentItem comment = new ArticleCommentItem();
        comment.setId("cm-cd-1");
        comment.setContent("Head comment CD");
        comment.setUserName("Mom CD");
        comment.setUserId("u-other");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start is called with false and null for its extra arguments, and the screen is built
        // from the intent it records on the caller.
        CommentDetailsActivity.start(caller, false, header, comment, null);
        final CommentDetailsActivity activity = Robolectric.buildActivity(CommentDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // Both texts are needed at once: the head comment comes from the intent, while the reply
        // appears only after the reply request is answered.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                return hasText(root, "Head comment CD") && hasText(root, "First reply CD");
            }
        }));
        // Query string and body are joined so the check holds wherever commentId, contentId and
        // page are carried.
        String asked = server.queries.get(REPLIES) + " " + server.bodies.get(REPLIES);
        assertTrue(asked, asked.contains("commentId=cm-cd-1") && asked.contains("contentId=art-cd-1")
                && asked.contains("page=0"));

        // This tap sends the like request; awaitBody waits for its body, which pairs the article
        // from the header with the comment's id.
        activity.findViewById(R.id.im_bottom_comment).performClick();
        JSONObject like = server.awaitBody(LIKE);
        assertEquals(1, like.getIntValue("like"));
        assertEquals("art-cd-1", like.getString("contentId"));
        assertEquals("cm-cd-1", like.getString("commentId"));
    }

    /**
     * Matches a shown TextView whose text contains the given text, so a reply drawn inside a
     * longer line, for example with the replier's name around it, still counts.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
