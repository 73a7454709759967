package com.bridarex.mediarecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.liferecord.PublishLifeRecordActivity;
import com.bridarex.parent.LocalServer;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.elraro.util.PreferenceHelper;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Pick & trim local video, the trim screen (VideoCutActivity, opened by VideoSelectActivity with
 * the video's path): a 13 s MP4 (made here with mp4parser) gets its thumbnail strip, one cell per 6 s plus one,
 * the whole video as the range ("13.0秒"), and "done" hands the file and the range (0 s to 13 s) to the life-record
 * publisher as a cut video (start_way 3); a flag dragged and let go puts the video at its place.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCutActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<VideoCutActivity> controller;
    private ShadowMediaPlayer player;
    private File video;

    @Before
    public void setUp() {
        // the old BaseActivity re-logs in on resume when an earlier screen left "Srelogin" set
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player = shadow;
                // Robolectric's player reports no picture size (0 x 0); a device reports the video's
                ReflectionHelpers.setField(shadow, "videoWidth", 320);
                ReflectionHelpers.setField(shadow, "videoHeight", 240);
            }
        });
    }

    @After
    public void tearDown() {
        ShadowMediaPlayer.setCreateListener(null);
        if (controller != null) {
            controller.get().finish(); // stops the thumbnail thread
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theWholeVideoIsTheRangeHandedToThePublisher() throws Exception {
        VideoCutActivity activity = openWithStrip();
        assertEquals("13.0秒", ((TextView) activity.findViewById(R.id.tv_video_duration)).getText().toString());

        activity.findViewById(R.id.iv_done).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishLifeRecordActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(3, publish.getIntExtra("start_way", 0));
        assertEquals(video.getAbsolutePath(), publish.getStringExtra("mp4_filepath"));
        assertEquals(0f, publish.getFloatExtra("startTS", -1), 0.01f);
        assertEquals(13f, publish.getFloatExtra("endTS", -1), 0.01f);
    }

    @Test
    public void aReleasedFlagSeeksTheVideoToItsPlace() throws Exception {
        VideoCutActivity activity = openWithStrip();
        View right = activity.findViewById(R.id.flag_right);
        float x = right.getLeft();
        int drag = activity.findViewById(R.id.view_images).getWidth() / 4;
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - drag, 0, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - drag, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        activity.findViewById(R.id.iv_done).performClick();
        float endTS = shadowOf(activity).getNextStartedActivity().getFloatExtra("endTS", -1);
        assertTrue(endTS < 12f);
        // the picture shows where the right flag was let go: the end of the range
        assertEquals(endTS * 1000, player.getCurrentPositionRaw(), 1);
    }

    /** Opens the trim screen on a 13 s MP4 and waits for its thumbnail strip. */
    private VideoCutActivity openWithStrip() throws Exception {
        video = tinyMp4(folder.newFile("walk.mp4"));
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "13000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(13000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCutActivity.class)
                .putExtra("videoPath", video.getAbsolutePath());
        controller = Robolectric.buildActivity(VideoCutActivity.class, intent).setup().windowFocusChanged(true);
        VideoCutActivity activity = controller.get();
        // the device's surface comes up; the player, prepared at once, reports it when it gets its listener
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertNotNull(player);
        player.invokePreparedListener();

        final LinearLayout strip = (LinearLayout) activity.findViewById(R.id.view_images);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return strip.getChildCount() == 4;
            }
        });
        assertEquals(4, strip.getChildCount());
        return activity;
    }

    /** A one-sample, 13 s video track with a sync sample, written as an MP4 file. */
    public static File tinyMp4(File file) throws Exception {
        final TrackMetaData meta = new TrackMetaData();
        meta.setTimescale(1000);
        meta.setCreationTime(new Date());
        meta.setModificationTime(new Date());
        meta.setLanguage("eng");
        meta.setWidth(320);
        meta.setHeight(240);
        Movie movie = new Movie();
        movie.addTrack(new AbstractTrack("walk") {
            @Override
            public SampleDescriptionBox getSampleDescriptionBox() {
                SampleDescriptionBox stsd = new SampleDescriptionBox();
                stsd.addBox(new VisualSampleEntry("avc1"));
                return stsd;
            }

            @Override
            public long[] getSampleDurations() {
                return new long[] {13000};
            }

            @Override
            public long[] getSyncSamples() {
                return new long[] {1};
            }

            @Override
            public TrackMetaData getTrackMetaData() {
                return meta;
            }

            @Override
            public String getHandler() {
                return "vide";
            }

            @Override
            public List<Sample> getSamples() {
                return Collections.<Sample>singletonList(new SampleImpl(ByteBuffer.wrap(new byte[] {0, 0, 0, 1})));
            }

            @Override
            public void close() {
            }
        });
        Container mp4 = new DefaultMp4Builder().build(movie);
        FileOutputStream out = new FileOutputStream(file);
        mp4.writeContainer(out.getChannel());
        out.close();
        return file;
    }
}
