/*
 * Shows one toast at a time, built from plain text, string resources, format strings or an
 * inflated layout, and styled by static settings for position, background and text color. Every
 * public show call ends in showToast or showViewToast, which post their work to the main thread.
 * That posted work first cancels the current toast, then builds, styles and stores the new one in
 * the shared toast field. The setters only change static fields, so they affect toasts shown after
 * them, for all callers, until they are set again.
 */
package com.quatevex.ui.uibase.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast统一管理类
 */

public final class ToastUtils {

    /**
     * Blocks instantiation, including through reflection, because every member is static.
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Bound to the main looper, so toasts can be shown or cancelled from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The toast most recently shown. It is written and cleared only inside work run on the main
     * thread.
     */
    private static Toast toast;

    /**
     * -1 in all three means no position was set. Once any one of them differs from -1, the toast
     * code applies all three together.
     */
    private static int gravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;
    /**
     * Sentinel meaning no color was chosen, so passing exactly 0xFEFFFFFF to a color setter counts
     * as unset.
     */
    private static final int NO_COLOR = 0xFEFFFFFF;
    private static int backgroundColor = NO_COLOR;
    /**
     * -1 means no background resource. When one is set it takes precedence over backgroundColor.
     */
    private static int backgroundRes = -1; // R.xx.xx
    private static int textColor = NO_COLOR; // 0xAARRGGBB

    /**
     * 设置显示位置（X轴和Y轴偏移量）
     *
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        // Only stored for later toasts; a toast already on screen keeps its position.
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /**
     * 设置背景色
     *
     * @param color
     */
    public static void setBackgroundColor(@ColorInt int color) {
        ToastUtils.backgroundColor = color;
    }

    /**
     * 设置背景资源文件
     * @param resId
     */
    public static void setBackgroundRes(@DrawableRes int resId) {
        ToastUtils.backgroundRes = resId;
    }

    /**
     * 设置文本框颜色
     * @param color
     */
    public static void setTextColor(@ColorInt int color) {
        ToastUtils.textColor = color;
    }

    /**
     * 显示短Toast，采用系统默认样式
     * 如需自定义样式，请使用{@link #setBackgroundColor(int)}、{@link #setBackgroundRes(int)}、{@link #setTextColor(int)}来生成。
     * @param text
     */
    public static void showShort(@NonNull CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }
    /**
     * 显示短Toast，采用系统默认样式
     * 如需自定义样式，请使用{@link #setBackgroundColor(int)}、{@link #setBackgroundRes(int)}、{@link #setTextColor(int)}来生成。
     * @param resId
     */
    public static void showShortRes(@StringRes int resId) {
        showResText(resId, Toast.LENGTH_SHORT);
    }
    /**
     * 显示短Toast，采用系统默认样式
     * 如需自定义样式，请使用{@link #setBackgroundColor(int)}、{@link #setBackgroundRes(int)}、{@link #setTextColor(int)}来生成。
     */
    public static void showShortResWithArgs(@StringRes int resId,Object... args){
        // An empty args array shows the resource text without String.format, so a literal % in it
        // is left alone. Any other case, including a null array, goes through formatting.
        if(args != null && args.length==0){
            showResText(resId,Toast.LENGTH_SHORT);
        }else{
            showFormattedRes(resId,Toast.LENGTH_SHORT,args);
        }
    }
    /**
     * 显示短Toast，采用系统默认样式
     * 如需自定义样式，请使用{@link #setBackgroundColor(int)}、{@link #setBackgroundRes(int)}、{@link #setTextColor(int)}来生成。
     */
    public static void showShortWithArgs(String text,Object... args){
        // For example, ("100%") with no args shows "100%", while ("%d%%", 5) is formatted to "5%".
        if(args != null && args.length==0){
            showToast(text,Toast.LENGTH_SHORT);
        }else{
            showFormatted(text,Toast.LENGTH_SHORT,args);
        }
    }
    /**
     * 显示长Toast，采用系统默认样式
     * 如需自定义样式，请使用{@link #setBackgroundColor(int)}、{@link #setBackgroundRes(int)}、{@link #setTextColor(int)}来生成。
     * @param text
     */
    public static void showLong(@NonNull CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * 显示长Toast，采用系统默认样式
     * 如需自定义样式，请使用{@link #setBackgroundColor(int)}、{@link #setBackgroundRes(int)}、{@link #setTextColor(int)}来生成。
     * @param resId
     */
    public static void showLongRes(@StringRes int resId) {
        showResText(resId, Toast.LENGTH_LONG);
    }

    /**
     * 显示长Toast，采用系统默认样式
     * 如需自定义样式，请使用{@link #setBackgroundColor(int)}、{@link #setBackgroundRes(int)}、{@link #setTextColor(int)}来生成。
     */
    public static void showLongResWithArgs(@StringRes int resId,Object... args){
        if(args != null && args.length==0){
            showResText(resId,Toast.LENGTH_LONG);
        }else{
            showFormattedRes(resId,Toast.LENGTH_LONG,args);
        }
    }

    /**
     * 显示长Toast，采用系统默认样式
     * 如需自定义样式，请使用{@link #setBackgroundColor(int)}、{@link #setBackgroundRes(int)}、{@link #setTextColor(int)}来生成。
     * @param text
     */
    public static void showLongWithArgs(String text,Object... args){
        if(args != null && args.length==0){
            showToast(text,Toast.LENGTH_LONG);
        }else{
            showFormatted(text,Toast.LENGTH_LONG,args);
        }
    }

    /**
     * 显示短Toast，显示的view来自于layout
     *
     * @param layoutId view的layout id
     * @return toast的view，用于取代默认Toast的view
     */
    public static View showShortView(@LayoutRes int layoutId) {
        // The view may be null if the inflater service is missing. It is returned before the
        // posted work runs, so changes a main-thread caller makes right after this call are in
        // place when the toast appears.
        View view = inflateLayout(layoutId);
        showViewToast(view, Toast.LENGTH_SHORT);
        return view;
    }

    /**
     * 显示长Toast，显示的view来自于layout
     *
     * @param layoutId view的layout id
     * @return toast的view，用于取代默认Toast的view
     */
    public static View showLongView(@LayoutRes int layoutId) {
        View view = inflateLayout(layoutId);
        showViewToast(view, Toast.LENGTH_LONG);
        return view;
    }

    /**
     * 取消显示Toast
     */
    public static void cancel() {
        // Off the main thread, this re-posts itself and returns, so the toast field is only
        // touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
            // Cleared so that a second cancel does nothing and the next show starts with no toast.
            toast = null;
        }
    }

    private static void showResText(@StringRes int id, int duration) {
        // getText keeps styled spans, but toString drops them before the text is shown.
        CharSequence text = UIBaseConfig.getApplication().getResources().getText(id);
        showToast(text.toString(), duration);
    }
    private static void showFormattedRes(@StringRes int id,int duration,Object... args){
        // For example, a resource "Saved %d items" with args {3} is shown as "Saved 3 items".
        String text = UIBaseConfig.getApplication().getResources().getString(id);
        showToast(String.format(text,args),duration);
    }
    private static void showFormatted(String text,int duration,Object... args){
        showToast(String.format(text,args),duration);
    }

    private static void showToast(final CharSequence text, final int duration) {
        // Null or empty text is dropped: nothing is posted, and the current toast stays.
        if(!TextUtils.isEmpty(text)){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The previous toast is cancelled first, so a quick series of calls replaces
                    // it instead of queueing behind it.
                    cancel();
                    toast = Toast.makeText(UIBaseConfig.getApplication(),text, duration);
                    // From Android 11 on (target 30+) a text toast has no view to style: it is
                    // shown as the system draws it.
                    if (toast.getView() == null) {
                        toast.show();
                        return;
                    }
                    // android.R.id.message is the TextView inside the default toast layout, and
                    // the cast relies on that layout.
                    TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
                    // The themed color is read before setTextAppearance replaces it, so it can be
                    // restored when no textColor was set.
                    int textColorFromTheme = tv.getCurrentTextColor();
                    TextViewCompat.setTextAppearance(tv, android.R.style.TextAppearance);
                    if (textColor != NO_COLOR) {
                        tv.setTextColor(textColor);
                    }else {
                        tv.setTextColor(textColorFromTheme);
                    }
                    // The position is only applied when a caller set it, leaving the system
                    // default otherwise.
                    if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                        toast.setGravity(gravity, xOffset, yOffset);
                    }
                    // Styles both the toast's root view and the message view, so the text
                    // background does not cover the chosen color.
                    applyBackgroundToText(tv);

                    toast.show();
                }
            });
        }
    }

    private static void showViewToast(final View view, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cancel();
                // A Toast built this way has no view until setView supplies the inflated layout.
                toast = new Toast(UIBaseConfig.getApplication());
                toast.setView(view);
                toast.setDuration(duration);
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }

                applyBackground();

                toast.show();
            }
        });
    }

    /**
     * Used for layout toasts. A resource wins over a color. A color tints an existing background
     * with SRC_IN, which keeps its shape and only changes the color of its pixels; with no
     * background, a flat ColorDrawable is set.
     */
    private static void applyBackground() {
        View toastView = toast.getView();
        if (backgroundRes != -1) {
            toastView.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != NO_COLOR) {
            Drawable background = toastView.getBackground();
            if (background != null) {
                background.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else {
                ViewCompat.setBackground(toastView, new ColorDrawable(backgroundColor));
            }
        }
    }

    /**
     * Applies the background to the toast view and its text view.
     * If both views have a background, the toast view is tinted and the text background is cleared.
     * @param tv
     */
    private  static  void applyBackgroundToText(TextView tv) {
        // When only one of the two views has a background, that one is tinted. When neither has
        // one, the root is filled with a flat color.
        View toastView = toast.getView();
        // The resource replaces the root background, and the message background becomes
        // transparent so it does not draw over it.
        if (backgroundRes != -1) {
            toastView.setBackgroundResource(backgroundRes);
            tv.setBackgroundColor(Color.TRANSPARENT);
        } else if (backgroundColor != NO_COLOR) {
            Drawable viewBackground = toastView.getBackground();
            //Get background from text...
            Drawable textBackground = tv.getBackground();
            if(viewBackground != null && textBackground != null) {
                viewBackground.setColorFilter(
                    new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
                );
                tv.setBackgroundColor(Color.TRANSPARENT);
            } else if (viewBackground != null){
                viewBackground.setColorFilter(
                    new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
                );
            } else if (textBackground != null){
                textBackground.setColorFilter(
                    new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
                );
            } else {
                toastView.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * Inflates with no parent, so layout params on the layout's root element are not applied.
     * Returns null when the inflater service is unavailable.
     */
    private static View inflateLayout(@LayoutRes int layoutId) {
        LayoutInflater inflate = (LayoutInflater) UIBaseConfig.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflate != null) {
            return inflate.inflate(layoutId, null);
        }
        return null;
    }
}
