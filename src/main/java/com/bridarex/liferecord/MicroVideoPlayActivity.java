/*
 * Plays one short video full screen, first fetching it into a local cache file when no cached copy
 * exists. onResume reads the intent extras and looks up a cached path by URL. download2Play then
 * either posts message 1 to mHandler to play it, or starts mdownApkRunnable on a new thread,
 * asking first on a non-Wi-Fi network if the reminder is on. The worker writes the file and posts
 * 1 or 0 back, and the handler switches the screen between playing and a tap-to-retry state.
 * Optional startTS/endTS extras keep playback inside a range, and a bottom sheet offers save and,
 * when allowed, delete.
 */
package com.bridarex.liferecord;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.http.request.HttpRequestServer;
import com.quatevex.common.utils.StringUtils;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.ret.RetMessage;
import com.calvorix.events.EventTracker;
import com.elraro.util.DensityUtil;
import com.elraro.util.FileUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.StoragePathUtil;
import com.elraro.util.ToastUtil;
import com.elraro.util.thread.DownloadFile;
import com.bumptech.glide.Glide;
import com.bridarex.widget.RoundProgressBar;
import com.ui.base.util.LoadingDialog;
import com.ui.base.util.PopupWindowUtil;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * @ClassName MicroVideoPlayActivity
 * @Description 生活记录视频查看界面
 */

public class MicroVideoPlayActivity extends BaseActivity implements OnClickListener {

    /**
     * Handler message code for the end-of-range check; it is negative so it cannot collide with
     * the plain codes 0, 1 and 2 that mHandler also handles.
     */
    private static final int WHAT_CHECK_RANGE_VIDEO_PLAY = -999;

    private PreferenceHelper mSpUtil;
    private RoundProgressBar mProgressBar;
    private VideoView mVideoView;
    private ImageView mImageView;
    private String mVideoUrl;
    /**
     * Local file that gets played; onResume sets it from the cache or the filepath extra, and the
     * download thread overwrites it.
     */
    private String mVideoPath;
    private Dialog mDialog;
    /**
     * Becomes true only in onPrepared; until then, taps on the video area close the screen and
     * taps on the play button start a download instead of toggling playback.
     */
    private boolean mInit = false;
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    private boolean mDelete;
    private boolean mFromChat;
    private HttpRequestServer mHttpRequestServer;
    private ImageView mIvPlay;
    /**
     * Written by the download thread and read by onResume on the main thread, hence volatile; it
     * keeps a resume from starting a second download while one runs.
     */
    private volatile boolean mDownloading = false;

    /**
     * Passes id -1 and delete false, so the save sheet built from this launch never shows the
     * delete button.
     */
    public static void startAct(Context context, String videoUrl) {
        startAct(context, videoUrl, -1, false);
    }

    /**
     * Sets only url, delete and id; the fromChat, filepath, remoteurl, startTS, endTS and
     * zth_event extras keep their defaults when launched this way.
     */
    public static void startAct(Context context, String videoUrl, int id, boolean isdelete) {
        Intent intent = new Intent(context, MicroVideoPlayActivity.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("delete", isdelete);
        intent.putExtra("id", id);
        KBBApplication.getInstance().setIsRecordStart(false);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        if (getIntent() != null) {
            // Read before the layout is wired because it decides whether the save button is
            // hidden.
            mFromChat = getIntent().getBooleanExtra("fromChat", false);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_micro_video_play);
        mSpUtil = new PreferenceHelper(this);
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setCallback(this);
        findViewById(R.id.layout_video).setDrawingCacheEnabled(false);
        mVideoView = (VideoView) findViewById(R.id.videoview);
        mVideoView.setDrawingCacheEnabled(false);
        mProgressBar = (RoundProgressBar) findViewById(R.id.progress);
        mImageView = (ImageView) findViewById(R.id.imageview);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mIvPlay.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        if (mFromChat) {
            // Hidden in chat mode, though it still receives the click listener below.
            findViewById(R.id.tv_save).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.layout_video).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.viewtop).setOnClickListener(this);
        findViewById(R.id.viewbottom).setOnClickListener(this);
        // In chat mode with a remoteurl extra, the URL is swapped and message 2 re-resolves the
        // cache and downloads from the remote address; otherwise message 0 shows the retry state.
        // Returning true marks the error handled, so VideoView shows no error dialog of its own.
        mVideoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mFromChat) {
                    String strRemoteUrl = getIntent().getStringExtra("remoteurl");
                    if (!TextUtils.isEmpty(strRemoteUrl)) {
                        mVideoUrl = strRemoteUrl;
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                } else {
                    mHandler.sendEmptyMessage(0);
                }
                return true;
            }
        });
        mVideoView.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback is ready: hide the spinner and cover, then jump to the requested start
                // position.
                mInit = true;
                mProgressBar.setVisibility(View.GONE);
                mImageView.setVisibility(View.GONE);
                seekVideo2StartPos();
            }
        });
        mVideoView.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                // Rewinds to the range start so the next tap on the play button replays the same
                // segment.
                seekVideo2StartPos();
                mIvPlay.setEnabled(true);
                mIvPlay.setVisibility(View.VISIBLE);
            }
        });
    }

    private int getZTHEvent() {
        // Defaults to 0, which triggers no tracking event; only 1 and 2 choose event names in the
        // save sheet.
        return getIntent().getIntExtra("zth_event", 0);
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
        // Clears the record-start flag, as every other exit path here does before finishing.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDownloading) {
            // A download still running will post its own result to mHandler, so the load is not
            // restarted.
            return;
        }
        // Taps on the cover and play button stay disabled while loading; only message 0 enables
        // them again.
        mImageView.setEnabled(false);
        mIvPlay.setEnabled(false);
        mIvPlay.setVisibility(View.GONE);
        mVideoUrl = getIntent().getStringExtra("url");
        mDelete = getIntent().getBooleanExtra("delete", false);
        // With no URL, the screen works on a local file from the filepath extra and closes at once
        // if that file is missing.
        if (TextUtils.isEmpty(mVideoUrl)) {
            mVideoPath = getIntent().getStringExtra("filepath");
            if (TextUtils.isEmpty(mVideoPath) || !new File(mVideoPath).exists()) {
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                return;
            }
        } else {
            // Cached path for this URL; it may be empty or point at a deleted file, which
            // download2Play checks.
            mVideoPath = mSpUtil.getVideoPath(mVideoUrl);
        }
        // Runs on every resume unless a download is still running, so coming back to the screen
        // starts the load again, from the cache
        // or from a new download.
        download2Play(false);
    }

    /**
     * fromFilePath only picks the cover source: false builds a thumbnail URL from mVideoUrl, true
     * loads the filepath extra through Glide. An existing file skips all of it and plays directly
     * through message 1.
     */
    private void download2Play(boolean fromFilePath) {
        if (!TextUtils.isEmpty(mVideoPath)
                && new File(mVideoPath).exists()) {
            mHandler.sendEmptyMessage(1);
            mProgressBar.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            // The reminder dialog starts the download itself if accepted, so the thread is started
            // here only when no prompt is needed.
            if (KBBApplication.getInstance().isRemindDownload() && !PhoneUtil.isWifi(this)) {
                showDlgNetRemind();
            } else {
                new Thread(mdownApkRunnable).start();
            }
            if (!fromFilePath) {
                StringBuffer sb = new StringBuffer(mVideoUrl);
                // Appends a vframe/jpg query with offset 1 and a width of 300 dp converted by
                // DensityUtil to use as the cover image while loading.
                sb.append("?vframe/jpg/offset/1/rotate/auto/w/");
                sb.append(DensityUtil.dpToPx(KBBApplication.getInstance(), 300.0F));
                String url = sb.toString();
                ImageLoaderUtil.getInstance().displayImage(mImageView, url,
                        R.drawable.default_img);
            } else {
                Glide.with(this).load(getIntent().getStringExtra("filepath")).dontAnimate().into(mImageView);
            }
        }
    }

    @Override
    protected void onPause() {
        // On return, onResume calls download2Play again, which reloads the path and plays from the
        // start position.
        mVideoView.pause();
        super.onPause();
    }

    /**
     * With a startTS extra, it seeks there and posts a range check so that playback stops at
     * endTS; otherwise it seeks to 0. Any exception is only logged.
     */
    private void seekVideo2StartPos() {
        try {
            if (getIntent().hasExtra("startTS")) {
                mVideoView.seekTo(getIntent().getIntExtra("startTS", 0));
                mHandler.sendMessage(mHandler
                        .obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY));
            } else {
                mVideoView.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares mDialog with the save sheet, so neither dialog opens while the other is showing. OK
     * turns the reminder off for the whole app and starts the download, while cancel only
     * dismisses.
     */
    private void showDlgNetRemind() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.dlg_common, null); //获取自定义布局
                ((TextView) layout.findViewById(R.id.tv_tips)).setText(R.string.net_remind_download);
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.tv_ok) {
                                KBBApplication.getInstance().setNetRemindDownload(false);
                                new Thread(mdownApkRunnable).start();
                            }
                            mDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                layout.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                layout.findViewById(R.id.tv_ok).setOnClickListener(listener);
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(layout);//这里获取布局，使窗口变成我们的自定义样式
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                DisplayMetrics dm = new DisplayMetrics();  //获取屏幕宽、高用
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                //设置布局宽高
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch runs inside one try/catch that only logs, so a failing click is ignored.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.layout_video:
                    // Before the player is prepared, tapping the video area closes the screen
                    // instead of toggling playback.
                    if (!mInit) {
                        KBBApplication.getInstance().setIsRecordStart(false);
                        finish();
                    } else {
                        mIvPlay.setEnabled(true);
                        if (mVideoView.isPlaying()) {
                            mIvPlay.setVisibility(View.VISIBLE);
                            mVideoView.pause();
                        } else {
                            mIvPlay.setVisibility(View.GONE);
                            mVideoView.start();
                            // Posting the range check again after each start resumes the endTS
                            // polling, which stops while paused.
                            mHandler.sendMessage(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY));
                        }
                    }
                    break;
                case R.id.iv_play: {

                    if (mInit) {
                        if (mVideoView.isPlaying()) {
                            mIvPlay.setVisibility(View.VISIBLE);
                            mVideoView.pause();
                        } else {
                            mIvPlay.setVisibility(View.GONE);
                            mVideoView.start();
                            mHandler.sendMessage(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY));
                        }
                    } else {
                        // Not prepared yet, so the play button acts as a retry: it resets the
                        // loading UI and downloads again.
                        mImageView.setEnabled(false);
                        mIvPlay.setEnabled(false);
                        mIvPlay.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mImageView.setVisibility(View.VISIBLE);
                        new Thread(mdownApkRunnable).start();
                    }

                }
                break;
                case R.id.imageview:
                    // The cover is enabled only after a failed load (message 0), so a tap here
                    // means retry.
                    mImageView.setEnabled(false);
                    mIvPlay.setEnabled(false);
                    mIvPlay.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mImageView.setVisibility(View.VISIBLE);
                    new Thread(mdownApkRunnable).start();
                    break;
                case R.id.tv_save:
                    showDlgAddPicCloud();
                    break;
                case R.id.close:
                // The close button and the top and bottom bands all leave the screen.
                case R.id.viewtop:
                case R.id.viewbottom:
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A bottom-anchored, full-width sheet. btn_camera is relabelled as a red delete button only
     * when the delete flag is set and is hidden with its divider otherwise; btn_album becomes
     * save. The listener dismisses the sheet first for any button, so cancel needs no case of its
     * own.
     */
    private void showDlgAddPicCloud() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.dlg_setheader, null); //获取自定义布局
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        int zthEvent = getZTHEvent();
                        switch (v.getId()) {
                            case R.id.btn_camera:
                                if (zthEvent == 1) {
                                    EventTracker.track("02_06_03_deleteVideoInAllPicture");
                                } else if (zthEvent == 2) {
                                    EventTracker.track("02_08_03_deleteVideoInVideoByMonth");
                                }
                                mPopupWindowUtil.show(MicroVideoPlayActivity.this);
                                // The popup serves as a busy indicator until onResponse dismisses
                                // it; the id extra defaults to -1.
                                mHttpRequestServer.deleteVideo("", getIntent().getIntExtra("id", -1));
                                break;
                            case R.id.btn_album:

                                if (zthEvent == 1) {
                                    EventTracker.track("02_06_02_keepVideoInAllPicture");
                                } else if (zthEvent == 2) {
                                    EventTracker.track("02_08_02_keepVideoInVideoByMonth");
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Off Wi-Fi the save needs confirming first; the left
                                        // button does nothing.
                                        if (!PhoneUtil.isWifi(MicroVideoPlayActivity.this)) {
                                            new ConfirmDialog2(MicroVideoPlayActivity.this,
                                                    new ConfirmDialogListener() {
                                                        @Override
                                                        public void onRight(int eventcode, boolean isSelect) {
                                                            saveVideo();
                                                        }

                                                        @Override
                                                        public void onLeft(int eventcode, boolean isSelect) {

                                                        }
                                                    }).showDialog(R.string.net_remind_save);
                                        } else {
                                            saveVideo();
                                        }
                                    }
                                });

                                break;
                            default:
                                break;
                        }
                    }
                };
                if (mDelete) {
                    Button button = ((Button) layout.findViewById(R.id.btn_camera));
                    button.setText(R.string.delete);
                    button.setTextColor(Color.RED);
                    button.setOnClickListener(listener);
                } else {
                    layout.findViewById(R.id.view_line).setVisibility(View.GONE);
                    layout.findViewById(R.id.btn_camera).setVisibility(View.GONE);
                }
                ((Button) layout.findViewById(R.id.btn_album)).setText(R.string.save);
                layout.findViewById(R.id.btn_album).setOnClickListener(listener);
                layout.findViewById(R.id.btn_cancel).setOnClickListener(listener);
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(layout);//这里获取布局，使窗口变成我们的自定义样式
                LayoutParams mParams = mDialog.getWindow().getAttributes();
                mParams.gravity = Gravity.BOTTOM;
                mParams.width = getWindowManager().getDefaultDisplay().getWidth(); // 设置window的宽度
                mDialog.getWindow().setAttributes(mParams);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Tries primary external storage, then the first secondary storage path, each needing
     * PhoneUtil to report at least 100 free; otherwise only a toast is shown.
     */
    protected void saveVideo() {

        if (PhoneUtil.getExternalAvailableSize() >= 100) {
            File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The file is named by the current time in milliseconds, e.g.
            // DCIM/Camera/1700000000000.mp4.
            downVideo(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");
        } else if (PhoneUtil.getSecondaryAvailableSize() >= 100) {
            File dir = new File(StoragePathUtil.getStoragePaths().get(0), "DCIM/Camera");
            if (!dir.exists()) {
                dir.mkdir();
            }
            downVideo(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");
        } else {
            ToastUtil.showToast(this, R.string.cirprogress_download_insufficient);
        }
    }

    DownloadFile downloadFile;

    /**
     * A cached local copy is handed to FileUtil.saveFile; otherwise the video is downloaded again
     * from mVideoUrl to savePath behind a loading dialog whose back key cancels it.
     */
    private void downVideo(final String savePath) {
        if (!StringUtils.isEmpty(mVideoPath)
                && new File(mVideoPath).exists()) {
            FileUtil.saveFile(this, mVideoPath, 0L);
        } else {
            mDlgProgress = new LoadingDialog();
            mDlgProgress.show(this, getString(R.string.cirprogress_download_video_downing), onKeyListener);
            downloadFile = new DownloadFile(mVideoUrl, downloadListener, savePath);
            downloadFile.start();
        }
    }

    /**
     * Each callback hops to the UI thread with runOnUiThread before touching the dialog or showing
     * toasts.
     */
    DownloadFile.DownloadListener downloadListener = new DownloadFile.DownloadListener() {

        @Override
        public void onfail(final String errorMsg) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    FileUtil.logError(errorMsg);
                    if (mDlgProgress != null) {
                        mDlgProgress.dismiss();
                        mDlgProgress = null;
                    }
                    // Cancellation also ends in onfail; isCancelled picks the cancel toast over
                    // the failure toast.
                    if (downloadFile.isCancelled()) {
                        ToastUtil.showToast(MicroVideoPlayActivity.this, R.string.cirprogress_download_video_cancel);
                    } else {
                        ToastUtil.showToast(MicroVideoPlayActivity.this, R.string.cirprogress_download_video_fail);
                    }
                }
            });
        }

        @Override
        public void onSuccess(final String path) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToast(MicroVideoPlayActivity.this, getString(R.string.cirprogress_download_video_success) + path);
                    // The media scanner broadcast makes the saved file show up in gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                    if (mDlgProgress != null) {
                        mDlgProgress.dismiss();
                        mDlgProgress = null;
                    }
                }
            });
        }

        @Override
        public void onProgress(final int progress) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Progress is capped at 100, e.g. 104 is shown as 100.
                    mDlgProgress.setProgress(progress <= 100 ? progress : 100);
                }
            });
        }
    };
    private LoadingDialog mDlgProgress;
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consuming back keeps the dialog open and cancels the download; the dialog is then
            // dismissed in onfail.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (downloadFile != null) {
                    downloadFile.cancel(true);
                }
                return true;
            }
            return false;
        }

    };

    @Override
    public void onResponse(final int booth, final String error, final Object obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (booth == 1140) {
                        mPopupWindowUtil.dismiss();
                        if ("-30000".equals(error)) {
                            RetMessage retMessage = (RetMessage) obj;
                            if ("10000".equals(retMessage.getReturncode())) {
                                ToastUtil.showToast(MicroVideoPlayActivity.this, R.string.delete_ok);
                                sendBroadcast(new Intent("com.bridarex.update.liferecord"));
                                KBBApplication.getInstance().setIsRecordStart(false);
                                finish();
                            } else {
                                ToastUtil.showToast(MicroVideoPlayActivity.this, retMessage.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(booth, error, obj);
    }

    /**
     * Runs on a plain worker thread. It streams the URL into a new random-named file under the app
     * folder on external storage, posts message 1 to play it and then records the URL-to-path
     * mapping. On any exception it deletes the partial file and posts message 0.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            mDownloading = true;
            HttpURLConnection conn = null;
            InputStream instream = null;
            FileOutputStream outstream = null;
            File file = null;
            try {
                URL u = new URL(mVideoUrl);
                conn = (HttpURLConnection) u.openConnection();
                // Connect and read timeouts are 60 seconds each.
                conn.setConnectTimeout(60 * 1000);
                conn.setReadTimeout(60 * 1000);
                conn.connect();
                int totosize = conn.getContentLength();
                instream = conn.getInputStream();
                String strpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + KBBApplication.getInstance().getString(R.string.app_name_en);
                strpath = strpath + File.separator + "micvideo";
                File path = new File(strpath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // mVideoPath is replaced before the data arrives; the UUID name has no extension.
                mVideoPath = strpath + File.separator + UUID.randomUUID().toString();
                file = new File(mVideoPath);
                outstream = new FileOutputStream(file);
                byte[] bytes = new byte[10 * 1024];
                int length = 0;
                int offsize = 0;
                // Reads in 10 KB chunks until read returns a value of zero or less.
                do {
                    length = instream.read(bytes);
                    if (length > 0) {
                        offsize += length;
                        // Percentage of the reported length, e.g. 500,000 of 2,000,000 bytes gives
                        // 25.
                        mProgressBar.setProgress((int) (((float) offsize / (float) totosize) * 100));
                        outstream.write(bytes, 0, length);
                    }
                } while (length > 0);
                outstream.close();
                instream.close();
                // The mapping is saved only after a full copy, so the cache never points at a
                // partial file.
                mHandler.sendEmptyMessage(1);
                mSpUtil.saveVideoPath(mVideoUrl, mVideoPath);
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the partial file; with no mapping saved, the next attempt downloads
                // again.
                if (file != null) file.delete();
                mHandler.sendEmptyMessage(0);
            } finally {
                closeQuietly(outstream);
                closeQuietly(instream);
                if (conn != null) {
                    conn.disconnect();
                }
                // Cleared in finally so that any outcome lets onResume load again.
                mDownloading = false;
            }
        }
    };

    /**
     * Accepts null and logs an IOException instead of throwing it, for use in the finally block.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created with the activity on the main thread, so messages posted from the download thread
     * are handled on the UI thread. Code 0 shows the retry state, 1 plays mVideoPath, 2 reloads
     * from the remote URL, and WHAT_CHECK_RANGE_VIDEO_PLAY enforces endTS.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0://下载失败
                        mImageView.setEnabled(true);
                        mIvPlay.setEnabled(true);
                        mProgressBar.setVisibility(View.GONE);
                        mIvPlay.setVisibility(View.VISIBLE);
                        mImageView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // Playback starts here, but the cover is hidden and the start seek made
                        // only once onPrepared runs.
                        mVideoView.setVideoPath(mVideoPath);
                        mVideoView.start();
                        mVideoView.requestFocus();
                        break;
                    case 2:
                        mImageView.setEnabled(false);
                        mIvPlay.setEnabled(false);
                        mIvPlay.setVisibility(View.GONE);
                        // Looks up the cache for the swapped remote URL; passing true makes the
                        // cover come from the filepath extra.
                        mVideoPath = mSpUtil.getVideoPath(mVideoUrl);
                        download2Play(true);
                        break;
                    case WHAT_CHECK_RANGE_VIDEO_PLAY:
                        // Polls once for each remaining stretch: with endTS 8000 and position 5000
                        // it checks again after 3000 ms, and at or past 8000 it pauses, rewinds to
                        // startTS and shows the play button. Nothing is rescheduled while paused.
                        if (getIntent().hasExtra("endTS")) {
                            if (mVideoView.isPlaying()) {
                                float endTs = getIntent().getIntExtra("endTS",
                                        0);
                                if (endTs <= mVideoView
                                        .getCurrentPosition()) {
                                    mVideoView.pause();
                                    seekVideo2StartPos();
                                    mIvPlay.setEnabled(true);
                                    mIvPlay.setVisibility(View.VISIBLE);
                                } else {
                                    mHandler.sendMessageDelayed(
                                            mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY),
                                            (long) (endTs - mVideoView.getCurrentPosition()));
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
