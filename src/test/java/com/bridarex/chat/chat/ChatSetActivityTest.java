package com.bridarex.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.classgroup.db.ClassGroupDao;
import com.bridarex.chat.util.classgroup.db.ClassGroupDatabase;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.parent.LocalServer;
import com.elraro.util.PreferenceHelper;
import com.quatevex.ui.uibase.manager.AppActivityManager;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Old chat.chat.ChatSetActivity (class-group settings; its only starter, im.chat.ChatPresenter
 * .toChatInfo, is left out, so it is opened with the extras that passes: flag 3, the group relation, the target
 * id): its leave button
 * is shown for a class group; leaving asks for confirmation, sends /im/classgroup 10527 with the group and class,
 * and the accepted leave closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSetActivityTest {
    private static final String EXIT = "/im/classgroup/10527/v1.0";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        // the leave closes the screen through the app's activity stack (AppActivityManager), whose lifecycle
        // callbacks UIBaseConfig registers on the first test's application only: track this test's application
        resetStatic(UIBaseConfig.class, "application");
        resetStatic(AppActivityManager.class, "instance");
        UIBaseConfig.init(RuntimeEnvironment.getApplication());
        server = new LocalServer();
        // the screen's presenter asks the "can add family" state for the current baby's stored class group
        com.bridarex.model.BabyInfo baby = new com.bridarex.model.BabyInfo();
        baby.setBabyuid("b-set-1");
        baby.setStudentid("s-set-1");
        SBApplication.getUserManager().setBabyInfo(baby);
        ArrayList<ClassGroup> groups = new ArrayList<>();
        ClassGroup group = new ClassGroup().setStudentId("s-set-1");
        group.setClassId("c-set-1");
        group.setGroupId("cg-set-1");
        groups.add(group);
        new ClassGroupDao().replaceAll(groups);
    }

    @After
    public void tearDown() {
        ClassGroupDatabase.getInstance().clearAll();
        SBApplication.getUserManager().delBabyInfo();
        server.close();
    }

    @Test
    public void leavingTheClassGroupIsConfirmedSentAndClosesTheScreen() throws Exception {
        GroupRelation relation = new GroupRelation();
        relation.setCurrentgroupid("cg-set-1");
        relation.setClassid("c-set-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSetActivity.class)
                .putExtra("flag", 3).putExtra("arg1", relation).putExtra("targetId", "cg-set-1");
        final ChatSetActivity activity = Robolectric.buildActivity(ChatSetActivity.class, intent).setup().get();

        View leave = activity.findViewById(R.id.btn_cash);
        assertEquals(View.VISIBLE, leave.getVisibility());
        leave.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_ok).performClick();

        JSONObject body = server.awaitBody(EXIT);
        assertEquals("cg-set-1", body.getString("groupid"));
        assertEquals("c-set-1", body.getString("classid"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }

    private static void resetStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
