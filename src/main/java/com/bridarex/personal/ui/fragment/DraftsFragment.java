/*
 * Shows saved drafts of failed uploads and mirrors the live state of their upload tasks. When the
 * view is created, the fragment registers itself as listener on each upload-manager task whose
 * type is in UploadTaskType.avaiTypes, and onDestroyView removes it from the same set. The task
 * callbacks find the row tagged with the task id and update its status text, progress bar and tag
 * icon on the UI thread. A long press opens a delete/cancel dialog, and a reload request opens a
 * confirm dialog that re-uploads the task; both use mDialog.
 */
package com.bridarex.personal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.personal.adapter.DraftsAdapter;
import com.bridarex.utils.Upload.UploadEntity;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadTaskType;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;

import java.util.Collection;

/**
 * @description 草稿箱
 */
@Deprecated
public class DraftsFragment extends BaseFragment implements DraftsAdapter.OnLongClickItemListener, UploadTaskListener {

    @Bind(R.id.listview)
    ListView mListView;

    /**
     * One dialog slot shared by the delete dialog and the re-upload dialog. A new dialog is built
     * only when none is showing, and the click handlers dismiss whatever the slot holds.
     */
    private Dialog mDialog;
    private DraftsAdapter mAdapter;
    @Bind(R.id.rl_page_status)
    RelativeLayout rlPageStatus;
    @Bind(R.id.iv_status_icon)
    ImageView ivStatusIcon;
    @Bind(R.id.tv_status_msg)
    FontTextView tvStatusMsg;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drafts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Tasks outside avaiTypes are skipped here and in onDestroyView. The two filters must stay
        // the same, or a listener would stay registered.
        Collection<UploadTask> tasks = UploadManager.getUploadManager().getUploadTaskList().values();
        for (UploadTask task : tasks) {
            if (task != null && task.getEntity() != null) {
                if (UploadTaskType.avaiTypes.contains(task.getEntity().getUploadTaskType())) {
                    task.addListener(this);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view is torn down so it is not left on a destroyed
        // screen.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroyView();
        Collection<UploadTask> tasks = UploadManager.getUploadManager().getUploadTaskList().values();
        for (UploadTask task : tasks) {
            if (task != null && task.getEntity() != null) {
                if (UploadTaskType.avaiTypes.contains(task.getEntity().getUploadTaskType())) {
                    task.removeListener(this);
                }
            }
        }
    }

    private void initView() {
        setHeaderTitle(R.string.my_drafts);
        mAdapter = new DraftsAdapter(this, R.layout.item_drafts);
        mAdapter.setOnLongClickItemListener(this);
        mListView.setAdapter(mAdapter);

        // Emptiness is checked right after the adapter is built, so it reflects what the adapter
        // holds at that moment. When the adapter is empty, the status panel shows the empty icon
        // and a message instead of the list.
        if (mAdapter != null && !mAdapter.isEmpty()) {
            rlPageStatus.setVisibility(View.GONE);
        } else {
            ivStatusIcon.setImageResource(R.drawable.ic_page_empty);
            tvStatusMsg.setText("发布失败的印记或帖子，可以被存为草稿");
            rlPageStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLongClickItem(final String taskId) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                String[] items = {"删除", "取消"};
                builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {

                    @Override
                    public void onItemClicked(int which) {
                        // Index 0, delete, cancels the task in the upload manager, logs a tracking
                        // event and removes the row from the adapter by task id. Index 1, cancel,
                        // only closes the dialog.
                        switch (which) {
                            case 0:
                                UploadManager.getUploadManager().cancel(taskId);
                                EventTracker.onEvent("02_13_07_clickDelete");
                                mAdapter.changeData(taskId);
                                break;
                            default:
                                break;
                        }
                        // Reads mDialog at click time, when it holds the dialog assigned below.
                        mDialog.dismiss();
                    }
                });
                builder.setItems(items);
                builder.setCancelable(false).setCanceledOnTouchOutside(false);
                mDialog = builder.create().getDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void reloadRemind(UploadEntity entity) {
        // A reload request goes through a confirm dialog before any re-upload starts.
        showDlgNetRemind(entity);
    }


    @Override
    public void onStart(UploadTask task) {
        try {
            // Rows are found by their tag, which is the task id. A row that is not in the list's
            // view tree gives null and is left alone.
            View viewItem = mListView.findViewWithTag(task.getTaskId());
            if (viewItem != null) {
                final TextView tvStats = (TextView) viewItem.findViewById(R.id.tv_upload_status);
                final ProgressBar uProgress = (ProgressBar) viewItem.findViewById(R.id.progressbar);
                // View changes are posted with runOnUiThread, and the views are looked up
                // beforehand and captured as finals.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvStats != null) {
                            // A start is shown as a fixed 1%, with the progress bar made visible.
                            tvStats.setText(getString(R.string.outbox_uploading) + "1%");
                        }
                        if (uProgress != null) {
                            uProgress.setVisibility(View.VISIBLE);
                            uProgress.setProgress(1);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onUploading and onCancel make no change to the row.
     */
    @Override
    public void onUploading(UploadTask task) {

    }

    @Override
    public void onCancel(UploadTask task) {

    }

    @Override
    public void onCompleted(UploadTask task) {
        try {
            View viewItem = mListView.findViewWithTag(task.getTaskId());
            if (viewItem != null) {
                final TextView tvStats = (TextView) viewItem.findViewById(R.id.tv_upload_status);
                final View uProgress = viewItem.findViewById(R.id.progressbar);
                final View tagView = viewItem.findViewById(R.id.iv_tag);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvStats != null) {
                            // Success replaces the status text and hides both the progress bar and
                            // the tag icon.
                            tvStats.setText(R.string.outbox_success);
                        }
                        if (uProgress != null) {
                            uProgress.setVisibility(View.GONE);
                        }
                        if (tagView != null) {
                            tagView.setVisibility(View.GONE);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(final UploadTask task, final int errorCode, final String message) {
        try {
            View viewItem = mListView.findViewWithTag(task.getTaskId());
            if (viewItem != null) {
                final View tagView = viewItem.findViewById(R.id.iv_tag);
                final TextView tvStats = (TextView) viewItem.findViewById(R.id.tv_upload_status);
                final ProgressBar uProgress = (ProgressBar) viewItem.findViewById(R.id.progressbar);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvStats != null) {
                            // The code shown is read from the task's entity when the row is
                            // updated. A failure also shows the tag icon and hides the progress
                            // bar.
                            UploadEntity newEntity = task.getEntity();
                            tvStats.setText(getString(R.string.drafts_fail_errorcode, "" + newEntity.getErrorCode()));
                        }
                        if (tagView != null) {
                            tagView.setVisibility(View.VISIBLE);
                        }
                        if (uProgress != null) {
                            uProgress.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProcess(final UploadTask task, final double progress) {
        try {
            View viewItem = mListView.findViewWithTag(task.getTaskId());
            if (viewItem != null) {
                final TextView tvStats = (TextView) viewItem.findViewById(R.id.tv_upload_status);
                final ProgressBar uProgress = (ProgressBar) viewItem.findViewById(R.id.progressbar);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // progress is a fraction, and multiplying by 100 then casting truncates.
                        // For example, 0.375 becomes 37, and the text reads the uploading label
                        // followed by 37%.
                        int int_progress = (int) (progress * 100);
                        if (tvStats != null) {
                            tvStats.setText(getString(R.string.outbox_uploading) + int_progress + "%");
                        }
                        if (uProgress != null) {
                            uProgress.setVisibility(View.VISIBLE);
                            uProgress.setProgress(int_progress);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showDlgNetRemind(final UploadEntity entity) {
        try {
            // Same guard as the long-press dialog: if a dialog is already showing, this request is
            // dropped.
            if (mDialog == null || !mDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setMessage(R.string.net_remind_upload)
                        .setPositiveButton(R.string.ok,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The task is looked up again by id. If it still exists,
                                        // the fragment listens to it again before reUpload so its
                                        // row gets the new progress.
                                        UploadTask task = UploadManager.getUploadManager().getUploadTask(entity.getTaskId());
                                        if (task != null) {
                                            task.addListener(DraftsFragment.this);
                                            UploadManager.getUploadManager().reUpload(entity.getTaskId());
                                        }
                                        // Refreshes the rows whether or not a task was found, then
                                        // closes the dialog.
                                        mAdapter.notifyDataSetChanged();
                                        mDialog.dismiss();
                                    }
                                })
                        .setNegativeButton(R.string.cancel, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                mDialog = builder.create().getDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
