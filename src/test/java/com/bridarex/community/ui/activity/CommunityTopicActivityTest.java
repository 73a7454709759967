/*
 * The first test walks both screens. It answers /topic/index and /topic/posts, opens
 * CommunityTopicActivity, taps the one recommended topic, builds TopicListActivity from the very
 * intent that tap started, and finally clicks the title bar's right container. The other two tests
 * go straight to the post list through openTopicPosts, which starts TopicListActivity with a
 * TopicInfo extra. They check that posts whose images hold one item and no sizes still produce
 * rows. setUp and tearDown swap HostConfig's core URL for a fresh LocalServer and restore it.
 */
package com.bridarex.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.community.ui.fragment.TopicListFragment;
import com.bridarex.http.HostConfig;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Topic posts: CommunityTopicActivity loads the topics (/topic/index, page 1) when it opens; a tapped
 * topic opens TopicListActivity, which asks /topic/posts for that topic from the start (last_id empty), lists
 * its posts, and the title bar's button follows the topic (/topic/follow).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTopicActivityTest {

    private LocalServer server;
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void aTappedTopicListsItsPostsAndIsFollowed() throws Exception {
        // followList is empty and recommendList holds one topic, so group 0 has no children and
        // group 1 holds t-31.
        server.answer("/topic/index", "{\"followList\":[],\"recommendList\":[{\"topicId\":\"t-31\",\"topicTitle\":\"Picky eaters\"}]}");
        server.answer("/topic/posts", "{\"isMore\":\"0\",\"isFollow\":0,\"postList\":[{\"objId\":\"p-311\",\"objType\":\"1\","
                + "\"uid\":\"u-5\",\"nick\":\"Ann\"}]}");
        final CommunityTopicActivity topics = Robolectric.buildActivity(CommunityTopicActivity.class).setup().visible().get();

        // The first load sends page as the string "1".
        assertEquals("1", server.awaitBody("/topic/index").getJSONObject("query").getString("page"));
        final ExpandableListView topicList = (ExpandableListView) topics.findViewById(R.id.lv_communitytopic);
        assertTrue("topics not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait also requires group 1 to be expanded, so that its child row has a flat
                // position before the click.
                return topicList.getExpandableListAdapter() != null && topicList.getExpandableListAdapter().getChildrenCount(1) == 1
                        && topicList.isGroupExpanded(1);
            }
        }));
        // rows: "my follows" (empty), "more topics", its topic
        topicList.performItemClick(null, topicList.getHeaderViewsCount() + 2, 0);
        // The tap must start TopicListActivity; its intent is reused below, so the topic reaches
        // the post list exactly as the app passes it.
        Intent open = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), open.getComponent().getClassName());

        final TopicListActivity posts = Robolectric.buildActivity(TopicListActivity.class, open).setup().visible().get();
        com.alibaba.fastjson.JSONObject asked = server.awaitBody("/topic/posts").getJSONObject("query");
        assertEquals("t-31", asked.getString("topic_id"));
        // An empty last_id asks for the posts from the start.
        assertEquals("", asked.getString("last_id"));
        final ListView postList = (ListView) posts.findViewById(R.id.lv_topic);
        assertTrue("posts not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count includes header and footer views, so they are subtracted
                // before comparing with the one post.
                return postList.getAdapter() != null
                        && postList.getAdapter().getCount() - postList.getHeaderViewsCount() - postList.getFooterViewsCount() == 1;
            }
        }));
        ((TopicListFragment) posts.getSupportFragmentManager().getFragments().get(0)).getTitleHeaderBar().getRightViewContainer().performClick();
        // The title bar's right container sends /topic/follow for the same topic id.
        assertEquals("t-31", server.awaitBody("/topic/follow").getJSONObject("query").getString("topic_id"));
    }

    @Test
    public void anAdWithOneImageAndNoSizesIsListed() throws Exception {
        // An item with dynamicType 11, a title and one image URL but no sizes array; its row is
        // found by a tv_name that shows the title.
        server.answer("/topic/posts", "{\"isMore\":\"0\",\"isFollow\":0,\"postList\":[{\"objId\":\"ad-1\",\"dynamicType\":11,"
                + "\"title\":\"Swim class\",\"images\":{\"items\":[\"http://img.example/swim.png\"]}}]}");
        final ListView postList = openTopicPosts();
        assertTrue("ad not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches the list's attached children rather than the adapter, so it passes only
                // once the ad row has been laid out.
                for (int i = 0; i < postList.getChildCount(); i++) {
                    TextView name = (TextView) postList.getChildAt(i).findViewById(R.id.tv_name);
                    if (name != null && "Swim class".equals(name.getText().toString())) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    @Test
    public void postsWithOneImageAndNoSizesAreListed() throws Exception {
        // Two posts, of types 6 and 10, each with one image in its content and no sizes.
        server.answer("/topic/posts", "{\"isMore\":\"0\",\"isFollow\":0,\"postList\":["
                + "{\"objId\":\"p-1\",\"dynamicType\":6,\"nick\":\"Ann\",\"content\":{\"text\":\"Pool day\",\"images\":{\"items\":[\"http://img.example/pool.png\"]}}},"
                + "{\"objId\":\"p-2\",\"dynamicType\":10,\"nick\":\"Bea\",\"content\":{\"text\":\"Park day\",\"images\":{\"items\":[\"http://img.example/park.png\"]}}}]}");
        final ListView postList = openTopicPosts();
        assertTrue("posts not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return postList.getAdapter() != null
                        && postList.getAdapter().getCount() - postList.getHeaderViewsCount() - postList.getFooterViewsCount() == 2;
            }
        }));
        // Each row is built through getView at header count plus i, so header views do not shift
        // which post is read: post 0 must show Ann and post 1 must show Bea.
        for (int i = 0; i < 2; i++) {
            View row = postList.getAdapter().getView(postList.getHeaderViewsCount() + i, null, postList);
            assertEquals(i == 0 ? "Ann" : "Bea", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
    }

    /** Opens topic t-31's post list, which asks /topic/posts. */
    private static ListView openTopicPosts() {
        // Only the topic id is set on the TopicInfo.
        TopicInfo topic = new TopicInfo();
        topic.setTopicId("t-31");
        Intent open = new Intent(RuntimeEnvironment.application, TopicListActivity.class).putExtra("topicInfo", topic);
        // setup and visible take the activity through creation, so its first request for posts is
        // made before the list view is returned.
        TopicListActivity posts = Robolectric.buildActivity(TopicListActivity.class, open).setup().visible().get();
        return (ListView) posts.findViewById(R.id.lv_topic);
    }
}
