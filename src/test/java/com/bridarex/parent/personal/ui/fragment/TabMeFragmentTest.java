package com.bridarex.parent.personal.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.personal.ui.activity.SettingActivity;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The Me tab: opened from the main screen's bottom bar, the tab asks /score/info/myPage/v2.0 for
 * the signed-in parent's points page; for a parent with a baby the module grid shows the answered shop entry, the
 * invite line shows under the gift, and the settings entry opens the settings screen. The school's wallet module
 * (jz029000) shows the wallet entry under its name; without the coupon module (jz027000) the coupon entry is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMeFragmentTest {

    private static final String BABIES = "{\"babyinfolist\":[{\"babyuid\":\"pb9-baby\",\"studentid\":\"pb9-st\",\"nickname\":\"Ann\"}],"
            + "\"modellist\":[{\"mid\":\"jz020001\"},{\"mid\":\"jz019000\"},{\"mid\":\"jz029000\",\"mname\":\"Family wallet\"}]}";
    private ActivityController<MainActivity> controller;

    private LocalServer server;
    private UserInfo savedUser;
    private BabyInfo savedBaby;
    private BabyInfoList savedBabies;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        LoginSession.saveUserInfo("u-me-09", "13500135009", "s", "a", "r", 60);
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedBabies = UserManager.getInstance().getBabyInfoList();
        // a parent with one baby whose school has the points task and shop modules (the start-up login chain asks
        // for the same list again)
        server.answer("/family/baby/list/1343/v4.0", BABIES);
        BabyInfoList list = JSON.parseObject(BABIES, BabyInfoList.class);
        UserManager.getInstance().setBabyInfoList(list);
        UserManager.getInstance().setCurrentBaby(list.getBabyinfolist().get(0));
    }

    @After
    public void tearDown() throws Exception {
        // closes the main screen, which also stops its start-up login chain (onDestroy): else both go on into the
        // next test (the chain storing this test's babies and user, the screen its listeners)
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().setBabyInfoList(savedBabies);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void pointsPageIsAskedForAndShown() throws Exception {
        server.answer("/score/info/myPage/v2.0", "{\"scoreMall\":{\"name\":\"Points shop\",\"operationTitle\":\"New goods\"},"
                + "\"invite\":{\"operationTitle\":\"Invite grandma\"}}");
        final View tab = openMeTab();
        MainActivity activity = controller.get();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.queries.containsKey("/score/info/myPage/v2.0");
            }
        }));
        Uri sent = Uri.parse("http://x/?" + server.queries.get("/score/info/myPage/v2.0"));
        assertEquals("parent", sent.getQueryParameter("appType"));
        assertEquals("u-me-09", sent.getQueryParameter("userId"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Invite grandma".equals(((TextView) tab.findViewById(R.id.tv_gift)).getText().toString());
            }
        }));

        final RecyclerView grid = (RecyclerView) tab.findViewById(R.id.recycler_view_modules);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(grid, "Points shop");
            }
        }));

        tab.findViewById(R.id.iv_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void walletEntryIsShownAndOpensTheWallet() throws Exception {
        server.answer("/wallet/isSetPassword/v1.0", "{\"result\":true}");
        View tab = openMeTab();
        final MainActivity activity = controller.get();

        // the entry shows its word (the module's name), with its whole height on the screen
        TextView wallet = (TextView) tab.findViewById(R.id.tv_wallet);
        assertEquals("Family wallet", wallet.getText().toString());
        Rect shown = new Rect();
        assertTrue(wallet.isShown() && wallet.getGlobalVisibleRect(shown));
        assertTrue(wallet.getHeight() > 0);
        assertEquals(wallet.getHeight(), shown.height());
        // and once: the old Me screen's entries in the tab's content layout (a dead second 我的钱包 among them) stay hidden
        assertEquals(1, shownCount(tab, wallet.getText().toString()));

        tab.findViewById(R.id.rrl_wallet).performClick();
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && MyWalletActivity.class.getName().equals(next.getComponent().getClassName());
            }
        }));
    }

    @Test
    public void couponEntryIsHiddenWithoutItsModule() {
        View tab = openMeTab();

        // no coupon module (jz027000) among the school's: the entry, whose tap reads that module, is not on the screen
        assertFalse(tab.findViewById(R.id.rrl_coupon).isShown());
        assertEquals(0, shownCount(tab, controller.get().getString(R.string.my_coupon)));
    }

    /** Opens the main screen (its start-up requests answered here) and its Me tab; gives the tab's view. */
    private View openMeTab() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        // the start-up login chain may also have stored its own answer's user meanwhile
        LoginSession.saveUserInfo("u-me-09", "13500135009", "s", "a", "r", 60);
        // and its babies (none when one of its steps failed, as one sent before the hosts were pointed back here may):
        // the tab's module grid is built from the stored list when the tab opens
        UserManager.getInstance().setBabyInfoList(JSON.parseObject(BABIES, BabyInfoList.class));
        UserManager.getInstance().setCurrentBaby(UserManager.getInstance().getBabyInfoList().getBabyinfolist().get(0));
        activity.findViewById(R.id.tab_layout_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return meTab(activity).getView();
    }

    private static TabMeFragment meTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabMeFragment) {
                return (TabMeFragment) fragment;
            }
        }
        throw new AssertionError("no Me tab");
    }

    private static int shownCount(View view, String text) {
        int count = view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shownCount(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
