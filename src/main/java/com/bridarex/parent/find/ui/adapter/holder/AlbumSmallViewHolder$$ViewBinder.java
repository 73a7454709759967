/*
 * Connects an AlbumSmallViewHolder's view fields to the views of a layout source through
 * ButterKnife's Finder, and clears those fields again. bind looks up each view by resource id with
 * findRequiredView, passing a field description that names the field if the id cannot be found. It
 * then casts the result to the field's declared type with castView. unbind nulls the same eleven
 * fields that bind sets.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

public class AlbumSmallViewHolder$$ViewBinder<T extends AlbumSmallViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // topLine is declared as a plain View, so the found view is assigned without a castView
        // step.
        target.topLine = (View) finder.findRequiredView(source, R.id.view_top_line_around, "field 'topLine'");
        // castView checks the found view against the field type and reports the same id and field
        // description if it does not match.
        target.imgRightPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_right_photo_around, "field 'imgRightPhoto'"), R.id.img_right_photo_around, "field 'imgRightPhoto'");
        target.tvArticleTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_article_title_around, "field 'tvArticleTitle'"), R.id.tv_article_title_around, "field 'tvArticleTitle'");
        target.tvHotTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hot_tag, "field 'tvHotTag'"), R.id.tv_hot_tag, "field 'tvHotTag'");
        target.tvReadNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_read_number, "field 'tvReadNumber'"), R.id.tv_read_number, "field 'tvReadNumber'");
        target.tvCommentNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNumber'"), R.id.tv_comment_number, "field 'tvCommentNumber'");
        target.flIcon = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_right_icon, "field 'flIcon'"), R.id.fl_right_icon, "field 'flIcon'");
        target.tvAlbumState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.album_state, "field 'tvAlbumState'"), R.id.album_state, "field 'tvAlbumState'");
        target.guide = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.guide_small, "field 'guide'"), R.id.guide_small, "field 'guide'");
        target.tvFindGrayTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_find_gray_tag, "field 'tvFindGrayTag'"), R.id.tv_find_gray_tag, "field 'tvFindGrayTag'");
        // The layout element for tv_general_tag must be a RoundTextView, or the castView to the
        // field type fails.
        target.tvGeneralTag = (RoundTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_general_tag, "field 'tvGeneralTag'"), R.id.tv_general_tag, "field 'tvGeneralTag'");
    }

    /**
     * This must list every field that bind assigns, so that a detached holder keeps no references
     * into the old view hierarchy.
     */
    @Override
    public void unbind(T target) {
        target.topLine = null;
        target.imgRightPhoto = null;
        target.tvArticleTitle = null;
        target.tvHotTag = null;
        target.tvReadNumber = null;
        target.tvCommentNumber = null;
        target.flIcon = null;
        target.tvAlbumState = null;
        target.guide = null;
        target.tvFindGrayTag = null;
        target.tvGeneralTag = null;
    }
}
