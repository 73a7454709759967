/*
 * Checks the notices-and-activities screen with a local SchoolServer answering both list requests
 * and a BabyRelateInfo whose module list holds only the notice and activity modules. Both tabs
 * inflate a ListView with the same id, so the test walks the whole view tree to gather them and
 * then tells them apart by the type of their first item. The activity row tap is checked through
 * the next started intent. setUp saves the user's relate info and tearDown restores it.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.ActivityInfo;
import com.bridarex.model.BabyRelateInfo;
import com.bridarex.model.ModelInfo;
import com.bridarex.model.MsgInfo;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Notices + activities tabs: EventActivity, for a baby whose school has the notice (jz000001)
 * and activity (jz000003) modules, shows both tabs; the notice tab asks /message 1111 (msgtype 1) and the
 * activity tab /message 1112 for their first 20, each lists its answer, and a tap on an activity opens its
 * detail page with the activity's id, state and sign-up type.
 */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    private SchoolServer server;
    private BabyRelateInfo savedRelate;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // Saved so tearDown can give the shared user its modules back.
        savedRelate = SBApplication.getUserManager().getBabyRelateInfo();
        BabyRelateInfo relate = new BabyRelateInfo();
        List<ModelInfo> models = new ArrayList<>();
        models.add(model("jz000001", "Notices"));
        models.add(model("jz000003", "Activities"));
        relate.setModellist(models);
        SBApplication.getUserManager().setBabyRelateInfo(relate);
    }

    @After
    public void tearDown() {
        SBApplication.getUserManager().setBabyRelateInfo(savedRelate);
        server.close();
    }

    @Test
    public void bothTabsListTheirAnswersAndAnActivityOpensItsDetail() throws Exception {
        server.answer("/message", 1111, "{\"pages\":1,\"selindex\":3,\"msginfolist\":[{\"msgid\":3101,"
                + "\"msgtitle\":\"Closed Friday\",\"msgtext\":\"Holiday\",\"createtime\":\"2026-05-04 09:00:00\","
                + "\"msgpics\":\"\",\"status\":0}]}");
        // msgstate 1 and signuptype 2 are the values the detail intent must carry as status and
        // signuptype.
        server.answer("/message", 1112, "{\"pages\":1,\"selindex\":4,\"msginfolist\":[{\"msgid\":3202,"
                + "\"msgtitle\":\"Sports day\",\"msgtext\":\"Bring shoes\",\"createtime\":\"2026-05-04 09:00:00\","
                + "\"starttime\":\"2026-05-10 09:00:00\",\"endtime\":\"2026-05-10 12:00:00\",\"msgpics\":\"\","
                + "\"msgstate\":1,\"status\":0,\"signuptype\":2,\"linkman\":\"Ms Li\",\"linkphone\":\"5550100\"}]}");
        final EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();

        // Both requests are awaited before the lists are polled, so each tab has begun its load.
        assertEquals(1, server.awaitBody("/message", 1111).getInt("msgtype"));
        assertEquals(20, server.awaitBody("/message", 1112).getInt("number"));
        final List<ListView> lists = new ArrayList<>();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // collect appends, so the list is emptied on every poll to keep the same views
                // from being counted twice.
                lists.clear();
                collect(activity.getWindow().getDecorView(), lists);
                // Both lists must exist and hold a row; which one comes first depends on tree
                // order.
                return lists.size() == 2 && filled(lists.get(0)) && filled(lists.get(1));
            }
        }));
        // The notice list is the one whose first item is a MsgInfo, and the other is then the
        // activity list.
        ListView notices = lists.get(0).getAdapter().getItem(0) instanceof MsgInfo ? lists.get(0) : lists.get(1);
        ListView events = notices == lists.get(0) ? lists.get(1) : lists.get(0);
        assertEquals("Closed Friday", ((MsgInfo) notices.getAdapter().getItem(0)).getMsgtitle());
        assertEquals("Sports day", ((ActivityInfo) events.getAdapter().getItem(0)).getMsgtitle());

        events.performItemClick(null, 0, 0);
        // getNextStartedActivity returns null if nothing was started, which the next assertion
        // catches.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        // msgid 3202 travels as the extra and inside the url as msgId=3202.
        assertEquals(3202, next.getIntExtra("msgid", 0));
        assertEquals(1, next.getIntExtra("status", 0));
        assertEquals(2, next.getIntExtra("signuptype", 0));
        assertTrue(next.getStringExtra("url").contains("msgId=3202"));
    }

    /**
     * Builds a module entry with only its id and name set.
     */
    private static ModelInfo model(String mid, String name) {
        ModelInfo model = new ModelInfo();
        model.setMid(mid);
        model.setMname(name);
        return model;
    }

    /**
     * True once the adapter exists and holds at least one row.
     */
    private static boolean filled(ListView list) {
        return list.getAdapter() != null && list.getAdapter().getCount() >= 1;
    }

    /**
     * Depth-first walk that adds each ListView with id lv_listview_news in tree order; views of
     * other types or ids are passed over, and views that are not groups end the descent.
     */
    private static void collect(View view, List<ListView> out) {
        if (view instanceof ListView && view.getId() == R.id.lv_listview_news) {
            out.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
