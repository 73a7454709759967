/*
 * Finds each view that ItemImageUrlText keeps by its resource id under the given source, casts it
 * to the field's type and stores it on the holder, then clears every one of those fields on
 * unbind. The holder's bindFeedInfo and onClick use these fields without null checks, so bind must
 * have run on the row view before either is reached. Each lookup uses findRequiredView, so a
 * layout lacking one of the ids makes binding fail at once instead of leaving a field null for a
 * later crash.
 */
package com.bridarex.community.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.SlantedTextView;

public class ItemImageUrlText$$ViewBinder<T extends com.bridarex.community.adapter.viewholder.ItemImageUrlText> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks up one id and then casts it. The string names the field, so a failure
        // message tells which field could not be found or cast.
        view = (View) finder.findRequiredView(source, R.id.ll_cell_parent, "field 'llParent'");
        target.llParent = (LinearLayout) finder.castView(view, R.id.ll_cell_parent, "field 'llParent'");
        view = (View) finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
        target.rivHeader = (CircleImageView) finder.castView(view, R.id.riv_header, "field 'rivHeader'");
        view = (View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'rivHeaderVip'");
        target.rivHeaderVip = (CircleImageView) finder.castView(view, R.id.riv_header_vip, "field 'rivHeaderVip'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.mav_more, "field 'mavMore'");
        target.mavMore = (LinearLayout) finder.castView(view, R.id.mav_more, "field 'mavMore'");
        // The grid and the single image view are both bound here, because bindFeedInfo switches
        // between them by setting their visibility.
        view = (View) finder.findRequiredView(source, R.id.niv_images, "field 'nivImages'");
        target.nivImages = (NineImageView) finder.castView(view, R.id.niv_images, "field 'nivImages'");
        view = (View) finder.findRequiredView(source, R.id.tv_zan_total, "field 'tvZanTotal'");
        target.tvZanTotal = (TextView) finder.castView(view, R.id.tv_zan_total, "field 'tvZanTotal'");
        view = (View) finder.findRequiredView(source, R.id.tv_comment_total, "field 'tvCommentTotal'");
        target.tvCommentTotal = (TextView) finder.castView(view, R.id.tv_comment_total, "field 'tvCommentTotal'");
        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
        target.tvShare = (FontTextView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view = (View) finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
        target.llLike = (LinearLayout) finder.castView(view, R.id.ll_like, "field 'llLike'");
        view = (View) finder.findRequiredView(source, R.id.bt_like, "field 'likeImage'");
        target.likeImage = (ImageView) finder.castView(view, R.id.bt_like, "field 'likeImage'");
        // The cast must match the field type exactly, so changing a widget class in the layout
        // without changing the field makes castView fail here.
        view = (View) finder.findRequiredView(source, R.id.tv_top_topic, "field 'tvTopTopic'");
        target.tvTopTopic = (SlantedTextView) finder.castView(view, R.id.tv_top_topic, "field 'tvTopTopic'");
        view = (View) finder.findRequiredView(source, R.id.view_single_image, "field 'singleImageView'");
        target.singleImageView = (ImageView) finder.castView(view, R.id.view_single_image, "field 'singleImageView'");
        view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.title_txt, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.content_txt, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.content_txt, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.ll_communit_line, "field 'llCommunitLine'");
        target.llCommunitLine = (LinearLayout) finder.castView(view, R.id.ll_communit_line, "field 'llCommunitLine'");
    }

    @Override
    public void unbind(T target) {
        target.llParent = null;
        target.rivHeader = null;
        target.rivHeaderVip = null;
        target.tvName = null;
        target.tvTime = null;
        target.mavMore = null;
        target.nivImages = null;
        target.tvZanTotal = null;
        target.tvCommentTotal = null;
        target.tvShare = null;
        target.llLike = null;
        target.likeImage = null;
        target.tvTopTopic = null;
        target.singleImageView = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.llCommunitLine = null;
    }
}
