package com.bridarex.raisingchild.http;

/**
 * 育儿的网络请求Url地址
 */

public class ServerConst {
    //获取首页信息
    public static final String getParentingHomeFeed = "/edu/feed";
    //获取关注的人的帖子
    public static final String getParentingFollowFeed = "/edu/followFeed";
    //更换关注按钮接口
    public static final String getChangeFollowRec = "/edu/changeFollowRec";
    //删除帖子
    public static final String deleteArticleInfo = "/post/delete";
    //推文
    public static final String pushExcellentArticleInfo = "/post/setWeight";
    //发表文章
    public static final String articleAdd = "/article/add";
    //搜索接口
    public static final String searchResult = "/search/edu";
    //获取个人主页
    public static final String getUserProfile = "/user/profile";
    //获取用户动态或者帖子
    public static final String getUserDynamicOrArticle = "/user/getDynamic";
    //获取话题详情
    public static final String getTopicDetail = "/topic/detail";
    //所有话题
    public static final String getAllTopicList = "/topic/getAllTopicList";
}
