package com.bridarex.raisingchild.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Job "User homepage": PersonalHomepageActivity, opened as a post's author tap opens it (PostDetailFragment
 * goToUserPage: "uid", "name"), asks /user/profile for that user and shows the signature and the follow/fans
 * counts; a tap on Follow asks /user/follow for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageActivityTest {

    private LocalServer server;
    private String savedCoreUrl;
    private ActivityController<PersonalHomepageActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void showsTheUsersProfileAndFollowsThem() throws Exception {
        server.answer("/user/profile", "{\"userInfo\":{\"uid\":\"u-8817\",\"nick\":\"Aunt May\",\"signature\":\"Two kids, one cat\","
                + "\"followNum\":\"3\",\"fansNum\":\"12\",\"isFollow\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class)
                .putExtra("uid", "u-8817").putExtra("name", "Aunt May");
        controller = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().visible();
        final PersonalHomepageActivity activity = controller.get();

        assertEquals("u-8817", server.awaitBody("/user/profile").getJSONObject("query").getString("uid"));
        assertTrue("profile not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Two kids, one cat".contentEquals(((TextView) activity.findViewById(R.id.view_user_signature)).getText());
            }
        }));
        assertEquals("12", ((TextView) activity.findViewById(R.id.fans_num_txt)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.follow_num_txt)).getText().toString());

        activity.findViewById(R.id.rtv_attention).performClick();
        assertEquals("u-8817", server.awaitBody("/user/follow").getJSONObject("query").getString("follow_uid"));
    }
}
