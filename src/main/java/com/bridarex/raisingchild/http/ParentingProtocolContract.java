package com.bridarex.raisingchild.http;

import android.support.annotation.NonNull;

import com.bridarex.parenting.model.PublishArticleInfo;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;

/**
 * 育儿接口协议
 */
public class ParentingProtocolContract {
    /**
     * Every call reports its result through the HttpBack, sent in the given activity, instead of a
     * return value, so callers must handle both success and failure there.
     */
    public interface IParentingNetWork {

        //圈子发帖前的频道获取接口
        void getTopicBeforePost(@NonNull HttpBack callBack, XActivity activity);

        //放文章
        void publishArticle(@NonNull PublishArticleInfo publishInfo, @NonNull HttpBack callBack, XActivity activity);

        /**
         * Paging state such as ext_data is supplied by the caller; this contract keeps none
         * between calls.
         */
        void getParentingHomeFeed(int request_type, int device_type, String idfv, String ua, int space_id,
                                  int orientation, String extData, HttpBack callBack, XActivity xActivity);

        //圈子关注feed
        void getParentingFollowFeed(String extData, HttpBack callBack, XActivity xActivity);

        void getUserProfile(String userId, HttpBack httpBack, XActivity mActivity);

        void getUserDynamicOrArticle(String userId, String apiCall, String lastId, HttpBack httpBack, XActivity mActivity);

        void getChangeFollowRec(String extData, HttpBack callBack, XActivity xActivity);

        void getTopicDetail(String topicId, String apiCall, String lastId, HttpBack httpBack, XActivity mActivity);
        //获取所有话题.
        void getAllTopicList(String lastId, HttpBack httpBack, XActivity mActivity);

        void searchResult(String keywords, String type, String lastId, HttpBack httpBack, XActivity mActivity);

        //删除文章
        void deleteArticleInfo(String objId, HttpBack httpBack, XActivity mActivity);

        void pushExcellentArticleInfo(String objId, HttpBack httpBack, XActivity mActivity);

    }
}
