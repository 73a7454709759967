/*
 * Fills one topic row by setting the title text and loading the topic icon through Glide. The icon
 * URL is first rewritten by ImageUrlUtils to request a square image of a fixed size. The image is
 * center-cropped and given rounded corners, and the default topic drawable shows while loading and
 * after a failed load.
 */
package com.bridarex.parent.topic.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bridarex.R;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AllTopicViewHolder extends BaseViewHolder<TopicInfo> {

    /**
     * Same layout that AllTopicAdapter passes to its base class.
     */
    public static final int layout = R.layout.item_all_topic;

    ImageView viewTopicIcon;

    FontTextView viewTopicName;

    /**
     * Computed once per holder and passed as both width and height, so a square image is always
     * requested.
     */
    private int imgWidth = DensityUtils3.screenWidth(50.0F);

    public AllTopicViewHolder(View view) {
        super(view);
        viewTopicIcon = (ImageView) view.findViewById(R.id.view_topic_icon);
        viewTopicName = (FontTextView) view.findViewById(R.id.view_topic_name);
    }

    @Override
    public void updateView(TopicInfo item, int position) {
        viewTopicName.setText(item.getTopicTitle());
        String localUrl = ImageUrlUtils.resizeImageUrlWithMode(item.getTopicIcon(), imgWidth, imgWidth);
        // CenterCrop runs before the rounded-corner transform, so the corners are cut from the
        // already cropped image. dontAnimate swaps the loaded image in without a transition.
        Glide.with(viewTopicIcon.getContext()).load(localUrl).bitmapTransform(new Transformation[]{
                new CenterCrop(viewTopicIcon.getContext()),
                new RoundedCornersTransformation(viewTopicIcon.getContext(), DensityUtils3.screenWidth(20.0F), 0)})
                .placeholder(R.drawable.icon_topic_default)
                .error(R.drawable.icon_topic_default).dontAnimate().into(viewTopicIcon);
    }
}
