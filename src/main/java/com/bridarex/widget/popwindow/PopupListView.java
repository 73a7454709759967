/*
 * Wraps a focusable PopupWindow around a vertical white LinearLayout. showAtLocation rebuilds the
 * rows from the items list and then drops the window below the anchor; dissmiss closes it only if
 * it is showing. A row tap reports the row's index to the item click listener but does not close
 * the window, so the listener must call dissmiss if it should close. Closing for any reason
 * reaches the DismissListener through the window's own dismiss callback.
 */
package com.bridarex.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down menu under an anchor view: one row (icon, title, red dot) per PopupMenuItem, in list
 * order. The rows are built each time it shows, so a changed red dot shows on the next opening.
 */
public class PopupListView {

    private final Context context;
    /**
     * Kept by reference, so changes to the list or its items show at the next showAtLocation.
     */
    private final List<PopupMenuItem> items;
    private final PopupWindow popupWindow;
    private final LinearLayout container;
    private DismissListener dismissListener;
    private PopupListOnItemClickListener itemClickListener;

    public PopupListView(Context context, List<PopupMenuItem> items) {
        this.context = context;
        this.items = items;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        // Focusable (the last argument), with outside touch and a transparent background, so a tap
        // outside or the back key closes it.
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The listener is read at dismiss time, so one set after construction is still
                // told.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnItemClickLitener(PopupListOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void showAtLocation(View anchor) {
        // Rows are rebuilt before showing so that titles and red dots match the items as they are
        // now.
        buildRows();
        popupWindow.showAsDropDown(anchor);
    }

    public void dissmiss() {
        // The guard makes a call while the window is closed do nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void buildRows() {
        // Old rows are dropped first; a null list leaves the popup empty.
        container.removeAllViews();
        if (items == null) {
            return;
        }
        // dp converts at the device density: 12 dp is 24 px at density 2.
        int padding = dp(12);
        for (int i = 0; i < items.size(); i++) {
            PopupMenuItem item = items.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            ImageView icon = new ImageView(context);
            // An icon resource of 0 means no icon; the 20 dp slot is still added, which keeps the
            // titles aligned.
            if (item.getIconRes() != 0) {
                icon.setImageResource(item.getIconRes());
            }
            row.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));

            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextColor(Color.DKGRAY);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.leftMargin = dp(8);
            row.addView(title, titleParams);

            View dot = new View(context);
            GradientDrawable dotShape = new GradientDrawable();
            dotShape.setShape(GradientDrawable.OVAL);
            dotShape.setColor(Color.RED);
            dot.setBackground(dotShape);
            // GONE takes the dot out of the row's width, so a row without a dot ends at its title.
            dot.setVisibility(item.isShowRedDot() ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dp(4);
            // Pins the 6 dp dot to the top of the row's content, beside the title.
            dotParams.gravity = Gravity.TOP;
            row.addView(dot, dotParams);

            // A final copy of the index for the listener; it equals the item's index in items.
            final int pos = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, pos);
                    }
                }
            });
            container.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(int value) {
        // The int cast truncates: 6 dp at density 1.5 is 9 px, and 1 dp at 1.5 becomes 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
