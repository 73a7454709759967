// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calvorix.view.rapidfloatingactionbutton.listener.OnRapidFloatingActionListener;

/**
 * Written from its callers (RapidFloatingActionContentLabelGridList, RapidFloatingActionHelper,
 * RapidFloatingActionLayout): the menu shown above the button. A subclass builds its views in
 * initInConstructor (called from the constructor) and hands its root to setRootView; the helper then
 * sets the listener and calls initAfterRFABHelperBuild. The layout asks for the open and close
 * animations.
 */
public abstract class RapidFloatingActionContent extends FrameLayout {

    protected OnRapidFloatingActionListener onRapidFloatingActionListener;

    public RapidFloatingActionContent(Context context) {
        super(context);
        initInConstructor();
    }

    public RapidFloatingActionContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInConstructor();
    }

    public RapidFloatingActionContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInConstructor();
    }

    public RapidFloatingActionContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInConstructor();
    }

    public void setOnRapidFloatingActionListener(OnRapidFloatingActionListener onRapidFloatingActionListener) {
        this.onRapidFloatingActionListener = onRapidFloatingActionListener;
    }

    protected abstract void initInConstructor();

    protected void initAfterRFABHelperBuild() {
    }

    public RapidFloatingActionContent setRootView(View rootView) {
        removeAllViews();
        addView(rootView);
        initialContentViews(rootView);
        return this;
    }

    protected abstract void initialContentViews(View rootView);

    public void onExpandAnimator(AnimatorSet animatorSet) {
    }

    public void onCollapseAnimator(AnimatorSet animatorSet) {
    }
}
