/*
 * Holds one feed entry (a post, article, topic or ad) for display, on top of the task data
 * inherited from TaskInfo, and can be serialized. Most members are plain accessors, but three
 * helpers read the nested PostContent and return an empty string instead of null when it or its
 * parts are missing. Ad tracking flags start false and are only changed by their setters. The
 * draft fields (publishState, taskId, maxSize, curProgress) carry upload progress for an entry
 * still being published.
 */
package com.quatevex.subscription.modelex;

import com.quatevex.common.bean.Link;
import com.quatevex.subscription.model.Task.TaskInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 孩子帖子的基本信息
 */
public class FeedInfo extends TaskInfo implements Serializable{

	/**
	 * Serialized instances from a build with a different value fail to deserialize, so keep this
	 * fixed unless the stored form may be dropped.
	 */
	private static final long serialVersionUID = 7845160805579063232L;

	/**
	 * These three values are what publishState is compared against; since publishState is an int
	 * defaulting to 0, a new instance reads as STATE_NORMAL until set otherwise.
	 */
	public static int STATE_NORMAL = 0;// 正常发布成功的状态
	public static int STATE_LOADING = 1;// 上传的状态
	public static int STATE_ERROR = 2;// 上传失败的状态
	private String feedId;//帖子id
	private String itemType;// 帖子类型：广告:ad  文章:article 帖子:post 话题:topic
	private String uid;// 用户id
	private String avatar;// 头像
	private String nick;// 昵称
	/**
	 * Starts as an empty string rather than null, so getObjId returns "" on a fresh instance; the
	 * other String fields here start null.
	 */
	private String objId = "";// 对象id，已加好友-> 朋友id，我的群 -> 群id
	private String objType;// 帖子来源，好友，群或是话题
	private PostContent content;// 帖子内容
	private String topicTitle;// 话题标题
	private String topicDesc;// 话题说明
	private String topicIcon;// 话题图标
	private String title;//帖子标题
	private String subTitle;//副标题
	private String viewNum;// 浏览量
	private String likeNum;// 喜欢量
	private String commentNum;// 评论量
	private String shareNum;//分享量
	private String isLike;//是否点赞:0表示未点，1表示点赞
	private String canDelete;//是否允许删除:0表示不可删除，1表示可删除
	private String pubTime;// 发布时间
	private String formatTime;// 格式化的时间
	private String shareUrl;
	private String topicIds;//话题id列表
	private String picUrls;//原始图片（用逗号分割）
	private String adType;
	private String adTitle;
	private String adText;
	private String adPos;
	/**
	 * Defaults to 0, so an entry is treated as not pinned unless the data sets it.
	 */
	private int isTop=0;//是否置顶
	/**
	 * Separate from the image list inside content; getShareImgUrl reads content's images and never
	 * this field.
	 */
	private Images images;

	private String articleUrl;//文章详情Html地址
	
	private Link link;
	private String adPlatform;
	private String adSourceMark;//广告代码
	private List<String> imprUrl;//广告曝光地址
	private List<String> clickUrl;//广告点击地址
	private String deepLink;//深度链接
	private List<String> dpUrl;//广告深度地址

	private String isReportDp;//是否广告深度文案
	/**
	 * All three flags start false and are only flipped through their setters.
	 */
	private boolean isImgFinish = false;
	private boolean isClickFinish = false;
	private boolean isExposure = false;
	
	private com.bridarex.modelex.UserAuthInfo authInfo;//用户认证信息数据
	private Link redirect;
	
	//草稿信息
	private int publishState;//草稿状态：0正常，1上传中，2上传失败
	private String taskId;//PublishWorks用
	/**
	 * maxSize and curProgress are plain ints with no bounds check, so curProgress can exceed
	 * maxSize if the caller sets it so.
	 */
	private int maxSize;//进度条最大值，PublishWorks用
	private int curProgress;//当前进度，PublishWorks用
	private int dynamicType;//是否为热帖，0为普通贴，1为热帖
	
	public String getIsReportDp() {
		return isReportDp;
	}

	public void setIsReportDp(String isReportDp) {
		this.isReportDp = isReportDp;
	}

	public List<String> getDpUrl() {
		return dpUrl;
	}

	public void setDpUrl(List<String> dpUrl) {
		this.dpUrl = dpUrl;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}
	
	public PostContent getContent() {
		return content;
	}

	public void setContent(PostContent content) {
		this.content = content;
	}

	public String getViewNum() {
		return viewNum;
	}

	public void setViewNum(String viewNum) {
		this.viewNum = viewNum;
	}

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(String canDelete) {
		this.canDelete = canDelete;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getFormatTime() {
		return formatTime;
	}

	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getPublishState() {
		return publishState;
	}

	public void setPublishState(int publishState) {
		this.publishState = publishState;
	}

	public String getTopicIds() {
		return topicIds;
	}

	public void setTopicIds(String topicIds) {
		this.topicIds = topicIds;
	}

	public String getPicUrls() {
		return picUrls;
	}

	public void setPicUrls(String picUrls) {
		this.picUrls = picUrls;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public int getCurProgress() {
		return curProgress;
	}

	public void setCurProgress(int curProgress) {
		this.curProgress = curProgress;
	}

	public int getDynamicType() {
		return dynamicType;
	}

	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}

	/**
	 * Returns the first image of content's image list, for example the first of three URLs. It
	 * returns "" when content is null, its images are null, the item list is null, or the list is
	 * empty, so callers never get null.
	 */
	public String getShareImgUrl(){
		if (content != null){
			Images images = content.getImages();
			if (images != null && images.getItems() != null && images.getItems().size() > 0){
				return images.getItems().get(0);
			}
		}
		return "";
	}
	/**
	 * Gives content's describe text, or "" when content or its describe is null; never returns
	 * null.
	 */
	public String getArticleShareContent(){
		String desc = "";
		if (content != null){
			desc = content.getDescribe() == null ? "" : content.getDescribe();
		}
		return desc;
	}

	/**
	 * Same null handling as getArticleShareContent, but for content's main text.
	 */
	public String getTextContent(){
		String text = "";
		if (content != null){
			text = content.getText() == null ? "" : content.getText();
		}
		return text;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public Link getLink() {
		return link;
	}

	public void setLink(Link link) {
		this.link = link;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getAdText() {
		return adText;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public String getAdPos() {
		return adPos;
	}

	public void setAdPos(String adPos) {
		this.adPos = adPos;
	}

	public Images getImages() {
		return images;
	}

	public void setImages(Images images) {
		this.images = images;
	}

	public String getShareNum() {
		return shareNum;
	}

	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}

	/**
	 * The type comes from another package and is named in full here rather than imported.
	 */
	public com.bridarex.modelex.UserAuthInfo getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(com.bridarex.modelex.UserAuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public String getTopicIcon() {
		return topicIcon;
	}

	public void setTopicIcon(String topicIcon) {
		this.topicIcon = topicIcon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdPlatform() {
		return adPlatform;
	}

	public void setAdPlatform(String adPlatform) {
		this.adPlatform = adPlatform;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getDeepLink() {
		return deepLink;
	}

	public void setDeepLink(String deepLink) {
		this.deepLink = deepLink;
	}

	public String getAdSourceMark() {
		return adSourceMark;
	}

	public void setAdSourceMark(String adSourceMark) {
		this.adSourceMark = adSourceMark;
	}

	public List<String> getImprUrl() {
		return imprUrl;
	}

	public void setImprUrl(List<String> imprUrl) {
		this.imprUrl = imprUrl;
	}

	public List<String> getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(List<String> clickUrl) {
		this.clickUrl = clickUrl;
	}

	/**
	 * Under JavaBean naming these is/set pairs expose the properties imgFinish, clickFinish and
	 * exposure, not the field names with the is prefix.
	 */
	public boolean isImgFinish() {
		return isImgFinish;
	}

	public void setImgFinish(boolean imgFinish) {
		isImgFinish = imgFinish;
	}

	public boolean isClickFinish() {
		return isClickFinish;
	}

	public void setClickFinish(boolean clickFinish) {
		isClickFinish = clickFinish;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	public boolean isExposure() {
		return isExposure;
	}

	public void setExposure(boolean exposure) {
		isExposure = exposure;
	}

	public Link getRedirect() {
		return redirect;
	}

	public void setRedirect(Link redirect) {
		this.redirect = redirect;
	}
}
