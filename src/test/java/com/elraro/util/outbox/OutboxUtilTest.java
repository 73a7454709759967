/*
 * Checks that OutboxUtil sends a text record to the local SchoolServer and then either drops it
 * from its list or keeps it marked failed. setUp points RequestConfig at the server, stores the
 * baby id in preferences and releases the shared outbox; tearDown releases it again and restores
 * the address. Each test registers its answer before adding the record, since sending starts at
 * once.
 */
package com.elraro.util.outbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridarex.school.SchoolServer;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Outbox (publish life records in the background): a text record given to the outbox (as the
 * publish screen does) is sent at once to /growup/add 1119 for the selected baby and leaves the outbox when the
 * server takes it; a record the server refuses stays, failed, with the refusal's code kept for the retry row.
 */
@RunWith(RobolectricTestRunner.class)
public class OutboxUtilTest {

    /**
     * Stored as Key_Babyid in setUp; the childid of the sent body must equal it.
     */
    private static final String BABY = "baby-outbox-42";

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        new PreferenceHelper(null).putString("Key_Babyid", BABY);
        // Releasing the shared outbox here and again in tearDown keeps the items of one test out
        // of the next test's list.
        OutboxUtil.release();
    }

    @After
    public void tearDown() {
        OutboxUtil.release();
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    /**
     * Finds the new item by its content, so each test uses content text of its own; null means no
     * listed item has that text.
     */
    private static OutboxItem add(String content) {
        OutboxUtil.getInstance().addRecord(2, "", "", content, "", "", "", "2020-05-05 10:00:00", false);
        for (OutboxItem item : OutboxUtil.getInstance().getOutboxItems()) {
            if (content.equals(item.getContent())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void aTakenTextRecordIsSentAndLeavesTheOutbox() throws Exception {
        server.answer("/growup/add", 1119, "{}");
        final OutboxItem item = add("Walked to the park 42");
        assertNotNull(item);

        // Blocks until the 1119 request arrives, then gives its JSON body: childid comes from the
        // stored baby id, the other two fields from the addRecord arguments.
        JSONObject body = server.awaitBody("/growup/add", 1119);
        assertEquals(BABY, body.getString("childid"));
        assertEquals("Walked to the park 42", body.getString("textcontent"));
        assertEquals("2020-05-05 10:00:00", body.getString("recordtime"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return item.getStatus() == OutboxConst.STATUS_ADD_CZDA_DONE;
            }
        }));
        assertFalse(OutboxUtil.getInstance().getOutboxItems().contains(item));
    }

    @Test
    public void aRefusedRecordStaysFailedWithTheServersCode() throws Exception {
        // answerWhole sends the whole reply, so the returncode 20001 reaches the outbox in place
        // of a success envelope.
        server.answerWhole("/growup/add", 1119, "{\"returncode\":\"20001\",\"message\":\"\",\"body\":{}}");
        final Map<String, String> failures = new ConcurrentHashMap<String, String>();
        // The listener is set before the record is added, so the onFail call for that record is
        // not missed.
        OutboxUtil.getInstance().setUploadListener(new OutboxUtil.OnUploadListener() {
            @Override
            public void onAddRecord(String id) {
            }

            @Override
            public void onUploading(OutboxItem item) {
            }

            @Override
            public void onSuccess(String id) {
            }

            @Override
            public void onFail(String id, String error) {
                failures.put(id, error);
            }

            @Override
            public void onFileError(String id) {
            }
        });
        final OutboxItem item = add("Refused record 42");
        assertNotNull(item);

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return item.getStatus() == OutboxConst.STATUS_FAIL;
            }
        }));
        // The error text is ERROR_RESULT_FAIL, a plus sign and the server's returncode, here
        // ending in "+20001".
        assertEquals(OutboxConst.ERROR_RESULT_FAIL + "+20001", failures.get(item.getId()));
        assertTrue(OutboxUtil.getInstance().getOutboxItems().contains(item));
    }
}
