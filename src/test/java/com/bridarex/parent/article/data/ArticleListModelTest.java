/*
 * Runs the author home page under Robolectric against a local server that holds canned replies for
 * the author detail and the author article list, and checks what the article tab makes of them.
 * setUp swaps a test user id into the shared user store, and tearDown puts the old id back and
 * closes the server. The test polls until the first title is visible on screen. It then reads the
 * list adapter's data directly and checks the parameters the list request carried.
 */
package com.bridarex.parent.article.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.raisingchild.bean.ArticleListTextBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Author article list (ArticleListModel, public entry used by the author page's article tab): the
 * tab asks /appOpenServer/author/articleList for page 0 of the author's articles; an article with images and one
 * without (a text item) are both listed with their titles.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListModelTest {

    /**
     * Versioned path of the article list request; the same key reads this request's reply, query
     * and body from the server.
     */
    private static final String ARTICLES = "/appOpenServer/author/articleList/v1.1";
    private LocalServer server;
    private ActivityController<PersonalHomePageActivity> controller;
    private String savedUserId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The user id lives in a singleton that other tests share, so the previous value is kept
        // and written back in tearDown; otherwise later tests would run as this user.
        savedUserId = UserManager.getInstance().getUserInfo().getUserid();
        UserManager.getInstance().getUserInfo().setUserid("u-artlist-36");
    }

    @After
    public void tearDown() {
        // controller stays null if the test fails before the activity is built, so the lifecycle
        // is wound down only when it exists.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().getUserInfo().setUserid(savedUserId);
        server.close();
    }

    @Test
    public void theAuthorsArticlesWithAndWithoutImagesAreListed() throws Exception {
        server.answer("/appOpenServer/author/detail/v1.0", "{\"id\":\"auth-al-1\",\"name\":\"Dr. AL\",\"authorType\":1,"
                + "\"isFollow\":\"0\"}");
        server.answer(ARTICLES, "{\"article\":[{\"id\":\"a-al-1\",\"title\":\"Picture article AL\",\"images\":[\"http://127.0.0.1/p.png\"]},"
                + "{\"id\":\"a-al-2\",\"title\":\"Text article AL\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
                .putExtra("uid", "auth-al-1");
        controller = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup();
        final PersonalHomePageActivity activity = controller.get();

        // The failure message lists the paths the server recorded, which shows at once whether the
        // article list was ever asked for.
        assertTrue("sent " + server.queries.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasText(activity.getWindow().getDecorView(), "Picture article AL");
            }
        }));
        // the article without images comes as a text item, listed after the first (below this small screen)
        List<?> rows = ((BaseRecyclerAdapter<?, ?>) findList(activity.getWindow().getDecorView()).getAdapter()).getData();
        // Exactly two rows, one per article in the reply, so nothing was added or dropped on the
        // way to the adapter.
        assertEquals(2, rows.size());
        assertTrue(rows.get(1) instanceof ArticleListTextBean);
        assertEquals("Text article AL", ((ArticleListTextBean) rows.get(1)).getTitle());
        // Query string and body are joined so the check holds whichever of them carries authorId
        // and page; a part that was never sent reads as the text null.
        String sent = server.queries.get(ARTICLES) + " " + server.bodies.get(ARTICLES);
        assertTrue(sent, sent.contains("authorId=auth-al-1") && sent.contains("page=0"));
    }

    /**
     * Depth-first search in child order, the view itself included, that returns the first
     * RecyclerView it meets or null when the tree has none; the test takes that first one as the
     * article list.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches only a shown TextView whose whole text equals text, so a partial match or a hidden
     * view does not count and the poll waits until the title is really visible.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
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
