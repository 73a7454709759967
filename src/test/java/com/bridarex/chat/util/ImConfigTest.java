package com.bridarex.chat.util;

import static org.junit.Assert.assertEquals;

import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * IM config (ImConfig.fetchClassGroupConfig, called at start-up by the main screen): the class
 * group config (/im/classgroup 10525) sets how often the class groups are re-read (seconds, kept in ms) and the
 * "group closed" tip; an answer without them puts both back to their defaults (300 s, the built-in tip).
 */
@RunWith(RobolectricTestRunner.class)
public class ImConfigTest {
    private static final String CONFIG = "/im/classgroup/10525/v1.0";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void classGroupConfigSetsThePeriodAndTipAndAnEmptyOneResetsThem() throws Exception {
        final ImConfig config = ImConfig.getInstance();
        final String defaultTip = "班级群已被学校关闭使用";

        server.answer(CONFIG, "{\"refreshclassgrouptimer\":120,\"classgroupclosetip\":\"Closed by the school\"}");
        config.fetchClassGroupConfig();
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return config.getImPeriod() == 120000L;
            }
        });
        assertEquals(120000L, config.getImPeriod());
        assertEquals("Closed by the school", config.getGroupCloseTip());

        server.bodies.remove(CONFIG);
        server.answer(CONFIG, "{\"filesize\":0}");
        config.fetchClassGroupConfig();
        server.awaitBody(CONFIG);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return config.getImPeriod() == 300000L;
            }
        });
        assertEquals(300000L, config.getImPeriod());
        assertEquals(defaultTip, config.getGroupCloseTip());
    }
}
