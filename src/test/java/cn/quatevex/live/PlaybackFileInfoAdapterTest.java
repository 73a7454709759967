package cn.quatevex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.quatevex.live.bean.LivePlayBackInfo;
import cn.quatevex.live.listener.PlaybackVideoItemClickListener;

/**
 * Replay list of a live (WonderfulReplayFragment's PlaybackFileInfoAdapter over the
 * LivePlayBackInfo answer): rows show the file title (or "(n) live title") and its length, and a
 * tap on another file hands its index on while a tap on the playing one does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackFileInfoAdapterTest {

    @Test
    public void listsReplayFilesAndHandsOnTheTappedOne() {
        LivePlayBackInfo info = new Gson().fromJson("{\"vodlist\":[{\"vodid\":11,\"vodtitle\":\"开场\",\"playurl\":\"http://127.0.0.1/a.m3u8\",\"duration\":75},"
                + "{\"vodid\":12,\"playurl\":\"http://127.0.0.1/b.m3u8\",\"duration\":3725}]}", LivePlayBackInfo.class);
        final List<Integer> clicked = new ArrayList<Integer>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaybackFileInfoAdapter adapter = new PlaybackFileInfoAdapter(activity, new PlaybackVideoItemClickListener() {
            @Override
            public void videoItemClick(int fileIndex) {
                clicked.add(fileIndex);
            }
        });
        adapter.setList("亲子运动会", "", info.getVodlist());
        // A second list does not replace the first one.
        adapter.setList("别的直播", "", new ArrayList<LivePlayBackInfo.PlaybackFileInfo>());

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, adapter.getItemCount());
        // both rows are laid out in the list, one below the other (list_item_wonderful_content.xml)
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1).getHeight() > 0 && list.getChildAt(1).getBottom() <= list.getHeight());
        PlaybackFileInfoAdapter.PlaybackInfoViewHolder first = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(first, 0);
        PlaybackFileInfoAdapter.PlaybackInfoViewHolder second = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals("开场", first.tvTitle.getText().toString());
        assertEquals("01:15", first.tvVideoTime.getText().toString());
        assertEquals("(2) 亲子运动会", second.tvTitle.getText().toString());
        assertEquals("1:02:05", second.tvVideoTime.getText().toString());

        // Row 0 is the playing one at first.
        first.container.performClick();
        assertEquals(0, clicked.size());
        second.container.performClick();
        assertEquals(1, clicked.size());
        assertEquals(1, (int) clicked.get(0));
        assertEquals("http://127.0.0.1/b.m3u8", info.getVodlist().get(1).getPlayurl());
    }
}
