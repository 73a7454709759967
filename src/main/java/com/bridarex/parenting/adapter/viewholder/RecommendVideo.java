/*
 * Shows a recommended video as a list row with a rounded cover image, title, tag line and play
 * count. The adapter inflates getViewRes and calls onFindView once, which binds the views and
 * works out the cover size from the screen width. onBindData casts the data and calls bindData,
 * which fills the text fields, sizes the cover view and loads the cover image with Glide.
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
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendVideo extends BaseItemViewHolder {

    /**
     * Starting size of 109 by 70 dp; onFindView replaces both values before any bind.
     */
    private int coverWidth = DensityUtils3.dpToPx(109f);
    private int coverHeight = DensityUtils3.dpToPx(70f);

    @Bind(R.id.imageview)
    ImageView imageview;
    @Bind(R.id.iv_video_icon)
    ImageView videoIcon;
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

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object data) {
        ParentingRecommendItem item = (ParentingRecommendItem) data;
        bindData(position, view, item);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parent_single_image;
    }


    @Override
    public void onFindView(@NonNull View itemView) {
        ButterKnife.bind(this, itemView);
        // The cover takes one third of the screen width less 38dp, and its height keeps the 109:70
        // ratio. For example, a 1080px screen at density 3 gives (1080 - 114) / 3 = 322 wide and
        // 322 * 70 / 109 = 206 high after truncation.
        coverWidth =  (int) ((DensityUtils3.screenWidth - DensityUtils3.dpToPx(38f)) * 1.0 / 3);
        coverHeight = (int) (coverWidth * 70.0 / 109);
    }

    public void bindData(int position, @NonNull View view, @NonNull ParentingRecommendItem item) {
        if (isLastItem) {
            // INVISIBLE keeps the divider's space on the last row, so the row height stays the
            // same as the others.
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        // Every row of this type shows the video icon and hides the audio icon.
        videoIcon.setVisibility(View.VISIBLE);
        ivAudioIcon.setVisibility(View.GONE);
        String title = item.getTitle();
        if (TextUtils.isEmpty(title)){
            title = "";
        }
        titleTxt.setText(title);
        String author = item.getTag();
        if (TextUtils.isEmpty(author)){
            author = "";
        }
        authorTxt.setText(author);
        String playnum = item.getPlayNum();
        if (TextUtils.isEmpty(playnum)){
            playnum = "0";
        }
        // An empty play count is shown as "0" followed by the same suffix.
        zanOrReadcountTxt.setText(String.format("%s播放",playnum));

        ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
        layoutParams.width = coverWidth;
        layoutParams.height = coverHeight;
        String cover = item.getCover();
        // The cover URL asks for an image at the computed pixel size.
        String url = ImageUrlUtils.resizeImageUrlWithMode(cover,coverWidth,coverHeight);
        if (context!=null){
            // Center crop runs first and then 2dp rounded corners; the placeholder shows until
            // loading finishes, and the source image is kept in the disk cache.
            Glide.with(context).load(url).bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransformation(context, DensityUtils3.dpToPx(2F), 0)).dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview);
        }else{
            Glide.with(fragment).load(url).bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), DensityUtils3.dpToPx(2F), 0)).dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview);
        }
    }

}
