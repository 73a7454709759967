/*
 * Drives the system-notice list and detail screens against a SchoolServer and checks the page
 * request, the rows, the detail intent, the page the detail loads and its share sheet. setUp
 * saves, then replaces, the HTTP address, the session id, the basics info that holds the notice
 * page URL and the module list, and it stores a user id. tearDown destroys the activities and puts
 * the saved values back. The test runs in this order: start the list from a host activity, wait
 * for the rows, tap one, create the detail activity from the started intent, then open the share
 * sheet.
 */
package com.bridarex.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.Function;
import com.elraro.entity.SystemNotice;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetBasicsInfo;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * System notices: SystemNoticeActivity asks the first page of notices, lists them, and a tapped
 * notice opens SystemNoticeDetailActivity, which loads the notice page (the basics' notice URL with id and user).
 * With the share modules open, its top-bar share opens the share sheet, which shows only the targets it binds.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeActivityTest {
    /**
     * Notice page base set under the affichedetai basics key; the detail URL expected below is
     * this plus the id and user query.
     */
    private static final String PAGE = "https://m.example.com/affiche/detail";

    private SchoolServer server;
    private String savedAddr;
    private Object savedSession;
    private RetBasicsInfo savedBasics;
    private RetBabyRelated savedRelated;
    private ActivityController<SystemNoticeActivity> controller;
    private ActivityController<SystemNoticeDetailActivity> detailController;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // The session is read by reflection before setSessionId overwrites it, so tearDown can
        // write the old value straight back into the private field.
        savedSession = session().get(KBBApplication.getInstance());
        KBBApplication.getInstance().setSessionId("s-notice-37");
        KBBApplication.getInstance().setbTickedOffline(false);
        savedBasics = KBBApplication.getInstance().getRetBasicsInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("affichedetai", PAGE);
        RetBasicsInfo basics = new RetBasicsInfo();
        // Only the notice-detail key is set, the one the expected detail URL is built from.
        basics.initParams(params);
        KBBApplication.getInstance().setRetBasicsInfo(basics);
        // The stored user id that must show up as userid=u-37 in the detail URL.
        new PreferenceHelper(null).put("Key_Userid", "u-37");
        savedRelated = KBBApplication.getInstance().getRetBabyRelated();
        ArrayList<Function> modules = new ArrayList<Function>();
        // These four module ids form the module list that the detail page's share action is tested
        // with.
        for (String mid : new String[] {"jz016000", "jz016001", "jz016002", "jz016003"}) {
            Function function = new Function();
            function.setMid(mid);
            modules.add(function);
        }
        RetBabyRelated related = new RetBabyRelated();
        related.setModellist(modules);
        KBBApplication.getInstance().setRetBabyRelated(related);
    }

    @After
    public void tearDown() throws Exception {
        // The detail activity was only created, so it is just destroyed; the list activity went
        // through setup, so it is paused and stopped before it is destroyed.
        if (detailController != null) {
            detailController.destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        KBBApplication.getInstance().setRetBasicsInfo(savedBasics);
        KBBApplication.getInstance().setRetBabyRelated(savedRelated);
        session().set(KBBApplication.getInstance(), savedSession);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    private static Field session() throws Exception {
        Field field = KBBApplication.class.getDeclaredField("SessionId");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void noticesAreListedAndATappedOneOpensItsPage() throws Exception {
        // Two notices on one page; the answer is registered under this path and 99801, the same
        // pair awaitBody reads the request back under.
        server.answer("/loadSystemNotices", 99801, "{\"pages\":1,\"pageIndex\":1,\"selindex\":9,\"affichelist\":["
                + "{\"id\":\"n-1\",\"title\":\"Holiday\",\"msg\":\"School closes Friday\",\"date\":\"2020-05-02 08:00:00\"},"
                + "{\"id\":\"n-2\",\"title\":\"Update\",\"msg\":\"New version out\",\"date\":\"2020-05-01 10:00:00\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is started through its own start method on a host, and the intent that call
        // fires is reused, so the title extra arrives as it does in the app.
        SystemNoticeActivity.start(host, "System notices");
        Intent open = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(SystemNoticeActivity.class, open).setup();
        final SystemNoticeActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.system_notice_list);

        // Waiting for a view holder at position 1 as well as for the count makes sure both rows
        // are laid out before rowText reads them.
        assertTrue("rows not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                        && list.findViewHolderForAdapterPosition(1) != null;
            }
        }));
        JSONObject sent = server.awaitBody("/loadSystemNotices", 99801);
        assertEquals(1, sent.getInt("pageindex"));
        assertEquals("System notices", ((TextView) activity.findViewById(R.id.topbarTv)).getText().toString());
        assertEquals("Holiday", rowText(list, 0, R.id.txt_title));
        assertEquals("New version out", rowText(list, 1, R.id.txt_msg_summary));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Holiday", ((SystemNotice) detail.getSerializableExtra(SystemNoticeDetailActivity.EXTRA_SYSTEM_NOTICE)).getTitle());
        // Expected detail URL: PAGE, then ?id=n-1 from the tapped row and &userid=u-37 from the
        // stored user id; the loaded page may add more parameters after it.
        String url = PAGE + "?id=n-1&userid=u-37";
        assertEquals(url, detail.getStringExtra("url"));

        detailController = Robolectric.buildActivity(SystemNoticeDetailActivity.class, detail).create();
        SystemNoticeDetailActivity page = detailController.get();
        // The layout's WebView is not the platform class; getView returns the platform WebView
        // inside it, whose Robolectric shadow records the last loaded URL.
        android.webkit.WebView inner = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webview)).getView();
        String loaded = shadowOf(inner).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url + "&"));

        page.findViewById(R.id.statusTv).performClick();
        // The sheet is found as the parent of the cancel button in the latest dialog, and its
        // children are walked in layout order.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).getParent();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            TextView entry = (TextView) sheet.getChildAt(i);
            // Hidden or empty entries are skipped, so only the shown targets count, and each one
            // counted must have a click listener.
            if (entry.isShown() && entry.length() > 0) {
                assertTrue(entry.getText() + " does nothing", entry.hasOnClickListeners());
                shown.add(entry.getText().toString());
            }
        }
        assertEquals("[微信, QQ, 取消, 朋友圈]", shown.toString());
    }

    /**
     * Reads a TextView inside the row at the given adapter position; the holder must be laid out,
     * which the earlier wait ensures for rows 0 and 1.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
