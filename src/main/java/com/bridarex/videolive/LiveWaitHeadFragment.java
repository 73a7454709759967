/*
 * Shows the header of a live session that has not started yet: title, cover image, a countdown to
 * the start time, a back button and an optional share button. The LiveDetailConfig travels in the
 * fragment arguments set by newInstance and is read in initView, which ends by calling onPrepared
 * to start the countdown. Back finishes the host activity, and share goes to the host's
 * ILiveHeadCallback, which is taken from the activity in onActivityCreated.
 */
package com.bridarex.videolive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quatevex.live.LiveCountdownTimer;
import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.listener.ILiveHeadCallback;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.usersystem.ModelInfoManager;

/**
 * 直播待发布头部
 */
public class LiveWaitHeadFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Only one countdown at a time drives mTvCountDown; any previous one is cancelled before a new
     * one is made, and again in onDestroy.
     */
    private LiveCountdownTimer mCountdownTimer;
    private static final String ARGS_LIVE_CONFIG = "args_live_config";
    private LiveDetailConfig mLiveConfig;
    private ILiveHeadCallback mListener;
    private TextView mTvCountDown;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_wait_head, container, false);
        initView(rootView);
        return rootView;
    }

    public static LiveWaitHeadFragment newInstance(LiveDetailConfig liveConfig) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_LIVE_CONFIG, liveConfig);
        LiveWaitHeadFragment fragment = new LiveWaitHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // The host activity must implement ILiveHeadCallback, or this cast throws
        // ClassCastException; until this runs, mListener is null, which onClick checks.
        mListener = (ILiveHeadCallback) getActivity();
    }

    protected void initView(View rootView) {
        //这个界面不要标题栏
        mTitleHeaderBar.setVisibility(View.GONE);

        // Requires the config put in by newInstance; a fragment built with the bare constructor
        // has no arguments and fails here.
        mLiveConfig = (LiveDetailConfig) getArguments().getSerializable(ARGS_LIVE_CONFIG);
        //分享
        View shareView = rootView.findViewById(R.id.iv_live_share);
        // Share is offered only when the config grants share rights and the current user is a
        // secondary user; otherwise the icon is hidden and gets no listener.
        if (mLiveConfig.isShareAuth() && ModelInfoManager.getInstance().isSecondaryUser()) {
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
        } else {
            shareView.setVisibility(View.GONE);
        }

        //标题
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_live_title);
        String title = mLiveConfig.getLivetitle();
        if (title != null) tvTitle.setText(title);

        ImageView ivCover = (ImageView) rootView.findViewById(R.id.iv_live_cover);
        Glide.with(this)
                .load(mLiveConfig.getLivebackground())
                .into(ivCover);

        // Must be found before onPrepared runs, because the countdown writes into this view.
        mTvCountDown = (TextView) rootView.findViewById(R.id.tv_live_time_countdown);

        rootView.findViewById(R.id.iv_live_back).setOnClickListener(this);

        onPrepared();

    }

    public void onPrepared() {
        // Remaining time is the start time minus the config's systime, e.g. 1,060,000 - 1,000,000
        // = 60,000 passed to the timer; zero or negative means the start has passed, and the label
        // is fixed at zeros.
        long leftTicks = mLiveConfig.getLivestarttime() - mLiveConfig.getSystime();
        // 直播直播开始时间未到
        if (leftTicks > 0) {
            //开播时间戳 - 系统时间戳 = 倒计时时间戳
            if (mCountdownTimer != null) mCountdownTimer.cancel();
            mCountdownTimer = new LiveCountdownTimer(leftTicks, mTvCountDown);
            mCountdownTimer.setListener(new LiveCountdownTimer.TimerListener() {
                @Override
                public void onTimeUp() {
                }
            });
            mCountdownTimer.start();
        } else {
            mTvCountDown.setText("00:00:00");
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountdownTimer != null) mCountdownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_live_back:
                this.getActivity().finish();
                break;
            case R.id.iv_live_share:
                if (mListener != null) mListener.onShare(mLiveConfig);
                break;
        }
    }
}
