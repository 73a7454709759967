/*
 * Builds holders for a tag-detail list that mixes article layouts, a topic header (type 106) and
 * an empty placeholder (type 0); any other code goes to the base adapter. When a topic holder is
 * created, its measured height goes at once to the listener registered through
 * addViewMeasuredHeight, so that listener must be set before such a row is created. A recycled
 * holder gets destroyView before the base class recycles it.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.childtask.holder.TaskEmptyDefaultHolder;
import com.bridarex.parent.find.ui.adapter.holder.TagArticleSmallPictureViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.TagArticleThreeImageViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.TagDetailViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.TagTextPureViewHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class LibraryTagAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {
    private ViewMeasuredHeightListener listener;

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 101://文章右图
                return new TagArticleSmallPictureViewHolder(parent);
            case 103://图文
                return new TagArticleThreeImageViewHolder(parent);
            case 106://话题
                TagDetailViewHolder  holder=new TagDetailViewHolder(parent);
                // The height is read right after construction, before any binding, and each new
                // type 106 holder reports its height again.
                listener.viewMeasuredHeight(holder.getViewMeasuredHeight());
                return holder;
            case 105://文章纯文
                return new TagTextPureViewHolder(parent);
            case 0:
                return new TaskEmptyDefaultHolder(parent);
            default:return super.onCreateMultiViewHolder(parent,viewType);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // The holder releases its view resources first, and only then does the base adapter's
        // recycling run.
        holder.destroyView();
        super.onViewRecycled(holder);
    }

    public interface ViewMeasuredHeightListener{
        void viewMeasuredHeight(int height);
    }
    public void addViewMeasuredHeight(ViewMeasuredHeightListener listener) {
        this.listener=listener;
    }
    public void removeViewMeasuredHeight( ) {
        this.listener=null;
    }
}
