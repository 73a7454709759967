/*
 * Shows, updates and removes download notifications built from a custom RemoteViews layout, one
 * per download, keyed by the hash code of the download's URL. showNotification must run first for
 * a URL, because the progress and error updates act only on a Notification already stored in the
 * map under that key and do nothing otherwise. Each update rebuilds the whole content view from
 * the Progress, whose extra1 must hold an AdDownloadInfo, and reposts it under the same id so the
 * shown notification is replaced. Retry and cancel taps become PendingIntents that send the
 * download info back to the download service with a start or cancel action.
 */
package com.bridarex.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bridarex.R;
import com.bridarex.login.bean.AdDownloadInfo;
import com.bridarex.login.ui.service.AdDownLoadService;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.downloadlibrary.core.model.Progress;

import java.util.HashMap;

/**
 * 广告下载通知栏
 *
 */

public class AdNotificationHelper {

    /**
     * Static, so each new helper replaces the manager that every instance uses.
     */
    private static NotificationManager notificationManager;

    private Context context;

    /**
     * Notifications posted by showNotification, keyed by URL hash code; entries are not removed
     * when a notification is cancelled.
     */
    private HashMap<Integer, Notification> notifications;

    public AdNotificationHelper(Context context) {

        this.context = context;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notifications = new HashMap<Integer, Notification>();
    }

    /**
     * Builds the in-progress view, marks the notification ongoing, wires the retry and cancel
     * taps, stores it and posts it. A null progress is ignored and any failure is only printed.
     */
    public void showNotification(Progress progress) {
        if (progress == null) {
            return;
        }
        LogUtil.debug("DownLoadService", "startNotification");
        try {
            Notification notification = new Notification();
            notification.contentView = buildNotificationViews(progress, false);

            // 设置通知的状态
            notification.flags |= Notification.FLAG_ONGOING_EVENT;

            // 设置通知的图标
            notification.icon = R.drawable.ic_launcher;

            //设置通知的点击事件
            notification.contentView.setOnClickPendingIntent(R.id.notification_retry_text, buildActionIntent(progress, "DOWNLOAD_START"));
            notification.contentView.setOnClickPendingIntent(R.id.notification_cancel, buildActionIntent(progress, "DOWNLOAD_CANCEL"));

            // The URL hash code is the id for the map, for the system notification and for the
            // PendingIntent request code, so two downloads whose URLs hash alike share one
            // notification.
            int notificationId = progress.url.hashCode();
            notifications.put(notificationId, notification);
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh view on each call. With error, the title reads the error text plus the app
     * name and both buttons show; otherwise the title reads the downloading text plus the app
     * name, cancel is hidden and the retry text shows the percent. Example: fraction 0.456 gives
     * (int) 45.6 = 45, shown as the download label followed by 45%.
     */
    private RemoteViews buildNotificationViews(Progress progress, boolean error) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_ad_download);
        AdDownloadInfo adDownloadInfo = (AdDownloadInfo) progress.extra1;

        if (error) {

            String appName = adDownloadInfo.getAppName();
            String error_disc = context.getResources().getString(R.string.ad_download_error);
            StringBuffer error_according = new StringBuffer(error_disc).append(appName);
            views.setTextViewText(R.id.notification_title_text, error_according.toString());


            views.setViewVisibility(R.id.notification_retry_text, View.VISIBLE);
            views.setViewVisibility(R.id.notification_cancel, View.VISIBLE);
            views.setTextViewText(R.id.notification_retry_text, context.getResources().getString(R.string.ad_download_retry));
            views.setTextViewText(R.id.notification_cancel, context.getResources().getString(R.string.ad_download_cancel));

        } else {
            String appName = adDownloadInfo.getAppName();
            String ing = context.getResources().getString(R.string.ad_download_ing);
            StringBuffer sading = new StringBuffer(ing).append(appName);
            views.setTextViewText(R.id.notification_title_text, sading.toString());

            views.setViewVisibility(R.id.notification_retry_text, View.VISIBLE);
            views.setViewVisibility(R.id.notification_cancel, View.GONE);

            int progress1 = (int) (progress.fraction * 100);
            views.setTextViewText(R.id.notification_retry_text, context.getResources().getString(R.string.ad_download) + progress1 + "%");
        }

        // The background is fetched first because getAdNotifyBackgroundColor may switch textColor
        // to white, which the next three lines apply.
        int bgColor = getAdNotifyBackgroundColor();
        views.setInt(R.id.ll_notify, "setBackgroundColor", bgColor);
        views.setInt(R.id.notification_title_text, "setTextColor", textColor);
        views.setInt(R.id.notification_retry_text, "setTextColor", textColor);
        views.setInt(R.id.notification_cancel, "setTextColor", textColor);

        // Both sizes are cast from long to int, so sizes above Integer.MAX_VALUE keep only their
        // low 32 bits.
        views.setProgressBar(R.id.notification_progress_bar, (int) progress.totalSize, (int) progress.currentSize, false);

        return views;
    }

    public final String xiaomiBrand = "xiaomi";
    public final String huaweiBrand = "huawei";
    public final String huaweiModel = "mla-al00";
    /**
     * Text colour for every label; it starts near-black and stays white for this helper's lifetime
     * once a matching Huawei model has been seen.
     */
    private int textColor = Color.parseColor("#1c1c1c");

    /**
     * Returns -1, which is opaque white as an ARGB int, by default and when brand or model is
     * empty. Returns transparent for any brand containing the Xiaomi string, and for the Huawei
     * brand only with the listed model, which also sets white text.
     */
    private int getAdNotifyBackgroundColor() {

        int color = -1;
        try {
            String brand = android.os.Build.BRAND;
            String model = android.os.Build.MODEL;
            LogUtil.debug("AdNotificationUtil", "getAdNotifyBackgroundColor:" + brand + "===Mode:" + model + "====RELEASE:" + android.os.Build.VERSION.RELEASE);
            if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) {
                return color;
            }
            if (brand.toLowerCase().contains(xiaomiBrand)) {
                return Color.TRANSPARENT;
            } else if (brand.toLowerCase().contains(huaweiBrand) && model.toLowerCase().contains(huaweiModel)) {//华为 mla-al00
                textColor = Color.WHITE;
                return Color.TRANSPARENT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return color;

    }

    /**
     * Swaps in the error view and wires retry and cancel again; does nothing when no notification
     * was shown for this URL.
     */
    public void updateNotificationError(Progress progress) {

        if (progress == null || notifications == null) {
            return;
        }

        Notification notification = notifications.get(progress.url.hashCode());

        if (notification != null) {
            notification.contentView = buildNotificationViews(progress, true);
            notification.contentView.setOnClickPendingIntent(R.id.notification_retry_text, buildActionIntent(progress, "DOWNLOAD_START"));
            notification.contentView.setOnClickPendingIntent(R.id.notification_cancel, buildActionIntent(progress, "DOWNLOAD_CANCEL"));

            try {
                notificationManager.notify(progress.url.hashCode(), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the notification from the status bar; unlike the other methods, this one needs a
     * non-null progress.
     */
    public void cancelNotification(Progress progress) {
        notificationManager.cancel(progress.url.hashCode());
    }

    public void cancelNotificationById(int notifactionId) {
        notificationManager.cancel(notifactionId);
    }

    /**
     * Rebuilds the progress view and reposts it under the same id; URLs with no stored
     * notification are skipped.
     */
    public void updateNotificationProgress(Progress progress) {

        if (progress == null || notifications == null) {
            return;
        }

        Notification notification = notifications.get(progress.url.hashCode());
        if (notification != null) {
            notification.contentView = buildNotificationViews(progress, false);
            try {
                notificationManager.notify(progress.url.hashCode(), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both actions use the URL hash as request code, but their intents differ in action, so start
     * and cancel get separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras each time a
     * view is rebuilt.
     */
    private PendingIntent buildActionIntent(Progress progress, String action) {

        Intent intent = new Intent(context, AdDownLoadService.class);
        intent.setAction(action);
        intent.putExtra("adDownloadInfo", progress.extra1);
        return PendingIntent.getService(context, progress.url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
