/*
 * Starts VideoTimeActivity with a camera that has two opening days, then checks the list twice.
 * First it builds each day's row straight from the adapter and reads its text. Then it checks the
 * list as laid out on the tall screen the class's Config sets, along with the title bar.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.entity.Camera;
import com.elraro.entity.OpenTime;
import com.elraro.entity.Period;
import com.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Camera opening hours: VideoTimeActivity lists the passed camera's open times, one row a day,
 * with that day's periods, two to a line, under its back control and title (a tall screen: two rows are counted).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OldVideoTimeActivityTest {

    private static Period period(String start, String end) {
        Period period = new Period();
        period.setStTime(start);
        period.setEndTime(end);
        return period;
    }

    @Test
    public void listsEachDayWithItsPeriods() {
        // The first day has three periods so its row must wrap: two go on the first line, three
        // spaces apart, and the third starts a new line.
        OpenTime monday = new OpenTime();
        monday.setWeek("周一");
        ArrayList<Period> periods = new ArrayList<>();
        periods.add(period("08:00", "09:00"));
        periods.add(period("12:00", "13:00"));
        periods.add(period("16:00", "17:00"));
        monday.setTimes(periods);
        // The second day has no periods set, and its row is expected to show empty time text.
        OpenTime friday = new OpenTime();
        friday.setWeek("周五");
        ArrayList<OpenTime> times = new ArrayList<>();
        times.add(monday);
        times.add(friday);
        Camera camera = new Camera();
        camera.setOpentimes(times);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTimeActivity.class).putExtra("camera", camera);
        VideoTimeActivity activity = Robolectric.buildActivity(VideoTimeActivity.class, intent).setup().get();

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        // A ListView with header or footer rows reports a HeaderViewListAdapter; unwrapping it
        // makes count and positions refer to days only.
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        assertEquals(2, rows.getCount());
        // A null convertView makes the adapter inflate a fresh row.
        View first = rows.getView(0, null, list);
        assertEquals("周一", ((TextView) first.findViewById(R.id.txt_week)).getText().toString());
        assertEquals("08:00-09:00   12:00-13:00\n16:00-17:00", ((TextView) first.findViewById(R.id.txt_time)).getText().toString());
        assertEquals("", ((TextView) rows.getView(1, null, list).findViewById(R.id.txt_time)).getText().toString());

        // Idling the main looper lets the pending layout pass run, so the shown-row count reflects
        // the list as drawn.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShownRows.of(list));
        TextView title = (TextView) activity.findViewById(R.id.tv_common_view_nav_title);
        // isShown also requires every ancestor to be visible, so the back control and title must
        // really be on screen.
        assertTrue(title.isShown() && activity.findViewById(R.id.iv_back).isShown());
        assertEquals(activity.getString(R.string.video_time_title), title.getText().toString());
    }
}
