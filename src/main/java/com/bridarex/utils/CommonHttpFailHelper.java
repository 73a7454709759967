/*
 * Builder2 gathers one failed request's activity, code and message along with the toast and dialog
 * options, build() wraps that builder, and dispatch() reads the settings only when it runs, so
 * nothing is shown before dispatch() and each further call shows again. Setters may be called in
 * any order, and a later call replaces what an earlier one set.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.calvorix.view.BaseDialog;

/**
 * Shows a failed request to the user. A code given a message of its own (toastMessageForCode)
 * toasts that message, or nothing when it is empty; a code among the toast codes toasts the error
 * message; any other code opens a dialog with the given title, content and buttons, whose clicks go
 * to the dialog listener.
 */
public class CommonHttpFailHelper {

    /**
     * Set through dialogClickListener; when no listener is set, a click calls nothing here.
     */
    public interface OnDialogClickListener {
        void onClickLeft();

        void onClickRight();
    }

    /**
     * This is the builder itself, so options changed on it after build() are seen by the next
     * dispatch().
     */
    private final Builder2 builder;

    private CommonHttpFailHelper(Builder2 builder) {
        this.builder = builder;
    }

    public void dispatch() {
        final Activity activity = builder.activity;
        // A missing or finishing activity shows nothing, so no toast or dialog is raised for a
        // screen that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // indexOfKey is negative for a code with no message of its own, and a found entry wins
        // over toastCodes. Example: with toastMessageForCode(401, "") and toastCodes {401, 500},
        // code 401 shows nothing, 500 toasts errorMessage and 404 opens the dialog.
        int index = builder.codeMessages.indexOfKey(builder.errorCode);
        if (index >= 0) {
            toast(activity, builder.codeMessages.valueAt(index));
            return;
        }
        // A null toastCodes array skips the scan, and the first match ends it.
        if (builder.toastCodes != null) {
            for (int code : builder.toastCodes) {
                if (code == builder.errorCode) {
                    toast(activity, builder.errorMessage);
                    return;
                }
            }
        }
        showDialog(activity);
    }

    private void toast(Activity activity, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialog(Activity activity) {
        // The title row is hidden when there is no title, and the message falls back to
        // errorMessage when no content was given.
        BaseDialog.DialogBuilder dialog = new BaseDialog.DialogBuilder(activity)
                .setTitle(builder.title)
                .setShowTitle(!TextUtils.isEmpty(builder.title))
                .setMessage(TextUtils.isEmpty(builder.content) ? builder.errorMessage : builder.content)
                .setCancelable(builder.cancelable)
                .setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        // The left button exists only when leftText is set.
        if (!TextUtils.isEmpty(builder.leftText)) {
            dialog.setNegativeButton(builder.leftText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.listener != null) {
                        builder.listener.onClickLeft();
                    }
                }
            });
        }
        // The right button is always there, so the dialog can be left.
        CharSequence rightText = TextUtils.isEmpty(builder.rightText) ? activity.getText(android.R.string.ok) : builder.rightText;
        dialog.setPositiveButton(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onClickRight();
                }
            }
        });
        dialog.show();
    }

    public static class Builder2 {
        private final Activity activity;
        private final int errorCode;
        private final String errorMessage;
        private String title;
        private String content;
        private String leftText;
        private String rightText;
        /**
         * Both cancel flags start true and reach the dialog as they stand at dispatch time.
         */
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside = true;
        private OnDialogClickListener listener;
        /**
         * Null until toastCodes() is called; the array is kept as given.
         */
        private int[] toastCodes;
        /**
         * Maps a code to its own toast message; put replaces an earlier message for the same code.
         */
        private final SparseArray<String> codeMessages = new SparseArray<>();

        public Builder2(Activity activity, int errorCode, String errorMessage) {
            this.activity = activity;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public Builder2 dialogButtons(String title, String content, String leftText, String rightText) {
            this.title = title;
            this.content = content;
            this.leftText = leftText;
            this.rightText = rightText;
            return this;
        }

        public Builder2 dialogCancelable(boolean cancelable, boolean cancelOnTouchOutside) {
            this.cancelable = cancelable;
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder2 dialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder2 toastCodes(int[] codes) {
            this.toastCodes = codes;
            return this;
        }

        public Builder2 toastMessageForCode(int code, String message) {
            codeMessages.put(code, message);
            return this;
        }

        public CommonHttpFailHelper build() {
            return new CommonHttpFailHelper(this);
        }
    }
}
