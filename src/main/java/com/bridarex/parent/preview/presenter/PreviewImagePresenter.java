/*
 * Connects the preview screen to two models: a PreviewImageModel for saving an image to the album
 * and a FavoriteModel for adding content to favorites. Each download event from the model is
 * posted to the UI thread and passed to the attached PreviewContract.IView, but only if the view
 * is still attached when the event arrives. Favorite results appear as global toasts, again only
 * while the view is attached. newModel must have run before either public method, since
 * downloadImage casts getModel() to PreviewImageModel and saveToCollection uses the field newModel
 * sets.
 */
package com.bridarex.parent.preview.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.common.model.FavoriteModel;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.preview.contract.PreviewContract;
import com.bridarex.parent.preview.model.PreviewImageModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.model.IBaseModel;

public class PreviewImagePresenter extends BaseParentPresenter {
	private FavoriteModel saveCloudModel;
	@Override
	protected IBaseParentModel createParentModel() {
		return newModel();
	}

	@Override
	protected IBaseModel createModel() {
		return newModel();
	}
	/**
	 * Creates a new FavoriteModel as a side effect and returns a fresh PreviewImageModel. Both
	 * createParentModel and createModel call this, so each call replaces saveCloudModel. saveToCollection
	 * needs it to have run at least once.
	 */
	protected PreviewImageModel newModel() {
		saveCloudModel = new FavoriteModel();
		return new PreviewImageModel();
	}

	/**
	 * The detach check runs before posting, not inside the posted Runnable, so a view detached in
	 * between still receives the call.
	 */
	public void downloadImage(String url){
		((PreviewImageModel) getModel()).downloadPicture(url, new PreviewImageModel.DownPicListener() {
			@Override
			public void downFail(final String message) {
				if(!isViewDetached()) {
					runUiThreadOnActivity(new Runnable() {
						@Override
						public void run() {
							((PreviewContract.IView) getAttachedView()).downFail(message);
						}
					});
				}
			}

			@Override
			public void downSuccess(final String message) {
				if(!isViewDetached()) {
					runUiThreadOnActivity(new Runnable() {
						@Override
						public void run() {
							((PreviewContract.IView) getAttachedView()).downSuccess(message);
						}
					});
				}
			}

			@Override
			public void downProgress(final int progress) {
				if(!isViewDetached()){
					runUiThreadOnActivity(new Runnable() {
						@Override
						public void run() {
							((PreviewContract.IView) getAttachedView()).downProgress(progress);
						}
					});
				}
			}
		});
	}

	public void saveToCollection(SaveCloudParamModel modelCloud){
		saveCloudModel.saveToFavorite(modelCloud, new DataCallBack() {
			@Override
			public void onSuccess(Object o) {
				if(!isViewDetached()){
					// Success shows a fixed message; onError shows the message passed with the
					// error and ignores the error code.
					ToastUtils.showGlobalToast("收藏成功！");
				}
			}

			@Override
			public void onError(int i, String message) {
				if(!isViewDetached()){
					ToastUtils.showGlobalToast(message);
				}
			}
		});
	}
}
