/*
 * Checks PinyinUtil's two conversions: full pinyin drops the surrounding spaces, converts Chinese
 * characters and keeps ASCII letters, returning "" for null, while initials keep ASCII letters as
 * typed and drop punctuation.
 */
package com.bridarex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilTest {

    @Test
    public void fullPinyinConvertsChineseAndKeepsOtherCharacters() {
        assertEquals("zhonga", PinyinUtil.toFullPinyin(" 中a "));
        assertEquals("", PinyinUtil.toFullPinyin(null));
    }

    @Test
    public void initialsKeepAsciiAndDropNonWordCharacters() {
        assertEquals("zSan", PinyinUtil.toPinyinInitials("张San!"));
    }
}
