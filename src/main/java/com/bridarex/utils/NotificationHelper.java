/*
 * Helpers for notifications and badge-prefixed titles. isNotificationEnabled checks the app's
 * notification importance and then, through reflection on AppOpsManager's checkOpNoThrow and
 * OP_POST_NOTIFICATION, the app op; openNotificationSettings opens a settings screen. The
 * showNotification overloads funnel into buildAndNotify, which posts with requestcode as the id,
 * so a later call with the same code replaces the earlier notification. The badge methods put an
 * image span on a placeholder character ahead of the title text.
 */
package com.bridarex.utils;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.ui.views.VerticalCenterImageSpan;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {
    /**
     * Returns true below KitKat without checking. On O and later, an app importance of
     * IMPORTANCE_NONE returns false at once. Otherwise the result is true only when the app op
     * check gives MODE_ALLOWED. Any reflection or lookup failure is printed and leaves the result
     * false.
     */
    public static boolean isNotificationEnabled(Context context) {

        boolean result = false;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            result = true;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            try {
                //Compatible to sdk 26
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    int importance = manager.getImportance();
                    if(importance == NotificationManager.IMPORTANCE_NONE) {
                        return false;
                    }
                }

                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;

                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowInvoke = appOpsClass.getMethod(CHECK_OP_METHOD, new Class[] {int.class, int.class, String.class});
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_FIELD);

                // The field is static, so the object passed to get is ignored and the int op code
                // is read.
                int value = (Integer)opPostNotificationValue.get(Integer.class);
                result = ((Integer)checkOpNoThrowInvoke
                                .invoke(manager, Integer.valueOf(value), Integer.valueOf(uid), pkg) == AppOpsManager.MODE_ALLOWED) ? true:false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void openNotificationSettings(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // A fixed vendor security app is opened if it is installed; otherwise the app's own
            // details page in system settings is opened.
            Intent intent = pm.getLaunchIntentForPackage("com.oppo.safe");
            if (intent != null) {
                context.startActivity(intent);
            } else {
                intent = new Intent();
                // NEW_TASK lets a non-activity context start the settings screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings",
                            "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName",
                            context.getPackageName());
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names of AppOpsManager members looked up by reflection in isNotificationEnabled.
     */
    private static final String CHECK_OP_METHOD = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_FIELD = "OP_POST_NOTIFICATION";


    /**
     * Passes flags 0, defaults 0 and no vibration pattern, so the notification cancels on tap and
     * keeps the builder's defaults.
     */
    public static void showNotification(Context context, int requestcode, int icon, Bitmap largeIcon, CharSequence contentTitle
            , CharSequence contentText, PendingIntent pendingintent, boolean isCustomView) {
        showNotification(context, requestcode, icon, largeIcon, contentTitle, contentText, pendingintent, isCustomView, 0, 0, null);
    }

    public static void showNotification(Context context, int requestcode, int icon, Bitmap largeIcon, CharSequence contentTitle
            , CharSequence contentText, PendingIntent pendingintent, boolean isCustomView, int flags, int defaults, long[] pattern) {

        buildAndNotify(context, requestcode, icon, largeIcon, contentTitle, contentText, pendingintent, isCustomView, flags, defaults, pattern);
    }

    /**
     * Only one flag is kept. With flags 0 it is AUTO_CANCEL; otherwise it is the first set bit
     * among AUTO_CANCEL, ONGOING_EVENT and ONLY_ALERT_ONCE, in that order. Example: ONGOING_EVENT
     * | ONLY_ALERT_ONCE yields ONGOING_EVENT alone, and a value with none of the three keeps the
     * ONGOING_EVENT assigned first. The small icon is always the launcher icon, and the chosen
     * flag replaces whatever flags the builder set.
     */
    public static void buildAndNotify(Context context, int requestcode, int icon, Bitmap largeIcon, CharSequence contentTitle
            , CharSequence contentText, PendingIntent pendingintent, boolean isCustomView, int flags, int defaults, long[] pattern) {
        long when = System.currentTimeMillis();

        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(pendingintent)
                .setWhen(when)
                .setTicker(contentText)
                .setSmallIcon(R.drawable.ic_launcher);

        Notification notification = notiBuilder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        if(flags==0) {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        else if((flags&Notification.FLAG_AUTO_CANCEL)!=0) {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        else if((flags&Notification.FLAG_ONGOING_EVENT)!=0) {
            notification.flags = Notification.FLAG_ONGOING_EVENT;
        }
        else if((flags&Notification.FLAG_ONLY_ALERT_ONCE)!=0) {
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        }

        // A zero value leaves the built defaults untouched, and a null pattern leaves the built
        // vibration untouched.
        if(defaults!=0)
            notification.defaults = defaults;
        if(pattern!=null)
            notification.vibrate = pattern;


        if (largeIcon != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                notification.largeIcon = largeIcon;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(requestcode, notification);
    }

    /**
     * Sets a one-character string whose only character is drawn as the new badge, then appends a
     * space and the title. A null title appears as "null".
     */
    public static void prependNewBadge(Context context, TextView textView, String titleText) {
        if (context == null || textView == null) {
            return;
        }

        VerticalCenterImageSpan badge = new VerticalCenterImageSpan(
                context, R.drawable.ic_new);
        SpannableString spannable = new SpannableString(" ");
        spannable.setSpan(badge, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.append(" " + titleText);
    }

    public static void addVoteBadge(Context context, TextView textView, String titleText, boolean isHot) {
        if (context == null || textView == null) {
            return;
        }

        SpannableString spannable;
        // The asterisks are placeholders that the image spans cover, and the spaces after them
        // stay as gaps. Hot gives badge, gap, vote icon, gap; otherwise the result is vote icon,
        // gap.
        if (isHot) {
            spannable = new SpannableString("* * ");
            VerticalCenterImageSpan badgeHot = new VerticalCenterImageSpan(
                    context, R.drawable.ic_new);
            spannable.setSpan(badgeHot, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            VerticalCenterImageSpan badgeVote = new VerticalCenterImageSpan(
                    context, R.drawable.icon_vote);
            spannable.setSpan(badgeVote, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
            spannable = new SpannableString("* ");
            VerticalCenterImageSpan badgeVote = new VerticalCenterImageSpan(
                    context, R.drawable.icon_vote);
            spannable.setSpan(badgeVote, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // No space is added here because the placeholder string already ends with one.
        textView.append(titleText);
    }

    public static void addIconBadge(Context context, TextView textView, String titleText, int iconId) {
        if (context == null || textView == null) {
            return;
        }

        VerticalCenterImageSpan badge = new VerticalCenterImageSpan(
                context, iconId);
        // The first space carries the badge image, and the second stays as a visible gap before
        // the title.
        SpannableString spannable = new SpannableString("  " + titleText);
        spannable.setSpan(badge, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
