/*
 * Span and input-filter helpers for TextViews. Each set*Span method copies the text into a new
 * SpannableStringBuilder, attaches one span over start..end and returns the copy. A range outside
 * the text makes setSpan throw; the exception is caught and printed, so the caller gets the copy
 * without the span. createInputFilters chains the whitespace and symbol filters with a length
 * limit. The color methods turn an "r,g,b" string into a color int.
 */
package com.bridarex.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.quatevex.common.utils.StringUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanUtils{
    public static SpannableStringBuilder setForegroundSpan(CharSequence text, int color, int start, int end){
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        try {
            style.setSpan(createForegroundSpan(color),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return style;
    }


    public static ForegroundColorSpan createForegroundSpan(int color){
        ForegroundColorSpan s = null;
        try {
            s = new ForegroundColorSpan(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static SpannableStringBuilder setAbsoluteSizeSpan(CharSequence text, int size, int start, int end){
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        try {
            style.setSpan(createAbsoluteSizeSpan(size),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return style;
    }

    public static StyleSpan createBoldSpan(){
        return new StyleSpan(Typeface.BOLD);
    }

    /**
     * AbsoluteSizeSpan(int) reads the size as pixels.
     */
    public static AbsoluteSizeSpan createAbsoluteSizeSpan(int size){
        return new AbsoluteSizeSpan(size);
    }

    public static SpannableStringBuilder setUnderlineSpan(CharSequence text, int start, int end){
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        try {
            style.setSpan(new UnderlineSpan(),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return style;
    }

    /**
     * Clicks are forwarded to listener and dropped when it is null. The span only receives clicks
     * when the TextView has a movement method such as LinkMovementMethod.
     */
    public static SpannableStringBuilder setClickSpan(CharSequence text, int start, int end, final View.OnClickListener listener){
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        try {
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(null != listener)
                        listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the underline is set, so the link color that
                    // ClickableSpan.updateDrawState would apply is not used and the text keeps its
                    // own color.
                    ds.setUnderlineText(true);
                }
            }, start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return style;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static InputFilter createNoSpaceFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // "\\s*" also matches empty runs, so replaceAll strips every whitespace character
                // from the inserted text. Null (accept as typed) is returned when nothing changed.
                String regex = "\\s*|\t|\r|\n"; // 判断是否存在空白字符
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(source.subSequence(start, end).toString());
                String str = m.replaceAll("");
                // Example: source "a b" becomes "ab". Length 2 differs from 3, so "ab" is inserted
                // in place of the typed text.
                return str.length() == end - start ? null : str;
            }
        };
    }
    public static InputFilter createEmojiFilter() {
        return new InputFilter() {
            // Matches the supplementary code points U+1F000–U+1F7FF, written as surrogate pairs,
            // and the BMP range U+2600–U+27FF.
            Pattern emojiPattern = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The matcher runs over the whole source. replaceAll returns it with every match
                // removed, and null keeps the input as typed when nothing matched.
                Matcher m = emojiPattern.matcher(source);
                if (m.find()) {
                    return m.replaceAll("");
                }
                return null;
            }
        };
    }
    /**
     * The length filter comes last, so it counts characters after whitespace and the listed
     * symbols have been stripped.
     */
    public static InputFilter[] createInputFilters(int maxLength){
        return new InputFilter[]{createNoSpaceFilter(), createEmojiFilter(), new InputFilter.LengthFilter(maxLength)};
    }


    /**
     *
     * 根据字符串颜色值设置字体颜色
     */
    public static void setTextColorFromString(TextView textView, String rgb) {

        // A blank rgb leaves the current color untouched, while an unparseable one sets #333333
        // through parseColorString.
        if (!StringUtils2.isBlank(rgb)) {

            int color = parseColorString(rgb);
            textView.setTextColor(color);
        }
    }
    /**
     *
     * 根据字符串获取颜色值
     *
     * @return color
     */
    public static int parseColorString(String rgb) {

        // Falls back to #333333 when rgb is blank or does not split into exactly three parts.
        // "255,0,0" gives opaque red. A non-integer part, including one with spaces such as " 0",
        // gives #333333 too.
        int color = Color.parseColor("#333333");
        int r = 0, g = 0, b = 0;

        if (!StringUtils2.isBlank(rgb)) {

            String[] rgbs = rgb.split(",");
            // split drops trailing empty parts, so "255,0," yields two parts and falls back to
            // #333333.
            if (rgbs != null && rgbs.length == 3) {

                try {
                    r = Integer.valueOf(rgbs[0]);
                    g = Integer.valueOf(rgbs[1]);
                    b = Integer.valueOf(rgbs[2]);
                    color = Color.rgb(r, g, b);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return color;

    }
}
