/*
 * Turns a byte count into display text through the platform Formatter, which uses the context's
 * locale.
 */
package cn.quatevex.image.picker.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * 文件大小的显示文字（如 "1.5 MB"）
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
