/*
 * Shows the coin spending history: a head row of type 20001 with the balance, record rows of type
 * 20000, and a state row of type -1 for empty or error pages. The head is looked for only at index
 * 0, where reSetHeadData and showCoinPrompt update it in place. addOrResetDiffViewHolder drops
 * everything but the head and then appends a single state row.
 */
package com.bridarex.parent.article.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.article.bean.RechargeHistoryHeadBean;
import com.bridarex.parent.article.ui.adapter.holder.RechargeHistoryHeadHolder;
import com.bridarex.parent.article.ui.adapter.holder.RechargeHistoryHolder;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.holder.MultiStateViewHolder;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

/**
 * 妈币消费记录适配器
 */
public class RechargeHistoryRecordAdapter extends BaseMultiRecyclerAdapter<IMultiItemBean, BaseViewHolder> {
    /**
     * Only holders created after this is set get the listener.
     */
    private OnMultiStateViewClickListener mOnMultiStateViewClickListener;

    public void setOnMultiStateViewClickListener(OnMultiStateViewClickListener onMultiStateViewClickListener) {
        mOnMultiStateViewClickListener = onMultiStateViewClickListener;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 20000:
                baseViewHolder = new RechargeHistoryHolder(parent);
                break;
            case 20001:
                baseViewHolder = new RechargeHistoryHeadHolder(parent);
                break;
            case -1:
                // The state holder gets the click listener only if one was set before it was
                // created.
                baseViewHolder = new MultiStateViewHolder(parent);
                if (mOnMultiStateViewClickListener != null) {
                    ((MultiStateViewHolder) baseViewHolder).setOnMultiStateViewClickListener(mOnMultiStateViewClickListener);
                }
                break;
            default:
                baseViewHolder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return baseViewHolder;
    }

    /**
     * 用于重置数据
     */
    public void removeDataExceptHead() {
        // Walks from the end so a removal does not shift indices not yet visited; for head,
        // record, record, indices 2 and then 1 are removed. No notify is made here.
        int i = getItemCount() - 1;
        for (; i >= 0; i--) {
            if (getItem(i).getViewType()!=20001){
                getData().remove(i);
            }
        }
    }

    /**
     * 增加空页面或者错误页面
     *
     * @param stateView
     */
    public void addOrResetDiffViewHolder(int stateView) {
        removeDataExceptHead();
        MultiStateViewBean multiStateViewBean = new MultiStateViewBean(stateView);
        // State 2 gets local empty-page text; other states keep the bean's default content.
        if (stateView==2){
            //不走什么错误提示,自主建立的空页面
            multiStateViewBean.setShowContent("唔，这个页面是空的");
        }
        getData().add(multiStateViewBean);
        notifyDataSetChanged();
    }

    /**
     * 重置头部信息
     */
    public void reSetHeadData(float coin) {
        // Only index 0 is checked; if the head is not there, a new head bean is added through
        // addData.
        if (getItemCount()>0&& getData().get(0).getViewType()==20001){
            ((RechargeHistoryHeadBean) getData().get(0)).setBalance(coin);
            // Only the head row is redrawn, not the whole list.
            notifyItemChanged(0);
            return;
        } else {
            //没有头部就添加头部信息
            RechargeHistoryHeadBean rechargeHistoryHeadBean = new RechargeHistoryHeadBean();
            rechargeHistoryHeadBean.setBalance(coin);
            addData(rechargeHistoryHeadBean);
        }
    }

    /**
     * 展示妈币提示
     */
    public void showCoinPrompt() {
        // Without a head at index 0 this does nothing.
        if (getItemCount()>0&& getData().get(0).getViewType()==20001){
            ((RechargeHistoryHeadBean) getData().get(0)).setNeedPrompt(true);
            notifyItemChanged(0);
            return;
        }
    }

}
