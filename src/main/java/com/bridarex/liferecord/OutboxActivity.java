/*
 * Shows the upload queue in a list and keeps each row's status in step with upload callbacks.
 * Opening the screen pauses the shared OutboxUtil uploader, and destroying it sets paused back to
 * false. Between onResume and onPause the activity is registered as the upload listener, so status
 * callbacks only reach it while it is in the foreground. Each callback finds the row whose view
 * tag equals the item id and posts text, progress and icon changes to the UI thread. A long press
 * opens a delete dialog and a reload reminder opens a confirm-to-retry dialog; both use one shared
 * Dialog field.
 */
package com.bridarex.liferecord;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.calvorix.events.EventTracker;
import com.elraro.util.KBBApplication;
import com.elraro.util.outbox.OutboxItem;
import com.elraro.util.outbox.OutboxUtil;
import com.ui.adapter.OutboxAdapter;

/**
 * Description:发件箱
 */
public class OutboxActivity extends BaseActivity implements View.OnClickListener, OutboxUtil.OnUploadListener, OutboxAdapter.OnLongClickItemListener {
    /**
     * Rows are found by tag through this list, so a row view must carry its item id as its tag for
     * a callback to reach it.
     */
    private ListView mListView;
    private OutboxAdapter mAdapter;
    /**
     * Shared by the delete and retry dialogs; while either is showing, a request to open the other
     * is ignored.
     */
    private Dialog mDialog;

    @Override
    protected void initLayout() {
        EventTracker.track("02_13_01_intoOutbox");
        // Uploads stay paused for the whole life of the screen; onDestroy sets paused back to
        // false.
        OutboxUtil.getInstance().setPaused(true);   //暂停上传
        setContentView(R.layout.activity_outbox);
        TextView topbarTv = (TextView) findViewById(R.id.topbarTv);
        topbarTv.setText(R.string.outbox_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        initControl();
    }

    private void initControl() {
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new OutboxAdapter(OutboxActivity.this, R.layout.item_outbox);
        mAdapter.setOnLongClickItemListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Clears the application-wide record-start flag before the normal back handling finishes
        // the screen.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Registered on every resume and cleared in onPause, so no row updates are attempted while
        // another screen covers this one.
        OutboxUtil.getInstance().setUploadListener(this);

        if (mAdapter != null) {
            // Redraws the rows from the adapter, because no callbacks reached the rows while the
            // listener was cleared.
            mAdapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        OutboxUtil.getInstance().setUploadListener(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        OutboxUtil.getInstance().setPaused(false);
        super.onDestroy();
    }

    @Override
    public void onUploading(final OutboxItem item) {
        try {
            // findViewWithTag only finds a row in the list's current view hierarchy; if the item's
            // row is off screen, the update is skipped.
            View view = mListView.findViewWithTag(item.getItemId());

            if (view != null) {
                final TextView tvUploadStatus = (TextView) view.findViewById(R.id.tv_upload_status);
                final ProgressBar mPbProgress = (ProgressBar) view.findViewById(R.id.progressbar);
                // The views are looked up here but changed inside runOnUiThread, so the changes
                // run on the UI thread whichever thread delivered the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvUploadStatus != null) {
                            // The same progress value is formatted into outbox_uploading and also
                            // drives the bar, so the text and the bar show the same number.
                            tvUploadStatus.setText(getString(R.string.outbox_uploading, item.getProgress()));
                        }

                        if (mPbProgress != null) {
                            mPbProgress.setProgress(item.getProgress());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(final String itemId, final String errorCode) {
        try {
            View view = mListView.findViewWithTag(itemId);

            if (view != null) {
                final View vTag = view.findViewById(R.id.iv_tag);
                final TextView tvUploadStatus = (TextView) view.findViewById(R.id.tv_upload_status);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvUploadStatus != null) {
                            String status = getString(R.string.outbox_fail_errorcode, errorCode);
                            tvUploadStatus.setText(status);
                            // ARGB 0xFF888888 is an opaque mid grey for the failed status text.
                            tvUploadStatus.setTextColor(0xFF888888);
                        }

                        if (vTag != null) {
                            // The iv_tag icon is shown on failure and hidden again in onSuccess.
                            vTag.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFileError(final String itemId) {
        try {
            View view = mListView.findViewWithTag(itemId);

            if (view != null) {
                final View vTag = view.findViewById(R.id.iv_tag);
                final TextView tvUploadStatus = (TextView) view.findViewById(R.id.tv_upload_status);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvUploadStatus != null) {
                            // Unlike onFail, there is no error code to insert, only the fixed
                            // file-error text.
                            String status = getString(R.string.outbox_fail_file_error);
                            tvUploadStatus.setText(status);
                            tvUploadStatus.setTextColor(0xFF888888);
                        }
                        if (vTag != null) {
                            vTag.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddRecord(final String itemId) {
        try {
            View view = mListView.findViewWithTag(itemId);

            if (view != null) {
                final TextView tvUploadStatus = (TextView) view.findViewById(R.id.tv_upload_status);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvUploadStatus != null) {
                            // Only the status text changes here; the progress bar and icon are
                            // left as they were.
                            tvUploadStatus.setText(R.string.outbox_adding_czda);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(final String itemId) {
        try {
            View view = mListView.findViewWithTag(itemId);

            if (view != null) {
                final TextView tvUploadStatus = (TextView) view.findViewById(R.id.tv_upload_status);
                final View mPbProgress = view.findViewById(R.id.progressbar);
                final View vTag = view.findViewById(R.id.iv_tag);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvUploadStatus != null) {
                            tvUploadStatus.setText(R.string.outbox_success);
                        }

                        if (mPbProgress != null) {
                            // A finished row loses both its progress bar and its failure icon.
                            mPbProgress.setVisibility(View.GONE);
                        }

                        if (vTag != null) {
                            vTag.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLongClickItem(final String itemId) {
        try {
            // A second long press while the dialog is up does nothing, so only one dialog exists
            // at a time.
            if (mDialog == null || !mDialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dlg_delete_liferecord, null);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Delete and cancel share this listener: the dialog is dismissed
                            // first, and only tv_delete goes on to remove the item.
                            mDialog.dismiss();
                            if (v.getId() == R.id.tv_delete) { //删除
                                OutboxUtil.getInstance().deleteItem(itemId);
                                // Refreshes the list so the deleted row disappears.
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // The shared delete layout also has a copy action; hiding it and its divider
                // leaves only delete and cancel.
                view.findViewById(R.id.tv_copy).setVisibility(View.GONE);
                view.findViewById(R.id.line_delete).setVisibility(View.GONE);

                View tvDelete = view.findViewById(R.id.tv_delete);
                // With the copy row hidden, delete gets the bg_item_top_selector background.
                tvDelete.setBackgroundResource(R.drawable.bg_item_top_selector);
                tvDelete.setOnClickListener(listener);
                view.findViewById(R.id.cancel).setOnClickListener(listener);

                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The dialog takes 90% of the screen width, truncated to int (1080 px gives 972
                // px), and its height wraps its content.
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

                mDialog.show(); //弹出"删除成长记录"对话框
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reloadRemind(final OutboxItem item) {
        showDlgNetRemind(item);
    }

    private void showDlgNetRemind(final OutboxItem item) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dlg_common, null);
                TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
                tvTips.setText(R.string.net_remind_upload);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.tv_ok) {
                                // Confirming first turns off future network reminders with
                                // setNetRemindUpload(false), then retries the item and refreshes
                                // the list.
                                KBBApplication.getInstance().setNetRemindUpload(false);    //不提醒
                                OutboxUtil.getInstance().retryItem(item);  //重传
                                mAdapter.notifyDataSetChanged();
                            }
                            // On ok this runs after the retry; on cancel it is the only step.
                            mDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                view.findViewById(R.id.tv_ok).setOnClickListener(listener);

                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                // The record-start flag is cleared both here and in onBackPressed, so either way
                // out resets it.
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
            default:
                break;
        }
    }
}
