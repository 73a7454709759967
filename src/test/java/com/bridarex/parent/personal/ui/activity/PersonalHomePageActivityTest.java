package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;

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
 * Job "User homepage" (the parent app's author page): PersonalHomePageActivity, opened as a fan's row opens it
 * ("uid"), asks /appOpenServer/author/detail for that author on behalf of the signed-in user and shows the
 * author's signature and counts, and the author's name as the title of its header; "follow" sends the author to /appOpenServer/follow/user (job parent-b 12).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageActivityTest {

    private LocalServer server;
    private ActivityController<PersonalHomePageActivity> controller;
    private String savedUserId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUserId = UserManager.getInstance().getUserInfo().getUserid();
        UserManager.getInstance().getUserInfo().setUserid("fam11-me");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().getUserInfo().setUserid(savedUserId);
        server.close();
    }

    @Test
    public void asksForTheAuthorAndShowsThem() throws Exception {
        String path = "/appOpenServer/author/detail/v1.0";
        server.answer(path, "{\"id\":\"fam11-author\",\"name\":\"Dr. Wen\",\"signature\":\"Sleep, then play\",\"authorType\":1,"
                + "\"isFollow\":\"0\",\"followNumStr\":\"7\",\"fanNumStr\":\"1.2k\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
                .putExtra("uid", "fam11-author");
        controller = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup();
        final PersonalHomePageActivity activity = controller.get();

        assertTrue("profile not shown; sent " + server.bodies.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Sleep, then play".contentEquals(((TextView) activity.findViewById(R.id.view_user_signature)).getText());
            }
        }));
        String sent = server.bodies.get(path) + "?" + server.queries.get(path);
        assertTrue(sent, sent.contains("fam11-author") && sent.contains("fam11-me"));
        assertEquals("1.2k", ((TextView) activity.findViewById(R.id.fans_num_txt)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        CollapsingToolbarLayout header = (CollapsingToolbarLayout) activity.findViewById(R.id.collapse_toolbar);
        assertEquals("Dr. Wen", String.valueOf(header.getTitle()));
        assertTrue(header.isShown() && header.getHeight() > 0);

        activity.findViewById(R.id.rtv_attention).performClick();
        assertEquals("fam11-author", server.awaitBody("/appOpenServer/follow/user/v1.0").getString("concernId"));
    }
}
