package com.business.advert.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.schoolyard.db.UploadData;
import com.bridarex.parent.schoolyard.db.UploadDataManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import appserver.AppServer;

/**
 * Report viewed content: a feed item seen by the user is stored once for
 * the user, baby and school (a repeat of the same item is dropped), and the stored items leave as
 * /commentserver/view/addlist/v1 with the content list and the user's ids, taken off the store (the batch
 * list used to be cleared before the request thread wrote it, so the items left as an empty list).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentUploadManagerTest {
    private AppServer server;
    private String savedApiUrl;
    private UserInfo savedUser;
    private final String tag = "cu" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
        savedApiUrl = HostConfig.getInstance().getApiUrl();
        HostConfig.getInstance().setApiUrl(server.base());
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("user-" + tag);
        UserManager.getInstance().setUserInfo(user);
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-" + tag);
        baby.setSchoolid("school-" + tag);
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        server.close();
        HostConfig.getInstance().setApiUrl(savedApiUrl);
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().clearCurrentBaby();
    }

    private int rowsOf(String contentId) {
        int count = 0;
        List<UploadData> rows = UploadDataManager.getInstance().getUploadData();
        if (rows != null) {
            for (UploadData row : rows) {
                if (contentId.equals(row.getContentId())) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void viewedContentIsStoredOnceAndUploaded() throws Exception {
        String first = "content-a-" + tag;
        String second = "content-b-" + tag;
        ContentUploadManager.getInstance().addContent("ZTJY-SYSTEM", first, "3");
        ContentUploadManager.getInstance().addContent("ZTJY-SYSTEM", first, "3");
        ContentUploadManager.getInstance().addContent("author-" + tag, second, "8");
        // The queue is taken in order, so once the last item is stored the repeat has been handled.
        for (int i = 0; i < 200 && rowsOf(second) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, rowsOf(second));
        assertEquals(1, rowsOf(first));

        ContentUploadManager.getInstance().uploadCachedData();
        String path = "/commentserver/view/addlist/v1";
        for (int i = 0; i < 200 && server.last(path) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(server.last(path));
        String body = server.last(path).body;
        assertTrue(body, body.contains(first) && body.contains(second) && body.contains("author-" + tag));
        assertTrue(body, body.contains("user-" + tag) && body.contains("baby-" + tag) && body.contains("school-" + tag));
        assertEquals(0, rowsOf(first) + rowsOf(second));
    }
}
