/*
 * Checks the local conversation store and the per-group name and picture prefs. Each test runs as
 * a fresh signed-in user, set in setUp and swapped back in tearDown, so rows written here never
 * match those of another run. The first test stores four rows over two children, replaces one, and
 * reads back the visible list and the family group. The second test stores a group's name and
 * picture under one key and reads each back by its own method.
 */
package com.bridarex.im.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Conversation list data (the message tab's local conversations): a synced conversation
 * replaces its stored row instead of adding a second one, the list shows the signed-in user's visible
 * conversations of one child, and the family group is found among them; a group's name and picture, stored
 * together for its row, read back each as itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationManagerTest {
    private UserInfo savedUser;
    private String user;

    @Before
    public void setUp() {
        savedUser = UserManager.getInstance().getUserInfo();
        // System.nanoTime makes the user id new on each run, so rows left by earlier runs are not
        // counted in the lists below.
        user = "u-conv-" + System.nanoTime();
        UserInfo info = new UserInfo();
        info.setUserid(user);
        UserManager.getInstance().setUserInfo(info);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
    }

    /**
     * Builds a row owned by the current test user, so only the child, type, id, text and deleted
     * flag vary between rows.
     */
    private ConversationBean bean(String student, int type, String id, String desc, boolean deleted) {
        ConversationBean bean = new ConversationBean();
        bean.setUserId(user);
        bean.setStudentId(student);
        bean.setConversationType(type);
        bean.setConversationId(id);
        bean.setDesc(desc);
        bean.setDelete(deleted);
        return bean;
    }

    @Test
    public void syncedConversationsReplaceAndListPerChild() {
        ConversationManager manager = ConversationManager.getInstance();
        manager.insertAll(Arrays.asList(
                bean("stu-1", ConversationType.ClassGroup, "class-1", "first", false),
                bean("stu-1", ConversationType.FamilyGroup, "fam-1", "family", false),
                bean("stu-1", ConversationType.BabyGroup, "baby-1", "gone", true),
                bean("stu-2", ConversationType.ClassGroup, "class-2", "other child", false)));
        // Same user, child, type and id as the first row but new text; the checks below show it
        // replaced that row and added none.
        manager.replaceBean(bean("stu-1", ConversationType.ClassGroup, "class-1", "latest", false));

        List<ConversationBean> visible = manager.listVisible("stu-1");
        // Two rows for stu-1: class-1 and fam-1. baby-1 is left out because it is marked deleted,
        // and class-2 belongs to stu-2.
        assertEquals(2, visible.size());
        for (ConversationBean b : visible) {
            if ("class-1".equals(b.getConversationId())) {
                assertEquals("latest", b.getDesc());
            } else {
                assertEquals("fam-1", b.getConversationId());
            }
        }
        ConversationBean family = manager.findFamilyConversation("stu-1");
        assertNotNull(family);
        assertEquals("fam-1", family.getConversationId());
        // One row for stu-2: its class group, the only row stored for that child.
        assertEquals(1, manager.listVisible("stu-2").size());
    }

    @Test
    public void aGroupsNameAndPictureAreStoredApart() {
        ConversationPrefs prefs = ConversationPrefs.getInstance();
        // The name and the picture URL are stored together under the one conversation id.
        prefs.setValuePair("grp-conv-1", "Mia family", "http://pic.example/mia.png");

        assertEquals("Mia family", prefs.getValue("grp-conv-1"));
        // readValue gives the second value stored by setValuePair, while getValue gives the first.
        assertEquals("http://pic.example/mia.png", prefs.readValue("grp-conv-1"));
    }
}
