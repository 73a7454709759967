/*
 * Reports a parse outcome: a ResBean on success, an integer code on failure.
 */
package com.bridarex.parent.home.inter;

import com.bridarex.parent.bean.ResBean;

public interface JsonParserListener {
    //解析成功
    void onParserFileSucceed(ResBean resBean);
    //解析失败
    void onParserFileFailed(int file_run_error);
}
