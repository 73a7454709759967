/*
 * Runs the followed-authors feed. Cache, refresh and load-more go through FollowFeedModel and pass
 * lists to FollowContract.IFollowView, with pageIndex tracking how many pages of 20 items are
 * loaded. Follow toggling uses a UserFollowModel created together with the feed model, and likes
 * go through ContentLikeModel. View callbacks are skipped once the view is detached, and no flag
 * here stops refresh and load-more requests from overlapping.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.common.model.UserFollowModel;
import com.bridarex.parent.find.bean.ArticleAuthorBean;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.contract.FollowContract;
import com.bridarex.parent.find.model.ContentLikeModel;
import com.bridarex.parent.find.model.FollowFeedModel;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

public class FollowPresenter extends BaseParentPresenter implements FollowContract.IFollowPresenter {

    private UserFollowModel followModel;
    /**
     * The offset sent with each request is (pageIndex - 1) * 20. For example, pageIndex 3 sends
     * "40".
     */
    private int pageIndex = 1;
    private ContentLikeModel likeModel = new ContentLikeModel();

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Also creates followModel as a side effect. That is the only place it is set, so onAttention
     * needs this factory to have run first.
     */
    protected FollowFeedModel newModel() {
        followModel = new UserFollowModel();
        return new FollowFeedModel();
    }

    /**
     * The cached list is posted unchanged through Core's message handler, null included, and
     * attachment is checked when the runnable runs. Cache errors are ignored.
     */
    @Override
    public void getCacheData() {
        ((FollowFeedModel) getModel()).onCacheData(new DataCallBack() {
            @Override
            public void onSuccess(Object extraData) {
                final ArrayList<BaseTypeBean> cacheList = (ArrayList<BaseTypeBean>) extraData;
                Core.getInstance().getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewDetached()) {
                            ((FollowContract.IFollowView) getAttachedView()).setCacheData(cacheList);
                        }
                    }
                });
            }

            @Override
            public void onError(int internalErrorCode, String externalErrorMsg) {

            }
        });
    }

    /**
     * With no network the view gets setRefreshError(0, 20002) and no request is made. Otherwise
     * pageIndex is reset to 1, so a refresh always sends offset "0" with an empty last-message id.
     */
    @Override
    public void onRefreshData() {
        if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
            if (!isViewDetached()) {
                ((FollowContract.IFollowView) getAttachedView()).setRefreshError(0, 20002);
            }
            return;
        }
        pageIndex = 1;
        int saveNums = (pageIndex - 1) * 20;
        ((FollowFeedModel) getModel()).onRefreshData(String.valueOf(saveNums), "", new DataCallBack() {
            @Override
            public void onSuccess(Object extraData) {
                ArrayList<BaseTypeBean> refreshList = (ArrayList<BaseTypeBean>) extraData;
                if (!isViewDetached()) {
                    // An empty or null result keeps pageIndex at 1, and a non-empty one advances
                    // it to 2. This happens only while the view is attached; if it is detached,
                    // pageIndex stays 1.
                    if (refreshList == null || refreshList.size() == 0) {
                        pageIndex = 1;
                    } else {
                        pageIndex++;
                    }
                    ((FollowContract.IFollowView) getAttachedView()).setRefreshData(refreshList);
                }
            }

            @Override
            public void onError(int internalErrorCode, String externalErrorMsg) {
                if (!isViewDetached()) {
                    ((FollowContract.IFollowView) getAttachedView()).setRefreshError(0, internalErrorCode);
                }
            }
        });
    }

    /**
     * The offset comes from the current pageIndex, and lastMsgId is sent with it. pageIndex
     * advances only on a non-empty result while the view is attached.
     */
    @Override
    public void onLoadMoreData(String teacherId, final String lastMsgId) {
        int saveNums = (pageIndex - 1) * 20;

        ((FollowFeedModel) getModel()).onRefreshData(String.valueOf(saveNums), lastMsgId, new DataCallBack() {
            @Override
            public void onSuccess(Object extraData) {
                ArrayList<BaseTypeBean> moreList = (ArrayList<BaseTypeBean>) extraData;
                if (!isViewDetached()) {
                    if (moreList != null && moreList.size() != 0) {
                        pageIndex++;
                    }
                    ((FollowContract.IFollowView) getAttachedView()).setLoadMoreData(moreList);
                }
            }

            @Override
            public void onError(int internalErrorCode, String externalErrorMsg) {
                // A failure reaches the view as setLoadMoreData(null), the same call a successful
                // null result produces.
                if (!isViewDetached()) {
                    ((FollowContract.IFollowView) getAttachedView()).setLoadMoreData(null);
                }
            }
        });
    }

    /**
     * Needs a bean with an author; otherwise nothing happens. The target status flips the author's
     * follow flag: 1 becomes 0, and any other value becomes 1. With no network the view gets a
     * toast and a failed result for that target. Otherwise target 1 follows and target 0
     * unfollows, passing the author's type as the group type.
     */
    @Override
    public void onAttention(final FindArticleBean itemBean, final int position) {
        if (itemBean == null || itemBean.getAuthor() == null) {
            return;
        }
        final int replaceFollowStatus = itemBean.getAuthor().getFollow() == 1 ? 0 : 1;
        if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
            if (!isViewDetached()) {
                ((FollowContract.IFollowView) getAttachedView()).toastShow(SBApplication.getInstance().getResources().getString(R.string.network_unavailable));
                ((FollowContract.IFollowView) getAttachedView()).attentionResult(0, replaceFollowStatus, itemBean.getAuthor().getId());
            }
        } else {
            if (replaceFollowStatus == 1) {
                followModel.followUser(itemBean.getAuthor().getId(), itemBean.getAuthor().getType(), new DataCallBack() {
                    @Override
                    public void onSuccess(Object extraData) {
                        applyFollowState(itemBean, replaceFollowStatus);
                    }

                    @Override
                    public void onError(int internalErrorCode, String externalErrorMsg) {
                        revertFollowState(itemBean, replaceFollowStatus);
                    }
                });
            } else {
                followModel.unfollowUser(itemBean.getAuthor().getId(), itemBean.getAuthor().getType(), new DataCallBack() {
                    @Override
                    public void onSuccess(Object extraData) {
                        applyFollowState(itemBean, replaceFollowStatus);
                    }

                    @Override
                    public void onError(int internalErrorCode, String externalErrorMsg) {
                        revertFollowState(itemBean, replaceFollowStatus);
                    }
                });
            }
        }
    }

    /**
     * The bean's follow flag changes only on success and only while the view is attached, then the
     * view gets result 1 with the new status. If the view is detached, the bean keeps its old
     * value.
     */
    private void applyFollowState(FindArticleBean fourHomeDataBean, int replaceFollowStatus) {
        if (!isViewDetached()) {
            fourHomeDataBean.getAuthor().setFollow(replaceFollowStatus);
            ((FollowContract.IFollowView) getAttachedView()).attentionResult(1, replaceFollowStatus, fourHomeDataBean.getAuthor().getId());
        }
    }

    /**
     * Leaves the bean untouched and reports result 0. It shows the network-unavailable toast
     * whatever error code came back.
     */
    private void revertFollowState(FindArticleBean fourHomeDataBean, int replaceFollowStatus) {
        if (!isViewDetached()) {
            ((FollowContract.IFollowView) getAttachedView()).attentionResult(0, replaceFollowStatus, fourHomeDataBean.getAuthor().getId());
            ((FollowContract.IFollowView) getAttachedView()).toastShow(SBApplication.getInstance().getResources().getString(R.string.network_unavailable));
        }
    }

    /**
     * The article must not be null, since its like state is read in both branches. The toggle
     * matches FeedPresenter's: 1 requests 0, and anything else requests 1. The result reports 1 or
     * 0 with the requested state, with no weight argument.
     */
    @Override
    public void onSendContentLike(final FindArticleBean article) {
        if (likeModel == null) {
            likeModel = new ContentLikeModel();
        }
        if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
            if (!isViewDetached()) {
                ((FollowContract.IFollowView) getAttachedView()).toastShow(SBApplication.getInstance().getResources().getString(R.string.network_unavailable));
                ((FollowContract.IFollowView) getAttachedView()).likeResult(0, article, article.getLikeState());
            }
        } else {
            final int likeState = article.getLikeState() == 1 ? 0 : 1;
            ArticleAuthorBean authorBean = article.getAuthor();
            likeModel.likeContent(authorBean == null ? "" : authorBean.getId(), article.getContentType() + "", article.getContentId(), likeState, new DataCallBack() {
                @Override
                public void onSuccess(Object extraData) {
                    if (!isViewDetached()) {
                        ((FollowContract.IFollowView) getAttachedView()).likeResult(1, article, likeState);
                    }
                }

                @Override
                public void onError(int internalErrorCode, String externalErrorMsg) {
                    if (!isViewDetached()) {
                        ((FollowContract.IFollowView) getAttachedView()).likeResult(0, article, likeState);
                    }
                }
            });
        }
    }

}
