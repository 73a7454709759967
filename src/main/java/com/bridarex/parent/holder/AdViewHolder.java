/*
 * Binds one ad feed entry into a list row. The constructor records touch positions for the row and
 * registers the delete icon for click handling. Each updateView call decides what shows: the
 * divider, the ad badge, the social logo, the name, the title and the avatar. It then sizes the
 * main image from the material's or slot's width-to-height ratio and loads it. The isSchoolAd
 * flag, fixed at construction, switches between the two layouts: avatar with name, or neither.
 */
package com.bridarex.parent.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.utils.FontUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class AdViewHolder extends BaseViewHolder<AdvBean> {
    Context mContext;
    /**
     * A single instance is reused for every gesture and set as the row's tag. Down values from one
     * touch stay until the next down overwrites them.
     */
    CoordinateBean coordinateBean = new CoordinateBean();
    @Bind(R.id.iv_ad_avatar)
    ImageView avatarImg;
    @Bind(R.id.tv_ad_name)
    TextView tv_adname;
    @Bind(R.id.tv_ad_title)
    TextView adTitle;
    @Bind(R.id.iv_ad_img)
    ImageView adImage;

    @Bind(R.id.tv_ad_detail)
    TextView tv_ad_detail;

    @Bind(R.id.icon_social_logo)
    ImageView socialLogo;

    @Bind(R.id.view_div)
    View viewDiv;

    @Bind(R.id.ic_delad)
    ImageView ic_delad;

    private int parentWidth;
    private boolean isSchoolAd = false;

    private int dip_10;
    private int dip_20;
    private int dip_65;

    /**
     * Used as the decode width when loading the main image, separate from the image view's own
     * layout width.
     */
    int imageViewWidth;

    public AdViewHolder(ViewGroup parent, boolean isSchoolAd) {
        super(parent, R.layout.viewstub_ad_body_new);
        mContext = parent.getContext();
        parentWidth = parent.getWidth();
        this.isSchoolAd = isSchoolAd;

        // These are converted once per holder and reused as the image's left and top margins on
        // every bind.
        dip_65 = DeviceUtil.dp2px(mContext, 65.0F);
        dip_10 = DeviceUtil.dp2px(mContext, 10.0F);
        dip_20 = DeviceUtil.dp2px(mContext, 20.0F);

        imageViewWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_260_dip);
        LogUtil.info("AdViewHolder", "parentWidth " + parentWidth + "==isSchoolAd=" + isSchoolAd);

        // store the last down/up coordinates as the item view's tag
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    coordinateBean.setDownX(event.getX());
                    coordinateBean.setDownY(event.getY());
                    coordinateBean.setDownScreenX(event.getRawX());
                    coordinateBean.setDownScreenY(event.getRawY());
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    coordinateBean.setUpX(event.getX());
                    coordinateBean.setUpY(event.getY());
                    coordinateBean.setUpScreenX(event.getRawX());
                    coordinateBean.setUpScreenY(event.getRawY());
                }
                itemView.setTag(coordinateBean);
                return false;
            }
        });
        addOnClickListener(R.id.ic_delad);

    }

    @Override
    public void updateView(AdvBean advBean, int position) {

        // An exception anywhere below is only printed. The views updated before it keep their new
        // state, and the rest keep the values from the previous bind.
        try {

            if (!isSchoolAd && advBean.isShowTopLine()) {
                viewDiv.setVisibility(View.VISIBLE);
            } else {
                viewDiv.setVisibility(View.GONE);
            }

            if (1 == advBean.getAds().getIsShowAdvert()) {
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first. Without this the badge would not show.
                Drawable drawable = mContext.getResources().getDrawable(
                        R.drawable.icon_adver);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                        .getMinimumHeight());
                tv_ad_detail.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_ad_detail
                        .setCompoundDrawables(null, null, null, null);
            }

            if (AdTypeChecker.isPlatform8(advBean)
                    || AdTypeChecker.isPlatform10(advBean)) {
                socialLogo.setVisibility(View.VISIBLE);
            } else {
                socialLogo.setVisibility(View.GONE);
            }

            String logoUrl = "";
            String imageUrl = "";
            String content;
            // The branches below set both image URLs and the image's top margin, 20dp when no text
            // sits above the image and 10dp otherwise.
            AdvDataBean ads = AdFeedParser.extractMaterial(advBean);
            // Without material, the name is hidden and the image takes the 20dp top margin used
            // when there is no title or name.
            if (ads == null) {
                logoUrl = "";
                imageUrl = "";
                tv_adname.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) adImage.getLayoutParams()).setMargins(dip_65, dip_20, 0, 0);
            } else {
                logoUrl = AdFeedParser.parseFirstString(ads.getIcon());
                // Only the first image is shown. A null or empty list leaves the URL empty.
                if (ads.getImages() == null
                        || ads.getImages().size() <= 0) {
                    imageUrl = "";
                } else {
                    imageUrl = ads.getImages().get(0);
                }

                content = ads.getContent();
                if (TextUtils.isEmpty(content)) {
                    adTitle.setVisibility(View.GONE);
                    if (!isSchoolAd) {
                        RelativeLayout.LayoutParams adImagesLayoutParams = (RelativeLayout.LayoutParams) adImage
                                .getLayoutParams();
                        adImagesLayoutParams.setMargins(dip_65, dip_20, 0, 0);
                    }
                } else {
                    FontUtils.applyFontSizeByLevel(adTitle, 2);
                    adTitle.setVisibility(View.VISIBLE);
                    adTitle.setText(content);
                    if (!isSchoolAd) {
                        RelativeLayout.LayoutParams adImagesLayoutParams = (RelativeLayout.LayoutParams) adImage
                                .getLayoutParams();
                        adImagesLayoutParams.setMargins(dip_65, dip_10, 0, 0);
                    }
                }

                String adName = ads.getAdName();
                // In school mode the name counts as text above the image. With a name but no
                // content, for example, the margin is still 10dp.
                if (isSchoolAd) {
                    if (TextUtils.isEmpty(adName)) {
                        tv_adname.setVisibility(View.GONE);
                    } else {
                        tv_adname.setVisibility(View.VISIBLE);
                        tv_adname.setText(adName);
                    }

                    if (TextUtils.isEmpty(adName) && TextUtils.isEmpty(content)) {
                        RelativeLayout.LayoutParams adImagesLayoutParams = (RelativeLayout.LayoutParams) adImage
                                .getLayoutParams();
                        adImagesLayoutParams.setMargins(dip_65, dip_20, 0, 0);
                    } else {
                        RelativeLayout.LayoutParams adImagesLayoutParams = (RelativeLayout.LayoutParams) adImage
                                .getLayoutParams();
                        adImagesLayoutParams.setMargins(dip_65, dip_10, 0, 0);
                    }
                } else {
                    tv_adname.setVisibility(View.GONE);
                }
            }

            // INVISIBLE keeps the avatar's space, so the image keeps the same left column in both
            // modes.
            if (isSchoolAd) {
                avatarImg.setVisibility(View.VISIBLE);
                ImageLoader.loadAvatar(new ValueHolder<>(mContext), avatarImg, logoUrl, R.drawable.tx);

            } else {
                avatarImg.setVisibility(View.INVISIBLE);
            }

            int imageWidth, imageHeight;
            // Material type 2, or no material at all, takes its size from the ad slot and hides
            // the title. The 3:2 fallback applies when there is no slot either.
            if (2 != advBean.getAds().getMaterialType() && ads != null) {
                imageWidth = ads.getWidth();
                imageHeight = ads.getHeight();

            } else {
                adTitle.setVisibility(View.GONE);
                if (advBean.getSpace() != null) {
                    imageWidth = advBean.getSpace().getWidth();
                    imageHeight = advBean.getSpace().getHeight();
                } else {
                    imageWidth = 3;
                    imageHeight = 2;

                }
            }

            // A zero side falls back to 3:2, so neither division below divides by zero.
            if (imageWidth == 0 || imageHeight == 0) {
                imageWidth = 3;
                imageHeight = 2;
            }
            float adImageScale = 0;

            // Both operands are ints, so the quotient is truncated before it becomes a float.
            // 800x600 gives 1, and 600x800 gives 0, which then switches the ratio to 4:3.
            adImageScale = imageWidth / imageHeight;


            if (adImageScale < 1) {  // W<H
                imageWidth = 4;
                imageHeight = 3;
            }

            ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
            // The height keeps the chosen ratio against the view's set width. With width 780 and
            // 16:9 this is 9*780/16 = 438, the remainder dropped.
            layoutParams.height = imageHeight * layoutParams.width / imageWidth;

            LogUtil.error("ADCount", "imageViewWidth  " + imageViewWidth);
            LogUtil.error("ADCount", "layoutParams.width  " + layoutParams.width);
            LogUtil.error("ADCount", "layoutParams.height  " + layoutParams.height);
            // The placeholder shows while the URL loads, and also when the URL is empty.
            ImageLoader.loadImage(new ValueHolder(mContext), adImage, imageUrl, R.drawable.bg_default_pic_1, imageViewWidth, layoutParams.height);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
