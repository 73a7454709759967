/*
 * Lists the recorded playback files of a live session and keeps the list in step with the player.
 * Tapping an item forwards its index to the host activity's PlaybackFileIndexChangeListener. The
 * host pushes data in with setPlaybackFileInfoList, marks the starting item with setDefaultIndex
 * and reports index changes through playbackToList. The adapter is built in initView during
 * createView, so these calls depend on the view having been created.
 */
package com.bridarex.videolive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quatevex.live.PlaybackFileInfoAdapter;
import cn.quatevex.live.bean.LivePlayBackInfo;
import cn.quatevex.live.listener.PlaybackFileIndexChangeListener;
import cn.quatevex.live.listener.PlaybackVideoItemClickListener;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;

import java.util.List;

/**
 * 精彩回顾
 */
public class WonderfulReplayFragment extends BaseFragment {

    private SuperRecyclerView mSuperRecyclerView;
    private View mEmptyView;
    private PlaybackFileInfoAdapter mFileInfoAdapter;
    /**
     * Taken from the host activity in onActivityCreated; a click that arrives before then finds it
     * null.
     */
    private PlaybackFileIndexChangeListener mFileIndexChangeListener;

    public WonderfulReplayFragment() {

    }

    public static WonderfulReplayFragment newInstance() {
        Bundle args = new Bundle();
        WonderfulReplayFragment fragment = new WonderfulReplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_wonderful_replay, container, false);
        mTitleHeaderBar.setVisibility(View.GONE);
        initView(rootView);
        return rootView;
    }

    public void setPlaybackFileInfoList(String albumTitle, String albumCover, List<LivePlayBackInfo.PlaybackFileInfo> fileInfoList) {
        // Needs the adapter from initView; calling this before createView meets a null adapter.
        mFileInfoAdapter.setList(albumTitle, albumCover, fileInfoList);
    }

    private void initView(View rootView) {
        mSuperRecyclerView = (SuperRecyclerView) rootView.findViewById(R.id.recyclerView);
        mEmptyView = rootView.findViewById(R.id.empty_view);

        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        PlaybackVideoItemClickListener itemClickListener = new PlaybackVideoItemClickListener() {
            @Override
            public void videoItemClick(int fileIndex) {
                mFileIndexChangeListener.playbackFromList(fileIndex);
            }
        };
        mFileInfoAdapter = new PlaybackFileInfoAdapter(getContext(), itemClickListener);
        mSuperRecyclerView.setAdapter(mFileInfoAdapter);
    }

    /**
     * Returns false and does nothing while the adapter does not exist yet; otherwise it sets the
     * current index and redraws all rows.
     */
    public boolean setDefaultIndex(int defaultIndex) {
        boolean result = true;
        if (null != mFileInfoAdapter) {
            mFileInfoAdapter.setCurrentFileIndex(defaultIndex);
            mFileInfoAdapter.notifyDataSetChanged();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // The cast throws ClassCastException unless the host activity implements
        // PlaybackFileIndexChangeListener.
        mFileIndexChangeListener = (PlaybackFileIndexChangeListener) getActivity();
    }

    public void showEmptyStatus(boolean empty) {
        if (empty) {
            mSuperRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mSuperRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void playbackToList(int fileIndex) {
        // An index of -1 skips scrolling but is still passed to the adapter; for example, index 3
        // scrolls to row 3 and marks it, while -1 only updates the adapter.
        if (fileIndex != -1) {
            mSuperRecyclerView.getRecyclerView().smoothScrollToPosition(fileIndex);
        }
        mFileInfoAdapter.playFileIndexChanged(fileIndex);
    }
}
