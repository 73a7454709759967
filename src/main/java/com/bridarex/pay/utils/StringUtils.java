/*
 * One helper that deletes every whitespace character from a string.
 */
package com.bridarex.pay.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

    /** 去掉所有空白（空格、制表、回车、换行）；null 得到空串。 */
    public static String replaceBlank(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }
}
