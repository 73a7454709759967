package com.calvorix.view.tab.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.calvorix.view.tab.widget.MsgView;

/**
 * Shows an unread count in a MsgView: a plain dot for 0 or less (setSize sizes it), the count
 * up to 99, "99+" above; or a count the caller has already formatted.
 */
public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        if (num <= 0) {
            setSize(msgView, (int) (5 * dm.density));
            return;
        }
        msgView.setTextSize(10);
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        lp.height = (int) (18 * dm.density);
        if (num < 10) {
            lp.width = (int) (18 * dm.density);
            msgView.setText(String.valueOf(num));
        } else if (num < 100) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            msgView.setText(String.valueOf(num));
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            msgView.setText("99+");
        }
        msgView.setLayoutParams(lp);
    }

    /**
     * Shows text already formatted by the caller (such as "1.2w"); empty text shows the dot.
     */
    public static void show(MsgView msgView, String text) {
        if (msgView == null) {
            return;
        }
        if (text == null || text.length() == 0) {
            show(msgView, 0);
            return;
        }
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        msgView.setTextSize(10);
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        lp.height = (int) (18 * dm.density);
        if (text.length() == 1) {
            lp.width = (int) (18 * dm.density);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
        }
        msgView.setText(text);
        msgView.setLayoutParams(lp);
    }

    public static void showUnreadCount(MsgView msgView, int num) {
        show(msgView, num);
    }

    /**
     * Makes the badge a dot of this size in px, with no text.
     */
    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) {
            return;
        }
        msgView.setText("");
        msgView.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        msgView.setLayoutParams(lp);
    }
}
