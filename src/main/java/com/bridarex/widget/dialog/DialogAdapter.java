/*
 * Gives every Dialogible method an empty default, so subclasses override only what they need.
 * Until overridden, getInstance returns null, isShowing returns false and each showDialog does
 * nothing.
 */
package com.bridarex.widget.dialog;

import android.app.Dialog;

public abstract class DialogAdapter implements Dialogible{
    
    @Override
    public Dialog getInstance() {
        return null;
    }

    @Override
    public void showDialog() {
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void showDialog(int resId_prompt) {
    }

    @Override
    public void showDialog(boolean isOutside) {
    }

    @Override
    public void showDialog(int resId_prompt, boolean isOutside) {
    }

    @Override
    public void showDialog(int resId_prompt, int leftText, int rightText) {
    }

    @Override
    public void showDialog(int resId_prompt, int resId_leftText, int resId_rightText,
            boolean isOutside) {
    }

    @Override
    public void showDialog(int resId_prompt, int resId_leftText, int resId_rightText,
            int resId_anymoreText, boolean isOutside) {
    }

}
