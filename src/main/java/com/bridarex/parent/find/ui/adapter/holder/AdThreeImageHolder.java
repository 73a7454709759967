/*
 * Shows one feed ad as a row of three equal thumbnails with text, an ad badge and a platform logo.
 * The constructor inflates viewstub_ad_three, reads the parent width once, fixes the thumbnail
 * size and installs a touch listener that stores press and release points in a reused
 * CoordinateBean tagged on the item view. On each updateView call, the top divider is set first.
 * Leftover row width is then spread around the middle image, the badge and logo are set, and three
 * images are loaded from the extracted material.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.utils.FontUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * 3图广告
 */

public class AdThreeImageHolder extends BaseViewHolder<AdvBean> {


    @Bind(R.id.line_ad)
    View line;

    @Bind(R.id.content_ad)
    TextView adContent;

    @Bind(R.id.tv_ad_detail)
    TextView tv_ad_detail;

    @Bind(R.id.ad_image_layout)
    LinearLayout adImageLayout;

    @Bind(R.id.image_ad_1)
    ImageView adImage_1;

    @Bind(R.id.image_ad_2)
    ImageView adImage_2;

    @Bind(R.id.image_ad_3)
    ImageView adImage_3;


    @Bind(R.id.icon_social_logo)
    ImageView socialLogo;

    Context mContext;

    /**
     * Parent width captured in the constructor and used to share spare row width as margins.
     */
    private int parentWidth;

    /**
     * Pixel size requested for each of the three thumbnails.
     */
    private int imageWidth;

    private int imageHight;

    /**
     * One CoordinateBean serves every touch on this item; each event overwrites its down or up
     * fields and re-sets it as the tag.
     */
    CoordinateBean coordinateBean = new CoordinateBean();


    public AdThreeImageHolder(ViewGroup parentView) {
        super(parentView, R.layout.viewstub_ad_three);
        mContext = parentView.getContext();
        parentWidth = parentView.getWidth();
        imageWidth = DeviceUtil.dp2px(mContext, 112.0F);
        imageHight = DeviceUtil.dp2px(mContext, 73.0F);
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    coordinateBean.setDownX(event.getX());
                    coordinateBean.setDownY(event.getY());
                    coordinateBean.setDownScreenX(event.getRawX());
                    coordinateBean.setDownScreenY(event.getRawY());
                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    coordinateBean.setUpX(event.getX());
                    coordinateBean.setUpY(event.getY());
                    coordinateBean.setUpScreenX(event.getRawX());
                    coordinateBean.setUpScreenY(event.getRawY());
                }
                itemView.setTag(coordinateBean);
                // Returning false lets the event continue to the item's click handling.
                return false;
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        addOnClickListener(R.id.ic_delad);
    }

    @Override
    public void updateView(AdvBean object, int position) {
        // hide the top line when the item above has view type 51
        int listPosition = position - 1;

        // Position 0 uses only the ad's flag, while a type-51 item above always hides the line.
        if (listPosition < 0) {
            showLine(object.isShowTopLine());
        } else {
            BaseBean listBean = (BaseBean) getAdapter().getData().get(listPosition);
            if (listBean.getViewType() == 51) {
                line.setVisibility(View.GONE);
            } else {
                showLine(object.isShowTopLine());
            }
        }

        // Row width available for images: the parent width less dimen_30_dip.
        int imageViewWidth = parentWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_30_dip);
        int imagesWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_107_dip) * 3;
        int marginWidth = 0;
        // Leftover width after three 107 dip images is split evenly onto both sides of the middle
        // image. For example, 990 - 963 = 27 gives 13 pixels on each side, because >> 1 halves and
        // rounds down. A negative leftover keeps the margin at 0.
        if(imageViewWidth - imagesWidth >= 0) {
            marginWidth = (imageViewWidth - imagesWidth) >> 1;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adImage_2.getLayoutParams();
        lp.setMargins(marginWidth, 0, marginWidth, 0);

        // Both states are set because a reused holder would otherwise keep the previous ad's icon.
        if (1 == object.getAds().getIsShowAdvert()) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_adver);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_ad_detail.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv_ad_detail.setCompoundDrawables(null, null, null, null);
        }
        if (AdTypeChecker.isPlatform8(object) || AdTypeChecker.isPlatform10(object)) {
            socialLogo.setVisibility(View.VISIBLE);
        } else {
            socialLogo.setVisibility(View.GONE);
        }
        // extractMaterial may return null; that case skips the images and hides the text below.
        AdvDataBean dataBean = AdFeedParser.extractMaterial(object);
        if (dataBean != null) {
            // The three views are loaded only when at least three images exist, and when more
            // exist only the first three are used. With fewer, no image view is loaded in this
            // call.
            if (dataBean.getImages() != null && dataBean.getImages().size() >= 3) {
                ImageLoader.loadImage(new ValueHolder(mContext), adImage_1, dataBean.getImages().get(0), R.drawable.bg_default_pic_1, imageWidth, imageHight);
                ImageLoader.loadImage(new ValueHolder(mContext), adImage_2, dataBean.getImages().get(1), R.drawable.bg_default_pic_1, imageWidth, imageHight);
                ImageLoader.loadImage(new ValueHolder(mContext), adImage_3, dataBean.getImages().get(2), R.drawable.bg_default_pic_1, imageWidth, imageHight);
            }
            String content = dataBean.getContent();
            if (TextUtils.isEmpty(content)) {
                adContent.setVisibility(View.GONE);
            } else {
                FontUtils.applyFontSizeByLevel(adContent, 1);
                adContent.setVisibility(View.VISIBLE);
                adContent.setText(content);
            }
        } else {
            adContent.setVisibility(View.GONE);
        }
    }


    private void showLine(boolean isShowLine) {
        if (isShowLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }


    @Override
    public void destroyView() {
        // Each image view is checked separately because unbind sets these fields to null.
        if(adImage_1 != null) {
            ImageLoader.clearView(mContext, adImage_1);
        }
        if(adImage_2 != null) {
            ImageLoader.clearView(mContext, adImage_2);
        }
        if(adImage_3 != null) {
            ImageLoader.clearView(mContext, adImage_3);
        }
    }
}
