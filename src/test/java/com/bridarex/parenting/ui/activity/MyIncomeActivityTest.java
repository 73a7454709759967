/*
 * Opens the income page against a local server and waits until the total income shows. It then
 * checks the other fields against the one /user/myQaIncome answer: the day's answer count, the
 * formatted balance, the visible question-count row for an expert, and the bound status. The core
 * host is redirected for the test and restored afterwards.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * My Q&A income: MyIncomeActivity asks /user/myQaIncome when shown and fills in the day's answer count,
 * total income, balance and WeChat binding; an expert also sees the daily question-count row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    private LocalServer server;
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void showsIncomeAndBinding() throws Exception {
        server.answer("/user/myQaIncome", "{\"nickname\":\"Lin\",\"todayQaNumber\":\"4\",\"totalIncome\":\"12.50\","
                + "\"balance\":\"3.20\",\"isExpert\":\"1\",\"isBinding\":\"1\"}");
        final MyIncomeActivity activity = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // Looked up once before the wait. The same view is filled when the income answer arrives.
        final TextView total = (TextView) activity.findViewById(R.id.view_total_income_num);

        assertTrue("income not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // totalIncome is shown exactly as sent, so 12.50 keeps its trailing zero.
                return "12.50".equals(total.getText().toString());
            }
        }));
        // Only the presence of a request on that path is checked, not its body.
        assertTrue(server.bodies.containsKey("/user/myQaIncome"));
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_qa_num)).getText().toString());
        // The balance is shown through price_format, so the expected text is built with the same
        // format string and 3.20.
        assertEquals(activity.getString(R.string.price_format, "3.20"), ((TextView) activity.findViewById(R.id.tv_amount_num)).getText().toString());
        // isExpert 1 in the answer makes the daily question-count row visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rrl_qa_num).getVisibility());
        // isBinding 1 must show the bound_status_ready text.
        assertEquals(activity.getString(R.string.bound_status_ready), ((TextView) activity.findViewById(R.id.view_bind_status)).getText().toString());
    }
}
