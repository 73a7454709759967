/*
 * Head fragment shown once a live broadcast has ended. It reads the config from its arguments,
 * shows a back button that finishes the host activity, and shows a share button only when sharing
 * is allowed. Share clicks go to the host's ILiveHeadCallback, which is cast from the activity in
 * onActivityCreated, so the host must implement that interface.
 */
package com.bridarex.videolive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.listener.ILiveHeadCallback;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.usersystem.ModelInfoManager;

/**
 * 直播结束
 */

public class LivePlayEndHeadFragment extends BaseFragment implements View.OnClickListener {
    private final static String ARGS_LIVE_CONFIG = "args_live_config";

    private ILiveHeadCallback mListener;
    private LiveDetailConfig mLiveConfig;

    public static LivePlayEndHeadFragment newInstance(LiveDetailConfig config) {
        Bundle args = new Bundle();
        // The config is kept in the fragment arguments, so initView can read it back when the view
        // is created.
        args.putSerializable(ARGS_LIVE_CONFIG, config);
        LivePlayEndHeadFragment fragment = new LivePlayEndHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement
        // ILiveHeadCallback.
        mListener = (ILiveHeadCallback) getActivity();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_play_end_head, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mLiveConfig = (LiveDetailConfig) getArguments().getSerializable(ARGS_LIVE_CONFIG);
        mTitleHeaderBar.setVisibility(View.GONE);

        view.findViewById(R.id.iv_live_back).setOnClickListener(this);
        View shareView = view.findViewById(R.id.iv_live_share);
        // Both conditions must hold; otherwise the share button is hidden and gets no click
        // listener.
        if (mLiveConfig.isShareAuth() && ModelInfoManager.getInstance().isSecondaryUser()) {
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
        } else {
            shareView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_back:
                // Back finishes the host activity directly instead of going through the callback.
                getActivity().finish();
                break;
            case R.id.iv_live_share:
                if (mListener != null) {
                    mListener.onShare(mLiveConfig);
                }
                break;
        }
    }

}
