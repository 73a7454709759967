/*
 * Builds a bottom sheet from plain views made in code. builder or build creates the Dialog, the
 * setters record the title, the items and the cancel listener, and show lays them out anew each
 * time it runs. If no builder call came first, ensureDialog creates the Dialog on demand. Items
 * are never removed, so each item added stays in every later show.
 */
package com.bridarex.pay.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that slides up from the bottom: an optional title, the items in the order added
 * (each told apart by its colour), and a cancel row. Picking an item closes the sheet and tells the
 * item's listener its 1-based position.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * Each constant holds a #RRGGBB string that row passes to Color.parseColor.
         */
        Red("#FD4A2E"), blask("#333333"), cancleblue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private final List<SheetItem> items = new ArrayList<>();
    /**
     * Null until builder, build or ensureDialog runs; builder replaces any dialog already made.
     */
    private Dialog dialog;
    private String title;
    private OnCancelClickListener cancelListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Makes a new Dialog on each call, so calling it after setCancelable or
     * setCanceledOnTouchOutside drops those settings.
     */
    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public ActionSheetDialog build() {
        return builder();
    }

    public ActionSheetDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        ensureDialog().setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        ensureDialog().setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        // A null colour falls back to cancleblue.
        items.add(new SheetItem(name, color == null ? SheetItemColor.cancleblue : color, listener));
        return this;
    }

    public ActionSheetDialog addItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        return addSheetItem(name, color, listener);
    }

    public ActionSheetDialog setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * The content is rebuilt from the current fields on each show, so items added after one show
     * appear in the next.
     */
    public void show() {
        Dialog d = ensureDialog();
        d.setContentView(createContent());
        Window window = d.getWindow();
        if (window != null) {
            // Transparent so that, around the white sheet and the cancel row, the root's padding
            // shows the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM | Gravity.START);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        d.show();
    }

    /**
     * Does nothing when no dialog was made or the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog ensureDialog() {
        if (dialog == null) {
            builder();
        }
        return dialog;
    }

    private View createContent() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(8);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // A null or empty title adds no title row.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(title, "#8F8F8F", 13);
            sheet.addView(titleView);
        }
        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            // With three items, the listeners receive 1, 2 and 3 in the order the items were
            // added.
            final int which = i + 1;
            TextView itemView = row(item.name, item.color.getColor(), 16);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    // The listener runs before the sheet closes, so it still sees isShowing as
                    // true.
                    dismiss();
                }
            });
            sheet.addView(itemView);
        }
        root.addView(sheet);

        // The label is the platform's own cancel string, so it follows the device language.
        TextView cancel = row(context.getString(android.R.string.cancel), SheetItemColor.cancleblue.getColor(), 16);
        cancel.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin puts a gap of one pad (8 dp) between the sheet and the cancel row.
        lp.topMargin = pad;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row calls the cancel listener; a back press or an outside touch closes
                // the dialog without calling it.
                if (cancelListener != null) {
                    cancelListener.onCancelClick();
                }
                dismiss();
            }
        });
        root.addView(cancel, lp);
        return root;
    }

    /**
     * Every row is centred and at least 48 dp tall. Text size is in sp, so it follows the user's
     * font scale.
     */
    private TextView row(String text, String color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(48));
        return view;
    }

    /**
     * Converts dp to pixels and truncates: at density 2.0, dp(8) is 16, and at density 1.5, dp(8)
     * is 12.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
