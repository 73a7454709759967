package android.szy.windvane.module.rule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.szy.windvane.config.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * A module's rule, asked for in the background: each ask that finds no download of that module running starts
 * one, and the listener hears how it ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleRuleTest {

    private final String savedHost = GlobalConfig.h5Host;

    @After
    public void tearDown() {
        GlobalConfig.h5Host = savedHost;
    }

    @Test
    public void aModuleAskedAgainAfterAFailedDownloadIsDownloadedAgain() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        GlobalConfig.h5Host = "http://localhost:" + closed.getLocalPort();
        final List<Integer> results = new ArrayList<>();
        RuleInfoListener listener = new RuleInfoListener() {
            @Override
            public void onRuleGetResult(int errorCode, String erroDisc, String moduleName, RuleInfo info) {
                results.add(errorCode);
            }
        };
        ModuleRule rule = new ModuleRule(RuntimeEnvironment.getApplication());

        rule.getRuleInfoAync("shop", listener);
        awaitResults(results, 1);
        rule.getRuleInfoAync("shop", listener);
        awaitResults(results, 2);

        assertEquals(ModuleRule.RULE_ERROR_UNKNOW, (int) results.get(1));
    }

    private static void awaitResults(List<Integer> results, int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }
}
