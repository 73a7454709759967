/*
 * Section list adapter for a page built from a banner, a shortcut entrance row, a header, class
 * list items and status rows, picked by view type. It keeps one banner holder so the page can
 * control its autoplay, and calls made before that holder exists are ignored. The banner and
 * shortcut listeners are read only at holder creation, so they must be set before those rows first
 * appear.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.find.inter.ShortcutItemClickListener;
import com.bridarex.parent.find.ui.adapter.holder.AlbumViewHeaderHolder;
import com.bridarex.parent.find.ui.adapter.holder.ClassesHolder;
import com.bridarex.parent.find.ui.adapter.holder.EliteBannerHolder;
import com.bridarex.parent.find.ui.adapter.holder.EmptyHolder;
import com.bridarex.parent.find.ui.adapter.holder.ErrorHolder;
import com.bridarex.parent.find.ui.adapter.holder.LoadingHolder;
import com.bridarex.parent.find.ui.adapter.holder.NetErrorHolder;
import com.bridarex.parent.find.ui.adapter.holder.ShortcutEntranceHolderType;
import com.bridarex.parent.schoolyard.inter.SchoolBannerPagerListener;
import com.quatevex.ui.uibase.adapter.BaseSectionRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class EliteParentAdapter<T extends IMultiItemBean> extends BaseSectionRecyclerAdapter {

    /**
     * Built lazily on the first view type 702 request and handed back for every later one.
     */
    private EliteBannerHolder eliteBannerHolder;
    /**
     * Passed to the banner holder's constructor only, so a change after that has no effect on it.
     */
    private SchoolBannerPagerListener bannerListener;

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {

            case 702:  //== banner
                if (null != eliteBannerHolder) {
                    holder = eliteBannerHolder;
                } else {
                    eliteBannerHolder = new EliteBannerHolder(parent, bannerListener);
                    holder = eliteBannerHolder;
                }
                break;
            case 701:       //===  入口
                ShortcutEntranceHolderType holderType = new ShortcutEntranceHolderType(parent);
                // Channel 2 marks entrance rows from this adapter; BabyVisualAdapter sets 1 on the
                // same holder type.
                holderType.setChannel(2);
                holderType.setShortcutItemClickListener(mShortcutItemClickListener);
                holder = holderType;
                break;
            case 1092:  //== 头部
                holder = new AlbumViewHeaderHolder(parent);
                break;
            case 601:        //===  班级列表
                // Type 601 gives class list rows here, where BabyVisualAdapter uses the same
                // number for child album rows.
                holder = new ClassesHolder(parent);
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
            // Unlisted view types fall back to an EmptyViewHolder.
            default:
                EmptyViewHolder emptyHolder = new EmptyViewHolder(parent);
                holder = emptyHolder;
        }
        return holder;
    }

    /**
     * Copied into each entrance holder when it is created; null if no setter call came first.
     */
    private ShortcutItemClickListener mShortcutItemClickListener;

    /**
     * Safe to call before any banner row exists; the null check makes it a no-op.
     */
    public void stopAutoPlay() {
        if (null != eliteBannerHolder) {
            eliteBannerHolder.stopAutoPlay();
        }
    }

    /**
     * Only reaches the banner once it has been created; false is passed on unchanged.
     */
    public void pullToUpdateState() {
        if (null != eliteBannerHolder) {
            eliteBannerHolder.pullToUpdateState(false);
        }
    }

    public void startAutoPlay() {
        if (null != eliteBannerHolder) {
            eliteBannerHolder.startAutoPlay();
        }
    }

    public void setShortcutItemClickListener(ShortcutItemClickListener shortcutItemClickListener) {
        mShortcutItemClickListener = shortcutItemClickListener;
    }

    public void setBannerListener(SchoolBannerPagerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

}
