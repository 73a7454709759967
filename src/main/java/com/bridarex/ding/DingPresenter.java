/*
 * Connects the notice screen, its two tab fragments and DingModel. init gives the screen its
 * titles and fragments, and each fragment must then register itself through bindFragmentView
 * before the list and item actions are used. List results go only to the fragment for the
 * requested type. Read, pin, delete and reply changes are pushed to both fragments, so one notice
 * stays in step across the all and unread tabs. The unread count kept in MsgManager under
 * "jz032000" drops by one when a notice is marked read or when an unread notice is deleted.
 */
package com.bridarex.ding;

import com.bridarex.msg.MsgManager;
import com.bridarex.pay.mtop.MainThreadCallback;

import java.util.List;

public class DingPresenter{

    private DingInterface.DingIModel model;
    private DingInterface.DingIView view;
    /**
     * Fragment view for TYPE_ALL (value 3); fragmentView2 is the one for TYPE_UNREAD (value 2).
     */
    private DingInterface.DingFragmentIView fragmentView3;
    private DingInterface.DingFragmentIView fragmentView2;

    public DingPresenter(DingInterface.DingIView view){
        this.view = view;
        this.model = new DingModel();
    }

    public void init(){
        view.initLayout(model.getTitles(),model.getFragments());
    }

    /**
     * Types other than the two known ones are ignored, so no view is bound for them.
     */
    public void bindFragmentView(int type,DingInterface.DingFragmentIView startFragmentView) {
        switch(type) {
            case DingType.TYPE_ALL:
                fragmentView3 = startFragmentView;
                break;
            case DingType.TYPE_UNREAD:
                fragmentView2 = startFragmentView;
                break;
        }
    }

    /**
     * The lock covers only sending the request; the callback runs later, after this method has
     * returned.
     */
    public synchronized void loadList(final int type,final boolean refresh){
        model.requestList(type,refresh, new MainThreadCallback<List<DingBean>>() {
            @Override
            public void onSuccess(List<DingBean> result) {
                this.onList(result);
            }

            public void onList(List<DingBean> result) {
                // An empty first page shows the empty state and then still passes the null or
                // empty result to refreshList.
                if((result == null || result.isEmpty()) && refresh){
                    getFragmentView(type).showEmpty();
                }
                if (refresh) {
                    getFragmentView(type).refreshList(result);
                } else {
                    getFragmentView(type).moreList(result);
                }
                // Called with the fixed arguments 1 and 0 after every successful load, whether or
                // not items arrived.
                view.setItemTabCount(1,0);
            }

            @Override
            public void onFail(String msg) {
                getFragmentView(type).toastMsg(msg);
            }
        });
    }

    public void requestMarkRead(final int type, final DingBean bean) {
        model.setHadRead(bean.getSendid(),new MainThreadCallback(){
            @Override
            public void onSuccess(Object result) {
                markRead(bean);
            }

            @Override
            public void onFail(String msg) {
                getFragmentView(type).toastMsg(msg);
            }
        });
    }

    /**
     * Updates the local bean and both tabs without a network call; requestMarkRead calls it only
     * after the server accepts the change.
     */
    public void markRead(DingBean bean){
        bean.setHasread(1);
        fragmentView3.setHadRead(bean);
        fragmentView2.setHadRead(bean);
        // The count is only changed when MsgManager already has an entry for this type; one is
        // subtracted from its current value.
        if(MsgManager.getInstance().getMsgByType("jz032000") != null) {
            MsgManager.getInstance().setDingMsgNum(MsgManager.getInstance().getMsgByType("jz032000").getMsgNum() - 1);
            view.setItemTabCount(1,0);
        }
    }

    public void requestToggleOnTop(final int type, final DingBean bean) {
        // Sends 1 when the notice is not pinned (ontop 0) and 0 for any other value; the bean
        // itself is passed unchanged to both fragment views.
        int onTopOrCancel = bean.getOntop() == 0 ? 1 : 0;
        model.setOnTopOrCancel(bean.getSendid(),onTopOrCancel, new MainThreadCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                fragmentView3.setOnTopOrCancel(bean);
                fragmentView2.setOnTopOrCancel(bean);
            }

            @Override
            public void onFail(String msg) {
                getFragmentView(type).toastMsg(msg);
            }
        });
    }

    public void requestDelete(final int type, final DingBean bean) {
        model.deleteDingNotice(bean.getSendid(), new MainThreadCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                removeNotice(bean);
                // Only an unread notice (hasread 0) lowers the unread count, since a read one was
                // already subtracted in markRead.
                if(bean.getHasread() == 0 && MsgManager.getInstance().getMsgByType("jz032000") != null) {
                    MsgManager.getInstance().setDingMsgNum(MsgManager.getInstance().getMsgByType("jz032000").getMsgNum() - 1);
                    view.setItemTabCount(1,0);
                }
            }

            @Override
            public void onFail(String msg) {
                getFragmentView(type).toastMsg(msg);
            }
        });
    }

    public void removeNotice(DingBean bean){
        fragmentView3.deleteDingNotice(bean);
        fragmentView2.deleteDingNotice(bean);
    }

    public void notifyReply(DingBean bean){
        fragmentView3.refreshReply(bean);
        fragmentView2.refreshReply(bean);
    }

    /**
     * Tab 0 notifies only the unread fragment, tab 1 only the all fragment, and any other value
     * notifies both; any exception, such as one from a view not yet bound, is printed and
     * swallowed.
     */
    public void changeTab(int tab){
        try{
            if(tab != 0){
                fragmentView3.changeTab();
            }
            if(tab != 1){
                fragmentView2.changeTab();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown type, so callers that use the result directly need one of the
     * two known types.
     */
    private DingInterface.DingFragmentIView getFragmentView(int type){
        DingInterface.DingFragmentIView view = null;
        switch(type){
            case DingType.TYPE_ALL:
                view = fragmentView3;
                break;
            case DingType.TYPE_UNREAD:
                view = fragmentView2;
                break;
        }
        return view;
    }
}
