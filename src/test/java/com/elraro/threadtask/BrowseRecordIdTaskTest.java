package com.elraro.threadtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Batch-submit browsed record ids: each list of browsed ids handed to the task reaches the
 * submit listener as one comma batch, empty ids left out, on the task's own thread, batches in the order given.
 */
public class BrowseRecordIdTaskTest {

    @Test
    public void idListsReachTheListenerAsCommaBatchesInOrder() throws Exception {
        final LinkedBlockingQueue<String> batches = new LinkedBlockingQueue<String>();
        final LinkedBlockingQueue<Thread> threads = new LinkedBlockingQueue<Thread>();
        BrowseRecordIdTask task = BrowseRecordIdTask.getInstance();
        task.setSubmitListener(new BrowseRecordIdTask.ISubmitRecordIdListener() {
            @Override
            public void submitGrowthIds(String ids) {
                threads.add(Thread.currentThread());
                batches.add(ids);
            }
        });
        // Let the task's thread reach its wait before the first batch.
        Thread.sleep(200);

        task.enqueueIds(new ArrayList<String>(Arrays.asList("rec-47-1", "", null, "rec-47-2")));
        assertEquals("rec-47-1,rec-47-2", batches.poll(5, TimeUnit.SECONDS));
        Thread worker = threads.poll(1, TimeUnit.SECONDS);
        assertNotNull(worker);
        assertNotSame(Thread.currentThread(), worker);

        Thread.sleep(100);
        task.enqueueIds(new ArrayList<String>(Arrays.asList("rec-47-3")));
        assertEquals("rec-47-3", batches.poll(5, TimeUnit.SECONDS));
    }
}
