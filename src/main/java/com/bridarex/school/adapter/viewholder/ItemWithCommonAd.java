/*
 * Renders one feed row holding an advertisement. bindData parses the ad's JSON payload for its
 * text, first image and size, fits the image view to that aspect ratio, loads the image with Glide
 * and shows or hides the caption and the ad marker. A touch listener writes the down and up
 * coordinates into the shared touchPosition field. The click listener then hands that same object,
 * with the ad, to SzyAdsUtility for click counting and the ad's own click action. Any failure
 * while parsing or binding goes to the catch block, which resets the row to a placeholder with no
 * click handler.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridarex.R;
import com.bridarex.model.LifeRecord;
import com.bridarex.utils.DensityUtil;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.StringUtils;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.libszyadview.SzyAdsUtility;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.bean.TouchPosition;

import org.json.JSONObject;

/**
 * 通用类型广告
 *
 */
public class ItemWithCommonAd extends BaseItemDelegate {

    private FontTextView mAdDesTv;
    private NormalImageView mAdImageView;
    private MsgView mMsgView;
    private View iconAd;
    private View icon;
    /**
     * The touch listener writes this object and the click listener reads it. It is created once
     * and reused on every bind, so it holds the latest down and up points seen by whichever row
     * this delegate bound last.
     */
    private TouchPosition touchPosition = new TouchPosition();

    @Override
    public int getViewRes() {
        return R.layout.include_liferecord_common_ad;
    }

    @Override
    public void onFindView(@NonNull View v) {
        mAdDesTv = (FontTextView) v.findViewById(R.id.text_ad_title);
        mAdImageView = (NormalImageView) v.findViewById(R.id.iv_ad_thumb);
        mMsgView = (MsgView) v.findViewById(R.id.msg);
        iconAd = v.findViewById(R.id.icon_ad);
        icon = v.findViewById(R.id.icon);
        // The timestamp is hidden once, when the views are found, and bindData never shows it
        // again.
        v.findViewById(R.id.tv_time_stamp).setVisibility(View.GONE);
    }

    @Override
    protected void bindData(int position, @NonNull View v, @NonNull  final LifeRecord data, int dynamicType) {
        final AdDetailBean ad = data.getAd();
        try {
            // The payload must have content, height, width and a non-empty images array. A missing
            // key, an empty array, a non-integer size or a null ad throws, and the catch at the
            // end handles it.
            JSONObject jsonObject = new JSONObject(ad.getData());
            String content = jsonObject.getString("content");
            String imageUrl = jsonObject.getJSONArray("images").getString(0);

            String height = jsonObject.getString("height");
            String width = jsonObject.getString("width");
            int widgetHeight = Integer.valueOf(height);
            int widgetWidth = Integer.valueOf(width);
            // The ratio stays 0.33 when either size is zero or negative. Otherwise it is
            // height/width capped at 0.75: 300x1000 gives 0.3, and 900x600 gives 1.5, which is
            // capped to 0.75.
            double radio = 0.33;


            if (widgetHeight > 0 && widgetWidth > 0) {
                radio = (double) widgetHeight / widgetWidth;
                if (radio > 0.75) {
                    radio = 0.75;
                }
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAdImageView.getLayoutParams();
            // The height is (screen width minus 52dp) times the ratio, and the cast truncates. For
            // example, with a 1080px screen where 52dp is 156px and a ratio of 0.3, the height is
            // 924 × 0.3 = 277.2, so 277px.
            layoutParams.height = (int) ((DensityUtil.getScreenWidth(v.getContext()) - DensityUtil.dip2px(v.getContext(), 52)) * radio);
            // With a caption, the text and icon are shown and the image gets a 17dp top margin.
            // Without one, both are removed and the margin drops to 0.
            if(!StringUtils.isEmpty(content)){
                layoutParams.topMargin = DensityUtil.dip2px(v.getContext(), 17);
                icon.setVisibility(View.VISIBLE);
                mAdDesTv.setVisibility(View.VISIBLE);
                mAdDesTv.setText(content);
            }else{
                layoutParams.topMargin = 0;
                icon.setVisibility(View.GONE);
                mAdDesTv.setVisibility(View.GONE);
            }

            mAdImageView.setLayoutParams(layoutParams);

            // The source data is cached on disk. Both listener callbacks return false, so Glide
            // still does its normal handling of failures and loaded images.
            Glide.with(context).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_image)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> glideDrawableTarget, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> glideDrawableTarget, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .dontAnimate()
                    .into(mAdImageView);

            mAdDesTv.setLineSpacing(DensityUtil.dip2px(v.getContext(), 2), 1);

            // equals is called on the literal, so a null isOperate is safe and takes the else
            // branch.
            if("1".equals(ad.getIsOperate())){
                iconAd.setVisibility(View.GONE); //1 :运营广告
            }else{
                iconAd.setVisibility(View.VISIBLE); //2,null cms广告
            }
            // Every row that binds without error shows the unread marker, with count 0 and a size
            // of 7.5dp.
            mMsgView.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(mMsgView, 0);
            UnreadMsgUtils.setSize(mMsgView, LocalDisplay.dp2px(7.5f));
            v.setOnClickListener(new View.OnClickListener() {
                // The utility is created on the first click and kept by this listener instance.
                // Each bind installs a new listener, so each bind starts with a new utility.
                private SzyAdsUtility szyAdsUtility;
                @Override
                public void onClick(View v) {
                    //广告打点点击
                    try {
                        if(szyAdsUtility == null) {
                            szyAdsUtility = new SzyAdsUtility();
                        }
                        // The click count is sent first, with code 1021 and the points recorded by
                        // the touch listener, and then the ad's click action runs. If the count
                        // throws, the click action is skipped and the exception is only printed.
                        szyAdsUtility.adOnClickCount(ad, 1021, touchPosition);
                        szyAdsUtility.onAdClick(getActivityContext().getContext(), getActivityContext().getActivity(), ad);
                        Log.e("CommonAd", "onClick ADS:" + ad.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // onTouch returns false, so the event is not consumed and the view's own click
            // handling still runs. ACTION_DOWN and ACTION_UP are therefore recorded before onClick
            // reads touchPosition.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {//按下的点
                        // getX/getY are relative to this row view, and getRawX/getRawY are screen
                        // coordinates.
                        float x = event.getX();
                        float y = event.getY();
                        float absX = event.getRawX();
                        float absY = event.getRawY();

                        touchPosition.setDownX(x);
                        touchPosition.setDownY(y);
                        touchPosition.setDownScreenX(absX);
                        touchPosition.setDownScreenY(absY);
                    } else if (MotionEvent.ACTION_UP == action) {//抬起的点
                        float x = event.getX();
                        float y = event.getY();
                        float absX = event.getRawX();
                        float absY = event.getRawY();

                        touchPosition.setUpX(x);
                        touchPosition.setUpY(y);
                        touchPosition.setUpScreenX(absX);
                        touchPosition.setUpScreenY(absY);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The failure path drops the click handler, cancels any pending Glide load into the
            // image, shows the placeholder and hides the caption and icon. This way nothing from
            // an earlier bind stays on the row.
            v.setOnClickListener(null);
            Glide.clear(mAdImageView);
            mAdImageView.setImageResource(R.drawable.default_image);
            mAdDesTv.setText("");
            mAdDesTv.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
    }
}
