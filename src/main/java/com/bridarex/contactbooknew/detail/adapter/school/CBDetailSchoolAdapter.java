/*
 * Builds the rows of a list of performance items, creating one CBDetailSchoolHolder per row and
 * handing it the click listener, the edit flag and the icon info. Holders copy these values only
 * when they are created, so init has to run before the list creates its rows for the new values to
 * reach them.
 */
package com.bridarex.contactbooknew.detail.adapter.school;

import android.view.ViewGroup;

import com.bridarex.contactbooknew.main.bean.CBDetailBean;
import com.bridarex.contactbooknew.main.bean.CBDetailIconInfo;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class CBDetailSchoolAdapter extends BaseRecyclerAdapter<CBDetailBean.Performance, CBDetailSchoolHolder> {
    private SelectClickListener mItemClickListener;
    /**
     * Holds only the most recently created holder; each call to createBaseViewHolder replaces it.
     */
    private CBDetailSchoolHolder cbDetailSchoolHolder;
    private CBDetailIconInfo cbDetailIconInfo;
    boolean hasEdit = false;

    /**
     * Later holders get these values; holders that already exist keep the ones they were created
     * with.
     */
    public void init(boolean edit, CBDetailIconInfo iconInfo) {
        this.hasEdit = edit;
        cbDetailIconInfo = iconInfo;
    }

    public CBDetailSchoolAdapter(SelectClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        // A blank icon info is set up front, so holders created before init still get a non-null
        // object.
        cbDetailIconInfo = new CBDetailIconInfo();
    }


    @Override
    protected CBDetailSchoolHolder createBaseViewHolder(ViewGroup parent) {
        cbDetailSchoolHolder = new CBDetailSchoolHolder(parent, mItemClickListener);
        cbDetailSchoolHolder.setHasEdit(hasEdit);
        cbDetailSchoolHolder.setCbDetailIconInfo(cbDetailIconInfo);
        return cbDetailSchoolHolder;
    }


    public interface SelectClickListener {
        void onItemClick(CBDetailBean.Performance additem);
    }
}
