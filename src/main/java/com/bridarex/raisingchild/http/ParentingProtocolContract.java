package com.bridarex.raisingchild.http;

import android.support.annotation.NonNull;

import com.bridarex.parenting.model.PublishArticleInfo;
import com.calvorix.base.XActivity;
import com.quatevex.common.request.RequestCallback;

/**
 * 育儿接口协议
 */
public class ParentingProtocolContract {
    /**
     * Every call reports its result through the RequestCallback instead of a return value, so
     * callers must handle both success and failure there.
     */
    public interface IParentingNetWork {

        //圈子发帖前的频道获取接口
        void getTopicBeforePost(@NonNull RequestCallback callback);

        //放文章
        void publishArticle(@NonNull PublishArticleInfo articleInfo,@NonNull RequestCallback callback);

        /**
         * Paging state such as page, ctime and recId is supplied by the caller; this contract
         * keeps none between calls.
         */
        void getParentingHomeFeed(XActivity activity,int page,int times,String ctime, String recId,int displayType, int areaId,String type,RequestCallback callback);

        //圈子关注feed
        void getParentingFollowFeed(String type,RequestCallback callback);

        void getUserProfile(String userId,RequestCallback callback);

        void getUserDynamicOrArticle(String userId,String type,String lastId,RequestCallback callback);

        void getChangeFollowRec(String recId,RequestCallback callback);

        void getTopicDetail(String userId,String topid,String isNewest,RequestCallback callback);
        //获取所有话题.
        void getAllTopicList(String tagId,RequestCallback callback);

        /**
         * Page is a String here, unlike the int page of the home feed.
         */
        void searchResult(String word,String cityName,String page,RequestCallback callback);


        //删除文章
        void deleteArticleInfo(String feedId,RequestCallback callback);

        void pushExcellentArticleInfo(String feedIds,RequestCallback callback);

    }
}
