package com.bridarex.common.BubbleDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils;

/**
 * Bubble popup of the BubbleDialog family: a full-screen dialog whose content sits above (gravity 0)
 * or below (gravity 1) the point given to setLocation, with a small arrow pointing at that point.
 * Subclasses style the arrow (setupArrow / resetIvTriangle) and move the content
 * (adjustContentPosition) once both are laid out.
 */
public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    protected Context context;
    private final Dialog dialog;
    private final FrameLayout rootLayout;
    private final ImageView ivArrow;
    private final LinearLayout contentWrapLayout;
    private int[] location;
    private int gravity = GRAVITY_BOTTOM;
    private int backgroundColor = Color.WHITE;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;

    public EasyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        rootLayout = new FrameLayout(context);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        ivArrow = new ImageView(context);
        rootLayout.addView(ivArrow, new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 16.0F),
                DisplayUtils.dpToPx(context, 8.0F)));
        contentWrapLayout = new LinearLayout(context);
        contentWrapLayout.setOrientation(LinearLayout.VERTICAL);
        // Taps on the bubble itself do not reach the outside listener.
        contentWrapLayout.setClickable(true);
        rootLayout.addView(contentWrapLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * True: the arrow gets the default triangle in the bubble's background colour.
     */
    protected boolean useDefaultStyle() {
        return true;
    }

    /**
     * Same switch as useDefaultStyle, under the name BubbleDialog overrides.
     */
    protected boolean isNeedSetIvTriangleColor() {
        return true;
    }

    /**
     * Styles the arrow; position is the gravity (0 above the point, 1 below it).
     */
    protected void setupArrow(ImageView imageView, int position) {
    }

    /**
     * Same hook as setupArrow, under the name BubbleDialog overrides.
     */
    protected void resetIvTriangle(ImageView imageView, int arrowDirection) {
    }

    /**
     * Places the content horizontally: the screen width less the margins when matchParent, else
     * centred on the arrow and kept inside the margins.
     */
    protected void adjustContentPosition(ImageView ivArrow, LinearLayout contentWrapLayout) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        if (matchParent) {
            contentWrapLayout.setX(marginLeft);
            return;
        }
        float x = ivArrow.getX() + ivArrow.getWidth() / 2f - contentWrapLayout.getWidth() / 2f;
        x = Math.min(x, screenWidth - marginRight - contentWrapLayout.getWidth());
        contentWrapLayout.setX(Math.max(marginLeft, x));
    }

    public EasyDialog setLayout(View layout) {
        contentWrapLayout.removeAllViews();
        if (layout != null) {
            contentWrapLayout.addView(layout);
        }
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        backgroundColor = color;
        contentWrapLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * The point (window coordinates) the arrow points at.
     */
    public EasyDialog setLocation(int[] location) {
        this.location = location;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        touchOutsideDismiss = dismiss;
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    /**
     * Colour of the screen around the bubble.
     */
    public EasyDialog setOutsideColor(int color) {
        rootLayout.setBackgroundColor(color);
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public EasyDialog show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.TOP | Gravity.START);
        }
        ivArrow.setImageDrawable(null);
        ivArrow.setBackgroundDrawable(null);
        if (useDefaultStyle() && isNeedSetIvTriangleColor()) {
            ivArrow.setImageResource(R.drawable.popup_icon_triangle);
            ivArrow.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
        }
        setupArrow(ivArrow, gravity);
        resetIvTriangle(ivArrow, gravity);
        // The triangle points up at the point below it; above the point it is turned over.
        ivArrow.setRotation(gravity == GRAVITY_TOP ? 180f : 0f);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentWrapLayout.getLayoutParams();
        lp.width = matchParent ? DisplayUtils.getScreenWidth(context) - marginLeft - marginRight
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        contentWrapLayout.setLayoutParams(lp);
        // Hidden until placed, so the bubble does not flash at the corner.
        rootLayout.setVisibility(View.INVISIBLE);
        dialog.show();
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                place();
                rootLayout.setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    private void place() {
        int x = location == null ? DisplayUtils.getScreenWidth(context) / 2 : location[0];
        int y = location == null ? 0 : location[1];
        int arrowHeight = ivArrow.getHeight();
        ivArrow.setX(x - ivArrow.getWidth() / 2f);
        if (gravity == GRAVITY_TOP) {
            ivArrow.setY(y - arrowHeight);
            contentWrapLayout.setY(y - arrowHeight - contentWrapLayout.getHeight());
        } else {
            ivArrow.setY(y);
            contentWrapLayout.setY(y + arrowHeight);
        }
        adjustContentPosition(ivArrow, contentWrapLayout);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
