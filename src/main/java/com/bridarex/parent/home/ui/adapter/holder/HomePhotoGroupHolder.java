/*
 * Fills a list row for a growth photo group with a title, a photo range text, an upload button
 * label, a close icon and a photo carousel. The constructor records a fromType and registers click
 * listeners on the card and the close icon through BaseViewHolder. updateView then lays out the
 * row from that type and the bean. fromType 0 gets 7 dp vertical padding and hides the close icon,
 * while any other value gets 5 dp and shows it. Playback follows the bean's isPhotoPlay flag on
 * each bind, and startPhotoPlay and stopPhotoPlay can also be called from outside.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.home.bean.GroupPhotoItemList;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoBean;
import com.bridarex.school.ui.views.PhotoCarouselView;
import com.bridarex.utils.GrowthPhotoLabels;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomePhotoGroupHolder extends BaseViewHolder<GrowthGroupPhotoBean> {

    private static final String TAG = "HomePhotoGroupHolder";
    @Bind(R.id.pcv_photo_group_thumb)
    PhotoCarouselView photoCarouselView;
    @Bind(R.id.tv_photo_group_title)
    TextView tvPhotoGroupTitle;
    @Bind(R.id.tv_photo_group_desc)
    TextView tvPhotoGroupDesc;
    @Bind(R.id.tv_upload_now)
    TextView tvUploadNow;
    @Bind(R.id.ic_close)
    ImageView icClose;
    @Bind(R.id.frame_layout)
    FrameLayout frameLayout;

    /**
     * Fixed at construction. updateView only tests it against 0, so every non-zero value lays the
     * row out the same way.
     */
    private int fromType;

    public HomePhotoGroupHolder(ViewGroup parent, int type) {
        super(parent, R.layout.item_lv_photo_group);
        fromType = type;
        addOnClickListener(R.id.photo_list_card_view);
        addOnClickListener(R.id.ic_close);
    }

    @Override
    public void updateView(GrowthGroupPhotoBean data, int position) {
        // Any exception while binding is printed and swallowed, so a bad bean leaves the row
        // partly filled instead of crashing the list.
        try {
            if (fromType == 0) {
                frameLayout.setPadding(DeviceUtil.dp2px(mContext, 15.0F), DeviceUtil.dp2px(mContext, 7.0F), DeviceUtil.dp2px(mContext, 15.0F), DeviceUtil.dp2px(mContext, 7.0F));
            } else {
                frameLayout.setPadding(DeviceUtil.dp2px(mContext, 15.0F), DeviceUtil.dp2px(mContext, 5.0F), DeviceUtil.dp2px(mContext, 15.0F), DeviceUtil.dp2px(mContext, 5.0F));
            }
            tvPhotoGroupTitle.setText(data.getName());
            tvPhotoGroupDesc.setText(GrowthPhotoLabels.formatPhotoRange(data));

            // A blank btnDesc leaves the view's current text in place, which for a recycled holder
            // is the label from the row it showed before.
            if (!StringUtils2.isBlank(data.getBtnDesc())) {
                tvUploadNow.setText(data.getBtnDesc());
            }
            if (fromType == 0)
                icClose.setVisibility(View.GONE);
            else
                icClose.setVisibility(View.VISIBLE);

            GroupPhotoItemList itemList = data.getItemList();
            List<BannerModel> bannerModels = new ArrayList<>();
            // A null item list gives an empty carousel.
            if (itemList != null) {
                for (GrowthPhotoBean photoBean : itemList) {
                    // Only the photo path is carried into each banner; the first argument is
                    // always null.
                    BannerModel bannerModel = new BannerModel(null, photoBean.getPath());
                    bannerModels.add(bannerModel);
                }
            }
            photoCarouselView.setUp(bannerModels);
            // Sets 5000 ms between slides, applied on every bind after setUp.
            photoCarouselView.setTimeInterval(5000);
            // Playback is set explicitly both ways, so a recycled holder that was playing stops
            // when it is rebound to a row that should not play.
            if (data.isPhotoPlay()) {
                LogUtil.error(TAG, "照片集开始动画：" + position);
                startPhotoPlay();
            } else {
                LogUtil.error(TAG, "照片集停止动画：" + position);
                stopPhotoPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPhotoPlay() {
        try {
            // The null check covers a call made before the carousel field is bound or after unbind
            // has cleared it.
            if (photoCarouselView != null) {
                photoCarouselView.beginPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPhotoPlay() {
        try {
            if (photoCarouselView != null) {
                photoCarouselView.stopPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
