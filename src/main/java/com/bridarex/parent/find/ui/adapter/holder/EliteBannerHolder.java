/*
 * Shows sliding banner pages built from a mixed item list of plain banners, ads and album banners,
 * and reports page selections and clicks to a SchoolBannerPagerListener. The constructor sizes the
 * banner and installs its listeners. updateView hands the items to setBannerDatas, which builds
 * mBannerModels and mImages in the same order, so a page index from the banner selects the
 * matching model. Page changes go through changerPager, which toggles the ad marker and forwards
 * the selection. A touch listener records coordinates into a shared CoordinateBean, which the
 * click callback passes on.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.AlbumBannerBean;
import com.bridarex.parent.find.bean.BannerBaseBean;
import com.bridarex.parent.schoolyard.bean.BannerBean;
import com.bridarex.parent.schoolyard.inter.SchoolBannerPagerListener;
import com.bridarex.parent.schoolyard.utils.SlideImageLoader;
import com.bridarex.utils.CommonUtils;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.banner.SlideComponent;
import com.quatevex.banner.listener.OnBannerListener;
import com.quatevex.banner.listener.OnOnePagerListener;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class EliteBannerHolder  extends BaseViewHolder<BannerBaseBean>  implements ViewPager.OnPageChangeListener,  OnBannerListener,OnOnePagerListener{


    public static final String TAG = "EliteBannerHolder";
    /**
     * This is the page index reported right after new banner data is loaded.
     */
    public static final int START_INDEX = 0;
    @Bind(R.id.school_banner)
    SlideComponent eliteBanner;

    @Bind(R.id.view_ads_type)
    ImageView ivAdv;

    private List<BannerModel> mBannerModels;
    /**
     * isStartPos records that page 0 was already reported after loading. isEndPos suppresses
     * repeated reports of page 0 until another page has been selected.
     */
    private boolean isStartPos = false;
    private boolean isEndPos = false;
    private List<String> mImages;
    /**
     * One instance is reused for every touch, so a click reports whatever the latest down and up
     * events stored.
     */
    private CoordinateBean coordinateBean = new CoordinateBean();
    private SchoolBannerPagerListener listener;
    private int bannerWidth;
    private int bannerHeight;


    /**
     * The listener may be null. Clicks and selections are then not forwarded, but the ad marker is
     * still updated.
     */
    public EliteBannerHolder(ViewGroup parent, SchoolBannerPagerListener l) {
        super(parent, R.layout.school_header_banner_test);
        this.mContext = itemView.getContext();
        listener = l;
        initBanner();

    }

    /**
     * Passing false lets the next setBannerDatas call report page 0 again. Passing true suppresses
     * that report.
     */
    public void pullToUpdateState(boolean flag) {
        isStartPos = flag;
    }


    @Override
    public void updateView(BannerBaseBean data, int position) {
        setBannerDatas(data.getList());
    }

    public void stopAutoPlay() {
        eliteBanner.stopAutoPlay();
    }

    public void startAutoPlay() {
        eliteBanner.isAutoPlay(true);
        eliteBanner.startAutoPlay();
    }

    /**
     * Sizes the banner to the screen's short side minus a margin on each side, at a 710:236 ratio
     * using integer division. Example: a short side of 1080 px with a 27 px margin gives width
     * 1026 and height 1026*236/710 = 341. The layout params must be FrameLayout params. The same
     * width and height later size the image URLs.
     */
    public void initBanner() {
        int margin = DisplayUtils2.scaleDp(9);
        bannerWidth = DisplayUtils2.shortSide - (margin * 2);
        bannerHeight = (bannerWidth * 236) / 710;
        FrameLayout.LayoutParams bannerLayoutParams = (FrameLayout.LayoutParams) eliteBanner.getLayoutParams();
        bannerLayoutParams.width = bannerWidth;
        bannerLayoutParams.height = bannerHeight;
        bannerLayoutParams.leftMargin = margin;
        bannerLayoutParams.rightMargin = margin;
        eliteBanner.setLayoutParams(bannerLayoutParams);
        eliteBanner.setOnBannerListener(this);
        eliteBanner.setOnPageChangeListener(this);
        eliteBanner.setOnOnePagerListener(this);
        // remember touch coordinates for the click callback
        eliteBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the banner, so swiping and clicking still
                // work.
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
                return false;
            }
        });
    }


    @Override
    public void OnBannerClick(int position) {
        if (listener != null) {
            BannerModel data = mBannerModels.get(position);
            listener.onBannerItemClickListener(data, coordinateBean);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // the first page is handled only once until another page is selected
        if (position == 0) {
            // Example sequences: selecting pages 0, 0 reports once, while 0, 1, 0 reports all
            // three selections.
            if (!isEndPos) {
                changerPager(position);
            }
            isEndPos = true;
        } else {
            changerPager(position);
            isEndPos = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onOnePageSelected(int position) {
        LogUtil.info(TAG, "\u4e00\u5f20\u5e7f\u544a\u9875");
        changerPager(position);
    }

    /**
     * Ignores a null model list, an index at or past its end, and null entries. Otherwise it
     * updates the ad marker and, if a listener is set, forwards the selection.
     */
    private void changerPager(int position) {
        if (mBannerModels != null && position < mBannerModels.size()) {
            BannerModel object = mBannerModels.get(position);
            if (object != null) {
                showBannerAdvertIcon(object);
                if (listener != null) {
                    listener.onBannerPageSelected(position, object);
                }
            }
        }
    }


    /**
     * Rebuilds both lists only when the input has items. A null or empty list keeps the previous
     * models and images, and the banner is started again with them. Items of other types are
     * skipped, as are ads with no material or no images, so page indexes can differ from input
     * indexes.
     */
    public void setBannerDatas(List<BaseTypeBean> list) {
        if (list != null && list.size() > 0) {

            mBannerModels = new ArrayList<>();
            mImages = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                BaseTypeBean bannerBean = list.get(i);
                if (bannerBean instanceof BannerBean) {
                    BannerBean bean = (BannerBean) bannerBean;
                    if (bean != null) {
                        String imageURL = CommonUtils.buildImageUrlDefault(bean.getImage(),bannerWidth,bannerHeight);
                        mImages.add(imageURL);
                        mBannerModels.add(new BannerModel(bean, imageURL));
                    }
                } else if (bannerBean instanceof AdvBean) {
                    AdvBean bean = (AdvBean) bannerBean;
                    if (bean != null) {
                        // An ad's picture comes from its parsed material. Only the first image is
                        // used.
                        AdvDataBean data = AdFeedParser.extractMaterial(bean);
                        if (data != null) {
                            List<String> images = data.getImages();
                            if (images != null && images.size() > 0) {
                                String imageURL= CommonUtils.buildImageUrlDefault(images.get(0),bannerWidth,bannerHeight);
                                mImages.add(imageURL);
                                mBannerModels.add(new BannerModel(bean, imageURL));
                            }
                        }
                    }
                } else if(bannerBean instanceof AlbumBannerBean){
                    AlbumBannerBean albumBannerBean = (AlbumBannerBean) bannerBean;
                    if (albumBannerBean != null) {
                        String imageURL = CommonUtils.buildImageUrlDefault(albumBannerBean.getImage(),bannerWidth,bannerHeight);
                        mBannerModels.add(new BannerModel(albumBannerBean, imageURL));
                        mImages.add(imageURL);
                    }
                }
            }
        }

        // report the first page once
        if (mBannerModels != null && !mBannerModels.isEmpty() && mBannerModels.get(0) != null && mImages.size() > 0 && !isStartPos) {
            // Page 0 is reported here only while isStartPos is false. The flag then blocks this
            // report until pullToUpdateState(false) clears it.
            changerPager(START_INDEX);
            isStartPos = true;
        }
        // The banner receives mImages in the order the models were added, and SlideImageLoader
        // loads each image.
        eliteBanner.setImages(mImages).setImageLoader(new SlideImageLoader()).start();
    }

    /**
     * The ad marker is shown only for an ad whose ads data has isShowAdvert equal to 1. Any
     * exception while reading it, such as missing ads data, hides the marker.
     */
    private void showBannerAdvertIcon(BannerModel<BaseTypeBean> bannerModel) {
        try {
            if (bannerModel.getItem() instanceof AdvBean) {
                int isShowAdvert = ((AdvBean) bannerModel.getItem()).getAds().getIsShowAdvert();
                ivAdv.setVisibility(isShowAdvert == 1 ? View.VISIBLE : View.GONE);
            } else {
                ivAdv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ivAdv.setVisibility(View.GONE);
        }
    }

}
