package com.bridarex.school.presenter;

import android.app.Activity;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.school.model.CameraEntryConfig;
import com.bridarex.school.model.CardPermissionBean;
import com.bridarex.school.model.DaySignBean;
import com.bridarex.school.model.MonthSignBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.request.ParseTaskListener;

/**
 * The attendance requests of the sign-in screen (through BabySignPresenter): card permission,
 * camera entry, a month's calendar and one day's records. Each answer reaches the callback with
 * the code as text ("10000" = ok) and the message; nothing is reported once the host is gone.
 */
public class BabySignIml {

    public interface BabySignCallback {
        void onCardPermissionReturn(String code, String msg, CardPermissionBean cardPermissionBean);

        void SignDetai(String code, String msg, DaySignBean daySignBean);

        void DaySignCalendar(String code, String msg, MonthSignBean monthSignBean);

        void onCameraEntryConfigReturn(String code, String msg, CameraEntryConfig cameraEntryConfig);
    }

    private final SzyProtocolContract.IBabySign network = new BabySignPresenter();
    private final BabySignCallback callback;
    private final Object host;

    /**
     * @param host the screen that asks (an ActivityInterface or an Activity); its end cancels the
     *             answers.
     */
    public BabySignIml(BabySignCallback callback, Object host) {
        this.callback = callback;
        this.host = host;
    }

    private ActivityInterface activityInterface() {
        return host instanceof ActivityInterface ? (ActivityInterface) host : null;
    }

    private boolean hostGone() {
        if (host instanceof ActivityInterface) {
            return ((ActivityInterface) host).isDestroyed();
        }
        return host instanceof Activity && ((Activity) host).isFinishing();
    }

    private abstract class Answer<T> extends ParseTaskListener<T> {
        Answer(Class<T> type) {
            super(type);
        }

        @Override
        public boolean hasCanceled() {
            return callback == null || hostGone();
        }

        @Override
        public void onResult(T data) {
            super.onResult(data);
            report("10000", "", data);
        }

        @Override
        public void onTaskFailed(ResultBean2<T> ex) {
            report(ex != null ? String.valueOf(ex.getCode()) : "", ex != null ? ex.getMsg() : "", null);
        }

        abstract void report(String code, String msg, T data);
    }

    public void getCardPermission() {
        network.getCardPermission(new Answer<CardPermissionBean>(CardPermissionBean.class) {
            @Override
            void report(String code, String msg, CardPermissionBean data) {
                callback.onCardPermissionReturn(code, msg, data);
            }
        }, activityInterface());
    }

    public void getCameraEntryConfig() {
        network.getCameraEntryConfig(new Answer<CameraEntryConfig>(CameraEntryConfig.class) {
            @Override
            void report(String code, String msg, CameraEntryConfig data) {
                callback.onCameraEntryConfigReturn(code, msg, data);
            }
        }, activityInterface());
    }

    /**
     * One day's sign records ("yyyy-MM-dd"). The screen keeps its own month cache, so useCache
     * asks for nothing more here.
     */
    public void getSignDetai(String childId, String date, boolean useCache) {
        network.getSignDetai(childId, date, false, new Answer<DaySignBean>(DaySignBean.class) {
            @Override
            void report(String code, String msg, DaySignBean data) {
                callback.SignDetai(code, msg, data);
            }
        }, activityInterface());
    }

    /**
     * The sign calendar of one month ("yyyy-MM").
     */
    public void getDaySignCalendar(String childId, String month, boolean useCache) {
        network.getDaySignCalendar(childId, month, new Answer<MonthSignBean>(MonthSignBean.class) {
            @Override
            void report(String code, String msg, MonthSignBean data) {
                callback.DaySignCalendar(code, msg, data);
            }
        }, activityInterface());
    }
}
