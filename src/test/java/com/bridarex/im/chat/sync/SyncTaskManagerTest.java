/*
 * Covers SyncTaskManager's group-member loading against a LocalServer. setUp resets the singleton
 * by reflection and installs a test user; tearDown restores the previous user. The first test
 * checks the request fields and the cached display names. The second test replaces the server with
 * one whose member answers block on a latch, and counts how many loads are in flight at once, to
 * show that a third queued group waits until one of the first two finishes.
 */
package com.bridarex.im.chat.sync;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import appserver.AppServer;

/**
 * Member cache / headers (SyncTaskManager.enqueue, called when a temp group's chat opens): the
 * group's members are asked for with /im/groupchat/groupmembers (group, type, first page, no version yet), and
 * the answer lands in GroupMemberCache, where the chat reads a parent's display name (name + relation).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskManagerTest {
    /**
     * The member endpoint both tests prime and watch.
     */
    private static final String MEMBERS = "/im/groupchat/groupmembers/v1.0";
    private LocalServer server;
    /**
     * The user present before the test, put back in tearDown.
     */
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Chats opened by earlier tests leave loads whose answers went to a finished main looper: they never release
        // their slots, so this test starts from a fresh manager, as a fresh process does.
        Field instance = SyncTaskManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The receiver is null because the field is static; the next getInstance() builds a new
        // manager.
        instance.set(null, null);
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("user-sync-93");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void aTempGroupsMembersAreFetchedAndCached() throws Exception {
        server.answer(MEMBERS, "{\"version\":\"v7\",\"hasmore\":false,\"members\":["
                + "{\"userid\":\"u-sync-1\",\"imaccountid\":\"im-sync-1\",\"username\":\"Zhang\",\"sex\":\"female\","
                + "\"usertype\":\"parent\",\"relationname\":\"Mum\"},"
                + "{\"userid\":\"u-sync-2\",\"imaccountid\":\"im-sync-2\",\"username\":\"Wang\",\"sex\":\"male\","
                + "\"usertype\":\"teacher\",\"jobname\":\"Teacher\"}]}");

        // Type 4, the temp-group type given in the description above.
        SyncTaskManager.getInstance().enqueue("tg-sync-93", 4);

        // Blocks until a request reaches the path, then returns its JSON body. grouptype is sent
        // as the string "4", the first page is 1, and version is "0" while nothing is cached.
        JSONObject asked = server.awaitBody(MEMBERS);
        assertEquals("tg-sync-93", asked.getString("groupid"));
        assertEquals("4", asked.getString("grouptype"));
        assertEquals(1, asked.getIntValue("pageno"));
        assertEquals("0", asked.getString("version"));
        // The result of this wait is not asserted; the size check below fails if the cache never
        // filled.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<GroupMember> cached = GroupMemberCache.getInstance().getMemberList("tg-sync-93", 2);
                return cached != null && cached.size() == 2;
            }
        });
        assertEquals(2, GroupMemberCache.getInstance().getMemberList("tg-sync-93", 2).size());
        // A parent's name joins username and relationname ("Zhang" + "Mum"); the teacher below
        // joins username and jobname ("Wang" + "Teacher").
        assertEquals("ZhangMum", GroupMemberCache.getInstance().getDisplayName(2, "im-sync-1", "tg-sync-93", 2));
        assertEquals("WangTeacher", GroupMemberCache.getInstance().getDisplayName(2, "im-sync-2", "tg-sync-93", 2));
    }

    @Test
    public void groupsEnqueuedTogetherLoadTwoAtATime() throws Exception {
        // Holds every member answer open for up to ten seconds, so the first loads stay in flight.
        final CountDownLatch held = new CountDownLatch(1);
        final AtomicInteger asked = new AtomicInteger();
        // The default server is closed before the counting subclass replaces it.
        server.close();
        server = new LocalServer() {
            @Override
            protected String answer(AppServer.Request request) {
                if (MEMBERS.equals(request.path)) {
                    // Counted on arrival, before blocking, so the count shows how many loads are
                    // in flight at once.
                    asked.incrementAndGet();
                    try {
                        held.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag swallowed by catching the exception.
                        Thread.currentThread().interrupt();
                    }
                }
                // After the latch opens, the request gets the canned body primed below.
                return super.answer(request);
            }
        };
        // An empty member list, because this test only counts requests.
        server.answer(MEMBERS, "{\"version\":\"v1\",\"hasmore\":false,\"members\":[]}");

        SyncTaskManager.getInstance().enqueue("tg-sync-a", 4);
        SyncTaskManager.getInstance().enqueue("tg-sync-b", 4);
        SyncTaskManager.getInstance().enqueue("tg-sync-c", 4);

        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return asked.get() >= 2;
            }
        });
        // Gives a third load half a second to start; a count still at 2 shows it is waiting for a
        // free slot.
        Thread.sleep(500);
        assertEquals(2, asked.get());
        // Releasing the held answers frees a slot, so the third group's request arrives and the
        // count reaches 3.
        held.countDown();
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return asked.get() == 3;
            }
        });
        assertEquals(3, asked.get());
    }
}
