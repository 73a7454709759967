/*
 * Keeps a further set of relative request paths as public static final Strings. articleAdd and
 * searchResult duplicate values in ServerAdr, and getUserProfile matches ServerAdr.getUserIndex,
 * so a path change in one class has to be mirrored in the other.
 */
package com.quatevex.subscription.http;

public class ServerConst {

    public static final String getUserDynamicOrArticle = "/user/getDynamic";//获取用户动态或文章
    public static final String pushExcellentArticleInfo = "/post/setWeight";//设置文章权重
    public static final String deleteArticleInfo = "/post/delete";//删除文章
    public static final String articleAdd = "/article/add";//发布/编辑文章（新方式）
    public static final String getTopicDetail = "/topic/detail";//话题详情
    public static final String getParentingHomeFeed = "/edu/feed";//获取育儿家首页的feed
    public static final String getParentingFollowFeed = "/edu/followFeed";//获取育儿家关注用户的feed列表
    public static final String getUserProfile = "/user/profile";//获取个人主页
    public static final String getAllTopicList = "/topic/getAllTopicList";//获取所有话题
    public static final String getChangeFollowRec = "/edu/changeFollowRec";//换一批关注推荐
    public static final String searchResult = "/search/edu";//取搜索结果

}
