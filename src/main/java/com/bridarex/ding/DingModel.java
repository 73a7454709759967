/*
 * Fetches notice lists, details and contacts through DingNetworkImpl and turns each HTTP result
 * into a MainThreadCallback success or failure. Paging state is kept separately for the all tab
 * (fields ending in 3, matching TYPE_ALL = 3) and the unread tab (ending in 2, matching
 * TYPE_UNREAD = 2). requestList reads that state to build the request and writes it back only when
 * a non-empty page arrives. Each request handler reads the response code: "10000" leads to the
 * success path and any other code sends the server message to dispatchFail, except that the list
 * request also treats "10205" as success with a null list.
 */
package com.bridarex.ding;

import android.support.v4.app.Fragment;

import com.bridarex.http.DingNetworkImpl;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.ArrayList;
import java.util.List;

public class DingModel implements DingInterface.DingIModel{

    /**
     * Tab titles in the same order as the fragments built by getFragments: all first, unread
     * second.
     */
    private String[] titles = new String[]{"全部","未读"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Items asked for per page in every list request.
     */
    private int pageSize = 25;
    /**
     * Last page number loaded for TYPE_ALL, read and advanced by requestList.
     */
    private int pageIndex3 = 1;
    private int pageIndex2 = 1;
    private int lastOnTop3 = 1;//记录所有页面中最后一个ontop标识
    private int lastOnTop2 = 1;
    /**
     * Built in the constructor, so every model gets its own network implementation.
     */
    private DingInterface.DingINetWork network = null;

    public DingModel(){
        network = new DingNetworkImpl();
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // Clears and rebuilds on every call, so each call returns the same list object filled with
        // new fragment instances.
        fragments.clear();
        fragments.add(DingFragment.startFragment(DingType.TYPE_ALL));
        fragments.add(DingFragment.startFragment(DingType.TYPE_UNREAD));
        return fragments;
    }

    @Override
    public String[] getTitles() {
        return titles;
    }


    @Override
    public void requestList(final int type, final boolean refresh, final MainThreadCallback<List<DingBean>> callback) {
        // Types other than the two known ones fall through the switch and request page 1 with
        // lastOnTop 1 without touching any stored state.
        int currentPage = 1;
        int lastOnTop = 1;
        switch(type) {
            case DingType.TYPE_ALL:
                // Pre-increment advances the stored counter before the request is sent; it is
                // overwritten with the server's page number only when items come back. Example:
                // pageIndex3 is 1, a load-more sends page 2, and if that page is empty the counter
                // stays 2, so the next load-more asks for page 3.
                currentPage = refresh ? 1 : ++pageIndex3;
                // A refresh sends 1 but leaves lastOnTop3 unchanged until the response stores the
                // new value.
                lastOnTop = refresh ? 1 : lastOnTop3;
                break;
            case DingType.TYPE_UNREAD:
                currentPage = refresh ? 1 : ++pageIndex2;
                lastOnTop = refresh ? 1 : lastOnTop2;
                break;
        }
        network.getDingList(type, lastOnTop, currentPage, pageSize, new HttpTaskHandler(new ObjResponse(DingListBean.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper responseWrapper = new ResponseWrapper(task);
                // Code "10000" takes the success path; this handler also treats "10205" as success
                // with a null list, and any other code fails with the server message.
                if (responseWrapper.getCode().equals("10000")) {
                    DingListBean dingListBean = (DingListBean) responseWrapper.getObject();
                    List<DingBean> dingBeans = dingListBean.getAudiomsglist();
                    if (dingBeans != null && dingBeans.size() > 0) {
                        // The server-reported page number replaces the local counter, so the next
                        // load-more asks for the page after the one actually returned.
                        int currentPage = dingListBean.getCurrpageno();
                        // The ontop value of the last item on this page is kept and sent with the
                        // next load-more of the same type.
                        int lastOnTop = dingBeans.get(dingBeans.size() - 1).getOntop();
                        switch (type) {
                            case DingType.TYPE_ALL:
                                pageIndex3 = currentPage;
                                lastOnTop3 = lastOnTop;
                                break;
                            case DingType.TYPE_UNREAD:
                                pageIndex2 = currentPage;
                                lastOnTop2 = lastOnTop;
                                break;
                        }
                        callback.dispatchSuccess(dingBeans);
                    } else {
                        // An empty or null list is passed on as null, and the paging state is left
                        // as it was.
                        callback.dispatchSuccess(null);
                    }
                } else if (responseWrapper.getCode().equals("10205")) {
                    callback.dispatchSuccess(null);
                } else {
                    callback.dispatchFail(responseWrapper.getResponse().msg);
                }
            }
        });
    }

    @Override
    public void setHadRead(long sendId, final MainThreadCallback callback) {
        // Marking as read reports success with a null result; the caller updates local state
        // itself.
        network.requestDingMsgHadRead(sendId, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper responseWrapper = new ResponseWrapper(task);
                if (responseWrapper.getCode().equals("10000")) {
                    callback.dispatchSuccess(null);
                } else {
                    callback.dispatchFail(responseWrapper.getResponse().msg);
                }
            }
        });
    }

    @Override
    public void setOnTopOrCancel(long sendId, int onTop, final MainThreadCallback callback) {
        // onTop is sent to the server as given; the caller decides the new value.
        network.setOnTopOrCancel(sendId, onTop, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper responseWrapper = new ResponseWrapper(task);
                if (responseWrapper.getCode().equals("10000")) {
                    callback.dispatchSuccess(null);
                } else {
                    callback.dispatchFail(responseWrapper.getResponse().msg);
                }
            }
        });
    }

    @Override
    public void deleteDingNotice(long sendId, final MainThreadCallback callback) {
        network.deleteDingNotice(sendId, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper responseWrapper = new ResponseWrapper(task);
                if (responseWrapper.getCode().equals("10000")) {
                    callback.dispatchSuccess(null);
                } else {
                    callback.dispatchFail(responseWrapper.getResponse().msg);
                }
            }
        });
    }

    @Override
    public void requestDetail(long sendId, final MainThreadCallback callback) {
        network.requestDetail(sendId, new HttpTaskHandler(new ObjResponse(DingBean.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper responseWrapper = new ResponseWrapper(task);
                if (responseWrapper.getCode().equals("10000")) {
                    DingBean dingBean = (DingBean) responseWrapper.getObject();
                    // Even with code "10000", a missing body object is reported as a failure using
                    // the response message.
                    if(dingBean != null){
                        callback.dispatchSuccess(dingBean);
                    }else{
                        callback.dispatchFail(responseWrapper.getResponse().msg);
                    }
                } else {
                    callback.dispatchFail(responseWrapper.getResponse().msg);
                }
            }
        });
    }

    @Override
    public void getDingContacts(final MainThreadCallback callback) {
        // Parses the body into RetDingContacts and hands the whole object to the caller, or fails
        // with the server message when it is missing.
        network.getDingContacts(new HttpTaskHandler(new ObjResponse(RetDingContacts.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper responseWrapper = new ResponseWrapper(task);
                if (responseWrapper.getCode().equals("10000")) {
                    RetDingContacts dingContacts = (RetDingContacts) responseWrapper.getObject();
                    if(dingContacts != null){
                        callback.dispatchSuccess(dingContacts);
                    }else {
                        callback.dispatchFail(responseWrapper.getResponse().msg);
                    }
                } else {
                    callback.dispatchFail(responseWrapper.getResponse().msg);
                }
            }
        });
    }
}
