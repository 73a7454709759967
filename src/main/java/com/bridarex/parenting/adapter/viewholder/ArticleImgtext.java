/*
 * Renders an article row with one thumbnail, a title, a tag and read/like counts. onFindView binds
 * the views and replaces the default dp image size with one third of the usable screen width.
 * bindItem resets the recycled image to a placeholder, then loads the first image URL at that size
 * through ImageLoader. This lets a single-image row line up with one cell of the three-image row.
 * It relies on the inherited isLast and fragment fields.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;

import java.util.List;

/**
 * description:  文章带小图
 */
public class ArticleImgtext extends BaseItemViewHolder<ParentingRecommendItem> {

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

    /**
     * These 109 × 70 dp defaults only hold until onFindView overwrites them.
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
        // Same formula as the three-image row: (screen width − 38 dp) / 3, with height at 70/109
        // of the width.
        imageWidth = (int) ((DensityUtils3.screenWidth - DensityUtils3.dpToPx(12+15+5+6)) * 1.0 / 3);
        imageHeight = (int) (imageWidth * 70.0 / 109);

    }

    public void bindItem(int position, @NonNull  View view, @NonNull ParentingRecommendItem item) {

        // Both branches are set because the view may be recycled from a row with the other state.
        if (isLast){
            bottomLine.setVisibility(View.INVISIBLE);
        }else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        // The avatar is hidden, and the tag text is shown in the author slot instead.
        authorImageview.setVisibility(View.GONE);

        String title = item.getTitle();
        title = TextUtils.isEmpty(title) ? "" : title;
        titleTxt.setText(title);

        String tag = item.getTag();
        tag = TextUtils.isEmpty(tag) ? "" : tag;
        authorTxt.setText(tag);

        String readcount = item.getViewNum();
        readcount = TextUtils.isEmpty(readcount) ? "0" : readcount;
        String likecount = item.getLikeNum();
        likecount = TextUtils.isEmpty(likecount) ? "0" : likecount;
        // Empty counts show as "0", giving for example "0阅读·5赞".
        zanOrReadcountTxt.setText(String.format("%s阅读·%s赞",readcount,likecount));

        // Both media badges are hidden for article rows.
        ivVideoIcon.setVisibility(View.GONE);
        ivAudioIcon.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = imageview.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;

        // Cancels any load still pending for a recycled view and shows the placeholder. Without
        // this, an item with no image URL would keep the previous row's picture.
        Glide.clear(imageview);
        imageview.setImageResource(R.drawable.default_image);

        Images images = item.getImages();
        if (images != null){
            List<String> list = images.getItems();
            // With no images object or no URLs, the placeholder set above stays in place.
            if (list == null || list.isEmpty()){
                return;
            }

            // Only the first URL is used, resized to the computed display size.
            String url = ImageUrlUtils.resizeImageUrlWithMode(list.get(0),imageWidth,imageHeight);
            // DiskCacheStrategy.SOURCE makes Glide cache the original downloaded data on disk. The
            // fragment is preferred as the load context when set.
            ImageLoader.loadRoundImageCached(new FragmentImageCallback(fragment != null ? fragment : view.getContext()),imageview,url,
                    R.drawable.default_image,DensityUtils3.dpToPx(2f),null, DiskCacheStrategy.SOURCE);
        }

    }

}
