/*
 * Drives UserPresenter's name and nickname changes through a local server and records each result
 * code the edit view receives. setUp seeds the shared UserManager with a logged-in user and one
 * family member that shares the user's id, so a test can read back whether a success or a refusal
 * changed the cached names. tearDown clears both caches. Each test stubs /ZTHServer/group/2.2,
 * calls the presenter and waits until the view has heard a code. It then compares the cache with
 * the old or the new values.
 */
package com.bridarex.base.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.bridarex.model.Task.ModifyUserNickTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * User/baby/family requests (base.User.UserPresenter + UserIML over UserNetwork): changing the
 * parent's real name sends /group/2.2 code 1051 with truename; on success the edit view hears 10000 and the cached
 * family member and the user's nickname carry the new name; a refused change leaves the cache as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPresenterTest {

    private LocalServer server;
    /**
     * Result codes in arrival order. awaitAnswer waits until this list is non-empty, and the tests
     * read index 0. JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<String> codes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        UserInfo user = new UserInfo();
        user.setUserid("up-test-parent-7");
        user.setNickname("old name");
        user.setLogin(true);
        UserManager.getInstance().setUserInfo(user);
        // The parentid equals the user id, so findFamilyInfo in cachedName finds this entry.
        // parentname and nickname start with different old values, so a change to either one
        // shows.
        FamilyInfo member = new FamilyInfo();
        member.setParentid("up-test-parent-7");
        member.setParentname("old name");
        member.setNickname("old nick");
        BabyRelateInfo related = new BabyRelateInfo();
        related.getFamilyinfo().add(member);
        UserManager.getInstance().setBabyRelateInfo(related);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearUserInfo();
        UserManager.getInstance().clearRelateBabyInfo();
        server.close();
    }

    private UserPresenter presenterWithEditView() {
        // No main view is passed; only the edit view set below hears answers.
        UserPresenter presenter = new UserPresenter(null);
        presenter.setEditFamilyInfoView(new UserContract.EditFamilyInfoView() {
            @Override
            public void onModifyUserName(String code, String msg, ModifyUserNameTask task) {
                codes.add(code);
            }

            @Override
            public void onModifyUserNick(String code, String msg, ModifyUserNickTask task) {
                codes.add(code);
            }

            @Override
            public void onModifyUserIdentity(String code, String msg, ModifyUserIdentityTask task) {
            }

            @Override
            public void onModifyUserAvatar(String code, String msg, ModifyUserAvatarTask task) {
            }

            @Override
            public void onModifyUserBirthday(String code, String msg, String birthday, ModifyUserBirthdayTask task) {
            }

            @Override
            public void onModifyUserCardNo(String code, String msg, TaskInfo taskInfo) {
            }
        });
        return presenter;
    }

    private String cachedName() {
        return UserManager.getInstance().getBabyRelateInfo().findFamilyInfo("up-test-parent-7").getParentname();
    }

    private void awaitAnswer() throws Exception {
        // waitFor polls the condition, and the assertTrue fails the test if the condition never
        // turns true.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !codes.isEmpty();
            }
        }));
    }

    @Test
    public void renameIsSentAndStoredInTheFamily() throws Exception {
        // Only the body is given here, whereas the refusal tests put a whole reply with a
        // returncode into answers. This test expects the view to hear 10000.
        server.answer("/ZTHServer/group/2.2", "{\"truename\":\"Lin Wei\"}");
        presenterWithEditView().modifyUserName("Lin Wei");

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey("/ZTHServer/group/2.2");
            }
        }));
        // Once URL-decoded, the form reads reqcode=1051&...&body={json}, so the code and the JSON
        // can be checked as plain text.
        String form = URLDecoder.decode(server.bodies.get("/ZTHServer/group/2.2"), "utf-8");
        assertTrue(form, form.startsWith("reqcode=1051&"));
        // indexOf finds the start of "&body=", and +6 skips those six characters, leaving only the
        // JSON object for fastjson to parse.
        JSONObject body = JSONObject.parseObject(form.substring(form.indexOf("&body=") + 6));
        assertEquals("Lin Wei", body.getString("truename"));

        awaitAnswer();
        assertEquals("10000", codes.get(0));
        // On success the new name lands in two places: the cached family member's parentname and
        // the user's nickname.
        assertEquals("Lin Wei", cachedName());
        assertEquals("Lin Wei", UserManager.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void refusedRenameKeepsTheCachedName() throws Exception {
        // returncode is a JSON number here, yet the view hears it as the string "10103".
        server.answers.put("/ZTHServer/group/2.2", "{\"returncode\":10103,\"message\":\"name not allowed\",\"body\":{}}");
        presenterWithEditView().modifyUserName("Lin Wei");

        awaitAnswer();
        assertEquals("10103", codes.get(0));
        assertEquals("old name", cachedName());
        assertEquals("old name", UserManager.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void refusedNicknameChangeKeepsTheCachedNickname() throws Exception {
        server.answers.put("/ZTHServer/group/2.2", "{\"returncode\":10103,\"message\":\"nickname not allowed\",\"body\":{}}");
        presenterWithEditView().modifyUserNick("Little Bear");

        awaitAnswer();
        assertEquals("10103", codes.get(0));
        // The nickname refusal is checked only on the family entry's nickname, which started as
        // "old nick".
        assertEquals("old nick", UserManager.getInstance().getBabyRelateInfo().findFamilyInfo("up-test-parent-7").getNickname());
    }
}
