package com.bridarex.widget.dialog;

import android.app.Dialog;

/**
 * The prompt dialogs of this package: show with a prompt (and button texts), query and dismiss.
 */
public interface Dialogible {

    Dialog getInstance();

    void showDialog();

    boolean isShowing();

    void dismiss();

    void showDialog(int resId_prompt);

    void showDialog(boolean isOutside);

    void showDialog(int resId_prompt, boolean isOutside);

    void showDialog(int resId_prompt, int resId_leftText, int resId_rightText);

    void showDialog(int resId_prompt, int resId_leftText, int resId_rightText, boolean isOutside);

    void showDialog(int resId_prompt, int resId_leftText, int resId_rightText, int resId_anymoreText,
                    boolean isOutside);
}
