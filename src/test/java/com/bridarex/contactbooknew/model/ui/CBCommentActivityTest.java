/*
 * Builds CBCommentActivity directly, finds its CBCommentFragemnt among the support fragments, and
 * waits until the adapter holds the two templates the server answered with. withText searches the
 * view tree for a TextView with the exact text. This lets the test tap a template and the confirm
 * button without knowing their ids. After the confirm tap, the activity must be finishing with
 * RESULT_OK and the tapped template's remark in the result.
 */
package com.bridarex.contactbooknew.model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * Pick a remark template: CBCommentActivity asks /affairs/parent/commentmodel for the first
 * templates (selindex 0), lists them, and the one tapped before the confirm button goes back to the home page
 * as the result's "content".
 */
@RunWith(RobolectricTestRunner.class)
public class CBCommentActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * A depth-first search in child order that returns the first exact match. It returns null when
     * no view has the text, so the performClick that follows would then throw.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theTappedTemplateIsReturnedOnConfirm() throws Exception {
        server.answerPath("/affairs/parent/commentmodel/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"selindex\":2,\"hasnext\":false,\"commentlist\":[{\"modelid\":1,\"remark\":\"Well done\"},"
                + "{\"modelid\":2,\"remark\":\"Keeps trying\"}]}}");
        Activity activity = Robolectric.buildActivity(CBCommentActivity.class).setup().get();
        // If several fragments match, the last one in the list is used.
        CBCommentFragemnt fragment = null;
        for (Fragment f : ((CBCommentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof CBCommentFragemnt) {
                fragment = (CBCommentFragemnt) f;
            }
        }
        final CBCommentFragemnt templates = fragment;
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly two data items are expected, one for each template in the answer.
                return templates.getAdapter().getDataCount() == 2;
            }
        }));
        // The request asks from 0, even though the answer's selindex is 2.
        assertEquals(0, new JSONObject(server.raw.get("/affairs/parent/commentmodel/v1.0")).getInt("selindex"));

        RecyclerView list = templates.getRecyclerView();
        // A manual layout creates the rows, so the template text views exist to be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        withText(list, "Well done").performClick();
        // The confirm control lies outside the list, so the whole window is searched for it.
        withText(activity.getWindow().getDecorView(), "\u786e\u5b9a").performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Well done", shadow.getResultIntent().getStringExtra("content"));
    }
}
