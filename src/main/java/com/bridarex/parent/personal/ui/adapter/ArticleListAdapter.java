/*
 * Recycler adapter for article list items that builds every row with ArticleListViewHolder,
 * whatever the view type.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.personal.ui.adapter.holder.ArticleListViewHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

/**
 * 描    述：私家园地文章列表
 */
public class ArticleListAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    public static final int TYPE_IMAGE_TEXT_HOLDER = 0; //带图片
    public static final int TYPE_TEXT_HOLDER = 1;  //只有文字

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {

        // Both known types, and any other value, create the same holder class with the viewType
        // passed along, so any difference between image-and-text and text-only rows lies inside
        // that holder.
        switch (viewType) {
            //无图片
            case TYPE_TEXT_HOLDER:
                return new ArticleListViewHolder(parent, viewType);

            //有图片
            case TYPE_IMAGE_TEXT_HOLDER:
                return new ArticleListViewHolder(parent, viewType);

            default:
                break;
        }
        return new ArticleListViewHolder(parent, viewType);
    }
}
