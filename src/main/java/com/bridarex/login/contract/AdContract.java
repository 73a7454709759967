/*
 * Defines the splash and warm-start ad contract between view, presenter and model. The presenter
 * asks for a launcher ad by source name. The model fetches ad data or submits complaint feedback
 * through DataCallBack. The view receives the result, which may be null, along with its platform
 * string.
 */
package com.bridarex.login.contract;

import android.support.annotation.NonNull;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.szyad.bean.AdvBean;

/**
 * 开机广告，热启动广告
 */
public interface AdContract {

    interface View extends IBaseParentView {

        /**
         * 展示广告 bean可能为空
         */
        void setAdData(AdvBean bean, String platform);
    }

    interface Presenter extends IBaseParentPresenter {

        /**
         * 获取开屏广告
         */
        void getLauncherAdData(String sourceName);
    }

    /**
     * Model side; both calls answer asynchronously through the non-null callback.
     */
    interface LaunchModel extends IBaseParentModel {

        /**
         * 获取开屏广告
         */
        void getAdData(@NonNull DataCallBack resultDataCallBack);

        /**
         * 提交用户反馈
         * @param type       类型
         * @param content    提交内容
         * @param extension  扩展内容
         */
        void commitComplainData(int type, String content,
                                String extension, String uuid,
                                @NonNull DataCallBack resultDataCallBack);
    }
}
