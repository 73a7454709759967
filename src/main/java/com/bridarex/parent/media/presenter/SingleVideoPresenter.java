/*
 * Drives a single-video page: it loads the video detail, its play URLs, a hot-comment section and
 * pages of newest comments, and it posts, deletes, reports and likes comments. Each result is
 * stored as a section in blocks, keyed by a CommentType position. rebuildItems then sorts the
 * sections by that position and flattens them into items, which goes to the view. newModel must
 * run before any request, because it creates the models and both lists. The view is only called
 * while isViewDetached is false. pageIndex and commentTotal are shared by the comment callbacks
 * and change as pages load and comments are added or removed.
 */
package com.bridarex.parent.media.presenter;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.article.statistics.ArticleStatistics;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.ArticleNewCommendBean;
import com.bridarex.parent.comment.bean.ArticleNoCommentBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.comment.model.CommentCommonModel;
import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.bridarex.parent.media.bean.ArticleTitleBean;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.bean.SimpleBlockBean;
import com.bridarex.parent.media.bean.TagListBean;
import com.bridarex.parent.media.bean.TagsBean;
import com.bridarex.parent.media.contract.VideoSingleContract;
import com.bridarex.parent.media.model.BaseMediaModel;
import com.bridarex.parent.media.model.PlayPathModel;
import com.bridarex.parent.media.model.VideoSingleModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SingleVideoPresenter extends BaseParentPresenter implements VideoSingleContract.IPresenter {
    private static final String TAG = "SingleVideoPresenter";
    /**
     * 多列表列
     */
    private ArrayList<SimpleBlockBean> blocks;
    /**
     * Flat row list built from blocks. The same list object is passed to the view on every
     * success, and rebuildItems clears and refills it in place.
     */
    private ArrayList<BaseBean> items;

    /**
     * The three models stay null until newModel runs, so a request made before that throws a
     * NullPointerException.
     */
    private BaseMediaModel detailModel;
    private PlayPathModel playPathModel;
    private CommentCommonModel commentModel;

    /**
     * 评论分页Index
     */
    private int pageIndex;

    /**
     * 本地的评论总数
     */
    private int commentTotal;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel call this, so each call replaces the three models and starts
     * with empty blocks and items, dropping any earlier sections.
     */
    protected VideoSingleContract.IModel newModel() {
        detailModel = new BaseMediaModel();
        playPathModel = new PlayPathModel();
        commentModel = new CommentCommonModel();
        blocks = new ArrayList<>();
        items = new ArrayList<>();
        return new VideoSingleModel();
    }

    /**
     * 获取单集详情
     *
     * @param id
     */
    @Override
    public void getVideoDetail(String id) {
        // On success the tag section is added, items is rebuilt, and the view gets the detail bean
        // together with items.
        detailModel.getMediaDetail(id, 3, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleDetail((AudioDetailBean) o);
            }

            @Override
            public void onFail(int code, String message) {
                if (!isViewDetached()) {
                    LogUtil.error(TAG, "获取视频单集 - 失败 " + code);
                    ((VideoSingleContract.IView) getAttachedView()).onGetVideoDetailFail(code, message);
                }
            }

            public void handleDetail(AudioDetailBean detailBean) {
                if (!isViewDetached()) {
                    LogUtil.error(TAG, "获取视频单集 - " + detailBean);
                    // A successful call with a null body is reported to the view as a failure with
                    // code 3 and an empty message.
                    if (detailBean == null) {
                        ((VideoSingleContract.IView) getAttachedView()).onGetVideoDetailFail(3, "");
                    } else {
                        // Adds a new tag section without looking for an existing one. The later
                        // sort puts it first because its position is 1.
                        addTags(detailBean);
                        rebuildItems();
                        ((VideoSingleContract.IView) getAttachedView()).onGetVideoDetailSuccess(detailBean, items);
                    }
                }
            }

        });
    }

    /**
     * 获取精华评论
     *
     * @param id
     */
    @Override
    public void getTopComment(String id) {
        // Errors are only logged and the view is not told. A null or empty hot list leaves blocks
        // untouched and also skips the view.
        commentModel.getHotComments(id, 3, "/commentserver/comment/getallcomment/top/v1", new DataCallBack<ArticleHotCommendBean>() {
            @Override
            public void onSuccess(ArticleHotCommendBean articleHotCommendBean) {
                handleTopComments(articleHotCommendBean);
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    LogUtil.error(TAG, "获取到的精华评论 - 失败 - " + code);
                }
            }

            public void handleTopComments(ArticleHotCommendBean bean) {
                if (!isViewDetached()) {
                    LogUtil.error(TAG, "获取到的精华评论 - " + bean);
                    if (bean == null || CollectionUtils.isEmpty(bean.getList())) {
                        return;
                    }
                    // Each call appends a new hot section with position 2.
                    addHotComments(bean);
                    //移除"暂无评论"的Block
                    removeNoCommentBlock();
                    // The placeholder removal above drops the first position-4 section, and that
                    // can be the loading row added by addLoadingRow, because both use position 4.
                    rebuildItems();
                    ((VideoSingleContract.IView) getAttachedView()).onGetTopCommendSuccess(items);
                }
            }
        });
    }

    /**
     * 获取第一页最新评论
     *
     * @param id
     */
    @Override
    public void getFirstPageNewComment(String id) {
        // Resetting to 0 makes addNewComments replace the section's data instead of appending to
        // it.
        pageIndex = 0;
        loadNewComments(id);
    }

    /**
     * 获取下一页最新评论
     *
     * @param id
     */
    @Override
    public void getNextPageNewComment(String id) {
        // The index is raised before the request. onError lowers it again, so a retry asks for the
        // same page.
        pageIndex++;
        loadNewComments(id);
    }

    private void loadNewComments(String id) {
        commentModel.getNewComments(id, 3, "0", pageIndex, new DataCallBack<ArticleNewCommendBean>() {
            @Override
            public void onSuccess(ArticleNewCommendBean articleNewCommendBean) {
                handleNewComments(articleNewCommendBean);
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    // The "no comments" placeholder is shown only when the first page fails and no
                    // new-comment section exists yet. That case sends false as the last argument
                    // to the view; every other failure sends true.
                    if (null == findBlock(CommentType.SHOW_NEW_COMMEND) && (0 == pageIndex)) {
                        updateNoCommentBlock(CommentType.SHOW_NO_COMMEND);
                        rebuildItems();
                        ((VideoSingleContract.IView) getAttachedView()).onGetNewCommendFail(code, message, false);
                    } else {
                        LogUtil.error(TAG, "获取到的最新评论 - 失败 - " + code);
                        ((VideoSingleContract.IView) getAttachedView()).onGetNewCommendFail(code, message, true);
                    }

                }
                // The rollback runs even when the view is detached, so the index stays in step
                // with the last page that loaded. Example: a failed request for page 2 returns
                // pageIndex to 1, while a failure at page 0 leaves it at 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }

            public void handleNewComments(ArticleNewCommendBean bean) {
                if (!isViewDetached()) {
                    LogUtil.error(TAG, "获取到的最新评论 - " + bean);
                    // An empty or null page sets commentTotal to 0 whichever page was requested,
                    // and the view is told there is no more data.
                    if (bean == null || CollectionUtils.isEmpty(bean.getList())) {
                        commentTotal = 0;
                        // When a hot section exists, items is sent to the view as it is, with no
                        // placeholder and no rebuild.
                        if (null != findBlock(CommentType.SHOW_HOT_COMMEND)) {
                            //已有热门评论
                            ((VideoSingleContract.IView) getAttachedView()).onGetNewCommendSuccess(items, false, false, commentTotal);
                        } else {
                            //暂无评论
                            updateNoCommentBlock(CommentType.SHOW_NO_COMMEND);
                            rebuildItems();
                            ((VideoSingleContract.IView) getAttachedView()).onGetNewCommendSuccess(items, false, false, commentTotal);
                        }
                        return;
                    }

                    //移除"暂无评论"的Block
                    removeNoCommentBlock();

                    // The placeholder is removed before the new comments are added, so the
                    // placeholder and real comments do not appear together.
                    addNewComments(bean);

                    rebuildItems();

                    int totalPage = bean.getTotalPages();
                    // Example: with pageIndex 0 and 3 total pages, 1 < 3 gives true. With
                    // pageIndex 2, 3 < 3 gives false.
                    boolean hasMore = pageIndex + 1 < totalPage;
                    // The server total replaces the local count, which sendComment and
                    // deleteComment then adjust by one.
                    commentTotal = bean.getTotal();
                    ((VideoSingleContract.IView) getAttachedView()).onGetNewCommendSuccess(items, true, hasMore, commentTotal);
                }
            }
        });
    }

    /**
     * 发表评论或回复
     *
     * @param mediaId
     * @param mediaType
     * @param commentId
     * @param commentType
     * @param content
     */
    @Override
    public void sendComment(String mediaId, final int mediaType, String commentId, int commentType, String content, final String tag) {
        // tag is not sent to the server. It is handed back to the view on success or failure so
        // the view can match the result to its request.
        commentModel.addComment(mediaId, mediaType, commentId, commentType, content, null, null, new DataCallBack<ReplyItemBean>() {
            @Override
            public void onSuccess(ReplyItemBean replyItemBean) {
                handleReply(replyItemBean);
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    // A blank server message is replaced with the fixed failure text before it
                    // reaches the view.
                    LogUtil.error(TAG, "发送评论失败 ---- ");
                    ((VideoSingleContract.IView) getAttachedView()).onSendCommentFail(code, StringUtils2.isBlank(message)?"评论失败":message, tag);
                }
            }

            public void handleReply(ReplyItemBean replyItemBean) {
                if (!isViewDetached()) {
                    LogUtil.error(TAG, "发送评论成功 ---- " + replyItemBean);
                    //移除"暂无评论"的Block
                    removeNoCommentBlock();

                    // The reply is put at the top of the new-comment section, and commentTotal is
                    // raised by one before the view gets it.
                    addReply(replyItemBean);
                    rebuildItems();
                    ((VideoSingleContract.IView) getAttachedView()).onSendCommentSuccess(++commentTotal, tag);
                }

            }

        });
    }

    /**
     * 获取播放地址
     *
     * @param albumId
     */
    @Override
    public void getPlayPath(String albumId) {
        // Only play URLs are requested here. The result is not stored in blocks or items.
        playPathModel.requestPlayUrl(albumId, "", 3, 0, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handlePlayPath((AVPlayPathBean) o);
            }

            @Override
            public void onFail(int code, String message) {
                if (!isViewDetached()) {
                    ((VideoSingleContract.IView) getAttachedView()).onGetPlayPathFail(code, message);
                }
            }

            public void handlePlayPath(AVPlayPathBean avPlayPathBean) {
                // A null or empty URL list from buildPlayUrls is reported as a failure with code 3
                // and an empty message.
                if (!isViewDetached() && playPathModel != null) {
                    ArrayList<String> playAddressArray = playPathModel.buildPlayUrls(avPlayPathBean);
                    if (!CollectionUtils.isEmpty(playAddressArray)) {
                        ((VideoSingleContract.IView) getAttachedView()).onGetPlayPathSuccess(playAddressArray);
                    } else {
                        ((VideoSingleContract.IView) getAttachedView()).onGetPlayPathFail(3, "");
                    }

                }
            }
        });
    }

    /**
     * 删除评论
     *
     * @param type
     * @param mediaId
     * @param commentId
     */
    @Override
    public void deleteComment(String type, String mediaId, final String commentId, final String tag) {
        // Only a server success changes local state. A failure leaves blocks, items and
        // commentTotal as they were.
        commentModel.deleteComment(type, mediaId, commentId, new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    LogUtil.error(TAG, "删除一条评论成功 - " + o);
                    // The order matters. Remove the comment first, then drop any section it left
                    // empty, then rebuild items. Finally lower commentTotal by one.
                    removeComment(commentId);
                    cleanEmptyBlocks();
                    rebuildItems();
                    ((VideoSingleContract.IView) getAttachedView()).onDeleteCommentSuccess(commentId, --commentTotal, tag);
                }

            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    LogUtil.error(TAG, "删除一条评论失败 - " + code);
                    ((VideoSingleContract.IView) getAttachedView()).onDeleteCommentError(code, message);
                }
            }
        });

    }

    /**
     * 举报评论
     *
     * @param albumId
     * @param commentId
     * @param reasonStr
     * @param type
     * @param subType
     * @param remark
     */
    @Override
    public void reportComment(String albumId, String commentId, String reasonStr, int type, int subType, String remark) {
        // The server message is passed through on failure, while success always shows the fixed
        // text.
        commentModel.reportComment(albumId, commentId, 1, reasonStr, type, subType, remark, new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    ((VideoSingleContract.IView) getAttachedView()).onReportResult("举报成功");
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    ((VideoSingleContract.IView) getAttachedView()).onReportResult(message);
                }
            }
        });
    }

    @Override
    public void onSendContentLike(final String mediaId, int commendType, final ArticleHotCommendBean.CommentItem commendItem, final int position) {
        // The item's current like state is passed through unchanged, along with its id.
        likeComment(mediaId, commendItem.getId(), commendType, commendItem.getLikeState(), commendItem, position);
    }

    private void likeComment(final String mediaId, final String commentId, final int type, final int likeState, final ArticleHotCommendBean.CommentItem item, final int position) {
        commentModel.likeComment(mediaId, commentId, type, likeState, new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    ((VideoSingleContract.IView) getAttachedView()).likeResult(true, item, "", position);
                    // Statistics are recorded only after a server success. A state of 1 counts as
                    // a like, and any other value counts as a cancel.
                    if (1 == likeState) {
                        ArticleStatistics.reportLike("comment", commentId, StatisticsEventKeys.VIDEO, mediaId, "");
                        UmengStats.onEventParam(SBApplication.getInstance().getApplicationContext(), "ev_like", "comment");
                    } else {
                        ArticleStatistics.reportLikeCancel("comment", commentId, StatisticsEventKeys.VIDEO, mediaId, "");
                        UmengStats.onEventParam(SBApplication.getInstance().getApplicationContext(), "ev_like_cancel", "comment");
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure the view gets the same item and position back with the server
                // message, so it can restore that row.
                if (!isViewDetached()) {
                    ((VideoSingleContract.IView) getAttachedView()).likeResult(false, item, message, position);
                }
            }
        });
    }

    /**
     * 移除评论
     *
     * @param commentId
     */
    private void removeComment(String commentId) {
        // The hot section, when present, and the new-comment section are both searched.
        removeFirstComment(findBlock(CommentType.SHOW_HOT_COMMEND), commentId);
        // Each section loses at most its first matching comment, so an id listed in both sections
        // is removed from both.
        removeFirstComment(findBlock(CommentType.SHOW_NEW_COMMEND), commentId);
    }

    private void removeFirstComment(SimpleBlockBean block, String commentId) {
        // A missing section, or one with no data, is skipped without error.
        if (null == block || CollectionUtils.isEmpty(block.getBlockData())) {
            return;
        }
        Iterator<ArticleHotCommendBean.CommentItem> itemIterator = block.getBlockData().iterator();
        while (itemIterator.hasNext()) {
            ArticleHotCommendBean.CommentItem item = itemIterator.next();
            // commentId must not be null because equals is called on it. An item with a null id
            // simply does not match.
            if (commentId.equals(item.getId())) {
                // Removing through the iterator avoids a ConcurrentModificationException. Only the
                // section's data list changes; items is unchanged until the next rebuildItems.
                itemIterator.remove();
                break;
            }
        }
    }

    /**
     * 移除空的热门评论、最新评论分组，最新评论为空时显示暂无评论
     */
    private void cleanEmptyBlocks() {
        SimpleBlockBean hotBlock = findBlock(CommentType.SHOW_HOT_COMMEND);
        SimpleBlockBean newBlock = findBlock(CommentType.SHOW_NEW_COMMEND);

        if (null != hotBlock && CollectionUtils.isEmpty(hotBlock.getBlockData())) {
            blocks.remove(hotBlock);
        }

        // Once the new-comment section is empty, the placeholder is shown even if hot comments
        // remain.
        if (null != newBlock && CollectionUtils.isEmpty(newBlock.getBlockData())) {
            blocks.remove(newBlock);
            updateNoCommentBlock(CommentType.SHOW_NO_COMMEND);
        }
    }

    /**
     * 添加热门评论
     */
    private void addHotComments(ArticleHotCommendBean bean) {
        // The hot section uses the server list as its data, so later removals change that same
        // list.
        SimpleBlockBean simpleBlockBean = new SimpleBlockBean();
        simpleBlockBean.setPos(CommentType.SHOW_HOT_COMMEND);
        simpleBlockBean.setBlockTitle("热门评论");
        simpleBlockBean.setBlockData(bean.getList());
        blocks.add(simpleBlockBean);
    }

    /**
     * 移除"暂无评论"的Block
     */
    private void removeNoCommentBlock() {
        Iterator<SimpleBlockBean> itemIterator = blocks.iterator();
        while (itemIterator.hasNext()) {
            SimpleBlockBean block = itemIterator.next();
            // Only the first section with position 4 is removed. The placeholder and the loading
            // row share that position.
            if (CommentType.MEDIA_END == block.getPos()) {
                itemIterator.remove();
                break;
            }
        }
    }

    /**
     * 添加最新评论
     */
    private void addNewComments(ArticleNewCommendBean newest) {
        // copyNewComment turns the newest-comment bean into the hot bean's item list, so both
        // sections hold the same item type.
        ArticleHotCommendBean bean = new ArticleHotCommendBean();
        bean.copyNewComment(newest);

        SimpleBlockBean newBlock = findBlock(CommentType.SHOW_NEW_COMMEND);
        if (null == newBlock) {
            newBlock = new SimpleBlockBean();
            newBlock.setBlockTitle("最新评论");
            newBlock.setPos(CommentType.SHOW_NEW_COMMEND);
            blocks.add(newBlock);
        }

        // Example: on page 0 a list of 10 replaces the data, and on page 1 the next 10 are
        // appended, giving 20.
        if (0 == pageIndex) {
            newBlock.setBlockData(bean.getList());
        } else {
            newBlock.getBlockData().addAll(bean.getList());
        }
    }

    /**
     * 添加自己刚刚评论的内容
     *
     * @param newest
     */
    private void addReply(ReplyItemBean newest) {
        SimpleBlockBean newBlock = findBlock(CommentType.SHOW_NEW_COMMEND);
        if (null == newBlock) {
            newBlock = new SimpleBlockBean();
            newBlock.setBlockTitle("最新评论");
            newBlock.setPos(CommentType.SHOW_NEW_COMMEND);
            blocks.add(newBlock);
        }

        // The reply goes into a new list first and the old items follow, so the newest comment is
        // shown on top.
        ArrayList<ArticleHotCommendBean.CommentItem> list = new ArrayList<>();
        list.add(toCommentItem(newest));
        if (!CollectionUtils.isEmpty(newBlock.getBlockData())) {
            list.addAll(newBlock.getBlockData());
        }
        newBlock.setBlockData(list);
    }

    /**
     * 重建评论
     */
    private void rebuildItems() {
        // When blocks is empty, items is not cleared, so any rows already in it stay.
        if (!CollectionUtils.isEmpty(blocks)) {
            items.clear();
            // Sorting by position gives the order tags (1), hot (2), new (3), end (4), whatever
            // order the sections were added in.
            sortBlocks();
            for (int i = 0; i < blocks.size(); i++) {
                // A title row is added only when the section says to show it. The section's data
                // rows follow it.
                if (blocks.get(i).isShowBlock()) {
                    items.add(new ArticleTitleBean(blocks.get(i).BlockTitle()));
                }
                if (!CollectionUtils.isEmpty(blocks.get(i).getBlockData())) {
                    items.addAll(blocks.get(i).getBlockData());
                }
            }
        }
    }

    /**
     * 页面结束
     */
    public ArrayList<BaseBean> addLoadingRow() {
        // The row is appended to items directly without a rebuild, and the list returned is that
        // same items list. The next rebuildItems moves the row to its sorted place, and
        // removeNoCommentBlock or updateNoCommentBlock can remove or overwrite it.
        SimpleBlockBean newBlock = new SimpleBlockBean();
        newBlock.setPos(CommentType.MEDIA_END);
        MultiStateViewBean bean = new MultiStateViewBean(0);
        ArrayList<BaseBean> list = new ArrayList<>();
        list.add(bean);
        newBlock.setBlockData(list);
        blocks.add(newBlock);
        items.add(bean);
        return items;
    }

    /**
     * 按分组位置升序排列
     */
    private void sortBlocks() {
        Collections.sort(blocks, new Comparator<SimpleBlockBean>() {
            @Override
            public int compare(SimpleBlockBean first, SimpleBlockBean second) {
                // Ascending by position. Collections.sort is stable, so sections with equal
                // positions, such as two hot sections, keep the order they were added in.
                return first.getPos() > second.getPos() ? 1 : first.getPos() < second.getPos() ? -1 : 0;
            }
        });
    }

    /**
     * 查找某一评论类型的Block
     *
     * @param commentType
     * @return
     */
    private SimpleBlockBean findBlock(int commentType) {
        // Returns the first section with this position, or null if there is none.
        SimpleBlockBean target = null;
        int size = blocks.size();
        for (int i = 0; i < size; i++) {
            if (commentType == blocks.get(i).getPos()) {
                target = blocks.get(i);
                break;
            }
        }
        return target;
    }

    /**
     * 将回复转换成普通的CommentItem形式
     */
    private ArticleHotCommendBean.CommentItem toCommentItem(ReplyItemBean newest) {
        // Sender fields of the reply become the author fields. Like count, like state and reply
        // count start at 0 because the comment is new.
        ArticleHotCommendBean.CommentItem itemBean = new ArticleHotCommendBean.CommentItem();
        itemBean.setChildId(newest.getFromChildId());
        itemBean.setContent(newest.getContent());
        itemBean.setCreateTime(newest.getCreateTime());
        itemBean.setId(newest.getId());
        itemBean.setLikeCount(0);
        itemBean.setLikeState(0);
        itemBean.setReplyCount(0);
        itemBean.setUserId(newest.getFromUserId());
        itemBean.setUserName(newest.getFromUserName());
        itemBean.setUserPic(newest.getFromUserPic());
        itemBean.setWxName(newest.getFromWxName());
        return itemBean;
    }

    private void addTags(AudioDetailBean detailBean) {
        // The cast requires getTags to return an ArrayList or null. A null or empty tag list adds
        // no section.
        ArrayList<TagsBean> tags = (ArrayList<TagsBean>) detailBean.getTags();

        if (!CollectionUtils.isEmpty(tags)) {
            List<BaseBean> tagsList = new ArrayList<>();
            // All tags become one row inside the section, not one row per tag.
            TagListBean bean = new TagListBean();
            bean.setTags(tags);
            tagsList.add(bean);

            SimpleBlockBean simpleBlockBean = new SimpleBlockBean();
            simpleBlockBean.setPos(CommentType.MEDIA_TAG);
            simpleBlockBean.setBlockData(tagsList);
            blocks.add(simpleBlockBean);
        }
    }

    /**
     * 更新暂无评论
     */
    private void updateNoCommentBlock(int type) {
        // Updates the first existing position-4 section, which may be the loading row, by
        // replacing its data. A new section is created only when none exists.
        SimpleBlockBean target = null;
        int size = blocks.size();
        for (int i = 0; i < size; i++) {
            if (CommentType.MEDIA_END == blocks.get(i).getPos()) {
                target = blocks.get(i);
                fillNoCommentBlock(type, target);
                break;
            }
        }

        if (null == target) {
            SimpleBlockBean newBlock = new SimpleBlockBean();
            newBlock.setPos(CommentType.MEDIA_END);
            blocks.add(newBlock);
            fillNoCommentBlock(type, newBlock);
        }
    }

    /**
     * Every call builds a new data list. A type other than the three listed leaves the target
     * unchanged, so a section created just before stays without data.
     */
    private void fillNoCommentBlock(int type, SimpleBlockBean target) {
        ArrayList<BaseBean> newData = new ArrayList<>();
        if (CommentType.SHOW_NO_COMMEND == type) {
            newData.add(new ArticleNoCommentBean("还没有留言哦~ 抢沙发"));
            target.setBlockTitle("最新评论");
            target.setBlockData(newData);
        } else if (CommentType.SHOW_NEW_NO_MORE == type) {
            newData.add(new MultiStateViewBean(1));
            target.setBlockTitle("");
            target.setBlockData(newData);
        } else if (CommentType.SHOW_HOT_NO_MORE == type) {
            newData.add(new MultiStateViewBean(0));
            target.setBlockTitle("");
            target.setBlockData(newData);
        }
    }

    /**
     * 查找第一条评论在列表中的位置
     * @return 第一条评论的位置，没有评论时为0
     */
    public int findFirstCommentIndex(){
        // Returns the index of the first ArticleCommentItem in items. It returns 0 both when there
        // is none and when that item is first, so callers cannot tell these cases apart.
        int index = 0;
        if (!CollectionUtils.isEmpty(items)){
            int size = items.size();
            for (int i=0;i<size;i++){
                BaseBean bean = items.get(i);
                if (bean instanceof ArticleCommentItem){
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Holds two separate sets of constants. Section positions 1–4 are the sort key, and content
     * types 1–3 are passed to fillNoCommentBlock. Their values overlap, so a constant should only
     * be compared within its own set.
     */
    private static class CommentType {
        /**
         * 评论分组
         */
        static final int MEDIA_TAG = 1;
        static final int SHOW_HOT_COMMEND = 2;
        static final int SHOW_NEW_COMMEND = 3;
        /**
         * 页面结束、暂无评论等状态所在的分组
         */
        static final int MEDIA_END = 4;

        /**
         * 状态分组显示的内容
         */
        static final int SHOW_NO_COMMEND = 1;
        private static final int SHOW_NEW_NO_MORE = 3;
        private static final int SHOW_HOT_NO_MORE = 2;
    }
}
