/*
 * Builds styled text and input filters for TextViews. Each span helper copies the given text into
 * a new SpannableStringBuilder, attaches one span over start..end, and returns the copy even when
 * the span cannot be set. The filter helpers strip whitespace or emoji-range characters from typed
 * input. The RGB helpers turn an "r,g,b" string into a color int.
 */
package com.quatevex.subscription.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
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

import com.quatevex.common.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字处理工具类
 *
 */
public class TextUtil {

  public static SpannableStringBuilder getColorText(CharSequence text, int color,
      int start, int end) {
    // setSpan throws when start or end lies outside the text or end is before start; the exception
    // is printed and the copy comes back unstyled. EXCLUSIVE_EXCLUSIVE keeps text typed at either
    // edge out of the span.
    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
    try {
      ForegroundColorSpan span = getForegroundColorSpan(color);
      ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ssb;
  }


  public static ForegroundColorSpan getForegroundColorSpan(int color) {
    ForegroundColorSpan span = null;
    try {
       span = new ForegroundColorSpan(color);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return span;
  }

  public static SpannableStringBuilder getFontSizeText(CharSequence text, int textSize, int start,
      int end) {
    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
    try {
      AbsoluteSizeSpan span = getAbsoluteSizeSpan(textSize);
      // AbsoluteSizeSpan(int) reads textSize as pixels, not sp or dp.
      ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ssb;
  }

  public static StyleSpan getBoldSpan(){
    return new StyleSpan(Typeface.BOLD);
  }

  public static AbsoluteSizeSpan getAbsoluteSizeSpan(int textSize) {
    return new AbsoluteSizeSpan(textSize);
  }

  public static SpannableStringBuilder getUnderlineText(CharSequence text, int start,
      int end) {
    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
    try {
      UnderlineSpan span = new UnderlineSpan();
      ssb.setSpan(span, start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ssb;
  }

  public static SpannableStringBuilder getClickableText(CharSequence text, int start,
      int end, final View.OnClickListener listener) {
    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
    try {
      // Clicks reach this span only if the TextView uses a movement method such as
      // LinkMovementMethod.
      ClickableSpan span = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
          if (null != listener) {
            listener.onClick(widget);
          }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          // Overriding without calling super keeps the text's own color instead of the link color,
          // so only the underline is applied.
          ds.setUnderlineText(true);
        }
      };
      ssb.setSpan(span, start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ssb;
  }

  public static String filterNull(String source) {
    if (null == source) {
      return "";
    }
    return source;
  }

  //过滤空格回车等特殊字符的Filter
  public static InputFilter getSpaceFilter() {
    return new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
          int dend) {
        // Runs on start..end. Input without whitespace is accepted as typed (null); otherwise a
        // new String without it is returned, and any spans in that text are lost.
        String regEx = "\\s*|\t|\r|\n";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(source.subSequence(start, end).toString());
        String str = m.replaceAll("");
        // For typed "a b" the result "ab" is shorter than the 3 typed chars and replaces them; for
        // "ab" nothing is removed and null keeps the typed text.
        return str.length() == end - start ? null : str;
      }
    };
  }

  //过滤Emoji的Filter
  public static InputFilter getEmojiFilter() {
    return new InputFilter() {
      Pattern emoji = Pattern.compile(
          "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
          Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
          int dend) {
        // Any match returns the source with every match removed; with no match, null keeps the
        // input as typed.
        Matcher emojiMatcher = emoji.matcher(source);
        if (emojiMatcher.find()) {
          return emojiMatcher.replaceAll("");
        }
        return null;
      }
    };
  }

  //过滤空格回车Emoji字符的Filter集合
  public static InputFilter[] getSpaceEmojiLengthFilters(int max) {
    // Android applies filters in array order, each seeing the previous one's output, so max counts
    // only the characters left after spaces and emoji are removed.
    return new InputFilter[]{getSpaceFilter(), getEmojiFilter(),
        new InputFilter.LengthFilter(max)};
  }

  public static void setTextColorByRgb(TextView tv, String rgb) {
    // A null or empty rgb leaves the current color untouched, whereas getColorByRgb would fall
    // back to #333333.
    if (!StringUtils.isEmpty(rgb)) {
      int color = getColorByRgb(rgb);
      tv.setTextColor(color);
    }
  }

  /**
   * Expects "r,g,b", e.g. "255,0,0" gives red. A null, empty or non-three-part string gives
   * #333333, and so does a non-numeric part.
   */
  public static int getColorByRgb(String rgb){
    if (!StringUtils.isEmpty(rgb)) {
      String args[] = rgb.split(",");
      if (args != null && args.length == 3) {
        try {
          return Color.rgb(Integer.valueOf(args[0]), Integer.valueOf(args[1]),
              Integer.valueOf(args[2]));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    }
    return Color.parseColor("#333333");
  }

}
