/*
 * Keeps one RadioButton checked among all RadioButtons anywhere in this layout's subtree. bind
 * walks each added or inflated view down to its buttons and gives them one shared listener. A
 * button turning on reaches setCheckedId, which records its id, turns the old button off and tells
 * the group listener; check and clearCheck go through the button itself where one exists.
 */
package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit deeper in its layout (a tab row with the button, a name and
 * a mark): checking one unchecks the others and tells the listener the checked button's id.
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * The only record of the selection, NO_ID when none; the old button is looked up again by this
     * id when it must be unchecked.
     */
    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a button turning on changes the selection, so the group turning the old
                    // button off never re-enters setCheckedId.
                    if (mProtectFromCheckedChange || !isChecked) {
                        return;
                    }
                    setCheckedId(buttonView.getId());
                }
            };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        bind(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding a view twice is harmless: a repeated id makes setCheckedId change nothing.
        for (int i = 0; i < getChildCount(); i++) {
            bind(getChildAt(i));
        }
    }

    private void bind(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                // A button already checked in the layout becomes the selection, so the last
                // checked one bound wins.
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bind(group.getChildAt(i));
            }
        }
    }

    /** Checks the button with this id (NO_ID clears the group). */
    public void check(int id) {
        if (id == mCheckedId) {
            return;
        }
        if (id != View.NO_ID) {
            // findViewById searches the whole subtree. Example: with id 1 checked, check(2) turns
            // button 2 on, its listener calls setCheckedId(2), which turns button 1 off and
            // reports 2.
            View view = findViewById(id);
            if (view instanceof RadioButton) {
                ((RadioButton) view).setChecked(true);
                return;
            }
        }
        // NO_ID, or an id with no RadioButton, is stored directly; for NO_ID this unchecks the
        // current button and reports NO_ID.
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        int previous = mCheckedId;
        mCheckedId = id;
        if (previous != View.NO_ID && previous != id) {
            View view = findViewById(previous);
            if (view instanceof RadioButton) {
                mProtectFromCheckedChange = true;
                ((RadioButton) view).setChecked(false);
                mProtectFromCheckedChange = false;
            }
        }
        if (mOnCheckedChangeListener != null && previous != id) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
