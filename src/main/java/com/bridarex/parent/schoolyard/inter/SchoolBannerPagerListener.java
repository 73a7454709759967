/*
 * Banner callbacks: one fires for a clicked item and gets its coordinate bean, and one fires when
 * a page is selected and gets its position and banner model.
 */
package com.bridarex.parent.schoolyard.inter;

import com.calvorix.view.banner.BannerModel;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

public interface SchoolBannerPagerListener {
    void onBannerItemClickListener(BannerModel<BaseTypeBean> bannerModel, CoordinateBean coordinateBean);

    void onBannerPageSelected(int position, BannerModel<BaseTypeBean> bannerModel);
}
