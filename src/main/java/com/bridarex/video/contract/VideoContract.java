/*
 * Declares the presenter, view and model interfaces for the main video page. VideoModel implements
 * IModel, and each of its asynchronous methods reports through a MainThreadValueCallback.
 */
package com.bridarex.video.contract;

import com.bridarex.adver.bean.Bannerre;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.school.adapter.VideoAd;
import com.bridarex.school.adapter.VideoCouponNotUseTip;
import com.bridarex.school.adapter.VideoPageConfigInfo;
import com.bridarex.video.bean.LiveBottomPayBtn;
import com.bridarex.video.bean.RiseRanking;
import com.bridarex.video.live.VideoLiveFragment;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.webpay.InviteFamilyBean;

import java.util.ArrayList;

public class VideoContract {

    public interface IPresenter extends IBaseParentPresenter {
        void loadVideoList();
        void initBottomAD();
        void getLiveBottomPayBtn();
        void getConfigInfo();
        void showInviteJoinDialog();
        void showInviteDialog(boolean differentSchool,String shareId );
        void getVideoCouponNotUseTip();
        void closeVideoCouponNotUseTip();

    }

    public interface IView extends IBaseParentView {
        void loadVideoListSuc();
        void hideIntroduceFragment(boolean autoShowNext);
        void showIntroduceFragment();
        boolean isShowIntroduce();
        void showBottomADBanner(String url);
        void startAnimationByClickHeart();
        VideoLiveFragment getVideoLiveFragment();
        void onGetConfigInfo(VideoPageConfigInfo data);
        void onClickAdBack();
        void runPayRocketDelay();
        void showRankUpAnim(ArrayList<RiseRanking.TextData> content);
        boolean switchFullScreen();
        void onGetVideoCouponNotUseTip(VideoCouponNotUseTip data);
        void setLiveBottomPayBtn(LiveBottomPayBtn data);
        void hideLoading();
    }

    public interface IModel extends IBaseParentModel {
        void getLiveBottomPayBtn(final MainThreadValueCallback<LiveBottomPayBtn> callback);
        void getVideoAd(MainThreadValueCallback<VideoAd> callback);
        void getConfigInfo(MainThreadValueCallback<VideoPageConfigInfo> callback);
        void getVideoCouponNotUseTip(String schoolid, String type, final MainThreadValueCallback<VideoCouponNotUseTip> callback);
        /**
         * The callback is raw because no object comes back. VideoModel dispatches an empty string
         * on success.
         */
        void closeVideoCouponNotUseTip(String schoolid, String type, final MainThreadValueCallback callback);

        /**
         * The index is a position in the URL list last delivered by loadBottomAD. VideoModel
         * returns null before any load and for an index out of range.
         */
        Bannerre getBottomADItem(int index);

        /**
         * The callback receives the image URLs in banner order, or null when the advert has no
         * banner with an image.
         */
        void loadBottomAD(final MainThreadValueCallback<ArrayList<String>> callback);

        /**
         * VideoModel reports a null RetCameras as an error with code 0 rather than as a success.
         */
        void loadVideoList(MainThreadValueCallback<RetCameras> callback);

        /**
         * Failures, including parsing exceptions, arrive through dispatchError with code 0.
         */
        void getInviteFamilyShareId(String invitationid, final MainThreadValueCallback<InviteFamilyBean> callback);
    }

}
