/*
 * Routes click events raised by feed rows to two optional listeners. Topic, share and like events
 * go to the dynamic-click listener, and all other events, plus ad item clicks, go to the general
 * item-click listener. Each listener is set through its own setter. A click whose listener has not
 * been set is dropped without error.
 */
package com.bridarex.raisingchild.presenter;

import android.view.View;

import com.quatevex.libszyadview.ad.bean.CoordinateBean;

import com.bridarex.raisingchild.adapter.viewholder.ParentingActicleClick;
import com.bridarex.raisingchild.model.ParentingArticleBean;

public class ParentingActicleClickImpl implements ParentingActicleClick {

    /**
     * Stays null until setItemClickView is called. While it is null, generic and ad clicks are
     * ignored.
     */
    private ParentingContract.ItemClickView mItemClickView;
    /**
     * Stays null until setItemDynamicClickView is called. While it is null, topic, share and like
     * clicks are ignored.
     */
    private ParentingContract.ItemDynamicClickView mItemDynamicClickView;

    public void setItemClickView(ParentingContract.ItemClickView itemClickView) {
        mItemClickView = itemClickView;
    }

    public void setItemDynamicClickView(ParentingContract.ItemDynamicClickView itemClickView) {
        mItemDynamicClickView = itemClickView;
    }

    /**
     * The rows name each click: topic, share and zan go to the ItemDynamicClickView methods below,
     * every other name (more, attention, batch, item data, item user) to ItemClickView as is.
     */
    @Override
    public void clickItemView(String title, int eventPos, Object data) {
        if ("clickTopic".equals(title)) {
            // For these three names the data is cast to ParentingArticleBean, so a row sending any
            // other object type would throw a ClassCastException.
            clickTopic(eventPos, (ParentingArticleBean) data);
        } else if ("clickShare".equals(title)) {
            clickShare(eventPos, (ParentingArticleBean) data);
        } else if ("clickZan".equals(title)) {
            clickZan(eventPos, (ParentingArticleBean) data);
        } else if (mItemClickView != null) {
            // The title, position and data are passed through unchanged, so the listener must
            // interpret the title itself.
            mItemClickView.onClickItemView(title, eventPos, data);
        }
    }

    @Override
    public void clickItemData(View v, int pos, ParentingArticleBean bean, CoordinateBean clickCoordinate) {
        // The view and tap coordinates are forwarded alongside the bean, so the listener gets the
        // exact click point on the ad.
        if (mItemClickView != null) {
            mItemClickView.onClickAdItemData(v, pos, bean, clickCoordinate);
        }
    }

    /**
     * Public so it can also be called directly, bypassing the title dispatch in clickItemView.
     */
    public void clickTopic(int position, ParentingArticleBean articleBean) {
        if(mItemDynamicClickView != null) {
            mItemDynamicClickView.onClickTopic(position, articleBean);
        }
    }

    public void clickShare(int position, ParentingArticleBean articleBean) {
        if(mItemDynamicClickView != null) {
            mItemDynamicClickView.onClickShare(position, articleBean);
        }
    }

    public void clickZan(int position, ParentingArticleBean articleBean) {
        if(mItemDynamicClickView != null) {
            mItemDynamicClickView.onClickZan(position, articleBean);
        }
    }

    public void exposeFeedsAds(View view, ParentingArticleBean articleBean) {

    }
}
