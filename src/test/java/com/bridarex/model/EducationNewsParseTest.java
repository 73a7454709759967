/*
 * Checks that an education-news list fetched through FunModelPresenter reaches the view with each
 * row field filled from its own server key. A canned JSON page is registered on LocalServer, a
 * ControlConterActivity is built under Robolectric and handed to the presenter, and each
 * onGetEducationNews callback is collected into a list. LocalServer.waitFor runs the main looper
 * until a callback has been collected, and only then is the first row read.
 */
package com.bridarex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parent.LocalServer;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;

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
 * Rule under the education-news list (school EducationNewsActivity through FunModelPresenter, /education 12701):
 * the answer's announceid/announcetitle/publishtime/announceimg/educationname keys reach the rows (the app's
 * fastjson parser read only "summary" before), so each row has its title and its detail link its announceid.
 */
@RunWith(RobolectricTestRunner.class)
public class EducationNewsParseTest {

    private LocalServer server;
    /**
     * Filled by the view callback as the looper runs; it is read only after waitFor has seen it
     * non-empty.
     */
    private final List<EducationNewsList> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void newsRowsCarryTheServerKeys() throws Exception {
        // The path starts with /ZTHServer because LocalServer points the app's server URL at its
        // base plus /ZTHServer. The row also carries a summary key, so the assertions show that
        // each field comes from its own key and not from summary.
        server.answer("/ZTHServer/education", "{\"pages\":1,\"announcelist\":[{\"announceid\":4417,"
                + "\"announcetitle\":\"Flu season notice\",\"publishtime\":1765780000000,"
                + "\"announceimg\":\"http://img.example.invalid/a.png\",\"summary\":\"Wash hands\","
                + "\"educationname\":\"District office\"}]}");
        FunModelPresenter presenter = new FunModelPresenter(Robolectric.buildActivity(ControlConterActivity.class).setup().get());
        presenter.setEducationNewsView(new FunModelContract.EducationNewsView() {
            @Override
            public void onGetEducationNews(String code, String msg, EducationNewsList list) {
                answers.add(list);
            }

            @Override
            public void onGetEducationNewsDetail(String code, String msg, EducationNews news) {
            }
        });
        presenter.getEducationNewsList("school-news-1", 0, 1);

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answers.isEmpty();
            }
        }));
        EducationNews news = answers.get(0).getAnnouncelist().get(0);
        assertEquals(4417, news.getId());
        assertEquals("Flu season notice", news.getTitle());
        assertEquals(1765780000000L, news.getDate());
        assertEquals("http://img.example.invalid/a.png", news.getImageurl());
        assertEquals("District office", news.getEducationName());
        // The detail link is built on the base passed in, so only its announceid=4417 query part
        // is checked, not the whole URL.
        assertTrue(news.getUrl("http://h5.example.invalid/news").contains("announceid=4417"));
    }
}
