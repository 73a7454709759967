/*
 * Declares the roles for the main screen. Most presenter methods take no arguments. Their model
 * counterparts take an IntegralRequestTask, an AbstractHttpTaskListener or a DataCallBack, and
 * report results only through it. The View collects the outcomes: baby and level info, guides,
 * invite-share data, coupon notices, the forced video jump, and the failed or pending upload
 * records. Some calls are one-way. reportedData has no callback on either side, and thirdLoginBind
 * exists only on the model, so no presenter entry reaches it through this contract.
 */
package com.bridarex.parent.home.contract;

import android.support.annotation.NonNull;

import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.article.bean.CheckBuyBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.video.webpay.VideoGuideBean;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.request.AbstractHttpTaskListener;

import java.util.ArrayList;
import java.util.List;

public interface MainContract {

    interface Presenter extends IBaseParentPresenter {

        void getBabyInfoList();

        void loadInviteFamilyShareData();

        void loadIntegralShoppingData();

        void loadReportList();

        void forceTogoVideo(int type);

        void getBabyRelatedInfo();

        void getBlandGuide();

        /**
         * The brand id is marked non-null here and on the model's getGuideList, so callers must
         * resolve it before calling.
         */
        void getGuideList(@NonNull String barnId);

        void reportedData();

        void updateSwitch();

        void checkOtherLoginInfo(String openId);

        void getBabyLevelInfo();

        void getCouponNotice(String couponId);

        void getTokenBySesstion();
    }

    interface MainModel extends IBaseParentModel {

        void getBabyInfoList(IntegralRequestTask integralRequestTask);

        void getDocument(IntegralRequestTask integralRequestTask);

        /**
         * Takes the broader AbstractHttpTaskListener type where most neighbouring model calls take
         * an IntegralRequestTask.
         */
        void isForceToGoVideo(AbstractHttpTaskListener integralRequestTask);

        void getBabyRelatedInfo(String barnId, String babyId, IntegralRequestTask integralRequestTask);

        void getGuide(AbstractHttpTaskListener integralRequestTask);

        void getGuideList(@NonNull String barnId, IntegralRequestTask integralRequestTask);

        /**
         * No listener parameter is declared, so nothing about the result can come back through
         * this call.
         */
        void reportedData();

        void updateSwitch(String itemFlag, AbstractHttpTaskListener integralRequestTask);

        void checkOtherLoginInfo(String openId, DataCallBack dataCallBack);

        void getBabyLevelInfo(IntegralRequestTask integralRequestTask);

        void getCouponNotice(String openId, IntegralRequestTask integralRequestTask);

        void thirdLoginBind(String token, DataCallBack dataCallBack);

        void getTokenBySesstion(DataCallBack dataCallBack);
    }

    interface View extends IBaseParentView {
        void onGetCheckFirstAlbumOrderSuccess(CheckBuyBean mCheckBuyBean);

        /**
         * The forced jump comes with a flag and a choice of whether to show the guide.
         */
        void forceTogoVideo(int flag, boolean isShowGuide);

        void onRelateBaby();

        void onGuideView();

        void showGuideDialog(VideoGuideBean videoGuideBean);

        void onBabyLevelInfoSuccess();

        void onCallInviteFamilyShareDataSuccess(InviteFamilyShareBean mInviteFamilyShareBean);

        /**
         * The outcome arrives as a raw result string plus an error message, with the coupon
         * alongside.
         */
        void onCouponNotceDelegate(String result, String errmsg, CouponList.Coupon couponList);

        /**
         * Receives only the ids of the failed upload tasks, not the tasks themselves.
         */
        void onUploadFailTaskCount(ArrayList<String> idList);

        void onGetLoadingLifeByDbSuc(List<BrandDBBean> brandDBBeanList);
    }
}
