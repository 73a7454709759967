/*
 * Loads the paged notice list and activity info through NoticeModel and pushes results to the
 * attached NoticeActivity. getListData keeps pageNo and lastSelectedIndex across calls: a refresh
 * resets them, any other call moves to the next page before sending, and a failed load-more moves
 * the page back. Every callback checks isViewDetached before touching the view, and hasCanceled
 * reports detachment too. The attached view is cast to NoticeActivity, so another view type would
 * fail the cast.
 */
package com.bridarex.school.presenter;

import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.ActInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.school.bean.NoticeBean;
import com.bridarex.school.contract.NoticeContract;
import com.bridarex.school.model.NoticeModel;
import com.bridarex.school.ui.activity.NoticeActivity;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class NoticePresenter extends BaseParentPresenter implements NoticeContract.Presenter {

    /**
     * Sent with each request and also used as the last-page test: a page with fewer items ends the
     * list.
     */
    private final int pageSize     = 10;
    /**
     * The selection index from the last successful page, sent with the next request; -1 on the
     * first load and after a refresh.
     */
    private int       lastSelectedIndex = -1;
    private int       pageNo       = 1;

    @Override
    protected IBaseParentModel createParentModel() {
        // createParentModel and createModel each build a new NoticeModel through createNoticeModel, so a
        // subclass overrides that one method.
        return createNoticeModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createNoticeModel();
    }

    protected NoticeModel createNoticeModel() {
        return new NoticeModel();
    }

    @Override
    public void getListData(int refreshType) {

        // 2184: 下拉刷新，从第一页重新加载
        if (refreshType == 2184) {
            pageNo = 1;
            lastSelectedIndex = -1;
        } else {
            // Load-more advances pageNo before sending, so pageNo is the page being requested.
            ++pageNo;
        }

        // Records the page this request is for, so the failure handler can tell whether a later
        // call has moved pageNo.
        final int requestedPage = pageNo;
        ((NoticeModel) getModel()).loadListData(pageSize, lastSelectedIndex, pageNo, new IntegralRequestTask<NoticeBean>(NoticeBean.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                // Rolls back only a load-more failure, and only if no newer call changed pageNo.
                // Example: a request for page 3 fails while pageNo is still 3, so pageNo returns
                // to 2 and the next load-more asks for 3 again.
                if (refreshType != 2184 && pageNo == requestedPage) {
                    pageNo = requestedPage - 1;
                }
                if (!isViewDetached()) {
                    ((NoticeActivity) getAttachedView()).closeRefresh();
                    ((NoticeActivity) getAttachedView()).showToast(resultBean.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return isViewDetached();
            }

            @Override
            public void onResult(NoticeBean data) {
                if (!isViewDetached()) {
                    ((NoticeActivity) getAttachedView()).closeRefresh();
                    lastSelectedIndex = data.getSelindex();
                    List<NoticeBean.MsginfolistBean> msginfolist = data.getMsginfolist();
                    // With pageSize 10, a page of 10 items means more may follow, while 7 items
                    // marks the last page.
                    boolean lastPage = msginfolist.size() < pageSize;
                    ((NoticeActivity) getAttachedView()).pushData(refreshType, msginfolist, lastPage);
                }
            }
        });

    }

    /**
     * Shows the progress dialog before the request. Both callbacks hide it, but only while the
     * view is still attached.
     */
    @Override
    public void getActInfo(String actType, String actid, int msgType) {
        ((NoticeActivity) getAttachedView()).showProgressDialog();
        ((NoticeModel) getModel()).getActInfo(actType, actid, msgType, new IntegralRequestTask<ActInfo>(ActInfo.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if (!isViewDetached()) {
                    ((NoticeActivity) getAttachedView()).hideProgressDialog();
                    ((NoticeActivity) getAttachedView()).showToast(resultBean.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return isViewDetached();
            }

            @Override
            public void onResult(ActInfo data) {
                // On success the view gets a fixed code 10000 and an empty message along with the
                // data.
                if (!isViewDetached()) {
                    ((NoticeActivity) getAttachedView()).hideProgressDialog();
                    ((NoticeActivity) getAttachedView()).onGetActInfo(10000, "", data);
                }
            }
        });
    }


}
