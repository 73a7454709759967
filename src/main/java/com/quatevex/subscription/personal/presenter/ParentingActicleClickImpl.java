/*
 * Routes clicks from parenting article item views to an optional ItemClickView, passing on the
 * item position and the article or user payload unchanged. More-action, attention, batch and
 * item-data clicks are forwarded. ParentingPresenter and PersonalPresenter extend this class, so
 * they inherit the same routing.
 */
package com.quatevex.subscription.personal.presenter;

import com.quatevex.subscription.personal.adapter.viewholder.ParentingActicleClick;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.quatevex.subscription.personal.model.ParentingArticleBean;

/**
 * 育儿文章点击回调接口实现类
 */

public class ParentingActicleClickImpl implements ParentingActicleClick {
    /**
     * Receiver for forwarded clicks. It stays null until setItemClickView is called, and every
     * forward checks it first, so clicks before that point are dropped without error.
     */
    private ParentingContract.ItemClickView mItemClickView;

    /**
     * Replaces any earlier receiver. Passing null stops forwarding from then on.
     */
    public void setItemClickView(ParentingContract.ItemClickView itemClickView) {
        mItemClickView = itemClickView;
    }

    @Override
    public void clickZan(final int position, ParentingArticleBean castBaseBean) {

    }

    @Override
    public void clickMoreAction(int position, ParentingArticleBean castBaseBean) {
        if (mItemClickView != null) {
            mItemClickView.onClickMoreAction(position, castBaseBean);
        }
    }

    @Override
    public void clickShare(final int position, ParentingArticleBean castBaseBean) {
    }

    @Override
    public void clickAttention(int position, FeedUserInfo feedUserInfo) {
        if (mItemClickView != null) {
            mItemClickView.onClickAttention(position, feedUserInfo);
        }
    }

    @Override
    public void clickBatch(int position, ParentingArticleBean castBaseBean) {
        if (mItemClickView != null) {
            mItemClickView.onClickBatch(position, castBaseBean);
        }
    }

    @Override
    public void clickItemData(int position, ParentingArticleBean castBaseBean) {
        if (mItemClickView != null) {
            mItemClickView.onClickItemData(position, castBaseBean);
        }
    }

    @Override
    public void clickItemUser(int position, FeedUserInfo feedUserInfo) {
        if (mItemClickView != null) {

        }
    }

    @Override
    public void clickTopic(int position, ParentingArticleBean castBaseBean) {
    }
}
