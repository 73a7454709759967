/*
 * Builds a popup menu whose content is one vertical LinearLayout, with a TextView row added for
 * each action. mActions and the row views grow and clear together, so a row's index in one is its
 * index in the other. A row's click closes the popup first and then passes the listener the action
 * and index captured when the row was added. show() measures the list and drops the popup from its
 * anchor.
 */
package com.calvorix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu under a title-bar button: one row per added TitlePopupAction (icon and
 * title, in the order added); a tapped row closes the menu and tells the listener its action and
 * position.
 */
public class TitlePopup extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mList;
    /**
     * Kept in step with mList's children, so getAction(position) returns the action of the row at
     * that position.
     */
    private final List<TitlePopupAction> mActions = new ArrayList<>();
    private OnItemOnClickListener mItemOnClickListener;

    public TitlePopup(Context context) {
        this(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        // Focusable and outside-touchable, with a background drawable set, lets Back or a tap
        // outside the popup close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E6333333"));
        bg.setCornerRadius(dp(4));
        mList.setBackground(bg);
        mList.setPadding(0, dp(4), 0, dp(4));
        setContentView(mList);
    }

    public void addAction(TitlePopupAction action) {
        if (action == null) {
            return;
        }
        // The size before adding is the new row's index. It is captured, together with the action,
        // in the click listener.
        final int position = mActions.size();
        mActions.add(action);
        final TitlePopupAction item = action;
        TextView row = new TextView(mContext);
        row.setText(action.mTitle);
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(10), dp(24), dp(10));
        row.setCompoundDrawablePadding(dp(10));
        // The icon goes left of the text at its own size; a null drawable leaves a text-only row.
        row.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the listener runs. The listener is read at click
                // time, so one set after the rows were added still gets the clicks.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(item, position);
                }
            }
        });
        mList.addView(row);
    }

    public void cleanAction() {
        // Both lists are cleared, so positions start again at 0 for the next addAction.
        mActions.clear();
        mList.removeAllViews();
    }

    public TitlePopupAction getAction(int position) {
        // An index out of range returns null instead of throwing.
        return position < 0 || position >= mActions.size() ? null : mActions.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    /** Opens below the anchor, its right edge at the anchor's right edge. */
    public void show(View anchor) {
        // The list is not yet attached, so it is measured unconstrained to get its natural width.
        mList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // With an anchor 100 px wide and a list 240 px wide, xoff is -140, which moves the popup
        // left so that both right edges line up.
        int xoff = anchor.getWidth() - mList.getMeasuredWidth();
        showAsDropDown(anchor, xoff, 0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    public interface OnItemOnClickListener {
        void onItemClick(TitlePopupAction action, int position);
    }
}
