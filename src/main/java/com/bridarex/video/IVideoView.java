package com.bridarex.video;

import android.app.Activity;

import com.bridarex.video.bean.RiseRanking;
import com.bridarex.video.webpay.InviteFamilyBean;

import java.util.ArrayList;

/**
 * What VideoPresenter shows on the video screen: the baby's header, attention and ranking, the
 * bottom banner, the heart (like) button, the pay page and the invite share.
 */
public interface IVideoView {

    Activity getActivity();

    void showBabyHeaderAndName();

    void showAttentionAndRanking(String attention, String ranking);

    void showBottomADBanner(String url);

    void setHeartView(boolean isVisible);

    void setHeartCount(int count);

    void startAnimationByClickHeart();

    void startBuyVideoLive(String url, String hint);

    void showRankUpAnim(ArrayList<RiseRanking.TextData> content);

    void showInviteLoading();

    void dismissInviteLoading();

    void showInviteInfo(InviteFamilyBean inviteFamilyBean);
}
