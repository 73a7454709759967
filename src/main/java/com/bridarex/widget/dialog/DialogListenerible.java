package com.bridarex.widget.dialog;

/**
 * Button callbacks of the dialogs in this package; id is the value given to the dialog, isAnymore
 * whether "don't show again" was ticked.
 */
public interface DialogListenerible {

    void onLeft(int id, boolean isAnymore);

    void onRight(int id, boolean isAnymore);
}
