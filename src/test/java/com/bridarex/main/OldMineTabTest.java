package com.bridarex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bridarex.HomeActivity2;
import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.ret.RetParentBasicsInfo;
import com.elraro.util.KBBApplication;
import com.http.request.RequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Old tabs (main.MineFragment, the old shell HomeActivity2's Mine tab): signed in with no baby
 * list loaded, the tab asks for the baby list (/group/child/2.2 code 1036), then for the baby's relations (1035),
 * and shows the signed-in parent's name from the relations. The relations are asked for the baby of the 1036
 * answer (a first load has no saved baby id).
 */
@RunWith(RobolectricTestRunner.class)
public class OldMineTabTest {

    private SchoolServer server;
    private String savedAddr;

    private static void clearBabyList() throws Exception {
        Field list = KBBApplication.class.getDeclaredField("mRetBabyList");
        list.setAccessible(true);
        list.set(KBBApplication.getInstance(), null);
        KBBApplication.getInstance().setRetBabyRelated(null);
    }

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        KBBApplication.getInstance().setSessionId("rb10b-mine-session-9");
        RetParentBasicsInfo parent = new RetParentBasicsInfo();
        parent.setUserid("rb10b-mine-parent-9");
        KBBApplication.getInstance().setRetParentBasicsInfo(parent);
        clearBabyList();
    }

    @After
    public void tearDown() throws Exception {
        clearBabyList();
        KBBApplication.getInstance().setSessionId(null);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void mineTabLoadsBabyAndRelationsAndShowsTheParent() throws Exception {
        server.answer("/group/child/2.2", 1036,
                "{\"babyinfolist\":[{\"babyid\":\"rb10b-mine-baby-9\",\"truename\":\"Rb10b Mine Baby\"}]}");
        server.answer("/group/child/2.2", 1035,
                "{\"familyinfo\":[{\"parentid\":\"rb10b-mine-parent-9\",\"parentname\":\"Rb10b Dad\"}]}");
        final HomeActivity2 activity = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.home2_tab_mine).performClick();

        server.awaitBody("/group/child/2.2", 1036);
        // the relations are asked for the baby just taken from the 1036 answer, not the saved one
        assertEquals("rb10b-mine-baby-9", server.awaitBody("/group/child/2.2", 1035).getString("childid"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) activity.findViewById(R.id.tv_nickname);
                return name != null && "Rb10b Dad".equals(name.getText().toString());
            }
        }));
    }
}
