/*
 * Builds view holders for a sectioned detail list and finds rows inside the current data. The
 * holder class is chosen from the numeric view type, and any type not listed gets an
 * EmptyViewHolder. The two comment holder types get the listener stored by
 * setCommentItemClickListener only when they are created. The listener must therefore be set
 * before the list first creates those rows, because holders that already exist keep what they had.
 * getNewCommentPostion and getTopCommentPostion both delegate to getSectionHeadPosition, which
 * scans rows of view type 1092 for a matching section tag.
 */
package com.bridarex.parent.media.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.comment.inter.OnCommentItemClickListener;
import com.bridarex.parent.holder.MediaAlbumViewHolder;
import com.bridarex.parent.holder.MediaTagsViewHolder;
import com.bridarex.parent.media.ui.adapter.holder.ArticleDetailNoCommentHolder;
import com.bridarex.parent.media.ui.adapter.holder.AudioDetailIntroViewHolder;
import com.bridarex.parent.media.ui.adapter.holder.CommonNewCommentsHolder;
import com.bridarex.parent.media.ui.adapter.holder.CommonTopCommentsHolder;
import com.bridarex.parent.media.ui.adapter.holder.SimpleSectionHeadViewHolder;
import com.quatevex.ui.uibase.adapter.BaseSectionRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.BaseSectionBean;

import java.util.List;

/**
 * 音频详情列表数据适配器
 */
public class AudioDetailAdapter extends BaseSectionRecyclerAdapter {

    /**
     * Passed on to each comment holder created after it is set; while it is null, new comment
     * holders are left without a click listener.
     */
    private OnCommentItemClickListener commentItemClickListener;

    public void setCommentItemClickListener(
            OnCommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(
            ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Types 10004 and 10005 build comment holders with the same flag and the same fixed label,
        // and differ only in holder class.
        switch (viewType) {
            case 1092:
                holder = new SimpleSectionHeadViewHolder(parent);
                break;
            case 1212:
                holder = new AudioDetailIntroViewHolder(parent);
                break;
            case 10022:
                holder = new MediaTagsViewHolder(parent);
                break;
            case 10023:
                holder = new MediaAlbumViewHolder(parent);
                break;
            case 10004:
                CommonNewCommentsHolder commentsHolder = new CommonNewCommentsHolder(parent,
                        true, "作者留言");
                if (commentItemClickListener != null) {
                    commentsHolder.setCommentItemClickListener(commentItemClickListener);
                }
                holder = commentsHolder;
                break;
            case 10005:
                CommonTopCommentsHolder topCommentsHolder = new CommonTopCommentsHolder(parent, true, "作者留言");
                if (commentItemClickListener != null) {
                    topCommentsHolder.setCommentItemClickListener(commentItemClickListener);
                }
                holder = topCommentsHolder;
                break;
            case 10021:
                holder = new ArticleDetailNoCommentHolder(parent);
                break;
            default:
                holder = new EmptyViewHolder(parent);

        }
        return holder;
    }

    /**
     * True only when the list has rows and the first row's view type is 1212. A null or empty list
     * gives false.
     */
    public boolean hasAudioDetailData() {
        List<BaseSectionBean> data = getData();
        return data != null && !data.isEmpty() && getItemViewType(0) == 1212;
    }

    /**
     * 返回最新留言标题的位置
     */
    public int getNewCommentPostion() {
        // Looks up section tag 2 and returns -1 when no section head carries that tag.
        return getSectionHeadPosition(2);
    }


    /**
     * 返回热门留言标题的位置
     */
    public int getTopCommentPostion() {
        // Looks up section tag 1 and, like getNewCommentPostion, returns -1 when no section head
        // carries it.
        return getSectionHeadPosition(1);
    }

    /**
     * The argument is compared with each bean's section tag, not with a view type. The scan goes
     * from the top and returns the first match, so if two heads share a tag the earlier index
     * wins. Example: for rows [1212, 1092 tag 1, comment, 1092 tag 2], tag 1 gives 1 and tag 2
     * gives 3.
     */
    private int getSectionHeadPosition(int viewtype) {
        List<BaseSectionBean> data = getData();
        if (data == null || data.isEmpty()) {
            return -1;
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            int type = getItemViewType(i);
            // Only rows of view type 1092 are cast to BaseSectionBean and checked; other rows are
            // skipped without reading their beans.
            if (type == 1092) {
                BaseSectionBean bean = (BaseSectionBean) getItem(i);
                if (bean.getSectionTag() == viewtype) {
                    return i;
                }
            }
        }
        // -1 stands both for no matching head and for the null or empty list above, so callers
        // must check for it before scrolling or indexing.
        return -1;
    }
}
