/*
 * Adapts a list of Performance rows to CBDetailHomeHolder views, handing each new holder the
 * current edit flag and icon info and routing row taps to a SelectClickListener.
 */
package com.bridarex.contactbooknew.detail.adapter.home;

import android.view.ViewGroup;

import com.bridarex.contactbooknew.main.bean.CBDetailBean;
import com.bridarex.contactbooknew.main.bean.CBDetailIconInfo;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class CBDetailHomeAdapter extends BaseRecyclerAdapter<CBDetailBean.Performance,CBDetailHomeHolder> {

    private SelectClickListener mItemClickListener;
    boolean hasEdit = false;
    /**
     * Starts as an empty CBDetailIconInfo from the constructor, so holders built before init are
     * given a non-null instance.
     */
    CBDetailIconInfo cbDetailIconInfo;

    /**
     * Holds only the most recently created holder.
     */
    CBDetailHomeHolder cbDetailHomeHolder;

    /**
     * Call with the edit mode and icon info to show; notifyDataSetChanged then rebinds the visible
     * rows.
     */
    public void init(boolean hasEdit,CBDetailIconInfo cbDetailIconInfo) {
        this.hasEdit = hasEdit;
        this.cbDetailIconInfo = cbDetailIconInfo;
        notifyDataSetChanged();
    }


    public CBDetailHomeAdapter(SelectClickListener itemClickListener){
        mItemClickListener = itemClickListener;
        cbDetailIconInfo = new CBDetailIconInfo();
    }

    @Override
    protected CBDetailHomeHolder createBaseViewHolder(ViewGroup parent) {
        cbDetailHomeHolder =  new CBDetailHomeHolder(parent,mItemClickListener);
        cbDetailHomeHolder.setHasEdit(hasEdit);
        cbDetailHomeHolder.setCbDetailIconInfo(cbDetailIconInfo);
        return cbDetailHomeHolder;
    }


    public interface SelectClickListener{
        void onItemClick(CBDetailBean.Performance data, int pos);
    }

}
