/*
 * Fills a list row for a parenting life item with title, address and distance, price, time and a
 * rounded thumbnail, and reports taps on the whole row. onFindView binds the views and computes
 * the thumbnail size once. onBindData casts the item and passes it to bindLife, which requests the
 * image at that size and sets a new row click listener on each bind.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsPro;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ImageTarget;

/****************************************
 * 功    能:育儿生活
 *
 *****************************************/

public class ParentingLife<K extends ParentingActicleClick, V> extends BaseParentingItemViewHolder {

    @Bind(R.id.tv_life_title)
    TextView mLifeTitleTv;

    @Bind(R.id.view_life_img)
    ImageView mLifeImg;

    @Bind(R.id.view_life_address)
    View mLifeAddressView;

    @Bind(R.id.tv_life_address_distance)
    TextView mLifeAddressDistanceTv;

    @Bind(R.id.tv_life_address)
    TextView mLifeAddressTv;

    @Bind(R.id.tv_life_time)
    TextView mLifeTimeTv;

    @Bind(R.id.tv_life_price)
    TextView mLifePrice;

    /**
     * Thumbnail size in pixels, set in onFindView and used to request a resized image URL.
     */
    private int imageWidth;
    private int imageHeight;

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object item) {
        bindLife(position, view, (ParentingArticleBean) item);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parenting_life;
    }

    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this, view);
        // A third of the screen width minus 40dp, at a 107:70 width-to-height ratio; if the screen
        // is 1080px and 40dp is 120px, the width is 320 and the height is 320*70/107, truncated to
        // 209.
        imageWidth = (int) ((DensityUtils3.screenWidth - DensityUtils3.dpToPx(40.0F)) * 1.0 / 3);
        imageHeight = (int) (imageWidth * 70d / 107d);
    }

    public void bindLife(final int position, @NonNull View view, @NonNull final ParentingArticleBean item) {
        super.onBindData(position, view, item);
        // Any exception while binding is printed and swallowed, so the row may be left partly
        // filled with the previous item's values.
        try {
            if (null != item) {
                mLifeTitleTv.setText(item.getTitle());
                String address = item.getAddress();
                String addressDistance = item.getDistance();
                mLifeAddressTv.setText(address);
                mLifeAddressDistanceTv.setText(addressDistance);
                // The address block hides only when both address and distance are empty; either
                // one is enough to show it.
                if (TextUtils.isEmpty(address) && TextUtils.isEmpty(addressDistance)) {
                    mLifeAddressView.setVisibility(View.GONE);
                } else {
                    mLifeAddressView.setVisibility(View.VISIBLE);
                }

                mLifePrice.setText(item.getPrice());
                mLifeTimeTv.setText(item.getTime());
                // The placeholder goes on the background, so the loaded image, or a null drawable
                // in the foreground, decides what covers it.
                mLifeImg.setBackgroundResource(R.drawable.small_default_image);
                String imgUrl = item.getImg();
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.loadRounded(new FragmentImageCallback(getContext()), mLifeImg, ImageUrlUtils.resizeImageUrlWithMode(imgUrl, imageWidth, imageHeight), 0, DensityUtils3.dpToPx(4.0F), DiskCacheStrategy.SOURCE, new ImageTarget(mLifeImg));
                } else {
                    // Clearing the drawable stops a reused row from showing the previous item's
                    // thumbnail.
                    mLifeImg.setImageDrawable(null);
                }
                // Tapping anywhere on the row reports clickItemData and then logs a statistics
                // event with the item's id, city and ref; fast repeat taps do neither.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ClickUtils.isFastClick()) {
                            ((ParentingActicleClick) clickListener).clickItemView("clickItemData", position, item);
                            StatisticsPro.onClickLifeEvent(StatisticsEvent.PARENTING_LIFE_ITEM_CLICK, item.getObjId(), item.getChildCity(), item.getRef());
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
