/*
 * Recycler adapter for notice message items that only supplies a NoticeHolder built from the
 * parent. Data handling and binding are left to the base adapter and the holder.
 */
package com.bridarex.school.adapter;

import android.view.ViewGroup;

import com.bridarex.school.adapter.viewholder.NoticeHolder;
import com.bridarex.school.bean.NoticeBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class NoticeAdapter extends BaseRecyclerAdapter<NoticeBean.MsginfolistBean, NoticeHolder> {

    @Override
    protected NoticeHolder createBaseViewHolder(ViewGroup parent) {
        return new NoticeHolder(parent);
    }
}
