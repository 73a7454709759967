/*
 * Central helper for the app's custom typefaces and its adjustable text size. Typefaces are loaded
 * from assets once and then kept in a static cache. Text sizes come from the font_mode value in
 * the AppParams cache, where 0, 1 and 2 pick the small, middle or big size the caller passes.
 * saveFontMode writes that value and posts UpdateFontStyleEvent. The remaining methods only report
 * statistics events.
 */
package com.bridarex.parent.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.event.UpdateFontStyleEvent;
import com.quatevex.common.message.MessageUtil;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

import java.util.Hashtable;

/**
 * 字体类
 */
public class FontUtils {

    private static final String TAG = "FontUtils";

    //字体映射表
    private static Hashtable<FontType, Typeface> typefaceCache = new Hashtable<FontType, Typeface>();

    /**
     * 加载字体
     *
     * @param context  上下文
     * @param fontType 字体类型
     */
    public static Typeface loadTypeface(Context context, FontType fontType) {
        // A cached typeface is returned at once. A failed load is not cached, so it is retried on
        // the next call.
        Typeface typeface = typefaceCache.get(fontType);
        if (typeface == null) {
            try {
                // Each enum value maps to one asset path, and the default branch leaves typeface
                // null.
                switch (fontType) {
                    case DIN_MITTELSCHRIFT_ALTERNATE:
                        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINMittelschrift_Alternate.otf");
                        break;
                    case REFRIGERATOR_DELUXE_HEAVY:
                        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Refrigerator_Deluxe_Heavy.ttf");
                        break;
                    default:
                        break;

                }
                if (typeface != null)
                    typefaceCache.put(fontType, typeface);
                else {
                    Log.i(TAG, "[getTypeFace] can not get font from asset,fonttype=" + fontType);
                }
            } catch (Exception e) {
                // A missing asset or other failure is logged and the method returns null, so
                // callers must handle a null typeface.
                Log.i(TAG, "[getTypeFace] exception=" + e + ",fonttype=" + fontType);
                typeface = null;
            }
        }
        return typeface;
    }


    /**
     * 根据等级调整TextView的字体大小，默认看做小号字体
     *
     * @param textView 应用的TextView
     * @param level    等级
     */
    public static void applyFontSizeByLevel(TextView textView, int level) {
        // font_mode defaults to 0, the small size, when nothing was saved. For example, level 1
        // with a saved mode of 2 gives 23sp plus 6px extra line spacing. Levels other than 1, 2
        // and 3 leave the TextView unchanged.
        Integer currentFontMode = AppParams.getInstance().getParamsCache().get("font_mode", Integer.class, 0);
        switch (level) {
            case 1://1级大字体
                setTextSizeByMode(textView, currentFontMode, 18, 20, 23, true);
                break;
            case 2://2级中号字体
                setTextSizeByMode(textView, currentFontMode, 18, 20, 22, false);
                break;
            case 3://3级小号字体
                setTextSizeByMode(textView, currentFontMode, 15, 17, 19, false);
                break;
        }
    }

    /**
     * 设置字体大小
     *
     * @param small  小号字体
     * @param middle 中号字体
     * @param big    大号字体
     *
     *               <b>注意：</b>大小字体的间距需设置6px
     */

    public static void setTextSizeByMode(TextView textView, int currentFontMode, int small, int middle, int big, boolean bigLineSpacing) {
        // Sizes are in sp, and a mode other than 0, 1 or 2 changes nothing. The extra 6 is in
        // pixels, added to each line's height. With bigLineSpacing false, the view's existing
        // spacing is left as it is rather than reset.
        if (currentFontMode == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
            if (bigLineSpacing) {
                textView.setLineSpacing(6f, 1.0f);
            }
        } else if (1 == currentFontMode) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, middle);
            if (bigLineSpacing) {
                textView.setLineSpacing(6f, 1.0f);
            }
        } else if (2 == currentFontMode) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, big);
            if (bigLineSpacing) {
                textView.setLineSpacing(6f, 1.0f);
            }
        }
    }

    /**
     * 根据不同字体模式对控件设置相应字体大小
     *
     * @param textView 控件
     * @param small    小号字体
     * @param middle   中号字体
     * @param big      大号字体
     */
    public static void applyFontSizeForMode(TextView textView, int small, int middle, int big) {
        // Same lookup as applyFontSizeByLevel, but this never changes line spacing.
        Integer currentFontSize = AppParams.getInstance().getParamsCache().get("font_mode", Integer.class, 0);
        setTextSizeByMode(textView, currentFontSize, small, middle, big, false);
    }

    public static void saveFontMode(int fontMode) {
        // The value is stored before the event is posted, so handlers reading font_mode see the
        // new mode.
        AppParams.getInstance().getParamsCache().putInt("font_mode", fontMode);
        MessageUtil.post(new UpdateFontStyleEvent(fontMode));
    }

    /**
     * 调整字体调整成功信息
     *
     * @param page 调整字体的页面名称
     */
    public static void recordModifyFontSizeEvent(String page, String f_page_id, String f_page_location, int fontSizeMode) {
        // Reports the change to SzyCount with the mode as the event parameter, then to UmengStats
        // under its own event name with the same value.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("modify_font_size_suc");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(fontSizeMode + "");
        eventBean.setF_page(page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location(f_page_location);
        SzyCount.getDefault().addEventCount(eventBean);

        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_modify_font_size_suc", fontSizeMode + "");
    }

    /**
     * 调整字体弹框显示
     */
    public static void recordFontFrameDisplay() {
        // Only the event id is set and every other field is "". Unlike recordModifyFontSizeEvent,
        // nothing is sent to UmengStats.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("font_frame_display");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page("");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 字体类型
     */
    public static enum FontType {
        DIN_MITTELSCHRIFT_ALTERNATE,
        REFRIGERATOR_DELUXE_HEAVY
    }
}
