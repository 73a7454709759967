/*
 * Butter Knife binder that finds each view of a TagArticleThreeImageViewHolder row by id and
 * stores it in the holder's package-private fields, then clears them on unbind. Every lookup goes
 * through findRequiredView, so a missing id fails the bind with the quoted field name in the
 * message.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TagArticleThreeImageViewHolder$$ViewBinder<T extends TagArticleThreeImageViewHolder>
		implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target,
			Object source) {
		View view;
		// topLine is declared as a plain View, so it needs no castView.
		view = (View) finder.findRequiredView(source,
				R.id.top_line_threeimg, "field 'topLine'");
		target.topLine = view;
		view = (View) finder.findRequiredView(source,
				R.id.tv_article_title_threeimg, "field 'tvArticleTitle'");
		target.tvArticleTitle = finder.<TextView> castView(view,
				R.id.tv_article_title_threeimg, "field 'tvArticleTitle'");
		// The id name has a doubled suffix. It must match the layout's id exactly as written.
		view = (View) finder.findRequiredView(source, R.id.img_first_threeimg_threeimg,
				"field 'imgFirst'");
		target.imgFirst = finder.<ImageView> castView(view,
				R.id.img_first_threeimg_threeimg, "field 'imgFirst'");
		view = (View) finder.findRequiredView(source, R.id.img_second_threeimg,
				"field 'imgSecond'");
		target.imgSecond = finder.<ImageView> castView(view,
				R.id.img_second_threeimg, "field 'imgSecond'");
		view = (View) finder.findRequiredView(source, R.id.img_third_threeimg,
				"field 'imgThird'");
		target.imgThird = finder.<ImageView> castView(view,
				R.id.img_third_threeimg, "field 'imgThird'");
		// imageLayout is the container the holder hides when an item has fewer than three images.
		view = (View) finder.findRequiredView(source,
				R.id.image_three_layout, "field 'imageLayout'");
		target.imageLayout = finder.<LinearLayout> castView(view,
				R.id.image_three_layout, "field 'imageLayout'");
		// castView checks each found view against the field's declared type before it is assigned.
		view = (View) finder.findRequiredView(source, R.id.tv_hot_tag,
				"field 'tvHotTag'");
		target.tvHotTag = finder.<TextView> castView(view,
				R.id.tv_hot_tag, "field 'tvHotTag'");
		view = (View) finder.findRequiredView(source, R.id.text_content_type,
				"field 'tvContentType'");
		target.tvContentType = finder.<TextView> castView(view,
				R.id.text_content_type, "field 'tvContentType'");
		view = (View) finder.findRequiredView(source, R.id.tv_read_number,
				"field 'tvReadNumber'");
		target.tvReadNumber = finder.<TextView> castView(view,
				R.id.tv_read_number, "field 'tvReadNumber'");
		view = (View) finder.findRequiredView(source, R.id.tv_comment_number,
				"field 'tvCommentNumber'");
		target.tvCommentNumber = finder.<TextView> castView(view,
				R.id.tv_comment_number, "field 'tvCommentNumber'");
		
		
	}

	/**
	 * Nulls the same ten fields that bind assigned. A field added to bind must also be cleared
	 * here.
	 */
	@Override
	public void unbind(final T target) {
		target.topLine = null;
		target.tvArticleTitle = null;
		target.imgFirst = null;
		target.imgSecond = null;
		target.imgThird = null;
		target.imageLayout = null;
		target.tvHotTag = null;
		target.tvContentType = null;
		target.tvReadNumber = null;
		target.tvCommentNumber = null;
	}
}
