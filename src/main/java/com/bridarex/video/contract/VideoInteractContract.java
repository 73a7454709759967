/*
 * Declares the presenter, view and model interfaces for the video interaction tab. The model holds
 * a list of RichMessage items that can be loaded from cache, from the top or from the bottom, and
 * trimmed or cleared. It also keeps attention, ranking and heart state. Most asynchronous calls
 * report through MainThreadValueCallback; loadBabyRanking takes a MainThreadCallback from the pay
 * package instead.
 */
package com.bridarex.video.contract;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.video.bean.HeartInfo;
import com.bridarex.video.bean.RiseRanking;
import com.bridarex.video.classroom.InteractModel;
import com.bridarex.video.tab.adapter.TabInteractAdapter;
import com.bridarex.video.tab.bean.RetVideoInviteUIInfo;
import com.bridarex.video.tab.bean.span.MessageListBean;
import com.bridarex.video.tab.bean.span.RichMessage;

import java.util.ArrayList;

public class VideoInteractContract {

    public interface IPresenter extends IBaseParentPresenter {
        void loadBabyRank();
        void initBabyInfo();
        void initHeart();
        void onClickHeart();
        void getInviteUIInfo();
    }

    public interface IView extends IBaseParentView {
        Activity getActivity();
        void setAdapter(TabInteractAdapter adapter);
        void scrollDown();
        void scrollToBottom();
        void scrollTo(int pos);
        int getFirstVisiblePosition();
        int getLastVisiblePosition();
        /**
         * The presenter attaches its own scroll listener through the view, alongside the first and
         * last visible position queries.
         */
        void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener);
        void showBabyHeaderAndName();
        void showAttentionAndRanking(String attention,String ranking);
        void setHeartView(boolean isVisible);
        void setHeartCount(int currentCount);
        void startAnimationByClickHeart();
        void onGetInviteUIInfo(RetVideoInviteUIInfo data);
        void startBuyVideoLive(String url,String hint);
    }

    public interface IModel extends IBaseParentModel {
        /**
         * hasMoreTop and setHasMoreTop form a flag the model keeps; the interface itself does not
         * say when it changes.
         */
        boolean hasMoreTop();

        void setHasMoreTop(boolean hasMoreTop);

        void loadRiseRanking(MainThreadValueCallback<RiseRanking> callback);

        void removeTailData(int count);

        void clearData();

        ArrayList<RichMessage> getPushData();

        /**
         * addPushData, pushBottomData and pushTopData all add to model-held message data; the
         * first two take a list and the middle one a single message.
         */
        void addPushData(ArrayList<RichMessage> RichMessageList);

        void pushBottomData(RichMessage RichMessage);

        void pushTopData(ArrayList<RichMessage> RichMessageList);

        void loadCacheInteract(MainThreadValueCallback<ArrayList<RichMessage>> callback);

        void loadTopInteract(MainThreadValueCallback<MessageListBean> callback);

        void loadBottomInteract(MainThreadValueCallback<MessageListBean> callback);

        /**
         * Takes the loaded messages together with flags for whether they came from the top, from
         * the bottom, or at startup.
         */
        void recordId(ArrayList<RichMessage> messageList, boolean isTop, boolean isBottom, boolean isStartup);

        int getArrention();

        /**
         * setArrention and setRanking return the concrete InteractModel, so calls can be chained.
         * An implementation must therefore be an InteractModel or return one.
         */
        InteractModel setArrention(int arrention);

        int getRanking();

        InteractModel setRanking(int ranking);

        void loadBabyRanking(MainThreadCallback mainThreadCallback);

        void loadHeartInfo(MainThreadValueCallback<HeartInfo> callback);

        void setHeartCount(int leftTimes);

        /**
         * Stores a whole HeartInfo, such as the one VideoModel.parseHeartInfo builds, while
         * setHeartCount replaces only the remaining count.
         */
        void setHeartInfo(HeartInfo heartInfo);

        int getHeartCount();

        boolean clickHeartToBuy();

        String getClickHeartTips();

        void getInviteUIInfo(MainThreadValueCallback<RetVideoInviteUIInfo> callback);

        void addAttention(MainThreadValueCallback<Integer> callback);
    }
}
