/*
 * Shows a single placeholder row holding the text carried by an ArticleNoCommentBean, used when an
 * article has no comments to list.
 */
package com.bridarex.parent.media.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.comment.bean.ArticleNoCommentBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class ArticleDetailNoCommentHolder extends BaseViewHolder<ArticleNoCommentBean> {

	private TextView noItemText;

	public ArticleDetailNoCommentHolder(ViewGroup parent) {
		super(parent, R.layout.item_no_comments);
		// mContext is not declared here, so this assigns the field inherited from BaseViewHolder.
		mContext = parent.getContext();
	}

	@Override
	protected void initView(View itemView) {

		noItemText = (TextView) itemView.findViewById(R.id.tv_sub_noitem);
	}

	@Override
	public void updateView(ArticleNoCommentBean data, int position) {
		// Unlike the comment holder, there is no null check, so data must be non-null.
		noItemText.setText(data.getNoEmptyStr());
	}

}
