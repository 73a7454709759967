/*
 * Shows one life record's detail page in a web view, with a top-bar button that opens an action
 * sheet for saving the record's video to the cloud or the phone and for deleting the record.
 * Callers start it through startWebViewAct, which packs the URL, title, record and share text into
 * the intent. initController reads the record and share text back and hands them to a JavaScript
 * bridge. Delete and download requests go through RecordLifePresenter, whose callbacks arrive in
 * LifeRecordDetailListener. Download progress is shown in mDlgProgress, and the running task is
 * kept in mCurrentDownLoadTask so that a back press or the dialog's back key can cancel it.
 * Leaving the page returns RESULT_OK with the record, so the caller can see changes such as a
 * deletion.
 */
package com.bridarex.school.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.LifeRecord;
import com.bridarex.pay.views.ActionSheetDialog;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.presenter.LifeRecordEventListener;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.Download.DownloadTaskListener;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.bridarex.widget.DownloadProgressDialog;
import com.calvorix.events.EventTracker;
import com.rendatra.utils.LifeRecordJavaScriptImp;
import com.rendatra.utils.WebViewJavaScriptImp;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.ToastUtils;

import java.io.File;

/**
 * @FileName: com.bridarex.school.ui.activity.LifeRecordDetailWebActivity.java
 * @Description: 生活记录详情页
 */

public class LifeRecordDetailWebActivity extends WebTitleActivity implements FunModelContract.FavoritesView {
    /**
     * Intent extra keys written by startWebViewAct and read in initController; both sides must use
     * the same constants.
     */
    private static final String LIFE_RECORD = "life_record";
    private static final String SHARE_DESC = "share_desc";

    /**
     * Makes initTopBarRightView configure the right-hand button only on the first onResume, not
     * again each time the page comes back to the front.
     */
    private boolean isTopBarRightViewInit = false;
    private LifeRecord lifeRecord;
    private RecordLifePresenter recordLifePresenter;
    private FunModelPresenter funModelPresenter;
    /**
     * Download whose progress the dialog shows. It is set in showDownLoadVideoDialog and cancelled
     * by processBackPressed or by the dialog's back key.
     */
    private DownloadTask mCurrentDownLoadTask;
    /**
     * Progress dialog for the current download. It is set to null whenever it is dismissed, so
     * every use first checks it for null.
     */
    private DownloadProgressDialog mDlgProgress;
    private String shareDesc;

    /**
     * 启动webview
     */
    public static void startWebViewAct(Activity activity, String pageUrl,LifeRecord lifeRecord,String shareDesc){
        Intent intent = new Intent();
        intent.setClass(activity, LifeRecordDetailWebActivity.class);
        intent.putExtra("url", pageUrl);
        intent.putExtra("title", Core.getInstance().getContext().getString(R.string.life_record_title));
        intent.putExtra("use_api", true);
        intent.putExtra(LIFE_RECORD, lifeRecord);
        intent.putExtra(SHARE_DESC, shareDesc);
        // Started for result with request code 1000. The caller's onActivityResult gets the
        // "lifeRecord" extra, which is set either on back press or after a delete.
        activity.startActivityForResult(intent, 1000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate, and its callbacks are routed to
        // LifeRecordDetailListener, which updates this activity.
        recordLifePresenter = new RecordLifePresenter(this);
        recordLifePresenter.setEventListener(new LifeRecordDetailListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but isTopBarRightViewInit limits the setup to the first call.
        initTopBarRightView();
    }

    @Override
    protected void initController() {
        super.initController();
        // lifeRecord stays null if the extra was not supplied. processBackPressed checks for that,
        // and showMoreActionDialog's catch absorbs the resulting exception.
        lifeRecord = (LifeRecord) getIntent().getSerializableExtra(LIFE_RECORD);
        shareDesc = getIntent().getStringExtra(SHARE_DESC);
        LifeRecordJavaScriptImp javaScriptImp =  new LifeRecordJavaScriptImp(mWebView, this);
        javaScriptImp.setLifeRecord( lifeRecord);
        javaScriptImp.setShareDesc(shareDesc);
        // Whatever object is registered under JS_NAME is removed first, and this bridge is then
        // added under the same name. Page scripts calling that name therefore reach the
        // LifeRecordJavaScriptImp holding the record and share text. It is also stored in
        // mWebViewJavaScriptImp.
        mWebView.removeJavascriptInterface(WebViewJavaScriptImp.JS_NAME);
        mWebViewJavaScriptImp = javaScriptImp;
        mWebView.addJavascriptInterface(javaScriptImp, WebViewJavaScriptImp.JS_NAME);
    }

    private void initTopBarRightView() {
        if(!isTopBarRightViewInit) {
            TextView tvRight = (TextView) findViewById(R.id.statusTv);
            tvRight.setVisibility(View.VISIBLE);
            Drawable drawable = SBApplication.getInstance().getResources().getDrawable(R.drawable.icon_more_write);
            // The icon is sized 15dp wide by 3dp tall, converted to pixels for the screen density;
            // setCompoundDrawables only draws a drawable whose bounds have been set.
            drawable.setBounds(0, 0, DensityUtils.dip2px(this, 15f), DensityUtils.dip2px(this, 3f));
            tvRight.setCompoundDrawables(drawable, null, null, null);
            tvRight.setCompoundDrawablePadding(DensityUtils.dip2px(this, 13f));
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the lifeRecord field as it stands when the button is clicked.
                    showMoreActionDialog(lifeRecord);
                }
            });
            isTopBarRightViewInit = true;
        }
    }

    private void showMoreActionDialog(final LifeRecord lifeRecord) {
        try {
            // Any exception while building the sheet, such as a null record or null dynamic info,
            // is caught below, and no sheet is shown.
            int dynamicType = lifeRecord.getDynamicInfo().getDynamicType();
            ActionSheetDialog dialog = new ActionSheetDialog(this)
                    .builder();
            dialog.setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            dialog.setOnCancelClickListener(new ActionSheetDialog.OnCancelClickListener() {
                @Override
                public void onCancelClick() {
                    EventTracker.onEvent("02_22_16_clickMore");
                }
            });

            // isflag controls the delete item and the permission message. Only the values "1" and
            // "0" are checked, ignoring case.
            String isflag = lifeRecord.getIsflag();

            // Records of dynamic type 6 get the save items and skip the "0" permission check. For
            // other types, isflag "0" shows a toast and returns before the sheet appears. Any
            // other value shows the sheet with only the delete item, if that applies.
            if (dynamicType == 6) {
                // The cloud item is added only when the record has a non-empty teacher name.
                if(!StringUtils3.isEmpty(lifeRecord.getTeacherName())) {
                    dialog.addSheetItem(getResources().getString(R.string.save_to_cloud), ActionSheetDialog.SheetItemColor.blask,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The favourites presenter is created on the first cloud save
                                    // and reused after that; its result comes back through
                                    // onFavoritesReturn.
                                    if (funModelPresenter == null) {
                                        funModelPresenter = new FunModelPresenter(LifeRecordDetailWebActivity.this);
                                        funModelPresenter.setFavoritesView(LifeRecordDetailWebActivity.this);
                                    }
                                    funModelPresenter.favoritesToCloud(lifeRecord.getArchivesid(),
                                            lifeRecord.getVideourl(),
                                            1);
                                }
                            });
                }

                dialog.addSheetItem(SBApplication.getInstance().getResources().getString(R.string.liferecord_photos_save), ActionSheetDialog.SheetItemColor.blask,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                EventTracker.onEvent("02_22_11_saveToPhone");
                                // Off Wi-Fi a confirmation dialog comes first and the download
                                // starts only from its right button. On Wi-Fi the download check
                                // runs immediately.
                                if (!com.bridarex.utils.CommonUtils.isWifiConnected(LifeRecordDetailWebActivity.this)) {
                                    ConfirmDialog2 confirmDialog = new ConfirmDialog2(LifeRecordDetailWebActivity.this, new ConfirmDialogListener() {
                                        @Override
                                        public void onRight(int which, boolean isCheck) {
                                            DownloadTask task = DownloadManager.getInstance(LifeRecordDetailWebActivity.this).getTask(lifeRecord.getArchivesid());
                                            // The saved path is toasted only when a task exists
                                            // for this archive id, its file is on disk, and its
                                            // status is 5. Otherwise the presenter starts a
                                            // download, whose callbacks reach
                                            // LifeRecordDetailListener.
                                            if (task != null && new File(task.getSaveDirPath() + task.getFileName()).exists()&&
                                                    task.getDownloadStatus() == 5) {
                                                ToastUtils.show("视频文件已保存至" + task.getSaveDirPath() + task.getFileName());
                                            }else{
                                                recordLifePresenter.downLoadVideo(null, 0, lifeRecord, 1);
                                            }

                                        }
                                        @Override
                                        public void onLeft(int which, boolean isCheck) {
                                        }
                                    });
                                    confirmDialog.showDialog(R.string.net_remind_save);
                                } else {
                                    // The same existing-download check as in the confirmation
                                    // branch, run without asking first.
                                    DownloadTask task = DownloadManager.getInstance(LifeRecordDetailWebActivity.this).getTask(lifeRecord.getArchivesid());
                                    if (task != null && new File(task.getSaveDirPath(),task.getFileName()).exists() &&
                                            task.getDownloadStatus() == 5) {
                                        ToastUtils.show("视频文件已保存至" + task.getSaveDirPath()+ task.getFileName());
                                    }else {
                                        recordLifePresenter.downLoadVideo(null, 0, lifeRecord, 1);
                                    }
                                }
                            }
                        });

            } else if("0".equalsIgnoreCase(isflag)){
                toastor.showToast("您没有此操作权限！");
                return;
            }

            // Delete is offered only when isflag is "1", and this check also runs for type 6
            // records.
            if("1".equalsIgnoreCase(isflag)){
                dialog.addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                EventTracker.onEvent("02_22_15_clickDeleteMarking");
                                EventTracker.onEvent("02_01_10_deleteMarking");

                                // Teacher or leader records use a separate delete call. Its result
                                // arrives in onDeleteTeacherLifeRecord rather than
                                // onDeleteLifeRecord.
                                if (lifeRecord.isTeacherOrLeader()) {
                                    recordLifePresenter.deleteTeacherLifeRecord(lifeRecord.getArchivesid());
                                } else {
                                    recordLifePresenter.deleteLifeRecord(lifeRecord.getArchivesid());
                                }
                            }
                        });
            }
            // Reached only when no exception was thrown and the permission return was not taken.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFavoritesReturn(int index, String msg) {
        // Shows whatever message the favourites presenter returns, whatever the index.
        ToastUtils.show(msg);
    }

    @Override
    protected boolean processBackPressed() {
        // Runs in this order: the record is saved, the progress dialog is closed, the download is
        // cancelled, the result is set, and then the base handling runs. Setting the result before
        // calling super puts it in place ahead of that handling.
        if (recordLifePresenter != null && lifeRecord != null) {
            recordLifePresenter.saveDetailRecord(lifeRecord);
        }
        if(mDlgProgress!=null && mDlgProgress.isShowing()) {
            mDlgProgress.dismiss();
            mDlgProgress = null;
        }

        if(null != mCurrentDownLoadTask) {
            mCurrentDownLoadTask.cancel();
        }

        Intent intent = new Intent();
        // The result carries the record as it now stands, including any changes made while on this
        // page.
        intent.putExtra("lifeRecord", lifeRecord);
        setResult(RESULT_OK, intent);

        return super.processBackPressed();
    }

    private class LifeRecordDetailListener extends LifeRecordEventListener {
        @Override
        public void onDeleteLifeRecord(int code, String response, String msg) {
            super.onDeleteLifeRecord(code, response, msg);
            EventTracker.onEvent("02_22_02_deleteMarking");
            // Code 11222 toasts the response text instead of the fixed success message. In both
            // cases the record is then marked deleted and the page is left.
            if (11222 == code) {
                ToastUtils.show(response);
            } else {
                ToastUtils.show("删除成功");
            }
            // Marking the record deleted before putting it in the result intent lets the receiver
            // tell it was removed.
            lifeRecord.setIsDeleted(true);
            Intent intent = new Intent();
            intent.putExtra("lifeRecord", lifeRecord);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }

        /**
         * 删除老师成长记录
         */
        @Override
        public void onDeleteTeacherLifeRecord(int code, String response, String msg) {
            super.onDeleteTeacherLifeRecord(code, response, msg);
                // The success message is shown whatever the code.
                ToastUtils.show("删除成功");
            lifeRecord.setIsDeleted(true);
            Intent intent = new Intent();
            intent.putExtra("lifeRecord", lifeRecord);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }

        @Override
        public void showDownLoadVideoDialog(final int index, final LifeRecord item, DownloadTask task) {
            super.showDownLoadVideoDialog(index, item, task);
            // The task is looked up again in DownloadManager by its download id. A finished
            // download already on disk is reported instead of being fetched again.
            DownloadTask task1 = DownloadManager.getInstance(LifeRecordDetailWebActivity.this).getTask(task.getDownloadId());
            if(task1 != null && new File(task1.getSaveDirPath(), task1.getFileName()).exists() &&
                    task1.getDownloadStatus() == 5){
                LifeRecordDetailWebActivity.this.toastor.showToast(getString(R.string.cirprogress_download_video_success)+task1.getSaveDirPath()+task1.getFileName());
            }else {
                // Each new download gets a fresh dialog. Its key listener lets the back key cancel
                // mCurrentDownLoadTask.
                mDlgProgress = new DownloadProgressDialog();
                mDlgProgress.showWithKeyListener(LifeRecordDetailWebActivity.this, getString(R.string.cirprogress_download_video_downing), onKeyListener);
                mCurrentDownLoadTask = task;
                DownloadManager.getInstance(LifeRecordDetailWebActivity.this).addTask(task, new DownloadTaskListener() {
                    @Override
                    public void onPrepare(DownloadTask task) {

                    }

                    @Override
                    public void onStart(final DownloadTask downloadTask) {
                        // Every listener callback that touches the UI posts its work with
                        // runOnUiThread, so dialog and toast calls run on the main thread.
                        LifeRecordDetailWebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDlgProgress != null) {
                                    mDlgProgress.show(LifeRecordDetailWebActivity.this);
                                }
                            }
                        });

                    }

                    @Override
                    public void onDownloading(final DownloadTask downloadTask) {
                        LifeRecordDetailWebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDlgProgress != null) {
                                    // The progress is cast to int, which drops any fraction; for
                                    // example, 42.7 becomes 42.
                                    mDlgProgress.updateProgress((int) downloadTask.getProgress());
                                }
                            }
                        });
                    }

                    @Override
                    public void onPause(DownloadTask task) {

                    }

                    @Override
                    public void onCancel(final DownloadTask downloadTask) {
                        LifeRecordDetailWebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toastor.showToastById(R.string.cirprogress_download_video_cancel);
                                if (mDlgProgress != null) {
                                    mDlgProgress.dismiss();
                                    mDlgProgress = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onCompleted(final DownloadTask downloadTask) {
                        LifeRecordDetailWebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LifeRecordDetailWebActivity.this.toastor.showToast(getString(R.string.cirprogress_download_video_success) + downloadTask.getSaveDirPath() + downloadTask.getFileName());
                                    Intent scanners = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://" + downloadTask.getSaveDirPath() + downloadTask.getFileName()));
                                    LifeRecordDetailWebActivity.this.sendBroadcast(scanners);
                                    if (mDlgProgress != null) {
                                        mDlgProgress.dismiss();
                                        mDlgProgress = null;
                                    }
                                    // The item is given the absolute path built from the save
                                    // directory and the file name.
                                    String fileName = new File(downloadTask.getSaveDirPath(), downloadTask.getFileName()).getAbsolutePath();
                                    item.setLocalVideoPath(fileName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                    @Override
                    public void onError(DownloadTask downloadTask, final int errorStatus) {
                        LifeRecordDetailWebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LifeRecordDetailWebActivity.this.toastor.showToastById(R.string.cirprogress_download_video_fail);
                                // Error and cancel both close the dialog and null the field, so
                                // later callbacks skip it.
                                if (mDlgProgress != null) {
                                    mDlgProgress.dismiss();
                                    mDlgProgress = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onRetDownloadTask(DownloadTask task) {

                    }
                });
            }
        }

        @Override
        public void showDownLoadVideoProgress(View view, int postion, LifeRecord item, DownloadTask task) {
            super.showDownLoadVideoProgress(view, postion, item, task);
            // The task is queued with no listener, so this path shows no progress dialog and no
            // completion toast.
            DownloadManager.getInstance(LifeRecordDetailWebActivity.this).addTask(task,null);
        }

        @Override
        public void showToast(String str) {
            super.showToast(str);
            ToastUtils.show(str);
        }
    }

    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            boolean isClose = false;
            // Only the back key is handled: it cancels the current download and returns true,
            // consuming the key. Other keys return false and get normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mCurrentDownLoadTask != null) {
                    mCurrentDownLoadTask.cancel();
                }
                isClose = true;
            }
            return isClose;
        }
    };
}
