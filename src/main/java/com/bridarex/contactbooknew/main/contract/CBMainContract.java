/*
 * Declares the model and view roles of the main contact book screen: the model fetches the term
 * list and one term's detail through main-thread callbacks, and the view receives the term list,
 * the detail, or a failure message.
 */
package com.bridarex.contactbooknew.main.contract;

import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.contactbooknew.main.bean.CBTermListBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.pay.mtop.MainThreadCallback;

public class CBMainContract {
    public interface Model extends IBaseParentModel{
        void getTermList(MainThreadCallback callback);

        /**
         * 通信录详情
         */
        void getTermDetail(int startYear, int endYear, int semester,MainThreadCallback callback);

        /**
         * 删除已浏览的缓存包
         */
         void deleteCache(long commentid);
    }

    public interface View extends IBaseParentView {
        void getTermListSuccess(CBTermListBean termList);

        void getDetailSuccess(CBMainBean bean);

        void getDataFail(String reason);
    }
}
