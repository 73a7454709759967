/*
 * Declares the contract between a common-model presenter and its views: the presenter starts
 * report, start-ads, image-finish, ad-check and user-author requests, and each view type receives
 * the matching result as a result-code string, a message and, where there is one, a payload.
 */
package com.bridarex.common.presenter;

import com.bridarex.modelex.CheckAdsResult;
import com.bridarex.modelex.StartAdsData;
import com.bridarex.modelex.UserAuthorState;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public interface CommonModelContract {
    interface Presenter extends BasePresenter {

        void addReport(String objId, String objType, int reportId, String reportReason);

        void getStartAds(String type);

        void postImgFinish(String imageId);

        void startCheckAds(String adsId, String type);

        void checkUserAuthor();
    }

    interface ReportView extends BaseView {
        void onAddReport(String rst, String msg);
    }

    interface StartAdsView extends BaseView {
        void getStartAds(String rst, String msg, StartAdsData ads);
        void startCheckAds(String rst, String msg, CheckAdsResult  checkAdsResult);
    }

    interface UserAuthorView extends BaseView {
        void onCheckUserAuthor(String rst, String msg, UserAuthorState bean);
    }
}
