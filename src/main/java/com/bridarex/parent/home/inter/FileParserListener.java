/*
 * Callback with one method that reports a failed file parse by an integer code.
 */
package com.bridarex.parent.home.inter;

public interface FileParserListener {
    //解析失败
    void onParserFailed(int file_run_error);
}
