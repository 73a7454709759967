/*
 * Logs in a made-up user and school through UserManager and keeps the previous ones so tearDown
 * can restore them. The first test answers the tag lookup with two tags and opens AlbumTagActivity
 * with "Park" already picked. It waits until the flow layout shows both tags, then checks the
 * request body and the checked count, confirms and reads the handed-back result. The second test
 * types a name into CreateAlbumTagActivity and waits for the add request to reach the server.
 */
package com.bridarex.school.tag.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.tag.ui.view.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Album tags: AlbumTagActivity, opened with the tags already picked, asks
 * /config/label/get/v1.0 for the user's, school's and common tags, shows them with the picked ones checked,
 * and confirm hands the checked tags back to the caller. A new tag (CreateAlbumTagActivity) is typed into its
 * name field and its confirm sends it to /config/label/add/v1.0.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTagActivityTest {

    private SchoolServer server;
    private UserInfo savedUser;
    private SchoolInfo savedSchool;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // The current user and school are saved before being replaced; tearDown puts them back
        // even if they were null.
        savedUser = UserManager.getInstance().getUserInfo();
        savedSchool = UserManager.getInstance().getSchoolInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-tag-1");
        user.setAccessToken("tok-tag");
        UserManager.getInstance().setUserInfo(user);
        SchoolInfo school = new SchoolInfo();
        school.setSchoolid("sch-tag-1");
        UserManager.getInstance().setSchoolInfo(school);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().setSchoolInfo(savedSchool);
        server.close();
    }

    @Test
    public void tagsAreShownWithThePickedOnesCheckedAndConfirmHandsThemBack() throws Exception {
        // answerPath matches the full path whatever the reqcode, so this JSON is the whole reply,
        // returncode included.
        server.answerPath("/config/label/get/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"tags\":["
                + "{\"tag\":\"Park\",\"tagType\":4},{\"tag\":\"Beach\",\"tagType\":3}]}}");
        ArrayList<String> picked = new ArrayList<>();
        picked.add("Park");
        // The picked titles go under DATA_KEY_TAG_TITLE_LIST; only tags whose title matches one of
        // them should start out checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumTagActivity.class)
                .putStringArrayListExtra(BaseTagActivity.DATA_KEY_TAG_TITLE_LIST, picked);
        final AlbumTagActivity activity = Robolectric.buildActivity(AlbumTagActivity.class, intent).setup().get();
        final TagFlowLayout tags = (TagFlowLayout) activity.findViewById(R.id.default_tag);
        // One tag is shown per entry in the answer, so 2 means both Park and Beach arrived. A
        // timeout makes waitFor return false and fails the assertTrue.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getTagsNumb() == 2;
            }
        }));
        // raw holds the last body sent to each full path; the user and school ids are matched as
        // substrings, not as parsed fields.
        String sent = server.raw.get("/config/label/get/v1.0");
        assertTrue(sent, sent.contains("u-tag-1") && sent.contains("sch-tag-1"));
        // Beach was not among the picked titles, so only Park counts as checked.
        assertEquals(1, tags.getSelTagsNumb());

        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the checked tags as a serializable list under "arg1", and its
        // single entry is a BaseLabel named Park.
        List<?> handed = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("arg1");
        assertEquals(1, handed.size());
        assertEquals("Park", ((com.bridarex.label.bean.BaseLabel) handed.get(0)).getLabelName());
    }

    @Test
    public void aNewTagTypedInTheNameFieldIsSent() throws Exception {
        CreateAlbumTagActivity activity = Robolectric.buildActivity(CreateAlbumTagActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.edt_tag_title);
        name.setText("Museum");
        // No answer is set for the add path; the test only checks that the typed name reached the
        // server.
        activity.findViewById(R.id.tv_right).performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/config/label/add/v1.0");
            }
        }));
        assertTrue(server.raw.get("/config/label/add/v1.0").contains("Museum"));
    }
}
