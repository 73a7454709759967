package com.bridarex.video;

import com.bridarex.adver.bean.Bannerre;
import com.bridarex.chat.util.listener.ValuePostCallback;
import com.bridarex.school.adapter.VideoAd;
import com.bridarex.video.bean.BabyRanking;
import com.bridarex.video.bean.HeartInfo;
import com.bridarex.video.bean.RiseRanking;
import com.bridarex.video.webpay.InviteFamilyBean;

import java.util.ArrayList;

/**
 * What VideoPresenter asks of the video screen's model: the heart (like) count and its tips, the
 * baby's attention and ranking, the bottom banners, the video ad and the invite share id.
 */
public interface IVideoModel {

    int getHeartCount();

    void setHeartCount(int heartCount);

    String getClickHeartTips();

    boolean clickHeartToBuy();

    void setHeartInfo(HeartInfo heartInfo);

    int getArrention();

    VideoModel setArrention(int arrention);

    int getRanking();

    VideoModel setRanking(int ranking);

    Bannerre getBottomADItem(int position);

    void loadBottomAD(ValuePostCallback<ArrayList<String>> callback);

    void loadBabyRanking(ValuePostCallback<BabyRanking> callback);

    void loadHeartInfo(ValuePostCallback<HeartInfo> callback);

    void addAttention(ValuePostCallback<Integer> callback);

    void loadRiseRanking(ValuePostCallback<RiseRanking> callback);

    void getInviteFamilyShareId(String type, ValuePostCallback<InviteFamilyBean> callback);

    void getVideoAd(ValuePostCallback<VideoAd> callback);
}
