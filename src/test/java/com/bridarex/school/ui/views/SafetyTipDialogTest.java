/*
 * Opens the tip dialog over a plain activity, then measures the arrowhead image and where the
 * content box sits once the main looper has run the layout.
 */
package com.bridarex.school.ui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.utils.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unused screens (views.SafetyTipDialog, no caller, opened directly): the tip shows its 10x8dp
 * triangle and its content centred across the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyTipDialogTest {

    @Test
    public void theTipIsCentredUnderItsSmallTriangle() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView tip = new TextView(activity);
        tip.setText("Only registered persons may pick up");
        SafetyTipDialog dialog = new SafetyTipDialog(activity);
        dialog.setLayout(tip).setMatchParent(false).setLocation(new int[]{100, 200}).show();
        shadowOf(Looper.getMainLooper()).idle();

        // The tip's parent is the content box, and that box's parent is the root, whose first
        // child is the triangle.
        ViewGroup root = (ViewGroup) tip.getParent().getParent();
        ImageView triangle = (ImageView) root.getChildAt(0);
        assertEquals(DensityUtil.dip2px(activity, 10), triangle.getLayoutParams().width);
        assertEquals(DensityUtil.dip2px(activity, 8), triangle.getLayoutParams().height);
        View content = (View) tip.getParent();
        // The content box's centre is its x plus half its width, and it must equal half the screen
        // width within 1 pixel for rounding. The location's x of 100 does not move it.
        assertEquals(DensityUtil.getScreenWidth(activity) / 2, content.getX() + content.getWidth() / 2, 1);
    }
}
