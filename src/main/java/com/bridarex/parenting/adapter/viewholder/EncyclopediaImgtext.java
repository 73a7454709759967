/*
 * Shows one recommended article as a row with a single rounded thumbnail, a title, an author name
 * and a read and like count line. onFindView binds the views and computes the thumbnail size from
 * the screen width. onBindData casts the item and calls bindRecommend. bindRecommend resets the
 * image view, loads the first image URL and the author avatar through ImageLoader, and optionally
 * attaches a tap handler. The inherited fragment or host object owns each image load, and the
 * inherited listener receives the taps.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;

import java.util.List;

public class EncyclopediaImgtext extends BaseItemViewHolder {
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
    @Bind(R.id.author_imageview)
    CircleImageView authorImageview;
    @Bind(R.id.content_layout)
    RelativeLayout contentLayout;

    /**
     * These dp-based starting values apply only until onFindView replaces them with the
     * screen-width-based size.
     */
    private int imageWidth = DensityUtils3.dp2px(109.0F);
    private int imageHeight = DensityUtils3.dp2px(70.0F);
    /**
     * Square pixel size requested for the author avatar URL.
     */
    private int avatarSize = DensityUtils3.dp2px(15.0F);
    private boolean itemClickable;

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object data) {
        bindRecommend(position, view, (ParentingRecommendItem) data);
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parent_single_image;
    }


    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this,view);
        // same size as one of three thumbnails across the screen, at a 109:70 ratio
        imageWidth = (int) ((DensityUtils3.screenWidth - DensityUtils3.dp2px(38.0F)) * 1.0 / 3);
        // This gives the same size as one thumbnail in EncyclopediaImgs. For example, 322 × 206 px
        // when the screen is 1080 px wide and dp2px(38) returns 114.
        imageHeight = (int) (imageWidth * 70.0 / 109.0);
    }

    public void bindRecommend(final int position, @NonNull View view, @NonNull final ParentingRecommendItem parentingRecommendItem) {
        // INVISIBLE keeps the divider's space on the last row, while hiding the line.
        if (isLast) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        String title = parentingRecommendItem.getTitle();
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

        // Missing counts are shown as 0, so the format call never receives null.
        if (TextUtils.isEmpty(viewNum)) {
            viewNum = "0";
        }
        if (TextUtils.isEmpty(likeNum)) {
            likeNum = "0";
        }
        authorImageview.setVisibility(View.GONE);

        zanOrReadcountTxt.setText(String.format("%s阅读·%s赞", viewNum, likeNum));
        // The video and audio badges are always hidden in this row type.
        ivVideoIcon.setVisibility(View.GONE);
        ivAudioIcon.setVisibility(View.GONE);
        String imageUrl;

        ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        // Cancels any load still pending on this image view and shows the placeholder. This keeps
        // a late result from an earlier item out of this row, and items without a URL show
        // default_image.
        Glide.clear(imageview);
        imageview.setImageResource(R.drawable.default_image);
        Images images = parentingRecommendItem.getImages();
        if (images != null) {
            List<String> items = images.getItems();

            // Only the first URL is loaded. An empty or missing list leaves the placeholder set
            // above in place.
            if (items != null && !items.isEmpty()) {
                String imgLeft = items.get(0);
                imageUrl = ImageUrlUtils.resizeImageUrlWithMode(imgLeft, imageWidth, imageHeight);
                // The callback is built from the fragment when it is set, otherwise from host. The
                // image gets 2 dp rounded corners and is stored in the disk cache as the source.
                ImageLoader.loadRoundedImage(new FragmentImageCallback(fragment != null ? fragment : host), imageview, imageUrl, R.drawable.default_image, DensityUtils3.dp2px(2.0F), null, DiskCacheStrategy.SOURCE);
            }
        }

        // Requests the avatar at avatarSize pixels square and normalizes the URL, then loads it
        // with info_headlogo_boy as the default image.
        String avatar = ImageUrlUtils2.normalizeUrl(ImageUrlUtils.resizeImageUrlWithMode(parentingRecommendItem.getAuthorAvatar(), avatarSize, avatarSize));
        ImageLoader.loadAvatar(new FragmentImageCallback(fragment != null ? fragment : host), authorImageview, avatar, R.drawable.info_headlogo_boy);
        // Attaches a new listener that captures this binding's position and item, replacing any
        // earlier one. Rapid repeat taps are ignored, and the position is passed as both the first
        // and the second argument.
        if (itemClickable) {
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        if (listener != null) {
                            listener.onItemClick(position, position, parentingRecommendItem);
                        }
                    }
                }
            });
        }
    }

}
