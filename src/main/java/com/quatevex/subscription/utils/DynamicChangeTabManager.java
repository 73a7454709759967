/*
 * Holds a process-wide list of tab models and downloads each model's normal and checked icons
 * through Glide on a background loader, storing the local file paths back on the model.
 * setModelList must come before startIconDownload, which throws on an empty or unset list. A
 * pending counter tracks models still waiting, and a generation number ties each download to the
 * run that queued it, so results from an older run do not count down a newer one. When the count
 * reaches zero, the update listener is told to refresh the tabs.
 */
package com.quatevex.subscription.utils;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.bridarex.model.ModelInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class DynamicChangeTabManager {

    public interface UpdateTabView {
        void onUpdateTabView();
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DynamicChangeTabManager instance;

    private UpdateTabView updateListener;

    /**
     * Refilled in place by setModelList; it holds the same ModelInfo objects as the caller's list,
     * and the downloads update those objects.
     */
    private List<ModelInfo> modelList;
    /**
     * Models in the current run still waiting for both icons.
     */
    private int pendingCount;
    /**
     * Bumped by setModelList and startIconDownload; each download compares the value it captured
     * with this one to drop stale results.
     */
    private int generation;

    public void setUpdateListener(UpdateTabView updateListener) {
        this.updateListener = updateListener;
    }

    public synchronized static DynamicChangeTabManager getInstance() {
        if (instance == null) {
            instance = new DynamicChangeTabManager();
        }

        return instance;
    }

    /**
     * 设置模块数据
     */
    public void setModelList(List<ModelInfo> list) {
        if (modelList != null) {
            modelList.clear();
        }

        if (modelList == null) {
            modelList = new ArrayList<>();
        }

        // A null list throws NullPointerException here, after the old contents have already been
        // cleared.
        modelList.addAll(list);

        pendingCount = modelList.size();
        // Invalidates downloads still running from an earlier list.
        generation++;
    }


    /**
     * 开始下载Icon
     */
    public void startIconDownload() throws Exception {
        if (modelList == null || modelList.size() == 0) {
            throw new Exception("请先初始化数据后开启任务");
        }
        // A second call restarts the count and ignores the first run; for example, if 2 of 5
        // models had finished, the count goes back to 5.
        generation++;
        pendingCount = modelList.size();

        for (ModelInfo modelInfo : modelList) {
            downloadIcons(modelInfo, 60, 60);
        }
    }

    private void downloadIcons(final ModelInfo modelInfo, final int width, final int height) {
        // Captured before the early return and the async work, so it records the run that queued
        // this model.
        final int gen = generation;
        // A model missing either URL is skipped and never counts down.
        if (modelInfo == null || TextUtils.isEmpty(modelInfo.getIcon()) || TextUtils.isEmpty(modelInfo.getIconChecked())) {
            return;
        }

        AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {
            File unselectedFile;
            File selectedFile;

            @Override
            public void doInBackground() {
                try {
                    // get() blocks until the file is ready, so it must stay in doInBackground; the
                    // two icons download one after the other.
                    unselectedFile = Glide.with(ParentSchoolUtils.getAppContext())
                            .load(modelInfo.getIcon())
                            .downloadOnly(width, height)
                            .get();

                    selectedFile = Glide.with(ParentSchoolUtils.getAppContext())
                            .load(modelInfo.getIconChecked())
                            .downloadOnly(width, height)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish(boolean success) {
                // The success flag is ignored; both files are checked directly.
                if (unselectedFile != null && unselectedFile.exists()
                        && selectedFile != null && selectedFile.exists()) {
                    // Paths are stored before the generation check, so a late result from an older
                    // run still updates its model.
                    modelInfo.setSelectPath(selectedFile.getAbsolutePath());
                    modelInfo.setUnselectPath(unselectedFile.getAbsolutePath());
                    if (gen != generation) {
                        return;
                    }

                    // Reached only when both files exist, so the listener fires only once every
                    // model in the run has both icons on disk.
                    pendingCount--;

                    // The listener is read at finish time, so one set after startIconDownload is
                    // still notified.
                    if (pendingCount == 0 && updateListener != null) {
                        updateListener.onUpdateTabView();
                    }
                }
            }
        });
    }

}
