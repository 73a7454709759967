/*
 * Shows one feed ad as a row with a fixed-size thumbnail, a text line, an ad badge and a platform
 * logo. The constructor inflates viewstub_ad_around, fixes the thumbnail pixel size and installs a
 * touch listener that records press and release points. On each updateView call, the top divider
 * is set from the previous list item, then the badge and logo, and finally the text and first
 * image from AdFeedParser.extractMaterial.
 */
package com.bridarex.parent.find.ui.adapter.holder;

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
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class AdAroundHolder extends BaseViewHolder<AdvBean> {

    @Bind(R.id.line_ad)
    View topLine;

    @Bind(R.id.content_ad)
    TextView adContent;

    @Bind(R.id.image_ad)
    ImageView adImage;

    @Bind(R.id.ad_layout)
    RelativeLayout adLayout;

    @Bind(R.id.tv_ad_detail)
    TextView tv_ad_detail;

    @Bind(R.id.icon_social_logo)
    ImageView socialLogo;



    Context mContext;

    private int imageWidth;

    private int imageHight;

    /**
     * One instance serves every touch on this item, and its down and up values persist from
     * earlier gestures until they are overwritten.
     */
    CoordinateBean coordinateBean = new CoordinateBean();


    public AdAroundHolder(ViewGroup parentView) {
        super(parentView, R.layout.viewstub_ad_around);
        mContext = parentView.getContext();

        // Thumbnail size in pixels, computed once from 112 by 73 dp and passed to every image load
        // of this holder.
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
                // The tag is reset on every event, including moves and cancels, so any reader of
                // the tag gets the latest recorded points.
                itemView.setTag(coordinateBean);
                // Returning false leaves the event unconsumed, so the item's normal click handling
                // still runs.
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

        // Position 0 has no item above, so only the ad's own isShowTopLine flag decides.
        // Otherwise, a type-51 item above hides the line whatever the flag says.
        if (listPosition < 0) {
            showLine(object.isShowTopLine());
        } else {
            // Reads the adapter's data list directly, so position must index the same list the
            // adapter binds from.
            BaseBean listBean = (BaseBean) getAdapter().getData().get(listPosition);
            if (listBean.getViewType() == 51) {
                topLine.setVisibility(View.GONE);
            } else {
                showLine(object.isShowTopLine());
            }
        }
        // Both branches set the drawables because holders are reused, and an ad without the flag
        // must not keep an earlier ad's icon.
        if (1 == object.getAds().getIsShowAdvert()) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_adver);
            // setCompoundDrawables draws with the bounds already set on the drawable, so without
            // this line the icon would have empty bounds.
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
        // url stays empty when there is no material or no image, and the load below still runs
        // with bg_default_pic_1 and the fixed size.
        String url = "";
        AdvDataBean dataBean = AdFeedParser.extractMaterial(object);
        if (dataBean == null) {
            url = "";
            // INVISIBLE, unlike GONE, keeps the text's space in the row layout.
            adContent.setVisibility(View.INVISIBLE);
        } else {
            if (dataBean.getImages() != null && dataBean.getImages().size() > 0) {
                url = dataBean.getImages().get(0);
            }
            String content = dataBean.getContent();
            if (TextUtils.isEmpty(content)) {
                adContent.setVisibility(View.INVISIBLE);
            } else {
                FontUtils.applyFontSizeByLevel(adContent, 1);
                adContent.setVisibility(View.VISIBLE);
                adContent.setText(content);
            }
        }
        ImageLoader.loadImage(new ValueHolder(mContext), adImage, url, R.drawable.bg_default_pic_1, imageWidth, imageHight);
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
        if(adImage != null) {
            ImageLoader.clearView(mContext, adImage);
        }
    }

}
