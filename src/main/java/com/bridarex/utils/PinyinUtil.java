/*
 * Converts Chinese text to pinyin with pinyin4j, using lowercase output without tone marks and the
 * first reading of each character.
 */
package com.bridarex.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * Replaces each character in U+4E00 to U+9FA5 with its first reading, writing ü as v, and
     * copies every other character; only the ends are trimmed. Example: "中a" gives "zhonga". A
     * null input throws inside the try, so "" is returned, and an exception partway returns the
     * part built so far.
     */
    public static String toFullPinyin(String ChineseLanguage) {

        String hanyuPinyinStringArray = "";
        try {
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            char[] cl_chars = ChineseLanguage.trim().toCharArray();

            for (char cl_char : cl_chars) {
                String str = Character.toString(cl_char);
                String regex = "[\\u4E00-\\u9FA5]+";
                if (str.matches(regex)) { //如果字符是中文,则将中文转为汉语拼音,并取第一个读音
                    hanyuPinyinStringArray += PinyinHelper.toHanyuPinyinStringArray(cl_char, defaultFormat)[0];
                } else {//如果字符不是中文,则不转换
                    hanyuPinyinStringArray += Character.toString(cl_char);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return hanyuPinyinStringArray;
    }

    /**
     * For each char above 128, keeps the first letter of its first reading and drops chars
     * pinyin4j has no reading for; ASCII passes through. Every non-word character is then removed,
     * so "北京 Road!" becomes "bjRoad". A null input yields "".
     */
    public static String toPinyinInitials(String str) {
        StringBuffer pinyinBuilder = new StringBuffer();
        try {
            char[] charArray = str.toCharArray();
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            for (char ch: charArray) {
                if (ch > 128) {
                    try {
                        String[] result = PinyinHelper.toHanyuPinyinStringArray(ch, format);

                        if (result != null) {
                            // 只取一个首字母
                            pinyinBuilder.append(result[0].charAt(0));
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                } else {
                    pinyinBuilder.append(ch);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(pinyinBuilder)) return "";
        String result = pinyinBuilder.toString();
        result = result.replaceAll("\\W", "").trim();

        return result;
    }
}
