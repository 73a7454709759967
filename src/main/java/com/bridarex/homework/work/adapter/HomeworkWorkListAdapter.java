/*
 * Backs the homework work list with one list of BaseWorkBean rows of mixed kinds. Each row names
 * its own view type; onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the row back to the bean class that holder expects. Callers change the
 * data through setDatas, addDatas, removeItem and loadMoreComplete and must then notify
 * themselves, since only clearData notifies. The transfer page is given to the holders that handle
 * taps.
 */
package com.bridarex.homework.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.homework.outbox.OutboxItem;
import com.bridarex.homework.work.WorkTransferIPage;
import com.bridarex.homework.work.bean.HomeworkWorkBean;
import com.bridarex.homework.work.bean.BaseWorkBean;
import com.bridarex.homework.work.bean.LoadEndBean;
import com.bridarex.homework.work.holder.BaseWorkViewHoder;
import com.bridarex.homework.work.holder.WorkDoingViewHolder;
import com.bridarex.homework.work.holder.WorkFailureViewHolder;
import com.bridarex.homework.work.holder.WorkSuccessViewHolder;
import com.bridarex.homework.work.holder.WorkUnCommitedViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeworkWorkListAdapter extends RecyclerView.Adapter<BaseWorkViewHoder> {

    /**
     * setDatas replaces this reference with the caller's list, so later edits here change that
     * list too. It may become null, which getItemCount reads as 0 and getDatas replaces.
     */
    private List<BaseWorkBean> datas = new ArrayList<>();
    private WorkTransferIPage workTransferPage;
    /**
     * One instance is reused so the contains check in loadMoreComplete finds a marker already
     * added.
     */
    private LoadEndBean loadMoreCompleteBean;

    public HomeworkWorkListAdapter(WorkTransferIPage workTransferPage) {
        this.workTransferPage = workTransferPage;
    }

    public List<BaseWorkBean> getDatas() {
        if (null == datas) {
            datas = new ArrayList<>();
        }
        return datas;
    }


    public void clearData() {
        if (null != datas) {
            datas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * An out-of-range index is caught and printed, leaving the list unchanged.
     */
    public void removeItem(int index) {
        try {
            datas.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDatas(List<BaseWorkBean> datas) {
        this.datas = datas;
    }

    /**
     * Goes through getDatas so a null list is first replaced by an empty one.
     */
    public void addDatas(List<BaseWorkBean> datas) {
        getDatas().addAll(datas);
    }


    @Override
    public int getItemViewType(int position) {
        // getItem returns null for an out-of-range position, which maps to BaseViewType.NULL.
        BaseWorkBean mDatas = getItem(position);
        if (null != mDatas) {
            return mDatas.getViewType();
        } else {
            return BaseViewType.NULL;
        }

    }


    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    @Override
    public BaseWorkViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseWorkViewHoder mHolder = null;
        switch (viewType) {
            case WorkViewType.SUCCESS: {
                mHolder = new WorkSuccessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_work_list_success, parent, false), workTransferPage);
                break;
            }
            case WorkViewType.DOING: {
                mHolder = new WorkDoingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_work_list_doing, parent, false));
                break;
            }
            case WorkViewType.FAILURE: {
                mHolder = new WorkFailureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_work_list_failure, parent, false), workTransferPage);
                break;
            }
            case WorkViewType.UNCOMMITED: {
                mHolder = new WorkUnCommitedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_work_list_uncommitted, parent, false), workTransferPage);
                break;
            }
            case BaseViewType.LOAD_MORE_COMPLETE: {
                // The end marker uses the base holder, and onBindViewHolder has no case for it, so
                // nothing is bound.
                mHolder = new BaseWorkViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_load_end_view, parent, false));
                break;
            }
            default:
                break;
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(BaseWorkViewHoder viewHolder, int position) {
        if (null != viewHolder) {
            try {

                // SUCCESS and UNCOMMITED rows must be HomeworkWorkListBean and DOING and FAILURE
                // rows OutboxItem; a mismatched cast throws and is caught below, leaving the row
                // unbound.
                switch (viewHolder.getItemViewType()) {
                    case WorkViewType.SUCCESS: {
                        ((WorkSuccessViewHolder) viewHolder).onBindViewHolder((HomeworkWorkBean.HomeworkWorkListBean)getItem(position));
                        break;
                    }
                    case WorkViewType.DOING: {
                        ((WorkDoingViewHolder) viewHolder).onBindViewHolder((OutboxItem)getItem(position));
                        break;
                    }
                    case WorkViewType.FAILURE: {
                        ((WorkFailureViewHolder) viewHolder).onBindViewHolder((OutboxItem) getItem(position), position, this);
                        break;
                    }
                    case WorkViewType.UNCOMMITED: {
                        ((WorkUnCommitedViewHolder) viewHolder).onBindViewHolder((HomeworkWorkBean.HomeworkWorkListBean) getItem(position), position, this);
                        break;
                    }
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing when the position is outside the list or the list is null.
     */
    private BaseWorkBean getItem(int position) {
        BaseWorkBean mDatas = null;
        try {
            mDatas = datas.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDatas;
    }

    /**
     * An empty list gets no marker. With three items the first call makes four rows and a second
     * call keeps four; a refresh replaces the list, dropping the marker until this runs again.
     */
    public void loadMoreComplete() {
        if (datas.size() != 0) {
            if (loadMoreCompleteBean == null) {
                loadMoreCompleteBean = new LoadEndBean();
            }
            if (!datas.contains(loadMoreCompleteBean)){
                datas.add(loadMoreCompleteBean);
            }
        }
    }
}
