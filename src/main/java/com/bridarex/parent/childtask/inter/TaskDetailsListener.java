/*
 * Callbacks from a task detail screen to its host: a toolbar background drawable change, progress,
 * info and back taps with the tapped view, and starting video playback for a task.
 */
package com.bridarex.parent.childtask.inter;

import android.view.View;

import com.bridarex.parent.childtask.bean.TaskInfoBean;

public interface TaskDetailsListener {
    void onUpdateToolbarBg(int drawable);
    void onTaskProgressListener(View view);
    void onTaskInfroListener(View view);
    void onTaskBackListener(View view);
    void onStartVideoPlay(View view, TaskInfoBean taskInfoBean);
}
