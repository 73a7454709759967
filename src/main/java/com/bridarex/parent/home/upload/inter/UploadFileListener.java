/*
 * Batch file callbacks: success with the full FileBean list, failure by index, cancellation, int
 * percent progress, and a compressFile hook returning the FileBean to use.
 */
package com.bridarex.parent.home.upload.inter;

import com.bridarex.parent.home.upload.bean.FileBean;

import java.util.ArrayList;

public interface UploadFileListener {

    void onUploadSuccess(ArrayList<FileBean> fileList);

    public void onUploadFailure(int idx, String message);

    public void onUploadCancel(String message);


    public void onUploadProcess(int percent);

    public FileBean compressFile(FileBean fileBean);
}
