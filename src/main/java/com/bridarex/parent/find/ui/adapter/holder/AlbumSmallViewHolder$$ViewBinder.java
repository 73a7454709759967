package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

/**
 * ButterKnife binder for AlbumSmallViewHolder. findRequiredView throws if the layout lacks an id,
 * and the quoted field name appears in that error.
 */
public class AlbumSmallViewHolder$$ViewBinder<T extends AlbumSmallViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // topLine is declared as plain View, so no castView step is needed.
        target.topLine = (View) finder.findRequiredView(source, R.ViewIds.view_top_line_around, "field 'topLine'");
        // castView checks the found view against the field type and reports the id and field name
        // if they differ.
        target.imgRightPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.img_right_photo_around, "field 'imgRightPhoto'"), R.ViewIds.img_right_photo_around, "field 'imgRightPhoto'");
        target.tvArticleTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_article_title_around, "field 'tvArticleTitle'"), R.ViewIds.tv_article_title_around, "field 'tvArticleTitle'");
        target.tvHotTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_hot_tag, "field 'tvHotTag'"), R.ViewIds.tv_hot_tag, "field 'tvHotTag'");
        target.tvReadNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_read_number, "field 'tvReadNumber'"), R.ViewIds.tv_read_number, "field 'tvReadNumber'");
        target.tvCommentNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_comment_number, "field 'tvCommentNumber'"), R.ViewIds.tv_comment_number, "field 'tvCommentNumber'");
        target.flIcon = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.ViewIds.fl_right_icon, "field 'flIcon'"), R.ViewIds.fl_right_icon, "field 'flIcon'");
        target.tvAlbumState = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.album_state, "field 'tvAlbumState'"), R.ViewIds.album_state, "field 'tvAlbumState'");
        target.guide = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.guide_small, "field 'guide'"), R.ViewIds.guide_small, "field 'guide'");
        target.tvFindGrayTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_find_gray_tag, "field 'tvFindGrayTag'"), R.ViewIds.tv_find_gray_tag, "field 'tvFindGrayTag'");
        target.tvGeneralTag = (RoundTextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_general_tag, "field 'tvGeneralTag'"), R.ViewIds.tv_general_tag, "field 'tvGeneralTag'");
    }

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
