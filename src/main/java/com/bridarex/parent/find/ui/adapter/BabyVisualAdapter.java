/*
 * Section list adapter for a page built from a banner, a shortcut entrance row, a header, child
 * album items and status rows for empty, load error, loading and network error, picked by view
 * type. The banner holder is created once and kept, so the page can start, stop or reset its
 * autoplay through this adapter; before it exists those calls do nothing. Both listeners are only
 * read when their holders are created, so they must be set before the list first shows those rows.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.find.inter.ShortcutItemClickListener;
import com.bridarex.parent.find.ui.adapter.holder.AlbumViewHeaderHolder;
import com.bridarex.parent.find.ui.adapter.holder.BabyAlbumHolder;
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

public class BabyVisualAdapter<T extends IMultiItemBean> extends BaseSectionRecyclerAdapter {

    /**
     * Created on the first request for view type 702 and returned again for any later request of
     * that type.
     */
    private EliteBannerHolder eliteBannerHolder;
    /**
     * Read only when the banner holder is first built; setting it afterwards does not reach an
     * existing banner holder.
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
                // This adapter marks its entrance rows with channel 1; EliteParentAdapter uses 2
                // for the same holder type.
                holderType.setChannel(1);
                // The listener is copied in at creation, so a listener set later does not reach
                // rows already created.
                holderType.setShortcutItemClickListener(mShortcutItemClickListener);
                holder = holderType;
                break;
            case 1092:  //== 头部
                holder = new AlbumViewHeaderHolder(parent);
                break;
            case 601:        //==儿童相册
                holder = new BabyAlbumHolder(parent);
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
            // Any view type not listed above gets a plain EmptyViewHolder instead of an error.
            default:
                EmptyViewHolder emptyHolder = new EmptyViewHolder(parent);
                holder = emptyHolder;
        }
        return holder;
    }

    /**
     * Null until setShortcutItemClickListener is called; entrance rows created before then get
     * null.
     */
    private ShortcutItemClickListener mShortcutItemClickListener;

    /**
     * Does nothing until a banner holder has been created.
     */
    public void stopAutoPlay() {
        if (null != eliteBannerHolder) {
            eliteBannerHolder.stopAutoPlay();
        }
    }

    /**
     * Forwards to the banner holder with false; does nothing when there is no banner yet.
     */
    public void pullToUpdateState() {
        if (null != eliteBannerHolder) {
            eliteBannerHolder.pullToUpdateState(false);
        }
    }

    /**
     * Like stopAutoPlay, this has no effect before the first banner row is created.
     */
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
