/*
 * Loads pages of unsubmitted homework and drives the view from the results. refreshListData treats
 * what 273 as a refresh, which resets isMore. It treats 546 as load-more, which runs only when the
 * last response reported more rows and then uses the last row's homeworkId as a cursor. On success
 * the presenter stores isMore and either pushes rows or shows the empty view; on failure it shows
 * the error view only when no rows are listed yet.
 */
package com.bridarex.homework.unsubmit;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.homework.unsubmit.adapter.HomeworkUnsubmitAdapter;
import com.bridarex.homework.unsubmit.bean.HomeworkUnsubmitBean;
import com.bridarex.homework.work.bean.BaseWorkBean;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeworkUnsubmitPresenter {
    private Context ctx;
    private HomeworkUnsubmitIView mView;
    private HomeworkUnsubmitIModel mModel;
    /**
     * Set only from successful responses and starts false, so a load-more before the first success
     * returns without a request.
     */
    private boolean isMore;

    public HomeworkUnsubmitPresenter(Context ctx, HomeworkUnsubmitIView iView) {
        this.ctx = ctx;
        mView = iView;
        mModel = new HomeworkUnsubmitModel();
    }

    public void refreshListData(final int what, final HomeworkUnsubmitAdapter adapter) {
        Integer homeworkId = null;
        // 273: pull-down refresh, 546: load more
        if (what == 273) {
            isMore = false;
        } else if (what == 546) {
            if (!isMore){
                return;
            }
            // If the adapter is empty or its last row is not a ListBean, the cast fails and is
            // caught, homeworkId stays null, and the first page is requested again.
            if (adapter != null && adapter.getDatas().size() > 0) {

                try {
                    List<BaseWorkBean> datas = adapter.getDatas();
                    HomeworkUnsubmitBean.ListBean listBean = (HomeworkUnsubmitBean.ListBean) datas.get(datas.size() - 1);
                    homeworkId = listBean.getHomeworkId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mModel.getunSubmitList(homeworkId, new BaseCallbackObject<HomeworkUnsubmitBean>() {
            @Override
            public void onSuccess(HomeworkUnsubmitBean bean) {
                // Stored before any view call so the next load-more check sees this page's answer.
                isMore = bean.isIsMore();
                String message = bean.getMessage();

                List<HomeworkUnsubmitBean.ListBean> list = bean.getList();
                // An empty page shows the empty view, unless it answers a load-more while
                // earlier rows are already shown.
                if (!CollectionUtils.isEmpty(list) || (what == 546 && adapter != null
                        && !CollectionUtils.isEmpty(adapter.getDatas()))) {
                    List<BaseWorkBean> mListAll = new ArrayList<>();
                    // list can be null here when the load-more clause opened the branch; an empty
                    // list is then pushed, so the view still gets the new isMore.
                    if (list != null) {
                        mListAll.addAll(list);
                    }

                    mView.LoadMoreStatus(isMore);
                    mView.pushData(what,mListAll, isMore);
                    mView.showDataView();
                } else {
                    // Falls back to the unsumbit_empty_tip string when the server message is
                    // empty.
                    mView.showEmptyView(TextUtils.isEmpty(message) ? ctx.getString(R.string.unsumbit_empty_tip) : message);
                }
            }

            @Override
            public void onFail(String message) {
                List<BaseWorkBean> datas = adapter.getDatas();
                // With rows already shown, a failure only toasts; with none, the error view takes
                // over and a toast also appears.
                if (!CollectionUtils.isEmpty(datas)) {
                    mView.toastMsg(message);
                }else {
                    mView.showErrorView(message);
                    mView.toastMsg(message);
                }
            }
        });
    }
}
