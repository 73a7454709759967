/*
 * Looks up the nine views of a search-result article row by resource id, casts each one to its
 * field's type and stores it on a SearchResultArticleAdapter.ViewHolder. unbind sets the same nine
 * fields back to null, so the holder no longer refers to the row.
 */
package com.bridarex.raisingchild.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class SearchResultArticleAdapter$ViewHolder$$ViewBinder<T extends SearchResultArticleAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each lookup is required. A missing id, or a view of another type, stops binding with an
		// exception that names the field from the quoted description.
		target.viewArticleTitle = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_title, "field 'viewArticleTitle'"), R.id.view_article_title, "field 'viewArticleTitle'");
		target.viewArticleDesc = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_desc, "field 'viewArticleDesc'"), R.id.view_article_desc, "field 'viewArticleDesc'");
		target.viewTopicName = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_topic_name, "field 'viewTopicName'"), R.id.view_topic_name, "field 'viewTopicName'");
		target.viewDateTime = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_date_time, "field 'viewDateTime'"), R.id.view_date_time, "field 'viewDateTime'");
		target.layoutLeftViews = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_left_views, "field 'layoutLeftViews'"), R.id.layout_left_views, "field 'layoutLeftViews'");
		target.viewScanNum = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_scan_num, "field 'viewScanNum'"), R.id.view_scan_num, "field 'viewScanNum'");
		target.viewZanNum = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_zan_num, "field 'viewZanNum'"), R.id.view_zan_num, "field 'viewZanNum'");
		target.layoutRightViews = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_right_views, "field 'layoutRightViews'"), R.id.layout_right_views, "field 'layoutRightViews'");
		// itemBottomLine is stored as a plain View, so no cast check applies to it.
		target.itemBottomLine = (View) finder.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
	}

	@Override
	public void unbind(T target) {
		// Releases every field bound above; the holder's views stay null until bind runs again.
		target.viewArticleTitle = null;
		target.viewArticleDesc = null;
		target.viewTopicName = null;
		target.viewDateTime = null;
		target.layoutLeftViews = null;
		target.viewScanNum = null;
		target.viewZanNum = null;
		target.layoutRightViews = null;
		target.itemBottomLine = null;
	}
}
