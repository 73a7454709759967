/*
 * Pairs a view that receives the activity list result, as a code, a message and an ActInfoList,
 * with a presenter whose getActList starts that request.
 */
package com.bridarex.community.presenter;

import com.bridarex.modelex.ActInfoList;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public class ActContract {
    public interface ActView extends BaseView {
        void onActList(String code, String msg, ActInfoList actInfoList);

    }


    public interface Presenter extends BasePresenter {
        void getActList();

    }


}
