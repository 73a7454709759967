/*
 * Shows one recommended article as a row with a title, an author name, a read and like count line,
 * and a strip of three rounded thumbnails. onFindView binds the views and works out the thumbnail
 * pixel size from the screen width. onBindData casts the item to ParentingRecommendItem and passes
 * it to bindRecommend. bindRecommend fills the texts, sizes and loads the thumbnails, and, when
 * itemClickable is set, attaches a tap handler that reports to the inherited listener. The method
 * also reads the inherited isLast, fragment and host fields. onFindView has to run before binding,
 * because the image sizes stay zero until it does.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bridarex.R;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EncyclopediaImgs extends BaseItemViewHolder {
    @Bind(R.id.title_txt)
    FontTextView titleTxt;
    @Bind(R.id.niv_images)
    LinearLayout nivImages;
    @Bind(R.id.author_imageview)
    CircleImageView authorImageview;
    @Bind(R.id.author_txt)
    FontTextView authorTxt;
    @Bind(R.id.zan_or_readcount_txt)
    FontTextView zanOrReadcountTxt;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.imageview1)
    ImageView imageview1;
    @Bind(R.id.imageview2)
    ImageView imageview2;
    @Bind(R.id.imageview3)
    ImageView imageview3;

    private int avatarSize = DensityUtils3.dp2px(15.0F);
    /**
     * Thumbnail size in pixels, set in onFindView. It is used both for the layout params and for
     * the size requested in each image URL.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * While this is false, the default, bindRecommend attaches no click listener to contentLayout.
     */
    private boolean itemClickable;

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object data) {
        // The cast throws ClassCastException if the adapter passes any other item type to this
        // holder.
        bindRecommend(position, view, (ParentingRecommendItem) data);
    }

    /**
     * Takes effect from the next bindRecommend call, because the listener is only attached during
     * binding.
     */
    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parent_third_image;
    }

    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this, view);
        // three thumbnails share the screen width minus margins, at a 109:70 ratio
        imageWidth = (int) ((DensityUtils3.screenWidth - DensityUtils3.dp2px(38.0F)) * 1.0 / 3);
        // Worked example: on a 1080 px wide screen where dp2px(38) returns 114, imageWidth = 966 /
        // 3 = 322 and imageHeight = (int)(322 × 70 / 109) = 206.
        imageHeight = (int) (imageWidth * 70.0 / 109.0);
    }

    public void bindRecommend(final int position, @NonNull View view, @NonNull final ParentingRecommendItem parentingRecommendItem) {
        // INVISIBLE keeps the divider's space on the last row, while hiding its line.
        if (isLast) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        String title = parentingRecommendItem.getTitle();
        // TextUtils.isEmpty also returns true for null, so setText always receives a non-null
        // string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        titleTxt.setText(title);
        String authorName = parentingRecommendItem.getAuthorName();
        if (TextUtils.isEmpty(authorName)) {
            authorName = "";
        }
        authorTxt.setText(authorName);
        String viewNum = parentingRecommendItem.getViewNum();
        String likeNum = parentingRecommendItem.getLikeNum();
        // A missing count is shown as 0. For example, viewNum null and likeNum "12" give a line
        // with 0 reads and 12 likes.
        if (TextUtils.isEmpty(viewNum)) {
            viewNum = "0";
        }
        if (TextUtils.isEmpty(likeNum)) {
            likeNum = "0";
        }
        // The author avatar is always hidden in this row type, and no image is loaded into it.
        authorImageview.setVisibility(View.GONE);
        zanOrReadcountTxt.setText(String.format("%s阅读·%s赞", viewNum, likeNum));
        Images images = parentingRecommendItem.getImages();
        if (images != null) {
            // Each thumbnail's existing layout params object is changed in place to the size
            // computed in onFindView.
            ViewGroup.LayoutParams layoutParams = imageview1.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            layoutParams = imageview2.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            layoutParams = imageview3.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            // The strip is made visible before the URL check, so a row that was hidden for an
            // earlier item shows again.
            nivImages.setVisibility(View.VISIBLE);
            List<String> items = images.getItems();
            // With fewer than three URLs nothing is loaded and the strip is hidden.
            if (items != null && items.size() >= 3) {
                // Only the first three URLs are used; any further URLs are ignored.
                String firstImg = items.get(0);
                String secondImg = items.get(1);
                String thirdImg = items.get(2);
                // Uses the fragment as Glide's owner when it is set. Each thumbnail is
                // center-cropped, given 2 dp rounded corners, stored in the disk cache as the
                // source, and shows default_image as both placeholder and error image.
                if (fragment != null) {
                    Glide.with(fragment).load(buildImageUrl(firstImg)).bitmapTransform(new CenterCrop(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), DensityUtils3.dp2px(2.0F), 0)).dontAnimate().error(R.drawable.default_image).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview1);
                    Glide.with(fragment).load(buildImageUrl(secondImg)).bitmapTransform(new CenterCrop(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), DensityUtils3.dp2px(2.0F), 0, RoundedCornersTransformation.CornerType.ALL)).dontAnimate().placeholder(R.drawable.default_image).error(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview2);
                    Glide.with(fragment).load(buildImageUrl(thirdImg)).bitmapTransform(new CenterCrop(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), DensityUtils3.dp2px(2.0F), 0, RoundedCornersTransformation.CornerType.ALL)).dontAnimate().placeholder(R.drawable.default_image).error(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview3);

                } else {
                    // host is passed both to Glide.with and as the Context for the transforms, so
                    // it must work as both.
                    Glide.with(host).load(buildImageUrl(firstImg)).bitmapTransform(new CenterCrop(host), new RoundedCornersTransformation(host, DensityUtils3.dp2px(2.0F), 0)).dontAnimate().error(R.drawable.default_image).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview1);
                    Glide.with(host).load(buildImageUrl(secondImg)).bitmapTransform(new CenterCrop(host), new RoundedCornersTransformation(host, DensityUtils3.dp2px(2.0F), 0, RoundedCornersTransformation.CornerType.ALL)).dontAnimate().placeholder(R.drawable.default_image).error(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview2);
                    Glide.with(host).load(buildImageUrl(thirdImg)).bitmapTransform(new CenterCrop(host), new RoundedCornersTransformation(host, DensityUtils3.dp2px(2.0F), 0, RoundedCornersTransformation.CornerType.ALL)).dontAnimate().placeholder(R.drawable.default_image).error(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview3);

                }
            } else {
                nivImages.setVisibility(View.GONE);
            }

        } else {
            // Without an Images object the strip is hidden and nothing is loaded. The thumbnails
            // keep whatever they showed before.
            nivImages.setVisibility(View.GONE);
        }
        // Attaches a new listener that captures this binding's position and item, replacing any
        // listener attached by an earlier binding.
        if (itemClickable) {
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtils.isFastClick filters out rapid repeated taps. The position is
                    // passed as both the first and the second argument.
                    if (!ClickUtils.isFastClick()) {
                        if (listener != null) {
                            listener.onItemClick(position, position, parentingRecommendItem);
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks ImageUrlUtils for the image URL resized to the thumbnail's pixel size, so the result
     * depends on onFindView having run first.
     */
    private String buildImageUrl(String imageUrl) {
        return ImageUrlUtils.resizeImageUrlWithMode(imageUrl, imageWidth, imageHeight);
    }

}
