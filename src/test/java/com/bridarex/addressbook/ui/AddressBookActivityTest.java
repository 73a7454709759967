/*
 * Runs AddressBookActivity and SearchAddressBookActivity under Robolectric against a LocalServer
 * that answers both endpoints, with UserManager set to a fixed user, child and school. openLoaded
 * is the shared entry: it registers the answers, starts the screen, checks the contacts request
 * body and waits until both list groups have children. setUp saves UserManager's previous user,
 * child and school, and tearDown restores them, closes the server and clears the search history.
 */
package com.bridarex.addressbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.addressbook.bean.MemberBean;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.ui.activity.TeacherActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Address book (AddressBookActivity, for the signed-in parent's current child): the school's
 * teachers and parents are asked of /im/addresslist/forparent with the school and student, the child's family
 * group of /im/groupchat/studentgroupinfo; the list shows the family group under groups and the teacher under
 * teachers, and a tap on the teacher opens the teacher's page. Its search (SearchAddressBookActivity, opened by a
 * tap on the search field with the loaded list): a typed name shows only the matching member, and the keyword is
 * kept in the search history, which the search lists, numbered, when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {
    /**
     * Paths the server answers; awaitBody waits on the same contacts path.
     */
    private static final String CONTACTS = "/im/addresslist/forparent/v1.0";
    private static final String BABY_GROUP = "/im/groupchat/studentgroupinfo/v1.0";

    /**
     * Key of the search history in the app's params cache; clearing it before and after each test
     * keeps one test's keyword out of another's history list.
     */
    private static final String HISTORY = "search_history_addressbook";

    /**
     * Saved in setUp so tearDown can put back what other tests expect in the app-wide UserManager.
     */
    private LocalServer server;
    private UserInfo savedUser;
    private BabyInfo savedBaby;
    private SchoolInfo savedSchool;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        clearHistory();
        UserManager users = UserManager.getInstance();
        savedUser = users.getUserInfo();
        savedBaby = users.getCurrentBaby();
        savedSchool = users.getSchoolInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-ab-31");
        users.setUserInfo(user);
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-ab-31");
        baby.setStudentid("s-ab-31");
        users.setCurrentBaby(baby);
        SchoolInfo school = new SchoolInfo();
        school.setSchoolid("sch-ab-31");
        users.setSchoolInfo(school);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        UserManager.getInstance().setSchoolInfo(savedSchool);
        server.close();
        clearHistory();
    }

    private static void clearHistory() {
        // The cache holds the key in memory and in shared preferences, so both copies are removed.
        AppParams.getInstance().getParamsCache().removeMemory(HISTORY);
        AppParams.getInstance().getParamsCache().removeSp(HISTORY);
    }

    @Test
    public void contactsAreListedAndATeacherOpensTheirPage() throws Exception {
        AddressBookActivity activity = openLoaded();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.select_class_exlv_class);
        final ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 0 holds the family group and group 1 the teachers, each filled from its own
        // answer.
        assertEquals("Lily's family", ((MemberBean) adapter.getChild(0, 0)).getUsername());
        assertEquals("Ms Wang", ((MemberBean) adapter.getChild(1, 0)).getUsername());

        // Only children of expanded groups get flat positions. With both expanded and one child in
        // group 0, child (1,0) sits at flat position 3: group 0's header, its child, group 1's
        // header, then the teacher.
        list.expandGroup(0);
        list.expandGroup(1);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // A fresh View stands in for the row; the click still goes through the list's item-click
        // handling.
        list.performItemClick(new View(activity), position, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherActivity.class.getName(), next.getComponent().getClassName());
        // The teacher's userid from the contacts answer travels as the userId extra.
        assertEquals("t-ab-31", next.getStringExtra("userId"));
        EventBus.getDefault().unregister(activity); // leaves no screen registered on the app-wide EventBus
    }

    @Test
    public void searchShowsTheMatchingMemberAndKeepsTheKeyword() throws Exception {
        AddressBookActivity book = openLoaded();
        // The search is opened by a tap on the field and built from the intent the address book
        // started.
        book.findViewById(R.id.et_search).performClick();
        Intent intent = shadowOf(book).getNextStartedActivity();
        // This test never destroys the address book, so it is taken off the EventBus here.
        EventBus.getDefault().unregister(book);
        SearchAddressBookActivity search = Robolectric.buildActivity(SearchAddressBookActivity.class, intent).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("Wang");
        search.findViewById(R.id.rtv_search).performClick();
        ExpandableListAdapter result = ((ExpandableListView) search.findViewById(R.id.select_class_exlv_class))
                .getExpandableListAdapter();
        // One group with one child: "Wang" matches the teacher, not the family group.
        assertEquals(1, result.getGroupCount());
        assertEquals(1, result.getChildrenCount(0));
        assertEquals("Ms Wang", ((MemberBean) result.getChild(0, 0)).getUsername());
        // The keyword is stored once, as the only entry of the kept list.
        assertEquals(Arrays.asList("Wang"), AppParams.getInstance().getParamsCache().getSpList(HISTORY, String.class));
        // the search opened again lists the kept keyword, numbered, as the field takes the focus
        SearchAddressBookActivity again = Robolectric.buildActivity(SearchAddressBookActivity.class, intent).setup().get();
        // The history list is read only after the field takes the focus.
        again.findViewById(R.id.et_search).requestFocus();
        RecyclerView history = (RecyclerView) again.findViewById(R.id.rv);
        // The row is created and bound directly, without a layout pass; adapter position 1 holds
        // the first kept keyword, shown with index 1.
        RecyclerView.ViewHolder row = history.getAdapter().createViewHolder(history, history.getAdapter().getItemViewType(1));
        history.getAdapter().bindViewHolder(row, 1);
        assertEquals("1", ((TextView) row.itemView.findViewById(R.id.tv_num_index)).getText().toString());
        assertEquals("Wang", ((TextView) row.itemView.findViewById(R.id.tv_history_title)).getText().toString());
    }

    /** Opens the address book and waits until the family group and the teacher are listed. */
    private AddressBookActivity openLoaded() throws Exception {
        // Answers are registered before setup(), which starts the requests.
        server.answer(BABY_GROUP, "{\"groupid\":\"bg-ab-31\",\"phygroupid\":\"p-ab-31\",\"groupname\":\"Lily's family\",\"grouppic\":\"\"}");
        server.answer(CONTACTS, "{\"teachers\":[{\"userid\":\"t-ab-31\",\"username\":\"Ms Wang\",\"usertype\":\"2\",\"jobname\":\"Teacher\"}],\"parents\":[]}");
        final AddressBookActivity activity = Robolectric.buildActivity(AddressBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressBookActivity.class)).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.select_class_exlv_class);
        final ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // Blocks until the contacts request arrives and returns its JSON body.
        JSONObject sent = server.awaitBody(CONTACTS);
        // The request carries the school id and the student id, not the child's babyuid.
        assertEquals("sch-ab-31", sent.getString("schoolid"));
        assertEquals("s-ab-31", sent.getString("studentid"));
        // Both counts are needed because the two answers arrive separately; testing only one could
        // return before the other list is filled.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getChildrenCount(0) > 0 && adapter.getChildrenCount(1) > 0;
            }
        });
        return activity;
    }
}
