/*
 * Registers an observer on VideoEvent before each test and removes it after, so the list only ever
 * holds event types raised during one test. The test opens PaySuccessActivity with a url extra and
 * checks that the inner web view loaded that url. It then taps the status view and checks two
 * things: that RechargeSuccess was recorded and that the activity is finishing.
 */
package com.bridarex.video.webpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bridarex.R;
import com.bridarex.video.event.VideoEvent;
import com.rendatra.utils.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * After payment (PaySuccessActivity, opened by WebPayActivity with the success page's url): the
 * page loads that url; "done" tells the video page the purchase went through (VideoEvent RechargeSuccess) and
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private final List<Integer> events = new ArrayList<>();
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // The cast expects every notification to carry an EventPayload; any other argument
            // throws here and fails the test.
            events.add(((VideoEvent.EventPayload) arg).getType());
        }
    };

    @Before
    public void setUp() {
        VideoEvent.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        // Removing the observer keeps it from receiving events, and growing this list, once this
        // test is over.
        VideoEvent.getInstance().deleteObserver(observer);
    }

    @Test
    public void successPageLoadsAndDoneReportsTheRecharge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("url", "https://pay.example.com/paysuccess?babyId=s-ps-1");
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();

        // The X5WebView wraps a platform WebView reached through getView(); that inner view's
        // shadow records the last url it was asked to load.
        X5WebView x5 = (X5WebView) activity.findViewById(R.id.web_view_wb);
        assertEquals("https://pay.example.com/paysuccess?babyId=s-ps-1", shadowOf((WebView) x5.getView()).getLastLoadedUrl());

        activity.findViewById(R.id.statusTv).performClick();
        // The recorded event list is the failure message, so a missing RechargeSuccess shows which
        // events did arrive.
        assertTrue(String.valueOf(events), events.contains(VideoEvent.EventType.RechargeSuccess));
        assertTrue(activity.isFinishing());
    }
}
