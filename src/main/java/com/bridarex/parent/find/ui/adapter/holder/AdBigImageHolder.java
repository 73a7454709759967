/*
 * Shows one feed ad as a full-width image whose height follows an aspect ratio, plus text, an ad
 * badge and a platform logo. The constructor reads the parent's width once and installs a touch
 * listener that stores press and release points in a reused CoordinateBean, which becomes the item
 * view's tag. On each updateView call, the divider, badge and logo are set as in the other ad
 * holders. A ratio is then chosen from the material or the ad slot, and the image is resized and
 * loaded at that exact size.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.utils.FontUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class AdBigImageHolder extends BaseViewHolder<AdvBean> {

    @Bind(R.id.line_ad)
    View topLine;

    @Bind(R.id.content_ad)
    TextView adContent;

    @Bind(R.id.image_ad)
    ImageView adImage;

    @Bind(R.id.tv_ad_detail)
    TextView tv_ad_detail;

    @Bind(R.id.icon_social_logo)
    ImageView socialLogo;


    Context mContext;

    /**
     * Parent width read once in the constructor; every later image width is derived from it.
     */
    private int parentWidth;

    CoordinateBean coordinateBean = new CoordinateBean();

    public AdBigImageHolder(ViewGroup parentView) {
        super(parentView, R.layout.viewstub_ad_big_image);
        mContext = parentView.getContext();
        parentWidth = parentView.getWidth();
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
                topLine.setVisibility(View.GONE);
            } else {
                showLine(object.isShowTopLine());
            }
        }
        // Both states are set on every bind because a reused holder would otherwise keep the
        // previous ad's icon.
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
        String url = "";

        AdvDataBean dataBean = AdFeedParser.extractMaterial(object);
        // With no material, the text is left alone here; the ratio block below hides it.
        if (dataBean == null) {
            url = "";
        } else {
            if (dataBean.getImages() != null && dataBean.getImages().size() > 0) {
                url = dataBean.getImages().get(0);
            }
            String content = dataBean.getContent();
            if (TextUtils.isEmpty(content)) {
                adContent.setVisibility(View.GONE);
            } else {
                FontUtils.applyFontSizeByLevel(adContent, 1);
                adContent.setVisibility(View.VISIBLE);
                adContent.setText(content);
            }
        }

        // The image width is the parent width minus dimen_30_dip; for example, 1080 - 90 gives 990
        // pixels.
        int imageWidth = parentWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_30_dip);
        LogUtil.info("AdViewHolder", "imageViewWidth " + imageWidth);
        // 3:2 is the ratio used when no usable size is found.
        int w = 3, h = 2;
        // Material type 2, or missing material, takes the slot size from getSpace if there is one.
        // The null test comes second, so the else branch only runs when dataBean is non-null.
        if (2 == object.getAds().getMaterialType() || dataBean == null) {
            adContent.setVisibility(View.GONE);
            if (object.getSpace() != null) {
                w = object.getSpace().getWidth();
                h = object.getSpace().getHeight();
            }
        } else {
            w = dataBean.getWidth();
            h = dataBean.getHeight();
        }
        // A zero side falls back to 3:2, which also keeps the integer divisions below from
        // dividing by zero.
        if (w == 0 || h == 0) {
            w = 3;
            h = 2;
        }
        // w/h is integer division, so only a width smaller than the height gives 0 and becomes
        // 4:3. For example, 600x400 gives 1 and is kept, while 400x600 gives 0.
        if (w/h <1) {
            w = 4;
            h = 3;
        }

        ViewGroup.LayoutParams adLayoutParam = adImage.getLayoutParams();
        // Multiplying before dividing keeps precision: with imageWidth 990 and a 3:2 ratio, the
        // height is 2*990/3 = 660.
        adLayoutParam.height = h * imageWidth / w;
        LogUtil.error("ADCount", "layoutParams.height  " + adLayoutParam.height);

        // The load requests exactly the computed width and height.
        ImageLoader.loadImage(new ValueHolder(mContext), adImage, url, R.drawable.bg_default_pic_1, imageWidth, adLayoutParam.height);



    }

    private void showLine(boolean isShowLine) {
        if (isShowLine) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyView() {
        // adImage is null after the ViewBinder's unbind, so the check avoids clearing a released
        // view.
        if(adImage != null) {
            ImageLoader.clearView(mContext, adImage);
        }
    }

}
