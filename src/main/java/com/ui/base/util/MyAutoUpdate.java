/*
 * Offers an in-app upgrade: it compares a server version string with the installed version name,
 * shows a dialog, downloads the APK on a background thread and launches the system installer.
 * checkNewVersion or checkUpgrade fills updateInfo and opens the dialog. The update button fixes
 * the save paths and starts downloadTask, which reports back only through handler messages 1
 * (progress), 2 (verified, install) and 3 (failed). Partial downloads are resumed from a per-URL
 * preference record holding size, validator and completion status. A downloaded file counts as
 * good only when its EncryptUtil file hash equals the name taken from the download URL.
 */
package com.ui.base.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.UpgradeModul;
import com.elraro.entity.ret.RetUpdate;
import com.elraro.util.DeviceInfo;
import com.elraro.util.EncryptUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.CircleProgress;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The handler below is an anonymous inner class, so it holds this instance for as long as its
 * messages are queued.
 */
@SuppressLint("HandlerLeak")
public class MyAutoUpdate {

    private Context context;
    private String apkPath;
    private String apkHashPath;
    private String saveDir;
    /**
     * Percent written. The download thread sets it and the handler reads it when message 1
     * arrives.
     */
    private int progress;
    private Thread downloadThread;
    /**
     * Set by the later and cancel buttons. The download loop checks it after each buffer and
     * stops, which leaves the partial file on disk for a later resume.
     */
    private boolean cancelled = false;
    private RetUpdate updateInfo;
    private Dialog updateDialog;
    private CircleProgress progressView;
    /**
     * Optional; every callback goes through a null check first.
     */
    private ApkUpdateListener listener;

    public MyAutoUpdate(Context context) {
        this.context = context;
    }

    public void setUpdateListener(ApkUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true and shows the dialog only when the server version is numerically higher, and
     * stores that result as the new_version preference. Parts are compared left to right as
     * integers, and a missing local part counts as 0. So server 2.1.0 beats local 2.0.5 at the
     * second part, 1.10 beats 1.9, and 2.0.1 beats 2.0. A non-numeric part throws, is caught, and
     * the flag ends false.
     */
    public boolean checkNewVersion(RetUpdate dataInfo) {
        try {
            updateInfo = dataInfo;
            Log.d("1237", "i123=" + dataInfo.getRemark().indexOf("/n"));
            // In a replaceAll replacement a backslash escapes the next character, so each literal
            // /n becomes a plain line separator.
            updateInfo.setRemark(dataInfo.getRemark().replaceAll("/n", "\\" + System.getProperty("line.separator")));
            if (TextUtils.isEmpty(dataInfo.getVersion())) {
                new PreferenceHelper(context).putBoolean("new_version", false);
                return false;
            } else {
                String[] server = dataInfo.getVersion().split("\\.");
                String localVersion = DeviceInfo.getVersionName(context);
                String[] local = localVersion.split("\\.");
                for (int i = 0; i < server.length; i++) {
                    int s = Integer.parseInt(server[i]);
                    int c = 0;
                    if (i < local.length) {
                        c = Integer.parseInt(local[i]);
                    }
                    if (s > c) {
                        new PreferenceHelper(context).putBoolean("new_version", true);
                        showUpdateDialog();
                        return true;
                    } else if (s < c) {
                        // A lower part means the installed build is already ahead, so later parts
                        // are not compared.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        new PreferenceHelper(context).putBoolean("new_version", false);
        return false;
    }

    /**
     * Uses the same comparison as checkNewVersion, but for an UpgradeModul. It copies the version,
     * URL and remark into a fresh updateInfo and opens the dialog when the server version is
     * newer. It returns nothing and never writes the new_version preference.
     */
    public void checkUpgrade(UpgradeModul upgrade) {
        updateInfo = new RetUpdate();
        try {
            updateInfo.setVersion(upgrade.getUpversion());
            updateInfo.setDownloadurl(upgrade.getUpurl());
            updateInfo.setRemark(upgrade.getRemark().replaceAll("/n", "\\" + System.getProperty("line.separator")));
            if (!TextUtils.isEmpty(upgrade.getUpversion())) {
                String[] server = upgrade.getUpversion().split("\\.");
                String localVersion = DeviceInfo.getVersionName(context);
                String[] local = localVersion.split("\\.");
                for (int i = 0; i < server.length; i++) {
                    int s = Integer.parseInt(server[i]);
                    int c = 0;
                    if (i < local.length) {
                        c = Integer.parseInt(local[i]);
                    }
                    if (s > c) {
                        showUpdateDialog();
                        break;
                    } else if (s < c) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every dismiss path below clears updateDialog to null, so a second dismiss attempt from
     * another button or a handler message skips it.
     */
    private void showUpdateDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);
        progressView = (CircleProgress) view.findViewById(R.id.my_progress);
        progressView.setProgress(0);
        TextView tvInfo = (TextView) view.findViewById(R.id.text_info);
        tvInfo.setText(updateInfo.getRemark());
        final Button btnUpdate = (Button) view.findViewById(R.id.btn_update);
        final Button btnLater = (Button) view.findViewById(R.id.btn_later);
        final Button btnCancel = (Button) view.findViewById(R.id.btn_update_cancel);
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.sv_info);
        // A mandatory update (must == 1) hides the later button. The user can then only update or,
        // once the download has started, cancel.
        if (updateInfo.getMust() == 1) {
            btnLater.setVisibility(View.GONE);
        }
        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The APK is saved under external storage. Without mounted storage the dialog
                // closes and the listener is told the update was cancelled.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    saveDir = Environment.getExternalStorageDirectory().toString() + "/updateszy/";
                    apkPath = saveDir + "com_elraro_parents_ztjy.apk";
                    apkHashPath = saveDir + EncryptUtil.getStringHash(updateInfo.getDownloadurl());
                    // The paths must be set before the thread starts, because downloadTask reads
                    // saveDir and apkPath. The view swap then turns the dialog into a progress
                    // display.
                    startDownload();

                    scrollView.setVisibility(View.GONE);
                    btnUpdate.setVisibility(View.GONE);
                    btnLater.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                } else {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                    if (listener != null) {
                        listener.onUpdateCancel(updateInfo);
                    }
                    ToastUtil.show(context, "您的手机SD卡不可用,无法更新版本");
                }
            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                    updateDialog = null;
                }
                cancelled = true;
                if (listener != null) {
                    listener.onUpdateCancel(updateInfo);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                    updateDialog = null;
                }
                cancelled = true;
                if (listener != null) {
                    listener.onUpdateCancel(updateInfo);
                }
            }
        });
        updateDialog = new Dialog(context, R.style.Theme_dialog);

        updateDialog.setContentView(view);
        // Not cancelable, so the back key cannot close it; only the buttons or handler messages 2
        // and 3 dismiss it.
        updateDialog.setCancelable(false);
        updateDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

        Display display = updateDialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        // The dialog is 85% of the display width, e.g. 918 px on a 1080 px display.
        params.width = (int) (display.getWidth() * 0.85);

        updateDialog.getWindow().setAttributes(params);

        updateDialog.show();
    }

    /**
     * 判断文件是否已经下载好了
     */
    private boolean isApkDownloaded(String apkName, CachedDownloadInfo cachedDownloadInfo) throws InterruptedException {
        // A file already on disk whose hash equals the name in the URL counts as finished. The
        // ring jumps to 100, and 250 ms later message 2 installs it without any network request.
        if (apkName.equals(EncryptUtil.getFileHash(new File(apkPath)))) {
            progress = 100;
            handler.sendEmptyMessage(1);
            Thread.sleep(250);
            handler.sendEmptyMessage(2);
            return true;
        } else {
            // Otherwise, a file left by a completed record (status 1) or by a record with no
            // validator cannot be resumed. It is deleted, so the download restarts from byte 0.
            if (cachedDownloadInfo.status == 1 || TextUtils.isEmpty(cachedDownloadInfo.etag)) {
                new File(apkPath).delete();
            }
        }
        return false;
    }

    /**
     * 安装包名称
     */
    @NonNull
    private String getApkName() {
        String apkName;
        // Takes the text between the last slash and the last -ZTJY, lower-cased; e.g.
        // .../ab12cd-ZTJY.apk gives ab12cd. If the two markers are not both present in that order,
        // it returns an empty string.
        int i = updateInfo.getDownloadurl().lastIndexOf("/");
        int j = updateInfo.getDownloadurl().lastIndexOf("-ZTJY");
        if (i >= 0 && i + 1 < updateInfo.getDownloadurl().length() && j > i && j <= updateInfo.getDownloadurl().length()) {
            apkName = updateInfo.getDownloadurl().substring(i + 1, j).toLowerCase();
        } else {
            apkName = "";
        }
        return apkName;
    }

    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * Created when MyAutoUpdate is constructed, so it runs on that thread's looper. The download
     * thread only posts message codes here and never touches views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startDownload();
                    break;
                case 1:
                    progressView.setProgress(progress);
                    break;
                case 2:
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                    if (listener != null) {
                        listener.onDownloadSuccess();
                    }
                    // The listener is told before the installer starts. installApk returns
                    // silently if the file is gone.
                    installApk();
                    break;
                case 3:
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                    if (listener != null) {
                        listener.onDownloadFailed(updateInfo);
                    }
                    ToastUtil.show(context, "新版本程序下载失败");
                    break;
            }
        }
    };

    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                int downloadSize = 0;
                int totalSize = 0;
                String apkName = getApkName();
                // Read before any network call; the record decides whether an existing file is
                // reused, resumed or deleted.
                CachedDownloadInfo cachedDownloadInfo = loadDownloadInfo(updateInfo.getDownloadurl());
                if (isApkDownloaded(apkName, cachedDownloadInfo)) {
                    return;
                }

                File file = new File(saveDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Opening in rw mode keeps the existing bytes, so a partial file's length becomes
                // the resume offset.
                RandomAccessFile out = new RandomAccessFile(apkPath, "rw");
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    int count = 0;
                    try {
                        count = (int) out.length();
                    } catch (Exception e) {
                    }
                    URL url = new URL(updateInfo.getDownloadurl());
                    conn = (HttpURLConnection) url.openConnection();
                    // Resume is tried only when a validator was saved. Range asks for the
                    // remaining bytes, and If-Range makes the server answer 200 with the whole
                    // file if the validator no longer matches.
                    if (count > 0 && !TextUtils.isEmpty(cachedDownloadInfo.etag)) {
                        conn.setRequestProperty("Range", "bytes=" + count + "-");
                        conn.setRequestProperty("If-Range", cachedDownloadInfo.etag);
                    }

                    conn.setConnectTimeout(120000);
                    conn.setReadTimeout(120000);

                    conn.connect();
                    int resp = conn.getResponseCode();
                    // The Last-Modified header value is what gets saved as the validator for the
                    // next resume.
                    String etag = conn.getHeaderField("Last-Modified");
                    totalSize = conn.getContentLength();
                    // The file is marked incomplete (status 0) before any bytes arrive, so an
                    // interrupted run leaves a record that allows resuming.
                    saveDownloadInfo(updateInfo.getDownloadurl(), totalSize, etag, 0 /*0:未下载完成，1：已经完成*/);
                    if (resp == 200 || resp == 206) {
                        is = conn.getInputStream();
                        // A 206 body covers only the remaining bytes, so the existing length is
                        // added to both counters. For example, 3,000,000 bytes on disk plus a
                        // 2,000,000-byte response gives a 5,000,000 total and starts at 60%. On a
                        // 200 the file pointer stays at 0 and the file is written from its start.
                        if (resp == 206) {
                            try {
                                out.seek(count);
                                downloadSize += count;
                                totalSize += count;
                                progress = (int) (((float) downloadSize / totalSize) * 100);
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while (true) {
                            len = is.read(buffer);
                            // Each read posts message 1 so the ring redraws with the latest
                            // progress. The loop ends once the stream is exhausted and the count
                            // has reached the total.
                            handler.sendEmptyMessage(1);
                            if (len <= 0 && downloadSize >= totalSize) {
                                // The hash check decides the outcome. A match marks the record
                                // complete and installs; a mismatch deletes the file and reports
                                // failure.
                                if (apkName.equals(EncryptUtil.getFileHash(new File(apkPath)))) {
                                    saveDownloadInfo(updateInfo.getDownloadurl(), downloadSize, etag, 1);
                                    handler.sendEmptyMessage(2);
                                } else {
                                    new File(apkPath).delete();
                                    handler.sendEmptyMessage(3);
                                }
                                break;
                            }
                            downloadSize += len;
                            progress = (int) (((float) downloadSize / totalSize) * 100);
                            out.write(buffer, 0, len);
                            // Checked after the buffer is written, so the bytes already read stay
                            // in the file.
                            if (cancelled) {
                                break;
                            }
                        }
                        is.close();
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } finally {
                    // Runs on every exit, including cancel and non-2xx responses, and releases the
                    // stream, the connection and the file.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    out.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any I/O, parse or hash error ends in message 3, which closes the dialog and
                // notifies the listener.
                handler.sendEmptyMessage(3);
            }
        }
    };

    /**
     * Hands the APK to the package installer through ACTION_VIEW. The FileProvider authority is
     * the package name plus .fileprovider and must match the provider declared for this app.
     */
    private void installApk() {
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file:// URI may not leave the app; the installer gets the file through the provider.
        i.setDataAndType(Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkfile)
                : Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        // Lets the installer activity read the content URI that is passed on API 24 and later.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(i);
    }

    /**
     * 保存下载信息
     *
     * @param status 0:未下载完成，1已经下载完成
     */
    private void saveDownloadInfo(String apkDownLoadUrl, int fileSize, String etag, int status) {
        try {
            PreferenceHelper preferenceHelper = new PreferenceHelper(null);
            // The record is stored under the download URL as size, validator and status joined by
            // C&5, e.g. 5000000C&5<validator>C&50. loadDownloadInfo splits on the same separator.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(fileSize).append("C&5");
            stringBuilder.append(etag).append("C&5");
            stringBuilder.append(status);
            preferenceHelper.putString(apkDownLoadUrl, stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下载信息
     */
    private CachedDownloadInfo loadDownloadInfo(String apkDownLoadUrl) {
        // With no record, etag stays null and status stays -1, which makes isApkDownloaded delete
        // any existing file.
        CachedDownloadInfo cachedDownloadInfo = new CachedDownloadInfo();
        try {
            PreferenceHelper preferenceHelper = new PreferenceHelper(null);
            String str = preferenceHelper.getString(apkDownLoadUrl);
            if (!TextUtils.isEmpty(str)) {
                String[] arrays = str.split("C&5");
                // With fewer than three fields the defaults are kept. The size field at index 0 is
                // never read back.
                if (arrays.length >= 3) {
                    cachedDownloadInfo.etag = arrays[1];
                    try {
                        cachedDownloadInfo.status = Integer.parseInt(arrays[2]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedDownloadInfo;
    }

    /**
     * onUpdateCancel covers the later and cancel buttons and missing storage. onDownloadFailed
     * covers HTTP errors, exceptions and hash mismatches.
     */
    public interface ApkUpdateListener {
        void onDownloadSuccess();

        void onDownloadFailed(RetUpdate retUpdate);

        void onUpdateCancel(RetUpdate retUpdate);
    }

    /**
     * The parsed form of a saved record: status 1 means finished and hash-checked, 0 means in
     * progress, and -1 means no readable record.
     */
    class CachedDownloadInfo {
        public String etag;
        public int status = -1;
    }
}
