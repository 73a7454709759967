/*
 * Runs GrowthUpModel against a LocalServer twice. The first load gets a successful album-guide
 * answer with a slogan and one guide. The second load, on a new model, gets an error answer and
 * must still send the guide request, return the one photo group stored beforehand and take its
 * slogan from the first answer. setUp puts a fresh user id and a test baby on the shared
 * UserManager, and tearDown restores the saved ones. Loads are asynchronous, so load() blocks
 * until the callback delivers the groups.
 */
package com.bridarex.parent.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.bean.GroupPhotoItemList;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoDbManager;
import com.bridarex.parent.home.inter.LoadGrowthPhotoCallBack;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Growth photo-group suggestions: the album-guide rules answered by /albumguide/family/empty are kept
 * on the phone, and when the server cannot answer later the kept rules are used: the stored photo groups come back
 * with the rules' slogan. (The kept rules, the answer's body, were read back as a whole answer, so the fallback
 * always had no rules and showed no groups.)
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthUpModelTest {

    /**
     * The request path for the guide rules; LocalServer keys its prepared answers and the recorded
     * bodies by this path.
     */
    private static final String GUIDE = "/albumguide/family/empty/v1.0";
    private LocalServer server;
    /**
     * Saved in setUp and put back in tearDown, because UserManager is shared by every test in the
     * process.
     */
    private String savedUid;
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        UserInfo user = UserManager.getInstance().getUserInfo();
        savedUid = user.getUserid();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        // A nanoTime suffix makes the user id differ on each run.
        user.setUserid("u-guide-" + System.nanoTime());
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-guide-77");
        baby.setBirthday("2020-01-01");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().getUserInfo().setUserid(savedUid);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void keptRulesServeWhenTheServerCannotAnswer() throws Exception {
        // the app's files cache asks for the storage permission, which the user gave
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The group is stored before the first load, so both loads have the same single group to
        // find.
        storeOneGroupOfThreePhotos();
        // A success code with a slogan and one empty guide entry; the first load's result is
        // ignored, because it only has to get this answer kept.
        server.answers.put(GUIDE, "{\"returncode\":10000,\"code\":10000,\"message\":\"ok\",\"body\":{\"version\":0,"
                + "\"guideSlogan\":\"Your week in pictures\",\"guides\":[{}]}}");
        load(new GrowthUpModel());

        // The server now answers with an error code, and clearing the recorded body lets the later
        // containsKey check prove that the offline model still sent the request.
        server.answers.put(GUIDE, "{\"returncode\":50000,\"message\":\"busy\"}");
        server.bodies.remove(GUIDE);
        // A new model instance, so the slogan can only come from what the first load kept, not
        // from state left on the earlier object.
        GrowthUpModel offline = new GrowthUpModel();
        List<GrowthGroupPhotoBean> groups = load(offline);
        assertTrue(server.bodies.containsKey(GUIDE));
        assertEquals(1, groups.size());
        assertEquals("Your week in pictures", offline.getGuideSlogan());
    }

    /**
     * Starts loadGrowthUpPhotoGroup and waits for the callback. The AtomicReference carries the
     * list across threads, and a false result from waitFor fails the assert instead of returning
     * null.
     */
    private List<GrowthGroupPhotoBean> load(GrowthUpModel model) throws Exception {
        final AtomicReference<List<GrowthGroupPhotoBean>> all = new AtomicReference<>();
        model.loadGrowthUpPhotoGroup(RuntimeEnvironment.getApplication(), new LoadGrowthPhotoCallBack() {
            @Override
            public void onCallPhotoGroup(boolean hasNew, List<GrowthGroupPhotoBean> recent, List<GrowthGroupPhotoBean> groups) {
                // Only the full group list is kept; the hasNew flag and the recent list are not
                // checked here.
                all.set(groups);
            }
        });
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return all.get() != null;
            }
        }));
        return all.get();
    }

    /** One photo group of the user with three pictures on the phone, as an earlier scan stored it. */
    private static void storeOneGroupOfThreePhotos() throws Exception {
        // The photos go in through add, so they pass the same admission rules as a scan; their add
        // times are one second apart, well inside the three-day window.
        GroupPhotoItemList photos = new GroupPhotoItemList();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            // Real one-byte files in the cache dir, named with the time and the index so that
            // names differ per photo and per run.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide-" + now + "-" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[]{1});
            out.close();
            GrowthPhotoBean photo = new GrowthPhotoBean();
            photo.setPath(file.getAbsolutePath());
            photo.setName(file.getName());
            photo.setAddTime(now - i * 1000L);
            photos.add(photo);
        }
        GrowthGroupPhotoBean group = new GrowthGroupPhotoBean();
        group.setTitle("Park day");
        group.setNewPhotoTime(now);
        group.setSortKey(now);
        group.setItemList(photos);
        // Confirms that add accepted the photos before the group is stored.
        assertFalse(photos.isEmpty());
        // insertGroups must report success; otherwise the loads would find no group and the count
        // check would fail for an unrelated reason.
        assertTrue(GrowthPhotoDbManager.getInstance(RuntimeEnvironment.getApplication()).insertGroups(false, new ArrayList<>(Collections.singletonList(group))));
    }
}
