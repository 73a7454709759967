/*
 * Builds a popup of tappable text labels from a MenuBuilder's activity, point and item list, with
 * thin separators between labels, and shows it just above a screen point. Each label's click sends
 * its position in the item list to whatever OnItemClickListener is set at tap time, so the
 * listener may be set after build. The popup takes focus and closes on an outside touch, and show
 * measures the row first to centre it.
 */
package com.bridarex.im.chat.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息长按菜单: a row of labels (copy, save, withdraw, delete ...) shown above the pressed point;
 * a tap hands the label's index to OnItemClickListener. Built with MenuBuilder.
 */
public class MsgPopMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onClick(View view, int index);
    }

    private final Activity activity;
    private final Point point;
    private final LinearLayout content;
    private OnItemClickListener onItemClickListener;

    private MsgPopMenu(MenuBuilder builder) {
        // A new LinearLayout is passed as the content view and read back below with
        // getContentView; the final true makes the window focusable.
        super(new LinearLayout(builder.activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity = builder.activity;
        // A missing point falls back to (0, 0), the top-left corner of the screen.
        point = builder.point == null ? new Point() : builder.point;
        content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.parseColor("#E6333333"));
        int padding = dp(10);
        for (int i = 0; i < builder.items.size(); i++) {
            // Separators go only before items after the first, so n items give n - 1 one-pixel
            // lines, and the child index of item i is 2i, not i.
            if (i > 0) {
                View gap = new View(activity);
                gap.setBackgroundColor(Color.parseColor("#66FFFFFF"));
                content.addView(gap, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The listener gets index, the position in the item list rather than the child
            // position, so the separators do not shift it.
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(builder.items.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding + dp(4), padding, padding + dp(4), padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, index);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setTouchable(true);
        setOutsideTouchable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // A background is what lets a touch outside the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the menu centred above the pressed point (raw screen coordinates); an empty menu is
     * not shown.
     */
    public void show() {
        if (content.getChildCount() == 0 || activity.isFinishing()) {
            return;
        }
        // The row has not been laid out yet, so it is measured without bounds to get the width and
        // height used for placement.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: point (500, 300), a 200 x 100 px row and dp(8) = 24 px give x = 400 and y =
        // 176. Near the left or top edge the value is clamped to 0, and the menu may then cover
        // the point.
        int x = Math.max(0, point.x - content.getMeasuredWidth() / 2);
        int y = Math.max(0, point.y - content.getMeasuredHeight() - dp(8));
        showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
    }

    private int dp(int value) {
        // The cast truncates, so at density 1.5 dp(10) is 15 px and dp(5) is 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public static class MenuBuilder {
        private final Activity activity;
        private Point point;
        private final List<String> items = new ArrayList<String>();

        public MenuBuilder(Activity activity) {
            this.activity = activity;
        }

        public MenuBuilder setPoint(Point point) {
            this.point = point;
            return this;
        }

        public MenuBuilder setItems(List<String> items) {
            // Replaces rather than appends: earlier items are cleared, and a null list leaves the
            // menu empty, which show then skips.
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            return this;
        }

        public MsgPopMenu build() {
            return new MsgPopMenu(this);
        }
    }
}
