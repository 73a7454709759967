/*
 * Base list screen for playing the items of an album. It finds the recycler view and refresh
 * layout, hands them to the list base class with a MediaAdapter, and pages from zero with
 * load-more turned off. When the user switches item, loadChangedMedia stores the new content id
 * and type, asks the presenter for the top comment, and fetches the list again from the first
 * page. Subclasses choose the presenter type.
 */
package com.bridarex.parent.media.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.presenter.BaseMediaPresenter;
import com.bridarex.parent.media.ui.adapter.holder.MediaAdapter;
import com.quatevex.ui.uibase.base.BaseListFragment;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

/**
 * 音频 - 专辑播放Fragment
 */
public abstract class BaseMediaAlbumPlayFragment<P extends BaseMediaPresenter> extends
        BaseListFragment<MediaAdapter, P> implements View.OnClickListener {

    /**
     * The bean overload of loadChangedMedia passes this value back in, so switching by bean keeps
     * the current type and only the two-argument overload changes it.
     */
    protected int contentType;              //内容类型
    protected String contentId;             //本集 || 本视频 ID
    protected String albumId;               //专辑ID
    protected boolean isAlbumMode;          //true：专辑模式    默认false

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public boolean enabledUsedLoadMore() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_audio_album_play;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        initMediaUI(view);

        // bindView needs both views already found, so initMediaUI must run first.
        bindView(recyclerView, refreshLayout);
    }

    private void initMediaUI(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }


    @Override
    protected int startPage() {
        return 0;
    }

    @Override
    public MediaAdapter initRecyclerAdapter() {
        return new MediaAdapter();
    }

    /**
     * Does nothing when the bean or the presenter is null; otherwise it switches to the bean's
     * media id and keeps the current contentType.
     */
    protected void loadChangedMedia(AudioVideoBean audioVideoBean) {
        if (null != audioVideoBean && null != getPresenter()) {
            loadChangedMedia(audioVideoBean.getMediaId(), contentType);
        }
    }

    /**
     * Precondition: getPresenter() must not be null, since this overload calls it without a check.
     */
    protected void loadChangedMedia(String contentId, int contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
        getPresenter().getTopComment(contentId, contentType);

        //从第一页重新请求
        resetPage(startPage());
        // resetPage runs before the request so that it fetches page startPage() (0) rather than
        // continuing from the previous item's page.
        doHttpRequest();
    }

    @Override
    public boolean disableLoadMoreIfNotFullPage() {
        return true;
    }

}
