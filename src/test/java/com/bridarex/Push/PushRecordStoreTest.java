package com.bridarex.Push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pass-through push is handled once: PushUtils drops a message whose id the store has already
 * seen, also after the store was released and opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRecordStoreTest {

    @Before
    public void setUp() {
        // a store left open by the app's start or an earlier test points at that run's files: start afresh
        PushRecordStore.getInstance().release();
        PushRecordStore.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PushRecordStore.getInstance().release();
    }

    @Test
    public void samePushIdIsNewOnlyOnce() {
        PushRecordStore store = PushRecordStore.getInstance();
        // ids of this test only: other tests' pushes stay in the same store
        String first = "record-store-" + System.nanoTime();
        String second = first + "-2";

        assertTrue(store.saveIfNew(first));
        assertFalse(store.saveIfNew(first));
        assertTrue(store.saveIfNew(second));

        // the record outlives the store: a new process sees the id as already handled
        store.release();
        PushRecordStore reopened = PushRecordStore.getInstance();
        reopened.init(RuntimeEnvironment.getApplication());
        assertFalse(reopened.saveIfNew(second));

        reopened.clearAll();
        assertTrue(reopened.saveIfNew(first));
    }
}
