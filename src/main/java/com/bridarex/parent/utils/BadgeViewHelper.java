/*
 * Styles a MsgView as a badge: a bare dot for a count of zero or less, a fixed 18dp circle for 1
 * to 9, a content-wide pill showing the number for 10 to 99, and "99+" above that. Sizes in dp are
 * turned into pixels with the display density. The view must already have layout params, since
 * each method writes into them.
 */
package com.bridarex.parent.utils;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.calvorix.view.tab.widget.MsgView;

public class BadgeViewHelper {
    public static void setBadgeCount(MsgView msgView, int count) {
        if (msgView != null) {
            msgView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams layoutParams = msgView.getLayoutParams();
            DisplayMetrics metrics = msgView.getResources().getDisplayMetrics();
            msgView.setVisibility(View.VISIBLE);
            msgView.setSingleLine();
            // Dot case: an 8dp square with no text or stroke, e.g. 24px at density 3.
            if (count <= 0) {
                msgView.setStrokeWidth(0);
                msgView.setText("");
                layoutParams.width = (int) (8 * metrics.density);
                layoutParams.height = (int) (8 * metrics.density);
                msgView.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = (int) (18 * metrics.density);
                if (count > 0 && count < 10) {
                    layoutParams.width = (int) (18 * metrics.density);
                    // Horizontal padding is zeroed so one digit centres in the square; vertical
                    // padding is kept.
                    msgView.setPadding(0, msgView.getPaddingTop(), 0, msgView.getPaddingBottom());
                    msgView.setText(count + "");
                } else if (count > 9 && count < 100) {
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the two digits plus 6dp side
                    // padding set the width.
                    layoutParams.width = -2;
                    msgView.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
                    msgView.setText(""+count);
                } else {
                    layoutParams.width = -2;
                    msgView.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
                    msgView.setText("99+");
                }
                msgView.setLayoutParams(layoutParams);
            }

        }
    }


    public static void setBadgeText(MsgView msgView, String text) {
        if (msgView != null) {
            msgView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams layoutParams = msgView.getLayoutParams();
            DisplayMetrics metrics = msgView.getResources().getDisplayMetrics();
            msgView.setVisibility(View.VISIBLE);
            msgView.setSingleLine();
            // Both sides wrap the text, unlike setBadgeCount, which fixes the height at 18dp.
            layoutParams.width = -2;
            layoutParams.height = -2;
            msgView.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
            msgView.setText(text);
            msgView.setLayoutParams(layoutParams);

        }
    }

    public static void setBadgeSize(MsgView msgView, int size) {
        if (msgView != null) {
            ViewGroup.LayoutParams layoutParams = msgView.getLayoutParams();
            // size is used as raw pixels, with no density scaling.
            layoutParams.width = size;
            layoutParams.height = size;
            msgView.setLayoutParams(layoutParams);
        }
    }
}
