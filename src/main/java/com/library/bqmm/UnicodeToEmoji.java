/*
 * Replaces emoji code points in a Spannable with image spans drawn from app resources. On first
 * use, initPhotos pairs the emoji_code integer array with the emoji_res drawable array in a map
 * keyed by code point. unicodeToEmoji then walks the text, forms each code point, looks it up
 * through getEmojiDrawable and covers the matching chars with a 20dp square ImageSpan. All state
 * is static and shared.
 */
package com.library.bqmm;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.quatevex.common.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class UnicodeToEmoji {

	private static Resources mResources;
	private static Map<Integer, Emoji> mMapEmoji;
	private static int Emoji_Size;

	public static void initIfNeed(Context context) {
		if (mMapEmoji == null) {
			initPhotos(context);
		}
	}

	public static Drawable getEmojiDrawable(int unicode) {

		Drawable drawable = null;

		try {
			// Before initialisation mMapEmoji is null, and the exception this causes is caught, so
			// null is returned.
			if (mMapEmoji.containsKey(unicode)) {
				drawable = mResources.getDrawable(mMapEmoji.get(unicode).getRes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return drawable;
	}

	public static boolean unicodeToEmoji(Context context, Spannable sp) {

		boolean bChange = false;

		try {

			initIfNeed(context);

			char[] sourceCharArrays = sp.toString().toCharArray();

			for (int i = 0; i < sourceCharArrays.length; i++) {
				// a high surrogate is handled together with the following low surrogate
				if (Character.isHighSurrogate(sourceCharArrays[i])) {
					continue;
				}

				boolean b;
				int uid;

				// A code point above U+FFFF is two chars; the high one was skipped above, and here
				// the pair is joined so the span covers i-1 to i+1.
				if (Character.isLowSurrogate(sourceCharArrays[i])) {
					if (i <= 0)
						continue;

					b = Character.isSurrogatePair(sourceCharArrays[i - 1], sourceCharArrays[i]);
					if (!b) {
						continue;
					}
					uid = Character.toCodePoint(sourceCharArrays[i - 1], sourceCharArrays[i]);
				} else {
					uid = sourceCharArrays[i];
					b = false;
				}

				Drawable d1 = UnicodeToEmoji.getEmojiDrawable(uid);
				if (d1 != null) {

					d1.setBounds(0, 0, Emoji_Size, Emoji_Size);

					ImageSpan span = new ImageSpan(d1);
					sp.setSpan(span, b ? i - 1 : i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 显示表情

					bChange = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bChange;
	}

	private static void initPhotos(Context context) {

		mResources = context.getResources();
		mMapEmoji = new HashMap<Integer, Emoji>();

		int[] iEmojiCode = mResources.getIntArray(R.array.emoji_code);
		TypedArray iEmojiRes = mResources.obtainTypedArray(R.array.emoji_res);

		// On a length mismatch the map stays empty but non-null, so initIfNeed never retries, no
		// text is converted and Emoji_Size stays unset.
		if (iEmojiCode.length != iEmojiRes.length()) {
			iEmojiRes.recycle();
			return;
		}

		for (int i = 0; i < iEmojiCode.length; i++) {
			Emoji emoji = new Emoji(iEmojiCode[i], iEmojiRes.getResourceId(i, -1));
			mMapEmoji.put(iEmojiCode[i], emoji);
		}
		iEmojiRes.recycle();

		Emoji_Size = DensityUtils.dip2px(20f);
	}
}
