/*
 * Fetches parent-school lists and red-tip data and hands each result to its own view. Each request
 * method builds an HttpBack around an ObjResponse of the expected model class and sends it through
 * the ParentSchoolNetWork created in the constructor. In onResponse it wraps the result in a
 * ResultHelper and passes the code, message and cast model to the matching view. The four views
 * are set independently through setters, and a response whose view is still null when it arrives
 * is dropped.
 */
package com.quatevex.subscription.parentschool.presenter;

import android.util.Log;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.quatevex.subscription.http.ObjResponse;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.parentschool.http.ParentSchoolNetWork;
import com.quatevex.subscription.parentschool.model.ParentSchoolItemEntityList;
import com.quatevex.subscription.parentschool.model.ParentSchoolMessageTabRedPoint;
import com.quatevex.subscription.parentschool.model.ParentSchoolRecommendList;

public class ParentSchoolPresenter implements ParentSchoolContract.Presenter {

    private XActivity mXActivity;
    /**
     * There is one ParentSchoolNetWork per presenter; its methods hold no state, so all four
     * requests share it.
     */
    private ParentSchoolNetWork parentSchoolNetWork;

    // ============================== view begin ====================
    // =============================私信消息列表View begin ====================
    private ParentSchoolContract.IParentSchoolMessageView parentSchoolMessageView;

    // =============================推荐列表View begin ====================
    private ParentSchoolContract.IParentSchoolRecommendView parentSchoolRecommendView;

    // =============================消息列表红点View begin ====================
    private ParentSchoolContract.IParentSchoolMessageTabRedPointView parentSchoolMessageTabRedPointView;

    // =============================私塾列表红点View begin ====================
    private ParentSchoolContract.IParentSchollListRedPointView parentSchollListRedPointView;

    // =============================== view end ====================
    public ParentSchoolPresenter(XActivity mContext){
        // The activity is kept for every request, because HttpHelper.request takes it along with
        // the callback.
        this.mXActivity=mContext;
        parentSchoolNetWork=new ParentSchoolNetWork();
    }

    @Override
    public void start() {
    }

    @Override
    public void getParentSchoolMessageList(final int pageIndex) {
        // pageIndex is final so that onResponse can pass it back to the view, which can then tell
        // which page the list belongs to; the network layer receives it as a string.
        parentSchoolNetWork.getParentSchoolMessageList(String.valueOf(pageIndex), new HttpBack(new ObjResponse<ParentSchoolItemEntityList>(ParentSchoolItemEntityList.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (parentSchoolMessageView != null) {
                    ParentSchoolItemEntityList parentSchoolItemEntityList = (ParentSchoolItemEntityList) resultHelper.getObj();
                    // The code and message come from getOkResponse, whereas
                    // ParentSchooInitTokenPresenter reads them from getObjResponse; the model
                    // comes from getObj of the same ResultHelper.
                    parentSchoolMessageView.onParentSchoolMessageList(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg, pageIndex, parentSchoolItemEntityList);
                }
            }
        }, mXActivity);
    }

    @Override
    public void getMessageTabRedTip() {
        // The cast to ParentSchoolMessageTabRedPoint below relies on the same class being passed
        // to ObjResponse here; a mismatch would throw ClassCastException at the cast.
        parentSchoolNetWork.getMessageTabRedTip(new HttpBack(new ObjResponse<ParentSchoolMessageTabRedPoint>(ParentSchoolMessageTabRedPoint.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (parentSchoolMessageTabRedPointView != null) {
                    ParentSchoolMessageTabRedPoint parentSchoolMessageTabRedPoint = (ParentSchoolMessageTabRedPoint) resultHelper.getObj();
                    // Logs the parsed entity at error level under the ParentSchoolHelper tag each
                    // time a response arrives while a view is set.
                    Log.e("ParentSchoolHelper", "entity:  " + parentSchoolMessageTabRedPoint);
                    parentSchoolMessageTabRedPointView.onParentSchoolMessageTabRedPoint(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg, parentSchoolMessageTabRedPoint);
                }
            }
        }, mXActivity);
    }

    @Override
    public void getParentSchoolRedTip() {
        // Parses the response as ParentSchoolItemEntityList, the same model the message list uses,
        // and reports it to the list red-point view.
        parentSchoolNetWork.getParentSchoolRedTip(new HttpBack(new ObjResponse<ParentSchoolItemEntityList>(ParentSchoolItemEntityList.class)) {

            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (parentSchollListRedPointView != null) {
                    ParentSchoolItemEntityList parentSchoolItemEntityList = (ParentSchoolItemEntityList) resultHelper.getObj();
                    parentSchollListRedPointView.onParentSchoolListRedPoint(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg, parentSchoolItemEntityList);
                }
            }
        }, mXActivity);
    }

    @Override
    public void getParentSchoolRecommendList(String source) {
        // The source argument goes to ParentSchoolNetWork, and the result goes to the recommend
        // view with the code, message and cast ParentSchoolRecommendList.
        parentSchoolNetWork.getParentSchoolRecommendList(source, new HttpBack(new ObjResponse<ParentSchoolRecommendList>(ParentSchoolRecommendList.class)) {
                    @Override
                    public void onResponse(HttpResultModel result) {
                        ResultHelper resultHelper = new ResultHelper(result);
                        if (parentSchoolRecommendView != null) {
                            ParentSchoolRecommendList parentSchoolRecommendList = (ParentSchoolRecommendList) resultHelper.getObj();
                            parentSchoolRecommendView.onParentSchoolRecommendList(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg, parentSchoolRecommendList);
                        }
                    }
                }, mXActivity);
        }

    public void setParentSchoolView(ParentSchoolContract.IParentSchoolMessageView mView) {
        // Sets the message-list view; passing null makes later message-list responses be dropped.
        this.parentSchoolMessageView = mView;
    }

    public void setParentSchoolMessageTabRedPointView(ParentSchoolContract.IParentSchoolMessageTabRedPointView parentSchoolMessageTabRedPointView) {
        this.parentSchoolMessageTabRedPointView = parentSchoolMessageTabRedPointView;
    }

    public void setParentSchollListRedPointView(ParentSchoolContract.IParentSchollListRedPointView parentSchollListRedPointView) {
        this.parentSchollListRedPointView = parentSchollListRedPointView;
    }

    public void setParentSchoolRecommendView(ParentSchoolContract.IParentSchoolRecommendView parentSchoolRecommendView) {
        this.parentSchoolRecommendView = parentSchoolRecommendView;
    }

}
