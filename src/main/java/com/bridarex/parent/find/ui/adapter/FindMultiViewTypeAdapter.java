package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.find.inter.OnAuthorCardItemClickListener;
import com.bridarex.parent.find.inter.OnTagCardItemClickListener;
import com.bridarex.parent.find.inter.ShortcutItemClickListener;
import com.bridarex.parent.find.ui.adapter.holder.AdAroundHolder;
import com.bridarex.parent.find.ui.adapter.holder.AdBigImageHolder;
import com.bridarex.parent.find.ui.adapter.holder.AdThreeImageHolder;
import com.bridarex.parent.find.ui.adapter.holder.AddBabyHolder;
import com.bridarex.parent.find.ui.adapter.holder.AlbumSmallViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.ArticleAroundViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.ArticleBigImageViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.ArticleThreeImageViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.AuthorCardViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.EmptyHolder;
import com.bridarex.parent.find.ui.adapter.holder.ErrorHolder;
import com.bridarex.parent.find.ui.adapter.holder.FeedAlbumViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.FeedTagCardViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.H5AroundViewHolder;
import com.bridarex.parent.find.ui.adapter.holder.LastWatchHolder;
import com.bridarex.parent.find.ui.adapter.holder.LoadingHolder;
import com.bridarex.parent.find.ui.adapter.holder.NetErrorHolder;
import com.bridarex.parent.find.ui.adapter.holder.ShortcutEntranceHolderType;
import com.bridarex.parent.find.ui.adapter.holder.SingleAudioAndVideoBigImageHolder;
import com.bridarex.parent.find.ui.adapter.holder.SingleAudioAndVideoNoImageHolder;
import com.bridarex.parent.find.ui.adapter.holder.SingleAudioAndVideoSmallImageHolder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

/**
 * Feed adapter that turns each item view type into its holder: author cards, tag cards, albums,
 * articles, H5 articles, single audio or video items in three image layouts, the shortcut
 * entrance, ads in three layouts, an add-baby prompt and status rows. Every call logs the
 * requested type and builds a new holder. The three click listeners are kept in fields and handed
 * to author-card, tag-card and entrance holders only as those are created, so they must be set
 * before those types first appear. Any unknown type falls back to EmptyViewHolder.
 */
public class FindMultiViewTypeAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        String TAG = "BaseViewHolder";
        // Logs at error level on every holder creation, so each new row type shows up in the log.
        LogUtil.error(TAG, "onCreateMultiViewHolder viewType = " + viewType);
        BaseViewHolder holder;
        switch (viewType) {
            case 360:
                AuthorCardViewHolder authorCardViewHolder = new AuthorCardViewHolder(parent);
                // The listener is fixed at creation; setting a new one later does not reach this
                // holder.
                authorCardViewHolder.setOnAuthorCardItemClickListener(mOnAuthorCardItemClickListener);
                holder = authorCardViewHolder;
                break;
            // Types 301 and 302 fall through to the same holder class; any difference between them
            // is left to that holder.
            case 301:      // 大图相册
            case 302:    // 小图相册
                holder = new FeedAlbumViewHolder(parent);
                break;
            case 350:
                FeedTagCardViewHolder tagViewHolder = new FeedTagCardViewHolder(parent);
                tagViewHolder.setOnTagCardItemClickListener(mOnTagCardItemClickListener);
                holder = tagViewHolder;
                break;
            case 304:       //相册 - 儿童相册
                holder = new AlbumSmallViewHolder(parent);
                break;
            // Type 9 is a single-digit type like the status rows below, but it builds a content
            // row for the last-viewed album.
            case 9:       // 相册 - 儿童相册最近一次浏览
                holder = new LastWatchHolder(parent);
                break;
            case 101:        // 文章
                // Types 101, 102 and 103 each map to their own article layout holder.
                holder = new ArticleAroundViewHolder(parent);
                break;
            case 102:        // 文章
                holder = new ArticleBigImageViewHolder(parent);
                break;
            case 103:        // 文章
                holder = new ArticleThreeImageViewHolder(parent);
                break;
            case 104:        // H5文章
                holder = new H5AroundViewHolder(parent);
                break;
            case 333:      // 单视频, 单语音 - 大图模式
                holder = new SingleAudioAndVideoBigImageHolder(parent);
                break;
            case 335:      // 单视频, 单语音 - 小图模式
                holder = new SingleAudioAndVideoSmallImageHolder(parent);
                break;
            case 340:      // 单视频, 单语音 - 无图模式
                holder = new SingleAudioAndVideoNoImageHolder(parent);
                break;
            case 701:       //===  入口
                ShortcutEntranceHolderType holderType = new ShortcutEntranceHolderType(parent);
                // Unlike the section adapters, no channel is set on this entrance holder.
                holderType.setShortcutItemClickListener(mShortcutItemClickListener);
                holder = holderType;
                break;
            case 501:        // 广告
                holder = new AdBigImageHolder(parent);
                break;
            case 502:        // 广告
                holder = new AdAroundHolder(parent);
                break;
            case 503:        // 广告
                holder = new AdThreeImageHolder(parent);
                break;
            case 51:        // 添加宝宝
                holder = new AddBabyHolder(parent);
                break;
            case 8:                    // === 空页面
                holder = new EmptyHolder(parent);
                break;
            case 6:                    //===  加载错误
                holder = new ErrorHolder(parent);
                break;
            case 7:                  // === 加载中
                holder = new LoadingHolder(parent);
                break;
            case 5:
                holder = new NetErrorHolder(parent);
                break;
            default:
                // An unlisted view type gets a plain EmptyViewHolder rather than an error.
                EmptyViewHolder emptyHolder = new EmptyViewHolder(parent);
                holder = emptyHolder;
        }
        return holder;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Read only by view type 701 creation; null until its setter is called.
     */
    private ShortcutItemClickListener mShortcutItemClickListener;
    /**
     * Passed to each tag-card holder, type 350, when it is created.
     */
    private OnTagCardItemClickListener mOnTagCardItemClickListener;
    /**
     * Passed to each author-card holder, type 360, when it is created.
     */
    private OnAuthorCardItemClickListener mOnAuthorCardItemClickListener;

    /**
     * Call before the first entrance row is created, since existing holders keep the listener they
     * were given.
     */
    public void setShortcutItemClickListener(ShortcutItemClickListener shortcutItemClickListener) {
        this.mShortcutItemClickListener = shortcutItemClickListener;
    }

    /**
     * Holders already created keep the listener they had; only later tag-card holders get this
     * one.
     */
    public void setOnTagCardItemClickListener(OnTagCardItemClickListener onTagCardItemClickListener) {
        mOnTagCardItemClickListener = onTagCardItemClickListener;
    }

    /**
     * Affects only author-card holders created after this call.
     */
    public void setOnAuthorCardItemClickListener(OnAuthorCardItemClickListener onAuthorCardItemClickListener) {
        mOnAuthorCardItemClickListener = onAuthorCardItemClickListener;
    }
}
