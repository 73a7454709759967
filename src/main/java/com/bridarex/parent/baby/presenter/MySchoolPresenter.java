/*
 * Pages through the parent's school list and also fetches invite data for a pop-up, both through
 * BabyInviteModel. pageIndex, selIndex and endReached are shared between getMySchool and its
 * success callback. Each success moves the cursor forward, and an empty page stops further loads.
 * To reload from the start, call resetPageIndex and then getMySchool. That call clears selIndex
 * and endReached because pageIndex is 1 again.
 */
package com.bridarex.parent.baby.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.baby.contract.MySchoolNewContract;
import com.bridarex.parent.baby.model.BabyInviteModel;
import com.bridarex.school.model.MySchool;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

public class MySchoolPresenter extends BaseParentPresenter implements MySchoolNewContract.IPresenter{
    /**
     * Starts at -1 and is sent with the first page. After each success it takes the server's
     * selindex, which is then sent with the next page.
     */
    private int selIndex = -1;
    private int pageIndex = 1;
    /**
     * Once it is true, getMySchool sends nothing until pageIndex goes back to 1.
     */
    private boolean endReached = false;
    /**
     * Shown to the view in place of the server message when onFail reports code -1.
     */
    private String networkErrorMessage = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528, \u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
    @Override
    protected IBaseParentModel createParentModel() {
        return  createInviteModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createInviteModel();
    }
    protected BabyInviteModel createInviteModel() {
        return new BabyInviteModel();
    }
    @Override
    public void loadInvite(String code, long verifyId) {
        ((BabyInviteModel)getModel()).loadInvite(code,verifyId,"2" ,new IDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                onInviteSuccess((InviteBabyBean)result);
            }

            public void onInviteSuccess(InviteBabyBean result) {
                if (!isViewDetached()) {
                    ((MySchoolNewContract.IView) getAttachedView()).onCallInviteSuccessPop(result);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isViewDetached()) {
                    ((MySchoolNewContract.IView) getAttachedView()).onCallInviteFail(code,msg);
                }
            }
        });
    }
    public void resetPageIndex(){
        pageIndex = 1;
    }
    @Override
    public void getMySchool(int status) {
        // Starting again at page 1 drops the old selIndex and end flag, so the first request sends
        // -1.
        if(pageIndex == 1){
            selIndex = -1;
            endReached = false;
        }
        if(!endReached) {
            ((BabyInviteModel) getModel()).loadMySchool(pageIndex, selIndex, status, new IDataCallBack() {
                @Override
                public void onSuccess(Object key) {
                    onMySchoolSuccess((MySchool)key);
                }

                public void onMySchoolSuccess(MySchool key) {
                    if (!isViewDetached()) {
                        // The cursor is updated only while the view is attached. If the view is
                        // detached, the page is not consumed and pageIndex stays where it was.
                        selIndex = key.getSelindex();
                        // pageIndex is increased before the checks, so pageIndex-1 is the page
                        // that just loaded. For example, page 1 moves pageIndex to 2, and 2-1=1
                        // goes to onGetMySchool. Page 2 moves it to 3, and 2 goes to
                        // onLoadMoreMySchool.
                        pageIndex++;
                        if (key.getSchoollist()==null || key.getSchoollist().size()==0){
                            endReached = true;
                            // An empty later page calls onLoadAll and returns. An empty first page
                            // sets endReached but falls through, so onGetMySchool still gets the
                            // empty list.
                            if(pageIndex-1>1) {
                                ((MySchoolNewContract.IView) getAttachedView()).onLoadAll();
                                return;
                            }
                        }
                        if(pageIndex-1>1){
                            ((MySchoolNewContract.IView) getAttachedView()).onLoadMoreMySchool(key);
                        }else {
                            ((MySchoolNewContract.IView) getAttachedView()).onGetMySchool(key);
                        }

                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (!isViewDetached()) {
                        // Code -1 gets the fixed network message instead of whatever message came
                        // with the failure.
                        if(code == -1){
                            msg = networkErrorMessage;
                        }
                        ((MySchoolNewContract.IView) getAttachedView()).onGetMySchoolFail(code, msg);
                    }
                }
            });
        }
    }
}
