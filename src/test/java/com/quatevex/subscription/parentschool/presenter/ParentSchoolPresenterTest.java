/*
 * Checks the message list path of ParentSchoolPresenter against a local AppServer. A minimal
 * XActivity hosts the presenter, and a fake list view keeps the code, page and list it is given.
 * The test asks for page 2 and pumps the main looper until the view is called. It then compares
 * the page the server received with the page the view was told, and reads the first parsed
 * message.
 */
package com.quatevex.subscription.parentschool.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calvorix.base.XActivity;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.parentschool.model.ParentSchoolItemEntityList;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * Parent-school messages: the message list asks
 * /familySchool/getUserMessage for the page, and the messages come back to the list view with the page
 * they answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentSchoolPresenterTest {
    /**
     * Shared by the stub and the request lookup so both name the same endpoint.
     */
    private static final String PATH = "/familySchool/getUserMessage";

    private AppServer server;

    public static class Screen extends XActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected String getCloseWarning() {
            return "";
        }

        @Override
        protected int getFragmentContainerId() {
            return 0;
        }
    }

    /**
     * Stores the flag argument as page; the test expects it to equal the page number asked for, 2.
     */
    private static class ListView implements ParentSchoolContract.IParentSchoolMessageView {
        String code;
        int page;
        ParentSchoolItemEntityList list;

        @Override
        public void onParentSchoolMessageList(String code, String message, int flag, ParentSchoolItemEntityList entityList) {
            this.code = code;
            this.page = flag;
            this.list = entityList;
        }
    }

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        server = new AppServer().start();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void messagePageIsAskedForAndShown() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ParentSchoolPresenter presenter = new ParentSchoolPresenter(screen);
        ListView view = new ListView();
        presenter.setParentSchoolView(view);
        // The stub only has to exist before getParentSchoolMessageList sends the request, so
        // setting it after the presenter is built is enough.
        server.answer(PATH, "{\"list\":[{\"uid\":\"u-3\",\"nick\":\"Ms. Li\",\"title\":\"Sleep tips\"}]}");

        presenter.getParentSchoolMessageList(2);
        // Stops as soon as code is set, after at most 1000 rounds of 10 ms; each round idles the
        // main looper so a posted callback can run.
        for (int i = 0; i < 1000 && view.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        JSONObject sent = server.last(PATH).json();
        JSONObject query = sent.getJSONObject("query");
        // The page is sent as the string 2, either inside query or at the top level of the body;
        // the int 2 passed in must also come back unchanged as the view's page.
        assertEquals("2", query != null ? query.getString("page") : sent.getString("page"));
        assertEquals("10000", view.code);
        assertEquals(2, view.page);
        assertNotNull(view.list);
        assertEquals("Sleep tips", view.list.getList().get(0).getTitle());
        assertEquals("Ms. Li", view.list.getList().get(0).getNick());
    }
}
