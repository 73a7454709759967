/*
 * Builds view holders for a mixed list of article cards and list-state rows (network error, error,
 * loading, empty, last watched), and keeps at most one state bean in a caller's list.
 * onCreateMultiViewHolder maps each integer view type to a holder class, and any unmapped type
 * gets a blank EmptyViewHolder. reSetMultiViewHolder finds the first MultiStateViewBean in the
 * given list, then either updates its state or appends the new bean. It edits that list in place
 * and then refreshes the whole adapter.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.article.inter.OnCommentItemClickListener;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.find.ui.adapter.holder.ArticleAroundViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.ArticleBigImageViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.ArticleThreeImageViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.EmptyHolder;
import com.bridarex.parent.find.ui.adapter.holder.ErrorHolder;
import com.bridarex.parent.find.ui.adapter.holder.LastWatchHolder;
import com.bridarex.parent.find.ui.adapter.holder.LoadingHolder;
import com.bridarex.parent.find.ui.adapter.holder.NetErrorHolder;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public class FollowMultiViewTypeAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    private OnMultiStateViewClickListener mOnMultiStateViewClickListener;
    private OnCommentItemClickListener commentItemListener;

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        // Codes 5 to 9 are state rows and 101 to 103 are article layouts; 501 to 503, 701 and any
        // other value get the blank EmptyViewHolder, so an unknown type shows as an empty row
        // instead of failing.
        switch (viewType) {
            case 5:
                return new NetErrorHolder(parent);
            case 6:
                return new ErrorHolder(parent);
            case 7:
                return new LoadingHolder(parent);
            case 8:
                return new EmptyHolder(parent);
            case 9:
                return new LastWatchHolder(parent);

            case 501:
            case 502:
            case 503:
                return new EmptyViewHolder(parent);
            case 101:
                return new ArticleAroundViewHolder(parent);
            case 102:
                return new ArticleBigImageViewHolder(parent);
            case 103:
                return new ArticleThreeImageViewHolder(parent);

            case 701:
                return new EmptyViewHolder(parent);

            default:
                return new EmptyViewHolder(parent);
        }
    }

    public void setOnMultiStateViewClickListener(OnMultiStateViewClickListener mOnMultiStateViewClickListener) {
        this.mOnMultiStateViewClickListener = mOnMultiStateViewClickListener;
    }

    /**
     * Scans from the front and returns the index of the first MultiStateViewBean, or -1 when the
     * list is null or holds none; for example, [article, article, state] gives 2.
     */
    private int hasMultiViewHolder(List<BaseTypeBean> list){
        if (list != null) {
            int size = list.size();
            for (int i =0; i <size; i++){
                if (list.get(i) instanceof MultiStateViewBean) {
                    return i;
                }
            }
        }

        return -1;
    }

    public void reSetMultiViewHolder(MultiStateViewBean bean, List<BaseTypeBean> list ) {
        try {
            //判断bean是否已在list中存在，如果存在则更改状态，如果不存在，则添加到末尾
            int index = hasMultiViewHolder(list);
            // A miss appends the new bean at the end. A hit copies only the view state into the
            // bean already in the list, and the passed bean is not inserted, so the list keeps a
            // single state row.
            if (index <0) {
                list.add(bean);
            } else {
                ((MultiStateViewBean)list.get(index)).setViewState(bean.getViewState());
            }

            // A full refresh covers both outcomes, whether a row was inserted or an existing row
            // changed in place.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
