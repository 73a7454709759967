/*
 * Shows a header with a cover image and back and share buttons, but no player. It reads the
 * LiveDetailConfig from its arguments, loads the live background into the cover image and shows
 * share only when the user may share. The ViewBinder fills the share and cover fields and routes
 * clicks on share and back to onClick. Share goes to the host's ILiveHeadCallback; back closes the
 * activity.
 */
package com.bridarex.videolive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.listener.ILiveHeadCallback;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class LiveReadyHeadFragment extends BaseParentFragment implements View.OnClickListener {
    private static final String ARGS_LIVE_CONFIG = "args_live_config";

    @Bind(R.id.iv_live_share)
    View shareView;

    @Bind(R.id.iv_live_cover)
    ImageView ivLiveCover;
    private ILiveHeadCallback mListener;
    private LiveDetailConfig mLiveConfig;

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_ready_head;
    }

    public static LiveReadyHeadFragment newInstance(LiveDetailConfig config) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_LIVE_CONFIG, config);
        LiveReadyHeadFragment fragment = new LiveReadyHeadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement ILiveHeadCallback;
        // onClick still checks the listener for null before sharing.
        mListener = (ILiveHeadCallback) getActivity();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mLiveConfig = (LiveDetailConfig) bundle.getSerializable(ARGS_LIVE_CONFIG);

        // Same rule as the playing header: share needs both the config's permission and a
        // secondary user.
        if (mLiveConfig.isShareAuth() && ModelInfoManager.getInstance().isSecondaryUser()) {
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }

        // Unlike the playing header, this load passes no default drawable.
        ImageLoader.loadWithHolder(new ValueHolder(this), ivLiveCover, mLiveConfig.getLivebackground());
    }

    @Override
    public void initLazyData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_live_share, R.id.iv_live_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_share://分享
                if (mListener != null) {
                    mListener.onShare(mLiveConfig);
                }
                break;
            case R.id.iv_live_back://返回上页
                // Back finishes the activity directly instead of going through the callback's
                // onBack.
                getActivity().finish();
                break;
        }

    }

}
