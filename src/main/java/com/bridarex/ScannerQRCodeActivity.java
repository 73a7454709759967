/*
 * Runs a camera QR scan, parses the scanned text as JSON carrying a device key and a random code,
 * and sends both, with the babyId extra, through HttpRequestServer. The camera opens only once a
 * preview surface exists: either surfaceCreated opens it, or onResume does when the surface
 * survived a pause. initCamera then builds a ScannerActivityHandler that is given this activity,
 * and handleDecode receives the decoded text. Decode results and server replies both end in
 * toast_Handler, where message 0 reopens the camera and restarts decoding and message 1 closes the
 * screen. The handler field is cleared on pause and stop, so the next initCamera builds a fresh
 * one.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.http.request.HttpRequestServer;
import com.calvorix.events.EventTracker;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.KBBApplication;
import com.bridarex.thirdpart.zxing.source.CameraManager;
import com.bridarex.thirdpart.zxing.view.ViewfinderView;
import com.zbar.lib.InactivityTimer;
import com.zbar.lib.ScannerActivityHandler;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONObject;

@SuppressLint({ "ShowToast", "CutPasteId" })
public class ScannerQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback {

    // Created in initCamera only when null, and set back to null in onPause and onStop after
    // quitSynchronously. It stays null if opening the camera throws, which is why callers check it
    // before use.
    private ScannerActivityHandler handler;
    private ViewfinderView viewfinderView;

    // True between surfaceCreated and surfaceDestroyed. onResume uses it to decide between opening
    // the camera at once and waiting for the surface callback.
    private boolean hasSurface;
    // Reset to null in onResume together with characterSet; both are passed unchanged to the
    // ScannerActivityHandler constructor.
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    // Set false in onResume when the ringer is not in normal mode; it also decides whether
    // initBeepSound creates a player at all.
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.50f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    // Torch state flipped by the flashlight tap. The icon shows the action the next tap will take,
    // so the "on" icon appears while the torch is off.
    public boolean isFlashlightOpen = false;
    // Same view as ivflashLight, since both are looked up with id capture_flashlight.
    private ImageView lightImageView;
    private ImageView ivback;
    private ImageView ivflashLight;
    private Toast mToast;
    private String resultString;
    // deviceid and qrcode hold the "devkey" and "randomcode" values of the last decoded JSON,
    // which are sent in request 1160.
    private String deviceid;
    private String qrcode;
    private HttpRequestServer mHttpRequest;
    private ProgressBar dlg_loading_progressBar;

    @Override
    protected void initLayout() {
        try {
            setContentView(R.layout.activity_zxing_scanner);

            TextView titleTv = (TextView) findViewById(R.id.topbarTv);
            String title = getIntent().getStringExtra("title");
            // Falls back to scanQRCode_title when the "title" extra is null or empty.
            titleTv.setText(TextUtils.isEmpty(title) ?
                    getString(R.string.scanQRCode_title) : title);

            ivback = (ImageView) findViewById(R.id.iv_back);
            dlg_loading_progressBar = (ProgressBar) findViewById(R.id.dialog_loading);
            ivflashLight = (ImageView) findViewById(R.id.capture_flashlight);

            // 初始化 CameraManager
            CameraManager.init(KBBApplication.getInstance());

            viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

            mHttpRequest = new HttpRequestServer();
            mHttpRequest.setResponseHandle(this);

            lightImageView = (ImageView) findViewById(R.id.capture_flashlight);
            lightImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // If turning the torch on or off throws, the following lines are skipped,
                        // so isFlashlightOpen and the icon stay as they were.
                        if (isFlashlightOpen) {
                            // 关闭
                            CameraManager.getInstance().turnOffTorch();
                            ivflashLight.setImageResource(R.drawable.zxing_scan_flashlight_on);
                            isFlashlightOpen = false;
                        } else {
                            // 打开
                            CameraManager.getInstance().turnOnTorch();
                            ivflashLight.setImageResource(R.drawable.zxing_scan_flashlight_off);
                            isFlashlightOpen = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ivback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back icon, the back key and a successful scan all clear setIsRecordStart
                    // before the screen finishes.
                    KBBApplication.getInstance().setIsRecordStart(false);
                    ScannerQRCodeActivity.this.finish();
                }
            });

            // Starts false; surfaceCreated sets it once the preview surface appears.
            hasSurface = false;

            inactivityTimer = new InactivityTimer(this);

            EventTracker.trackEvent("01_14_01_intoScan");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            SurfaceView surfaceView = (SurfaceView)findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (hasSurface) {
                // The activity was paused but not stopped, so the surface still
                // exists. Therefore
                // surfaceCreated() won't be called, so init the camera here.
                CameraManager.getInstance().stopPreview();
                CameraManager.getInstance().closeDriver();
                // Preview and driver are shut down before initCamera, so openDriver starts from a
                // closed camera, the same as in surfaceCreated.
                initCamera(surfaceHolder);
            } else {
                // Install the callback and wait for surfaceCreated() to init the
                // camera.
                surfaceHolder.addCallback(this);
                // SURFACE_TYPE_PUSH_BUFFERS is needed for camera preview surfaces on older Android
                // versions and is ignored on newer ones.
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            decodeFormats = null;
            characterSet = null;

            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Silent and vibrate ringer modes turn the beep off. Vibration stays on because
            // vibrate is set true regardless of mode.
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            // initBeepSound creates the player only when none exists, so later resumes reuse the
            // same one.
            initBeepSound();
            vibrate = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The handler is quit before closeDriver and then nulled, so the next initCamera creates a
        // new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Same teardown as onPause. After a pause the handler is already null, so only closeDriver
        // runs again.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();

    }

    @Override
    protected void onDestroy() {
        // Releases the beep player, which can be null when the beep was off or failed to load.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param result
     *            The contents of the barcode.
     */
    public void handleDecode(String result) {
        try {
            inactivityTimer.onActivity();

            // 播放提示音
            playBeepSoundAndVibrate();

            resultString = result;
            // A non-JSON result throws here, and getString throws when "devkey" or "randomcode" is
            // absent. Both cases land in the catch, which shows can_not_find_qrcode and schedules
            // a retry. For example, {"devkey":"A1","randomcode":"X9"} reaches the request branch,
            // while {"devkey":"","randomcode":"X9"} reaches the scanFailByWrong branch.
            JSONObject jsonObject = new JSONObject(resultString);
            deviceid = jsonObject.getString("devkey"); // 设备编号
            qrcode = jsonObject.getString("randomcode"); // 序列号
            String babyId = getIntent().getStringExtra("babyId");
            if (resultString.equals("")) {
                EventTracker.trackEvent("10_01_07_scanFailByOther");
                showToast(getResources().getString(R.string.scan_faile_text));

                // Message 0, delivered 200 ms later, reopens the camera and restarts decoding for
                // the next scan.
                Message message = toast_Handler.obtainMessage(0);
                toast_Handler.sendMessageDelayed(message, 200);
            } else if (!TextUtils.isEmpty(resultString) && (TextUtils.isEmpty(deviceid) || TextUtils.isEmpty(qrcode))) {
                EventTracker.trackEvent("10_01_04_scanFailByWrong");
                showToast(getResources().getString(R.string.can_not_find_qrcode));

                Message message = toast_Handler.obtainMessage(0);
                toast_Handler.sendMessageDelayed(message, 200);
            } else if (!TextUtils.isEmpty(deviceid) && !TextUtils.isEmpty(qrcode)) {
                // The spinner stays visible until onResponse hides it.
                dlg_loading_progressBar.setVisibility(View.VISIBLE);
                // Request id 1160 is the one onResponse checks for. The reply arrives there
                // because of setResponseHandle(this) in initLayout.
                mHttpRequest.request("", 1160, deviceid, qrcode, babyId);
            }
        } catch (Exception e) {
            showToast(getResources().getString(R.string.can_not_find_qrcode));

            Message message = toast_Handler.obtainMessage(0);
            toast_Handler.sendMessageDelayed(message, 200);
        }
    }

    @Override
    public void showToast(String strTips) {
        // One Toast is reused, so a new message replaces the text on screen instead of queueing
        // behind the previous toast.
        if (mToast == null) {
            mToast = Toast.makeText(this, strTips, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(strTips);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.setGravity(8, 10, 30);
        mToast.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler toast_Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:		//扫描成功后关闭页面
                    EventTracker.trackEvent("01_14_02_scanSuccess");
                    // Hides the last toast before the screen closes.
                    cancelToast();

                    KBBApplication.getInstance().setIsRecordStart(false);
                    ScannerQRCodeActivity.this.finish();
                    break;
                case 0: 	//扫描不成功

                    EventTracker.trackEvent("01_14_03_scanFail");
                    cancelToast();
                    //重新初始化扫描预览界面
                    SurfaceView surfaceView = (SurfaceView)findViewById(R.id.preview_view);
                    SurfaceHolder surfaceHolder = surfaceView.getHolder();
                    // initCamera reuses the existing handler or builds a new one.
                    // restartPreviewAndDecode then resumes scanning, and it is skipped only when
                    // opening the camera failed and no handler exists.
                    initCamera(surfaceHolder);
                    if (handler != null) {
                        handler.restartPreviewAndDecode();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void cancelToast() {

        if (mToast != null) {
            mToast.cancel();
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // The driver is opened first. If it throws, the method returns without creating a
            // handler, so handler can remain null.
            CameraManager.getInstance().openDriver(surfaceHolder);
            if (handler == null) {
                handler = new ScannerActivityHandler(this, decodeFormats, characterSet);
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated surfaceCreated from reopening the camera. The driver is closed
        // first so openDriver starts from a closed state.
        if (!hasSurface) {
            CameraManager.getInstance().stopPreview();
            CameraManager.getInstance().closeDriver();
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register for surfaceCreated instead of opening
        // the camera directly.
        hasSurface = false;
        CameraManager.getInstance().stopPreview();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    private void initBeepSound() {
        try {
            // Skipped when the beep is off or a player already exists. The player uses the music
            // stream, and the volume keys are routed to that stream too.
            if (playBeep && mediaPlayer == null) {
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(beepListener);

                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.qrcode_completed);
                try {
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    // The descriptor is closed as soon as setDataSource has taken it.
                    file.close();
                    mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    // Nulling the player after a load failure makes playBeepSoundAndVibrate skip
                    // the sound while still vibrating.
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {
        finish();
    }

    @Override
    public void onResponse(final int requestId, final String returnCode, final Object response) {

        // The work is posted with runOnUiThread so toasts, the spinner and toast_Handler are
        // handled on the main thread. super.onResponse is called right after posting, possibly
        // before the runnable has run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (requestId == 1160) {
                        // Only returnCode "-30000" is read as a RetMessage; any other returnCode
                        // schedules a retry without a toast.
                        if ("-30000".equals(returnCode)) {
                            RetMessage ret = (RetMessage) response;
                            // A non-empty server message is shown and schedules a retry with
                            // message 0.
                            if (!TextUtils.isEmpty(ret.getMessage())) {
                                showToast(ret.getMessage());

                                Message message = toast_Handler.obtainMessage(0);
                                toast_Handler.sendMessageDelayed(message, 200);

                                dlg_loading_progressBar.setVisibility(View.GONE);
                            }
                            // An inner return code of "10000" shows the message and schedules
                            // message 1, which closes the screen after 500 ms.
                            if ("10000".equals(ret.getReturncode())) {
                                showToast(ret.getMessage());
                                Message message = toast_Handler.obtainMessage(1);
                                toast_Handler.sendMessageDelayed(message, 500);

                                dlg_loading_progressBar.setVisibility(View.GONE);
                            } else if (TextUtils.isEmpty(ret.getMessage())) {
                                Message message = toast_Handler.obtainMessage(0);
                                toast_Handler.sendMessageDelayed(message, 200);

                                dlg_loading_progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            Message message = toast_Handler.obtainMessage(0);
                            toast_Handler.sendMessageDelayed(message, 200);

                            dlg_loading_progressBar.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(requestId, returnCode, response);
    }

    @Override
    protected void customFinishActivity(Intent intent) {

    }

    @Override
    public void onBackPressed() {
        // Clears the record flag before finishing, as the back icon does.
        KBBApplication.getInstance().setIsRecordStart(false);
        finish();
        super.onBackPressed();
    }
}
