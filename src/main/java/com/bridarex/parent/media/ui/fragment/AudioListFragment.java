/*
 * Shows one album's audio list in a RecyclerView inside a SmartRefreshLayout. audioList keeps the
 * album header bean at index 0 and the audio beans after it, which is why every loop starts at 1.
 * Paging goes through MediaListPresenter, and the sort value stored on the header decides which
 * direction a pull-to-refresh or a load-more requests. EventBus subscriptions, registered in
 * initView and removed in onDestroy, rebuild the list, mark the playing item and apply purchases.
 * The host is told about plays and list changes through OnPlayAudioListener, and about the list
 * settling at its top through ListRefreshListener.
 */
package com.bridarex.parent.media.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.contract.MediaListContract;
import com.bridarex.parent.media.event.AudioAlbumPageBean;
import com.bridarex.parent.media.event.AudioVideoListEvent;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.presenter.MediaListPresenter;
import com.bridarex.parent.media.ui.adapter.AudioListAdapter;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 儿歌音频列表
 */
@SuppressLint("ValidFragment")
public class AudioListFragment extends BaseParentFragment<MediaListPresenter> implements MediaListContract.IView, MediaListPresenter.MediaListener, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseBean, BaseViewHolder> {
    /**
     * 专辑id
     */
    private static final String KEY_ALBUM_ID = "albumId";
    /**
     * 内容类型
     */
    private static final String KEY_CONTENT_ALBUM_TYPE = "contentAlbumType";
    private String TAG = "AudioListFragment";
    /**
     * 用户选择的排序方式  下拉标题
     */
    private AudioVideoListBean audioVideoListBean;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private ImageView img_shadow_album_list;
    /**
     * 更新多少集的文件
     */
    private TextView tvAudioVideoUpdateNumber;
    /**
     * Given audioList in initView. Later updates change audioList in place and call
     * notifyDataSetChanged without calling setData again.
     */
    private AudioListAdapter mAdapter;
    /**
     * Id of the item treated as current. It is set from the player in initData, from play and
     * pause events, and from setPlayingContentId.
     */
    private String contentId;

    /**
     * 要求加载的资源列表
     */
    private List<BaseBean> audioList = new ArrayList<>();

    // 参数字段
    private String albumId;
    private int contentAlbumType;

    /**
     * Bundle(2) only sizes the bundle for the two arguments put into it.
     */
    public static AudioListFragment newInstance(String albumId, int contentAlbumType) {
        AudioListFragment fragment = new AudioListFragment();
        Bundle arguments = new Bundle(2);
        arguments.putString(KEY_ALBUM_ID, albumId);
        arguments.putInt(KEY_CONTENT_ALBUM_TYPE, contentAlbumType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        albumId = extras.getString(KEY_ALBUM_ID);
        contentAlbumType = extras.getInt(KEY_CONTENT_ALBUM_TYPE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_audio_list;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    /**
     * 需要显示状态布局的容器布局id
     */
    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    @Override
    protected MediaListPresenter initPresenter() {
        return new MediaListPresenter(this);
    }

    @Override
    public void initView(View view, Bundle extras) {
        // Registering here lets the @Subscribe methods receive events. onDestroy unregisters, so
        // the two calls stay paired.
        MessageUtil.register(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        img_shadow_album_list = (ImageView) view.findViewById(R.id.img_shadow_album_list);
        img_shadow_album_list.setVisibility(View.GONE);
        mAdapter = new AudioListAdapter(false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(audioList);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        tvAudioVideoUpdateNumber = (TextView) view.findViewById(R.id.tv_audio_video_update_number);

        mAdapter.setOnItemChildHolderClickListener(this);

        // Two scroll listeners run side by side: OnScroll handles the shadow, and the listener
        // below tells the host when the list settles at its top.
        recyclerView.addOnScrollListener(new OnScroll());
        mAdapter.setOnItemHolderClickListener(this);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                doLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                doRefresh();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires on each idle state while item 0 is fully visible, so the host may be
                    // notified several times in a row.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && AudioListFragment.this.listRefreshListener != null) {
                        AudioListFragment.this.listRefreshListener.onRecyclerRefreshed();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        showLoadingLayout();
        //首先判断是否正在记忆播放这一季的音频
        if (AudioPlayManager.getInstance().isPlayingCourse()) {
            AudioVideoBean audioVideoBean = AudioPlayManager.getInstance().getPlayingAudio();
            if (audioVideoBean != null) {
                if ((TextUtils.equals(audioVideoBean.getAlbumId(), albumId))) {
                    contentId = audioVideoBean.getMediaId();
                }
            }
        }
        getPresenter().loadMediaListByContentId(albumId, contentAlbumType, contentId);
    }

    /**
     * 下拉刷新
     */
    private void doRefresh() {
        // With sort value 1 a refresh asks for the descending direction. Any other value,
        // including the default 2, asks for the ascending direction.
        if (getUserSortBy() == 1) {
            loadMediaListByPage(false, true);//需要加载的方向是从end指向begin，而不是正序，从begin指向end
        } else {
            loadMediaListByPage(false, false);
        }
    }

    /**
     * 上拉加载更多
     */
    private void doLoadMore() {
        //用户选择按时间正序时，上拉相当于每次往后加载一页数据
        if (getUserSortBy() == 1) {
            // This is the mirror image of doRefresh, so refresh and load-more always ask for
            // opposite directions.
            loadMediaListByPage(true, false);
        } else {
            loadMediaListByPage(true, true);
        }
    }

    /**
     * 请求列表
     *
     * @param isLoadMore
     * @param isDesc
     */
    private void loadMediaListByPage(boolean isLoadMore, boolean isDesc) {
        // Each direction has its own check in the presenter. When that direction is
        // exhausted, no request is sent and only the spinners are stopped.
        if (isDesc) {
            // Descending requests depend on canLoadLastPage and ascending ones on
            // canLoadFirstPage. loadComplete only stops the spinners and does not mark the list as
            // having no more data.
            if (getPresenter().canLoadLastPage()) {
                getPresenter().loadMediaListByPage(albumId, contentAlbumType, getUserSortBy(), isLoadMore, isDesc);
            } else {
                loadComplete();
            }
        } else {
            if (getPresenter().canLoadFirstPage()) {
                getPresenter().loadMediaListByPage(albumId, contentAlbumType, getUserSortBy(), isLoadMore, isDesc);
            } else {
                loadComplete();
            }
        }
    }

    /**
     * 获取用户选择的排序方式
     */
    private int getUserSortBy() {
        // Falls back to 2 until a header bean has been stored. With 2, a refresh goes ascending
        // and a load-more goes descending.
        int sortByUser = 2;
        if (audioVideoListBean != null) {
            sortByUser = audioVideoListBean.getSortByUser();
        }
        return sortByUser;
    }

    @Override
    public void onCallMediaListSuccess(AudioVideoListBean audioVideoListBean) {
        // The spinners are stopped and the status layout is hidden before the code decides between
        // the empty layout and a redraw. This method does not rebuild audioList; it only passes
        // the update status to the adapter.
        loadComplete();
        hideStatusLayout();

        if (CollectionUtils.isEmpty(audioVideoListBean.getMediaList())) {
            showEmptyLayout();
        } else {
            mAdapter.setUpdateStatus(audioVideoListBean.getUpdateStatus());
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载到底部，不可加载更多了
     */
    private void loadEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 加载完毕
     */
    private void loadComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onCallMediaListFail(int requestCode, String msg) {
        loadComplete();
        showLoadErrorLayout();
    }

    /**
     * Marks the item whose media id matches, ignoring case. That item gets playing true and takes
     * isStaticPhoto as given; every other audio item gets static photo true and playing false.
     * Returns the index of the last match, or 0 if the id is empty, the list is empty or nothing
     * matches. Example: [header, A, B, C] with "b" and false leaves B playing and not static,
     * leaves A and C static, and returns 2.
     */
    private int upDateAudioListView(String mediaId, boolean isStaticPhoto) {
        int position = 0;
        if (TextUtils.isEmpty(mediaId)) return position;

        if (TextUtils.isEmpty(mediaId)) return position;

        if (CollectionUtils.isEmpty(audioList)) return position;

        // Starts at 1 to skip the header bean at index 0.
        for (int i = 1; i < audioList.size(); i++) {
            if (audioList.get(i) instanceof AudioVideoBean) {
                if (mediaId.equalsIgnoreCase(((AudioVideoBean) audioList.get(i)).getMediaId())) {
                    if (isStaticPhoto) {
                        ((AudioVideoBean) audioList.get(i)).setStaticPhoto(true);
                    } else {
                        ((AudioVideoBean) audioList.get(i)).setStaticPhoto(false);
                    }
                    ((AudioVideoBean) audioList.get(i)).setPlaying(true);

                    position = i;
                } else {
                    ((AudioVideoBean) audioList.get(i)).setStaticPhoto(true);
                    ((AudioVideoBean) audioList.get(i)).setPlaying(false);
                }
            }
        }

        return position;
    }

    /**
     * 播放音频监听
     */
    private OnPlayAudioListener mOnPlayAudioListener;

    /**
     * Implemented by the host, which receives the tapped audio and each refreshed album list.
     */
    public interface OnPlayAudioListener {
        /**
         * 播放音频
         *
         * @param audioVideoBean
         */
        void onPlayAudio(AudioVideoBean audioVideoBean);

        /**
         * 更新播放列表
         *
         * @param audioVideoListBean
         */
        void onPlayAudioList(AudioVideoListBean audioVideoListBean);
    }


    public void setOnPlayAudioListener(OnPlayAudioListener listener) {
        this.mOnPlayAudioListener = listener;
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, BaseBean data, View view, int position) {
        // 播放该音频 判断是否为1  --1 需要购买。 否则可以直接播放
        if (data instanceof AudioVideoBean) {
            final AudioVideoBean audioVideoBean = (AudioVideoBean) data;
            // Blocks playback only when all four checks hold: the album is paid, the item is not
            // yet bought, the item is paid and it is not a trailer. Example: a paid, unbought
            // trailer item plays, because getIsTrailer() returns 1.
            if (1 == (audioVideoBean.getIsPaidAlbum())
                    && 0 == audioVideoBean.getAlreadyBuy()
                    && 1 == audioVideoBean.getIsPaid()
                    && 1 != audioVideoBean.getIsTrailer()) {
                ToastUtils.showShort(getResources().getString(R.string.buy_audio));
                return;
            }
            // Updates the playing marks in the list before handing the audio to the host.
            upDateAudioList(audioVideoBean);
            if(mOnPlayAudioListener != null){
                mOnPlayAudioListener.onPlayAudio(audioVideoBean);
            }
        }
    }


    /**
     * @param baseViewHolder
     * @param position
     */
    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, BaseTypeBean data, View view, int position) {
        // Toggles the sort value: 1 becomes 2, and any other value becomes 1. The clicked header
        // replaces the stored bean, so later refreshes and load-mores read the new value through
        // getUserSortBy.
        int id = view.getId();
        if (id == R.id.img_audio_video_update || id == R.id.relayout_audio_video_update){
            if(data instanceof AudioVideoListBean){
                audioVideoListBean = (AudioVideoListBean) data;
                int newSortByUser = 1;
                if(1 == audioVideoListBean.getSortByUser()){
                    newSortByUser = 2;
                }
                LogUtil.info(TAG,"点击排序前："+ audioVideoListBean.getSortByUser() +";点击后，切换成："+ newSortByUser);
                audioVideoListBean.setSortByUser(newSortByUser);
                audioList.clear();
                audioList.add(audioVideoListBean);
                // Reverses, in place, whatever list getMediaList() returns. Those elements are
                // then added after the header, so the visible order flips without a new request.
                Collections.reverse(audioVideoListBean.getMediaList());
                audioList.addAll(audioVideoListBean.getMediaList());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the shadow while the list is being dragged or settling. Once it is idle, the shadow is
     * hidden only if the first visible item is position 0.
     */
    class OnScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://滚动停止
                    setShadowVisible(RecyclerView.SCROLL_STATE_IDLE);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                    setShadowVisible(RecyclerView.SCROLL_STATE_DRAGGING);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING://手指离开屏幕后，由于惯性自动滚动
                    setShadowVisible(RecyclerView.SCROLL_STATE_SETTLING);
                    break;
            }
        }

        private void setShadowVisible(int newState) {
            // Holds the first visible position, even though the variable is named lastIndex.
            int lastIndex = layoutManager.findFirstVisibleItemPosition();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (lastIndex == 0) {
                    img_shadow_album_list.setVisibility(View.GONE);
                } else {
                    img_shadow_album_list.setVisibility(View.VISIBLE);
                }
            } else {
                img_shadow_album_list.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showFail() {

    }

    /**
     * 监听 列表滑动触顶的接口
     */
    public interface ListRefreshListener {
        void onRecyclerRefreshed();
    }

    /**
     * Set by the host; it is null until setListRefreshListener is called, and the scroll callback
     * checks for that.
     */
    private ListRefreshListener listRefreshListener;

    public void setListRefreshListener(ListRefreshListener listRefreshListener) {
        this.listRefreshListener = listRefreshListener;
    }

    /**
     * Ignores events for other albums. isPlayingMedia is negated into the isStaticPhoto argument,
     * so an item that is playing is shown as not static. Exceptions thrown inside the try block
     * are printed and otherwise ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioVideoListChanged(AudioVideoListEvent event) {
        AudioVideoListBean audioVideoListBean = event.getAudioVideoListBean();
        if (!(TextUtils.equals(audioVideoListBean.getAlbumId(), albumId))) return;

        this.audioVideoListBean = audioVideoListBean;
        try {
            String currentId = AudioPlayManager.getInstance().getMediaId();
            boolean isStaticPhoto = AudioPlayManager.getInstance().isPlayingMedia(currentId);
            // The list is rebuilt from the new bean before the playing marks are applied. Marking
            // first would set flags on beans that the rebuild then replaces.
            updateList();
            //更新进播放列表里的AudioVideoBean对象，更新当前的播放状态
            upDateAudioListView(currentId, !isStaticPhoto);
            mAdapter.notifyDataSetChanged();
            if (mOnPlayAudioListener != null) {
                mOnPlayAudioListener.onPlayAudioList(audioVideoListBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while no header bean is stored. Otherwise it rebuilds audioList as the header
     * followed by the bean's media items.
     */
    private void updateList() {
        if (audioVideoListBean != null) {
            audioList.clear();
            audioList.add(audioVideoListBean);
            audioList.addAll(audioVideoListBean.getMediaList());
        }
    }

    /**
     * 将列表滚动到指定位置position
     * 就是带有position项消失在视图中，但，底部填充照样存在
     */
    private void scrollToPosition(int position) {
        layoutManager.scrollToPosition(position);
    }


    /**
     * 接受从相册的播放界面来的 准备播放的状态
     *
     * @param singlePlayNow
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpDateList(AudioAlbumPageBean singlePlayNow) {

        // Only events with frompage 0 are handled. "act_play" marks the item as playing and not
        // static, while "act_pause" marks it as playing with a static photo. Both compare the
        // action ignoring case.
        if (singlePlayNow == null) {
            return;
        }
        String action = singlePlayNow.getAction();
        int pageFrom = singlePlayNow.getFrompage();

        if (pageFrom == 0) {
            if ("act_play".equalsIgnoreCase(action)) {
                AudioVideoBean audioVideoBean = singlePlayNow.getCurAudioVideoBean();
                if (audioVideoBean != null) {
                    contentId = audioVideoBean.getContentId();
                    LogUtil.debug(TAG, "receiveUpDateList" + contentId);
                    upDateAudioListView(contentId, false);
                    mAdapter.notifyDataSetChanged();
                }
                LogUtil.debug(TAG, "receiveUpDateList  contentId = " + contentId);
            }

            if ("act_pause".equalsIgnoreCase(action)) {
                AudioVideoBean audioVideoBean = singlePlayNow.getCurAudioVideoBean();
                if (audioVideoBean != null) {
                    contentId = audioVideoBean.getContentId();
                    LogUtil.debug(TAG, "receiveUpDateList" + contentId);
                    upDateAudioListView(contentId, true);
                    mAdapter.notifyDataSetChanged();
                }
                LogUtil.debug(TAG, "receiveUpDateList  contentId = " + contentId);
            }
        }
    }


    /**
     * 接受从相册的播放界面来的 购买之后的改变
     *
     * @param singlePlayNow
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpDateList(RechargeOrBuyEvent singlePlayNow) {
        // Applies only when the content type is 13 and the event's content id matches albumId,
        // ignoring case. Every item after the header is cast to AudioVideoBean and marked as
        // bought, and the player manager is told about the same album.
        if (13 == singlePlayNow.getContentType() && albumId.equalsIgnoreCase(singlePlayNow.getContentId())) {

            for (int i = 1; i < audioList.size(); i++) {
                ((AudioVideoBean) audioList.get(i)).setAlreadyBuy(1);
            }

            mAdapter.notifyDataSetChanged();
            AudioPlayManager.getInstance().updateAlreadyBuy(albumId, 1);
        }
    }

    /**
     * needAdd is inverted into isStaticPhoto. The null check on mAdapter lets this run before
     * initView has created the adapter, while the list and its marks are still updated.
     */
    public void setPlayingContentId(String contentId, boolean needAdd) {
        this.contentId = contentId;
        updateList();
        //更新进播放列表里的AudioVideoBean对象，更新当前的播放状态
        upDateAudioListView(contentId, !needAdd);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新列表里的状态
     * @param audioVideoBean
     */
    private void upDateAudioList(AudioVideoBean audioVideoBean){
        if (audioList != null && audioList.size() > 1) {
            for (int i = 1; i < audioList.size(); i++) {
                if(audioList.get(i) instanceof AudioVideoBean){
                    ((AudioVideoBean) audioList.get(i)).setStaticPhoto(true);
                    if (audioVideoBean.getId() == ((AudioVideoBean) audioList.get(i)).getId()) {
                        ((AudioVideoBean) audioList.get(i)).setPlaying(true);
                    } else {
                        ((AudioVideoBean) audioList.get(i)).setPlaying(false);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the registration made in initView, so no events are delivered to this fragment after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageUtil.unregister(this);
    }

}
