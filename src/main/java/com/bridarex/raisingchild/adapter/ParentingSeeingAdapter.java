/*
 * Backs a ListView-style list of seeing items shown in a fragment, each row with a cover image, a
 * video or listen icon, and a title, brand, description and formatted play count. getView reuses
 * rows through a ViewHolder stored as the view's tag. It loads the resized cover with center crop
 * and rounded corners through Glide, tied to the fragment, and reports each item's exposure once.
 * Items can only be appended or cleared, and each change is followed by notifyDataSetChanged.
 */
package com.bridarex.raisingchild.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bridarex.R;
import com.bridarex.modelex.ParentingSeeingItem;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ParentingSeeingAdapter extends BaseAdapter {
    /**
     * The list is created empty at construction and never reassigned, so getCount works before any
     * data arrives.
     */
    private ArrayList<ParentingSeeingItem> seeingListDatas = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final Fragment mFragment;
    /**
     * The cover size comes from DensityUtils3.screenWidth of 112 and 73 and is used only as the
     * requested size in the image URL.
     */
    private int width;
    private int height;

    public ParentingSeeingAdapter(Fragment mFragment) {
        mInflater = LayoutInflater.from(mFragment.getContext());
        this.mFragment = mFragment;
        width = DensityUtils3.screenWidth(112.0F);
        height = DensityUtils3.screenWidth(73.0F);
    }

    @Override
    public int getCount() {
        return seeingListDatas.size();
    }

    @Override
    public ParentingSeeingItem getItem(int position) {
        return seeingListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and stores its holder as the tag, while a reused row reads
        // the holder back, so every field below must be set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_seeing, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ParentingSeeingItem item = getItem(position);
        viewHolder.viewSeeingTitle.setText(item.getName());
        viewHolder.viewSeeingBrand.setText(item.getBrandName());
        viewHolder.viewSeeingDesc.setText(item.getSortDesc());
        viewHolder.viewSeeingNum.setText(mFragment.getString(R.string.play_num, item.getPlayNum()));
        // An eduType of "1" shows the video icon; anything else, null included, shows the listen
        // icon.
        if ("1".equalsIgnoreCase(item.getEduType())) {
            viewHolder.ivAudioIcon.setImageResource(R.drawable.ic_video);
        } else {
            viewHolder.ivAudioIcon.setImageResource(R.drawable.ic_listen);
        }


        String imgUrl = ImageUrlUtils.resizeImageUrlWithMode(item.getCoverUrl(), width, height);
        // The default background is set again on every call because a reused row may still have
        // the white background from its last loaded image.
        viewHolder.viewSeeingImage.setBackgroundResource(R.drawable.small_default_image);
        final ImageView seeingImage = viewHolder.viewSeeingImage;
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(viewHolder.viewSeeingImage) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                // Once an image arrives, the placeholder background behind it is replaced with
                // white.
                if (resource != null) {
                    seeingImage.setBackgroundColor(Color.WHITE);
                }
            }
        };
        // Glide.with(mFragment) ties the request to the fragment's lifecycle.
        Glide.with(mFragment)
                .load(imgUrl)
                .bitmapTransform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(mFragment.getContext()), new RoundedCornersTransformation(mFragment.getContext(), DensityUtils3.screenWidth(4.0F), 0)})
                .dontAnimate().into(target);

        //曝光统计
        if (!item.isExposure()) {
            // The flag is stored on the item, so rows that scroll back into view send no further
            // report.
            StatisticsManager.getInstance().onEvent(StatisticsEvent.SEEING_ITEM_EXPOSURE, item.getContentId());
            item.setExposure(true);
        }
        return convertView;
    }

    public void clearAllData() {
        if (seeingListDatas != null) {
            seeingListDatas.clear();
            notifyDataSetChanged();
        }
    }

    public void addAllListData(ArrayList<ParentingSeeingItem> items) {
        // Null input is ignored, and new items go after the current ones without replacing them.
        if (items != null) {
            seeingListDatas.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife fills these fields from the ids in their Bind annotations when the row is first
     * inflated.
     */
    class ViewHolder {
        @Bind(R.id.view_seeing_image)
        ImageView viewSeeingImage;
        @Bind(R.id.iv_audio_icon)
        ImageView ivAudioIcon;
        @Bind(R.id.view_seeing_title)
        FontTextView viewSeeingTitle;
        @Bind(R.id.view_seeing_desc)
        FontTextView viewSeeingDesc;
        @Bind(R.id.view_seeing_brand)
        FontTextView viewSeeingBrand;
        @Bind(R.id.view_seeing_num)
        FontTextView viewSeeingNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
