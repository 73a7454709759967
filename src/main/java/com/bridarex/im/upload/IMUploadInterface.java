/*
 * Contracts of the upload flow. IModel and IIMNetWork cover the model and file-server requests.
 * UploadTask reports per-message events through TaskListener, which UploadDispatcher implements.
 * ModelCallback lets a model step report progress and poll cancellation. UploadListener is what
 * QiNiuUploader reports to.
 */
package com.bridarex.im.upload;

import android.support.annotation.NonNull;

import com.bridarex.im.bean.IMMsg;
import com.quatevex.common.request.HttpTaskAdapter;

import rx.Observable;
import rx.Subscriber;

public interface IMUploadInterface
{

	interface IModel
	{

		Observable<IMMsg> uploadFile(IMMsg message, ModelCallback modelCallback);

		void getQiNiuUploadToken(IMMsg message, Subscriber subscriber);

		int findQiNiuFile(@NonNull String uniquecode);

		void requestQiNiuFile(String metaFileId, int width, int height, IMMsg message, Subscriber subscriber);

		void requestQiNiuCopyFile(String metaFileId, IMMsg message, Subscriber subscriber);
	}

	interface IIMNetWork
	{

		void getQiNiuUploadToken(HttpTaskAdapter httpTaskAdapter);

		void requestQiNiuFile(String metaFileId, int endType, int width, int height, HttpTaskAdapter httpTaskAdapter);

		/**
		 * FileServerNetWork treats this parameter as the same 1/2/7 type code as endType above.
		 */
		void requestQiNiuCopyFile(String metaFileId, int msgType, HttpTaskAdapter httpTaskAdapter);
	}

	interface TaskListener
	{

		void onProcess(IMMsg message, double progress);

		void onSuccess(IMMsg message);

		void onFailure(IMMsg message, int code, String desc);

		void onCancelled(IMMsg message);
	}

	interface ModelCallback
	{

		void onProcess(double progress);

		boolean isCancelled();
	}

	interface UploadListener
	{

		void onProcess(double progress);

		boolean isCancelled();

		void onSuccess(String path);

		void onFailure(int code, String message);
	}

}
