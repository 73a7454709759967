/*
 * Checks that ArticleComplaintActivity.start launches the complaint screen from a plain caller
 * activity. It then checks that the screen built from that intent shows 投诉 as its tool bar title
 * and the complaint text from resources. Two depth-first helpers walk the window's views, one to
 * find the tool bar and one to find a text.
 */
package com.bridarex.parent.article.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.ToolBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ArticleComplaintActivityTest {

    /**
     * Depth-first search in child order, the view itself included, that returns the first
     * ToolBarView or null when none is in the tree.
     */
    private static ToolBarView findToolBar(View view) {
        if (view instanceof ToolBarView) {
            return (ToolBarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ToolBarView found = findToolBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only a match of the whole text counts. A matching TextView decides by whether it is shown,
     * so a hidden copy is not a match and the search goes on in the other children.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startOpensTheComplaintPageWithTitleAndText() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleComplaintActivity.start(from);
        // The caller records the intent that start fired; its component class name is checked
        // before the screen is built from that same intent.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(ArticleComplaintActivity.class.getName(), started.getComponent().getClassName());

        ArticleComplaintActivity activity = Robolectric.buildActivity(ArticleComplaintActivity.class, started).setup().get();
        ToolBarView toolBar = findToolBar(activity.getWindow().getDecorView());
        assertNotNull(toolBar);
        assertEquals("投诉", toolBar.getCenterText().getText().toString());
        // The expected text is read from resources, so the check follows whatever the string
        // resource holds.
        assertTrue(hasText(activity.getWindow().getDecorView(), activity.getString(R.string.parenta_complaint_content)));
    }
}
