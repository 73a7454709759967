/*
 * Declares the report request, which takes a post id, a comment id, a numeric type and a reason,
 * and the view that receives its code and message.
 */
package com.quatevex.subscription.parentschool.presenter;

import com.quatevex.core.base.BasePresenter;
import com.calvorix.base.BaseView;

public interface CommonModelContract {

    interface Presenter extends BasePresenter{
        void addReport(String postId,String commentId,int type,String reason);
    }

    interface ReportView extends BaseView{
        void onAddReport(String code,String message);
    }
}
