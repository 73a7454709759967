/*
 * Attaches the views of an inflated no-image feed item to the ten matching fields of
 * SingleAudioAndVideoNoImageHolder by resource id, and clears them again in unbind. It mirrors the
 * big-image binder without the cover, badge and duration views. bind must run before the holder
 * reads any field.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

public class SingleAudioAndVideoNoImageHolder$$ViewBinder<T extends SingleAudioAndVideoNoImageHolder> implements ButterKnife.ViewBinder<T> {
    public SingleAudioAndVideoNoImageHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Only the top line is kept as a plain View, so it skips castView.
        target.topLineSingleNoImage = (View)finder.findRequiredView(source, R.id.top_line_single_no_image, "field \'topLineSingleNoImage\'");
        target.tvSingleAlbumNoTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_single_album_no_title, "field \'tvSingleAlbumNoTitle\'"), R.id.tv_single_album_no_title, "field \'tvSingleAlbumNoTitle\'");
        target.tvHotTag = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hot_tag, "field \'tvHotTag\'"), R.id.tv_hot_tag, "field \'tvHotTag\'");
        // The layout's general tag must be a RoundTextView for this cast to pass.
        target.tvGeneralTag = (RoundTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_general_tag, "field 'tvGeneralTag'"), R.id.tv_general_tag, "field 'tvGeneralTag'");
        target.tvFindGrayTag = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_find_gray_tag, "field \'tvFindGrayTag\'"), R.id.tv_find_gray_tag, "field \'tvFindGrayTag\'");
        target.tvReadNumber = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_read_number, "field \'tvReadNumber\'"), R.id.tv_read_number, "field \'tvReadNumber\'");
        target.tvCommentNumber = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_comment_number, "field \'tvCommentNumber\'"), R.id.tv_comment_number, "field \'tvCommentNumber\'");
        target.tvOriginText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_origin_text, "field \'tvOriginText\'"), R.id.tv_origin_text, "field \'tvOriginText\'");
        target.tvOriginSuffix = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_origin_suffix, "field \'tvOriginSuffix\'"), R.id.tv_origin_suffix, "field \'tvOriginSuffix\'");
        target.llOriginGroup = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_origin_group, "field \'llOriginGroup\'"), R.id.ll_origin_group, "field \'llOriginGroup\'");
    }

    @Override
    public void unbind(T target) {
        target.topLineSingleNoImage = null;
        target.tvSingleAlbumNoTitle = null;
        target.tvHotTag = null;
        target.tvGeneralTag = null;
        target.tvFindGrayTag = null;
        target.tvReadNumber = null;
        target.tvCommentNumber = null;
        target.tvOriginText = null;
        target.tvOriginSuffix = null;
        target.llOriginGroup = null;
    }
}
