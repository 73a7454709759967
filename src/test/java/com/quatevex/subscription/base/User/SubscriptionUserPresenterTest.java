package com.quatevex.subscription.base.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.shopping.ui.activity.RechargeBeanActivity;
import com.quatevex.subscription.http.HostConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job subscription-ads-share A11 (account model, the subscription copy of UserPresenter/UserIML over UserNetwork), as
 * the bean recharge screen uses it after a payment: the user's beans are asked of /userBeans/sumNum and the screen
 * shows the answered count.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionUserPresenterTest {

    private HttpServer server;
    private String savedHost;
    private final Set<String> asked = ConcurrentHashMap.newKeySet();
    private ActivityController<RechargeBeanActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    asked.add(exchange.getRequestURI().getPath());
                    byte[] bytes = "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"sumNum\":\"42\"}}".getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop();
        }
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.stop(0);
    }

    @Test
    public void theUsersBeansAreAskedAndShown() throws Exception {
        controller = Robolectric.buildActivity(RechargeBeanActivity.class, new Intent().putExtra("needBean", "30")).setup();
        RechargeBeanActivity screen = controller.get();
        TextView left = (TextView) screen.findViewById(R.id.tv_leftbean);

        UserPresenter presenter = new UserPresenter(screen);
        presenter.setUserBeanView(screen);
        presenter.getUserBeanNum();
        for (int i = 0; i < 500 && !"42".equals(left.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(true, asked.contains("/userBeans/sumNum"));
        assertEquals("42", left.getText().toString());
    }
}
