/*
 * Defines the callbacks a preview screen receives for an image download's failure, success and
 * progress.
 */
package com.bridarex.parent.preview.contract;

import com.bridarex.parent.base.inter.IBaseParentView;

public interface PreviewContract {
	public interface IView extends IBaseParentView {
		void downFail(String msg);
		void downSuccess(String msg);
		void downProgress(int progress);
	}
}
