/*
 * Declares the interfaces for the video introduction screen. The presenter's
 * onSubmitIntroduceRecord is matched by a model method of the same name with a raw callback.
 */
package com.bridarex.video.contract;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public class VideoIntroduceContract {

    public interface IPresenter extends IBaseParentPresenter {
        void onSubmitIntroduceRecord();
    }

    public interface IView extends IBaseParentView {
    }

    public interface IModel extends IBaseParentModel {

        void onSubmitIntroduceRecord(final MainThreadValueCallback callback);

    }
}
