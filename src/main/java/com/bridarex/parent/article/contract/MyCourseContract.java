/*
 * Contract for three paged course lists: play records, bought courses and favourites. Each list
 * has a presenter method that takes a page offset, and a model method that also takes a
 * DataCallBack. All three report back through the same generic view list callbacks.
 */
package com.bridarex.parent.article.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

public class MyCourseContract {

    public interface IView<T> extends IBaseParentView{
        void onGetListSuccess(List<T> articleList, boolean nextPage);
        void onGetListFail(int code, String msg);
    }

    public interface IPresenter extends IBaseParentPresenter{
        void getPlayRecordList(int pageOfset);
        void getBuyCourseList(int pageOfset);
        void getFavoriteList(int pageOfset);
    }

    public interface IModel extends IBaseParentModel{
        void getPlayRecordList(int pageOfset, DataCallBack dataCallBack);
        /**
         * Unlike the presenter method, the model version also takes an order string, so the
         * presenter must supply the sort order itself.
         */
        void getBuyCourseList(int pageOfset, String order, DataCallBack dataCallBack);
        void getFavoriteList(int pageOfset, DataCallBack dataCallBack);


    }
}
