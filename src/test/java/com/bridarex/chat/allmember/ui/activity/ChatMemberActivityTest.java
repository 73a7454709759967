/*
 * Covers the group member list and its search screen, and clears two cache keys after each test.
 * openMembers opens the list the way the group settings do: it calls ChatMemberActivity.start from
 * a plain host activity and replays the captured intent. It then waits until the adapter holds the
 * search bar plus both members and lays the RecyclerView out at 1080 by 1920 so view holders
 * exist. The first test reads rows 1 and 2 and taps the teacher. The second taps the search bar in
 * row 0, builds the search screen from the resulting intent, searches "Tom" and checks the result
 * fragment and the stored history. Each test unregisters every screen it built from the shared
 * EventBus.
 */
package com.bridarex.chat.allmember.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.LocalServer;
import com.bridarex.school.ui.activity.TeacherActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Browse group members (ChatMemberActivity.start from the group settings with the cached
 * member list): all members are listed, teachers before parents, and a tap on a teacher
 * opens the teacher's page. Its search (ChatMemberSearchActivity, from the list's search bar): a typed name lists
 * the matching member of the cached list, and the keyword goes into the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMemberActivityTest {
    /**
     * Cache key of the member search history, read back as a string list after a search.
     */
    private static final String HISTORY = "search_history_chat_member";
    /**
     * Second cache key, cleared after each test together with the history.
     */
    private static final String MEMBERS = "im_teacher_member";

    @After
    public void tearDown() {
        // Both the memory copy and the SharedPreferences copy are removed, since a value left in
        // either one would carry into the next test.
        for (String key : new String[] {HISTORY, MEMBERS}) {
            AppParams.getInstance().getParamsCache().removeMemory(key);
            AppParams.getInstance().getParamsCache().removeSp(key);
        }
    }

    @Test
    public void membersAreListedTeachersFirstAndATeacherOpensTheirPage() throws Exception {
        final ChatMemberActivity activity = openMembers();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Adapter position 0 is the search bar, so members start at position 1; the teacher is
        // expected there even though the helper adds the parent first.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertTrue(((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString().startsWith("Ms Li"));
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name))
                .getText().toString().startsWith("Tom"));

        first.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t-cm-1", next.getStringExtra("userId"));
        assertEquals("teacher", next.getStringExtra("userType"));
        EventBus.getDefault().unregister(activity); // leaves no screen registered on the app-wide EventBus
    }

    @Test
    public void searchListsTheMatchingMemberAndKeepsTheKeyword() throws Exception {
        ChatMemberActivity members = openMembers();
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recyclerView);
        // The search bar sits in row 0's view; clicking it starts the search screen, whose intent
        // is captured from the member screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rtv_search).performClick();
        Intent intent = shadowOf(members).getNextStartedActivity();
        // The member screen is unregistered here because the test never destroys it.
        EventBus.getDefault().unregister(members);
        ChatMemberSearchActivity search = Robolectric.buildActivity(ChatMemberSearchActivity.class, intent).setup().get();

        search.searchEdit.setText("Tom");
        search.findViewById(R.id.search_view).performClick();
        // Runs queued main-thread work so the results are in place before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment result = search.getSupportFragmentManager().findFragmentByTag("resultFragment");
        assertTrue(result.isVisible());
        RecyclerView rows = (RecyclerView) result.getView().findViewById(R.id.recyclerView);
        // The result list is measured and laid out by hand; without a layout the RecyclerView has
        // no child views and getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().startsWith("Tom"));
        // A list with exactly one entry shows the keyword was stored once.
        assertEquals(Arrays.asList("Tom"), AppParams.getInstance().getParamsCache().getSpList(HISTORY, String.class));
        EventBus.getDefault().unregister(search);
    }

    /** Opens the member list as the group settings do, with a parent and a teacher, and lays it out. */
    private ChatMemberActivity openMembers() throws Exception {
        List<GroupMember> members = new ArrayList<>();
        members.add(member("p-cm-1", "Tom", GroupMember.Role.parent));
        members.add(member("t-cm-1", "Ms Li", GroupMember.Role.teacher));
        GroupBean group = new GroupBean();
        group.setGroupId("cg-cm-1");
        Activity settings = Robolectric.setupActivity(Activity.class);
        ChatMemberActivity.start(settings, members, "cg-cm-1", "cg-cm-1", group, 3, false, false);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        final ChatMemberActivity activity = Robolectric.buildActivity(ChatMemberActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        // Waits for three adapter items, the search bar plus the two members, since the list may
        // fill in after setup returns.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 3;
            }
        });
        // Layout creates the view holders that findViewHolderForAdapterPosition returns; before
        // layout that call returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static GroupMember member(String id, String name, int role) {
        GroupMember member = new GroupMember();
        member.setUserId(id);
        member.setName(name);
        member.setRole(role);
        return member;
    }
}
