/*
 * Copies the keyword row's two views into a SearchKeywordAdapter.ViewHolder by resource id, and
 * sets both fields back to null on unbind.
 */
package com.bridarex.raisingchild.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class SearchKeywordAdapter$ViewHolder$$ViewBinder<T extends SearchKeywordAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when the id is absent from the row, and castView fails when the
		// view found is not a FontTextView.
		target.keywordName = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_keyword_name, "field 'keywordName'"), R.id.view_keyword_name, "field 'keywordName'");
		target.lineView = (View) finder.findRequiredView(source, R.id.item_bottom_line, "field 'lineView'");
	}

	@Override
	public void unbind(T target) {
		target.keywordName = null;
		target.lineView = null;
	}
}
