/*
 * Callbacks reporting compression of one FileBean: start, success, failure and an int percent
 * progress, each handed that file.
 */
package com.bridarex.parent.home.upload.inter;

import com.bridarex.parent.home.upload.bean.FileBean;

public interface CompressFileListener {

    void onCompressStart(FileBean fileData);

    void onCompressSuccess(FileBean fileData);

    void onCompressFailure(FileBean fileData);

    void onCompressProcess(FileBean fileData, int percent);
}
