/*
 * Checks that asking the face manager for the parent's registered face posts to the face path. The
 * parsed answer must then reach subscribers of the GetFaceInfo signal. A subscriber registered in
 * setUp under a per-instance view id collects each signal's FaceBookInfoBean. tearDown
 * unsubscribes that view id so the subscriber does not outlive the test.
 */
package com.bridarex.parent.face.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.face.bean.FaceBookInfoBean;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Face recognition in photos, its public call: FaceBookInfoManager asks
 * /facedetection/parent/getface/v1.0 for the parent's registered face, and the answer (face picture, update time)
 * reaches the "GetFaceInfo" subscribers (the main screen keeps it per baby). The camera/engine screens are not
 * covered (device face engine).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceBookInfoManagerTest {

    private LocalServer server;
    /**
     * nanoTime gives each test instance its own view id, which tearDown uses to remove exactly
     * this subscriber.
     */
    private final String viewId = "pb11-face-" + System.nanoTime();
    private final List<FaceBookInfoBean> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        SignalBus.subscribe("GetFaceInfo", new SignalQueueInterface() {
            @Override
            public boolean isActive() {
                // Reports itself active for the whole test.
                return true;
            }

            @Override
            public void onSignal(Signal signal) {
                received.add((FaceBookInfoBean) signal.getData());
            }

            @Override
            public String getParentViewId() {
                return viewId;
            }
        });
    }

    @After
    public void tearDown() {
        // Unsubscribing by view id removes this test's subscriber from the shared bus.
        SignalBus.unsubscribeView(viewId);
        server.close();
    }

    @Test
    public void theRegisteredFaceReachesItsSubscribers() throws Exception {
        server.answer("/facedetection/parent/getface/v1.0",
                "{\"faceImage\":\"http://127.0.0.1/pb11-face.jpg\",\"updateTime\":\"1700000000\"}");

        FaceBookInfoManager.getInstance().requestFaceBookInfo();

        // Waiting for the request first tells apart a request never sent from an answer never
        // delivered.
        server.awaitBody("/facedetection/parent/getface/v1.0");
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !received.isEmpty();
            }
        }));
        // Both fields come back exactly as answered, with updateTime kept as text.
        assertEquals("http://127.0.0.1/pb11-face.jpg", received.get(0).getFaceImage());
        assertEquals("1700000000", received.get(0).getUpdateTime());
    }
}
