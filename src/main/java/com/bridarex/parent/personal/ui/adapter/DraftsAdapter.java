/*
 * Feeds the drafts list from UploadManager2's task map and turns row clicks into upload actions.
 * initData filters the map by UploadTaskType.avaiTypes, stamps each entity with its map key as its
 * task id, and hands the list to the base adapter. changeData rebuilds the list from a copy of the
 * map with one key removed. A retry resumes a task by id, a preview starts MicroVideoPlayActivity,
 * and a delete cancels the task through a dialog built with the activity from setActivity.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.personal.presenter.DraftsPresenter;
import com.bridarex.parent.personal.ui.adapter.holder.DraftsViewHolder;
import com.bridarex.school.ui.activity.MicroVideoPlayActivity;
import com.bridarex.utils.Upload.UploadEntity;
import com.bridarex.utils.Upload.UploadManager2;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskType;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the drafts kept by UploadManager2 and handles retry, preview and delete for each row.
 */
public class DraftsAdapter extends BaseRecyclerAdapter<UploadEntity,DraftsViewHolder> {

    /**
     * Optional; every use is null-checked, so without it the network reminder and the dialog
     * dismissal are skipped.
     */
    private DraftsPresenter mPresenter;

    /**
     * Created lazily by initData when the first task is found, so it stays null if the map is null
     * or empty.
     */
    private List<UploadEntity> mListDatas;

    /**
     * Context for the delete dialog builder; it must be set through setActivity before
     * viewLongClick runs.
     */
    private BaseActivity mActivity;

    /**
     * The list comes from UploadManager2's current tasks, not from the data argument.
     */
    public DraftsAdapter(@Nullable List<UploadEntity> data) {
        super(data);
        initData(UploadManager2.getInstance().getTaskMap());
    }

    public void setActivity(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setPresenter(DraftsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected DraftsViewHolder createBaseViewHolder(ViewGroup parent) {
        return new DraftsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drafts, parent, false));
    }

    /**
     * Appends to mListDatas rather than replacing it, so a caller that rebuilds the list must
     * clear it first, as changeData does.
     */
    public void initData(Map<String,UploadTask> map){
        if(map!=null) {
            for (String key : map.keySet()) {
                UploadTask task = map.get(key);
                if(mListDatas==null){
                    mListDatas = new ArrayList<>();
                }
                UploadEntity entity =  task.getEntity();
                // Entities whose type is not in avaiTypes are skipped. The map key is written into
                // the entity so that later clicks can address the task by that id.
                if(UploadTaskType.avaiTypes.contains(entity.getUploadTaskType())){
                    entity.setTaskId(key);
                    mListDatas.add(entity);
                }
            }
            // Reached only for a non-null map; a null map leaves the adapter's data untouched.
            setData(mListDatas);
        }
    }

    public void changeData(String key){
        mListDatas.clear();
        // The map is copied so that removing the key does not alter UploadManager2's own map.
        // Either way, the removed entry is dropped from the display.
        Map<String,UploadTask> map = new java.util.HashMap<>(UploadManager2.getInstance().getTaskMap());
        if(map!=null){
            map.remove(key);
            initData(map);
        }

    }

    /**
     * States -1 and -2 are retried. Without a network connection, the presenter shows a network
     * reminder instead of retrying.
     */
    public void viewInfoClick(View v, UploadEntity uploadEntity,UploadTaskListener uploadTaskPresenter){
        if(uploadEntity.getUploadStates()==-1||uploadEntity.getUploadStates()==-2){
              // The retry click is tracked only on this offline path.
              if(!NetworkUtils.isNetworkAvailable(v.getContext())){
                  EventTracker.track("02_13_08_clickRepeat");
                  if(mPresenter!=null){
                      mPresenter.showDlgNetRemind(uploadEntity,uploadTaskPresenter);
                  }
              }else{
                  if(uploadEntity.getUploadStates()!=1){
                      // Resumes the task by the id set in initData, then redraws all rows so the
                      // status shown reflects the change.
                      UploadManager2.getInstance().resumeTask(uploadEntity.getTaskId());
                      notifyDataSetChanged();
                  }
              }
        }
    }

    public void viewImagesClick(View v,UploadEntity uploadEntity){
        // Any exception raised while reading the entity or starting the player is printed and
        // swallowed. Entities that are not videos do nothing.
        try{
            if(uploadEntity.isVideoType()){
                String newpath = uploadEntity.getVideoPath();
                // paths prefixed with "ob_v_c" are clipped videos: strip the prefix and play only the selected range
                int offset = 0;
                if(!uploadEntity.getVideoPath().startsWith("ob_v_c")){
                    offset = 1;
                }
                // Example: "ob_v_cclip.mp4" becomes "clip.mp4", while a path without the prefix
                // passes through unchanged.
                newpath =  offset==0?uploadEntity.getVideoPath().substring("ob_v_c".length()):newpath;
                Intent intent =new Intent(v.getContext(), MicroVideoPlayActivity.class).putExtra("filepath",newpath);
                if(offset == 0){
                    // Start and end values are multiplied by 1000 and cast to int; for example,
                    // 1.5 and 4.25 become 1500 and 4250.
                    intent.putExtra("startTS",(int)(uploadEntity.getStartTS()*1000)).putExtra("endTS",(int)(uploadEntity.getEndTS()*1000));
                }
                v.getContext().startActivity(intent);

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * For any state other than 3, shows a delete/cancel dialog and returns it so the caller can
     * keep the reference. If the passed dialog is already showing, that dialog is returned as is.
     * Returns null for state 3 or when an exception occurs.
     */
    public Dialog viewLongClick(Dialog dialog,UploadEntity uploadEntity){
        int status =  uploadEntity.getUploadStates();
        try{
            if(status!=3){
                if(dialog!=null&&dialog.isShowing()){
                    return dialog;
                }
                BaseDialog.DialogBuilder dlgBuuilder = new BaseDialog.DialogBuilder(mActivity);
                String items[] = {"删除", "取消"};
                // Captured as final for the listener, which runs after this method has returned.
                final String taskId = uploadEntity.getTaskId();

                dlgBuuilder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int which) {
                        // Index 0 is the first entry of items. The second entry falls to default
                        // and only dismisses the dialog.
                        switch (which) {
                            case 0:
                                UploadManager2.getInstance().cancelTask(taskId);
                                EventTracker.track("02_13_07_clickDelete");
                                // The task is cancelled first, then the list is rebuilt without
                                // its id.
                                changeData(taskId);
                                break;
                            default:
                                break;
                        }
                        if (mPresenter != null)
                            mPresenter.dismissDialog();
                    }
                });
                dlgBuuilder.setItems(items);
                // Back press and outside touches are ignored, so the dialog closes only through an
                // item click.
                dlgBuuilder.setCancelable(false).setCanceledOnTouchOutside(false);
                dialog = dlgBuuilder.show().getDialog();
                return dialog;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
}
