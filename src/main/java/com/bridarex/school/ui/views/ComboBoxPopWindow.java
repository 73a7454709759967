/*
 * Keeps all rows in a white vertical container, and refrsh rebuilds them whenever the list or the
 * highlighted state changes. Highlighting compares each item's status with selectedStatus, not its
 * position. A tap stores the row's status, closes the popup, rebuilds the rows so the next opening
 * shows the new highlight, and then calls the listener with the row's position and item. show
 * opens it only when it can and is not already open.
 */
package com.bridarex.school.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.school.model.MySchool;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter drop-down under the title bar of my schools: one row "name(num)" per state; the row
 * of the current state is highlighted. A tap closes the popup and hands the row to OnSelectListener.
 */
public class ComboBoxPopWindow extends PopupWindow {

    /**
     * ARGB values with full alpha.
     */
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF52B8F9;

    private final Activity activity;
    private final LinearLayout container;
    private List<MySchool.StateSelect> datas = new ArrayList<>();
    /**
     * Starts at -1, so the first rendering highlights only rows whose status is -1.
     */
    private int selectedStatus = -1;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(int pos, MySchool.StateSelect select);
    }

    public ComboBoxPopWindow(Activity activity, List<MySchool.StateSelect> datas) {
        super(activity);
        this.activity = activity;
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent backdrop; together with outside-touchable and focusable, a touch
        // outside or the back key closes the popup.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        setFocusable(true);
        refrsh(datas, selectedStatus);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public List<MySchool.StateSelect> getDatas() {
        return datas;
    }

    /**
     * Replaces the rows; currentStatus is the state whose row is highlighted.
     */
    public void refrsh(List<MySchool.StateSelect> list, int currentStatus) {
        // A null list becomes an empty one, so getDatas never returns null; a non-null list is
        // kept as given, not copied.
        datas = list == null ? new ArrayList<MySchool.StateSelect>() : list;
        selectedStatus = currentStatus;
        // Old rows are removed so that repeated calls do not stack duplicates.
        container.removeAllViews();
        int padding = dp(14);
        for (int i = 0; i < datas.size(); i++) {
            final int pos = i;
            final MySchool.StateSelect item = datas.get(i);
            TextView row = new TextView(activity);
            // An item named "A" with num 12 shows as "A(12)".
            row.setText(item.getName() + "(" + item.getNum() + ")");
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            // Rows that share the selected status are all highlighted.
            row.setTextColor(item.getStatus() == selectedStatus ? COLOR_SELECTED : COLOR_NORMAL);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedStatus = item.getStatus();
                    dismiss();
                    // The rebuild runs after dismiss, while the popup is closed, and before the
                    // listener, so the listener sees the new highlight in place.
                    refrsh(datas, selectedStatus);
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(pos, item);
                    }
                }
            });
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Opens the popup under the anchor (the title bar). */
    public void show(View anchor) {
        // Skips opening when the activity is finishing, which avoids attaching a window to it, and
        // when already open, so repeated taps do not reopen it.
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        showAsDropDown(anchor);
    }

    /**
     * Converts dp to pixels with the screen density: 14 dp at density 2 gives 28 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
