package com.bridarex.baby.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.Push.TransferActivity;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.model.SystemConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SameThreadRequests;
import com.calvorix.message.MessageCenter;
import com.calvorix.util.Remember;
import com.calvorix.view.tab.widget.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Apply to join family group: in the old shell (base.ui.MainActivity) on the home tab, the shell's guide
 * step 6024 posts "set_join_remove_show"; school HomeFragmentNew asks /family/baby 10805 and shows
 * ApplyFamilyGroupDialog with the parents answered; the user ticks one, taps remove and confirms, and their id
 * leaves in /family/baby 10806 (parentids).
 * The user is signed in, so the shell runs no login chain; the app's requests run on the thread that sends them
 * (SameThreadRequests), so the shell's start-up version check (/app 1008, which sets every host anew) has answered
 * before the test points the server host back here.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFamilyGroupDialogTest {

    private ActivityController<MainActivity> controller;
    private LocalServer server;
    private String savedCoreUrl;
    private SystemConfig savedConfig;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // before the hosts point here: answers to an earlier test's requests land first
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
        Remember.putBoolean("is_first_install_app", false);
        savedConfig = AppContext.getInstance().getAppConfig();
        SystemConfig config = new SystemConfig();
        config.setDefaulthomemodule("jz00001");
        AppContext.getInstance().saveSystemConfig(config);
        UserInfo user = new UserInfo();
        user.setUserid("u-h4");
        user.setLogin(true);
        AppContext.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // the home tab's receivers (such as set_join_remove_show) stay registered under the fragment
            for (android.support.v4.app.Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                MessageCenter.unregister(fragment.toString());
            }
            controller.pause().stop().destroy();
            com.bridarex.msg.MsgManager.getInstance().setTabView(null);
            MessageCenter.unregister(controller.get().toString());
            com.quatevex.subscription.utils.ParentSchoolUtils.getInstance().setParamApply(null);
            com.quatevex.subscription.utils.ParentSchoolUtils.getInstance().setPage(null);
            com.quatevex.subscription.utils.ParentSchoolUtils.tokenRequested = false;
        }
        TransferActivity.mMainActivity = null;
        SameThreadRequests.restore();
        SBApplication.getUserManager().delUserInfo();
        SBApplication.getUserManager().delBabyInfoList();
        SBApplication.getUserManager().delBabyInfo();
        UserManager.getInstance().clearCurrentBaby();
        UserManager.getInstance().clearBabyInfoList();
        UserManager.getInstance().clearRelateBabyInfo();
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        AppContext.getInstance().saveSystemConfig(savedConfig);
        Remember.putBoolean("is_first_install_app", true);
        server.close();
    }

    @Test
    public void theJoinRequestsAreListedAndATickedParentIsRemoved() throws Exception {
        server.answer("/family/baby/10805/v1.0", "{\"content\":\"Asked to join\",\"parentlist\":["
                + "{\"parentid\":\"p-1\",\"callname\":\"Grandpa\",\"telephone\":\"13800000001\"}]}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible();
        MainActivity shell = controller.get();
        CommonTabLayout tabs = shell.findViewById(R.id.tablayout_bottom);
        tabs.getTabView(2).performClick();
        shadowOf(shell.getMainLooper()).idle();

        // the shell's start-up sets the server host anew from its stored config; point it back here
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        MessageCenter.postEvent("set_join_remove_show"); // what the shell's guide step 6024 posts
        shadowOf(shell.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no join dialog", dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_remove) != null);
        assertEquals("Asked to join", ((TextView) dialog.findViewById(R.id.tv_come_time)).getText().toString());
        ListView list = dialog.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Grandpa(13800000001)", ((TextView) row.findViewById(R.id.tv_family_name)).getText().toString());

        ((CheckBox) row.findViewById(R.id.rb_check)).setChecked(true);
        dialog.findViewById(R.id.btn_remove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("你确定将Grandpa移除家庭组？", ((TextView) confirm.findViewById(R.id.tv_tips)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        String sent = server.awaitBody("/family/baby/10806/v1.0").toJSONString();
        assertTrue(sent, sent.contains("\"parentids\":\"p-1\""));
    }
}
