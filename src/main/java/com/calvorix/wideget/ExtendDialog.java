package com.calvorix.wideget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog made by its Builder2 from a layout or a view: no title, a clear window, the given
 * width, gravity and animation, and click listeners on views of the layout.
 */
public class ExtendDialog extends Dialog {

    private final View contentView;

    private ExtendDialog(Context context, Builder2 builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = builder.view != null ? builder.view
                : LayoutInflater.from(context).inflate(builder.layoutId, null);
        setContentView(contentView);
        // Touch-outside cancelling makes a dialog cancelable, so a non-cancelable one never gets it.
        setCanceledOnTouchOutside(builder.cancelable && builder.cancelTouchOutside);
        setCancelable(builder.cancelable);
        for (int i = 0; i < builder.clicks.size(); i++) {
            View child = contentView.findViewById(builder.clicks.keyAt(i));
            if (child != null) {
                child.setOnClickListener(builder.clicks.valueAt(i));
            }
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = builder.width;
            lp.height = builder.height;
            if (builder.gravity != 0) {
                lp.gravity = builder.gravity;
            }
            if (builder.animationStyle != 0) {
                lp.windowAnimations = builder.animationStyle;
            }
            window.setAttributes(lp);
        }
    }

    /**
     * The view of this id in the dialog's content, or null.
     */
    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public static class Builder2 {
        private final Context context;
        private int layoutId;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity;
        private int animationStyle;
        private boolean cancelable = true;
        private boolean cancelTouchOutside = true;
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();

        public Builder2(Context context) {
            this.context = context;
        }

        public Builder2 setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder2 setLayoutId(int layoutId) {
            return setContentView(layoutId);
        }

        public Builder2 setLayout(int layoutId) {
            return setContentView(layoutId);
        }

        public Builder2 setContentView(View view) {
            this.view = view;
            return this;
        }

        public Builder2 setView(View view) {
            return setContentView(view);
        }

        public Builder2 setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder2 setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder2 setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The window's gravity; -1 leaves the one set by setGravity.
         */
        public Builder2 setDialogGravity(int gravity) {
            if (gravity != -1) {
                this.gravity = gravity;
            }
            return this;
        }

        public Builder2 setAnimationStyle(int style) {
            this.animationStyle = style;
            return this;
        }

        public Builder2 setAnimations(int style) {
            return setAnimationStyle(style);
        }

        public Builder2 setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder2 setCancelTouchout(boolean cancelTouchOutside) {
            this.cancelTouchOutside = cancelTouchOutside;
            return this;
        }

        public Builder2 addViewOnClick(int viewId, View.OnClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public Builder2 setOnClickListener(int viewId, View.OnClickListener listener) {
            return addViewOnClick(viewId, listener);
        }

        public ExtendDialog build() {
            return new ExtendDialog(context, this);
        }

        public ExtendDialog create() {
            return build();
        }
    }

    /**
     * The same builder under its other name.
     */
    public static class Builder extends Builder2 {
        public Builder(Context context) {
            super(context);
        }
    }
}
