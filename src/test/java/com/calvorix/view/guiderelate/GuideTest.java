/*
 * Shows a guide over a bare activity, lays the window out by hand, and taps the target through the
 * mask to check the order in which listeners are called. The builder collects the target, flags,
 * listeners and one component. createGuide turns them into a GuideController, and show(activity)
 * places a mask view in the decor, which the test takes to be the decor's last child.
 */
package com.calvorix.view.guiderelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A first-use guide as the school and chat screens build it: shown over the activity with its
 * component beside the target, a tap on the target tells the listener and (auto-dismiss) closes
 * it, and the visibility listener hears both ends.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void tapOnTargetClosesTheGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 100 by 100 target gives the tap a known size, so its centre is 50 pixels in from each
        // edge.
        FrameLayout content = new FrameLayout(activity);
        View target = new View(activity);
        content.addView(target, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(content);

        final StringBuilder events = new StringBuilder();
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target).setAlpha(200).setOverlayTarget(false)
                .setOutsideTouchable(false).setAutoDismiss(true)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        events.append("shown;");
                    }

                    @Override
                    public void onDismiss() {
                        events.append("dismissed;");
                    }
                })
                .setOnTargetClickListener(new GuideBuilder.OnTargetClickListener() {
                    @Override
                    public void onTargetClick() {
                        events.append("target;");
                    }
                });
        // The component supplies a plain TextView built from the inflater's context, with the
        // ANCHOR_BOTTOM and FIT_CENTER constants and zero offsets.
        builder.addComponent(new Component() {
            @Override
            public View getView(LayoutInflater inflater) {
                TextView tip = new TextView(inflater.getContext());
                tip.setText("Tap here");
                return tip;
            }

            @Override
            public int getAnchor() {
                return ANCHOR_BOTTOM;
            }

            @Override
            public int getFitPosition() {
                return FIT_CENTER;
            }

            @Override
            public int getXOffset() {
                return 0;
            }

            @Override
            public int getYOffset() {
                return 0;
            }
        });
        GuideController guide = builder.createGuide();
        guide.show(activity);
        assertTrue(guide.isShowing());
        // The mask is taken as the decor's last child, so this relies on show() appending it after
        // the existing content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View mask = decor.getChildAt(decor.getChildCount() - 1);
        // The decor is measured and laid out at exactly 480 by 800, so the target and the mask
        // have window positions before the tap point is computed.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);

        int[] at = new int[2];
        target.getLocationInWindow(at);
        int[] maskAt = new int[2];
        mask.getLocationInWindow(maskAt);
        // Converts the target's centre from window coordinates to mask coordinates. For example, a
        // target at window (0, 24) and a mask at (0, 0) put the tap at (50, 74).
        float x = at[0] - maskAt[0] + 50;
        float y = at[1] - maskAt[1] + 50;
        long now = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same point, 50 ms apart, is dispatched straight to the
        // mask as one tap.
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // The recorded order is onShown during show, then the target click, then onDismiss from
        // auto-dismiss.
        assertEquals("shown;target;dismissed;", events.toString());
        assertFalse(guide.isShowing());
    }
}
