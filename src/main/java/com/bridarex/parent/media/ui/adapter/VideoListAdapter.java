/*
 * Builds a flat, multi-type video list from block data and creates a holder for each view type.
 * transformationBlockItem walks the blocks in order. For each block it may append an album's
 * audio/video list object, an optional title row and the block's items. For album blocks with more
 * than five items, only the five-item window holding the playing entry is kept, followed by a
 * look-at-all row. The two overloads find that window either by content id or by a 1-based index,
 * through the matching getPlayList. getCommentPos and getNewCommentPos then search the built list
 * for title rows by their text.
 */
package com.bridarex.parent.media.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.bridarex.base.params.AppParams;
import com.bridarex.parent.article.ui.adapter.holder.CommonModularHolder;
import com.bridarex.parent.comment.inter.OnCommentItemClickListener;
import com.bridarex.parent.comment.inter.OnMoreCommentListener;
import com.bridarex.parent.holder.MediaTagsViewHolder;
import com.bridarex.parent.media.bean.AlbumBlockBean;
import com.bridarex.parent.media.bean.ArticleTitleBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.LookAtAllBean;
import com.bridarex.parent.media.inter.BlockInterface;
import com.bridarex.parent.media.ui.adapter.holder.ArticleDetailHotCommentsHolder;
import com.bridarex.parent.media.ui.adapter.holder.ArticleDetailNoCommentHolder;
import com.bridarex.parent.media.ui.adapter.holder.AudioVideoListHolder;
import com.bridarex.parent.media.ui.adapter.holder.AudioVideoUpdateHolder;
import com.bridarex.parent.media.ui.adapter.holder.LookAtAllHolder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器
 */
public class VideoListAdapter<T extends BaseBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {
    private static final String TAG = "VideoListAdapter";

    private int updateStatus;
    /**
     * Starts at -1 and is reloaded from the shared params cache on each transformation, with -1 as
     * the fallback.
     */
    private int playingIndex = -1;

    private OnMoreCommentListener mOnMoreCommentListener;

    private OnCommentItemClickListener mOnCommentItemClickListener;

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    /**
     * Writes the value to the app-wide params cache as well as to the field, so a later
     * transformationBlockItem call reads the same value back.
     */
    public void setPlayIngIndex(int playingIndex) {
        AppParams.getInstance().getParamsCache().put("videoPlayIngIndex", playingIndex);
        this.playingIndex = playingIndex;
    }

    public void setOnMoreCommentListener(OnMoreCommentListener mOnMoreCommentListener) {
        this.mOnMoreCommentListener = mOnMoreCommentListener;
    }

    public void setOnCommentItemClickListener(
            OnCommentItemClickListener mOnCommentItemClickListener) {
        this.mOnCommentItemClickListener = mOnCommentItemClickListener;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // The update status is copied into type-502 holders, and both comment listeners are
        // attached to type-10003 holders, only at creation. Both must be set before those rows are
        // first created. Types not listed go to the base adapter.
        switch (viewType) {
            case 501:
                holder = new AudioVideoUpdateHolder(parent);
                break;
            case 502:
                AudioVideoListHolder holder2 = new AudioVideoListHolder(parent);
                holder2.setUpdateStatus(updateStatus);
                holder = holder2;
                break;
            case 10002:
                holder = new CommonModularHolder(parent);
                break;
            case 503:
                holder = new LookAtAllHolder(parent);
                break;
            case 10003:
                ArticleDetailHotCommentsHolder hotCommentsHolder = new ArticleDetailHotCommentsHolder(parent, true);
                if (mOnMoreCommentListener != null) {
                    hotCommentsHolder.setOnMoreCommentListener(mOnMoreCommentListener);
                }
                if (mOnCommentItemClickListener != null) {
                    hotCommentsHolder.setCommentItemClickListener(mOnCommentItemClickListener);
                }
                holder = hotCommentsHolder;
                break;
            case 10021:
                holder = new ArticleDetailNoCommentHolder(parent);
                break;
            case 10022:
                holder = new MediaTagsViewHolder(parent);
                break;
            default:
                holder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return holder;
    }


    /**
     * 转换业务数据为可用的数据
     * 1, 如果该item是AlbumBlockBean, 且AudioVideoList数量不为null 加进集合
     * 2，如果该item的title不为空 加进集合
     * 3, 如果是更新项不为空,且item不为空, 那么只选取其中5项,最后加上看全部数据bean
     *
     * @param blockInterfaceList 业务数据
     * @param contentId          视频播放的contentId
     */
    public void transformationBlockItem(ArrayList<BlockInterface> blockInterfaceList, String contentId) {

        // Null or empty input returns without calling setData, so the rows already shown stay as
        // they were.
        if (blockInterfaceList == null || blockInterfaceList.size() == 0) {
            return;
        }

        playingIndex = (int) AppParams.getInstance().getParamsCache()
                .get("videoPlayIngIndex", Integer.class, -1);

        int len = blockInterfaceList.size();
        // A raw list is used because it mixes the album's list object, title beans, block items
        // and LookAtAllBean rows.
        List list = new ArrayList();
        for (int i = 0; i < len; i++) {

            // An album's list object is added as a single row, placed before that block's title.
            if (blockInterfaceList.get(i) instanceof AlbumBlockBean && ((AlbumBlockBean) blockInterfaceList.get(i)).getAudioVideoList() != null) {
                list.add(((AlbumBlockBean) blockInterfaceList.get(i)).getAudioVideoList());
            }

            // A title row is added only for shown blocks whose title is not blank.
            if (blockInterfaceList.get(i).isShowBlock() && !StringUtils2.isBlank(blockInterfaceList.get(i).BlockTitle())) {
                list.add(new ArticleTitleBean(blockInterfaceList.get(i).BlockTitle()));
            }

            if (blockInterfaceList.get(i).getBlockData() != null && blockInterfaceList.get(i).getBlockData().size() != 0) {
                // Example: an album block with 12 items, with the playing content at index 7,
                // contributes items 5 to 9 and then a LookAtAllBean. An album block with 5 or
                // fewer items contributes all of them and no LookAtAllBean. Non-album blocks
                // always contribute all their items.
                if (getVideoUpDateItemIsNotNull(blockInterfaceList, i) && blockInterfaceList.get(i).getBlockData().size() > 5) {
                    list.addAll(getPlayList(contentId, 5, blockInterfaceList.get(i).getBlockData()));
                    list.add(new LookAtAllBean());
                } else {
                    list.addAll(blockInterfaceList.get(i).getBlockData());
                }
            }
        }
        setData(list);
        LogUtil.debug(TAG, "transformationBlockItem() setData");
    }

    /**
     * 转换业务数据为可用的数据
     * 1, 如果该item是AlbumBlockBean, 且AudioVideoList数量不为null 加进集合
     * 2，如果该item的title不为空 加进集合
     * 3, 如果是更新项不为空,且item不为空, 那么只选取其中5项,最后加上看全部数据bean
     *
     * @param blockInterfaceList     业务数据
     * @param playingIndexContentIid 播放项的序号(从1开始)
     */
    public void transformationBlockItem(ArrayList<BlockInterface> blockInterfaceList, int playingIndexContentIid) {

        if (blockInterfaceList == null || blockInterfaceList.size() == 0) {
            return;
        }

        playingIndex = (int) AppParams.getInstance().getParamsCache()
                .get("videoPlayIngIndex", Integer.class, -1);

        int len = blockInterfaceList.size();
        List list = new ArrayList();
        for (int i = 0; i < len; i++) {

            if (blockInterfaceList.get(i) instanceof AlbumBlockBean && ((AlbumBlockBean) blockInterfaceList.get(i)).getAudioVideoList() != null) {
                list.add(((AlbumBlockBean) blockInterfaceList.get(i)).getAudioVideoList());
            }

            if (blockInterfaceList.get(i).isShowBlock() && !StringUtils2.isBlank(blockInterfaceList.get(i).BlockTitle())) {
                list.add(new ArticleTitleBean(blockInterfaceList.get(i).BlockTitle()));
            }

            if (blockInterfaceList.get(i).getBlockData() != null && blockInterfaceList.get(i).getBlockData().size() != 0) {
                if (getVideoUpDateItemIsNotNull(blockInterfaceList, i) && blockInterfaceList.get(i).getBlockData().size() > 5) {
                    // The argument is 1-based, so 8 becomes index 7 and yields items 5 to 9.
                    // Passing 0 gives -1, which getPlayList treats as index 0.
                    list.addAll(getPlayList(playingIndexContentIid - 1, 5, blockInterfaceList.get(i).getBlockData()));
                    list.add(new LookAtAllBean());
                } else {
                    list.addAll(blockInterfaceList.get(i).getBlockData());
                }
            }
        }
        setData(list);
        LogUtil.debug(TAG, "transformationBlockItem() setData");
    }

    /**
     * 判断更新项列表是否有数据
     */
    private boolean getVideoUpDateItemIsNotNull(ArrayList<BlockInterface> blockInterfaceList, int index) {
        // Uses the same album test as the album-row step above and decides whether the five-item
        // window applies.
        return blockInterfaceList.get(index) instanceof AlbumBlockBean && ((AlbumBlockBean) blockInterfaceList.get(index)).getAudioVideoList() != null;
    }

    /**
     * 返回评论和留言的开始位置
     */
    public int getCommentPos() {
        if (getData() != null && getData().size() > 0) {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                // Every type-10002 row is cast to ArticleTitleBean without a check. The first row
                // whose title is either comment heading is returned.
                if (getData().get(i).getViewType() == 10002 &&
                        ("精华留言".equals(((ArticleTitleBean) getData().get(i)).getTitle()) ||
                                "最新留言".equals(((ArticleTitleBean) getData().get(i)).getTitle()))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 返回最新留言开始的位置
     */
    public int getNewCommentPos() {
        if (getData() != null && getData().size() > 0) {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                // Matches only the latest-comments heading, so when both headings exist the result
                // can be later than getCommentPos.
                if (getData().get(i).getViewType() == 10002 &&
                        "最新留言".equals(((ArticleTitleBean) getData().get(i)).getTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 计算列表中contentId所在的那一组step条数据
     */
    public List<AudioVideoBean> getPlayList(String contentId, int step, List<AudioVideoBean> audioVideoBeanList) {
        // A step of 0 returns an empty list, which also keeps the division below from dividing by
        // zero.
        if (audioVideoBeanList == null || step == 0) {
            return new ArrayList<>();
        }
        // If contentId is not found, the index stays 0 and the first window is used.
        int playingIndex = 0;
        for (int i = 0; i < audioVideoBeanList.size(); i++) {
            AudioVideoBean audio = audioVideoBeanList.get(i);
            if (audio != null && TextUtils.equals(audio.getContentId(), contentId)) {
                playingIndex = i;
                break;
            }
        }

        // Integer division rounds the index down to a multiple of step: index 7 with step 5 gives
        // start 5 and end 10.
        int start = playingIndex / step * step;
        int end = start + step;
        if (end <= audioVideoBeanList.size()) {
            return audioVideoBeanList.subList(start, end);
        }

        // When the window runs past the end, the last step items are returned instead: 12 items at
        // index 11 gives end 15, which is past 12, so items 7 to 11 are returned. Lists shorter
        // than step are returned whole. subList results are views of the input list.
        if (audioVideoBeanList.size() >= step)
            return audioVideoBeanList.subList(audioVideoBeanList.size() - step, audioVideoBeanList.size());

        return audioVideoBeanList;
    }

    /**
     * 计算列表中playingIndex所在的那一组step条数据
     */
    public List<T> getPlayList(int playingIndex, int step, List<T> audioVideoBeanList) {
        if (audioVideoBeanList == null || step == 0) {
            return new ArrayList<>();
        }
        // -1, the unset value, maps to index 0 before the same windowing as the content-id
        // overload.
        playingIndex = playingIndex == -1 ? 0 : playingIndex;
        int start = playingIndex / step * step;
        int end = start + step;
        if (end <= audioVideoBeanList.size()) {
            return audioVideoBeanList.subList(start, end);
        }

        if (audioVideoBeanList.size() >= step)
            return audioVideoBeanList.subList(audioVideoBeanList.size() - step, audioVideoBeanList.size());

        return audioVideoBeanList;
    }
}
