/*
 * Shows an advertisement in the parenting article list as a row with three images and a line of
 * text. onFindView binds the views and fixes one image size from the screen width. onBindData
 * passes each item to bindAd, which reads the first ad of a ParentingArticleBean, sizes the image
 * slots, loads three pictures, sets the label, logo and text, and installs listeners. The holder
 * is its own touch listener: onTouch writes into touchPoint, and the click listener passes that
 * same object to the base class listener.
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
 * 养娃文章-3张图广告
 */
public class ParentingArticleAdsThirdImgs<K extends ParentingActicleClick, V> extends BaseParentingItemViewHolder implements View.OnTouchListener {

    @Bind(R.id.view_ads_type)
    TextView viewAdsType;

    @Bind(R.id.view_article_content)
    FontTextView viewArticleContent;

    @Bind(R.id.view_article_img1)
    ImageView viewArticleImg1;

    @Bind(R.id.view_article_img2)
    ImageView viewArticleImg2;

    @Bind(R.id.view_article_img3)
    ImageView viewArticleImg3;

    @Bind(R.id.rl_article_img)
    RelativeLayout rlViewArticleImg3;

    @Bind(R.id.icon_tencent_social_ads_logo)
    ImageView iconTencentSocialAdsLogo;

    @Bind(R.id.view_ads_left)
    TextView viewAdsLeft;

    @Bind(R.id.rl_ads_bottom)
    View viewAdsBottom;

    /**
     * Pixel size shared by all three image slots, computed once in onFindView; both remain 0 if
     * that method failed.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * One coordinate holder per view holder, overwritten by every touch and handed by reference to
     * every click.
     */
    private CoordinateBean touchPoint = new CoordinateBean();

    /**
     * Article and footer binding go to bindArticle and bindFooter, whose bodies are empty here, so
     * they change nothing unless a subclass overrides them.
     */
    @Override
    protected void onBindArticle(int position, Object obj) {
        bindArticle(position, (ParentingArticleBean) obj);
    }

    @Override
    protected void onBindFooter(int position, Object obj) {
        bindFooter(position, (ParentingArticleBean) obj);
    }

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object obj) {
        // The cast runs outside bindAd's try block, so an item that is not a ParentingArticleBean
        // throws ClassCastException to the caller.
        bindAd(position, view, (ParentingArticleBean) obj);
    }

    protected void bindArticle(int position, ParentingArticleBean bean) {
    }

    protected void bindFooter(int position, ParentingArticleBean bean) {
    }

    /**
     * Binds only the first ad. A null or empty list clears the views and listeners. Any other
     * exception is printed and swallowed, and views not yet reached keep their earlier state.
     */
    public void bindAd(final int position, @NonNull View view, @NonNull final ParentingArticleBean bean) {
        super.onBindData(position, view, bean);
        try {
            // With no usable first ad, the else branch hides the label, text and logo, clears the
            // three images and removes both listeners.
            if (bean != null && bean.getAdList() != null && !bean.getAdList().isEmpty() && bean.getAdList().get(0) != null) {
                if ("0".equalsIgnoreCase(bean.getAdList().get(0).getIsOperate())) {
                    viewAdsType.setVisibility(View.VISIBLE);
                } else {
                    viewAdsType.setVisibility(View.GONE);
                }

                String title = "";
                String content = "";

                // Only material type "4" fills anything: its getData JSON is parsed into an
                // AdContentBean for title, content and images.
                if ("4".equalsIgnoreCase(bean.getAdList().get(0).getMaterialType())) {
                    AdContentBean contentBean = JsonUtils.fromJson(bean.getAdList().get(0).getData(), AdContentBean.class);
                    if (contentBean != null) {
                        title = contentBean.getTitle();
                        content = contentBean.getContent();

                        // All four slots, including the container around the third image, get the
                        // same size, even when fewer than three images arrive.
                        ViewGroup.LayoutParams layoutParams1 = viewArticleImg1.getLayoutParams();
                        layoutParams1.width = imageWidth;
                        layoutParams1.height = imageHeight;

                        ViewGroup.LayoutParams layoutParams2 = viewArticleImg2.getLayoutParams();
                        layoutParams2.width = imageWidth;
                        layoutParams2.height = imageHeight;

                        ViewGroup.LayoutParams layoutParams3 = rlViewArticleImg3.getLayoutParams();
                        layoutParams3.width = imageWidth;
                        layoutParams3.height = imageHeight;

                        ViewGroup.LayoutParams layoutParams4 = viewArticleImg3.getLayoutParams();
                        layoutParams4.width = imageWidth;
                        layoutParams4.height = imageHeight;


                        List<String> imgs = contentBean.getImages();
                        // Fewer than three images loads nothing, so the slots keep whatever the
                        // recycled view showed before; a fourth or later image is ignored.
                        if (imgs != null && imgs.size() >= 3) {

                            String img1 = imgs.get(0);
                            String img2 = imgs.get(1);
                            String img3 = imgs.get(2);

                            viewArticleImg1.setBackgroundResource(R.drawable.small_default_image);
                            viewArticleImg2.setBackgroundResource(R.drawable.small_default_image);
                            viewArticleImg3.setBackgroundResource(R.drawable.small_default_image);

                            loadImage(viewArticleImg1,img1);
                            loadImage(viewArticleImg2, img2);
                            loadImage(viewArticleImg3,img3);
                        }
                    }
                } else if ("2".equalsIgnoreCase(bean.getAdList().get(0).getMaterialType())) {

                }

                // TextUtils.isEmpty treats null as empty, so a null content hides the text view
                // just as an empty one does.
                if (!TextUtils.isEmpty(content)) {
                    viewArticleContent.setText(content);
                    viewArticleContent.setVisibility(View.VISIBLE);
                } else {
                    viewArticleContent.setVisibility(View.GONE);
                }

                //腾讯社交类图标
                if (AdPlatformChecker.isTencentAd(bean.getAdList().get(0)) || "10".equals(bean.getAdList().get(0).getPlatform())) {
                    iconTencentSocialAdsLogo.setVisibility(View.VISIBLE);
                } else {
                    iconTencentSocialAdsLogo.setVisibility(View.GONE);
                }

                if (bean != null && bean.getAdList() != null && bean.getAdList().get(0) != null) {
                    if ("0".equalsIgnoreCase(bean.getAdList().get(0).getIsOperate())) {
                        viewAdsType.setVisibility(View.VISIBLE);
                    } else {
                        viewAdsType.setVisibility(View.GONE);
                    }
                } else {
                    viewAdsType.setVisibility(View.GONE);
                }
                // Registering the holder itself means onTouch fills touchPoint before the click
                // listener reads it.
                view.setOnTouchListener(this);

                final String finalTitle = title;
                // The bean's title is replaced with the ad title, empty for anything but type "4",
                // before the click hands the bean on.
                bean.setTitle(finalTitle);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is forwarded only when ClickUtils.isFastClick() returns false;
                        // the base listener field must be a ParentingActicleClick or the cast
                        // throws.
                        if (!ClickUtils.isFastClick() && bean != null) {
                            ((ParentingActicleClick) listener).clickItemData(v, position, bean, touchPoint);
                        }
                    }
                });
            } else {
                viewAdsType.setVisibility(View.GONE);
                viewArticleContent.setVisibility(View.GONE);
                iconTencentSocialAdsLogo.setVisibility(View.GONE);
                // Clearing the drawables leaves the placeholder backgrounds and the slot sizes
                // from the last ad in place.
                viewArticleImg1.setImageDrawable(null);
                viewArticleImg2.setImageDrawable(null);
                viewArticleImg3.setImageDrawable(null);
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
        return R.layout.item_parenting_article_ads_third_imgs;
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

    // 记录按下和抬起时的坐标，点击时一并传出
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are recorded, each with view-relative and raw screen
        // coordinates; moves and cancels leave touchPoint as it was.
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
        // Returning false leaves the event unconsumed, so the view still performs its click after
        // the up position is stored.
        return false;
    }

    private void loadImage(ImageView view, String url){
        // Unlike the one-image holder, the URL is loaded as given, without ImageUrlUtils resizing,
        // and DiskCacheStrategy.RESULT asks Glide to cache the transformed image rather than the
        // source.
        ImageLoader.load(new FragmentImageCallback(getContext()), view, url, 0, DensityUtils3.dip2px(4.0F), DiskCacheStrategy.RESULT, new ImageLoadCallback(view));

    }
}
