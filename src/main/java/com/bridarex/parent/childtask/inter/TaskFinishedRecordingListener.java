/*
 * Asks the host to switch the toolbar background to the given drawable resource.
 */
package com.bridarex.parent.childtask.inter;

public interface TaskFinishedRecordingListener {
    void onUpdateToolbarBg(int drawable);
}
