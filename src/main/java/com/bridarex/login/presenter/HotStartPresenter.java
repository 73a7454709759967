/*
 * Reports a warm-start launch event to statistics, encoding whether the splash ad showed and
 * whether this was the first launch into a login_state code.
 */
package com.bridarex.login.presenter;

import com.bridarex.login.contract.HotStartContract;
import com.bridarex.login.model.HotStartModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.utils.statistics.ZtEventIds;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.ui.uibase.model.IBaseModel;

public class HotStartPresenter extends BaseParentPresenter implements HotStartContract.Presenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return createHotStartModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createHotStartModel();
    }

    /**
     * Both model factories call this, so each returns a fresh HotStartModel; a subclass can
     * override it to supply another model.
     */
    protected HotStartModel createHotStartModel() {
        return new HotStartModel();
    }

    @Override
    public void statisticalLaunch(boolean showSplashAdv, boolean isFirst) {
        // "4" stays only for a first launch without a splash ad; the branches map (shown, not
        // first) to "1", (not shown, not first) to "2" and (shown, first) to "3".
        String loginState = "4";
        if (showSplashAdv && !isFirst) {
            loginState = "1";
        } else if (!showSplashAdv && !isFirst) {
            loginState = "2";
        } else if (showSplashAdv && isFirst) {
            loginState = "3";
        }
        AdsData ads = new AdsData();
        ads.setLogin_state(loginState);

        ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.zt100000, ads));//上报热启动事件
    }
}
