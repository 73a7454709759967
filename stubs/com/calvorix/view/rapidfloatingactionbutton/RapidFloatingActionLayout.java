// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Written from its callers (GlobalActivity, RapidFloatingActionHelper): the layout that holds the
 * button and, once the helper is built, the menu content above it and a frame over the rest that
 * closes the menu when tapped. Opening shows the content and runs its open animation; closing runs
 * its close animation and then hides it. The state listener hears each change.
 */
public class RapidFloatingActionLayout extends RelativeLayout {

    public interface OnStateListener {
        void onState(boolean open);
    }

    private RapidFloatingActionContent content;
    private View fillFrame;
    private boolean expanded;
    private OnStateListener onStateListener;

    public RapidFloatingActionLayout(Context context) {
        super(context);
    }

    public RapidFloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RapidFloatingActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateListener(OnStateListener onStateListener) {
        this.onStateListener = onStateListener;
    }

    /**
     * The content goes above the button when the button is in this layout, else at the bottom. It
     * stays laid out but invisible while closed, so the open animation can read where its items are.
     */
    void attachContent(RapidFloatingActionContent content, RapidFloatingActionButton button) {
        this.content = content;
        fillFrame = new View(getContext());
        fillFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseContent();
            }
        });
        fillFrame.setVisibility(GONE);
        addView(fillFrame, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (button.getParent() == this && button.getId() != NO_ID) {
            lp.addRule(ABOVE, button.getId());
        } else {
            lp.addRule(ALIGN_PARENT_BOTTOM);
        }
        content.setVisibility(INVISIBLE);
        addView(content, lp);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleContent() {
        if (expanded) {
            collapseContent();
        } else {
            expandContent();
        }
    }

    public void expandContent() {
        if (expanded || content == null) {
            return;
        }
        expanded = true;
        fillFrame.setVisibility(VISIBLE);
        content.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        content.onExpandAnimator(animatorSet);
        animatorSet.start();
        if (onStateListener != null) {
            onStateListener.onState(true);
        }
    }

    public void collapseContent() {
        if (!expanded || content == null) {
            return;
        }
        expanded = false;
        AnimatorSet animatorSet = new AnimatorSet();
        content.onCollapseAnimator(animatorSet);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.setVisibility(INVISIBLE);
                fillFrame.setVisibility(GONE);
                if (onStateListener != null) {
                    onStateListener.onState(false);
                }
            }
        });
        animatorSet.start();
    }
}
