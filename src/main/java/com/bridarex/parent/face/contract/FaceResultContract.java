/*
 * Declares the view and presenter roles for syncing a baby's image list to home. loadSyncToHome
 * takes the baby id and the images, and the view learns the outcome only as a boolean through
 * onCallSyncToHome.
 */
package com.bridarex.parent.face.contract;

import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;

import java.util.ArrayList;

public class FaceResultContract {

    public interface IView extends IBaseParentView {
        void onCallSyncToHome(boolean success);
    }

    public interface IPresenter extends IBaseParentPresenter{
        void loadSyncToHome(String babyId, ArrayList<PublishRecordImageBean> publishRecordImageBeanArrayList);
    }
}
