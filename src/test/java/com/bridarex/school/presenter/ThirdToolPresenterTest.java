/*
 * Each test answers /customer/info 12400, calls getServerToken on a presenter built with null, and
 * waits until the callback writes to result. Success is written as "token <id>" and failure as
 * "error <code> <message>". JUnit creates a new instance for each test method, so result starts
 * empty every time and a fresh server is started and closed around each test.
 */
package com.bridarex.school.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.model.third.ServerIMToken;
import com.bridarex.school.SchoolServer;
import com.elraro.zthome.libopenim.util.MainThreadCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Customer service and IM tokens: ThirdToolPresenter.getServerToken asks /customer/info 12400
 * for the user's customer-service token and hands it to the caller's callback; a refusal reaches the callback's
 * onError with the server's code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdToolPresenterTest {

    private SchoolServer server;
    private final StringBuilder result = new StringBuilder();

    /**
     * Both methods append, so comparing the whole string also shows that only one of them ran, and
     * ran once.
     */
    private final MainThreadCallback<ServerIMToken> callback = new MainThreadCallback<ServerIMToken>() {
        @Override
        public void onSuccess(ServerIMToken token) {
            result.append("token ").append(token.getTokenid());
        }

        @Override
        public void onError(int code, String message) {
            result.append("error ").append(code).append(' ').append(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theTokenOfTheUserIsFetchedAndHandedOn() throws Exception {
        server.answer("/customer/info", 12400, "{\"tokenid\":\"tok-69\"}");
        new ThirdToolPresenter(null).getServerToken("user-69", callback);

        // awaitBody waits for the request and parses the form's body field as JSON; username must
        // be the name passed to getServerToken.
        assertEquals("user-69", server.awaitBody("/customer/info", 12400).getString("username"));
        assertTrue(SchoolServer.waitFor(resultArrived()));
        assertEquals("token tok-69", result.toString());
    }

    @Test
    public void aRefusalReachesOnErrorWithTheServersCode() throws Exception {
        // answerWhole sends the whole reply with returncode 10012 instead of 10000, which drives
        // the presenter onto its error path. The code and message reach onError unchanged.
        server.answerWhole("/customer/info", 12400, "{\"returncode\":10012,\"message\":\"no service\",\"body\":{}}");
        new ThirdToolPresenter(null).getServerToken("user-69b", callback);

        assertTrue(SchoolServer.waitFor(resultArrived()));
        assertEquals("error 10012 no service", result.toString());
    }

    /**
     * Any text in result means a callback ran; waitFor gives up after 10 s and returns false,
     * which fails the assertTrue.
     */
    private Callable<Boolean> resultArrived() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.length() > 0;
            }
        };
    }
}
