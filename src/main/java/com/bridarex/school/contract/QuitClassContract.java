/*
 * Declares the MVP interfaces for leaving a class and for loading a baby's live and sign
 * permissions. Unlike the other contracts here, the view and model interfaces extend no base
 * interface; only the presenter extends IBaseParentPresenter. The presenter calls take no
 * arguments. The model's reqQuitClass and loadLiveAndSignPremission each report through a
 * ParseTaskListener, and the view gets a success or failure callback for each, with failures
 * carrying an int type and an error text.
 */
package com.bridarex.school.contract;

import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.school.bean.LiveAndSignPremissionBean;
import com.quatevex.common.request.ParseTaskListener;

public interface QuitClassContract {

    public interface IQuitView {

        /**
         * 退班成功
         *
         */
        public void onQuitClassSuccess(Object resultInfo);

        /**
         * 退班失败
         *
         * @param errorRetInfo 失败信息
         */
        public void onQuitClassFailed(int type, String errorRetInfo);

        /**
         * 拉去宝宝直播和签约权限
         *
         * @param liveAndSignPremissionBean
         */
        public void onLoadLiveAndSignPremissionSucc(LiveAndSignPremissionBean liveAndSignPremissionBean);

        /**
         * 拉去宝宝直播和签约权限失败
         *
         * @param errorRetInfo 错误信息
         */
        public void onLoadLiveAndSignPremissionFail(int type, String errorRetInfo);
    }


    /**
     * @introduction: MVP 中M
     */
    public interface IQuitModel {

        public void reqQuitClass(ParseTaskListener parseTaskListener);

        public void loadLiveAndSignPremission(ParseTaskListener liveAndSignPremissionTaskListener);
    }

    /**
     * @introduction: MVP 中P
     */
    public interface IQuitPresenter extends IBaseParentPresenter {
        public void reqQuitClass();

        public void loadLiveAndSignPremission();
    }
}
