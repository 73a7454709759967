/*
 * Builds an alert dialog entirely in code, with no layout file. DialogBuilder collects settings
 * through many setters, several of which are other names for the same field. make stacks views
 * into a vertical LinearLayout in a fixed order: close mark, title, message, custom content, list
 * items, then a row of buttons. It then sizes and dims the window. create, build and show all make
 * the dialog and display it at once, returning the BaseDialog wrapper callers keep so they can
 * dismiss it. Item and button handlers hold that same wrapper and dismiss through it.
 */
package com.calvorix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

    /**
     * The platform dialog everything else delegates to; getDialog exposes it for settings the
     * builder does not cover.
     */
    private final Dialog dialog;

    private BaseDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Dismisses only while showing, so a second call, or a call after the user cancelled, does
        // nothing.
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
        /**
         * position is the index into the items array, starting at 0.
         */
        void onItemClicked(int position);
    }

    /** Fills the dialog's content view once it is inflated. */
    public interface ContentViewOperator {
        /**
         * Called once from make, right after the content view is added and before the dialog is
         * shown.
         */
        void operate(View contentView);
    }

    /** A button's listener that also gets the dialog's content view. */
    public interface OnMultiClickListener {
        /**
         * contentView is null when neither setContentView nor setContentLayout was used.
         */
        void onClick(View button, View contentView);
    }

    public static class DialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence[] items;
        private int[] itemColors;
        private int[] itemTextSizes;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private OnItemClickListener itemListener;
        /**
         * Default colours: dark title, grey message, blue positive button, light grey negative
         * button and close mark.
         */
        private int titleColor = Color.parseColor("#222222");
        private int messageColor = Color.parseColor("#666666");
        private int positiveColor = Color.parseColor("#00BAFF");
        private int negativeColor = Color.parseColor("#999999");
        private int backgroundColor = Color.WHITE;
        /**
         * Text sizes are in sp and default to 15 for the message, 17 for the title and 16 for
         * buttons.
         */
        private float messageTextSize = 15;
        private boolean showTitle = true;
        /**
         * When false, this also turns off closing by touching outside, whatever
         * canceledOnTouchOutside says.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean backKeyLocked;
        /**
         * Fraction of the screen width in pixels: 0.8 on a 1080 px wide screen gives an 864 px
         * dialog.
         */
        private float widthRatio = 0.8f;
        private float dimAmount = 0.5f;
        /**
         * Only hides the negative button; the positive one still needs a label to appear.
         */
        private boolean singleButton;
        private float titleTextSize = 17;
        private boolean titleBold;
        private boolean messageBold;
        private boolean messageCentered = true;
        private boolean showMessage = true;
        private boolean showButtons = true;
        private boolean showClose;
        /**
         * Applies to the two buttons only. Tapping a list item always dismisses the dialog.
         */
        private boolean autoDismiss = true;
        /**
         * true gives the background 8 dp rounded corners; false gives square ones.
         */
        private boolean roundCorner = true;
        private boolean showDivider;
        private boolean animated;
        private boolean fullScreen;
        private float buttonTextSize = 16;
        private View contentView;
        private int contentLayout;
        /**
         * -1 means not set, in which case make uses 16 dp.
         */
        private int contentPadding = -1;
        private ContentViewOperator contentViewOperator;
        private OnMultiClickListener positiveMultiListener;
        private OnMultiClickListener negativeMultiListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitle(int resId) {
            // Resource text goes through getText, so styled resource text keeps its spans.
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

        /**
         * Per-item text colours, in item order; items past the end use the message colour.
         */
        public DialogBuilder setItemColors(int[] colors) {
            this.itemColors = colors;
            return this;
        }

        /**
         * Per-item text sizes in sp, in item order; items past the end use 16.
         */
        public DialogBuilder setItemTextSizes(int[] sizes) {
            this.itemTextSizes = sizes;
            return this;
        }

        public DialogBuilder setItems(List<String> items) {
            // The list is copied into an array; a null list clears the items.
            return setItems(items == null ? null : items.toArray(new CharSequence[0]));
        }

        public DialogBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.itemListener = listener;
            return this;
        }

        public DialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            // The label decides whether the button exists. A null listener still gives a working
            // button that just dismisses.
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
         * When locked, the back key does not close the dialog.
         */
        public DialogBuilder setBackKeyLocked(boolean locked) {
            this.backKeyLocked = locked;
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

        /** A thin line above each list item and above the buttons. */
        public DialogBuilder setShowDivider(boolean show) {
            this.showDivider = show;
            return this;
        }

        /** The platform's dialog open/close animation on the window. */
        public DialogBuilder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** The window takes the whole screen instead of widthRatio of its width. */
        public DialogBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        // ---- Other names the screens call for the same settings ----

        public DialogBuilder setTitleTextColor(int color) {
            return setTitleColor(color);
        }

        /** The title's text size, in sp. */
        public DialogBuilder setTitleSize(int size) {
            // Stored as given in sp; int is widened to the float field.
            this.titleTextSize = size;
            return this;
        }

        public DialogBuilder setTitleBold(boolean bold) {
            this.titleBold = bold;
            return this;
        }

        public DialogBuilder setNoTitle(boolean noTitle) {
            return setShowTitle(!noTitle);
        }

        public DialogBuilder setHideTitle(boolean hide) {
            return setShowTitle(!hide);
        }

        public DialogBuilder setContent(CharSequence message) {
            return setMessage(message);
        }

        public DialogBuilder setContent(String message) {
            return setMessage(message);
        }

        public DialogBuilder setContent(int resId) {
            return setMessage(resId);
        }

        public DialogBuilder setMessageRes(int resId) {
            return setMessage(resId);
        }

        public DialogBuilder setTextColor(int color) {
            return setMessageColor(color);
        }

        public DialogBuilder setContentTextColor(int color) {
            return setMessageColor(color);
        }

        public DialogBuilder setMessageTextColor(int color) {
            return setMessageColor(color);
        }

        public DialogBuilder setMessageColorRes(int colorRes) {
            // The colour resource is resolved once, here, not when the dialog is built.
            return setMessageColor(context.getResources().getColor(colorRes));
        }

        /** The text size, in sp, of the message and the buttons. */
        public DialogBuilder setTextSize(int size) {
            // Sets the button text size directly, then the message size through
            // setMessageTextSize.
            this.buttonTextSize = size;
            return setMessageTextSize(size);
        }

        public DialogBuilder setContentBold(boolean bold) {
            this.messageBold = bold;
            return this;
        }

        /** With false the message is laid out from the start instead of centred. */
        public DialogBuilder setMessageCentered(boolean centered) {
            this.messageCentered = centered;
            return this;
        }

        public DialogBuilder setMessageCenter(boolean centered) {
            return setMessageCentered(centered);
        }

        public DialogBuilder setCenterMessage(boolean centered) {
            return setMessageCentered(centered);
        }

        public DialogBuilder setMessageVisible(boolean visible) {
            this.showMessage = visible;
            return this;
        }

        public DialogBuilder setTextColors(int[] colors) {
            return setItemColors(colors);
        }

        public DialogBuilder setTextSizes(int[] sizes) {
            return setItemTextSizes(sizes);
        }

        /** A view of the caller's shown under the message. */
        public DialogBuilder setContentView(View view) {
            // The view is detached from any current parent when make adds it, so a view shown
            // elsewhere moves into the dialog.
            this.contentView = view;
            return this;
        }

        public DialogBuilder setCustomView(View view) {
            return setContentView(view);
        }

        /** A layout inflated under the message; the operator gets the inflated view to fill. */
        public DialogBuilder setContentLayout(int layoutRes) {
            // 0 means no layout. A view given to setContentView takes priority over this layout.
            this.contentLayout = layoutRes;
            return this;
        }

        public DialogBuilder setContentViewOperator(ContentViewOperator operator) {
            this.contentViewOperator = operator;
            return this;
        }

        /** Padding, in dp, around the content view (none given: the message's padding). */
        public DialogBuilder setContentPadding(int paddingDp) {
            this.contentPadding = paddingDp;
            return this;
        }

        public DialogBuilder setButton(CharSequence text, View.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public DialogBuilder setPositive(CharSequence text, View.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public DialogBuilder setNegative(CharSequence text, View.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public DialogBuilder setOnConfirmListener(View.OnClickListener listener) {
            // Sets only the listener. Without a positive label from another setter, no button
            // shows it.
            this.positiveListener = listener;
            return this;
        }

        /** Runs with the tapped button and the content view (see setContentLayout). */
        public DialogBuilder setOnPositiveClickListener(OnMultiClickListener listener) {
            this.positiveMultiListener = listener;
            return this;
        }

        public DialogBuilder setOnNegativeClickListener(OnMultiClickListener listener) {
            this.negativeMultiListener = listener;
            return this;
        }

        public DialogBuilder setPositiveColor(int color) {
            return setPositiveTextColor(color);
        }

        public DialogBuilder setPositiveButtonColor(int color) {
            return setPositiveTextColor(color);
        }

        public DialogBuilder setConfirmTextColor(int color) {
            return setPositiveTextColor(color);
        }

        public DialogBuilder setAccentColor(int color) {
            return setPositiveTextColor(color);
        }

        public DialogBuilder setPrimaryTextColor(int color) {
            return setPositiveTextColor(color);
        }

        /** The colour of both buttons. */
        public DialogBuilder setButtonTextColor(int color) {
            // Sets the negative colour here and the positive colour through setPositiveTextColor.
            this.negativeColor = color;
            return setPositiveTextColor(color);
        }

        public DialogBuilder setButtonColor(int color) {
            return setButtonTextColor(color);
        }

        public DialogBuilder setShowCancelButton(boolean show) {
            // Inverted meaning: showing the cancel button means not single, so false leaves only
            // the positive button.
            return setSingleButton(!show);
        }

        public DialogBuilder setShowNegativeButton(boolean show) {
            return setSingleButton(!show);
        }

        public DialogBuilder setCancelVisible(boolean visible) {
            return setSingleButton(!visible);
        }

        public DialogBuilder setButtonsVisible(boolean visible) {
            // false hides the whole button row, even when labels are set.
            this.showButtons = visible;
            return this;
        }

        public DialogBuilder setShowButton(boolean show) {
            return setButtonsVisible(show);
        }

        public DialogBuilder setShowButtons(boolean show) {
            return setButtonsVisible(show);
        }

        /** With true a close mark in the top corner dismisses the dialog. */
        public DialogBuilder setShowClose(boolean show) {
            this.showClose = show;
            return this;
        }

        public DialogBuilder setShowCloseButton(boolean show) {
            return setShowClose(show);
        }

        /** With false a button runs its listener and leaves the dialog open. */
        public DialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public DialogBuilder setCancelOutSide(boolean cancel) {
            return setCanceledOnTouchOutside(cancel);
        }

        public DialogBuilder setOutsideCancelable(boolean cancel) {
            return setCanceledOnTouchOutside(cancel);
        }

        public DialogBuilder setOutsideTouchable(boolean cancel) {
            return setCanceledOnTouchOutside(cancel);
        }

        public DialogBuilder setBackCancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public DialogBuilder setRoundCorner(boolean round) {
            this.roundCorner = round;
            return this;
        }

        private int dp(float value) {
            // Converts dp to pixels with the screen density, truncating: at density 3, dp(16) is
            // 48 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        /**
         * Every text view starts centred. make overrides this for the message when messageCentered
         * is false.
         */
        private TextView text(CharSequence value, int color, float sizeSp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        /** Builds the dialog and shows it (the screens keep the result to dismiss it later). */
        public BaseDialog create() {
            // Builds and shows in one step, so a second create on the same builder makes and shows
            // another, separate dialog.
            BaseDialog result = make();
            result.show();
            return result;
        }

        private BaseDialog make() {
            final Dialog dialog = new Dialog(context);
            // The platform title bar is removed before setContentView, as the window requires; the
            // title here is an ordinary TextView instead.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final BaseDialog result = new BaseDialog(dialog);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(backgroundColor);
            // The colour and corners live on the root layout. The window's own background is
            // emptied below, so this is the only visible background.
            bg.setCornerRadius(roundCorner ? dp(8) : 0);
            root.setBackground(bg);
            if (showClose) {
                // The close mark is a multiplication sign drawn in the negative button's colour at
                // 20 sp.
                TextView close = text("\u00D7", negativeColor, 20);
                close.setPadding(dp(12), dp(8), dp(12), 0);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.dismiss();
                    }
                });
                LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Gravity END places the mark at the trailing edge of the vertical layout.
                closeParams.gravity = Gravity.END;
                root.addView(close, closeParams);
            }
            // A null or empty title adds no view, even when showTitle is true.
            if (showTitle && !TextUtils.isEmpty(title)) {
                TextView titleView = text(title, titleColor, titleTextSize);
                titleView.setPadding(dp(16), dp(20), dp(16), 0);
                if (titleBold) {
                    titleView.getPaint().setFakeBoldText(true);
                }
                root.addView(titleView);
            }
            // Like the title, the message is skipped when empty. setMessageVisible(false) hides it
            // even when text is set.
            if (showMessage && !TextUtils.isEmpty(message)) {
                TextView messageView = text(message, messageColor, messageTextSize);
                messageView.setPadding(dp(16), dp(16), dp(16), dp(16));
                if (!messageCentered) {
                    messageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                if (messageBold) {
                    messageView.getPaint().setFakeBoldText(true);
                }
                root.addView(messageView);
            }
            // Inflating with root as the parent but attach false gives the view layout params for
            // a LinearLayout without adding it twice.
            final View content = contentView != null ? contentView
                    : contentLayout != 0 ? LayoutInflater.from(context).inflate(contentLayout, root, false) : null;
            if (content != null) {
                // A view can have only one parent, and addView throws if it still has one.
                // Detaching first lets a caller's view be reused.
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // contentPadding becomes a margin on every side: 8 gives dp(8) all round, and the
                // unset -1 gives 16 dp.
                int padding = contentPadding >= 0 ? dp(contentPadding) : dp(16);
                contentParams.setMargins(padding, padding, padding, padding);
                root.addView(content, contentParams);
                if (contentViewOperator != null) {
                    // The operator runs only when some content exists, and it receives the very
                    // view that was added.
                    contentViewOperator.operate(content);
                }
            }
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    // position is copied into a final local so each click handler reports its own
                    // index.
                    final int position = i;
                    // Colours and sizes fall back per index. With 3 items and 2 colours, the third
                    // item uses messageColor; a missing size gives 16 sp.
                    int color = itemColors != null && i < itemColors.length ? itemColors[i] : messageColor;
                    float size = itemTextSizes != null && i < itemTextSizes.length ? itemTextSizes[i] : 16;
                    TextView item = text(items[i], color, size);
                    item.setPadding(dp(16), dp(14), dp(16), dp(14));
                    // The divider goes above each item, the first one included, so it also
                    // separates the list from the title or message.
                    if (showDivider) {
                        root.addView(divider());
                    }
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the item listener runs, whatever
                            // autoDismiss is set to.
                            result.dismiss();
                            if (itemListener != null) {
                                itemListener.onItemClicked(position);
                            }
                        }
                    });
                    root.addView(item);
                }
            }
            // The row appears only if at least one button has a label. Listeners alone add no
            // buttons.
            if (showButtons && (positiveText != null || negativeText != null)) {
                if (showDivider) {
                    root.addView(divider());
                }
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // The negative button is added first, so it sits at the start. Each button has
                // width 0 and weight 1, so two buttons split the row evenly at 48 dp high.
                if (negativeText != null && !singleButton) {
                    buttons.addView(button(result, negativeText, negativeColor, negativeListener,
                            negativeMultiListener, content), new LinearLayout.LayoutParams(0, dp(48), 1));
                }
                if (positiveText != null) {
                    buttons.addView(button(result, positiveText, positiveColor, positiveListener,
                            positiveMultiListener, content), new LinearLayout.LayoutParams(0, dp(48), 1));
                }
                root.addView(buttons);
            }
            dialog.setContentView(root);
            // Outside touches cancel only when both flags are true, so setCancelable(false) also
            // locks outside touches.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            if (backKeyLocked) {
                // Returning true for the back key consumes it, on both key down and key up, so the
                // dialog is not cancelled. Other keys pass through.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // An empty GradientDrawable has no fill, which removes the platform's dialog frame
                // so only the root's rounded background shows.
                window.setBackgroundDrawable(new GradientDrawable());
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                        : (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
                lp.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                if (animated) {
                    // Uses the platform's stock dialog animation; without it, the theme's default
                    // window animation stays.
                    lp.windowAnimations = android.R.style.Animation_Dialog;
                }
                lp.dimAmount = dimAmount;
                window.setAttributes(lp);
                // FLAG_DIM_BEHIND makes dimAmount take effect: 0 leaves the screen behind
                // undimmed, 1 darkens it fully.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return result;
        }

        private View divider() {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // The divider is 1 pixel high, not 1 dp, so it stays a hairline on every density.
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return line;
        }

        private TextView button(final BaseDialog result, CharSequence label, int color,
                                final View.OnClickListener listener, final OnMultiClickListener multiListener,
                                final View content) {
            TextView view = text(label, color, buttonTextSize);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With autoDismiss on, the dialog closes first. Then the plain listener and
                    // the multi listener both run, in that order, when both are set.
                    if (autoDismiss) {
                        result.dismiss();
                    }
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    if (multiListener != null) {
                        // content is the same view make added, or null when there is none, so
                        // multi listeners must allow null.
                        multiListener.onClick(v, content);
                    }
                }
            });
            return view;
        }

        public BaseDialog build() {
            // Like create, this shows the dialog straight away rather than only building it.
            return create();
        }

        public BaseDialog show() {
            return create();
        }
    }

    /**
     * The same builder under its other names.
     */
    public static class Builder extends DialogBuilder {
        /**
         * Adds nothing to DialogBuilder; it only lets screens create the same builder under this
         * name.
         */
        public Builder(Context context) {
            super(context);
        }
    }

    public static class BaseDialogBuilder extends DialogBuilder {
        /**
         * Like Builder, an identical builder under another name.
         */
        public BaseDialogBuilder(Context context) {
            super(context);
        }
    }
}
