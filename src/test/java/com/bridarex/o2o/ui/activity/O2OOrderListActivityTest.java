/*
 * Builds an in-app link of type 1 and page 26 and hands it to JumpRulePro.goToAction from a plain
 * host activity. The test checks that the started intent targets O2OOrderListActivity with the
 * link's title. It then creates that activity from the same intent and searches its view tree for
 * the platform WebView to check the address it loaded.
 */
package com.bridarex.o2o.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridarex.utils.JumpRulePro;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * O2O orders: an in-app link of page 26 (JumpRulePro.goToAction) opens O2OOrderListActivity with the
 * link's address and title, and the page loads that address.
 */
@RunWith(RobolectricTestRunner.class)
public class O2OOrderListActivityTest {

    private static final String ORDERS = "https://o2o.example.com/orders/list.html";
    private ActivityController<O2OOrderListActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // mWebApiRightEvent is a static field of WebApiActivity, so it is cleared after each test
        // and does not carry over into the next one.
        WebApiActivity.mWebApiRightEvent = null;
    }

    /**
     * Depth-first search of the view tree that returns the first platform WebView it meets, or
     * null when there is none.
     */
    private static android.webkit.WebView findWebView(android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anOrdersLinkOpensAndLoadsTheOrderPage() {
        Link link = new Link();
        link.setType("1");
        link.setPage("26");
        ArgsBean args = new ArgsBean();
        args.setUrl(ORDERS);
        args.setTitle("My orders");
        link.setArgs(args);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        JumpRulePro.goToAction(link, home, -1, false);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(O2OOrderListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("My orders", open.getStringExtra("title"));

        // Only create runs; the assertion below reads the URL the WebView loaded during it.
        controller = Robolectric.buildActivity(O2OOrderListActivity.class, open).create();
        android.webkit.WebView inner = findWebView(controller.get().getWindow().getDecorView());
        // startsWith leaves room for query text the page may append after the link's address.
        assertTrue(shadowOf(inner).getLastLoadedUrl(), shadowOf(inner).getLastLoadedUrl().startsWith(ORDERS));
    }
}
