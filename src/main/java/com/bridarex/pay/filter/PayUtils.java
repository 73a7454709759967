/*
 * Static helpers for payment screens. One pins a dialog to the bottom edge at full screen width,
 * two build InputFilters for EditText fields, and one clears the cookies of the com.tencent.smtt
 * web engine.
 */
package com.bridarex.pay.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.bridarex.base.SBApplication;
import com.bridarex.pay.common.log.LogUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.ToastUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.Arrays;

public class PayUtils {

    public static void setBottomFullWidth(Dialog dialog, Context mActivity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Width comes from DisplayUtils.getScreenWidth, so the dialog spans the screen once
        // setAttributes applies it.
        lp.width = DisplayUtils.getScreenWidth(mActivity);
        window.setAttributes(lp);
    }

    /**
     * 禁止输入空格
     */
    public static void addNoSpaceFilter(EditText idcardEdit) {
        InputFilter noSpaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source,int start,int end,Spanned s,int dstart,int dend) {
                String str = source.subSequence(start, end).toString();
                // Only the space character is stripped, so a pasted "1234 5678" is stored as
                // "12345678". Returning null keeps other input unchanged.
                if(str.contains(" ")){ return str.replace(" ", "");}
                return null;
            }
        };
        InputFilter[] oldFilters = idcardEdit.getFilters();
        // Copying into an array one slot longer keeps any filters the field already has and
        // appends this one last.
        InputFilter[] filters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
        filters[oldFilters.length] = noSpaceFilter;
        idcardEdit.setFilters(filters);
    }

    public static InputFilter[] createInputFilters(final Context context,final int maxLen,final String msg) {
        // A negative maxLen yields null instead of a filter array.
        if(maxLen < 0) return null;
        // 长度过滤器
        InputFilter[] inputFilters = new InputFilter[]{
                // 输入提示
                new InputFilter() {
                    // 上一次提示时间
                    private long lastTipTime = 0;
                    @Override
                    public CharSequence filter(CharSequence source,int start,int end,Spanned dest,int dstart,int dend) {
                        long now = System.currentTimeMillis();
                        // The length after the edit is the inserted length plus the current length
                        // minus the replaced length. With maxLen 18 and 18 characters present,
                        // typing one gives 19, so a toast shows, at most once every 2000 ms; an
                        // empty msg still resets the timer.
                        if(now > (lastTipTime + 2000) && ((end - start) + dest.length() - (dend - dstart) > maxLen)) {
                            lastTipTime = now;
                            if(!TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(context,msg);
                            }
                        }
                        // Returning null leaves the edit untouched. The LengthFilter after it does
                        // the truncating, so this filter sees each edit before any cut.
                        return null;
                    }
                },
                // 长度阻止输入
                new InputFilter.LengthFilter(maxLen),
        };
        return inputFilters;
    }

    /**
     * 清除cookie
     */
    public static void clearCookies() {
        LogUtil.debug("TestPay","removeCookie removeAllCookie");
        // createInstance runs first so the later CookieSyncManager.getInstance call has an
        // instance to sync.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance( SBApplication.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
