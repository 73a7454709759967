/*
 * Builds holders for search results. Article codes 101 to 103 map to the search article holders,
 * and 301, 302 and 304 share one visual holder; every other code goes to the base adapter. The
 * adapter also carries the current search text, which callers set and read through its accessor
 * pair.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.find.ui.adapter.holder.search.SearchArticleAroundViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.search.SearchArticleBigImageViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.search.SearchArticleThreeImageViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.search.SearchVisualViewHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class SearchViewTypeAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T,BaseViewHolder> {

    private String searchContent;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int itemViewType) {
        switch (itemViewType){
            case 101://右图
                return new SearchArticleAroundViewHolder(parent);
                case 102://大图
                return new SearchArticleBigImageViewHolder(parent);
                case 103://图文
                return new SearchArticleThreeImageViewHolder(parent);
                // Codes 301, 302 and 304 all create SearchVisualViewHolder; 303 is not listed, so
                // it falls through to the base adapter.
                case 301:
                case 302:
                case 304:
                return new SearchVisualViewHolder(parent);
            default:
                return super.onCreateMultiViewHolder(parent,itemViewType);
        }
    }
}
