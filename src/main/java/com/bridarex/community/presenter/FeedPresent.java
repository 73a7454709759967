/*
 * Connects the feed view to FeedIML and the local cache. Request methods forward to FeedIML, which
 * reports back through the *Delegate methods; those hand results to the view. Click handlers check
 * whether a post is deleted before passing the click on. The main feed and the guess-topic list
 * are read from and written to per-user cache files. The reply feed's page number is kept here
 * between calls.
 */
package com.bridarex.community.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.bridarex.base.SBApplication;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.FeedList;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.utils.cache.CacheUtils;
import com.calvorix.base.XActivity;
import com.calvorix.util.ToastUtil;

import java.util.List;

public class FeedPresent implements FeedContract.Presenter,FeedIML.FeedCallback {
    private FeedContract.FeedView mFeedView = null;
    private FeedIML mFeedIML = null;
    private XActivity mXActivity = null;
    private int mFeedPage = 1;
    /**
     * Next reply page to request: it starts at 1, goes back to 1 on refresh, and goes up only
     * after a reply whose code is "10000".
     */
    private int mReplyPageIndex = 1;

    public FeedPresent(FeedContract.FeedView view, XActivity mActivity) {
        mFeedView = view;
        mXActivity = mActivity;
        mFeedIML = new FeedIML(this, mActivity);
    }



    public void setFeedView(FeedContract.FeedView feedView) {
        mFeedView = feedView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getFeedNews(@NonNull String uid, @NonNull String latestId) {
        // The uid and latest id pass through unchanged; the reply arrives in getFeedNewsDelegate.
        if (mFeedIML != null) {
            mFeedIML.getFeedNews(uid, latestId);
        }
    }

    @Override
    public void getFeedNext(@NonNull String uid, @NonNull String lastId) {
        if (mFeedIML != null) {
            mFeedIML.getFeedNext(uid, lastId);
        }
    }

    @Override
    public void getFindDatas(@NonNull String uid, @NonNull String latestId) {
        if (mFeedIML != null) {
            mFeedIML.getFindDatas(uid, latestId);
        }
    }

    @Override
    public void getUserFeed(@NonNull String uid, @NonNull String lastId) {
        if (mFeedIML != null) {
            mFeedIML.getUserFeed(uid, lastId);
        }
    }

    /**
     * The caller's uid is passed through. The page number sent always comes from
     * mReplyPageIndex. A refresh resets it to 1 before the request goes out.
     */
    @Override
    public void getUserReplyFeed(@NonNull String uid, @NonNull boolean isRefresh) {
        if(isRefresh){
            mReplyPageIndex = 1;
        }
        if (mFeedIML != null) {
            // Example: after two successful loads the index is 3, so the next call sends "3",
            // while a refresh sends "1".
            mFeedIML.getUserReplyFeed(uid, String.valueOf(mReplyPageIndex));
        }
    }

    @Override
    public void noScanThisPerson(@NonNull String user_id) {
        if (mFeedIML != null) {
            mFeedIML.noScanThisPerson(user_id);
        }
    }

    @Override
    public void clickNickName(@NonNull FeedInfo mFeedInfo) {
        if (mFeedView != null) {
            mFeedView.onClickNickName(mFeedInfo);
        }
    }

    @Override
    public void clickMore(@NonNull FeedInfo mFeedInfo) {
        PostContent feedInfoContent = mFeedInfo.getContent();
        // A post marked deleted ("1") with an activity present shows its own text as a toast
        // instead of reaching the view; without an activity the click is forwarded even for a
        // deleted post.
        if (mXActivity != null && feedInfoContent != null && "1".equals(feedInfoContent.getIsDeleted())) {
            ToastUtil.show(mXActivity,feedInfoContent.getText());
        } else {
            if (mFeedView != null) {
                mFeedView.onClickMore(mFeedInfo);
            }
        }
    }

    @Override
    public void clickShare(FeedInfo mFeedInfo) {
        PostContent feedInfoContent = mFeedInfo.getContent();
        // Same deleted-post check as clickMore, applied to sharing.
        if (mXActivity != null && feedInfoContent != null && "1".equals(feedInfoContent.getIsDeleted())) {
            ToastUtil.show(mXActivity,feedInfoContent.getText());
        } else {
            if (mFeedView != null) {
                mFeedView.onClickShare(mFeedInfo);
            }
        }

    }

    @Override
    public void clickComment(FeedInfo mFeedInfo) {
        PostContent feedInfoContent = mFeedInfo.getContent();
        // Same deleted-post check, applied to the comment click.
        if (mXActivity != null && feedInfoContent != null && "1".equals(feedInfoContent.getIsDeleted())) {
            ToastUtil.show(mXActivity,feedInfoContent.getText());
        } else {
            if (mFeedView != null) {
                mFeedView.onClickComment(mFeedInfo);
            }
        }
    }

    @Override
    public void clickZan(int position, @NonNull FeedInfo mFeedInfo) {
        PostContent feedInfoContent = mFeedInfo.getContent();
        // The like click keeps its list position and uses the same deleted-post check.
        if (mXActivity != null && feedInfoContent != null && "1".equals(feedInfoContent.getIsDeleted())) {
            ToastUtil.show(mXActivity,feedInfoContent.getText());
        } else {
            if (mFeedView != null) {
                mFeedView.onClickZan(position, mFeedInfo);
            }
        }
    }

    @Override
    public void clickImage(int position, @NonNull FeedInfo mFeedInfo) {
        PostContent feedInfoContent = mFeedInfo.getContent();
        // The image click keeps its position; deleted posts show a toast instead.
        if (mXActivity != null && feedInfoContent != null && "1".equals(feedInfoContent.getIsDeleted())) {
            ToastUtil.show(mXActivity,feedInfoContent.getText());
        } else {
            if (mFeedView != null) {
                mFeedView.onClickImage(position, mFeedInfo);
            }
        }
    }

    @Override
    public void clickTopic(int position, FeedInfo mFeedInfo) {
        // Topic, repeat, cancel and ads clicks skip the deleted-post check and go straight to the
        // view.
        if(mFeedView != null){
            mFeedView.onClickTopic(position, mFeedInfo);
        }
    }

    @Override
    public void clickRepeat() {
        if(mFeedView != null){
            mFeedView.onClickRepeat();
        }
    }

    @Override
    public void clickCancel() {
        if(mFeedView != null){
            mFeedView.onClickCancel();
        }
    }

    @Override
    public void clickAdsExpand(View v, int position, FeedInfo feedInfo) {
        if(mFeedView != null){
            mFeedView.onClickAdsExpand(v, position, feedInfo);
        }
    }

    @Override
    public FeedList getLocalFeedInfos() {
        FeedList mFeedList = null;
        try {
            // The key appends the user manager's base key, so each user gets a separate cache
            // file; any exception during the read is printed and null is returned.
            mFeedList = (FeedList) CacheUtils.readObjectFile("local_feedinfos" + SBApplication.getUserManager().generalBaseKey(), new TypeToken<FeedList>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mFeedList;
    }

    @Override
    public String getLocalFeedInfoLastId() {
        // Always returns an empty string and reads nothing from the cache.
        return "";
    }

    @Override
    public void saveFeedInfos(FeedList mFeedList) {
        // Uses the same key as getLocalFeedInfos, so that method reads back what is saved here.
        CacheUtils.writeObjectFile("local_feedinfos" + SBApplication.getUserManager().generalBaseKey(), mFeedList);
    }

    @Override
    public List<TopicInfo> getLocalGuessTopicInfos() {
        // Unlike getLocalFeedInfos, this read has no try/catch, so any exception reaches the
        // caller.
        List<TopicInfo> listInfos = (List<TopicInfo>)CacheUtils.readObjectFile("local_guess_topicinfos" + SBApplication.getUserManager().generalBaseKey(),
                new TypeToken<List<TopicInfo>>(){}.getType());
        return listInfos;
    }

    @Override
    public void saveGuessTopicInfos() {
        // The list comes from the view, so mFeedView must be set before this is called; it is not
        // checked here.
        CacheUtils.writeObjectFile("local_guess_topicinfos" + SBApplication.getUserManager().generalBaseKey(),
                mFeedView.getAllGuessTopicInfos());
    }

    @Override
    public void disinterest(String objId, String objType) {//不感兴趣接口
        if (mFeedIML != null) {
            mFeedIML.disinterest(objId, objType);
        }
    }

    @Override
    public void getFeedNewsDelegate(String retCode, String msg, FeedList data) {
        // The cache is written only while a view is attached and data is not null, for any retCode.
        // The view is updated before the save.
        if (mFeedView != null) {
            mFeedView.onFeedNews(retCode, msg, data);
            if (data != null) {
                saveFeedInfos(data);
            }
        }
    }

    @Override
    public void getFeedNextDelegate(String retCode, String msg, FeedList data) {
        if (mFeedView != null) {
            mFeedView.onFeedNext(retCode, msg, data);
        }
    }

    @Override
    public void getUserFeedDelegate(String retCode, String msg, FeedList data) {
        if (mFeedView != null) {
            mFeedView.onUserFeed(retCode, msg, data);
        }
    }

    @Override
    public void getUserReplyFeedDelegate(String retCode, String msg, FeedList data) {
        // "10000" counts as success, and only success moves the page on; even with no view
        // attached, the index still goes up. Example: page 1 succeeds and the index becomes 2,
        // while a failure keeps 1, so the next call asks for the same page again.
        if("10000".equals(retCode)){
            mReplyPageIndex ++;
        }
        if (mFeedView != null) {
            mFeedView.onUserReplyFeed(retCode, msg, data);
        }
    }

    @Override
    public void noScanThisPersonDelegate(String retCode, String msg) {
        // The result of hiding a person's posts passes to the view unchanged.
        if (mFeedView != null) {
            mFeedView.onNoScanThisPerson(retCode, msg);
        }
    }

    @Override
    public void disinterestDelegate(String retCode,String msg){
        if (mFeedView != null) {
            mFeedView.onDisinterest(retCode, msg);
        }
    }

    public void clickOtherAds(View v, FeedInfo feedInfo, float preDownX, float preDownY, float preUpX, float preUpY){
        if(mFeedView != null){
            // The touch-down and touch-up coordinates pass through unchanged, for the view to use.
            mFeedView.clickOtherAds(v, feedInfo, preDownX, preDownY, preUpX, preUpY);
        }
    }

    public void postImgFinish(String jsonData){
        if(mFeedView != null){
            // The JSON string passes to the view as is; nothing here parses it.
            mFeedView.postImgFinish(jsonData);
        }
    }



}
