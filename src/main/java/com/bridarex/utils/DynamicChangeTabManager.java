/*
 * Downloads the normal and checked tab icons of each model through Glide, then records their local
 * paths on the model and in DataCache by model id. Once every model of the current round is
 * cached, it notifies the tab listener. The singleton keeps the model list, a pending count and a
 * generation number. setModels and startCaching each bump the generation, so downloads begun in an
 * earlier round still cache their files but no longer count toward completion. A model without
 * both icon URLs, or whose download fails, never decrements the count, and the listener is then
 * not called for that round.
 */
package com.bridarex.utils;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bridarex.base.SBApplication;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.bridarex.model.ModelInfo;
import com.elraro.common.cache.DataCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class DynamicChangeTabManager {
    private static DynamicChangeTabManager instance;
    private List<ModelInfo> modelList;
    private int pendingCount;
    private int generation;
    private UpdateTabView tabListener;

    public interface UpdateTabView{
        void onUpdateTabView();
    }

    public void setTabListener(UpdateTabView tabListener) {
        this.tabListener = tabListener;
    }

    public static synchronized DynamicChangeTabManager getInstance() {
        if(instance == null) {
            instance = new DynamicChangeTabManager();
        }
        return instance;
    }

    /**
     * Copies the given models into the manager's own list, reusing it across calls, and starts a
     * new round whose pending count equals the list size.
     */
    public void setModels(List<ModelInfo> list) {

        if(this.modelList != null) {
            this.modelList.clear();
        }

        if(this.modelList == null) {
            this.modelList = new ArrayList();
        }

        this.modelList.addAll(list);
        this.pendingCount = this.modelList.size();
        this.generation++;
    }

    /**
     * Starts one icon download per model at 60 by 60. With three models the pending count is 3,
     * and the listener fires after the third successful model. An empty or unset list throws
     * before anything starts.
     */
    public void startCaching() throws Exception {
        if(this.modelList != null && this.modelList.size() != 0) {
            this.generation++;
            this.pendingCount = this.modelList.size();
            Iterator iterator = this.modelList.iterator();

            while(iterator.hasNext()) {
                ModelInfo model = (ModelInfo)iterator.next();
                this.cacheIcons(model, 60, 60);
            }
        } else {
            throw new Exception("请先初始化数据后开启任务");
        }
    }

    private void cacheIcons(final ModelInfo model, final int width, final int height) {
        // Captures the round this download belongs to, so a result that arrives after setModels or
        // another startCaching can be told apart.
        final int gen = this.generation;
        if(model != null && !TextUtils.isEmpty(model.getIcon()) && !TextUtils.isEmpty(model.getIconChecked())) {
            AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {
                File iconFile;
                File checkedIconFile;

                @Override
                public void doInBackground() {
                    try {
                        this.iconFile = Glide.with(SBApplication.getInstance().getContext()).load(model.getIcon()).downloadOnly(width, height).get();
                        this.checkedIconFile = Glide.with(SBApplication.getInstance().getContext()).load(model.getIconChecked()).downloadOnly(width, height).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPostExecute(boolean result) {
                    // Only a model whose two files both exist is recorded and counted; a partial
                    // download changes nothing.
                    if(this.iconFile != null && this.iconFile.exists() && this.checkedIconFile != null && this.checkedIconFile.exists()) {
                        model.setSelectPath(this.checkedIconFile.getAbsolutePath());
                        model.setUnselectPath(this.iconFile.getAbsolutePath());
                        DataCache.getInstance().put(model.getMid(), model);
                        // A stale round stops here after caching its paths, so it cannot decrement
                        // or fire the listener for the newer round.
                        if(gen != DynamicChangeTabManager.this.generation) {
                            return;
                        }
                        DynamicChangeTabManager.this.pendingCount--;
                        if(DynamicChangeTabManager.this.pendingCount == 0 && DynamicChangeTabManager.this.tabListener != null) {
                            DynamicChangeTabManager.this.tabListener.onUpdateTabView();
                        }
                    }
                }
            });
        }
    }
}
