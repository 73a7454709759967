/*
 * Declares the contracts for the list feature's layers. INetWork takes page numbers and HttpBack
 * callbacks. IModel takes a refresh flag and BaseCallbackObject callbacks. IView receives loading
 * state, results and failures tagged with the same refresh flag, and item taps.
 */
package com.bridarex.constantbook;

import com.calvorix.http.HttpBack;
import szy.poppay.impl.BaseCallbackObject;

/**
 * Description:联系接口<br>
 */
public interface PeriodInterface {

    interface INetWork {

        void requestList(int pageNumber, HttpBack callback);

        void sendParentMsg( int commentId,String contactname, HttpBack callback);
    }

    interface IModel {

        void requestList(boolean isRefresh, BaseCallbackObject modelCallback);

        void sendParentMsg( int commentId,String contactname, BaseCallbackObject callback);

    }


    interface IView {

        void showLoadingView();

        void dismissLoading();

        void requestListSuccess(boolean isRefresh, PeriodBody body);

        void fail(boolean isRefresh, String message);

        void onClickItem(Period period);


    }


}
