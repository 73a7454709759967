/*
 * Points the static GlobalConfig.h5Host at a port where nothing listens, so every rule download
 * fails. It then asks ModuleRule for the same module twice and checks that the second ask yields
 * its own result. tearDown restores the saved host.
 */
package android.szy.windvane.module.rule;

import static org.junit.Assert.assertEquals;

import android.szy.windvane.config.GlobalConfig;

import com.bridarex.school.SchoolServer;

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
        // Binding port 0 picks a free port; closing it at once leaves the port unused, so
        // connections to it are refused.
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

        // The second ask reports RULE_ERROR_UNKNOW instead of being dropped as a duplicate of the
        // failed first download.
        assertEquals(ModuleRule.RULE_ERROR_UNKNOW, (int) results.get(1));
    }

    /**
     * Waits until the listener has reported count results, then asserts that no extra result
     * arrived.
     */
    private static void awaitResults(final List<Integer> results, final int count) throws Exception {
        SchoolServer.waitFor(() -> results.size() >= count);
        assertEquals(count, results.size());
    }
}
