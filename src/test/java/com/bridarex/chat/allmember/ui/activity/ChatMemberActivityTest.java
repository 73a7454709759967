package com.bridarex.chat.allmember.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.LocalServer;
import com.bridarex.school.ui.activity.TeacherActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job chat-video A "Browse group members" (ChatMemberActivity.start from the group settings with the cached
 * member list): all members are listed, teachers before parents, and a tap on a teacher
 * opens the teacher's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMemberActivityTest {

    @Test
    public void membersAreListedTeachersFirstAndATeacherOpensTheirPage() throws Exception {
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

        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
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

    private static GroupMember member(String id, String name, int role) {
        GroupMember member = new GroupMember();
        member.setUserId(id);
        member.setName(name);
        member.setRole(role);
        return member;
    }
}
