/*
 * Takes the HttpDnsManager singleton through the closed, open, failed-request and closed-again
 * states, and checks resolveUrl on a localhost URL at each step. An unchanged result is the same
 * URL with an empty host. Open mode may not resolve at once, so resolveWhenReady polls. tearDown
 * sets the mode back to closed, so the singleton does not stay open for other tests.
 */
package com.quatevex.common.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;

/**
 * While HTTP-DNS is open, a host with a resolved address is requested by that address with the
 * host name in the Host header; a failed request drops the address, and a closed mode rewrites
 * nothing.
 */
public class HttpDnsManagerTest {

    private static final String URL = "http://localhost:8080/user/init?x=1";

    @After
    public void tearDown() {
        HttpDnsManager.getInstance().setOpenDnsMode(HttpDnsManager.MODE_CLOSED);
    }

    private static void assertUnchanged(HttpDnsManager manager, String url) {
        HttpDnsManager.ResolvedUrl same = manager.resolveUrl(url);
        assertEquals(url, same.getUrl());
        assertEquals("", same.getHost());
    }

    private static HttpDnsManager.ResolvedUrl resolveWhenReady(HttpDnsManager manager) throws InterruptedException {
        HttpDnsManager.ResolvedUrl resolved = manager.resolveUrl(URL);
        // Tries up to 200 times at 10 ms each, about 2 s. It stops at the first result with a
        // non-empty host; otherwise it returns the last result.
        for (int i = 0; i < 200 && "".equals(resolved.getHost()); i++) {
            Thread.sleep(10);
            resolved = manager.resolveUrl(URL);
        }
        return resolved;
    }

    @Test
    public void openModeRewritesHostUntilARequestFails() throws Exception {
        HttpDnsManager manager = HttpDnsManager.getInstance();
        assertUnchanged(manager, URL);

        manager.setOpenDnsMode(HttpDnsManager.MODE_OPEN);
        HttpDnsManager.ResolvedUrl resolved = resolveWhenReady(manager);

        assertNotNull(resolved);
        assertEquals("http://127.0.0.1:8080/user/init?x=1", resolved.getUrl());
        assertEquals("localhost", resolved.getHost());
        // A URL that already names the address is left as it is.
        assertUnchanged(manager, "http://127.0.0.1:8080/user/init");

        // Reporting a failure on the rewritten URL drops the resolved address, so the original URL
        // is no longer rewritten.
        manager.onRequestFailed(resolved.getUrl());
        assertUnchanged(manager, URL);

        manager.setOpenDnsMode(HttpDnsManager.MODE_CLOSED);
        // Waits 50 ms after closing the mode before the final check.
        Thread.sleep(50);
        assertUnchanged(manager, URL);
    }
}
