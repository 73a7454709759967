package com.calvorix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The app's alert dialog made by its DialogBuilder: a title, a message or a list of items, and a
 * negative and a positive button. A button runs its listener and closes the dialog; an item tells
 * the item listener its position and closes the dialog.
 */
public class BaseDialog {

    private final Dialog dialog;

    private BaseDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public static class DialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence[] items;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private OnItemClickListener itemListener;
        private int titleColor = Color.parseColor("#222222");
        private int messageColor = Color.parseColor("#666666");
        private int positiveColor = Color.parseColor("#00BAFF");
        private int negativeColor = Color.parseColor("#999999");
        private int backgroundColor = Color.WHITE;
        private float messageTextSize = 15;
        private boolean showTitle = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private float widthRatio = 0.8f;
        private float dimAmount = 0.5f;
        private boolean singleButton;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitle(int resId) {
            return setTitle(context.getText(resId));
        }

        public DialogBuilder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public DialogBuilder setShowTitle(boolean show) {
            this.showTitle = show;
            return this;
        }

        public DialogBuilder setTitleVisible(boolean visible) {
            return setShowTitle(visible);
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setMessage(int resId) {
            return setMessage(context.getText(resId));
        }

        public DialogBuilder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        /**
         * The message's text size, in sp.
         */
        public DialogBuilder setMessageTextSize(float size) {
            this.messageTextSize = size;
            return this;
        }

        public DialogBuilder setMessageSize(float size) {
            return setMessageTextSize(size);
        }

        /** With true, only the positive button is shown. */
        public DialogBuilder setSingleButton(boolean single) {
            this.singleButton = single;
            return this;
        }

        public DialogBuilder setItems(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public DialogBuilder setItems(List<String> items) {
            return setItems(items == null ? null : items.toArray(new CharSequence[0]));
        }

        public DialogBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.itemListener = listener;
            return this;
        }

        public DialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveButton(int resId, View.OnClickListener listener) {
            return setPositiveButton(context.getText(resId), listener);
        }

        public DialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(int resId, View.OnClickListener listener) {
            return setNegativeButton(context.getText(resId), listener);
        }

        public DialogBuilder setPositiveTextColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public DialogBuilder setNegativeTextColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public DialogBuilder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * The dialog's width as a share of the screen's width.
         */
        public DialogBuilder setWidthRatio(float ratio) {
            this.widthRatio = ratio;
            return this;
        }

        public DialogBuilder setWidthScale(float scale) {
            return setWidthRatio(scale);
        }

        public DialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        private TextView text(CharSequence value, int color, float sizeSp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        public BaseDialog create() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final BaseDialog result = new BaseDialog(dialog);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(backgroundColor);
            bg.setCornerRadius(dp(8));
            root.setBackground(bg);
            if (showTitle && !TextUtils.isEmpty(title)) {
                TextView titleView = text(title, titleColor, 17);
                titleView.setPadding(dp(16), dp(20), dp(16), 0);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = text(message, messageColor, messageTextSize);
                messageView.setPadding(dp(16), dp(16), dp(16), dp(16));
                root.addView(messageView);
            }
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    final int position = i;
                    TextView item = text(items[i], messageColor, 16);
                    item.setPadding(dp(16), dp(14), dp(16), dp(14));
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            result.dismiss();
                            if (itemListener != null) {
                                itemListener.onItemClicked(position);
                            }
                        }
                    });
                    root.addView(item);
                }
            }
            if (positiveText != null || negativeText != null) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (negativeText != null && !singleButton) {
                    buttons.addView(button(result, negativeText, negativeColor, negativeListener),
                            new LinearLayout.LayoutParams(0, dp(48), 1));
                }
                if (positiveText != null) {
                    buttons.addView(button(result, positiveText, positiveColor, positiveListener),
                            new LinearLayout.LayoutParams(0, dp(48), 1));
                }
                root.addView(buttons);
            }
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new GradientDrawable());
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.dimAmount = dimAmount;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return result;
        }

        private TextView button(final BaseDialog result, CharSequence label, int color, final View.OnClickListener listener) {
            TextView view = text(label, color, 16);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return view;
        }

        public BaseDialog build() {
            return create();
        }

        public BaseDialog show() {
            BaseDialog result = create();
            result.show();
            return result;
        }
    }

    /**
     * The same builder under its other names.
     */
    public static class Builder extends DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class BaseDialogBuilder extends DialogBuilder {
        public BaseDialogBuilder(Context context) {
            super(context);
        }
    }
}
