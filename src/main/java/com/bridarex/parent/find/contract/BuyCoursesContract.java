/*
 * Declares the model, view and presenter interfaces for buying a course: loading purchase data for
 * a class, creating an order and reporting payment success. Order creation uses
 * DataSpecialCallBack rather than DataCallBack. The presenter methods repeat the model's arguments
 * without a callback parameter.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.login.DataSpecialCallBack;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.find.bean.BuyCoursesBean;
import com.bridarex.parent.find.bean.OrderBean;
import com.bridarex.parent.find.bean.OrderQueryBean;
import com.quatevex.common.inter.DataCallBack;

/**
 * 买课
 */
public interface BuyCoursesContract {

    interface IBuyCoursesModel extends IBaseParentModel {

         void loadData(String classId, int type, DataCallBack<BuyCoursesBean> callBack);

         void createOrder(String channel, int productId, String productDesc, String price, DataSpecialCallBack<OrderBean>callBack) ;

         void paySuccess(String id);
    }

    interface IBuyCoursesView extends IBaseParentView {

         void onGetData(BuyCoursesBean bean);

         void onGetError(int code, String msg);

         void onCreateOrderSuccess(String id, OrderBean orderBean);

         /**
          * The failure call still carries an OrderBean, so a view may receive order details
          * alongside the error code and message.
          */
         void onCreateOrderFail(int code, String msg, OrderBean orderBean);

         void onOrderQuerySuc(OrderQueryBean bean);

    }

    interface IBuyCoursesPresenter extends IBaseParentPresenter {
        void loadData(String classId, int type);

        void createOrder(String channel, int productId, String productDesc, String price);

        void paySuccess(String id);

    }

}
