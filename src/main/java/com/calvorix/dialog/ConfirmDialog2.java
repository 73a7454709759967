/*
 * Builds and immediately shows a two-button confirmation dialog. A caller fills a ConfirmBuilder
 * through chained setters, and build() passes it with a fixed layout to the constructor. The
 * constructor inflates the layout through ExtendDialog.Builder2, finds the title, content, button
 * and divider views, applies only options that differ from their sentinel defaults, sets the texts
 * and shows the dialog. Button taps go either to the caller's listener or to a built-in one that
 * cancels the dialog. Each build() call creates a new dialog.
 */
package com.calvorix.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calvorix.wideget.ExtendDialog;
import com.quatevex.ui.uicommon.R;

public class ConfirmDialog2 {
    private final ExtendDialog dialog;

    /**
     * Building and showing both happen here, so constructing a ConfirmDialog2, normally through
     * ConfirmBuilder.build(), puts the dialog on screen; there is no separate show method. The
     * layout must contain views with the ids tv_left, tv_right, tv_title, tv_content and
     * dialog_line, since every view found is used without a null check.
     */
    public ConfirmDialog2(ConfirmBuilder builder, int layoutId) {
        // One listener is wired to both buttons. When the builder has one, it replaces
        // clickListener entirely, so the caller's listener must close the dialog itself, for
        // example through dismiss(). clickListener is already assigned here because instance field
        // initializers run before the constructor body, even though the field is declared further
        // down.
        dialog = new ExtendDialog.Builder2(builder.activity)
                .setContentView(layoutId)
                .addViewOnClick(R.id.tv_left, builder.buttonListener == null ? clickListener : builder.buttonListener)
                .addViewOnClick(R.id.tv_right, builder.buttonListener == null ? clickListener : builder.buttonListener)
                .setCancelable(false)
                .build();

        TextView tv_left = (TextView) dialog.findView(R.id.tv_left);
        View dialog_line = dialog.findView(R.id.dialog_line);
        TextView tv_right = (TextView) dialog.findView(R.id.tv_right);
        TextView tv_title = (TextView) dialog.findView(R.id.tv_title);
        TextView tv_content = (TextView) dialog.findView(R.id.tv_content);

        // Views are only made visible here; when neither flag is set, the buttons and divider keep
        // whatever visibility the layout gives them.
        if (builder.showBothButtons) {
            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            dialog_line.setVisibility(View.VISIBLE);
        }

        // Runs after the both-buttons block, so if a caller sets both flags, left-only wins and
        // the right button and divider end up GONE.
        if (builder.showLeftOnly) {
            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
            dialog_line.setVisibility(View.GONE);
        }

        // -1 is the "not set" marker for every color and size field, so the layout's own styling
        // stays unless the matching setter was called.
        if (builder.titleColor != -1) {
            tv_title.setTextColor(builder.titleColor);
        }

        // Sizes are raw pixels through COMPLEX_UNIT_PX, not sp; for example, setTitleSize(36)
        // gives 36 px text on every screen density.
        if (builder.titleSize != -1) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) builder.titleSize);// 设置字号
        }

        if (builder.contentColor != -1) {
            tv_content.setTextColor(builder.contentColor);
        }

        if (builder.contentSize != -1) {
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) builder.contentSize);// 设置字号
        }

        if (builder.rightSize != -1) {
            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) builder.rightSize);// 设置字号
        }
        if (builder.leftSize != -1) {
            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) builder.leftSize);// 设置字号
        }
        if (builder.leftColor != -1) {
            tv_left.setTextColor(builder.leftColor);
        }
        if (builder.rightColor != -1) {
            tv_right.setTextColor(builder.rightColor);
        }
        // The gravity fields default to 0 (Gravity.NO_GRAVITY), so gravity is applied only when a
        // setter supplied a non-zero value.
        if (builder.leftGravity != 0) {
            tv_left.setGravity(builder.leftGravity);
        }
        if (builder.rightGravity != 0) {
            tv_right.setGravity(builder.rightGravity);
        }

        // Texts are set unconditionally; a text never set is null, which leaves that view empty.
        tv_title.setText(builder.title);
        tv_content.setText(builder.content);
        tv_left.setText(builder.leftText);
        tv_right.setText(builder.rightText);
        // 判断dialog是否已经在显示
        try {
            // Dismissing first avoids calling show() on a dialog that is already visible. Any
            // exception from either call is printed and swallowed, so the constructor still
            // returns normally.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from dismissing is printed and ignored rather than passed to the caller.
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Default handler used when no button listener is given: either button simply cancels the
     * dialog, with no separate confirm action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_left) {
                dialog.cancel();
            } else if (v.getId() == R.id.tv_right) {
                dialog.cancel();
            }
        }
    };


    /**
     * Collects options for ConfirmDialog2. Every setter returns this for chaining, and nothing is
     * checked or applied until build().
     */
    public static class ConfirmBuilder {

        private Activity activity;
        private String title;
        private String content;
        private String leftText;
        private String rightText;
        /**
         * -1 means "keep the layout's value" for these colors and sizes.
         */
        private int titleColor = -1;
        private int titleSize = -1;
        private int contentColor = -1;
        private int contentSize = -1;
        private int leftColor = -1;
        private int rightColor = -1;
        private int leftSize = -1;
        private int rightSize = -1;
        /**
         * Left at 0 unless set, which the dialog treats as "keep the layout's gravity".
         */
        private int rightGravity;
        private int leftGravity;
        private View.OnClickListener buttonListener;
        private boolean showBothButtons = false;
        private boolean showLeftOnly = false;

        public ConfirmBuilder(Activity context) {
            this.activity = context;
        }

        public ConfirmBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmBuilder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public ConfirmBuilder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public ConfirmBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ConfirmBuilder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public ConfirmBuilder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public ConfirmBuilder setRightGravity(int gravity) {
            this.rightGravity = gravity;
            return this;
        }

        public ConfirmBuilder setLeftGravity(int gravity) {
            this.leftGravity = gravity;
            return this;
        }

        public ConfirmBuilder setLeftColor(int size) {
            this.leftColor = size;
            return this;
        }

        public ConfirmBuilder setRightColor(int size) {
            this.rightColor = size;
            return this;
        }

        public ConfirmBuilder setLeftSize(int size) {
            this.leftSize = size;
            return this;
        }

        public ConfirmBuilder setRightSize(int size) {
            this.rightSize = size;
            return this;
        }

        public ConfirmBuilder showBothButtons() {
            showBothButtons = true;
            return this;
        }


        public ConfirmBuilder showLeftOnly() {
            showLeftOnly = true;
            return this;
        }

        public ConfirmBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public ConfirmBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public ConfirmBuilder setButtonListener(View.OnClickListener listener) {
            this.buttonListener = listener;
            return this;
        }

        /**
         * Always uses the dialog_cusetom_fun layout, and the dialog is shown during construction,
         * so calling build() twice opens two separate dialogs.
         */
        public ConfirmDialog2 build() {
            return new ConfirmDialog2(this, R.layout.dialog_cusetom_fun);
        }
    }
}
