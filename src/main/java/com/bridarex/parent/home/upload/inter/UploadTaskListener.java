/*
 * Only holds the generic UploadListener, whose callbacks report start, success with a URL, coded
 * failure, cancellation and double progress per task ID, each returning the caller's data.
 */
package com.bridarex.parent.home.upload.inter;

import java.io.File;

public interface UploadTaskListener {


    interface UploadListener<T> {

        public void onStart(String taskID, File file, T data);

        public void onSuccess(String taskID, String url, T data);

        public void onFailure(String taskID, int errcode, String message, T data);

        public void onCancelled(String taskID, T data);

        public void onProcess(String taskID, double percent, T data);
    }


}
