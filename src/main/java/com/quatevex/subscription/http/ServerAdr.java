/*
 * Holds the relative request paths, each beginning with "/", that the subscription HTTP layer
 * passes to RequestParam. UploadNetwork reads getUploadConfig, addPost, askQuestion,
 * answerQuestion and modifyUserBg from here; everything else is read by field name from wherever
 * it is needed. Several paths appear under more than one name, here and in ServerConst, so
 * changing an endpoint can mean updating more than one field.
 */
package com.quatevex.subscription.http;

/**
 * Has only static fields and no methods; callers read the paths directly as ServerAdr fields.
 */
public class ServerAdr {
    /**
     * Field names follow no single style, mixing forms such as REGISTER_PROMPT, getTopicPostes and
     * comment_like. They are referenced exactly as spelled, so renaming one means updating every
     * reference to it.
     */
    public static final String REGISTER_PROMPT = "/initial/dialog";//请求注册欢迎记录
    public static final String getTopicPostes = "/topic/posts";//获取话题的发帖列表
    public static final String getMediaInfos = "/edu/playList";//获取首页任务列表
    public static final String getWeeklyList = "/edu/recommendHistory";//获取专家上周推荐列表
    public static final String postQuestionListener = "/edu/playAnswer";//用户听完孩子问答上报
    public static final String playRecord = "/edu/playRecord";//播放记录
    public static final String postQuestionException = "/edu/answerException";
    public static final String getRecommenNews = "/edu/recommend";//获取最新专家推荐列表
    public static final String getUserFeed = "/feeds/userFeed";//获取某用户feed列表
    public static final String getMyPublishArticle = "/user/getMyPublishArticle";//获取用户的我的发布
    public static final String getMyQuestionList = "/user/getMyQuestionList";//获取用户的我的提问列表
    public static final String getAskQuestion = "/user/getAskQuestion";//获取用户的我的提问列表答案
    public static final String getListenQuestion = "/user/getListenQuestion";//获取用户的听问答列表答案
    public static final String getQuestionMsgList = "/user/eduQANoticesList";//获取问答消息列表
    public static final String getCommentIdDetail = "/comment/getCommentIdDetail";//获取评论回复列表
    public static final String getGuessTopics = "/topic/guess";//获取经典话题列表
    public static final String checkExpertStatus = "/edu/beforeQuestion";//问问前判断专家状态
    /**
     * getMineFavouritesList and the next field, modifyUserBg, are static but not final, so any
     * code can reassign them at runtime. UploadNetwork.modifyUserBg reads modifyUserBg on every
     * call and so uses whatever value is current at that moment.
     */
    public static String getMineFavouritesList = "/user/getMyCollect";//获取我的收藏列表
    public static String modifyUserBg = "/user/editUserBg";//编辑用户背景图
    public static final String getPostDetail = "/post/detail";//获取帖子详情
    public static final String getPostComment = "/comment/getPostComment";//获取文章的评论列表
    public static final String getAnsweredList = "/user/getAnsweredList";//已回复的列表
    public static final String getUnansweredList = "/user/getUnansweredList";//等待回复的列表
    public static final String getCommunityConfig = "/initial/getConfig";//获取社群配置
    /**
     * UploadNetwork.getQiNiuToken requests this path only when its type argument is 1.
     */
    public static final String getUploadConfig = "/initial/getUploadConfig";//七牛上传token
    public static final String getFeedNews = "/feeds/new";//获取feed列表
    public static final String getFindDatas = "/feeds/find";//获取发现话题的数据
    public static final String getFeedNext = "/feeds/next";//feed列表翻页
    public static final String getCommunityNewMessages = "/poll/snsNewMsg";//查询社群新消息
    /**
     * Holds the same "/user/profile" path as ServerConst.getUserProfile, so a change to that
     * endpoint needs both fields updated.
     */
    public static final String getUserIndex = "/user/profile";//查询社群用户个人首页--我的主页
    public static final String getRecommendTopics = "/topic/index";//查询所有的初始化话题
    public static final String userSettings = "/user/setting";//用户设置
    public static final String getTableScreenAd = "/ads/hotStart";//获取开屏界面的热门广告
    public static final String bindUUID = "/user/userWechatAuth";//根据uuid绑定第三方微信
    public static final String getWikiList = "/edu/getWikiList";//获取百科搜索列表
    public static final String getUserFollowList = "/user/followList";//获取用户关注列表
    public static final String getUserFansList = "/user/fansList";//获取用户粉丝列表
    public static final String getParentingContent = "/edu/getSortData";//获取育儿家的分类数据
    public static final String getBindInfo = "/user/myQaIncome";//获取大V绑定状态
    /**
     * The "/shopOrder" paths begin here and continue further down with shopOrderCancel and
     * createGoodInfo.
     */
    public static final String getOrderRepay = "/shopOrder/rePay";//订单重新支付
    public static final String getOrderList = "/shopOrder/list";//获取订单列表
    public static final String getOrderInfo = "/shopOrder/info";//获取订单详情
    public static final String previewOrderInfo = "/shopOrder/preview";//订单预览
    /**
     * These paths are split across the "/beansOrder", "/userBeans" and "/beansPay" prefixes. The
     * related "/virtualGoodsOrder" preview and add paths appear further down as
     * getBeanOrderVirtual and createVirtualGood.
     */
    public static final String getBeanPreview = "/beansOrder/androidPreview";//唐豆物品信息列表
    public static final String getBeanOrderInfo = "/beansOrder/androidPay";//唐豆兑换生成订单信息
    public static final String getUserBeanNum = "/userBeans/sumNum";//获取唐豆数量信息
    public static final String beanPay = "/beansPay/pay";//唐豆兑换支付确认订单
    public static final String unBindWx = "/user/unBundleWechatAuth";//解除微信绑定
    public static final String noScanThisPerson = "/user/mute";//不在看他的动态
    public static final String getQuestionList = "/edu/getQuestionList";//获得育儿家的问题列表
    public static final String replaceAdUrl = "/ads/adUrlReplace";//替换广告path
    public static final String getStartAds = "/ads/start";//获取闪屏广告
    public static final String getPersonalIndex = "/user/myself";//获取个人主页
    public static final String getNoticesList = "/user/noticesList";//获取消息列表
    public static final String comment_like = "/comment/like";//评论点赞
    public static final String comment_dislike = "/comment/dislike";//评论取消点赞
    public static final String getUserReplyFeed = "/user/replyList";//回复列表
    /**
     * searchResult and getSearchKeywords both hold "/search/edu", as does
     * ServerConst.searchResult. Three names therefore reach one path and must change together.
     */
    public static final String searchResult = "/search/edu";//取搜索结果
    public static final String getRecommendList = "/edu/getRecommendList";//获取推荐列表
    public static final String getSearchKeywords = "/search/edu";//获取搜索热词
    public static final String followUser = "/user/follow";//关注
    public static final String unfollowUser = "/user/unFollow";//取消关注
    public static final String followTopic = "/topic/follow";//关注话题
    public static final String likePost = "/post/like";//文章点赞
    public static final String cancelLikePost = "/post/dislike";//文章取消点赞
    public static final String unfollowTopic = "/topic/unfollow";//取消关注话题
    public static final String postUnCollect = "/post/uncollect";//文章取消收藏
    public static final String article_collect = "/article/collect";//新版文章收藏
    public static final String article_uncollect = "/article/uncollect";//新版文章取消收藏
    /**
     * askQuestion is read by UploadNetwork.addAskAnswer and answerQuestion by
     * UploadNetwork.addQuestionAnswer. Both are requested through a plain RequestParam.
     */
    public static final String askQuestion = "/edu/askQuestion";//家长提出问题
    public static final String answerQuestion = "/edu/answerQuestion";//回答问题
    public static final String giveUpAskQuestion = "/edu/giveUpAsk";//放弃向专家提问
    public static final String postWithDrawCrash = "/QaExtract/submitExtract";//提交提现
    public static final String getGoodsInfo = "/goods/info";//获取商品详情
    public static final String quesitonCancleZan = "/user/doDislike";//问答取消点赞
    public static final String questionZan = "/user/doLike";//问答点赞
    public static final String postCollect = "/post/collect";//帖子收藏
    public static final String getQaOrderInfoPre = "/questionOrder/addAuditOrder";//获取问问订单
    public static final String getQaOrderInfoPreAsk = "/questionOrder/addAskOrder";//提出收听问题
    public static final String shopOrderCancel = "/shopOrder/cancel";//取消订单
    public static final String withDrawCrash = "/QaExtract/verifyMoney";//提现提交
    public static final String questionDesc = "/edu/questionDesc";
    public static final String timeLimitFreeList = "/edu/timeLimitFreeList";
    public static final String saveQaNumber = "/edu/changeSelfAskNum";//修改提问次数
    public static final String disinterest = "/user/disinterest";//不感兴趣
    /**
     * The five "/shopAddress" paths sit together here: setDefault, add, list, edit and delete.
     */
    public static final String setDefaultAddress = "/shopAddress/setDefault";//设置默认地址
    public static final String addAddress = "/shopAddress/add";//添加地址
    public static final String getAddressList = "/shopAddress/list";//获取地址列表
    public static final String editAddress = "/shopAddress/edit";//编辑地址
    public static final String deleteAddress = "/shopAddress/delete";//删除地址
    public static final String setInstructions = "/user/setInstructions";//设置是否继续广播状态
    public static final String createGoodInfo = "/shopOrder/create";//创建订单
    public static final String checkUserAuthor = "/BlackList/exist";//判断用户是否处于黑名单
    /**
     * modifyUserSignature and inviteFamilyType are the only paths here under the "/proxies/"
     * prefix.
     */
    public static final String modifyUserSignature = "/proxies/user/update/signature";//修改用户签名
    public static final String loginInit = "/user/init";//登陆初始化
    public static final String getExpertList = "/edu/getExpertList";//获取专家列表
    /**
     * Holds the same value as ServerConst.articleAdd.
     */
    public static final String articleAdd = "/article/add";//发布文章
    public static final String getArticleInfo = "/article/info";//获取文章info
    public static final String hotQaMoreList = "/edu/hotQaMoreList";//获取用户更多问答
    public static final String createVirtualGood = "/virtualGoodsOrder/add";//创建唐豆兑换订单
    public static final String commonAdsUrl = "/ads/post";//通用的广告链接
    /**
     * uploadEvent and uploadEventEx hold the same "/stat/save" path, while uploadPrschEventEx
     * below points to "/stat/saveData".
     */
    public static final String uploadEvent = "/stat/save";//上报事件
    public static final String uploadEventEx = "/stat/save";//上报事件
    public static final String shareEvent = "/share";//分享上报
    public static final String getActList = "/actList/getData";//获取活动列表
    public static final String closeJxAd = "/banner/reportClose";//上报关闭banner
    public static final String getJxAdData = "/banner/getHomeBanner";//获取首页banner
    /**
     * UploadNetwork.addPost requests this path and adds post_text, post_imgs, img_sizes and
     * topic_ids for each non-null argument.
     */
    public static final String addPost = "/post/add";//发布文章
    public static final String inviteFamilyType = "/proxies/group/invite/data"; // 向家长发送邀请
    public static final String addComment = "/comment/add";//添加评论
    public static final String deleteComment = "/comment/delete";//删除评论
    public static final String addReport = "/report";//举报
    /**
     * Holds the same path as ServerConst.deleteArticleInfo.
     */
    public static final String deletePost = "/post/delete";//删除帖子
    public static final String getLogisticsList = "/user/shopNoticesList";//获取物流消息列表
    public static final String getTopicBeforePost = "/topic/beforePost";//发帖前获取话题信息
    public static final String getBeanOrderVirtual = "/virtualGoodsOrder/preview";//唐豆兑换物品预览
    public static final String uploadPrschEventEx = "/stat/saveData";//上报事件
    public static final String startCheckAds = "/ads/startCheck";

    /**
     * pollSnsMsg spells its first segment "/Poll", while getCommunityNewMessages uses "/poll".
     * They are separate strings, so editing one leaves the other unchanged.
     */
    public static final String postQuestionDetailMsg = "/poll/readmsg";
    public static final String pollSnsMsg = "/Poll/snsNewMsg";


}
