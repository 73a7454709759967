/*
 * Callbacks for BaseCommonDialog's left and right buttons, run before it dismisses.
 */
package cn.quatevex.jzvideoplayer_lib.videoplayer;

public interface CommonDialogListener {
    void onLeft();
    void onRight();
}
