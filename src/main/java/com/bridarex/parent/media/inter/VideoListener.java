/*
 * Video playback hooks: reporting a resource and its progress, requesting a play path, closing a
 * full-screen popup, and toggling the full-screen list.
 */
package com.bridarex.parent.media.inter;

public interface VideoListener {
    void reprotPlayResource(String dataid, String datatype, int progress);

    void reportPlayProcess(String dataid, String datatype, float now);

    void requestPlayPath();

    void fullScreenDissPop();

    /**
     * 切换全屏列表切换显示隐藏
     * @param ishow
     */
    void playListStateChange(boolean ishow);
}
