package com.bridarex.pay.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Bill pay-type page (PayBillTypeActivity; nothing in the app starts it, so it is
 * opened directly): opening it asks the real PayModelImpl for the pay types, AccountBillDetailService.getPayTypes
 * v2 with no fields (its answer's handler is an empty TODO in the first commit: nothing is shown or kept).
 */
@RunWith(RobolectricTestRunner.class)
public class PayBillTypeActivityTest {
    private static final String TYPES = "com.quatevex.parent.client.service.AccountBillDetailService.getPayTypes";

    private MtopServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
    }

    @After
    public void tearDown() {
        gateway.close();
    }

    @Test
    public void openingSendsThePayTypesRequest() throws Exception {
        gateway.answer(TYPES, "v2", "{\"result\":[{\"payType\":1,\"name\":\"Alipay\"}]}");
        Robolectric.buildActivity(PayBillTypeActivity.class).setup().get();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gateway.sent.containsKey(MtopServer.path(TYPES, "v2"));
            }
        }));
        assertEquals(0, JSONObject.parseObject(gateway.sent.get(MtopServer.path(TYPES, "v2"))).size());
    }
}
