/*
 * Drives the in-app upgrade flow: a lazily built UpdatePresenter loads update info, and
 * onCallUpdateInfo, the IUpdateView callback, shows an upgrade dialog when checkCurrentVersion
 * reports a newer version. The dialog is either handed to MainActivity or built here, and its
 * update button starts or resumes a download through DownloadManager, keyed by URL with saved
 * Progress records. Download callbacks store the percentage or the APK path in fields and post
 * messages to a Handler, which moves the progress ring, dismisses the dialog, notifies the
 * ApkUpdateListener and starts installation. A single shared instance holds the activity, dialog
 * and listener until release clears them.
 */
package com.bridarex.parent.update.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.model.UpdateInfo;
import com.bridarex.model.UpgradeModul;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.popup.PopupListener;
import com.bridarex.parent.popup.bean.PopupUpdateBean;
import com.bridarex.parent.update.inter.ApkUpdateListener;
import com.bridarex.parent.update.presenter.UpdatePresenter;
import com.ui.base.CircleProgress;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.FileUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.downloadlibrary.DownloadManager;
import com.quatevex.downloadlibrary.core.DownloadRequests;
import com.quatevex.downloadlibrary.core.db.ProgressDao;
import com.quatevex.downloadlibrary.core.model.Progress;
import com.quatevex.downloadlibrary.core.request.GetRequest;
import com.quatevex.downloadlibrary.task.DownloadListener;
import com.quatevex.downloadlibrary.task.DownloadTask;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 程序更新下载管理
 */
public class AppUpdateManager implements UpdatePresenter.IUpdateView {
    private static final String TAG = "AppUpdateManager";
    /**
     * Created on the first getInstance call and reset to null by release, so the next getInstance
     * after a release builds a fresh manager with no activity, dialog or listener.
     */
    private static AppUpdateManager instance;

    /**
     * Held until release or the next setActivity call; callbacks check isActivityInvalid before
     * using it.
     */
    private Activity activity; //用于显示loading及弹窗
    private UpdatePresenter presenter;
    private Dialog dialog;
    private ApkUpdateListener updateListener;
    private boolean showTips; //显示无更新版本提示
    private boolean showLoading; //显示loading提示

    /**
     * Set by handleFinish or by downloadApk when a finished Progress is found, and read by the
     * MSG_SUCCESS case to build the File to install.
     */
    private String apkPath; //本地APK文件路径
    /**
     * Last task fetched or created; MSG_SUCCESS unregisters the AppUpdate listener from it.
     */
    private DownloadTask downloadTask;
    private boolean cancelled = false; //是否取消了更新提示

    /**
     * The handler is created with the Looper of the constructing thread, so these messages run
     * there instead of inside the download callbacks.
     */
    private static final int MSG_PROGRESS = 1, MSG_SUCCESS = 2, MSG_FAILURE = 3;
    /**
     * Last computed percentage, 0 to 100, written by onProgress and read when MSG_PROGRESS is
     * handled.
     */
    private int progress;
    // 自定义的圆形进度条
    private CircleProgress progressBar;
    /**
     * 检查更新
     *
     * @param activity 用于显示dialog
     */
    public void checkUpdate(Activity activity) {
        // Stores the activity with tips turned off, then asks the presenter to check server time;
        // any exception is only printed.
        try {
            setActivity(activity, false);
            getPresenter().checkServerTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lock covers only creation; fields on the instance are changed without locking.
     */
    public static synchronized AppUpdateManager getInstance() {

        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    /**
     * Built on first use and bound to this manager as its view; after release sets presenter to
     * null, the next call here builds a new one.
     */
    private UpdatePresenter getPresenter(){
        if(presenter ==null){
            presenter = new UpdatePresenter();
            presenter.setView(this);
        }
        return presenter;
    }


    /**
     * Only a dialog that is showing is dismissed and dropped. The download task, apkPath and
     * pending handler messages are left as they are.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        activity = null;
        if (presenter != null){
            presenter.setView(null);
        }
        updateListener = null;
        presenter = null;
        instance = null;

    }

    /**
     * Uses the field directly and does not create the presenter the way getPresenter does, so the
     * presenter must already exist.
     */
    private UpdateInfo getUpdateInfo() {
        return presenter.getUpdateInfo();
    }

    public void setUpdateListener(ApkUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 针对无版本，但组件版本的升级
     *
     * @param activity
     * @param modulid
     * @return 没有该组件的升级信息时返回 true
     */
    public boolean checkModule(Activity activity, String modulid, boolean isFinishActivity) {
        // Stays true, meaning nothing to upgrade, unless a module with a matching id is found.
        boolean isLatest = true;

        // Null info, a null module list and an empty list all count as up to date.
        if (getPresenter().getUpdateInfo() == null || getPresenter().getUpdateInfo()
                .getUpgrademoduls() == null || getPresenter().getUpdateInfo()
                .getUpgrademoduls().size() == 0) {
            return isLatest;
        }

        List<UpgradeModul> upgradeModuls = getPresenter().getUpdateInfo().getUpgrademoduls();

        for (UpgradeModul upgradeModul : upgradeModuls) {
            // The first matching module wins and the rest are skipped.
            if (upgradeModul.getModulid().equals(modulid)) {
                isLatest = false;
                // The result is already false even if applyUpgrade declines and no dialog appears.
                updateModule(activity, upgradeModul, isFinishActivity);
                break;
            }
        }

        return isLatest;
    }

    private void updateModule(final Activity activity, UpgradeModul upgradeModul, final boolean isFinishactivity) {
        // This replaces any listener set earlier, and the new one only closes the activity after a
        // successful download; without the flag the existing listener stays.
        if (isFinishactivity) {
            setUpdateListener(new ApkUpdateListener() {
                @Override
                public void onDownloadSuccess() {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }

                @Override
                public void onUpdateCancel(UpdateInfo updateInfo) {

                }

                @Override
                public void onDownloadFailed(UpdateInfo updateInfo) {

                }
            });
        }
        // The dialog opens only when the presenter accepts this module, and it always shows the
        // later button and never starts the download by itself.
        if(getPresenter().applyUpgrade(upgradeModul)){
            showUpdateDialog(activity, true, false);
        }

    }

    /**
     * isShowTips controls the up-to-date toast, isShowLoading shows a loader that onCallUpdateInfo
     * hides, and isInvalid is passed to the presenter's loadUpdateInfo.
     */
    public void startUpdate(Activity activity, boolean isShowTips, boolean isShowLoading, boolean isInvalid) {
        setActivity(activity, isShowTips);
        this.showLoading = isShowLoading;
        if(isShowLoading){
            // A missing or finishing activity skips the whole load, not just the loader.
            if(isActivityInvalid()) {
                return;
            }
            // Only these two base classes show a loader; any other activity gets none.
            if(this.activity instanceof BaseActivity){
                ((BaseActivity) this.activity).showLoading();
            }else if(this.activity instanceof BaseParentActivity){
                ((BaseParentActivity) this.activity).showProgressDialog();
            }
        }
        getPresenter().loadUpdateInfo(false ,isInvalid);
    }

    private void setActivity(Activity activity, boolean isShowTips) {
        this.activity = activity;
        this.showTips = isShowTips;
    }

    private boolean isActivityInvalid(){
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onCallUpdateInfo(boolean success, String error, boolean isInvalid) {
        LogUtil.info(TAG, "onCallUpdateInfo():" +success+";activity:"+activity);
        // A result that arrives after the activity finished is dropped, including any error toast,
        // and the loader is not hidden.
        if(isActivityInvalid()) {
            return;
        }
        if(showLoading){
            if(activity instanceof BaseActivity){
                ((BaseActivity) activity).hideLoading();
            }else if(activity instanceof BaseParentActivity){
                ((BaseParentActivity) activity).hideProgressDialog();
            }
        }

        if (success) {
            boolean isUpdate = getPresenter().checkCurrentVersion();
            LogUtil.info(TAG, "onCallUpdateInfo()isUpdate:" +isUpdate+";isShowTips:"+showTips);
            if (isUpdate) {
                // isShowLater is false here, so the later button keeps its layout visibility
                // unless the update is mandatory, and the isInvalid received becomes the
                // auto-update flag.
                showUpdateDialog(activity, false ,isInvalid);
            } else if (showTips) {
                ToastUtils.showGlobalToast("已是最新版本");
            }
        } else {
            // On failure the error text supplied to this callback is shown as it is.
            ToastUtils.showGlobalToast(error);
        }

    }

    /**
     * MainActivity is handed a PopupUpdateBean to show its own popup; any other activity, or null,
     * gets a dialog built here with no PopupListener.
     */
    public void showUpdateDialog(final Activity activity, final boolean isShowLater, final boolean isAutoUpdate) {
        // MainActivity 中交由其自身展示升级弹窗
        try {
            if(activity != null && activity instanceof MainActivity){
                ((MainActivity) activity).showUpdateDialog(new PopupUpdateBean(isShowLater,isAutoUpdate, getUpdateInfo()));
                LogUtil.info("PopupManager","showNoticeDialog 检查到升级弹窗要弹: "+activity.getLocalClassName());
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Also reached when the MainActivity call throws, so the dialog built here serves as the
        // fallback.
        buildUpdateDialog(activity, isShowLater, isAutoUpdate, getUpdateInfo(), null);
    }
    /**
     * isShowLater 是否显示稍后再说、
     * isAutoUpdate 是否自动更新，
     * updateInfo 数据
     * listener
     */
    public void buildUpdateDialog(final Activity activity, final boolean isShowLater, final boolean isAutoUpdate, final UpdateInfo updateInfo, final PopupListener listener) {
        // Everything runs inside one try, so a missing view or unusable activity ends the method
        // after the stack trace is printed.
        try {
            if (updateInfo == null) {
                LogUtil.info(TAG, "showNoticeDialog mUpdateInfo == null ");
                return;
            }
            // LayoutInflater.from needs a real context, so a null activity ends in the catch here;
            // the null test further down is reached only when inflation succeeds.
            final View noticeDialog = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_version_update, null);
            // progressBar is a shared field, so building a second dialog sends later progress
            // updates to the newest ring.
            progressBar = (CircleProgress) noticeDialog.findViewById(R.id.my_progress);
            progressBar.setProgress(0);
            TextView msg = (TextView) noticeDialog.findViewById(R.id.text_info);
            msg.setText(updateInfo.getRemark());
            msg.setMovementMethod(ScrollingMovementMethod.getInstance());
            final Button updateBtn = (Button) noticeDialog.findViewById(R.id.btn_update);
            final View noUpdateBtn = noticeDialog.findViewById(R
                    .id.btn_later);
            final Button cancelUpdateBtn = (Button) noticeDialog.findViewById(R
                    .id.btn_update_cancel);
            final ScrollView msgLayout = (ScrollView) noticeDialog
                    .findViewById(R.id.sv_info);

            // A must value of "1", in any case, hides the later button, but isShowLater below
            // shows it again, so a module upgrade keeps that button even when mandatory.
            if ("1".equalsIgnoreCase(updateInfo
                    .getMust())) {
                // 强制更新的需要隐藏"稍后再说"的按钮
                noUpdateBtn
                        .setVisibility(View.GONE);
            }

            if (isShowLater) {
                noUpdateBtn.setVisibility(View.VISIBLE);
            }
            // 点击开始下载
            updateBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Download needs mounted external storage; otherwise the dialog closes, the
                    // listener hears of a cancel, and a toast explains why.
                    String sdStatus = Environment.getExternalStorageState();
                    if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        // sd不可用时关闭弹窗
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        cancelled = true;
                        if (updateListener != null) {
                            updateListener.onUpdateCancel(updateInfo);
                        }
                        ToastUtils.showToast(activity, "您的手机SD卡不可用,无法更新版本");
                    } else {
                        // 隐藏说明及"稍后再说"按钮
                        cancelled = false;
                        // The download is started before the views change; if the APK is already
                        // complete, MSG_SUCCESS is only handled after this click returns, so the
                        // view changes below still run first.
                        startDownload(updateInfo
                                .getDownloadurl());
                        msgLayout.setVisibility(View.GONE);
                        updateBtn.setVisibility(View.GONE);
                        noUpdateBtn.setVisibility(View.GONE);
                        // The cancel button appears only for optional updates, so a mandatory
                        // download cannot be stopped from the dialog.
                        if ("1".equalsIgnoreCase(updateInfo
                                .getMust())) {
                            // 强制更新的需要隐藏"取消"更新的按钮
                            cancelUpdateBtn
                                    .setVisibility(View.GONE);
                        } else {
                            cancelUpdateBtn
                                    .setVisibility(View.VISIBLE);
                        }
                        // 显示下载进度
                        progressBar.setVisibility(View.VISIBLE);
                    }

                }
            });

            // 点击"稍后再说"
            noUpdateBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissing also fires the dismiss listener, which reports
                    // onPopupDissmis(true) to any PopupListener.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    cancelled = true;
                    if (updateListener != null) {
                        updateListener.onUpdateCancel(updateInfo);
                    }
                }
            });

            // 点击"取消"更新的按钮
            cancelUpdateBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    cancelled = true;
                    // The task is paused, not removed, so its saved Progress lets the next
                    // downloadApk call resume it.
                    cancelDownload(updateInfo.getDownloadurl());// 取消当前任务
                    if (updateListener != null) {
                        updateListener.onUpdateCancel(updateInfo);
                    }
                }
            });
            //检查是否需要弹窗
            if (activity == null || activity.isFinishing()) {
                if(listener != null){
                    listener.onPopupDissmis(false);
                }
            } else {
                dialog = new Dialog(activity, R.style.Theme_dialog);
                dialog.setContentView(noticeDialog);
                // Back presses and outside taps cannot close it; only the buttons and the download
                // messages dismiss it.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.anim_dialog);
                Display dl = dialog.getWindow().getWindowManager()
                        .getDefaultDisplay();
                WindowManager.LayoutParams p = dialog.getWindow()
                        .getAttributes();
                // Width is three quarters of the display width, e.g. 1080 px gives 810 px.
                p.width = (int) (dl.getWidth() * 0.75); //设置宽度为屏幕的0.75
                dialog.getWindow().setAttributes(p);
                dialog.show();
                if(listener != null){
                    listener.onPopupShow(dialog);
                }
                // Attached after show but before any button can be tapped, so every later dismiss
                // reports true.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onPopupDissmis(true);
                        }
                    }
                });
            }
            // Auto update presses the button in code, running the same storage check and download
            // start as a tap.
            if(isAutoUpdate){
                updateBtn.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消下载任务
     *
     * @param url
     */
    private void cancelDownload(String url) {
        // Looks the task up again by URL and pauses it only if the download manager still has one.
        downloadTask = DownloadManager.getInstance().getTask(url);
        if (downloadTask != null) {
            downloadTask.pause();
        }
    }

    /**
     * 下载APK
     *
     * @param url
     */
    private void startDownload(String url) {
        downloadApk(url);
    }
    /**
     * 下载APK
     */
    private void downloadApk(String url) {
        // Saved Progress for this URL selects the path: a missing file or status 0 drops the old
        // task and downloads again, status 5 installs the existing file, and any other status
        // resumes the task.
        Progress progress = ProgressDao.getInstance().get(url);
        LogUtil.info(TAG,"downLoad()"+progress+";url:"+url);
        if (progress != null) {
            if (!FileUtils.fileExists(progress.filePath) || progress.status == 0) {
                //文件不存在或未开始下载,移除旧任务后重新下载
                downloadTask = DownloadManager.getInstance().getTask(url);
                if (downloadTask != null) {
                    // Only the task is removed; control falls through to build a fresh task below.
                    downloadTask.remove();
                }
            } else {
                if (progress.status == 5) { //文件已下载完成，直接安装
                    apkPath = progress.filePath;
                    // No download listener is involved here; MSG_SUCCESS installs from the path
                    // just stored.
                    handler.sendEmptyMessage(MSG_SUCCESS);
                    return;
                } else { // 文件未下载完成，继续下载
                    downloadTask = DownloadManager.getOrCreateTask(progress).register(downloadListener);
                    if(downloadTask !=null){
                        downloadTask.pause();
                        downloadTask.start();
                    }
                    return;
                }
            }

        }

        // UpdateBean carries the URL as the task's serializable extra.
        UpdateBean upload = new UpdateBean();
        upload.url = url;
        GetRequest<File> getRequest = DownloadRequests.get(upload.url);
        // The fixed file name means each download writes the same local APK name.
        downloadTask = DownloadManager.getOrCreateTask(upload.url, getRequest).extra
                (upload).fileName("com_example_parents_app.apk").save().register(downloadListener);
        if(downloadTask !=null){
            downloadTask.start();
        }
    }


    private class UpdateBean implements Serializable{
        public String url;
    }
    /** 下载APK 回调事件 */
    DownloadListener downloadListener = new DownloadListener("AppUpdate") {
        @Override
        public void onFinish(Object t, Progress progress) {
            // The finished payload is cast to File, and handleFinish records its path and posts
            // MSG_SUCCESS.
            File data = (File) t;
            handleFinish(data, progress);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            long totalSize = progress.totalSize;
            long currentSize = progress.currentSize;
            // A total of zero or less sends no update; e.g. 3500000 of 7000000 bytes gives
            // (int)(0.5 * 100) = 50.
            if (totalSize > 0) {
                AppUpdateManager.this.progress = (int) (currentSize * 1.0 / totalSize * 100);
                handler.sendEmptyMessage(MSG_PROGRESS);
            }
        }

        @Override
        public void onError(Progress progress) {
            // Failure goes through the handler so the dialog and the toast are handled on the
            // handler's thread.
            handler.sendEmptyMessage(MSG_FAILURE);
        }

        @Override
        public void onRemove(Progress progress) {

        }

        public void handleFinish(File file, Progress progress) {
            apkPath = file.getAbsolutePath();//覆盖全局变量apkPath
            handler.sendEmptyMessage(MSG_SUCCESS);
        }
    };


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // An exception in any case is printed and that message is dropped.
            try {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        LogUtil.info(TAG,"update progress:"+progress);
                        // Writes to the ring of the most recently built dialog, even if that
                        // dialog has since been dismissed.
                        progressBar.setProgress(progress);
                        break;
                    case MSG_SUCCESS:
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        if (updateListener != null) {
                            updateListener.onDownloadSuccess();
                        }

                        if (downloadTask != null) {

                            // Unregistering stops further callbacks into downloadListener from
                            // this task.
                            downloadTask.unRegister("AppUpdate");

                        }

                        // Installs from the application instance using the path from handleFinish
                        // or from the already complete file.
                        AppUtils.installApk(SBApplication.getInstance(), new File(apkPath));
                        break;
                    case MSG_FAILURE:
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        if (updateListener != null) {
                            // The failure callback gets the presenter's current info, not
                            // necessarily the info the dialog was built with.
                            updateListener.onDownloadFailed(getUpdateInfo());
                        }
                        ToastUtils.showGlobalToast("新版本程序下载失败");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

}
