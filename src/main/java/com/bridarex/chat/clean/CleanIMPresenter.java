/*
 * Presenter for the chat media cleanup screen. Its constructor loads the items in a background
 * AsyncTask. On completion it wraps them in a CleanIMAdapter that reports selection changes back
 * to this presenter, and hands that adapter to the view. doClean deletes each selected file on the
 * calling thread and drops each deleted file from the adapter, the media records and the cached
 * chat size. It then rebuilds the selection and refreshes the view. Until loading finishes there
 * is no adapter: selectAll and onChangeCount do nothing, doClean only hides progress, and
 * hasSelectedData returns false.
 */
package com.bridarex.chat.clean;

import android.os.AsyncTask;

import com.bridarex.db.ChatMediaCleaner;
import com.bridarex.utils.CacheManager;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class CleanIMPresenter implements CleanIMAdapter.onChangeSelectListener, ICleanIMPresenter {

    public static final String TAG = "CleanIM";
    private ICleanIMView view;
    private CleanIMAdapter adapter;

    public CleanIMPresenter(ICleanIMView view) {
        this.view = view;
        loadData();
    }

    private void loadData() {
        LogUtil.debug(TAG,"applyMedicine");
        new AsyncTask<Void, Object, ArrayList<ItemCleanIM>>() {
            @Override
            protected void onPostExecute(ArrayList<ItemCleanIM> itemHabits) {
                LogUtil.debug(TAG,"onPostExecute");
                super.onPostExecute(itemHabits);
                    // onPostExecute runs on the main thread, so the adapter is built and set on
                    // the view from the UI thread.
                    adapter = new CleanIMAdapter(view.getContext(), itemHabits, CleanIMPresenter.this);
                    view.setAdapter(adapter);
            }

            @Override
            protected ArrayList<ItemCleanIM> doInBackground(Void... params) {
                return  ChatMediaCleaner.loadCleanItems();
            }
        }.execute();
    }

    @Override
    public void onChangeCount() {
        if (adapter != null) {
            view.showSelectedCount(adapter.getSelectedCount(),adapter.getCount());
        }
    }

    @Override
    public void doClean() {
        LogUtil.debug(TAG,"************doClean**************");
        if (adapter == null) {
            view.dismissProgressView();
        } else {
            try {
                Set<ItemCleanIM> selectedData = adapter.getSelectedData();
                if(selectedData==null||selectedData.isEmpty()){
                    view.dismissProgressView();
                    return;
                }
                for (ItemCleanIM itemCleanIM : selectedData) {
                    File file = new File(itemCleanIM.getLocalPath());
                    // The size is read before deleting because it has to be subtracted from the
                    // cached chat size and cannot be read once the file is gone.
                    if (file.exists()) {
                        long fileSize = file.length();
                        boolean delete = file.delete();
                        // Only files that were actually deleted are removed from the adapter and
                        // the records; files missing on disk stay listed and keep their checked
                        // state.
                        if(delete){
                            adapter.removeItem(itemCleanIM);
                            ChatMediaCleaner.removeByLocalPath(itemCleanIM.getLocalPath());
                            CacheManager.getInstance().removeChatFileSize(fileSize);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.debug(TAG,"************doClean catch exception**************");
                e.printStackTrace();
            }
            // These steps run even after an exception: they rebuild the selected set from the
            // remaining checked items, redraw the grid, update the count and hide progress.
            adapter.updateSelectedDatas();
            adapter.notifyDataSetChanged();
            onChangeCount();
            view.dismissProgressView();
        }
    }

    @Override
    public void selectAll() {
        if(adapter!=null){
            adapter.selectAll();
        }
    }

    @Override
    public boolean hasSelectedData() {
        try {
            Set<ItemCleanIM> selectedData = adapter.getSelectedData();
            if(selectedData!=null&&!selectedData.isEmpty())
                return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
