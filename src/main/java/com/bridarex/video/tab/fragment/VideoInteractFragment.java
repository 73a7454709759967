/*
 * Shows the interaction tab of the live video screen: a message list, the current baby's name and
 * avatar, attention and ranking text, level badges, a heart counter and an invite button.
 * initPresenter, initView and initData override BaseParentFragment hooks; initData asks
 * InteractPresenter for the invite UI info. The presenter drives the screen through the
 * VideoInteractContract.IView methods, including supplying the list adapter and scroll listener.
 * The list uses a reversed layout stacked from the end, so adapter position 0 is drawn at the
 * bottom and scrolling to it reaches the bottom.
 */
package com.bridarex.video.tab.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.contract.VideoInteractContract;
import com.bridarex.video.live2.LiveStats;
import com.bridarex.video.presenter.InteractPresenter;
import com.bridarex.video.tab.adapter.TabInteractAdapter;
import com.bridarex.video.tab.bean.RetVideoInviteUIInfo;
import com.bridarex.video.tab.bean.span.LevelSegment;
import com.bridarex.video.tab.view.ScrollSpeedLinearLayoutManger;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class VideoInteractFragment extends BaseParentFragment<InteractPresenter> implements View.OnClickListener,VideoInteractContract.IView {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.babyName)
    TextView babyName;
    @Bind(R.id.babyHeader)
    ImageView babyHeader;
    /**
     * Fixed scroll step in pixels, used by scrollDown; 50dp becomes 150px at 3x density.
     */
    private final int ScrollDownDis = DisplayUtils.dpToPx(Core.getContext(), 50.0F);//RecyclerView向下滚动的距离
    @Bind(R.id.attention)
    TextView tvAttention;
    @Bind(R.id.ranking)
    TextView tvRanking;
    @Bind(R.id.invite)
    TextView invite;
    @Bind(R.id.iv_vip_level)
    ImageView iv_vip_level;
    @Bind(R.id.iv_family_level)
    ImageView iv_family_level;

    @Bind(R.id.viewClickHeart)
    View viewClickHeart;
    @Bind(R.id.heartCount)
    TextView heartCount;

    private LinearLayoutManager mLayoutManager;

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_interact;
    }

    @Override
    protected InteractPresenter initPresenter() {
        return new InteractPresenter();
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        super.initView(inflateView ,savedInstanceState);
        initRecyclerView();

        // The invite button is shown only when ModelInfoManager reports the given model; otherwise
        // it is removed from the layout.
        if (!ModelInfoManager.getInstance().hasModel("jz011000")) {
            invite.setVisibility(View.GONE);
        } else {
            invite.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().getInviteUIInfo();
    }

    /**
     * Makes the interaction show event log only once per fragment instance, on the first
     * onVisible, however often the tab becomes visible again.
     */
    boolean isshowInteraction = false;
    @Override
    public void onVisible() {
        super.onVisible();

        if(!isshowInteraction){
            isshowInteraction = true;
            LiveStats.trackInteractionShow();
        }
    }

    private void initRecyclerView() {
        try {
            // Reverse layout puts position 0 at the bottom, and stack-from-end anchors short lists
            // to the bottom edge, chat-style. A failure here is printed and the RecyclerView is
            // left without this manager.
            mLayoutManager = new ScrollSpeedLinearLayoutManger(getContext());
            //确定是否在LayoutManager中进行反向布局逻辑 item从下向上增长
            mLayoutManager.setReverseLayout(true);
            //确定是否应该堆叠底部视图
            mLayoutManager.setStackFromEnd(true);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setAdapter(TabInteractAdapter tabInteractAdapter) {
        mRecyclerView.setAdapter(tabInteractAdapter);
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public int getFirstVisiblePosition() {
        // Returns adapter positions; because of the reversed layout, the first visible position is
        // the row nearest the bottom.
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return mLayoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void scrollDown() {
        // A negative dy moves the viewport up by ScrollDownDis, revealing rows with higher
        // positions above.
        mRecyclerView.smoothScrollBy(0 ,-ScrollDownDis);
    }

    @Override
    public void scrollTo(int targetPosition) {
        mRecyclerView.smoothScrollToPosition(targetPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void scrollToBottom() {
        // Position 0 is the bottom row in the reversed layout, so this scrolls to the bottom.
        scrollTo(0);
    }

    @Override
    public void showBabyHeaderAndName() {
        try {
            // A missing current baby throws here; the exception is printed and name and avatar
            // stay unchanged. The avatar URL is built at HEAD_IMAGE_SIZE, with the default parent
            // avatar drawable passed as a fallback.
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            babyName.setText(babyInfo.getTruename());
            ImageLoader.loadImage(new ValueHolder(this) ,babyHeader,
                    CommonUtils.buildImageUrlDefault(babyInfo.getPictureurl(), Const.HEAD_IMAGE_SIZE, 0)
                    ,R.drawable.chat_default_avatar_parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAttentionAndRanking(String attention, String ranking) {
        try {
            tvAttention.setText(attention);
            tvRanking.setText(ranking);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetInviteUIInfo(RetVideoInviteUIInfo inviteUIInfo) {
        try {
            // Each level is mapped to a drawable id. A non-positive id means no badge, and the
            // matching image is hidden with GONE.
            int viplvlRes = LevelSegment.resIdFor("viplevel" ,inviteUIInfo.getViplevelinfo());
            int countinviteRes = LevelSegment.resIdFor("invitecount", inviteUIInfo.getInvitecountinfo());

            if (viplvlRes > 0) {
                iv_vip_level.setVisibility(View.VISIBLE);
                iv_vip_level.setImageResource(viplvlRes);
            } else {
                iv_vip_level.setVisibility(View.GONE);
            }

            if (countinviteRes > 0) {
                iv_family_level.setVisibility(View.VISIBLE);
                iv_family_level.setImageResource(countinviteRes);
            } else {
                iv_family_level.setVisibility(View.GONE);
            }

            // A blank message keeps whatever text the invite button already has.
            if(!StringUtils2.isBlank(inviteUIInfo.getInvitebuttonmsg())){
                invite.setText(inviteUIInfo.getInvitebuttonmsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires the host activity to be a VideoActivity, since it is cast without a check; the URL
     * and live id go to its web-pay flow.
     */
    @Override
    public void startBuyVideoLive(final String url ,String liveId) {
        ((VideoActivity)getActivity()).goToWebPayActivity(url ,liveId);
    }

    @Override
    public void setHeartCount(int num) {
        try {
            // A count of 12 is shown as "x12".
            String s = "x" + num;
            heartCount.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startAnimationByClickHeart() {
        // Only a VideoActivity host runs the heart animation; other hosts are ignored.
        if (getActivity() instanceof VideoActivity) {
            ((VideoActivity) getActivity()).startAnimationByClickHeart();
        }
    }

    @Override
    public void setHeartView(boolean show) {
        // GONE removes the heart area from the layout rather than just hiding it.
        viewClickHeart.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.invite ,R.id.viewClickHeart})
    @Override
    public void onClick(View v) {
        // One handler serves both bound views. Invite goes to the host VideoActivity's presenter,
        // which requires that host. The heart goes to this fragment's presenter and is then
        // tracked.
        switch (v.getId()) {
            case R.id.invite:
                ((VideoActivity)getActivity()).getPresenter().showInviteJoinDialog();
                break;
            case R.id.viewClickHeart:
                getPresenter().onClickHeart();
                LiveStats.trackHeartClick();
                break;
        }
    }
}
