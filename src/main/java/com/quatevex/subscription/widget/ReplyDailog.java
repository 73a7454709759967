/*
 * Shows a dialog anchored at the bottom of the screen, holding a hinted text field and a send
 * label, built in code rather than from a layout. Tapping send passes the trimmed text to
 * SendBackListener.sendBack and does not close the dialog. onDismiss reports every dismissal
 * through onDismissCallback. The hint and listener are set only by the two-argument constructor; a
 * fragment built with the empty constructor has neither, so it shows no hint and send does
 * nothing.
 */
package com.quatevex.subscription.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;

/**
 * The comment input of the article screen: a text field (with the given hint, e.g. the nickname
 * replied to) and a send button at the bottom of the screen. Send hands the typed text to
 * SendBackListener.sendBack (the screen checks it and dismisses); any dismissal is told to
 * onDismissCallback.
 */
public class ReplyDailog extends DialogFragment {

    public interface SendBackListener {
        void sendBack(String contentText);

        void onDismissCallback();
    }

    private String hint;
    private SendBackListener sendBackListener;

    /**
     * Leaves hint and sendBackListener null.
     */
    public ReplyDailog() {
    }

    public ReplyDailog(String hint, SendBackListener sendBackListener) {
        this.hint = hint;
        this.sendBackListener = sendBackListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Drops the title, so the window holds only the input row.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        final EditText input = new EditText(getActivity());
        input.setHint(hint);
        // Zero width with weight 1 makes the field take all the width the send label leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView send = new TextView(getActivity());
        send.setText(R.string.send);
        // 12 dp in pixels, truncated: at density 3.0 that is 36 px of padding on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        send.setPadding(padding, padding, padding, padding);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendBackListener != null) {
                    // Trimmed, so whitespace-only input arrives as an empty string; the dialog
                    // stays open unless the listener dismisses it.
                    sendBackListener.sendBack(input.getText().toString().trim());
                }
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow can return null, so the window settings are applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, only as tall as the row.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the soft keyboard to be shown when the dialog appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls super first, then the listener, on every dismissal path, including back press and
        // taps outside the dialog.
        super.onDismiss(dialog);
        if (sendBackListener != null) {
            sendBackListener.onDismissCallback();
        }
    }
}
