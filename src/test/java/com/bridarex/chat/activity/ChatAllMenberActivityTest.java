/*
 * Launches the old member list with one parent and one staff member passed in the two intent
 * lists. It checks that two data rows follow the list headers, then clicks the row after the
 * parent and inspects the next activity that was started. The header count is read from the list
 * itself, so row positions stay right however many headers the screen adds. At the end the
 * controller is paused, stopped and destroyed so the screen does not outlive the test.
 */
package com.bridarex.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.elraro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * ChatAllMenberActivity (old list of a family group's members, started by the old group
 * settings with the parents, the staff and flag 1): the title counts both, the parents come first, and a tap on
 * a teacher opens the teacher's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAllMenberActivityTest {

    @Before
    public void setUp() {
        // Written through the application context before each launch, so every screen starts from
        // the same stored flag.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @Test
    public void parentsThenTeachersAndATeacherOpensTheirPage() {
        ArrayList<GroupMember> parents = new ArrayList<>();
        parents.add(member("p-am-1", "Tom", GroupMember.Role.parent));
        ArrayList<GroupMember> staff = new ArrayList<>();
        staff.add(member("t-am-1", "Ms Li", GroupMember.Role.teacher));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAllMenberActivity.class)
                .putExtra("parentList", parents).putExtra("teacherList", staff)
                .putExtra("targetId", "fg-am-1").putExtra("GroupId", "fg-am-1").putExtra("flag", 1);
        ActivityController<ChatAllMenberActivity> controller = Robolectric.buildActivity(ChatAllMenberActivity.class, intent).setup();
        ChatAllMenberActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.allmenber_list);
        int headers = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - headers);

        // With the single parent first, headers + 1 is the second data row, the teacher; with one
        // header, for example, that is position 2. The same value is passed as the row id.
        list.performItemClick(new View(activity), headers + 1, headers + 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t-am-1", next.getStringExtra("userId"));
        controller.pause().stop().destroy();
    }

    /**
     * Builds a bare member that carries only the id, name and role the assertions rely on.
     */
    private static GroupMember member(String id, String name, int role) {
        GroupMember member = new GroupMember();
        member.setUserId(id);
        member.setName(name);
        member.setRole(role);
        return member;
    }
}
