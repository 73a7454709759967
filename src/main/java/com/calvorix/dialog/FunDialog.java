/*
 * Builds and immediately shows a configurable alert with an optional icon, title, content, left
 * and right buttons, a close icon and a bottom close button. FunBuilder gathers options through
 * chained setters, and build() hands it with a fixed layout to the FunDialog constructor. The
 * constructor sets size, cancelability, gravity and click handlers on ExtendDialog.Builder2,
 * applies each option to the views it finds, then calls show(). Options left at their sentinel
 * defaults (-1, null or empty) keep the layout's styling or fall back to a fixed default. All four
 * clickable views share one listener, either the caller's or a built-in one that closes the
 * dialog.
 */
package com.calvorix.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorix.wideget.ExtendDialog;
import com.quatevex.ui.uicommon.R;

public class FunDialog {
    private static final String TAG = "FunDialog";
    /**
     * Assigned once in the constructor; show(), dismiss() and setOnDismissListener all act on it
     * and check it for null first.
     */
    private ExtendDialog dialog = null;

    /**
     * The layout must provide iv_icon, iv_close, tv_left, tv_right, tv_title, tv_content and
     * tv_bottom_close, because each view found is used without a null check.
     */
    public FunDialog(FunBuilder builder, int layoutId) {
        // -1 for width or height maps to MATCH_PARENT or WRAP_CONTENT, and any other value passes
        // through; for example, setDialogWidth(600) gives 600. One listener serves both buttons,
        // the close icon and the bottom close button, and a caller's listener replaces
        // clickListener for all four, so it must close the dialog itself. clickListener is
        // non-null here because field initializers run before the constructor body.
        dialog = new ExtendDialog.Builder2(builder.activity)
                .setContentView(layoutId)
                .setWidth(builder.dialogWidth == -1 ? LayoutParams.MATCH_PARENT : builder.dialogWidth)
                .setHeight(builder.dialogHeight == -1 ? LayoutParams.WRAP_CONTENT : builder.dialogHeight)
                .addViewOnClick(R.id.tv_left, builder.buttonListener == null ? clickListener : builder.buttonListener)
                .addViewOnClick(R.id.tv_right, builder.buttonListener == null ? clickListener : builder.buttonListener)
                .addViewOnClick(R.id.iv_close, builder.buttonListener == null ? clickListener : builder.buttonListener)
                .addViewOnClick(R.id.tv_bottom_close, builder.buttonListener == null ? clickListener : builder.buttonListener)
                .setGravity(builder.closeGravity)
                .setCancelable(builder.cancelable)
                .setDialogGravity(builder.dialogGravity)
                .build();

        ImageView ic_icon = (ImageView) dialog.findView(R.id.iv_icon);
        ImageView iv_close = (ImageView) dialog.findView(R.id.iv_close);
        TextView tv_left = (TextView) dialog.findView(R.id.tv_left);
        TextView tv_right = (TextView) dialog.findView(R.id.tv_right);
        TextView tv_title = (TextView) dialog.findView(R.id.tv_title);
        TextView tv_content = (TextView) dialog.findView(R.id.tv_content);
        TextView tv_bottom_close = (TextView) dialog.findView(R.id.tv_bottom_close);

        // Views are only made visible here; without either flag, the buttons keep the layout's
        // visibility.
        if (builder.showBothButtons) {
            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
        }

        // Evaluated after the both-buttons block, so setting both flags leaves only the left
        // button visible.
        if (builder.showLeftOnly) {
            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
        }

        // The icon shows by default until hideIcon() is called, while the close icon and bottom
        // close button stay hidden unless requested. A hidden close icon is INVISIBLE and still
        // takes up its space, whereas the other two use GONE and collapse.
        ic_icon.setVisibility(builder.showIcon ? View.VISIBLE : View.GONE);
        iv_close.setVisibility(builder.showCloseIcon ? View.VISIBLE : View.INVISIBLE);
        tv_bottom_close.setVisibility(builder.showCloseButton ? View.VISIBLE : View.GONE);

        // -1 marks every color and size field as unset. Sizes are raw pixels through
        // COMPLEX_UNIT_PX, so setTitleSize(36) gives 36 px text.
        if (builder.titleColor != -1) {
            tv_title.setTextColor(builder.titleColor);
        }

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
        if (builder.closeColor != -1) {
            tv_bottom_close.setTextColor(builder.closeColor);
        }
        if (builder.closeSize != -1) {
            tv_bottom_close.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) builder.closeSize);// 设置字号
        }
        // A null background leaves the layout's own background in place.
        if (builder.leftBackground != null) {
            tv_left.setBackgroundDrawable(builder.leftBackground);
        }
        if (builder.rightBackground != null) {
            tv_right.setBackgroundDrawable(builder.rightBackground);
        }
        // An empty or null title hides the title view, even in rich-text mode.
        if (!TextUtils.isEmpty(builder.title)) {
            tv_title.setVisibility(View.VISIBLE);
            // In rich-text mode the title string itself is not displayed; the text is built from
            // the HTML parts instead. For example, prefix "Invite ", bold "Ann" and suffix " now"
            // become "Invite <b>Ann</b> now", rendered with Ann in bold. If htmlBold is empty, the
            // title view stays visible but shows empty text.
            if (builder.richText) {
                // 设置部分加粗
                String htmlContent = TextUtils.isEmpty(builder.htmlBold) ? "" : builder.htmlPrefix + "<b>" + builder.htmlBold + "</b>" + builder.htmlSuffix;
                tv_title.setText(TextUtils.isEmpty(builder.htmlBold) ? "" : Html.fromHtml(htmlContent));
            } else {
                tv_title.setText(builder.title);
            }
        } else {
            tv_title.setVisibility(View.GONE);
        }

        // 设置内容的对齐方式
        tv_content.setGravity(builder.contentGravity);
        // Content gravity is always applied, defaulting to CENTER. An iconRes of -1 falls back to
        // the icon_add_baby_simliar drawable.
        ic_icon.setImageResource(builder.iconRes == -1 ? R.drawable.icon_add_baby_simliar : builder.iconRes);
        // A spannable takes precedence over plain content. The content view is hidden only when
        // the spannable is null and the plain text is null or empty.
        tv_content.setVisibility(builder.contentSpannable == null && TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        tv_content.setText(builder.contentSpannable == null ? builder.content : builder.contentSpannable);
        tv_left.setText(builder.leftText);
        tv_right.setText(builder.rightText);

        // Showing is part of construction, so build() both creates and displays the dialog.
        show();
    }


    /**
     * Public, so a caller can show the dialog again on the same FunDialog. If it is already
     * showing, it is dismissed first, and any exception is printed and swallowed.
     */
    public void show() {
        if (dialog != null) {
            try {
                // 判断dialog是否已经在显示
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null listener is ignored, so this cannot clear a listener set earlier.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog == null || listener == null) return;
        dialog.setOnDismissListener(listener);
    }

    /**
     * Closes through cancel(), the same path the default click handler takes.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Default handler: each of the four wired views closes the dialog, so there is no distinct
     * confirm action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_left) {
                dismiss();
            } else if (v.getId() == R.id.tv_right) {
                dismiss();
            } else if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.tv_bottom_close) {
                dismiss();
            }
        }
    };

    /**
     * Option holder for FunDialog. Each setter returns this, and the values are read only when the
     * constructor runs.
     */
    public static class FunBuilder {
        private Activity activity;
        private String title;
        private String content;
        private String leftText;
        private String rightText;
        private int iconRes = -1;
        private int titleColor = -1;
        private int titleSize = -1;
        private int contentColor = -1;
        private int contentSize = -1;
        private int leftColor = -1;
        private String extraText;
        private int rightColor = -1;
        private int leftSize = -1;
        private int rightSize = -1;
        private int closeColor = -1;
        private int closeSize = -1;
        /**
         * closeGravity goes to the dialog builder's setGravity and dialogGravity to
         * setDialogGravity; the -1 default of dialogGravity is passed through unchanged.
         */
        private int closeGravity = Gravity.CENTER;
        /**
         * -1 stands for MATCH_PARENT width and WRAP_CONTENT height.
         */
        private int dialogWidth = -1;
        private int dialogHeight = -1;
        private View.OnClickListener buttonListener;
        private SpannableString contentSpannable;
        private Drawable leftBackground = null;
        private Drawable rightBackground = null;
        private boolean showBothButtons = false;
        private boolean showLeftOnly = false;
        private boolean showCloseIcon = false;
        /**
         * Unlike the other flags, these two start true: the icon is visible and the dialog is
         * cancelable unless the caller changes them.
         */
        private boolean showIcon = true;
        private boolean cancelable = true;
        private boolean richText = false;
        private boolean showCloseButton = false;
        /**
         * These three are read only in rich-text mode, to assemble the title HTML.
         */
        private String htmlPrefix;
        private String htmlSuffix;
        private String htmlBold;
        private int dialogGravity = -1;
        private int contentGravity = Gravity.CENTER;

        public FunBuilder(Activity context) {
            this.activity = context;
        }

        public FunBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public FunBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public FunBuilder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public FunBuilder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public FunBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public FunBuilder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public FunBuilder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public FunBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public FunBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public FunBuilder setContentSpannable(SpannableString spannable) {
            this.contentSpannable = spannable;
            return this;
        }

        /**
         * Sets the text color of the bottom close button.
         */
        public FunBuilder setBottomColor(int closeColor) {
            this.closeColor = closeColor;
            return this;
        }

        public FunBuilder setLeftColor(int size) {
            this.leftColor = size;
            return this;
        }

        public FunBuilder setRightColor(int size) {
            this.rightColor = size;
            return this;
        }

        public FunBuilder setLeftSize(int size) {
            this.leftSize = size;
            return this;
        }

        public FunBuilder setRightSize(int size) {
            this.rightSize = size;
            return this;
        }

        /**
         * Switches the title to the HTML assembled from setHtmlPrefix, setHtmlBold and
         * setHtmlSuffix. setTitle must still receive non-empty text, or the title stays hidden.
         */
        public FunBuilder enableRichText() {
            this.richText = true;
            return this;
        }

        public FunBuilder setHtmlPrefix(String prefix) {
            this.htmlPrefix = prefix;
            return this;
        }

        public FunBuilder setHtmlSuffix(String suffix) {
            this.htmlSuffix = suffix;
            return this;
        }

        public FunBuilder setHtmlBold(String htmlBold) {
            this.htmlBold = htmlBold;
            return this;
        }

        public FunBuilder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public FunBuilder setBottomSize(int size) {
            this.closeSize = size;
            return this;
        }

        public FunBuilder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public FunBuilder showBothButtons() {
            showBothButtons = true;
            return this;
        }

        public FunBuilder showLeftOnly() {
            showLeftOnly = true;
            return this;
        }

        public FunBuilder setButtonListener(View.OnClickListener listener) {
            this.buttonListener = listener;
            return this;
        }

        public FunBuilder setLeftBackground(Drawable s) {
            this.leftBackground = s;
            return this;
        }

        public FunBuilder showCloseIcon() {
            showCloseIcon = true;
            return this;
        }

        public FunBuilder setRightBackground(Drawable s) {
            this.rightBackground = s;
            return this;
        }

        public FunBuilder hideIcon() {
            showIcon = false;
            return this;
        }

        /**
         * The value goes to ExtendDialog.Builder2.setGravity and defaults to Gravity.CENTER.
         */
        public FunBuilder setCloseGravity(int gravity) {
            this.closeGravity = gravity;
            return this;
        }

        public FunBuilder setDialogWidth(int width) {
            this.dialogWidth = width;
            return this;
        }

        /**
         * Leave it at -1 to keep WRAP_CONTENT.
         */
        public FunBuilder setDialogHeight(int height) {
            this.dialogHeight = height;
            return this;
        }

        public FunBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FunBuilder showCloseButton() {
            this.showCloseButton = true;
            return this;
        }

        public FunBuilder setDialogGravity(int gravity) {
            this.dialogGravity = gravity;
            return this;
        }

        /**
         * Uses the dialog_custom_fun_alert layout and shows the dialog at once; each call creates
         * a separate dialog.
         */
        public FunDialog build() {
            return new FunDialog(this, R.layout.dialog_custom_fun_alert);
        }
    }
}
