/*
 * Turns touches on a video view into gestures. A horizontal drag seeks, a vertical drag on the
 * right half of the view changes the music-stream volume, and one on the left half changes the
 * window brightness. Each gesture shows a dialog over the view while the finger moves. In onTouch,
 * ACTION_DOWN records the start point and view bounds, the first ACTION_MOVE past THRESHOLD fixes
 * the gesture kind for the rest of the touch, and later moves update it. ACTION_UP or
 * ACTION_CANCEL hides the dialogs and reports the final seek. Gestures run only while enabled and
 * in landscape, unless portrait gestures are allowed, and every event also goes to a
 * GestureDetector that reports single taps.
 */
package cn.quatevex.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatevex.libaudiorecord.util.TimeFormatter;
import cn.quatevex.bridarex.videolive.R;

import com.quatevex.common.utils.DeviceUtil;

public class VideoController implements View.OnTouchListener {

    private final static String TAG = "VideoController";

    public interface SimpleTouchEventListener {
        /**
         * 单击手势事件处理
         */
        void onVideoSingleTap();
    }

    public interface VideoEventListener {

        /**
         * 快退/快进手势开始触发事件
         */
        void onFastForwardOrBackGestureBegin();

        /**
         * 快退/快进手势中触发事件
         */
        void onFastForwardOrBackGestureMove(int targetPosition);

        /**
         * 快退/快进手势完成后触发事件
         *
         * @param targetPosition 目标视频进度
         */
        void onFastForwardOrBackGestureEnd(int targetPosition);

        /**
         * 返回当前播放进度
         */
        int getCurrentTime();
    }


    // 上下文;
    private Context context;

    private Window window;
    // 捕捉触摸事件的View
    private View view;

    // 获取屏幕的宽度
    protected int screenWidth;
    //获取屏幕的高度
    protected int screenHeight;


    // 最大音量
    private int maxVolume;
    //当前亮度
    protected float brightness = -1;
    protected int swipeDistance;

    protected boolean gesturesEnabled = true;
    /**
     * Off by default, so gestures normally work only in landscape.
     */
    protected boolean portraitGesturesEnabled = false;
    private boolean controlsEnabled = true;
    private boolean touching;
    /**
     * Orientation seen at the last check, so checkOrientation can tell when it flips and drop
     * dialogs that were sized for the old layout.
     */
    private boolean landscape;
    protected float startX, startY, lastY;
    private int viewWidth, viewHeight, viewX, viewY;

    private static final int STATE_NONE = 0;
    private static final int STATE_BRIGHTNESS = 1;
    private static final int STATE_VOLUME = 2;
    private static final int STATE_PROGRESS = 3;

    // 用来保存初始声音和播放进度;
    protected int startPosition;
    private int startVolume;

    /**
     * Holds one of the STATE_ constants. It is reset to STATE_NONE on each ACTION_DOWN and set by
     * detectGesture once a move passes THRESHOLD.
     */
    private int gestureState;
    /**
     * Total length, in the same unit as getCurrentTime and the seek targets; while it is 0 or
     * less, horizontal drags update nothing.
     */
    private int duration;


    /**
     * Distance in raw pixels, since event coordinates are pixels, that a finger must move from the
     * touch start before a gesture kind is chosen.
     */
    public static final int THRESHOLD = 80;

    private AudioManager audioManager;

    //Volume
    protected Dialog volumeDialog;

    protected ImageView volumeIcon;
    protected TextView volumeText;
    protected ProgressBar volumeProgress;

    //Brightness
    protected Dialog brightnessDialog;
    protected TextView brightnessText = null;


    protected ProgressBar brightnessProgress;

    //Progress
    protected Dialog progressDialog;
    protected TextView progressText;
    protected TextView durationText;
    protected ImageView progressIcon;
    protected ProgressBar progressBar;

    /**
     * Divisor on seek speed; at 1, a drag across the full view width moves by the whole duration.
     */
    protected float seekScale = 1;
    protected int targetPosition;

    /**
     * Multiplier on the brightness change; it stays 1 here, so it leaves the brightness math
     * unchanged.
     */
    private float brightnessScaleUnused = 1;

    // GestureDetector
    private GestureDetectorCompat gestureDetector;

    /**
     * Last target position from a progress drag; it is delivered to the listener on ACTION_UP.
     */
    private int pendingSeek;    // 改变的进度;

    private VideoEventListener videoEventListener;

    private SimpleTouchEventListener touchListener;

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public void setControlsEnabled(boolean controlsEnabled) {
        this.controlsEnabled = controlsEnabled;
    }

    // 更新播放时间的事件接口;
    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    // 单击屏幕事件的回调;
    public void setTouchListener(SimpleTouchEventListener listener) {
        touchListener = listener;
    }

    /**
     * @param view   能捕捉到事件的view
     */
    public VideoController(Window window, View view) {
        this.window = window;
        bindView(view);
    }


    /**
     * 绑定捕捉手势的View
     */
    private void bindView(View view) {
        this.view = view;
        this.context = this.view.getContext();
        // Screen size is read once, when the view is bound.
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // A long-clickable view consumes ACTION_DOWN even when the detector returns false, so MOVE
        // and UP still reach onTouch.
        this.view.setLongClickable(true);

        this.view.setOnTouchListener(this);

        // 设置手势;
        this.gestureDetector = new GestureDetectorCompat(
                context, new GestureListener());
        this.gestureDetector.setIsLongpressEnabled(true);

        // 获取最大音量;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        swipeDistance = DeviceUtil.dp2px(context, 50);
    }

    public void setGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    /**
     * 设置竖方向手势
     */
    public void setPortraitGesturesEnabled(boolean enabled) {
        portraitGesturesEnabled = enabled;
    }

    /**
     * Returns true in landscape. Whenever the orientation differs from the last check, open
     * dialogs are dismissed and dropped, so they are rebuilt with the new view bounds.
     */
    public boolean checkOrientation() {
        int o = context.getResources().getConfiguration().orientation;
        if (o == Configuration.ORIENTATION_LANDSCAPE) {
            if (!landscape) clearDialogs();
            landscape = true;
            return true;
        } else {
            if (landscape) clearDialogs();
            landscape = false;
            return false;
        }
    }

    /**
     * 手指在屏幕上面滑动 和点击 ;
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Marks that a touch began on this view; onSingleTapUp needs it before reporting a
                // tap.
                touching = true;
                beginGesture(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The final seek is reported once, here; volume and brightness were already
                // applied during the moves. Dismissing keeps the dialog objects for reuse.
                if (gesturesEnabled && (checkOrientation() || portraitGesturesEnabled)) {

                    if (gestureState == STATE_PROGRESS && videoEventListener != null) {
                        videoEventListener.onFastForwardOrBackGestureEnd(pendingSeek);
                    }
                    dismissVolume();
                    dismissBrightness();
                    dismissProgress();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the ACTION_DOWN point, not from the previous move, so
                // each update is computed again from the start values.
                float deltaX = x - startX;
                float deltaY = y - startY;

                lastY = y;

                float absX = Math.abs(deltaX), absY = Math.abs(deltaY);
                if (gesturesEnabled && (checkOrientation() || portraitGesturesEnabled)) {
                    // The gesture kind is chosen once per touch: a drag that starts vertical stays
                    // a volume or brightness drag even if it turns sideways.
                    if (gestureState == STATE_NONE) detectGesture(absX, absY);
                    updateGesture(deltaX, deltaY, y);

                }
                break;
        }

        // Every event, including ignored ones, goes to the detector for tap detection, and its
        // result decides whether the event counts as consumed.
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * 手指刚触摸到屏幕的捕捉组件
     */
    protected void beginGesture(float x, float y) {
        startX = x;
        startY = y;
        lastY = 0;
        gestureState = STATE_NONE;
        // View bounds are captured on each touch. They scale the drag distances and size any
        // dialog created during this touch.
        viewWidth = view.getWidth();
        viewHeight = view.getHeight();
        viewX = (int) view.getX();
        viewY = (int) view.getY();
    }

    /**
     * 分辨是属于 滑动，亮度 还是 音量
     */
    protected void detectGesture(float deltaX, float deltaY) {
        // Horizontal wins: with absX 100 and absY 120, both past 80, the gesture becomes a seek.
        // Below the threshold on both axes, nothing is chosen and the next move tries again.
        if (deltaX > THRESHOLD || deltaY > THRESHOLD) {
            if (deltaX >= THRESHOLD) {
                gestureState = STATE_PROGRESS;
                if (videoEventListener != null) {
                    // The seek starts from the playback position at the moment the gesture is
                    // recognised.
                    startPosition = videoEventListener.getCurrentTime();
                }
            } else {
                // startX is relative to the view, so this splits the view itself into a right half
                // for volume and a left half for brightness.
                if (startX > viewWidth / 2) {
                    gestureState = STATE_VOLUME;
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                } else {
                    gestureState = STATE_BRIGHTNESS;
                    // Brightness comes from the context's window, so the view must live in an
                    // Activity. A negative value means the window follows the system setting;
                    // updateGesture clamps it to 0.
                    brightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
                }
            }
        }
    }

    /**
     * 手势改变时，对改变的情况分别处理
     */
    protected void updateGesture(float deltaX, float deltaY, float y) {
        int percent;
        if (gestureState == STATE_PROGRESS && duration > 0) {
            // Traced example: duration 600000, viewWidth 1000, startPosition 100000 and a drag of
            // +250 px give 100000 + 600000*250/1000 = 250000. The result is then clamped to
            // 0..duration.
            targetPosition = (int) (startPosition + duration * deltaX / viewWidth / seekScale);
            if (targetPosition > duration) targetPosition = duration;
            if (targetPosition < 0) targetPosition = 0;
            String targetTime = TimeFormatter.formatTime(targetPosition);
            String durationTime = TimeFormatter.formatTime(duration);
            showProgress(deltaX, targetTime, targetPosition, durationTime, duration);
            pendingSeek = targetPosition;
            if (videoEventListener != null) {
                videoEventListener.onFastForwardOrBackGestureMove(pendingSeek);
            }
        } else if (gestureState == STATE_VOLUME) {
            // Screen y grows downward, so the sign is flipped to make an upward drag positive.
            deltaY = -deltaY;
            // A drag of one third of the view height spans the full volume range; with maxVolume
            // 15 and viewHeight 900, an upward drag of 300 px adds 15*300*3/900 = 15.
            int deltaVolume = (int) (maxVolume * deltaY * 3 / viewHeight);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, deltaVolume + startVolume, 0);
            // The division is done on integers before conversion to float, so a start volume of 7
            // out of 15 gives 46, not 46.67. The resulting percent is clamped for display only.
            float startPercent = startVolume * 100 / maxVolume;
            percent = (int) (deltaY * 3 * 100 / viewHeight + startPercent);
            if (percent <= 0) {
                percent = 0;
            } else if (percent >= 100) {
                percent = 100;
            }
            showVolume(percent);
        } else if (gestureState == STATE_BRIGHTNESS) {
            deltaY = -deltaY;
            float delta = deltaY * brightnessScaleUnused * 3 / viewHeight;
            // Clamps the starting brightness into 0..1, so a negative system-following value
            // starts the drag from 0.
            if (brightness <= 0) {
                brightness = 0;
            } else if (brightness >= 1) {
                brightness = 1;
            }
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // One third of the view height covers the whole 0..1 range; starting at 0.5, an upward
            // drag of 150 px in a 900 px view adds 150*3/900 = 0.5, reaching 1. The sum is clamped
            // again.
            float v = brightness + delta;
            if (v > 1) {
                v = 1;
            } else if (v < 0) {
                v = 0;
            }
            // Takes effect only when the attributes are set back on the window, which happens
            // after showBrightness.
            lp.screenBrightness = v;
            // The same change as a percentage: 0.5 start plus 50 from the drag shows 100.
            percent = (int) ((brightness * 100) / brightnessScaleUnused + (3 * deltaY * 100) / viewHeight);
            if (percent <= 0) {
                percent = 0;
            } else if (percent >= 100) {
                percent = 100;
            }

            showBrightness(percent);
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * 显示音量
     */
    public void showVolume(int percent) {
        // Built on first use and then reused; size and position come from the view bounds of the
        // touch that created it, until clearDialogs drops it.
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.video_volume_dialog, null);
            volumeIcon = ((ImageView) localView.findViewById(R.id.iv_icon));
            volumeText = ((TextView) localView.findViewById(R.id.tv_current));
            volumeProgress = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            volumeDialog = new Dialog(context, R.style.style_dialog_progress);
            volumeDialog.setContentView(localView);
            WindowManager.LayoutParams params = volumeDialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            // Each dialog is given the view's size and position, so it lies over the video area.
            params.width = this.viewWidth;
            params.height = this.viewHeight;
            params.x = this.viewX;
            params.y = this.viewY;
            volumeDialog.getWindow().setAttributes(params);
        }
        if (!volumeDialog.isShowing()) volumeDialog.show();
        if (percent == 0) {
            volumeIcon.setImageResource(R.drawable.ic_video_volume_off);
        } else {
            volumeIcon.setImageResource(R.drawable.ic_video_volume);
        }
        volumeText.setText(percent + "%");
        volumeProgress.setProgress(percent);
    }

    /**
     * 隐藏音量视图
     */
    public void dismissVolume() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
    }

    /**
     * 显示亮度
     */
    protected void showBrightness(int percent) {
        if (brightnessDialog == null) {
            // Reuses the volume layout and swaps in the brightness icon.
            View localView = LayoutInflater.from(context).inflate(R.layout.video_volume_dialog, null);
            ImageView icon = ((ImageView) localView.findViewById(R.id.iv_icon));
            icon.setImageResource(R.drawable.ic_video_brightness);
            brightnessText = ((TextView) localView.findViewById(R.id.tv_current));
            brightnessProgress = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            brightnessDialog = new Dialog(context, R.style.style_dialog_progress);
            brightnessDialog.setContentView(localView);
            WindowManager.LayoutParams params = brightnessDialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            params.width = this.viewWidth;
            params.height = this.viewHeight;
            params.x = this.viewX;
            params.y = this.viewY;
            brightnessDialog.getWindow().setAttributes(params);
        }
        if (!brightnessDialog.isShowing()) brightnessDialog.show();
        brightnessText.setText(percent + "%");
        brightnessProgress.setProgress(percent);
    }

    /**
     * 隐藏亮度视图
     */
    public void dismissBrightness() {
        if (brightnessDialog != null)
            brightnessDialog.dismiss();

    }

    /**
     * 变更进度时，显示事件;
     */
    protected void showProgress(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (progressDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.video_progress_dialog, null);
            progressText = ((TextView) localView.findViewById(R.id.tv_current));
            durationText = ((TextView) localView.findViewById(R.id.tv_duration));
            progressIcon = ((ImageView) localView.findViewById(R.id.iv_icon));
            progressBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            progressDialog = new Dialog(context, R.style.video_style_dialog_progress);
            progressDialog.setContentView(localView);
            WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            params.width = this.viewWidth;
            params.height = this.viewHeight;
            params.x = this.viewX;
            params.y = this.viewY;
            progressDialog.getWindow().setAttributes(params);
        }
        if (!progressDialog.isShowing()) progressDialog.show();
        if (progressText != null) {
            progressText.setText(seekTime);
        }
        if (durationText != null) {
            durationText.setText(" / " + totalTime);
        }
        // Guarded against dividing by zero; for example, position 250000 of 600000 shows 41
        // percent.
        if (totalTimeDuration > 0 && progressBar != null) {
            progressBar.setProgress(seekTimePosition * 100 / totalTimeDuration);
        }
        // The arrow points forward for a rightward drag and is turned around otherwise, including
        // for a zero delta.
        if (deltaX > 0) {
            if (progressIcon != null) progressIcon.setRotation(0);
        } else {
            if (progressIcon != null) progressIcon.setRotation(180);
        }
    }

    /**
     * 清理视图Dialog;
     */
    public void clearDialogs() {
        // Unlike the separate dismiss methods, this also drops the dialogs, so the next show
        // builds them again with current bounds.
        dismissProgress();
        dismissVolume();
        dismissBrightness();
        progressDialog = null;
        volumeDialog = null;
        brightnessDialog = null;
    }

    /**
     * 隐藏快进快退视图
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * 手势监听器，里面写手势的回调事件
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {


        /**
         * 不处理滚动;
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returning false leaves drag handling to the logic in onTouch.
            return false;
        }

        /**
         * 单击屏幕
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap is reported only when a listener is set and a touch began on this view.
            if (touchListener != null && touching) {
                touchListener.onVideoSingleTap();
            }
            return super.onSingleTapUp(e);
        }


    }
}
