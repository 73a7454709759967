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
        PushRecordStore.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PushRecordStore.getInstance().release();
    }

    @Test
    public void samePushIdIsNewOnlyOnce() {
        PushRecordStore store = PushRecordStore.getInstance();

        assertTrue(store.saveIfNew("msg-1"));
        assertFalse(store.saveIfNew("msg-1"));
        assertTrue(store.saveIfNew("msg-2"));

        // the record outlives the store: a new process sees the id as already handled
        store.release();
        PushRecordStore reopened = PushRecordStore.getInstance();
        reopened.init(RuntimeEnvironment.getApplication());
        assertFalse(reopened.saveIfNew("msg-2"));

        reopened.clearAll();
        assertTrue(reopened.saveIfNew("msg-1"));
    }
}
