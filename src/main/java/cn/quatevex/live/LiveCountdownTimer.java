/*
 * Counts down a remaining time and, on each tick, writes it into a TextView as
 * hours:minutes:seconds, with a day count in front while at least one full day is left. When the
 * count reaches zero it notifies an optional listener. Only the seconds-based constructor sets the
 * TextView, so a timer built from raw milliseconds formats text but shows nothing.
 */
package cn.quatevex.live;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

public class LiveCountdownTimer extends CountDownTimer {

    private static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    private static final int MILLIS_PER_HOUR = 60 * 60 * 1000;
    private static final int MILLIS_PER_MINUTE = 60 * 1000;

    private TextView timeView;
    private TimerListener listener;

    public LiveCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Takes whole seconds and ticks once per second; for example, 90 becomes 90000 ms.
     */
    public LiveCountdownTimer(long second, TextView timeView) {
        this(second * 1000, 1000);
        this.timeView = timeView;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        updateText(millisUntilFinished);
    }

    public void updateText(long millisUntilFinished) {

        // Each unit is split from the remainder of the one above. For 90061000 ms, day is 1 and
        // 3661000 ms remain, which gives 1 hour, 1 minute and 1 second, shown as "1天 01:01:01".
        // Any leftover below a second is dropped.
        long day = millisUntilFinished / MILLIS_PER_DAY;
        long hourMills = millisUntilFinished % MILLIS_PER_DAY;
        long hour = hourMills / MILLIS_PER_HOUR;
        long minuteMills = hourMills % MILLIS_PER_HOUR;
        long minute = minuteMills / MILLIS_PER_MINUTE;
        long second = (minuteMills % MILLIS_PER_MINUTE) / 1000;

        String timeFormat;
        if (day > 0) {
            timeFormat = String.format(Locale.CHINA, "%d天 %02d:%02d:%02d", day, hour, minute, second);
        } else {
            timeFormat = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        if (timeView != null) {
            timeView.setText(timeFormat);
        }
    }

    @Override
    public void onFinish() {
        // The listener is optional, so a timer without one just stops.
        if (listener != null) {
            listener.onTimeUp();
        }
    }

    public interface TimerListener {

        void onTimeUp();
    }
}
