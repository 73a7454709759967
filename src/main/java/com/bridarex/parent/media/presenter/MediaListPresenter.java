/*
 * Pages through an album's media list and keeps one merged AudioVideoListBean in listBean,
 * tracking the lowest and highest page fetched so far. loadMediaListByPage picks the next page
 * from that range, the sort order and whether the last request failed. loadMediaList fetches the
 * page, fillAlbumInfo stamps album data onto each item, and dealAudioVideoListBean merges the
 * result into listBean. Results are published both as an AudioVideoListEvent and to the
 * MediaListener, and nothing is delivered once onDestroy has run.
 */
package com.bridarex.parent.media.presenter;

import android.text.TextUtils;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.contract.MediaListContract;
import com.bridarex.parent.media.event.AudioVideoListEvent;
import com.bridarex.parent.media.model.BaseMediaModel;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 多媒体列表Presenter实现类
 */
public class MediaListPresenter extends BaseParentPresenter implements MediaListContract.IPresenter {
    private static final String TAG = MediaListPresenter.class.getSimpleName();
    /**
     * Merged list across all loaded pages. It is null until the first successful load or
     * setAudioVideoListBean; while it is null, the page helpers return 0 and getSortBy returns 2.
     */
    private AudioVideoListBean listBean;//列表Bean
    /**
     * False after a failed request, so the next page choice repeats the same page instead of
     * stepping past it.
     */
    private boolean lastLoadOk = true;
    private MediaListener listener;//用于外界接收数据的监听器
    /**
     * Set by onDestroy; isViewDetached returns it, so late callbacks are ignored.
     */
    private boolean destroyed = false;

    /**
     * createParentModel and createModel each build a new BaseMediaModel per call.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    public interface MediaListener {
        void onCallMediaListSuccess(AudioVideoListBean audioVideoListBean);

        void onCallMediaListFail(int errCode, String errMsg);
    }

    public MediaListPresenter(MediaListener listener) {
        this.listener = listener;
    }

    protected BaseMediaModel newModel() {
        return new BaseMediaModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.listener = null;
        this.destroyed = true;
    }


    @Override
    public boolean isViewDetached() {
        // Here "detached" means only that onDestroy has run.
        return destroyed;
    }

    /**
     * 第一页
     */
    public boolean canLoadFirstPage() {
        // Returns true while no list exists. With totalPage 0 the album has a single page, so
        // nothing more loads. Otherwise the first end is the top page under sort 1 and page 0
        // under any other sort, and it counts as reached once the loaded range touches it.
        boolean canLoad = true;
        if (listBean != null) {
            int totalPage = listBean.getTotalPage();
            if (totalPage == 0) {
                canLoad = false;
            }else {
                if (getSortBy() == 1) {
                    int maxPage = listBean.getLoadMaxPage();
                    if (maxPage == totalPage) {
                        canLoad = false;
                    }
                } else {
                    int minPage = listBean.getLoadMinPage();
                    if (minPage == 0) {
                        canLoad = false;
                    }
                }
            }
        }
        return canLoad;
    }


    /**
     * 最后一页
     */
    public boolean canLoadLastPage() {
        // Mirror of canLoadFirstPage: the last end is page 0 under sort 1 and totalPage under any
        // other sort.
        boolean canLoad = true;
        if (listBean != null) {
            int totalPage = listBean.getTotalPage();
            if (totalPage == 0) {
                canLoad = false;
            }else {
                if (getSortBy() == 1) {
                    int minPage = listBean.getLoadMinPage();
                    if (minPage == 0) {
                        canLoad = false;
                    }
                } else {
                    int maxPage = listBean.getLoadMaxPage();
                    if (maxPage == totalPage) {
                        canLoad = false;
                    }
                }
            }
        }
        return canLoad;
    }

    public boolean canLoadMore(){
        boolean canLoadMore;
        int sortBy = getSortBy();
        // Both branches end up asking whether loadMaxPage has reached totalPage. Sort 1 routes
        // through canLoadFirstPage and other sorts through canLoadLastPage, and each checks that
        // condition for its sort.
        if (sortBy == 1) {
            canLoadMore = canLoadFirstPage();
        }else {
            canLoadMore = canLoadLastPage();
        }
        return canLoadMore;
    }


    /**
     * Seeds the merged list, so pages loaded later are merged into this bean instead of replacing
     * it.
     */
    public void setAudioVideoListBean(AudioVideoListBean bean) {
        LogUtil.info(TAG, "setAudioVideoListBean():" + bean);
        this.listBean = bean;
    }



    @Override
    public void loadMediaListByContentId(String albumId, int albumType, String contentId) {
        // Loads page 0 with the given contentId; loadMediaList may then fetch one more page if the
        // content sits near the end of what came back.
        loadMediaList(albumId, albumType, contentId, 0, 0, false);
    }


    @Override
    public void loadMediaListByPage(String albumId, int albumType, int sortByUser, boolean isLoadMore, boolean loadFirst) {
        // Example for sort 2 with loadFirst false and range 2..3: when lastLoadOk is true the page
        // is 1, and after a failure page 2 is retried. With loadFirst true, range 2..3 and
        // totalPage 5, the next page is 4. Results are clamped to 0..totalPage, and sort 1 swaps
        // which end each flag moves toward.
        int pageIndex = 0;
        if (loadFirst) {
            if (getSortBy() == 1) {
                int firstPage = getLoadMinPage();
                if (lastLoadOk) {
                    firstPage = firstPage - 1;
                }
                pageIndex = firstPage > 0 ? firstPage : 0;
            } else {
                int lastPage = getLoadMaxPage();
                int totalPage = getTotalPage();
                if (lastLoadOk) {
                    lastPage = lastPage + 1;
                }
                pageIndex = lastPage < totalPage ? lastPage : totalPage;
            }
        } else {
            if (getSortBy() == 1) {
                int lastPage = getLoadMaxPage();
                int totalPage = getTotalPage();
                if (lastLoadOk) {
                    lastPage = lastPage + 1;
                }
                pageIndex = lastPage < totalPage ? lastPage : totalPage;
            } else {
                int firstPage = getLoadMinPage();
                if (lastLoadOk) {
                    firstPage = firstPage - 1;
                }
                pageIndex = firstPage > 0 ? firstPage : 0;
            }
        }
        // The follow-up always passes an empty contentId, so it never triggers another contentId
        // extension.
        loadMediaList(albumId, albumType, "", pageIndex, sortByUser, isLoadMore);
    }

    private int getTotalPage() {
        int totalPage = 0;
        if(listBean != null){
            totalPage = listBean.getTotalPage();
        }
        return totalPage;
    }

    private int getLoadMinPage() {
        int minPage = 0;
        if(listBean != null){
            minPage = listBean.getLoadMinPage();
        }
        return minPage;
    }

    private int getLoadMaxPage() {
        int maxPage = 0;
        if(listBean != null){
            maxPage = listBean.getLoadMaxPage();
        }
        return maxPage;
    }

    public int getSortBy() {
        // 2 is the default order when no list exists yet, matching the 0-to-2 fallback applied to
        // server responses.
        int sortByServer = 2;
        if(listBean != null){
            sortByServer = listBean.getSortBy();
        }
        return sortByServer;
    }


    /**
     * 加载媒体列表
     *
     * @param albumId  专辑ID
     * @param page     页码
     */
    private void loadMediaList(final String albumId, final int albumType, final String contentId, final int page, final int sortByUser, final boolean isLoadMore) {
        LogUtil.info(TAG, "loadMediaList() albumId:" + albumId + ";albumType:" + albumType + ";contentId:" + contentId + ";page:" + page + ";sortByUser:" + sortByUser);
        BaseMediaModel mediaModel = (BaseMediaModel)getModel();
        // The server is asked for the stored sort from getSortBy; sortByUser only steers the merge
        // afterwards.
        mediaModel.getMediaList(albumId, albumType, contentId, page, getSortBy(), new IDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                onListLoaded((AudioVideoListBean) data);
            }

            public void onListLoaded(AudioVideoListBean audioVideoListBean) {
                if (!isViewDetached()) {
                    boolean loadMore = false;
                    try {
                        // fillAlbumInfo and dealAudioVideoListBean both change the beans in place.
                        // After the merge, the field listBean holds the full list, not the local
                        // variable.
                        AudioVideoListBean listBean = fillAlbumInfo(audioVideoListBean, albumId, albumType, sortByUser);
                        dealAudioVideoListBean(listBean, isLoadMore,sortByUser);
                        AudioVideoListBean mergedListBean = MediaListPresenter.this.listBean;
                        List<AudioVideoBean> mediaList = mergedListBean.getMediaList();
                        int size = CollectionUtils.isEmpty(mediaList)?0:mediaList.size();
                        LogUtil.info(TAG, "获取列表总长度：" + size);
                        // Applies when a contentId was requested and the album has more than one
                        // page. If the list has fewer than 5 items, or the content is among the
                        // last three after sortById, one more page toward the first end is
                        // fetched. This load then stays silent, and only the follow-up notifies.
                        if (!TextUtils.isEmpty(contentId) && mergedListBean.getTotalPage() > 0
                                && (size < 5 || isContentInRecent(contentId, mediaList) )) {
                            loadMediaListByPage(albumId, albumType, sortByUser, false, true);
                            loadMore = true;
                        }
                        if (!loadMore) {
                            lastLoadOk = true;

                            MessageUtil.post(new AudioVideoListEvent(MediaListPresenter.this.listBean));
                            if (listener != null) {
                                listener.onCallMediaListSuccess(MediaListPresenter.this.listBean);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during the merge is only printed, and lastLoadOk, the
                        // event and the listener are left untouched.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (!isViewDetached()) {
                    // Marks the failure so that loadMediaListByPage retries the same page next
                    // time.
                    lastLoadOk = false;
                    if (listener != null) {
                        listener.onCallMediaListFail(errCode, errMsg);
                    }
                }
            }
        });
    }

    /**
     * Reached only when the list has at least 5 items, so start is at least 2. A copy is sorted so
     * that the merged list's order is not disturbed.
     */
    private boolean isContentInRecent(String contentId, List<AudioVideoBean> mediaList) {
        boolean isExists = false;

        if (!CollectionUtils.isEmpty(mediaList)) {
            try {
                List<AudioVideoBean> copyList = new ArrayList<>(mediaList.size());
                copyList.addAll(mediaList);
                AudioVideoUtils.sortById(copyList);
                // For example, 8 items give start 5, and positions 5 to 7 are checked.
                int start = mediaList.size() - 3;
                List<AudioVideoBean> subList = copyList.subList(start, mediaList.size());
                for (AudioVideoBean audioVideoBean : subList) {
                    String mediaId = audioVideoBean.getContentId();
                    boolean equals = TextUtils.equals(mediaId, contentId);
                    if (equals) {
                        isExists = true;
                        break;
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return isExists;
    }

    /**
     * 获取列表后的处理
     *
     * @param audioVideoListBean 返回的列表数据实体
     */
    private void dealAudioVideoListBean(AudioVideoListBean audioVideoListBean, boolean isLoadMore, int sortByUser) {
        LogUtil.info(TAG, "dealAudioVideoListBean()" + (listBean == null));
        int maxPage = this.listBean == null ? 0 : this.listBean.getLoadMaxPage();
        int minPage = this.listBean == null ? 0 : this.listBean.getLoadMinPage();
        int loadMaxPage = 0;
        int loadMinPage = 0;
        // The first response is adopted as the merged list itself, and a sortBy of 0 becomes 2
        // here as well.
        if (listBean == null) {
            listBean = audioVideoListBean;
            int sortBy = audioVideoListBean.getSortBy() == 0?2:audioVideoListBean.getSortBy();//sortBy返回为0时，默认为2
            listBean.setSortByUser(sortBy);
            // For a single-page album (totalPage 0), both bounds become the page just fetched.
            if (audioVideoListBean.getTotalPage() == 0) {
                loadMaxPage = audioVideoListBean.getPage();
                loadMinPage = audioVideoListBean.getPage();
            }else {
                loadMaxPage = audioVideoListBean.getLoadMaxPage();
                loadMinPage = audioVideoListBean.getLoadMinPage();
            }
        } else {
            int currentPage = audioVideoListBean.getPage();
            int last = 0;
            int first = 0;
            // Widens the range to include the fetched page: with range 2..3, page 1 gives 1..3,
            // page 4 gives 2..4, and page 2 or 3 leaves the range as it is.
            if (minPage > currentPage) {
                first = currentPage;
                last = maxPage;
            } else if (maxPage < currentPage) {
                last = currentPage;
                first = minPage;
            } else {
                first = minPage;
                last = maxPage;
            }
            loadMaxPage = last;
            loadMinPage = first;
            boolean asc = isLoadMore != true;
            List<AudioVideoBean> audioVideoBeanList = listBean.getMediaList();
            // Without isLoadMore the new items go in front, and with it they go at the end.
            // Duplicates are then removed and the list is sorted by id. The list is reversed when
            // the response's sortByUser, which fillAlbumInfo set to the caller's value, is 1.
            int index = asc == true ? 0 : audioVideoBeanList.size();
            List<AudioVideoBean> mediaList = audioVideoListBean.getMediaList();
            LogUtil.info(TAG, "服务器排序：" + audioVideoListBean.getSortBy() + ";用户排序：" + audioVideoListBean.getSortByUser());
            audioVideoBeanList.addAll(index, mediaList);
            AudioVideoUtils.removeDuplicates(audioVideoBeanList);
            AudioVideoUtils.sortById(audioVideoBeanList);//按id排序
            if (audioVideoListBean.getSortByUser() == 1) {
                Collections.reverse(audioVideoBeanList);
            }
            listBean.setSortByUser(sortByUser);
            listBean.setPage(audioVideoListBean.getPage());
        }
        int currentPage = audioVideoListBean.getPage();
        int mediaCount = audioVideoListBean.getMediaCount();
        // Highest zero-based page index at 20 items per page: 45 items give 44 / 20 = 2, 20 items
        // give 0, and 0 items give -1 / 20 = 0 because integer division truncates toward zero.
        int totalPage = (mediaCount - 1) / 20;
        // Runs for the first response and for later ones, so the range is stored and totalPage is
        // recomputed from each response's mediaCount.
        listBean.setLoadMaxPage(loadMaxPage);
        listBean.setLoadMinPage(loadMinPage);
        listBean.setTotalPage(totalPage);
        LogUtil.info(TAG, "dealAudioVideoListBean()总页数:" + totalPage + ";当前第:" + currentPage + "页" + "，最大页:" + loadMaxPage + ";最小页:" + loadMinPage + ";能加载第一页:" + canLoadFirstPage() + ";能加载最后一页:" + canLoadLastPage());

    }

    /**
     * Stamps album-level data onto the response and onto each item, then returns the same bean
     * rather than a copy.
     */
    private AudioVideoListBean fillAlbumInfo(AudioVideoListBean audioVideoListBean, String albumId, int albumType, int sortByUser) {
        int isPaidAlbum = audioVideoListBean.getIsPaid();
        int alreadyBuy = audioVideoListBean.getAlreadyBuy();
        int sortBy = audioVideoListBean.getSortBy();
        String albumTitle = audioVideoListBean.getTitle();
        String albumIcon = audioVideoListBean.getLargeImage();
        audioVideoListBean.getUpdateStatus();
        audioVideoListBean.setSortBy(sortBy==0?2:audioVideoListBean.getSortBy());//sortBy返回为0时，默认为2
        audioVideoListBean.setSortByUser(sortByUser);
        audioVideoListBean.setContentAlbumType(albumType);
        audioVideoListBean.setAlbumId(albumId);
        List<AudioVideoBean> mediaList = audioVideoListBean.getMediaList();
        if (!CollectionUtils.isEmpty(mediaList)) {
            for (AudioVideoBean audioVideoBean : mediaList) {
                audioVideoBean.setAlbumId(albumId);
                // Album type 13 maps to content type 2 and 14 maps to 3; anything else maps to 0.
                audioVideoBean.setContentType(13 == albumType ? 2 : (14 == albumType ? 3 : 0));
                audioVideoBean.setContentAlbumType(albumType);
                // Every item inherits the album's paid and bought flags, which
                // FloatAudioPresenter's getPaidState reads item by item.
                audioVideoBean.setIsPaidAlbum(isPaidAlbum);
                audioVideoBean.setAlreadyBuy(alreadyBuy);
                audioVideoBean.setPlaying(false);
                audioVideoBean.setStaticPhoto(true);
                audioVideoBean.setAlbumTitle(albumTitle);
                audioVideoBean.setLargeImage(albumIcon);
            }
        }
        return audioVideoListBean;
    }
}
