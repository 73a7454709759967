/*
 * Renders one recommended article row with a title, a tag, read and like counts, and a strip of
 * three thumbnails. onFindView binds the views and derives the thumbnail size from the screen
 * width. onBindData hands off to bindItem, which fills the texts, sizes the three image views and
 * loads the images through ImageLoader. onFindView must run before bindItem, because bindItem
 * relies on both the bound fields and the computed size. It also reads the inherited isLast and
 * fragment fields.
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
 * description:  文章带三个小图
 */
public class ArticleImgs extends BaseItemViewHolder<ParentingRecommendItem> {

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
    @Bind(R.id.imageview1)
    ImageView imageview1;
    @Bind(R.id.imageview2)
    ImageView imageview2;
    @Bind(R.id.imageview3)
    ImageView imageview3;

    /*宽度*/
    private int imageWidth ;
    /*高度*/
    private int imageHeight ;

    @Override
    public void onBindData(int position,@NonNull View view, @NonNull ParentingRecommendItem item) {
        bindItem(position,view,item);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parent_third_image;
    }

    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this,view);

        // Three thumbnails share the screen width minus 38 dp. At 1080 px wide and density 3:
        // (1080 − 114) / 3 = 322 px.
        imageWidth = (int) ((DensityUtils3.screenWidth - DensityUtils3.dpToPx(12+15+5+6)) * 1.0 / 3);
        // This keeps a 109:70 aspect ratio. Continuing the example, 322 × 70 / 109 = 206.79, which
        // truncates to 206 px.
        imageHeight = (int) (imageWidth * 70.0 / 109);
    }

    public void bindItem(int position,@NonNull View view, @NonNull ParentingRecommendItem item) {
        // Both branches are needed because views are recycled between rows. INVISIBLE hides the
        // last row's divider but keeps its space.
        if (isLast){
            bottomLine.setVisibility(View.INVISIBLE);
        }else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        String title = item.getTitle();
        // TextUtils.isEmpty covers both null and "", so a missing title shows as blank text.
        title = TextUtils.isEmpty(title) ? "" : title;
        titleTxt.setText(title);

        String tag = item.getTag();
        tag = TextUtils.isEmpty(tag) ? "" : tag;
        authorTxt.setText(tag);

        String readcount = item.getViewNum();
        // A missing count falls back to "0". Counts of 12 and 3 render as "12阅读·3赞".
        readcount = TextUtils.isEmpty(readcount) ? "0" : readcount;
        String likecount = item.getLikeNum();
        likecount = TextUtils.isEmpty(likecount) ? "0" : likecount;
        // The author avatar is hidden for every item this holder binds.
        authorImageview.setVisibility(View.GONE);

        zanOrReadcountTxt.setText(String.format("%s阅读·%s赞",readcount,likecount));

        Images images = item.getImages();
        if (images != null){
            // All three views get the same computed size, which matches the size requested from
            // ImageUrlUtils.
            ViewGroup.LayoutParams imageview1Params = imageview1.getLayoutParams();
            imageview1Params.width = imageWidth;
            imageview1Params.height = imageHeight;

            ViewGroup.LayoutParams imageview2Params = imageview2.getLayoutParams();
            imageview2Params.width = imageWidth;
            imageview2Params.height = imageHeight;

            ViewGroup.LayoutParams imageview3Params = imageview3.getLayoutParams();
            imageview3Params.width = imageWidth;
            imageview3Params.height = imageHeight;

            // The strip is made visible first, because a recycled view may have hidden it; the
            // branch below can still hide it again.
            nivImages.setVisibility(View.VISIBLE);

            List<String> list = images.getItems();
            // At least three URLs are required, and only the first three are used. With one or two
            // URLs the whole strip is hidden rather than partly filled.
            if (list != null && list.size() >= 3){

                loadImage(imageview1,toSizedUrl(list.get(0)));
                loadImage(imageview2,toSizedUrl(list.get(1)));
                loadImage(imageview3,toSizedUrl(list.get(2)));
            }else {
                nivImages.setVisibility(View.GONE);
            }
        }else {
            nivImages.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the image at the display size computed in onFindView.
     */
    private String toSizedUrl(String imageUrl){
        return ImageUrlUtils.resizeImageUrlWithMode(imageUrl,imageWidth,imageHeight);
    }

    private void loadImage(ImageView imageview,String image_url) {

        // The fragment is used as the load context when one is set, otherwise the view's own
        // context. Corners are rounded by 2 dp, and default_image is the placeholder.
        ImageLoader.loadRoundImage(new FragmentImageCallback(fragment == null ? imageview.getContext() : fragment), imageview, image_url,
                R.drawable.default_image, DensityUtils3.dpToPx(2f));
    }


}
