/*
 * Connects NoticeHolder's thirteen public view fields to the views of a row. bind looks up each id
 * in source through the Finder, casts the view to the field's type and assigns it. unbind sets the
 * same thirteen fields back to null. The ids and field names here must match the @Bind fields in
 * NoticeHolder and the views in R.layout.item_notice; the quoted field names are the ones reported
 * when a view is missing.
 */
package com.bridarex.school.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

@SuppressWarnings("unchecked")
public class NoticeHolder$$ViewBinder<T extends NoticeHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so every listed view must exist in
   * the layout, and castView fails when a view is not the declared TextView or ImageView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.tvApply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply'"), R.id.tv_apply, "field 'tvApply'");
    target.tvPublisher = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_publisher, "field 'tvPublisher'"), R.id.tv_publisher, "field 'tvPublisher'");
    target.imgMark = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_mark, "field 'imgMark'"), R.id.img_mark, "field 'imgMark'");
    target.imgMark1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_mark1, "field 'imgMark1'"), R.id.img_mark1, "field 'imgMark1'");
    target.imgContent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_content, "field 'imgContent'"), R.id.img_content, "field 'imgContent'");
    target.tvActivityStarttime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_starttime, "field 'tvActivityStarttime'"), R.id.tv_activity_starttime, "field 'tvActivityStarttime'");
    target.tvActivityEndtime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_endtime, "field 'tvActivityEndtime'"), R.id.tv_activity_endtime, "field 'tvActivityEndtime'");
    target.tvTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'"), R.id.tv_tag, "field 'tvTag'");
    target.tvCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'"), R.id.tv_create_time, "field 'tvCreateTime'");
    target.imgNew = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_new, "field 'imgNew'"), R.id.img_new, "field 'imgNew'");
    target.imgVote = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_vote, "field 'imgVote'"), R.id.img_vote, "field 'imgVote'");
  }

  /**
   * Clears each reference assigned in bind, leaving the holder's fields null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.tvApply = null;
    target.tvPublisher = null;
    target.imgMark = null;
    target.imgMark1 = null;
    target.imgContent = null;
    target.tvActivityStarttime = null;
    target.tvActivityEndtime = null;
    target.tvTag = null;
    target.tvCreateTime = null;
    target.imgNew = null;
    target.imgVote = null;
  }
}
