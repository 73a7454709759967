/*
 * Attaches the views of an inflated big-image feed item to the matching fields of
 * SingleAudioAndVideoBigImageHolder, then detaches them again. bind looks up each field's view by
 * resource id in the given source and stores it on the target. unbind sets the same thirteen
 * fields back to null. bind must run before the holder touches any of these fields, and after
 * unbind they stay null until the next bind.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

/**
 * Typed on T so one binder serves the holder and any subclass of it, since every assignment goes
 * through fields declared on the holder.
 */
public class SingleAudioAndVideoBigImageHolder$$ViewBinder<T extends SingleAudioAndVideoBigImageHolder> implements ButterKnife.ViewBinder<T> {
    public SingleAudioAndVideoBigImageHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The top line is typed as a plain View, so it needs no castView step.
        target.topLineSingleBigImage = (View)finder.findRequiredView(source, R.id.top_line_single_big_image, "field \'topLineSingleBigImage\'");
        target.tvSingleAlbumBigTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_single_album_big_title, "field \'tvSingleAlbumBigTitle\'"), R.id.tv_single_album_big_title, "field \'tvSingleAlbumBigTitle\'");
        target.ivSingleAlbumBig = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_single_album_big, "field \'ivSingleAlbumBig\'"), R.id.iv_single_album_big, "field \'ivSingleAlbumBig\'");
        target.tvHotTag = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hot_tag, "field \'tvHotTag\'"), R.id.tv_hot_tag, "field \'tvHotTag\'");
        // The layout's view for this id must be a RoundTextView, not just any TextView, or
        // castView fails.
        target.tvGeneralTag = (RoundTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_general_tag, "field 'tvGeneralTag'"), R.id.tv_general_tag, "field 'tvGeneralTag'");
        target.tvFindGrayTag = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_find_gray_tag, "field \'tvFindGrayTag\'"), R.id.tv_find_gray_tag, "field \'tvFindGrayTag\'");
        target.tvReadNumber = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_read_number, "field \'tvReadNumber\'"), R.id.tv_read_number, "field \'tvReadNumber\'");
        target.tvCommentNumber = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_comment_number, "field \'tvCommentNumber\'"), R.id.tv_comment_number, "field \'tvCommentNumber\'");
        target.ivAlbumPretty = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_album_pretty, "field \'ivAlbumPretty\'"), R.id.iv_album_pretty, "field \'ivAlbumPretty\'");
        target.tvAlbumTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_album_time, "field \'tvAlbumTime\'"), R.id.tv_album_time, "field \'tvAlbumTime\'");
        target.tvOriginText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_origin_text, "field \'tvOriginText\'"), R.id.tv_origin_text, "field \'tvOriginText\'");
        target.tvOriginSuffix = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_origin_suffix, "field \'tvOriginSuffix\'"), R.id.tv_origin_suffix, "field \'tvOriginSuffix\'");
        target.llOriginGroup = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_origin_group, "field \'llOriginGroup\'"), R.id.ll_origin_group, "field \'llOriginGroup\'");
    }

    @Override
    public void unbind(T target) {
        target.topLineSingleBigImage = null;
        target.tvSingleAlbumBigTitle = null;
        target.ivSingleAlbumBig = null;
        target.tvHotTag = null;
        target.tvGeneralTag = null;
        target.tvFindGrayTag = null;
        target.tvReadNumber = null;
        target.tvCommentNumber = null;
        target.ivAlbumPretty = null;
        target.tvAlbumTime = null;
        target.tvOriginText = null;
        target.tvOriginSuffix = null;
        target.llOriginGroup = null;
    }
}
