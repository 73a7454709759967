/*
 * Builds the homework list for one child (mBabyId). Locally queued outbox items come first,
 * followed by server rows, and the outbox rows are kept in step with upload progress.
 * refreshListData fetches a page, assembles rows on a ThreadPoolManager thread, then returns to
 * the main thread through Utils.doOnMainThread to update the view. mMapPosition maps each outbox
 * item's id to its adapter index: refreshes and addItem rebuild it, removeItem shifts it, and
 * onProcess and onFail read it to find rows to redraw. onSuccess does not patch rows but reloads
 * the whole list as a refresh.
 */
package com.bridarex.homework.work;

import android.app.Activity;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.homework.outbox.OutboxItem;
import com.bridarex.homework.outbox.OutboxManager;
import com.bridarex.homework.work.adapter.HomeworkWorkListAdapter;
import com.bridarex.homework.work.bean.BaseWorkBean;
import com.bridarex.homework.work.bean.HomeworkWorkBean;
import com.bridarex.im.chat.utils.Utils;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.calvorix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class HomeworkWorkListPresenter {

    private Activity activity;
    private HomeworkWorkListIView mView;
    private HomeworkWorkListIModel mModel;
    /**
     * Key passed to OutboxManager.getData to pick the queued items that belong in this list.
     */
    private String mBabyId;
    /**
     * Set only by successful responses and starts false, so a load-more before the first success
     * sends no request.
     */
    private boolean isMore;
    /**
     * Last server message, kept so removeItem can show it in the empty view once the last row is
     * gone; it is null before the first success.
     */
    private String message;

    /**
     * Outbox item id to adapter index. Outbox rows occupy the leading indexes in the order getData
     * returns them; for example, items with ids 7 and 9 map to 0 and 1. It is rebuilt on a worker
     * thread by refresh and failure paths and on the main thread by addItem.
     */
    private Map<Long, Integer> mMapPosition = new HashMap<>();

    public HomeworkWorkListPresenter(Activity activity, HomeworkWorkListIView iView,
                                     String mBabyId) {
        this.activity = activity;
        mView = iView;
        mModel = new HomeworkWorkListModel();
        this.mBabyId = mBabyId;
    }

    public void refreshListData(final int what, final HomeworkWorkListAdapter adapter) {
        Integer homeworkStudentId = null;
        // 273: pull-down refresh, 546: load more
        if (what == 273) {
            isMore = false;
        } else if (what == 546) {
            if (!isMore) {
                return;
            }
            // The cursor is the last row's homeworkStudentId. If that row is not a server row (for
            // example, only outbox rows are listed), the cast fails and is caught, and the first
            // page is fetched.
            if (adapter != null && adapter.getDatas().size() > 0) {
                try {
                    List<BaseWorkBean> datas = adapter.getDatas();
                    HomeworkWorkBean.HomeworkWorkListBean listBean = (HomeworkWorkBean.HomeworkWorkListBean) datas.get(datas.size() - 1);
                    homeworkStudentId = listBean.getHomeworkStudentId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mModel.getworkList(homeworkStudentId, new BaseCallbackObject<HomeworkWorkBean>() {
            @Override
            public void onSuccess(final HomeworkWorkBean bean) {
                // Both fields are written on the callback thread before the work moves to the
                // pool, so the main-thread block below reads these values.
                isMore = bean.isIsMore();
                message = bean.getMessage();

                ThreadPoolManager.getInstance().runThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<HomeworkWorkBean.HomeworkWorkListBean> list = bean
                                    .getList();

                            final List<BaseWorkBean> mListAll = new ArrayList<>();

                            // A refresh puts outbox items first and then server rows, and resets
                            // the map to indexes 0 to n-1; for example, 2 outbox items and 10
                            // server rows give 12 rows and a map of {firstId:0, secondId:1}.
                            if (what == 273) {
                                ArrayList<OutboxItem> datas = OutboxManager.getInstance().getData(mBabyId);
                                mListAll.clear();
                                mMapPosition.clear();
                                if (datas != null && datas.size() > 0) {
                                    mListAll.addAll(datas);
                                    int index = 0;
                                    for (OutboxItem item : datas) {
                                        mMapPosition.put(item.getId(), index);
                                        index++;
                                    }
                                }
                                if (list != null && list.size() > 0) {
                                    mListAll.addAll(list);
                                }
                            } else if (what == 546 && list != null && list.size() > 0) {
                                mListAll.addAll(list);
                            }

                            // A closing or missing activity ends the work here, before anything is
                            // posted to the main thread.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            Utils.doOnMainThread(new Action0() {
                                @Override
                                public void call() {
                                    try {
                                        List<BaseWorkBean> datas = adapter.getDatas();
                                        // The adapter's current rows are checked before pushData
                                        // runs, so a refresh that returns nothing while rows are
                                        // shown still calls pushData with an empty list instead of
                                        // showing the empty view.
                                        if ((datas != null && datas.size() > 0) || (mListAll != null && mListAll.size() > 0)) {
                                            mView.loadMoreStatus(isMore);
                                            mView.pushData(what, mListAll, isMore);
                                            mView.showDataView();
                                        } else {
                                            // Falls back to the homework_empty_tip string when the
                                            // server message is empty.
                                            mView.showEmptyView(TextUtils.isEmpty(message) ? activity.getString(R.string.homework_empty_tip) : message);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFail(final String message) {
                ThreadPoolManager.getInstance().runThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This is the adapter's own list, so the outbox items added below go
                            // straight into the adapter's data, and pushData then receives that
                            // same list.
                            final List<BaseWorkBean> mListAll = adapter.getDatas();
                            // Only an empty list falls back to queued outbox items, so queued
                            // uploads still show when the request fails; a non-empty list is left
                            // unchanged.
                            if (mListAll.size() <= 0) {
                                ArrayList<OutboxItem> datas = OutboxManager.getInstance().getData(mBabyId);
                                mMapPosition.clear();
                                if (datas != null && datas.size() > 0) {
                                    mListAll.addAll(datas);
                                    int index = 0;
                                    for (OutboxItem item : datas) {
                                        mMapPosition.put(item.getId(), index);
                                        index++;
                                    }
                                }
                            }
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            Utils.doOnMainThread(new Action0() {
                                @Override
                                public void call() {
                                    try {
                                        // With rows, whether earlier ones or the outbox fallback,
                                        // the list stays and the failure is a toast; with none,
                                        // the error view shows.
                                        if (mListAll.size() > 0) {
                                            mView.loadMoreStatus(isMore);
                                            mView.pushData(what, mListAll, isMore);
                                            mView.showDataView();
                                            mView.toastMsg(message);
                                        } else {
                                            mView.showErrorView(message);
                                            mView.toastMsg(message);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Relabels the first homework row (the view-type-3 check) whose homeworkId equals the outbox
     * item's and redraws only that row, stopping at the first match. A failed cast or a missing
     * adapter is caught and nothing changes.
     */
    private void updateNetStatusName(HomeworkWorkListAdapter adapter, OutboxItem outboxItem, String
            statusName) {
        try {
            List<BaseWorkBean> mListAll = adapter.getDatas();
            for (int i = 0; i < mListAll.size(); i++) {
                // view type 3: homework item
                if (3 == mListAll.get(i).getViewType()) {
                    HomeworkWorkBean.HomeworkWorkListBean data = (HomeworkWorkBean.HomeworkWorkListBean) adapter.getDatas().get(i);
                    if (data.getHomeworkId() == outboxItem.getHomeworkId()) {
                        data.setStatusName(statusName);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传中
     *
     * @param adapter
     * @param outboxItem
     */
    public void onProcess(HomeworkWorkListAdapter adapter, OutboxItem outboxItem) {
        try {
            // The early return needs both arguments to be null; if only one is null, the lookup
            // below throws and the catch absorbs it.
            if (adapter == null && outboxItem == null) {
                return;
            } else if (mMapPosition.containsKey(outboxItem.getId())) {
                // Redraws the outbox row at its mapped index, then marks the matching server row
                // with the in-progress label.
                Integer indexOf = mMapPosition.get(outboxItem.getId());
                adapter.notifyItemChanged(indexOf);
                updateNetStatusName(adapter, outboxItem, activity.getString(R.string.homework_status_name_doing));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传成功
     *
     * @param adapter
     * @param outboxItem
     */
    public void onSuccess(HomeworkWorkListAdapter adapter, OutboxItem outboxItem) {
        // Reloads through a refresh (273), which reads OutboxManager again and rebuilds the outbox
        // rows and mMapPosition.
        if (adapter == null && outboxItem == null) {
            return;
        }
        refreshListData(273, adapter);
    }

    /**
     * 上传失败
     *
     * @param adapter
     * @param outboxItem
     */
    public void onFail(HomeworkWorkListAdapter adapter, OutboxItem outboxItem) {
        try {
            if (adapter == null && outboxItem == null) {
                return;
            } else if (mMapPosition.containsKey(outboxItem.getId())) {
                // Same lookup as onProcess, but the matching server row gets the uncommitted
                // label.
                Integer indexOf = mMapPosition.get(outboxItem.getId());
                adapter.notifyItemChanged(indexOf);
                updateNetStatusName(adapter, outboxItem, activity.getString(R.string.homework_status_name_uncommited));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加OutboxItem
     *
     * @param adapter
     * @param outboxItem
     */
    public void addItem(final HomeworkWorkListAdapter adapter, final OutboxItem outboxItem) {
        if (adapter == null && outboxItem == null) {
            return;
        }

        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The outbox is read on a pool thread; the map and adapter are then changed
                    // together on the main thread.
                    final ArrayList<OutboxItem> outboxItems = OutboxManager.getInstance().getData(mBabyId);

                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    Utils.doOnMainThread(new Action0() {
                        @Override
                        public void call() {
                            try {
                                // Indexes come from getData's order, while the item is inserted at
                                // 0. The two agree only when getData lists the new item first,
                                // ahead of the items already shown.
                                mMapPosition.clear();
                                if (outboxItems != null && outboxItems.size() > 0) {
                                    int index = 0;
                                    for (OutboxItem item : outboxItems) {
                                        mMapPosition.put(item.getId(), index);
                                        index++;
                                    }
                                }
                                List<BaseWorkBean> datas = adapter.getDatas();
                                // Inserting at the top keeps outbox rows in the leading indexes
                                // that mMapPosition assumes.
                                datas.add(0, outboxItem);
                                adapter.notifyItemInserted(0);
                                mView.showDataView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 移除OutboxItem
     *
     * @param adapter
     * @param id
     */
    public void removeItem(final HomeworkWorkListAdapter adapter, final long id) {
        // Passes a null tip to the three-argument overload.
        removeItem(adapter, id, null);
    }

    /**
     * 移除OutboxItem
     *
     * @param adapter
     * @param id
     * @param deleteTip
     */
    public void removeItem(final HomeworkWorkListAdapter adapter, final long id, final String
            deleteTip) {
        try {
            if (activity.isFinishing() || adapter == null) {
                return;
            }
            // Only ids tracked in mMapPosition are removed; any other id does nothing, not even
            // the toast.
            if (mMapPosition.containsKey(id)) {
                ToastUtil.show(deleteTip);
                Integer indexOf = mMapPosition.get(id);
                mMapPosition.remove(id);
                // Closes the gap: removing index 1 from {7:0, 9:1, 12:2} leaves {7:0, 12:1}, which
                // matches the adapter after removeItem(1).
                for (Map.Entry<Long, Integer> entry : mMapPosition.entrySet()) {
                    if (entry.getValue() > indexOf) {
                        entry.setValue(entry.getValue() - 1);
                    }
                }
                adapter.removeItem(indexOf);
                adapter.notifyItemRemoved(indexOf);
                // The empty view gets the stored server message as is, with no fallback string.
                if (adapter.getDatas().size() == 0) {
                    mView.showEmptyView(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
