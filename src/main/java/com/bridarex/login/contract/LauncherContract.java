/*
 * Groups the view and presenter interfaces for the launch screen. The presenter handles the
 * version update, the register prompt and the ad load, and the view receives a downloaded image
 * file and the ad position, bean, image URL and jump target.
 */
package com.bridarex.login.contract;

import com.calvorix.base.BasePresenter;
import com.bridarex.base.BaseView;
import com.calvorix.base.XActivity;
import com.quatevex.libszyadview.ad.bean.AdBean;

import java.io.File;

/**
 * Description: 启动页
 */
public interface LauncherContract {
    interface View extends BaseView<Presenter> {
        void downloadImage(File resource);

        void getAdsInfoNewData(String adsPosition, AdBean adsUrl, String imgUrl, String adJump);
    }

    interface Presenter extends BasePresenter {
        void updateAppVersion();

        void getRegisterPrompt();

        /**
         * Takes the target size, ad position, request flags, a device id and the host XActivity in
         * a single call.
         */
        void loadLauncherAdsNew(int width, int height, String adsPosition, int ads, int loadRequest, String device_id, XActivity activity);
    }
}
