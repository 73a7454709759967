package com.bridarex.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.parent.LocalServer;
import com.bridarex.base.params.AppParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Common model requests, the H5 addresses (common.model.H5UrlModel): /appOpenServer/proxy/config/
 * v1.0 is asked for the app's H5 pages, and the points-mall and family-invite addresses it names are kept for the
 * screens that open them; a later answer with a blank address keeps the one kept before.
 */
@RunWith(RobolectricTestRunner.class)
public class H5UrlModelTest {
    private static final String PATH = "/appOpenServer/proxy/config/v1.0";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String stored(String key) {
        return AppParams.getInstance().getParamsCache().getSpParam(key, String.class, "");
    }

    private void load(String mall, final String invite) throws Exception {
        server.answer(PATH, "{\"parent\":{\"urls\":{\"scoreMall\":{\"url\":\"" + mall + "\"},"
                + "\"familyInvite\":{\"url\":\"" + invite + "\"}}}}");
        new H5UrlModel().loadH5AppUrls();
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invite.equals(stored("h5_url_family_Invite_url"));
            }
        }));
    }

    @Test
    public void theNamedAddressesAreKeptAndABlankOneKeepsTheLast() throws Exception {
        load("https://mall.example.com/hy11-a", "https://m.example.com/hy11-invite");
        assertTrue(server.bodies.containsKey(PATH));
        assertEquals("https://mall.example.com/hy11-a", stored("h5_url_integral_shop"));

        load("", "https://m.example.com/hy11-invite-2");
        assertEquals("https://mall.example.com/hy11-a", stored("h5_url_integral_shop"));
    }
}
