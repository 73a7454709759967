/*
 * Opens ParentArticleDetailActivity with a ParentingArticleBean as its feedInfo extra, against a
 * local AppServer, and checks what the screen asks for and shows. Helpers wait for a path to be
 * requested and then pump the main looper. Others read sent parameters from either query or the
 * top level of the body, and search the view tree for a text. The tests cover a failed article
 * answer and its retry, the loaded title, the follow button and share sheet, and the like toggle
 * on a comment row.
 */
package com.quatevex.subscription.parentschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.subscription.R;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.personal.model.ParentingArticleBean;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/**
 * Read a parenting article: opened as the jump rule opens it (feedInfo with
 * the article id), the screen asks /article/info for that article and shows its title; a tap on Follow asks
 * /user/follow for the author and the button then says the author is followed (the screen's own follow-status
 * message used to carry an empty status, which turned the button back to "follow"). Share opens the share sheet
 * with its targets worded. When the article's answer fails, the page shows its retry word and a tap asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentArticleDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        server = new AppServer().start();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Two phases: up to 500 rounds of 10 ms until the server has seen the path, then a fixed 20
     * rounds that idle the main looper. The second phase runs even if the first timed out, so a
     * missing request only shows up later as a null from server.last.
     */
    private void waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            Thread.sleep(10);
        }
        // the answer is handed to the screen on the main looper
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String sent(String path, String key) {
        AppServer.Request request = server.last(path);
        assertNotNull(request);
        JSONObject json = request.json();
        JSONObject query = json.getJSONObject("query");
        return query != null ? query.getString(key) : json.getString(key);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if none does; contentEquals compares characters, so spanned text matches too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds the intent as a caller of the screen would: the bean with its objId and dynamic type
     * 12 under feedInfo, plus resource 1.
     */
    private ParentArticleDetailActivity open(String articleId) {
        ParentingArticleBean feedInfo = new ParentingArticleBean();
        feedInfo.setObjId(articleId);
        feedInfo.setDynamicType(12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentArticleDetailActivity.class)
                .putExtra("feedInfo", feedInfo).putExtra("resource", 1);
        return Robolectric.buildActivity(ParentArticleDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aFailedArticleShowsRetryAndATapAsksAgain() throws Exception {
        server.answers.put("/article/info", "{\"returncode\":\"20001\",\"message\":\"busy\",\"body\":{}}");
        ParentArticleDetailActivity screen = open("a-82");
        waitFor("/article/info");
        View retry = withText(screen.getWindow().getDecorView(), screen.getString(R.string.baselibs_status_load_error));
        // Requires the word to be shown and laid out; a height above zero rules out a retry word
        // that is in the tree but collapsed.
        assertTrue(retry.isShown() && retry.getHeight() > 0);
        // Kept by reference; the poll below waits until server.last returns a different request
        // object, which only a second request produces.
        AppServer.Request first = server.last("/article/info");
        // the word is not clickable itself: a tap on it is the retry page's click
        ((View) retry.getParent()).performClick();
        for (int i = 0; i < 500 && server.last("/article/info") == first; i++) {
            Thread.sleep(10);
        }
        assertTrue(server.last("/article/info") != first);
        assertEquals("a-82", sent("/article/info", "post_id"));
    }

    @Test
    public void theArticleIsShownAndItsAuthorFollowed() throws Exception {
        server.answer("/article/info", "{\"article\":"
                + "{\"title\":\"Bedtime stories\",\"uid\":\"w-2\",\"isFollow\":\"0\",\"isLike\":\"0\",\"commentNum\":\"3\"},"
                + "\"commentList\":{\"lastId\":\"c-1\",\"data\":[]}}");
        server.answer("/user/follow", "{\"objId\":\"w-2\"}");
        ParentArticleDetailActivity screen = open("a-81");
        waitFor("/article/info");
        // The article is requested with the id from the bean, a-81, sent as post_id.
        assertEquals("a-81", sent("/article/info", "post_id"));
        TextView title = (TextView) screen.findViewById(R.id.article_title);
        assertEquals("Bedtime stories", title.getText().toString());

        TextView follow = (TextView) screen.findViewById(R.id.tv_follow);
        follow.performClick();
        waitFor("/user/follow");
        // The follow request carries the author uid from the article answer, w-2, as follow_uid.
        assertEquals("w-2", sent("/user/follow", "follow_uid"));
        // The button text is polled rather than read once: each round idles the main looper until
        // the already-followed word appears or 100 rounds pass.
        for (int i = 0; i < 100 && !screen.getString(R.string.already_concerned).contentEquals(follow.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.already_concerned), follow.getText().toString());

        // Share opens the share sheet, its WeChat and QQ targets worded.
        screen.findViewById(R.id.ll_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Idled before reading the sheet so that any work it posted while showing has run.
        shadowOf(Looper.getMainLooper()).idle();
        TextView weChat = (TextView) sheet.findViewById(R.id.tv_wechat);
        TextView qq = (TextView) sheet.findViewById(R.id.tv_qqchat);
        assertEquals("微信", weChat.getText().toString());
        assertEquals("QQ", qq.getText().toString());
        // A width above zero shows that both targets were laid out, not merely present with the
        // right text.
        assertTrue(weChat.isShown() && weChat.getWidth() > 0 && qq.isShown() && qq.getWidth() > 0);
    }

    @Test
    public void aLikedCommentAtZeroUnlikedAndLikedAgainShowsOne() throws Exception {
        server.answer("/article/info", "{\"article\":"
                + "{\"title\":\"Bedtime stories\",\"uid\":\"w-2\",\"isFollow\":\"0\",\"isLike\":\"0\",\"commentNum\":\"1\"},"
                + "\"commentList\":{\"lastId\":\"0\",\"data\":[{\"objId\":\"c-7\",\"uid\":\"u-4\",\"nickname\":\"Ann\","
                + "\"content\":\"Nice\",\"likeNum\":\"0\",\"isLike\":\"1\",\"childTotal\":\"0\"}]}}");
        ParentArticleDetailActivity screen = open("a-83");
        waitFor("/article/info");
        ListView comments = (ListView) screen.findViewById(R.id.lv_post_comment);
        // Asks the adapter directly for the first row after the header views, position
        // getHeaderViewsCount(), so header rows don't shift the index.
        View row = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
        TextView zanNum = (TextView) row.findViewById(R.id.tv_zan_num);
        // With likeNum 0 and isLike 1 the row is expected to show 1. The first tap unlikes it and
        // the count reads empty rather than 0; the second tap likes it again and the count reads
        // 1.
        assertEquals("1", zanNum.getText().toString());
        row.findViewById(R.id.ll_zan).performClick();
        assertEquals("", zanNum.getText().toString());
        row.findViewById(R.id.ll_zan).performClick();
        assertEquals("1", zanNum.getText().toString());
    }
}
