package com.bridarex.raisingchild.presenter;

import android.view.View;

import com.bridarex.raisingchild.adapter.viewholder.ParentingActicleClick;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;

/**
 * Forwards item clicks to one of two views. More, attention, batch, item and user clicks go to
 * ItemClickView. Topic, share and zan clicks go to ItemDynamicClickView. A click whose target view
 * is unset, or set to null, is dropped without notice.
 */
public class ParentingActicleClickImpl implements ParentingActicleClick {

    private ParentingContract.ItemClickView mItemClickView;
    private ParentingContract.ItemDynamicClickView mItemDynamicClickView;

    /**
     * Passing null stops forwarding of the five ItemClickView clicks.
     */
    public void setItemClickView(ParentingContract.ItemClickView itemClickView) {
        mItemClickView = itemClickView;
    }

    /**
     * Passing null stops forwarding of the topic, share and zan clicks.
     */
    public void setItemDynamicClickView(ParentingContract.ItemDynamicClickView itemClickView) {
        mItemDynamicClickView = itemClickView;
    }

    @Override
    public void clickMoreAction(int position, ParentingArticleBean articleBean) {
        if(mItemClickView != null) {
            mItemClickView.onClickMoreAction(position, articleBean);
        }
    }

    @Override
    public void clickAttention(int position, FeedUserInfo feedUserInfo) {
        if(mItemClickView != null) {
            mItemClickView.onClickAttention(position, feedUserInfo);
        }
    }

    @Override
    public void clickBatch(int position, ParentingArticleBean articleBean) {
        if(mItemClickView != null) {
            mItemClickView.onClickBatch(position, articleBean);
        }
    }

    @Override
    public void clickItemData(int position, ParentingArticleBean articleBean) {
        if(mItemClickView != null) {
            mItemClickView.onClickItemData(position, articleBean);
        }
    }

    @Override
    public void clickItemUser(int position, FeedUserInfo feedUserInfo) {
        if(mItemClickView != null) {
            mItemClickView.onClickItemUser(position, feedUserInfo);
        }
    }

    @Override
    public void clickTopic(int position, ParentingArticleBean articleBean) {
        if(mItemDynamicClickView != null) {
            mItemDynamicClickView.onClickTopic(position, articleBean);
        }
    }

    @Override
    public void clickShare(int position, ParentingArticleBean articleBean) {
        if(mItemDynamicClickView != null) {
            mItemDynamicClickView.onClickShare(position, articleBean);
        }
    }

    @Override
    public void clickZan(int position, ParentingArticleBean articleBean) {
        if(mItemDynamicClickView != null) {
            mItemDynamicClickView.onClickZan(position, articleBean);
        }
    }

    @Override
    public void exposeFeedsAds(View view, ParentingArticleBean articleBean) {

    }
}
