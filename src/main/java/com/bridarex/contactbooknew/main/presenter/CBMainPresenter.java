/*
 * Drives the main contact book screen by asking the model for the term list, passing it to the
 * view, and then loading the current term's detail. Each success and failure path first checks
 * whether the view has detached, so nothing is pushed to a screen that is gone. The term list and
 * detail the model keeps are read back here for the activity's term menu and its detail page
 * navigation.
 */
package com.bridarex.contactbooknew.main.presenter;

import com.bridarex.contactbooknew.main.bean.CBDetailBean;
import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.contactbooknew.main.bean.CBTermBean;
import com.bridarex.contactbooknew.main.bean.CBTermListBean;
import com.bridarex.contactbooknew.main.contract.CBMainContract;
import com.bridarex.contactbooknew.main.model.CBMainModel;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;

public class CBMainPresenter extends BaseParentPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return createMainModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createMainModel();
    }

    /**
     * Both model factories go through this method, so a subclass can swap in another CBMainModel.
     */
    protected CBMainModel createMainModel(){
        return new CBMainModel();
    }


    public void loadTerms(){
        loadTermList();
    }


    /**
     * Returns null when the model holds no term list yet; the activity's menu uses that null to
     * start a fresh load.
     */
    public ArrayList<CBTermBean> getCachedTermList(){
        CBTermListBean bean = ((CBMainModel)getModel()).getTermListBean();
        if (bean!=null) return bean.getList();
        return null;
    }

    /**
     * The progress dialog shown here is hidden later by the term list or detail callbacks, or by reportDataFail.
     */
    public void loadTermList() {
        ((CBMainContract.View)getView()).showProgressDialog();
        ((CBMainModel)getModel()).getTermList(new MainThreadCallback() {
            @Override
            public void onSuccess(Object termList) {
                handleTermList((CBTermListBean) termList);
            }

            public void handleTermList(CBTermListBean termList) {
                if (isViewDetached()) return;
                ((CBMainContract.View)getView()).getTermListSuccess(termList);
                // With a current term the dialog stays open and the detail callback closes it;
                // without one it is closed here.
                if (termList != null && termList.getCurrentTerm() != null) {
                    loadTermDetail(termList.getCurrentTerm());
                } else {
                    ((CBMainContract.View)getView()).hideProgressDialog();
                }
            }

            @Override
            public void onFail(String reason) {
                if (isViewDetached()) return;
                reportDataFail(reason);
            }
        });
    }

    /**
     * Opens no progress dialog itself and only hides one. On success, non-empty affairs go to the
     * view with the success layout; empty affairs show the empty layout instead.
     */
    public void loadTermDetail(CBTermBean term) {
        ((CBMainModel)getModel()).
                getTermDetail(term.getSchoolyearstart(), term.getSchoolyearend(), term.getTerm(), new MainThreadCallback() {
                    @Override
                    public void onSuccess(Object bean) {
                        handleMainBean((CBMainBean) bean);
                    }

                    public void handleMainBean(CBMainBean bean) {
                        if (isViewDetached()) return;
                        try{
                            // A null bean goes through reportDataFail, which hides the dialog and reports
                            // the failure.
                            if (bean != null) {
                                ((CBMainContract.View)getView()).hideProgressDialog();
                                if (ChatUtils.isEmpty(bean.getAffairs())){
                                    ((CBMainContract.View)getView()).showEmptyLayout();
                                }else{
                                    ((CBMainContract.View)getView()).showSuccessLayout();
                                    ((CBMainContract.View)getView()).getDetailSuccess(bean);
                                }
                            }else{
                                // Passes a fixed message as the failure reason.
                                reportDataFail("\u6570\u636e\u5f02\u5e38");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(String reason) {
                        if (isViewDetached()) return;
                        ((CBMainContract.View)getView()).hideProgressDialog();
                        reportDataFail(reason);
                    }
                });
    }

    public CBMainBean getCachedMainBean(){
       return ((CBMainModel)getModel()).getMainBean();
    }

    /**
     *  计算commentId 所在位置
     */
    public int findAffairPosition(int commendId,int bookStatus){
        CBMainBean bean = ((CBMainModel)getModel()).getMainBean();
        int pos = 0;
        if (bean!=null&&!ChatUtils.isEmpty(bean.getAffairs())) {
            ArrayList<CBDetailBean> affairs = bean.getAffairs();
            for (int i = 0; i < affairs.size(); i++) {
                if (commendId == affairs.get(i).getCommentid()) {
                    return pos+(1==bookStatus?1:0);
                }else{
                    pos += 2;
                }
            }
            return 0;
        }
        return pos;
    }

    /**
     * The int id widens to the long the model expects.
     */
    public void clearCache(int commentId) {
        ((CBMainModel)getModel()).deleteCache(commentId);
    }

    /**
     * Hides the dialog before reporting the message; any exception from these view calls is
     * printed and dropped.
     */
    private void reportDataFail(String msg){
        try{
            ((CBMainContract.View)getView()).hideProgressDialog();
            ((CBMainContract.View)getView()).getDataFail(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
