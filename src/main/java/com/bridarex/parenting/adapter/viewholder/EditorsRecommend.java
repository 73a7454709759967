/*
 * Renders an audio recommendation row with a cover image, title, tag and play count, and always
 * shows the audio badge. It uses the same single-image layout as the article row, and sizes the
 * cover the same way in onFindView. bindItem loads the cover straight through Glide, scoped to the
 * fragment when one is set, otherwise to the view's context. The cover is center-cropped, then
 * given rounded corners. onFindView must run first so that the views are bound and the size is
 * computed.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * description:  编辑推荐item
 */
public class EditorsRecommend extends BaseItemViewHolder<ParentingRecommendItem> {


    @Bind(R.id.imageview)
    ImageView imageview;
    @Bind(R.id.iv_video_icon)
    ImageView ivVideoIcon;
    @Bind(R.id.iv_audio_icon)
    ImageView ivAudioIcon;
    @Bind(R.id.title_txt)
    FontTextView titleTxt;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.zan_or_readcount_txt)
    FontTextView zanOrReadcountTxt;
    @Bind(R.id.author_txt)
    FontTextView authorTxt;
    @Bind(R.id.content_layout)
    RelativeLayout contentLayout;

    /**
     * These dp defaults are replaced in onFindView.
     */
    private int imageWidth = DensityUtils3.dpToPx(109);
    private int imageHeight = DensityUtils3.dpToPx(70);


    @Override
    public void onBindData(int position, @NonNull View view, @NonNull ParentingRecommendItem item) {
        bindItem(position,view, item);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parent_single_image;
    }

    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this,view);
        // (screen width − 38 dp) / 3, with height at 70/109 of the width. At 1080 px and density 3
        // this gives 322 × 206 px.
        imageWidth = (int) ((DensityUtils3.screenWidth - DensityUtils3.dpToPx(12+15+5+6)) * 1.0 / 3);
        imageHeight = (int) (imageWidth * 70.0 / 109);
    }

    public void bindItem(int position, @NonNull View view, @NonNull ParentingRecommendItem item) {
        // Set on every bind because recycled views keep their last visibility.
        if (isLast){
            bottomLine.setVisibility(View.INVISIBLE);
        }else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        String title = item.getTitle();
        title = TextUtils.isEmpty(title) ? "" : title;
        titleTxt.setText(title);

        String tag = item.getTag();
        tag = TextUtils.isEmpty(tag) ? "" : tag;
        authorTxt.setText(tag);



        // An empty play count shows as "0". A count of 25 renders as "25听过".
        String playcount = item.getPlayNum();
        playcount = TextUtils.isEmpty(playcount) ? "0" : playcount;
        zanOrReadcountTxt.setText(String.format("%s听过",playcount));

        // Items here always show the audio badge, and never the video badge.
        ivVideoIcon.setVisibility(View.GONE);
        ivAudioIcon.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = imageview.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        // The cover URL is requested at the computed display size.
        String image_url = ImageUrlUtils.resizeImageUrlWithMode(item.getCover(), imageWidth, imageHeight);

        // A fragment-scoped request is used when a fragment is set; otherwise the request is tied
        // to the view's context.
        if (fragment != null) {
            // CenterCrop runs before RoundedCornersTransformation, so the 2 dp corners land on the
            // cropped edges. dontAnimate disables Glide's crossfade, and SOURCE caches the
            // original data on disk.
            Glide.with(fragment).load(image_url)
                    .bitmapTransform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(fragment.getContext()),
                        new RoundedCornersTransformation(fragment.getContext(),
                                DensityUtils3.dpToPx(2f),0)})
                    .dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview);

        } else {
            // Same request chain as the fragment branch, but built from the item view's context.
            Glide.with(view.getContext()).load(image_url)
                    .bitmapTransform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(view.getContext()),
                        new RoundedCornersTransformation(view.getContext(),
                                DensityUtils3.dpToPx(2f),0)})
                    .dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview);

        }

    }





}
