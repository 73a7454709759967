/*
 * Declares the MVP interfaces for a notice list. The presenter's getListData and getActInfo lead
 * to the model's loadListData and getActInfo, and both model calls answer through an
 * AbstractHttpTaskListener. The view then receives NoticeBean.MsginfolistBean rows through
 * pushData, a closeRefresh call, and activity details with a type and message through
 * onGetActInfo.
 */
package com.bridarex.school.contract;

import com.bridarex.model.ActInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.school.bean.NoticeBean;
import com.quatevex.common.request.AbstractHttpTaskListener;

import java.util.List;

public interface NoticeContract {

    interface Model extends IBaseParentModel {
        void loadListData(int page, int type, int index, AbstractHttpTaskListener listener);
        void getActInfo(String babyId,String actId,int actType,AbstractHttpTaskListener listener);
    }

    interface View extends IBaseParentView {
        void pushData(int index, List<NoticeBean.MsginfolistBean> list, boolean isClean);
        void closeRefresh();
        void onGetActInfo(int type,String message,ActInfo actInfo);
    }

    interface Presenter extends IBaseParentPresenter{
        void getListData(int index);
        void getActInfo(String babyId,String actId,int actType);
    }
}
