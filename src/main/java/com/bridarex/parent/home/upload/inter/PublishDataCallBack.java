/*
 * Reports a publish outcome for a task ID, handing back the caller's typed data on success and on
 * error.
 */
package com.bridarex.parent.home.upload.inter;

public interface PublishDataCallBack<T> {

    public void publishSuccess(String taskId, T publishData);

    public void publishError(String taskId,int errorCode, String errorMessage, T publishData);
}
