/*
 * Declares the presenter, view and model interfaces for the classroom video screen. Presenter and
 * model add nothing to their base interfaces. The view covers the page config, the purchase bar
 * and the camera list.
 */
package com.bridarex.video.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.school.adapter.PurchaseBar;
import com.bridarex.school.adapter.VideoPageConfigInfo;
import com.bridarex.video.live.bean.Camera;

import java.util.ArrayList;

public class VideoClassroomContract {

    public interface IPresenter extends IBaseParentPresenter {
    }

    public interface IView extends IBaseParentView {
        void setVideoPageConfigInfo();
        void configBuyView(VideoPageConfigInfo data);
        void processBuyClick(String from);
        void showNewBuyView(PurchaseBar bar);
        void showImageBuyView(PurchaseBar bar);
        void setPrice(PurchaseBar bar);
        void setWebUrl(String url);
        /**
         * Takes a position together with the camera list; smoothScrollToPosition takes a position
         * of the same kind.
         */
        void setData(int mPosition, ArrayList<Camera> cameraList);
        void smoothScrollToPosition(int mPosition);
    }

    public interface IModel extends IBaseParentModel {
    }
}
