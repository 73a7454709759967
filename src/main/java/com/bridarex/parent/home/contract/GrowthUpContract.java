/*
 * Groups the view, presenter and model roles for the growth-up screen. The presenter and model
 * each expose a photo-group load and a stay-rule load. The model methods return results only
 * through the callback they are handed, never as a return value. The view gets two result hooks:
 * an operation outcome and the family header remind guides.
 */
package com.bridarex.parent.home.contract;

import android.content.Context;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.home.bean.GrowthInviteRemindBean;
import com.bridarex.parent.home.bean.GrowthUpOperationBean;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.inter.LoadGrowthPhotoCallBack;
import com.bridarex.parent.home.inter.LoadStayGuideCallBack;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.List;

public interface GrowthUpContract {
    interface IView extends IBaseParentView {
        /**
         * The bean comes with a success flag, so callers should check isSuccess before reading it.
         */
        void onCallGrowthUpOperation(boolean isSuccess, GrowthUpOperationBean growthUpOperationBean);

        void onCallFamilyHeaderRemindInfo(GrowthInviteRemindBean.Guides templates);
    }

    interface IPresenter extends IBaseParentPresenter {
        void loadGrowthUpGroupPhoto(Context context, LoadGrowthPhotoCallBack callBack);

        /**
         * Takes two separate photo lists and a first-load flag, and the outcome goes to the
         * stay-guide callback. The model side instead takes a generic IDataCallBack and no lists.
         */
        void loadStayGrowthUpRule(boolean isFirstLoad, List<GrowthGroupPhotoBean> photoBeanList, List<GrowthGroupPhotoBean> photoBeanList2, LoadStayGuideCallBack loadStayGuideCallBack);
    }

    interface IModel extends IBaseParentModel {
        void loadGrowthUpPhotoGroup(Context context, LoadGrowthPhotoCallBack callBack);

        void loadGrowthUpStayRule(IDataCallBack dataCallBack);
    }
}
