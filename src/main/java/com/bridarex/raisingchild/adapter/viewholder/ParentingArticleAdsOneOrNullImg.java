/*
 * Shows an advertisement in the parenting article list as a row with at most one image. onFindView
 * binds the views and fixes the image size from the screen width. onBindData then hands each item
 * to bindAd, which reads the first ad of a ParentingArticleBean, fills the label, logo, text and
 * image, and installs touch and click listeners. The touch listener writes into touchPoint, and
 * the click listener later passes that same object to the base class listener.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoadCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;
import com.quatevex.libszyadview.ad.util.AdPlatformChecker;

import java.util.List;

/**
 * 养娃文章-1张图或没图广告
 */
public class ParentingArticleAdsOneOrNullImg<K extends ParentingActicleClick, V> extends BaseParentingItemViewHolder {

    @Bind(R.id.layout_container)
    RelativeLayout adContainer;

    @Bind(R.id.icon_tencent_social_ads_logo)
    ImageView iconTencentSocialAdsLogo;

    @Bind(R.id.view_ads_type)
    TextView viewAdsType;

    @Bind(R.id.view_article_img1)
    ImageView viewArticleImg1;

    @Bind(R.id.view_article_title)
    FontTextView viewArticleTitle;

    /**
     * Pixel size for the image, computed once in onFindView and reused on every bind; both stay 0
     * if that method failed.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * One coordinate holder per view holder, overwritten by every touch and passed by reference on
     * every click.
     */
    private CoordinateBean touchPoint = new CoordinateBean();

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object obj) {
        // The cast sits outside bindAd's try block, so an item that is not a ParentingArticleBean
        // throws ClassCastException to the caller.
        bindAd(position, view, (ParentingArticleBean) obj);
    }

    /**
     * Binds only the first entry of bean.getAdList(). A null or empty list clears the views and
     * listeners. Any other exception inside is printed and swallowed, and views not yet reached keep
     * their earlier state.
     */
    public void bindAd(final int position, @NonNull View view, @NonNull final ParentingArticleBean bean) {
        super.onBindData(position, view, bean);
        try {
            String title = "";
            String content = "";
            // All four checks must pass; otherwise the else branch hides every part and removes
            // both listeners, so a recycled row shows nothing of its previous item.
            if (bean != null && bean.getAdList() != null && !bean.getAdList().isEmpty() && bean.getAdList().get(0) != null) {
                String imageUrl = null;
                // The ad-type label shows only when isOperate equals "0", ignoring case; null or
                // any other value hides it.
                if ("0".equalsIgnoreCase(bean.getAdList().get(0).getIsOperate())) {
                    viewAdsType.setVisibility(View.VISIBLE);
                } else {
                    viewAdsType.setVisibility(View.GONE);
                }

                // Material type "4" carries JSON in getData that is parsed into an AdContentBean
                // for title, content and images; type "2" uses getData itself as the image URL;
                // any other type leaves title, content and URL empty.
                if ("4".equalsIgnoreCase(bean.getAdList().get(0).getMaterialType())) {
                    AdContentBean contentBean = JsonUtils.fromJson(bean.getAdList().get(0).getData(), AdContentBean.class);
                    if (contentBean != null) {
                        title = contentBean.getTitle();
                        content = contentBean.getContent();
                        List<String> images = contentBean.getImages();
                        if (images != null && !images.isEmpty()) {
                            imageUrl = contentBean.getImages().get(0);
                        }
                    }
                } else if ("2".equalsIgnoreCase(bean.getAdList().get(0).getMaterialType())) {
                    imageUrl = bean.getAdList().get(0).getData();
                }

                // The title view gets the parsed content text, not the title, and an empty string
                // when there is none.
                viewArticleTitle.setText(content);

                //腾讯社交类图标
                if (AdPlatformChecker.isTencentAd(bean.getAdList().get(0)) || "10".equals(bean.getAdList().get(0).getPlatform())) {
                    iconTencentSocialAdsLogo.setVisibility(View.VISIBLE);
                } else {
                    iconTencentSocialAdsLogo.setVisibility(View.GONE);
                }

                //加载广告图片
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The layout params are resized in place to the size from onFindView, and a
                    // placeholder background covers the slot until the asynchronous load finishes.
                    ViewGroup.LayoutParams layoutParams1 = viewArticleImg1.getLayoutParams();
                    layoutParams1.width = imageWidth;
                    layoutParams1.height = imageHeight;
                    viewArticleImg1.setBackgroundResource(R.drawable.small_default_image);
                    // The URL is first rewritten by ImageUrlUtils.resizeImageUrlWithMode for
                    // imageWidth by imageHeight pixels, and DiskCacheStrategy.SOURCE asks Glide to
                    // cache the original download on disk.
                    ImageLoader.load(new FragmentImageCallback(getContext()), viewArticleImg1, ImageUrlUtils.resizeImageUrlWithMode(imageUrl, imageWidth, imageHeight), 0, DensityUtils3.dip2px(4.0F), DiskCacheStrategy.SOURCE, new ImageLoadCallback(viewArticleImg1));
                    viewArticleImg1.setVisibility(View.VISIBLE);
                } else {
                    viewArticleImg1.setVisibility(View.GONE);
                }

                final String finalTitle = title;
                // 记录按下和抬起时的坐标，点击时一并传出
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            touchPoint.setDownX(event.getX());
                            touchPoint.setDownY(event.getY());
                            touchPoint.setDownScreenX(event.getRawX());
                            touchPoint.setDownScreenY(event.getRawY());
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            touchPoint.setUpX(event.getX());
                            touchPoint.setUpY(event.getY());
                            touchPoint.setUpScreenX(event.getRawX());
                            touchPoint.setUpScreenY(event.getRawY());
                        }
                        // Returning false leaves the event unconsumed, so the view still fires its
                        // click listener after ACTION_UP has been recorded.
                        return false;
                    }
                });

                // The bean's title is overwritten with the ad title, an empty string unless the
                // material type is "4", before the click hands the bean on.
                bean.setTitle(finalTitle);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards only when ClickUtils.isFastClick() returns false; the base
                        // class listener field must be a ParentingActicleClick or the cast throws.
                        if (!ClickUtils.isFastClick() && bean != null) {
                            ((ParentingActicleClick) listener).clickItemData(v, position, bean, touchPoint);
                        }
                    }
                });
            } else {
                viewAdsType.setVisibility(View.GONE);
                viewArticleTitle.setText(content);
                iconTencentSocialAdsLogo.setVisibility(View.GONE);
                viewArticleImg1.setVisibility(View.GONE);
                view.setOnTouchListener(null);
                view.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关联的XML填充布局
     */
    @Override
    public int getViewRes() {
        return R.layout.item_parenting_article_ads_one_null_img;
    }

    /**
     * 初始化控件
     *
     * @param view Adapter中convertView
     */
    @Override
    public void onFindView(@NonNull View view) {
        try {
            ButterKnife.bind(this, view);

            // 图片宽度为屏幕宽减去边距后的三分之一，宽高比107:70
            imageWidth = (int) ((DensityUtils3.screenWidth - DensityUtils3.dip2px(40.0F)) * 1.0 / 3);
            imageHeight = (int) (imageWidth * 70.0 / 107);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
