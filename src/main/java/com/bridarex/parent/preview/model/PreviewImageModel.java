/*
 * Downloads an image into the album through CommonUtils and forwards the download's failure,
 * success and progress events to a DownPicListener, dropping them if the listener is null.
 */
package com.bridarex.parent.preview.model;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.thread.DownloadFile;

public class PreviewImageModel extends BaseParentModel {
	public void downloadPicture(String url, final DownPicListener listener){

		CommonUtils.downloadImageToAlbum(url, new DownloadFile.DownloadListener() {
			@Override
			public void onfail(final String message) {
				if (listener!=null)listener.downFail(message);
			}
			@Override
			public void onSuccess(final String message) {
				if (listener!=null)listener.downSuccess(message);
			}
			@Override
			public void onProgress(final int progress) {
				if (listener!=null)listener.downProgress(progress);
			}
		});
	}

	/**
	 * Supplied by the presenter; the model itself does not switch threads, so the presenter posts
	 * each event to the UI thread.
	 */
	public interface DownPicListener{
		void downFail(String message);
		void downSuccess(String message);
		void downProgress(int progress);
	}
}
