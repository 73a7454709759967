/*
 * Builds styled text, input filters and colors for text widgets. The four get...Text methods each
 * copy the source into a new SpannableStringBuilder and attach one span over [start, end) with
 * SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge is not styled. If creating or
 * setting the span throws, for example on an index outside the text, the trace is printed and the
 * unstyled copy is returned. Three input filters strip whitespace, strip certain emoji and symbol
 * ranges, and cap length, and getSpaceEmojiLengthFilters bundles them in that order.
 */
package com.bridarex.utils;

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

import com.calvorix.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 常用文本工具类
 */

public class TextUtil {

	/**
	 * 给指定区间的文字设置颜色
	 */
	public static SpannableStringBuilder getColorText(CharSequence source, int color, int start, int end){
		SpannableStringBuilder ssb = new SpannableStringBuilder(source);
		try{		
			ForegroundColorSpan colorSpan = getForegroundColorSpan(color);
			ssb.setSpan(colorSpan,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ssb;
	}
	
	/**
	 * Returns null when constructing the span throws, so a caller using the result directly must
	 * allow for null.
	 */
	public static ForegroundColorSpan getForegroundColorSpan(int color) {
		ForegroundColorSpan span = null;
		try {
			span = new ForegroundColorSpan(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return span;
	}
		
	/**
	 * 给指定区间的文字设置字号
	 */
	public static SpannableStringBuilder getFontSizeText(CharSequence source, int textSize, int start, int end){
		SpannableStringBuilder ssb = new SpannableStringBuilder(source);
		try{		
			AbsoluteSizeSpan sizeSpan = getAbsoluteSizeSpan(textSize);
			ssb.setSpan(sizeSpan,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ssb;
	}
	
	public static StyleSpan getBoldSpan() {
		return new StyleSpan(Typeface.BOLD);
	}
		
	/**
	 * The single-argument AbsoluteSizeSpan constructor treats textSize as pixels, not sp or dp.
	 */
	public static AbsoluteSizeSpan getAbsoluteSizeSpan(int textSize) {
		return new AbsoluteSizeSpan(textSize);
	}
	
	/**
	 * 给指定区间的文字加下划线
	 */
	public static SpannableStringBuilder getUnderlineText(CharSequence source, int start, int end){
		SpannableStringBuilder ssb = new SpannableStringBuilder(source);
		try{		
			UnderlineSpan underlineSpan = new UnderlineSpan();
			ssb.setSpan(underlineSpan,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ssb;
	}
	
	/**
	 * 给指定区间的文字设置点击事件，并显示下划线
	 */
	public static SpannableStringBuilder getClickableText(final CharSequence source, final int start, final int end, final View.OnClickListener listener){
		SpannableStringBuilder ssb = new SpannableStringBuilder(source);
		try{		
			// The span only receives clicks when the TextView has a movement method such as
			// LinkMovementMethod, which this method does not set. A null listener turns the click
			// into a no-op.
			ClickableSpan clickableSpan = new ClickableSpan(){
				@Override
				public void onClick(View widget){
					if(listener != null){
						listener.onClick(widget);
					}					
				}

				// Overriding the default drawing, which would also switch to the link color,
				// leaves only the underline, so the text keeps its own color.
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(true);
				};
			};
			ssb.setSpan(clickableSpan,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ssb;
	}
	
	/**
	 * 如果参数为null就转成""
	 * @param source
	 * @return
	 */
	public static String filterNull(String source){
		return source == null?"":source;
	}

	/**
	 * 过滤空格
	 * @return
	 */
	public static InputFilter getSpaceFilter(){
		return new InputFilter(){
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Whitespace runs, including tabs and line breaks, are removed from start..end.
				// Input with none is accepted as typed (null); otherwise the stripped copy
				// replaces it.
				String regEx="\\s*|\t|\r|\n";
				Pattern p = Pattern.compile(regEx);
				// Only the newly inserted slice is examined, so text already in dest is never
				// touched. When a stripped copy is returned it is a plain String, so any spans on
				// the inserted text are dropped.
				Matcher spaceMatcher = p.matcher(source.subSequence(start, end).toString());
				String str = spaceMatcher.replaceAll("");
				return str.length() == end - start ? null : str;
			}
		};
	}
	
	/**
	 * 过滤emoji字符
	 * @return
	 */
	public static InputFilter getEmojiFilter(){
		return new InputFilter(){
			// Matches the high surrogates D83C and D83D followed by any low surrogate, plus the
			// single-unit range 2600 to 27FF.
			Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
					Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// The whole source is searched, not just start..end. When there is any match,
				// every match in source is removed and the result replaces the input; otherwise
				// null keeps the input as typed.
				Matcher emojiMatcher = emoji.matcher(source);
				if(emojiMatcher.find()){
					return emojiMatcher.replaceAll("");
				}
				return null;
			}
		};
	}
		
	/**
	 * 获取空格，emoji过滤的长度过滤器
	 * @param maxLength
	 * @return
	 */
	public static InputFilter[] getSpaceEmojiLengthFilters(int maxLength){
		// Filters run in array order, each on the previous one's output, so the length cap counts
		// what is left after spaces and emoji are gone. With maxLength 5 and an empty field,
		// pasting "ab cd ef" becomes "abcdef" and is then cut to "abcde".
		return new InputFilter[]{
				getSpaceFilter(),
				getEmojiFilter(),
				new InputFilter.LengthFilter(maxLength)
			};
	}

	public static void setTextColorByRgb(TextView tv, String rgb) {
		// An empty string returns early and leaves the current text color unchanged, rather than
		// applying getColorByRgb's default.
		if(StringUtils.isEmpty(rgb)){
			return;
		}
		int color = getColorByRgb(rgb);
		tv.setTextColor(color);

	}

	/**
	 * 解析"r,g,b"格式的颜色，格式不对时返回默认色#333333
	 */
	public static int getColorByRgb(String rgb) {
		if(StringUtils.isEmpty(rgb)){
			return Color.parseColor("#333333");
		}
		// For example "51,51,51" gives Color.rgb(51,51,51), the same as the default #333333. A
		// part that is not a plain integer, such as " 51", gives the default color.
		String[] args = rgb.split(",");
		// Exactly three parts are required. "51,51" or "1,2,3,4" falls through to the default.
		if(args != null && args.length==3){
			try {
				int r = Integer.valueOf(args[0]);
				int g = Integer.valueOf(args[1]);
				int b = Integer.valueOf(args[2]);

				return Color.rgb(r, g, b);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return Color.parseColor("#333333");
	}
}
