/*
 * Runs a camera QR scanner screen that also decodes an image picked from the gallery. onResume
 * either opens the camera at once, if the preview surface exists, or waits for
 * SurfaceHolderCallback.surfaceCreated; initCamera then opens the CameraManager driver and creates
 * the ScannerActivityHandler that decodes. The activity registers itself as the view of
 * SchoolFunPresenter and implements both contract View interfaces, so scan results come back as
 * prompts, toasts, navigation to other screens, a card number returned to the caller, or a restart
 * of scanning. Every restart or close goes through mHandlerToast messages (0 restarts decoding, 1
 * finishes). onPause and onStop release the handler and the camera, so onResume must rebuild them.
 */
package com.bridarex.school.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.model.ScanQRcodeResult;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.school.model.SchoolCheckInfo;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.ScannerQRCodeContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.presenter.ScannerQRCodePresenter;
import com.bridarex.thirdpart.zxing.source.CameraManager;
import com.bridarex.thirdpart.zxing.view.ViewfinderView;
import com.bridarex.utils.dialog.CombineCardDialog;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.zbar.lib.InactivityTimer;
import com.zbar.lib.ScannerActivityHandler;

import java.io.IOException;
import java.util.Vector;

public class ScannerQRCodeActivity extends BaseActivity implements FunModelContract.SCanQrCodeView,ScannerQRCodeContract.View {
    /**
     * Intent extra key for the scan mode. onCreate and initScanQRPresenter each read it, both
     * defaulting to SCANNER_MODE_DEFAULT (-1).
     */
    public static String SCAN_MODE_KEY = "scan_mode";
    public static int SCANNER_MODE_DEFAULT = -1;
    public static int SCANNER_MODE_FOR_SIGN = 0;
    public static int SCANNER_MODE_FOR_BINDCARD = 1;
    public static int SCANNER_MODE_FOR_JOINCLASS = 3;
    /**
     * Inside this class, scanMode is compared only with SCANNER_MODE_FOR_RESULT_CARDNO, in
     * showDialogBindCard; ScannerQRCodePresenter receives its own copy of the mode.
     */
    private int scanMode;

    /**
     * Created lazily in initCamera and set back to null by onPause and onStop, so every caller
     * checks it for null first.
     */
    private ScannerActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on each onResume and passed unchanged into every new ScannerActivityHandler.
     */
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each onResume; it is false unless the ringer is in normal mode, and it also
     * gates creating mediaPlayer.
     */
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.50f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    private long startTime;
    private ToolBarView tbTitle;
    private ProgressBar dlg_loading_progressBar;
    /**
     * Request code for the gallery pick; onActivityResult only acts on results that carry it.
     */
    private static int REQUEST_CODE_LOAD_IMAGE = 1001;
    /**
     * In this mode a scanned card number goes back to the caller with result code 1028 instead of
     * opening the bind prompt.
     */
    public static int SCANNER_MODE_FOR_RESULT_CARDNO = 2010;
    private SchoolFunPresenter mFunModelPresenter;
    private ScannerQRCodePresenter mScannerQRCodePresenter;
    /**
     * One Toast is reused, so a new message replaces the text that is showing instead of queueing
     * another toast.
     */
    private Toast mToast;
    /**
     * Created in onCreate; onScanQrCode rebuilds it, with the same restart-on-dismiss listener, if
     * it is ever null.
     */
    private CombineCardDialog mCombinDiaglog;
    /**
     * The caller gets result code 1028 with a "result" extra only when scanMode is
     * SCANNER_MODE_FOR_RESULT_CARDNO and a non-empty number was scanned.
     */
    public static void startActivityForResult(Activity act, int requestCode,int scanMode) {
        Intent intent = new Intent();
        intent.putExtra(SCAN_MODE_KEY, scanMode);
        intent.setClass(act, ScannerQRCodeActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * The player is prepared once and reused, so rewinding to 0 after each play lets the next
     * start() play the whole sound again.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    private ImageView ivflashLight;
    /**
     * Torch state toggled by the flashlight icon; the icon shows the action the next tap will
     * perform.
     */
    public boolean isFlashlightOpen = false;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any CameraManager.getInstance() call in the
        // listeners and lifecycle methods below.
        CameraManager.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        scanMode = getIntent().getIntExtra(SCAN_MODE_KEY, SCANNER_MODE_DEFAULT);

        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SCH_SCAN, "", "", "4");
        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610014,"");
        initScanQRPresenter();

        startTime = System.currentTimeMillis();
        // Records page entry; onDestroy sends the matching pvEvent(0).
        pvEvent(1);

        mCombinDiaglog = new CombineCardDialog(this);
        // Closing the merge dialog resumes scanning at once.
        mCombinDiaglog.setListener(new CombineCardDialog.Onclick() {
            @Override
            public void knowClick() {
                restartDecodeDelayed(0);
            }
        });


        try {
            setContentView(R.layout.activity_zxing_scanner);
            initTitleBar();
            dlg_loading_progressBar = (ProgressBar) findViewById(R.id.dialog_loading);
            ivflashLight = (ImageView) findViewById(R.id.capture_flashlight);

            viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
            ivflashLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (isFlashlightOpen) {
                            CameraManager.getInstance().turnOffTorch();
                            ivflashLight.setImageResource(R.drawable.icon_flashlight_open);
                            isFlashlightOpen = false;
                        } else {
                            CameraManager.getInstance().turnOnTorch();
                            ivflashLight.setImageResource(R.drawable.icon_flashlight_close);
                            isFlashlightOpen = true;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Starting false makes the first onResume install SurfaceHolderCallback rather than
            // open the camera directly.
            hasSurface = false;
            inactivityTimer = new InactivityTimer(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // action 1: page entered, 0: page left
    private void pvEvent(int action){
        if(action == 1) {
            UmengStats.onEventId(this, "");
        }
        CountSetting.pvLeavePage1(action, getStayTime(), getPathId());
    }

    @Override
    public boolean haveTitleBar(){
        return false;
    }
    /**
     * The title comes from the "title" extra and falls back to an empty string when it is missing
     * or empty; the right-hand text opens the gallery picker.
     */
    private void initTitleBar() {
        tbTitle = (ToolBarView) findViewById(R.id.tb_title);
        String title = "";
        try {
            title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }
        tbTitle.setCenterText(title);
        tbTitle.setRightText(com.bridarex.R.string.scanQRCode_from_album);

        tbTitle.setLefImage(com.bridarex.R.drawable.icon_white_return);
        tbTitle.setBackgroundColor(getResources().getColor(com.bridarex.R.color.black));
        tbTitle.setRightTextColor(com.bridarex.R.color.white);
        tbTitle.setCenterTextColor(com.bridarex.R.color.white);
        tbTitle.showBottomLine(false);
        tbTitle.setToolBarClickListener(new OnToolBarClickListener() {
            @Override
            public void onClickToolBarView(View view, ToolBarView.ViewType viewType) {
                // Only the left image closes the screen; any other toolbar view type that is
                // clicked opens the gallery picker.
                if (viewType == ToolBarView.ViewType.LEFT_IMAGE) {
                    finish();
                } else {
                    readyGoSystemAlbumGetPhoto();
                }
            }
        });
    }

    /**
     * The mode is read from the intent again, with the same default as scanMode, so both
     * presenters and the activity see one value.
     */
    private void initScanQRPresenter(){
        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setScanQrCodeView(this);
        mScannerQRCodePresenter = new ScannerQRCodePresenter(this, getIntent().getIntExtra(SCAN_MODE_KEY, SCANNER_MODE_DEFAULT));
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
            // The surface survived the pause, so no surfaceCreated will follow: the camera is
            // stopped and closed, then reopened here on the existing surface.
            if (hasSurface) {
                CameraManager.getInstance().stopPreview();
                CameraManager.getInstance().closeDriver();
                // The activity was paused but not stopped, so the surface still
                // exists. Therefore
                // surfaceCreated() won't be called, so init the camera here.
                initCamera(surfaceHolder);
            } else {
                // Install the callback and wait for surfaceCreated() to init the
                // camera.
                surfaceHolder.addCallback(new SurfaceHolderCallback());
                // This surface type is ignored on newer Android versions but is needed for camera
                // preview on old ones.
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }

            decodeFormats = null;
            characterSet = null;

            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            // A silent or vibrate ringer mode turns the beep off; vibration is re-enabled on every
            // resume.
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            initBeepSound();
            vibrate = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the beep player only once, while mediaPlayer is null. If loading the raw resource
     * throws IOException, the player is dropped so playBeepSoundAndVibrate skips the sound.
     */
    private void initBeepSound() {
        try {
            if (playBeep && mediaPlayer == null) {
                // While this screen is in front, the volume keys adjust the music stream that the
                // beep plays on.
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(beepListener);

                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.qrcode_completed);
                try {
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    file.close();
                    mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera on the given surface and creates a decode handler only if none exists, so a
     * restart reuses the current one. If openDriver throws, the exception is swallowed and handler
     * stays null, which every handler use checks for.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
            if (handler == null)
                handler = new ScannerActivityHandler(this, decodeFormats, characterSet);
        } catch (Exception e) {
        }
    }

    @Override
    public SchoolFunPresenter getFunModelPresenter() {
        return mFunModelPresenter;
    }

    @Override
    public ScannerQRCodePresenter getScannerQrCodePresenter() {
        return mScannerQRCodePresenter;
    }

    /**
     * Returns null whenever the camera is released (after onPause or onStop, or a failed
     * initCamera).
     */
    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * One dialog slot is shared by the bind prompt, the already-bound confirmation and the error
     * dialog. Each show method does nothing while a dialog is visible, so at most one of these
     * three appears at a time; their buttons dismiss it and clear the field.
     */
    private BaseDialog mBaseDialog;
    /**
     按照号码扫码，绑定到该号码
     @param code
     */
    @Override
    public void showDialogBindCard(String msg,final String code) {
        // In card-number mode msg holds the number: it is returned and the screen finishes. An
        // empty msg does nothing at all, and scanning is not restarted.
        if(scanMode == SCANNER_MODE_FOR_RESULT_CARDNO){
            String cardNo = msg;
            if(!TextUtils.isEmpty(cardNo)){
                getActivity().setResult(1028,new Intent().putExtra("result",cardNo));
                getActivity().finish();
            }
        }else {

            // Otherwise the user confirms binding, with msg formatted into the prompt; Cancel
            // resumes scanning immediately.
            if (mBaseDialog == null || !mBaseDialog.isShowing()) {
                BaseDialog.DialogBuilder builder;
                builder = new BaseDialog.DialogBuilder(this);
                builder.setContentTextColor(getResources().getColor(com.bridarex.R.color.bg_22))
                        .setMessageVisible(true)
                        .setContent((CharSequence) getString(com.bridarex.R.string.scan_confirm_bind_card,msg))
                        .setTitleVisible(false)
                        .setCancelable(false)
                        .setWidthRatio(0.75f)
                        .setMessageTextSize(15)
                        .setShowNegativeButton(true)
                        .setNegativeTextColor(com.bridarex.R.color.font_2)
                        .setNegativeButton(com.bridarex.R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mBaseDialog != null) {
                                    mBaseDialog.dismiss();
                                    mBaseDialog = null;
                                }
                                restartDecodeDelayed(0L);
                            }
                        })
                        .setPositiveTextColor(com.bridarex.R.color.font_9)
                        .setPositiveButton(com.bridarex.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mBaseDialog != null) {
                                    mBaseDialog.dismiss();
                                    mBaseDialog = null;
                                }
                                BabyInfo curBaby = UserManager.getInstance().getCurrentBaby();
                                SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
                                // Binding needs both a current baby and school info; if either is
                                // missing, a failure toast shows and scanning resumes after 500
                                // ms.
                                if (curBaby == null || schoolInfo == null) {
                                    showToast(getResources().getString(com.bridarex.R.string.scan_bind_failed));
                                    restartDecodeDelayed(500L);
                                } else {
                                    showLoading();
                                    // The fourth argument is an empty string here, whereas
                                    // showDialogBindCardConfirm sends a JSON object carrying the
                                    // bind status.
                                    mFunModelPresenter.scanQRCode(String.valueOf(mScannerQRCodePresenter.getMode()), "1", code, "");
                                }
                            }
                        });
                mBaseDialog = builder.show();
            }
        }
    }

    /**
     * Same flow as the bind prompt, but with a fixed already-bound message, and bindStatus is sent
     * as JSON. For example, bindStatus "2" becomes {"bindstatus":"2"} in the fourth argument of
     * scanQRCode.
     */
    private void showDialogBindCardConfirm(final String code,final String bindStatus) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder;
            builder = new BaseDialog.DialogBuilder(this);
            builder.setContentTextColor(getResources().getColor(com.bridarex.R.color.bg_22))
                    .setMessageVisible(true)
                    .setContent((CharSequence) getString(com.bridarex.R.string.scan_confirm_has_bind))
                    .setTitleVisible(false)
                    .setCancelable(false)
                    .setWidthRatio(0.75f)
                    .setMessageTextSize(15)
                    .setShowNegativeButton(true)
                    .setNegativeTextColor(com.bridarex.R.color.font_2)
                    .setNegativeButton(com.bridarex.R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            restartDecodeDelayed(0L);
                        }
                    })
                    .setPositiveTextColor(com.bridarex.R.color.font_9)
                    .setPositiveButton(com.bridarex.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            BabyInfo curBaby = UserManager.getInstance().getCurrentBaby();
                            SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
                            if (curBaby == null || schoolInfo == null) {
                                showToast(getResources().getString(com.bridarex.R.string.scan_bind_failed));
                                restartDecodeDelayed(500L);
                            } else {
                                showLoading();
                                JSONObject object = new JSONObject();
                                object.put("bindstatus",bindStatus);
                                mFunModelPresenter.scanQRCode(String.valueOf(mScannerQRCodePresenter.getMode()), "1", code, object.toJSONString());
                            }
                        }
                    });
            mBaseDialog = builder.show();
        }
    }

    /**
     * The only button ends the screen through closeWindowDelayed(0) instead of resuming scanning.
     */
    private void showDialogError(String msg) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder;
            builder = new BaseDialog.DialogBuilder(this);
            builder.setContentTextColor(getResources().getColor(com.bridarex.R.color.font_2))
                    .setMessageVisible(true)
                    .setTitleVisible(false)
                    .setCancelable(false)
                    .setWidthRatio(0.8f)
                    .setContent((CharSequence) msg)
                    .setMessageTextSize(15)
                    .setShowNegativeButton(false)
                    .setPositiveButton(R.string.home_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            closeWindowDelayed(0L);
                        }
                    });
            mBaseDialog = builder.show();
        }
    }

    @Override
    public void showToast(String msg) {
        if (this.mToast == null) {
            this.mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            this.mToast.setText(msg);
            this.mToast.setDuration(Toast.LENGTH_SHORT);
        }

        this.mToast.setGravity(8, 10, 30);
        this.mToast.show();
    }

    /**
     * Cancels the shared toast, if one was ever created.
     */
    public void dismissToast() {
        if (this.mToast != null) {
            this.mToast.cancel();
        }
    }

    @Override
    public void showLoading() {
        dlg_loading_progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        dlg_loading_progressBar.setVisibility(View.GONE);
    }

    @Override
    public void readyGoWebActivity(String url) {
        WebApiActivity.startWebViewAct(this, url,"");
    }

    /**
     * The picked image comes back in onActivityResult under REQUEST_CODE_LOAD_IMAGE; a failure to
     * start the picker is only logged.
     */
    public void readyGoSystemAlbumGetPhoto() {
        try{
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_LOAD_IMAGE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void closeWindowDelayed(long delay) {
        Message msg = mHandlerToast.obtainMessage(1);
        mHandlerToast.sendMessageDelayed(msg, delay);
    }

    @Override
    public void pauseDecode() {
        inactivityTimer.onActivity();
    }

    @Override
    public void restartDecodeDelayed(long delay) {
        Message msg = mHandlerToast.obtainMessage(0);
        mHandlerToast.sendMessageDelayed(msg, delay);
    }

    @Override
    public void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onScanQrCode(String code, String msg,ScanQRcodeResult dataResult,JsonObject mRawJson) {
        dismissLoading();
        if ("10000".equals(code)) {
            // The card is bound: any open SelfFamilyDetailsActivity is finished and a fresh one is
            // started, and this screen closes.
            if ("1".equals(dataResult.getType())) {
                EventTracker.onEvent("01_14_03_scanSuccessCard");
                showToast(getString(R.string.scan_bind_card_success));
                UIBaseConfig.getManager().finishActivity(SelfFamilyDetailsActivity.class);
                IntentBuilder.createFromActivity(this,SelfFamilyDetailsActivity.class)
                        .startAndFinish();

            } else if ("3".equals(dataResult.getType())) {//入校面审
                // Parses the raw reply into SchoolCheckInfo and opens the check screen with the
                // current baby id. Any failure is only logged, and the scanner closes either way.
                try {
                    Gson g = new Gson();
                    SchoolCheckInfo schoolCheckInfo = g.fromJson(mRawJson,SchoolCheckInfo.class);
                    String babyuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
                    IntentBuilder.createFromActivity(ScannerQRCodeActivity.this, JoinSchoolCheckActivity.class).putExtra("schoolCheckInfo",schoolCheckInfo).putString("babyuid", babyuid).putString("page", StatisticsEventKeys.SCH_SCAN).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                closeWindowDelayed(0L);
            } else if ("9".equals(dataResult.getType())
                    && !TextUtils.isEmpty(dataResult.getJumpurl())) {
                WebApiActivity.startWebViewAct(this, dataResult.getJumpurl(), "");
                closeWindowDelayed(0L);
            } else {
                // Any other success type shows msg and closes after 500 ms, giving the toast time
                // on screen before finish.
                showToast(TextUtils.isEmpty(msg) ? "" : msg);
                closeWindowDelayed(500L);
            }
        }else if("10999".equals(code)){  //弹窗，备案合并了
            // Scanning stays paused until the user taps the merge dialog's button, whose knowClick
            // restarts decoding.
            try{
                if (mCombinDiaglog == null) {
                    mCombinDiaglog = new CombineCardDialog(this);
                    mCombinDiaglog.setListener(new CombineCardDialog.Onclick() {
                        @Override
                        public void knowClick() {
                            restartDecodeDelayed(0L);
                        }
                    });
                }
                mCombinDiaglog.setTitle("");
                mCombinDiaglog.setContent(msg);
                mCombinDiaglog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            if (mCombinDiaglog == null) {
                mCombinDiaglog = new CombineCardDialog(this);
                mCombinDiaglog.setListener(new CombineCardDialog.Onclick() {
                    @Override
                    public void knowClick() {
                        restartDecodeDelayed(0L);
                    }
                });
            }
            // For example, code "20001" with msg "x" shows the toast "x" and calls
            // restartDecodeDelayed(500); an empty code opens the dialog instead.
            if(code.equals("")) {
                mCombinDiaglog.setTitle("");
                mCombinDiaglog.setContent(msg);
                mCombinDiaglog.show();
            } else {
                showToast(TextUtils.isEmpty(msg) ? "" : msg);
                restartDecodeDelayed(500L);
            }

        }
    }

    /**
     * Created on the main thread, so its messages run there: what 0 restarts scanning, what 1
     * finishes, and other values are ignored.
     */
    private Handler mHandlerToast = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissLoading();
                    dismissToast();
                    SurfaceView scanSuface = (SurfaceView) findViewById(R.id.preview_view);
                    SurfaceHolder surfaceHolder = scanSuface.getHolder();
                    // If the decode handler was released, initCamera builds a new one; otherwise
                    // the existing handler is told to restart decoding.
                    initCamera(surfaceHolder);
                    if (handler != null) {
                        handler.restartDecode();
                    }
                    break;
                case 1:
                    EventTracker.onEvent( "01_14_02_scanSuccess" );
                    dismissToast();
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful gallery pick that returned data.
        if (requestCode == REQUEST_CODE_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor c = null;
            try {
                // Resolves the image's file path from the MediaStore DATA column; if the query
                // fails or returns no row, the exception is logged and nothing is decoded.
                c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumn[0]);
                final String path = c.getString(columnIndex);
                c.close();
                showLoading();
                // onActivityResult runs before onResume, while handler is still null after
                // onPause/onStop released it, so decoding is posted 200 ms later; if there is
                // still no handler then, the image is not decoded.
                mHandlerToast.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (handler != null) {
                            pauseDecode();
                            handler.decodeImageFile(path);
                        }
                    }
                }, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(handler != null){
            handler.quit();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Sends the page-leave event, stops the inactivity timer and releases the beep player.
        pvEvent(0);
        if (inactivityTimer != null){
            inactivityTimer.shutdown();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * onResume adds a new callback on each resume while hasSurface is false, so the !hasSurface
     * check lets only the first surfaceCreated to fire open the camera. surfaceDestroyed clears
     * the flag so the next onResume waits for a new surface.
     */
    private class SurfaceHolderCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!hasSurface) {
                CameraManager.getInstance().stopPreview();
                CameraManager.getInstance().closeDriver();
                hasSurface = true;
                initCamera(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            hasSurface = false;
            CameraManager.getInstance().stopPreview();
        }
    }


}
