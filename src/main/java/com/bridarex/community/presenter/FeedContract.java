/*
 * Sets the contract between a feed screen and its presenter. The view receives taps on parts of a
 * feed item, ad events, and the results of feed requests as a code, a message and a FeedList. The
 * presenter takes the matching click and request calls, plus methods that read and save feed and
 * guess-topic data locally. Views that show only one kind of list can leave the default methods
 * alone; these do nothing or return null.
 */
package com.bridarex.community.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.FeedList;
import com.bridarex.modelex.GuessInfo;
import com.bridarex.modelex.TopicInfo;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

import java.util.List;

public interface FeedContract {

    interface FeedView extends BaseView{
        void postImgFinish(String reason);//图片上传完成

        void onClickImage(@NonNull int position, @NonNull FeedInfo feedInfo);

        void onClickNickName(@NonNull FeedInfo feedInfo);

        void onClickTopic(@NonNull int position, @NonNull FeedInfo feedInfo);


        void onClickComment(@NonNull FeedInfo feedInfo);

        void onClickZan(@NonNull int position, @NonNull FeedInfo feedInfo);

        void onUserFeed(String code, String msg, FeedList feedList);

        void onUserReplyFeed(String code, String msg, FeedList feedList);

        void onClickShare(@NonNull FeedInfo feedInfo);

        /**
         * Receives the tapped view together with originalX, originalY, originalWidth and
         * originalHeight as floats, exactly as the caller measured them.
         */
        void clickOtherAds(View view, FeedInfo info, float originalX, float originalY, float originalWidth, float originalHeight);

        void onClickMore(@NonNull FeedInfo feedInfo);

        void onClickCancel();

        void onClickRepeat();

        void onClickAdsExpand(View v,@NonNull int position, @NonNull FeedInfo feedInfo);

        /**
         * The feed list screen's results (first page or refresh, next page, mute, dislike) and
         * what it shows; views that only list one user's feed keep these empty.
         */
        default void onFeedNews(String code, String msg, FeedList feedList) {
        }

        default void onFeedNext(String code, String msg, FeedList feedList) {
        }

        default void onNoScanThisPerson(String code, String msg) {
        }

        default void onDisinterest(String code, String msg) {
        }

        /**
         * Returns null by default, so a caller must handle a view that does not supply its
         * adapter's items.
         */
        default List<FeedInfo> getAllFeedInfosFromAdapter() {
            return null;
        }

        /**
         * Has the same null default as getAllFeedInfosFromAdapter and yields GuessInfo items,
         * while getLocalGuessTopicInfos on the presenter yields TopicInfo.
         */
        default List<GuessInfo> getAllGuessTopicInfos() {
            return null;
        }
    }

    interface Presenter extends BasePresenter {
        void clickZan(@NonNull int position, @NonNull FeedInfo feedInfo);

        void clickNickName(@NonNull FeedInfo feedInfo);

        void clickTopic(int position, FeedInfo feedInfo);

        void clickComment(@NonNull FeedInfo feedInfo);

        /**
         * uid and latestId are Strings; getFeedNext pages with lastId instead.
         */
        void getFeedNews(@NonNull String uid, @NonNull String latestId);

        void getFeedNext(@NonNull String uid, @NonNull String lastId);

        void getFindDatas(@NonNull String uid, @NonNull String latestId);

        /**
         * Its result is expected through onUserFeed, which carries a code, a message and a
         * FeedList.
         */
        void getUserFeed(@NonNull String uid, @NonNull String lastId);

        /**
         * The second argument is a boolean refresh flag, unlike getUserFeed, which takes a String
         * last id.
         */
        void getUserReplyFeed(@NonNull String uid, @NonNull boolean isRefresh);

        void clickShare(@NonNull FeedInfo feedInfo);

        void clickMore(@NonNull FeedInfo feedInfo);

        void clickAdsExpand(View v,int position,FeedInfo feedInfo);

        void clickCancel();

        void clickRepeat();

        void clickImage(int position, @NonNull FeedInfo feedInfo);

        void noScanThisPerson(@NonNull String userId);

        void disinterest(String objId, String objType);

        /**
         * getLocalFeedInfos, getLocalFeedInfoLastId and saveFeedInfos form the presenter's local
         * feed store; saveFeedInfos takes the FeedList to keep.
         */
        FeedList getLocalFeedInfos();

        String getLocalFeedInfoLastId();

        void saveFeedInfos(FeedList feedList);

        List<TopicInfo> getLocalGuessTopicInfos();

        /**
         * Takes no argument, unlike saveFeedInfos, so the data it stores must come from state the
         * presenter already holds or can reach.
         */
        void saveGuessTopicInfos();

    }

}
