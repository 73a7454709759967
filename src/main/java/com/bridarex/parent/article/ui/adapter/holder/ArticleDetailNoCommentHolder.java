/*
 * Binds the placeholder row shown when an article has no comments: the constructor inflates the
 * row layout, initView caches its single text view, and updateView copies the bean's empty-state
 * text into it.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.comment.bean.ArticleNoCommentBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class ArticleDetailNoCommentHolder extends BaseViewHolder<ArticleNoCommentBean> {
    private TextView noItemText;
    public ArticleDetailNoCommentHolder(ViewGroup parent) {
        super(parent, R.layout.item_sub_no_comments);
        mContext = parent.getContext();
    }

    @Override
    protected void initView(View view) {
        noItemText = (TextView) view.findViewById(R.id.tv_sub_noitem);
    }

    @Override
    public void updateView(ArticleNoCommentBean item, int position) {
        // The wording comes entirely from the bean, so the holder carries no text of its own.
        noItemText.setText(item.getNoEmptyStr());
    }
}
