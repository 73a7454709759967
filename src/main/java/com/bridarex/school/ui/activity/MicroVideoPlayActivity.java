/*
 * Plays one video full screen, taken from a local file or a remote URL, and lets the user save it
 * to the phone gallery or delete it. onResume resolves the source: a "url" extra is looked up in
 * Remember for a path saved by an earlier download, and otherwise the "filepath" extra must name
 * an existing file or the activity finishes. download2Play then either plays the file at once
 * through handler message 1 or starts mdownApkRunnable. On Wi-Fi the runnable starts directly;
 * otherwise it starts after a confirmation dialog, and it reports back by posting 1 or 0. mHandler
 * is the hub for UI changes: 0 restores the retry state, 1 plays, 2 retries over the network, and
 * the range check stops playback at the "endTS" extra. Saving goes through saveVideo and
 * downVideo, and deletion goes through the presenter, whose result arrives in onDelPic.
 */
package com.bridarex.school.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.MediaFileUtils;
import com.bridarex.utils.ProgressDialogHelper;
import com.elraro.util.FileUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.StoragePathUtil;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.utils.thread.DownloadFile;
import com.bridarex.widget.DownloadProgressDialog;
import com.bridarex.widget.RoundProgressBar;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements DelPicView so that the presenter built in onCreate can report the result of deletePic
 * back through onDelPic.
 */
public class MicroVideoPlayActivity extends BaseActivity implements
        View.OnClickListener, View.OnLongClickListener,FunModelContract.DelPicView {
    /**
     * Gallery-save download created in downVideo; kept in a field so the back key can cancel it
     * and onfail can tell a cancel from a failure.
     */
    DownloadFile downloadFile;
    private ImageView mIvPlay;
    private VideoView mVideoView;
    private RoundProgressBar mProgressBar;
    /**
     * Local file that message 1 plays. It is set from Remember, from the "filepath" extra, or by
     * the download thread, which writes the new UUID file path here before posting 1.
     */
    private String mVideoPath;
    /**
     * Remote source of the video and also the key under which Remember stores the downloaded
     * file's path.
     */
    private String mVideoUrl;
    private ImageView mImageView;
    /**
     * Becomes true only in onPrepared. Until then a tap on the video area closes the activity, and
     * iv_play starts a fresh download instead of toggling playback.
     */
    private boolean mInit = false;
    /**
     * Shared by the network reminder and the save/delete sheet; each checks isShowing first so the
     * two never stack.
     */
    private Dialog mDialog;
    private RelativeLayout rel_title;
    private TextView tv_title;

    /**
     * Uses -1 for the cloud index, "-1" for the id, no delete button and from 0, so onDelPic would
     * send no cloudphotoindex.
     */
    public static void startAct(Context context, String vurl) {
        startAct(context, -1, vurl, "-1", false);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    public static void startAct(Context context, int cloudPhotoIndex, String vurl, String picId, boolean delete) {
        startAct(context, cloudPhotoIndex, vurl, picId, delete, 0);
    }

    /**
     * Adds no new-task flag, so callers are expected to pass an Activity context; the url/from
     * overload below adds the flag for other contexts.
     */
    public static void startAct(Context context, int cloudPhotoIndex, String vurl, String picId, boolean delete, int from) {
        Intent intent = new Intent(context, MicroVideoPlayActivity.class);
        intent.putExtra("cloudphotoindex", cloudPhotoIndex);
        intent.putExtra("url", vurl);
        intent.putExtra("id", picId);
        intent.putExtra("delete", delete);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Puts only url and from, so the activity reads the defaults: cloudphotoindex -1, delete false
     * and a null id.
     */
    public static void startAct(Context context, String vurl, int from) {
        Intent intent = new Intent(context, MicroVideoPlayActivity.class);
        intent.putExtra("url", vurl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    /**
     * Built without a Looper, so it runs on the thread that creates the activity, the main thread;
     * all VideoView work from the download thread is routed through here. Overriding
     * dispatchMessage handles every message directly, and any exception is printed and swallowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                switch (msg.what) {
                    case WHAT_CHECK_RANGE_VIDEO_PLAY:
                        // The check only runs when an "endTS" extra exists and the video is
                        // playing; once paused the loop stops, and the play taps re-arm it.
                        if (getIntent().hasExtra("endTS")) {
                            if (mVideoView.isPlaying()) {
                                float vtoPos = getIntent().getIntExtra("endTS", 0);
                                if (vtoPos <= mVideoView.getCurrentPosition()) {
                                    mVideoView.pause();
                                    resumeMusic();
                                    seekVideo2StartPos();
                                    mIvPlay.setEnabled(true);
                                    mIvPlay.setVisibility(View.VISIBLE);
                                } else {
                                    // Sleeps exactly until the expected end. Example: endTS 8000
                                    // and position 5000 reschedules after 3000 ms, and the next
                                    // check then pauses and rewinds.
                                    mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY), (long) (vtoPos - mVideoView.getCurrentPosition()));
                                }
                            }
                        }
                        break;
                    // Sent after a failed download or a player error. Re-enabling the cover image
                    // and play button lets a tap on either retry the download.
                    case 0:
                        mImageView.setEnabled(true);
                        mIvPlay.setEnabled(true);
                        mProgressBar.setVisibility(View.GONE);
                        mIvPlay.setVisibility(View.VISIBLE);
                        mImageView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // Runs on the main thread because the download thread only posts 1;
                        // mVideoPath already holds the file written there.
                        mVideoView.setVideoPath(mVideoPath);
                        mVideoView.start();
                        mVideoView.requestFocus();
                        pauseMusic();
                        break;
                    // Chat fallback from onError: mVideoUrl now holds "remoteurl", so the Remember
                    // lookup finds a cached copy if one exists, and isNet true makes download2Play
                    // take its thumbnail from the "filepath" extra.
                    case 2:
                        mImageView.setEnabled(false);
                        mIvPlay.setEnabled(false);
                        mIvPlay.setVisibility(View.GONE);
                        mVideoPath = Remember.getString(mVideoUrl, "");
                        download2Play(true);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void pauseMusic(){
        // Pauses the shared audio playback so it does not play over the video.
        PlaybackController.getInstance().pauseIfPlaying();
    }

    private void resumeMusic(){
    }

    /**
     * Negative so it can never clash with the 0, 1 and 2 message codes handled in the same switch.
     */
    private static final int WHAT_CHECK_RANGE_VIDEO_PLAY = -999;


    /**
     * 微视频来自于web服务器
     */
    public static final int FROM_WEB = 1;

    /**
     * When mFrom equals this, the save and delete actions also send tracking events.
     */
    public static final int FROM_ALBUM_CLOUD_VIDEO = 2;


    /**
     * Downloads mVideoUrl into <external storage>/<app_name_en>/micvideo/<random UUID>. On success
     * it posts 1 to play, then remembers url to path so later opens skip the download. On any
     * exception it deletes the file it was writing and posts 0.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        public void run() {
            // Set before any network work so an onResume during the download returns early instead
            // of resetting the UI or starting a second thread.
            mDownloading = true;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            File saveFile = null;
            try {
                URL myFileUrl = new URL(mVideoUrl);
                conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setConnectTimeout(60 * 1000);
                conn.setReadTimeout(60 * 1000);
                conn.connect();

                int contentLength = conn.getContentLength();
                is = conn.getInputStream();
                @SuppressWarnings("deprecation")
                String fullPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + File.separator
                        + SBApplication.getInstance().getString(
                        R.string.app_name_en)
                        + File.separator + "micvideo";
                File frilePath = new File(fullPath);
                if (!frilePath.exists()) {
                    frilePath.mkdirs();
                }
                // A random UUID name gives every download its own file, so an earlier cached video
                // is never overwritten; the name has no extension.
                mVideoPath = fullPath + File.separator
                        + UUID.randomUUID().toString();

                saveFile = new File(mVideoPath);

                fos = new FileOutputStream(saveFile);
                int fileSize = 0;
                int readSize = 0;
                byte buf[] = new byte[1024 * 10];
                do {
                    readSize = is.read(buf);
                    if (readSize <= 0) {
                        break;
                    }
                    fileSize += readSize;
                    // 更新进度
                    mProgressBar.setProgress((int) ((float) fileSize
                            / contentLength * 100.0F));
                    fos.write(buf, 0, readSize);
                } while (readSize > 0);
                fos.close();
                is.close();

                // Posting 1 here plays the new file. Remember is written only after a complete
                // copy, so a failed download never leaves a url-to-path mapping behind.
                mHandler.sendEmptyMessage(1);
                // 下载成功永久存储视频存储地址
                Remember.putString(mVideoUrl, mVideoPath);
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the partial file so a later lookup cannot find half a video.
                if (saveFile != null) saveFile.delete();
                mHandler.sendEmptyMessage(0);
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (Exception e) {
                }
                try {
                    if (is != null) is.close();
                } catch (Exception e) {
                }
                if (conn != null) conn.disconnect();
                // Cleared in finally on both outcomes so the next onResume or retry tap can
                // download again.
                mDownloading = false;
            }
        }
    };
    /**
     * From the "fromChat" extra; it hides the save button and enables the "remoteurl" fallback
     * when the player reports an error.
     */
    private boolean mFromChat;
    /**
     * Volatile because the download thread writes it while onResume reads it on the main thread.
     */
    private volatile boolean mDownloading = false;
    /**
     * Progress dialog for the gallery save; it is set to null after dismissal so each outcome
     * dismisses it once.
     */
    private DownloadProgressDialog mDlgProgress;
    /**
     * From the "delete" extra; it decides whether the save sheet shows the red delete button.
     */
    private boolean mDelete;
    /**
     * Shown before deletePic and dismissed at the start of onDelPic, whatever the result.
     */
    private ProgressDialogHelper mPopupWindowUtil = new ProgressDialogHelper();
    private SchoolFunPresenter mFunModelPresenter;
    private int mFrom;
    /**
     * DownloadFile may call back off the main thread, so each callback moves its dialog and toast
     * work onto the UI thread.
     */
    DownloadFile.DownloadListener downloadListener = new DownloadFile.DownloadListener() {

        @Override
        public void onfail(final String tips) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    FileUtil.logError(tips);
                    if (null != mDlgProgress) {
                        mDlgProgress.dismiss();
                        mDlgProgress = null;
                    }
                    // A back-key cancel also ends in onfail. isCancelled picks the cancel message
                    // over the failure one.
                    if (downloadFile.isCancelled()) {
                        ToastUtils.showToastById(MicroVideoPlayActivity.this,
                                R.string.cirprogress_download_video_cancel);
                    } else {
                        ToastUtils.showToastById(MicroVideoPlayActivity.this,
                                R.string.cirprogress_download_video_fail);
                    }

                }
            });
        }

        @Override
        public void onSuccess(final String fileName) {
            runOnUiThread(new Runnable() {

                @Override
                @SuppressWarnings("deprecation")
                public void run() {
                    ToastUtils.show(MicroVideoPlayActivity.this, getString(R.string.cirprogress_download_video_success) + fileName);
                    // Asks the media scanner to index the new file so it shows up in gallery apps.
                    MicroVideoPlayActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
                    if (null != mDlgProgress) {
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
                    // Clamps to 100; for example a reported 104 shows as 100.
                    mDlgProgress.updateProgress(progress > 100 ? 100 : progress);
                }
            });
        }
    };
    /**
     * Returning true for back consumes the key, so the dialog is not cancelled by the system. The
     * dialog stays open until the download ends and the listener dismisses it, while any other key
     * keeps its default handling.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            boolean isDown = true;
            //keyCode==4 按下返回键，取消下载
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (downloadFile != null) {
                    downloadFile.setCancelled(true);
                }
            } else {
                isDown = false;
            }
            return isDown;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView because initView reads mFromChat to decide whether to
        // hide the save button.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_micro_video_play);
        // mTitleHeaderBar is inherited from BaseActivity and hidden so the video fills the screen.
        mTitleHeaderBar.setVisibility(View.GONE);
        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setDelPicView(this);
        initData();
        initView();
    }

    private void initData() {
        if(getIntent() != null){
            mFromChat = getIntent().getBooleanExtra("fromChat",false);
            mFrom = getIntent().getIntExtra("from",0);
        }
    }

    protected void initView() {
        findViewById(R.id.layout_video).setDrawingCacheEnabled(false);
        mVideoView = (VideoView) findViewById(R.id.videoview);
        mVideoView.setDrawingCacheEnabled(false);
        mProgressBar = (RoundProgressBar) findViewById(R.id.progress);
        mImageView = (ImageView) findViewById(R.id.imageview);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mIvPlay.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        // The save button is hidden for chat videos but still gets its click listener below.
        if (mFromChat){
            findViewById(R.id.tv_save).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.layout_video).setOnClickListener(this);
        findViewById(R.id.layout_video).setOnLongClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.viewtop).setOnClickListener(this);
        findViewById(R.id.viewbottom).setOnClickListener(this);
        // Returning true marks the error as handled, so the completion listener is not called.
        // Chat videos with a "remoteurl" retry from the network through message 2; every other
        // case falls back to the retry state through message 0.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mFromChat) {
                    String videoUrl = getIntent().getStringExtra("remoteurl");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        mVideoUrl = videoUrl;
                        //改成从网络下载播放
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                }else{
                    mHandler.sendEmptyMessage(0);
                }
                return true;
            }
        });
        // Preparation is what unlocks tap-to-toggle through mInit. It also hides the loading views
        // and seeks to the start position, which arms the range check when "startTS" is set.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mInit = true;
                mProgressBar.setVisibility(View.GONE);
                mImageView.setVisibility(View.GONE);
                seekVideo2StartPos();
            }
        });
        // Rewinds to the start position instead of 0 when "startTS" is set, and shows the play
        // button for a replay.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                seekVideo2StartPos();
                mIvPlay.setEnabled(true);
                mIvPlay.setVisibility(View.VISIBLE);
            }
        });
        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        rel_title.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDownloading) {
            return;
        }
        // Taps stay disabled until the player is prepared or message 0 restores them.
        mImageView.setEnabled(false);
        mIvPlay.setEnabled(false);
        mIvPlay.setVisibility(View.GONE);
        mVideoUrl = getIntent().getStringExtra("url");
        mDelete = getIntent().getBooleanExtra("delete", false);
        // Without a url the activity can only play a local file, and it closes when that file is
        // missing.
        if (TextUtils.isEmpty(mVideoUrl)) {
            mVideoPath = getIntent().getStringExtra("filepath");
            if (TextUtils.isEmpty(mVideoPath) ||!new File(mVideoPath).exists()) {
                MicroVideoPlayActivity.this.finish();
                return;
            }
        } else {
            // Returns "" when this url was never downloaded, which sends download2Play to its
            // download branch.
            mVideoPath = Remember.getString(mVideoUrl, "");
        }
        download2Play(false);
    }

    /**
     * isNet picks the cover thumbnail source: the remote url with thumbnail parameters when false,
     * the "filepath" extra when true.
     */
    private void download2Play(boolean isNet){
        // An existing local file plays at once and skips both the network and the thumbnail.
        if (!TextUtils.isEmpty(mVideoPath) && new File(mVideoPath).exists()) {
            mHandler.sendEmptyMessage(1);
            mProgressBar.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            // Off Wi-Fi the download waits for the user to confirm in showDlgNetRemind.
            if (!CommonUtils.isWifiConnected(this)) {
                showDlgNetRemind();
            } else {
                new Thread(mdownApkRunnable).start();
            }
            if (!isNet) {
                // Requests a thumbnail 300 dp wide from the video url, with the default image as
                // placeholder.
                String imgUrl = ImageUrlUtils.appendThumbnailParams(mVideoUrl, DisplayUtils2.dp2px(300.0F), 0);
                ImageLoader.load(new ValueHolder(this), mImageView, imgUrl,
                        R.drawable.default_image);
            } else {
                ImageLoader.load(new ValueHolder(this), mImageView, getIntent().getStringExtra("filepath"));
            }
        }
    }

    @Override
    protected void onPause() {
        // Pausing here keeps the audio from continuing while the activity is in the background.
        mVideoView.pause();
        resumeMusic();
        super.onPause();
    }

    /**
     * 跳到视频起始位置，有起始位置时开始检查播放范围
     */
    private void seekVideo2StartPos() {
        try {
            // Times are in milliseconds. Example: startTS 2000 and endTS 8000 play the 2 s to 8 s
            // range, then pause and rewind to 2000. The check message is sent right away, but it
            // only acts once the video is playing.
            if (getIntent().hasExtra("startTS")) {
                mVideoView.seekTo(getIntent().getIntExtra("startTS", 0));
                mHandler.sendMessage(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY));
            } else {
                mVideoView.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDlgNetRemind() {
        // Does nothing while any mDialog is showing. Only the positive button starts the download;
        // closing the dialog another way starts nothing.
        try {
            if (mDialog != null && mDialog.isShowing()) {
            } else {
                if (mDialog == null || !mDialog.isShowing()) {
                    BaseDialog.DialogBuilder dialogBuilder=new BaseDialog.DialogBuilder(MicroVideoPlayActivity.this);
                    dialogBuilder.setMessage((CharSequence) getString(R.string.net_remind_download))
                            .setPositiveColor(getResources().getColor(R.color.colorAccent))
                            .setMessageColor(getResources().getColor(R.color.font_6))
                            .setCanceledOnTouchOutside(false).setCancelable(true)
                            .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new Thread(mdownApkRunnable).start();
                                }
                            });
                    mDialog=dialogBuilder.show().getDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.close:
                case R.id.viewtop:
                case R.id.viewbottom:
                    finish();
                    break;
                case R.id.layout_video:
                    // Before preparation a tap on the video area closes the screen, since there is
                    // nothing to toggle.
                    if (!mInit) {
                        finish();
                        return;
                    }
                    mIvPlay.setEnabled(true);
                    if (mVideoView.isPlaying()) {
                        mIvPlay.setVisibility(View.VISIBLE);
                        mVideoView.pause();
                        resumeMusic();
                    } else {
                        mIvPlay.setVisibility(View.GONE);
                        mVideoView.start();
                        pauseMusic();
                        // Resuming playback re-arms the range check, because the check loop stops
                        // while the video is paused.
                        mHandler.sendMessage(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY));

                    }
                    break;
                // Tap on the cover image: returns to the loading state and downloads again,
                // without the Wi-Fi check used by download2Play.
                case R.id.imageview:
                    mImageView.setEnabled(false);
                    mIvPlay.setEnabled(false);
                    mIvPlay.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mImageView.setVisibility(View.VISIBLE);
                    new Thread(mdownApkRunnable).start();
                    break;
                case R.id.iv_play:
                    if (mInit) {
                        if (mVideoView.isPlaying()) {
                            mIvPlay.setVisibility(View.VISIBLE);
                            mVideoView.pause();
                            resumeMusic();
                        } else {
                            mIvPlay.setVisibility(View.GONE);
                            mVideoView.start();
                            pauseMusic();
                            mHandler.sendMessage(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY));
                        }
                    } else {
                        mImageView.setEnabled(false);
                        mIvPlay.setEnabled(false);
                        mIvPlay.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mImageView.setVisibility(View.VISIBLE);
                        new Thread(mdownApkRunnable).start();
                    }
                    break;
                case R.id.tv_save:
                    showDlgAddPicCloud();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet with a save button and, only when mDelete is set, a red delete button. Each
     * button first dismisses the sheet, and cancel does nothing more.
     */
    private void showDlgAddPicCloud() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
            } else {
                View dlg = getLayoutInflater().inflate(
                        R.layout.dlg_setheader, null);
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        switch (v.getId()) {
                            case R.id.btn_album:
                                if (mFrom == FROM_ALBUM_CLOUD_VIDEO){
                                    EventTracker.trackEvent("02_08_02_keepVideoInVideoByMonth");
                                }
                                // Off Wi-Fi, saving asks for confirmation first; the left button
                                // does nothing.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (!CommonUtils.isWifiConnected(MicroVideoPlayActivity.this)) {
                                            new ConfirmDialog2(MicroVideoPlayActivity.this,new ConfirmDialogListener() {
                                                @Override
                                                public void onRight(int pos, boolean data) {
                                                    saveVideo();
                                                }

                                                @Override
                                                public void onLeft(int pos, boolean data) {

                                                }
                                            }).showDialog(R.string.net_remind_save);
                            } else {
                                saveVideo();
                            }
                                    }
                        });

                                break;
                            case R.id.btn_camera:
                                if (mFrom == FROM_ALBUM_CLOUD_VIDEO){
                                    EventTracker.trackEvent("02_08_03_deleteVideoInVideoByMonth");
                                }
                                // Shows a progress dialog and asks the presenter to delete the
                                // picture with the "id" extra for the current baby; the result
                                // arrives in onDelPic.
                                mPopupWindowUtil.showDialog(MicroVideoPlayActivity.this);
                                mFunModelPresenter.deletePic(UserManager.getInstance().getCurrentBaby().getBabyuid(),getIntent().getStringExtra("id"));

                                break;
                            default:
                                break;
                        }
                    }

                };
                if (mDelete) {
                    ((Button) dlg.findViewById(R.id.btn_camera))
                            .setText(R.string.delete);
                    ((Button) dlg.findViewById(R.id.btn_camera))
                            .setTextColor(Color.RED);
                    ((Button) dlg.findViewById(R.id.btn_camera))
                            .setOnClickListener(listener);
                } else {
                    dlg.findViewById(R.id.view_line).setVisibility(View.GONE);
                    dlg.findViewById(R.id.btn_camera).setVisibility(View.GONE);
                }
                ((Button) dlg.findViewById(R.id.btn_album)).setText(R.string.save);
                ((Button) dlg.findViewById(R.id.btn_album)).setOnClickListener(listener);
                dlg.findViewById(R.id.btn_cancel).setOnClickListener(listener);
                mDialog = new Dialog(MicroVideoPlayActivity.this,
                        R.style.Theme_dialog);
                mDialog.setContentView(dlg);
                // Anchors the sheet to the bottom at the full display width, with a slide
                // animation.
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                @SuppressWarnings("deprecation")
                int width = getWindowManager().getDefaultDisplay().getWidth();
                params.width = width;
                mDialog.getWindow().setAttributes(params);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries primary external storage first and then the first secondary storage path, each needing
     * an available size of at least 100 from PhoneUtil. The target is DCIM/Camera/<current
     * millis>.mp4, and mkdir creates only that last folder.
     */
    protected void saveVideo() {
        if (PhoneUtil.getExternalAvailableSize() >= 100) {
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            if (!file.exists())
                file.mkdir();
            downVideo(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");
        } else if (PhoneUtil.getSecondaryAvailableSize() >= 100) {
            File file = new File(StoragePathUtil.getStoragePaths().get(0), "DCIM/Camera");
            if (!file.exists())
                file.mkdir();
            downVideo(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");
        } else {
            ToastUtils.showToastById(MicroVideoPlayActivity.this,
                    R.string.cirprogress_download_insufficient);
        }
    }

    /**
     * A locally cached copy goes to the album through MediaFileUtils, and then the computed path
     * is not used. Otherwise a DownloadFile fetches mVideoUrl into path under a progress dialog
     * that the back key can cancel.
     */
    private void downVideo(String path) {
        if (!TextUtils.isEmpty(mVideoPath) && new File(mVideoPath).exists()) {
            MediaFileUtils.saveVideoToAlbum(this, mVideoPath, 0L);
        } else {
            mDlgProgress = new DownloadProgressDialog();
            mDlgProgress.showWithKeyListener(this, getString(R.string.cirprogress_download_video_downing), onKeyListener);
            downloadFile = new DownloadFile(mVideoUrl, downloadListener, path);
            downloadFile.start();
        }
    }

    @Override
    public void onDelPic(int retCode, String retMsg, String url) {
        mPopupWindowUtil.dismiss();
        if(retCode == 10000 ){
            toastor.showToastById(R.string.delete_ok);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("filetype", 2);
            List<String> list = new ArrayList<String>();
            list.add(getIntent().getStringExtra("id"));
            map.put("deletedPics", list);
            if (getIntent().getIntExtra("cloudphotoindex", -1) != -1) {
                map.put("cloudphotoindex", getIntent().getIntExtra("cloudphotoindex", -1));
            }

            MessageUtil.sendMessage4(new HandlerMessage("update_video", map, null));
            finish();
        }else{
            toastor.showToast(retMsg);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-open dialog so its window is not left attached to a destroyed
        // activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.layout_video){
            showSaveVideoDialog();
        }
        // Returning true consumes the press, so the release does not also deliver a click on
        // layout_video.
        return true;
    }

    /**
     * Single-item list, so position 0 is the only choice, "保存到手机". It follows the same Wi-Fi
     * confirmation and tracking as the save button in the sheet.
     */
    private void showSaveVideoDialog() {
        final BaseRadioDialog radioDialog = new BaseRadioDialog(this);
        ArrayList<BaseRadioDialog.RadioItem> ri = new ArrayList<>();
        ri.add(new BaseRadioDialog.RadioItem("保存到手机"));
        radioDialog.setItems(ri);
        radioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View radioDialog1, int position, BaseRadioDialog.RadioItem data) {
                radioDialog.dismiss();
                if (position == 0){
                    if (mFrom == FROM_ALBUM_CLOUD_VIDEO){
                        EventTracker.trackEvent("02_08_02_keepVideoInVideoByMonth");
                    }
                    if (!CommonUtils.isWifiConnected(MicroVideoPlayActivity.this)) {
                        new ConfirmDialog2(MicroVideoPlayActivity.this,new ConfirmDialogListener() {
                            @Override
                            public void onRight(int pos, boolean data) {
                                saveVideo();
                            }

                            @Override
                            public void onLeft(int pos, boolean data) {

                            }
                        }).showDialog(R.string.net_remind_save);
                    } else {
                        saveVideo();
                    }

                }
            }
        });
        radioDialog.show();

    }


}
