/*
 * Butter Knife binder that finds each view of a TagArticleSmallPictureViewHolder row by id and
 * stores it in the holder's package-private fields, then clears them again on unbind. Every lookup
 * goes through findRequiredView, so a missing id fails the bind instead of leaving a null field.
 * The quoted field name is used only to describe the failure.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TagArticleSmallPictureViewHolder$$ViewBinder<T extends TagArticleSmallPictureViewHolder>
		implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * The finder resolves each id against source, so the row must already be inflated. The order
	 * of the lookups does not matter, because each one is independent.
	 */
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target,
			Object source) {
		View view;
		// topLine is declared as a plain View, so the found view is assigned directly with no
		// castView.
		view = (View) finder.findRequiredView(source,
				R.id.view_top_line_around, "field 'topLine'");
		target.topLine = view;
		view = (View) finder.findRequiredView(source,
				R.id.tv_from_course_small, "field 'tvFromCourse'");
		// castView checks the found view against the field's declared type, so a layout element of
		// another class fails here with the id and field named.
		target.tvFromCourse = finder.<TextView> castView(view,
				R.id.tv_from_course_small, "field 'tvFromCourse'");
		view = (View) finder.findRequiredView(source,
				R.id.img_right_photo_around, "field 'imgRightPhoto'");
		target.imgRightPhoto = finder.<ImageView> castView(view,
				R.id.img_right_photo_around, "field 'imgRightPhoto'");
		// The ids mix naming styles (tv_mediaCount, tv_hot_tag, text_content_type). Each must
		// match the layout's id exactly as written.
		view = (View) finder.findRequiredView(source, R.id.tv_mediaCount,
				"field 'tvMediaCount'");
		target.tvMediaCount = finder.<TextView> castView(view,
				R.id.tv_mediaCount, "field 'tvMediaCount'");
		view = (View) finder.findRequiredView(source,
				R.id.tv_article_title_around, "field 'tvTitle'");
		target.tvTitle = finder.<TextView> castView(view,
				R.id.tv_article_title_around, "field 'tvTitle'");
		view = (View) finder.findRequiredView(source, R.id.tv_hot_tag,
				"field 'tvOneTag'");
		target.tvOneTag = finder.<TextView> castView(view,
				R.id.tv_hot_tag, "field 'tvOneTag'");
		view = (View) finder.findRequiredView(source,
				R.id.text_content_type, "field 'tvContentType'");
		target.tvContentType = finder.<TextView> castView(view,
				R.id.text_content_type, "field 'tvContentType'");
		view = (View) finder.findRequiredView(source, R.id.tv_read_number,
				"field 'tvReadNumber'");
		target.tvReadNumber = finder.<TextView> castView(view,
				R.id.tv_read_number, "field 'tvReadNumber'");
		view = (View) finder.findRequiredView(source,
				R.id.tv_comment_number, "field 'tvCommentNumber'");
		target.tvCommentNumber = finder.<TextView> castView(view,
				R.id.tv_comment_number, "field 'tvCommentNumber'");
		view = (View) finder.findRequiredView(source, R.id.img_like, "field 'imgLike'");
		target.imgLike = finder.<ImageView> castView(view, R.id.img_like,
				"field 'imgLike'");
		view = (View) finder.findRequiredView(source,
				R.id.layout_from_course, "field 'layoutFromCourse'");
		target.layoutFromCourse = finder.<LinearLayout> castView(view,
				R.id.layout_from_course, "field 'layoutFromCourse'");
		view = (View) finder.findRequiredView(source,
				R.id.tv_from_end, "field 'tvFromEnd'");
		target.tvFromEnd = finder.<TextView> castView(view,
				R.id.tv_from_end, "field 'tvFromEnd'");
	   view = (View) finder.findRequiredView(source,
				R.id.tv_more_media, "field 'tvMoreMedia'");
		target.tvMoreMedia = finder.<TextView> castView(view,
				R.id.tv_more_media, "field 'tvMoreMedia'");
		
		
	}

	/**
	 * Nulls exactly the thirteen fields that bind assigned, so the holder keeps no view references
	 * after it is unbound. A field added to bind must also be cleared here.
	 */
	@Override
	public void unbind(final T target) {
		target.topLine = null;
		target.tvFromCourse = null;
		target.imgRightPhoto = null;
		target.tvMediaCount = null;
		target.tvTitle = null;
		target.tvOneTag = null;
		target.tvContentType = null;
		target.tvReadNumber = null;
		target.tvCommentNumber = null;
		target.imgLike = null;
		target.layoutFromCourse = null;
		target.tvFromEnd = null;
		target.tvMoreMedia = null;
	}
}
