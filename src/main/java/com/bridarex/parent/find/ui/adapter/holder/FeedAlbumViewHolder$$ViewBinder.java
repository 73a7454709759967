/*
 * Copies each view that FeedAlbumViewHolder needs out of an inflated album row into the holder's
 * fields, and clears those same fields again. bind looks up every view by its resource id through
 * the Finder, and unbind sets all thirteen fields back to null, so the two methods must name the
 * same fields. The holder's fields are package-private, which is what lets this class, in the same
 * package, assign them directly.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

/**
 * DESC：专辑视频布局信息绑定类
 */

public class FeedAlbumViewHolder$$ViewBinder<T extends FeedAlbumViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here instead
     * of leaving a null field. The quoted field name is only the description the Finder uses when
     * it reports that failure.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // topLine is kept as a plain View, so unlike the other fields it is not passed through
        // castView.
        target.topLine = (View) finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
        // castView narrows the found view to the field's type, and reports the same id and field
        // name if the view belongs to another class.
        target.tvArticleTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title,
                "field 'tvArticleTitle'"), R.id.tv_title, "field 'tvArticleTitle'");
        target.layoutAlbum = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_album_image,
                "field 'layoutAlbum'"), R.id.layout_album_image, "field 'layoutAlbum'");
        target.albumMask = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.album_mask,
                "field 'albumMask'"), R.id.album_mask, "field 'albumMask'");
        target.albumType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.album_type,
                "field 'albumType'"), R.id.album_type, "field 'albumType'");
        target.imgBig = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.album_image,
                "field 'imgBig'"), R.id.album_image, "field 'imgBig'");
        target.tvHotTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hot_tag,
                "field 'tvHotTag'"), R.id.tv_hot_tag, "field 'tvHotTag'");
        target.tvReadNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_read_number,
                "field 'tvReadNumber'"), R.id.tv_read_number, "field 'tvReadNumber'");
        target.tvCommentNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_number,
                "field 'tvCommentNumber'"), R.id.tv_comment_number, "field 'tvCommentNumber'");
        target.albumTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.album_tag,
                "field 'albumTag'"), R.id.album_tag, "field 'albumTag'");
        target.guide = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.guide,
                "field 'guide'"), R.id.guide, "field 'guide'");
        target.tvFindGrayTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_find_gray_tag,
                "field 'tvFindGrayTag'"), R.id.tv_find_gray_tag, "field 'tvFindGrayTag'");
        target.tvGeneralTag = (RoundTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_general_tag,
                "field 'tvGeneralTag'"), R.id.tv_general_tag, "field 'tvGeneralTag'");
    }

    /**
     * Nulls every bound reference so the holder no longer holds on to the views of its layout. A
     * field missed here would keep its view reachable from the holder.
     */
    @Override
    public void unbind(T target) {
        target.topLine = null;
        target.tvArticleTitle = null;
        target.layoutAlbum = null;
        target.albumMask = null;
        target.albumType = null;
        target.imgBig = null;
        target.tvHotTag = null;
        target.tvReadNumber = null;
        target.tvCommentNumber = null;
        target.albumTag = null;
        target.guide = null;
        target.tvFindGrayTag = null;
        target.tvGeneralTag = null;
    }
}
