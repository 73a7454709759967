/*
 * Shows the course play history and loads the first page in initData through
 * MyCoursePresenter.getPlayRecordList. A failure while the list is empty falls back to the history
 * stored on the device. Those records are converted to CoursePlayRecordBean, grouped by the
 * presenter's buildSections, and shown with no further pages. A tap records page info through
 * PathManager. It then either resumes an audio item in AudioDetailActivity or opens a video album
 * at its last position.
 */
package com.bridarex.parent.article.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.article.bean.CoursePlayRecordBean;
import com.bridarex.parent.article.contract.MyCourseContract;
import com.bridarex.parent.article.presenter.MyCoursePresenter;
import com.bridarex.parent.article.ui.adapter.MyCourseAdapter;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.bridarex.parent.media.history.VideoAudioHistoryManager;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.ui.AudioDetailActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is typed with BaseBean and the click listener with Object because buildSections yields
 * mixed items; onItemClick narrows them by view type.
 */
public class CoursePlayFinishedFragment extends BaseParentListFragment<MyCourseAdapter, MyCoursePresenter>
        implements MyCourseContract.IView<BaseBean>,
        BaseRecyclerAdapter.OnItemHolderClickListener<Object, BaseViewHolder> {


    public static CoursePlayFinishedFragment newInstance() {
        return new CoursePlayFinishedFragment();
    }

    @Override
    protected MyCoursePresenter initPresenter() {
        return new MyCoursePresenter();
    }

    @Override
    public MyCourseAdapter initRecyclerAdapter() {
        return new MyCourseAdapter();
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }


    @Override
    protected void onVisible() {
        // Unlike the other course lists, this one calls super and does not reload on visibility;
        // loading starts in initData.
        super.onVisible();
        LogUtil.info("********", "onVisible  3");
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        LogUtil.info("********", "onInVisible  3");
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        getAdapter().setOnItemHolderClickListener(this);
    }

    @Override
    public void initData() {
        // Shows the loading layout first, then starts the request; statusLayoutRetry reuses this
        // same path.
        showLoadingLayout();
        doHttpRequest();
    }

    @Override
    protected int startPage() {
        return 0;
    }

    @Override
    protected boolean enabledUsedAdapterLoadMore() {
        return false;
    }

    @Override
    protected void doHttpRequest(int pageIndex) {
        getPresenter().getPlayRecordList(pageIndex);
    }

    @Override
    public void onGetListSuccess(List<BaseBean> beans, boolean hasMore) {
        // The server result and the local fallback both end in loadHistorySucc, so they share one
        // display path.
        loadHistorySucc(beans, hasMore);
    }

    @Override
    public void onGetListFail(int errorCode, String msg) {
        // When items are already listed, a failure only ends the loading state, with no toast and
        // no status change. Only an empty list turns to the local history.
        loadComplete();
        int count = getAdapter().getDataCount();
        if (count == 0) {
            getLocalDBPlayHistory(errorCode, msg);
        }
    }

    @Override
    public void statusLayoutRetry(View v) {
        // Retry goes through initData, which shows the loading layout and makes the request again.
        initData();
    }

    /**
     * 历史记录加载成功
     */
    private void loadHistorySucc(List<BaseBean> beans, boolean hasMore) {
        // If no more pages exist, finishLoadMore(800, true, true) ends loading after 800 ms as a
        // success with no more data. The beans then go to setNewData, not setAdapterData as in the
        // other course lists.
        loadComplete();
        hideStatusLayout();
        if (isFirstPage() && CollectionUtils.isEmpty(beans)) {
            showEmptyLayout();
        }
        if (hasMore) {
            getSmartRefreshLayout().setNoMoreData(false);
            getSmartRefreshLayout().setEnableLoadMore(true);
        } else {
            getSmartRefreshLayout().finishLoadMore(800, true, true);
        }
        setNewData(beans);
    }

    /**
     * 获取本地的历史播放记录
     */
    private void getLocalDBPlayHistory(int errorCode, String msg) {
        // Local history is read through the parent activity. Only a null or empty result shows the
        // server's message and the error layout.
        ArrayList<VideoAudioHistoryBean> lastPlayBeanList = VideoAudioHistoryManager.getInstance(getParentActivity()).getAllHistory();
        if (lastPlayBeanList == null || lastPlayBeanList.size() == 0) {
            showToast(msg);
            showLoadErrorLayout();
        } else {
            // Local records are converted one by one and grouped the same way as server data.
            // hasMore is false because all local history arrives at once.
            List<CoursePlayRecordBean> coursePlayRecordBeans = transLocalToData(lastPlayBeanList);
            List<BaseBean> beans = getPresenter().buildSections(coursePlayRecordBeans);
            loadHistorySucc(beans, false);
        }
    }

    /**
     * Keeps the input order and makes one record per entry; an empty input gives an empty list.
     */
    private List<CoursePlayRecordBean> transLocalToData(ArrayList<VideoAudioHistoryBean> list) {
        int size = list.size();
        List<CoursePlayRecordBean> retList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            VideoAudioHistoryBean bean = list.get(i);
            retList.add(new CoursePlayRecordBean().copy(bean));
        }
        return retList;
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object bean, View view, int position) {
        int bindType = holder.getViewType();
        // Page info is updated on every tap, before the view type is checked, so taps on
        // non-record rows are recorded too.
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.MINE_CLASS_HISTORY, "", "", "4");
        // View type 2 is the only one that carries a CoursePlayRecordBean; other types do nothing
        // more on tap.
        if (bindType == 2) {
            CoursePlayRecordBean playRecordBean = (CoursePlayRecordBean) bean;
            int albumType = playRecordBean.getAlbumType();
            if (13 == albumType) {
                //音频专辑
                int channel = playRecordBean.getChannel();
                int continuePlayTime = playRecordBean.getLastPlayTime();
                String albumId = playRecordBean.getAlbumId();
                String audioId = playRecordBean.getAudioId();
                String playName = playRecordBean.getAlbumTitle();
                // isxmly is true only when the origin equals AudioVideoUtils.ximalayaOrigin; a
                // null origin gives false.
                boolean isxmly = AudioVideoUtils.ximalayaOrigin.equals(playRecordBean.getOrigin()) ? true : false;
                int duration = playRecordBean.getDuration();
                String imgUrl = playRecordBean.getImage();
                String lastPlayTitle = playRecordBean.getLastPlayTitle();

                AudioVideoBean videoAudioBean = new AudioVideoBean();
                // A record that reached its full duration starts again from 0. Example: with a
                // duration of 300, a last time of 300 gives 0 and a last time of 120 gives 120.
                videoAudioBean.setPlayingSecond(continuePlayTime == duration ? 0 : continuePlayTime);
                videoAudioBean.setChannel(channel);
                videoAudioBean.setContentAlbumType(albumType);
                videoAudioBean.setContentType(2);
                videoAudioBean.setAlbumTitle(playName);
                videoAudioBean.setAlbumId(albumId);
                videoAudioBean.setTitle(lastPlayTitle);
                videoAudioBean.setImage(imgUrl);
                videoAudioBean.setLargeImage(imgUrl);
                videoAudioBean.setContentId(audioId);
                videoAudioBean.setDuration(duration);
                videoAudioBean.setPlayHistory(true);
                videoAudioBean.setXiMaLaYa(isxmly);
                videoAudioBean.setAudioSource(AudioSource.course);

                // Playback is not restarted when the player is already playing a course with the
                // same media id, compared without case. A blank id always leads to a fresh start.
                boolean isStartPlay = true;
                if (AudioPlayManager.getInstance().isPlayingCourse()) {
                    String playId = AudioPlayManager.getInstance().getMediaId();
                    if (!StringUtils2.isBlank(playId) && playId.equalsIgnoreCase(playRecordBean.getAudioId())) {
                        isStartPlay = false;
                    }
                }

                AudioDetailActivity.startHistory(getContext(), videoAudioBean, isStartPlay, "");
            } else if (14 == albumType) {
                //视频专辑
                VideoAlbumActivity.start(getContext(), playRecordBean.getAlbumId(), 14, playRecordBean.getAudioId(), playRecordBean.getLastPlayTime());
            }
        }

    }
}
