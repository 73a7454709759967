/*
 * Opens a course page against the local server, with a logged-in user and one saved audio history
 * entry, and checks the floating mini player on that page. setUp stores the user held by
 * UserManager and empties the play history. tearDown restores that user and empties the history
 * again. tearDown also detaches the float view, releases the AudioPlayManager and nulls its static
 * instance field, so the next getInstance call builds a new manager.
 */
package com.bridarex.parent.media.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.find.ui.activity.ClassLabelListActivity;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.bridarex.parent.media.history.VideoAudioHistoryManager;
import com.bridarex.parent.media.ui.AudioDetailActivity;
import com.bridarex.parent.media.view.AudioFloatView;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Background audio + floating mini player: with a course audio in the play history, a course page
 * shows the floating mini player with the last played track and its album; tapping the bar opens the audio player
 * page for that history entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerFloatTest {

    private LocalServer server;
    /**
     * The user UserManager held before the test; tearDown puts it back.
     */
    private UserInfo savedUser;
    /**
     * Assigned only once the page is built; tearDown checks for null because the test can fail
     * before that.
     */
    private AudioFloatView floatView;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // The last argument is the current time in seconds plus 3600, an hour ahead of now.
        LoginSession.saveUserInfo("u-mini-41", "13500135041", "s", "a", "r", System.currentTimeMillis() / 1000 + 3600);
        // The history starts empty, so the bar can only show the entry this test saves.
        VideoAudioHistoryManager.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @After
    public void tearDown() throws Exception {
        if (floatView != null) {
            AudioPlayManager.getInstance().detachFloatView(floatView);
        }
        // the history bar loaded its track into the manager's play list: the next test starts with a new manager
        AudioPlayManager.getInstance().release();
        // Reflection clears the static field named instance. Calling release() alone would leave
        // the same object stored in that field.
        java.lang.reflect.Field instance = AudioPlayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        VideoAudioHistoryManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void theHistoryBarShowsTheLastTrackAndOpensThePlayer() throws Exception {
        VideoAudioHistoryBean history = new VideoAudioHistoryBean();
        history.setAlbumId("alb-mp-1");
        // 13 is the album type the audio album page sends, as checked in AudioAlbumActivityTest.
        history.setAlbumType(13);
        history.setAlbumTitle("Sleep songs MP");
        history.setAudioId("m-mp-1");
        history.setLastPlayTitle("Lullaby MP");
        history.setUpdateTime(System.currentTimeMillis());
        VideoAudioHistoryManager.getInstance(RuntimeEnvironment.getApplication()).save(history);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The static start helper fires an Intent from a bare activity. That Intent then builds
        // the real page, so the page sees exactly the extras start put in.
        ClassLabelListActivity.start(caller, "1", "Courses MP", 2);
        final ClassLabelListActivity page = Robolectric.buildActivity(ClassLabelListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        floatView = (AudioFloatView) page.findViewById(R.id.floatView);
        // The bar fills in after the page is set up, so the check waits for three things: the
        // float view shown, the track title in tv_title and the album title in tv_des.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floatView.isShown() && "Lullaby MP".equals(text(R.id.tv_title))
                        && "Sleep songs MP".equals(text(R.id.tv_des));
            }
        }));

        // The click must start AudioDetailActivity from the page. getNextStartedActivity gives
        // null when nothing was started, which the assertNotNull catches.
        floatView.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AudioDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Returns the text of the view with this id inside the float view only if it is a TextView and
     * shown; otherwise it returns null, so a hidden label never matches.
     */
    private String text(int id) {
        View view = floatView.findViewById(id);
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : null;
    }
}
