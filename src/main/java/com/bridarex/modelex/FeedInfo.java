/*
 * Serializable feed item extending TaskInfo that puts post data (author, content, counters), topic
 * data, ad fields and several runtime flags in one bean. Most members are plain accessors. Only
 * getShareImgUrl, getArticleShareContent and getTextContent compute anything; each reads the
 * nested PostContent and falls back to an empty string. The boolean flags and progress ints start
 * at false or 0 and change only through their setters, so their meaning comes from the callers
 * that set them.
 */
package com.bridarex.modelex;

import com.bridarex.model.Task.TaskInfo;

import java.io.Serializable;
import java.util.List;

public class FeedInfo extends TaskInfo implements Serializable {
    /**
     * Fixed serialVersionUID keeps previously serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 7845160805579063232L;
    /**
     * Public static but not final, so they are shared by all instances and any code can reassign
     * them; nothing in this class reads them.
     */
    public static int STATE_NORMAL = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_ERROR = 2;
    private String feedId;
    private String itemType;
    private String uid;
    private String avatar;
    private String nick;
    /**
     * Defaults to an empty string, so getObjId on a fresh instance returns "" rather than null;
     * setObjId(null) still stores null.
     */
    private String objId = "";
    private String objType;
    /**
     * Source for the three derived getters below; when it is null, each of them returns "".
     */
    private PostContent content;
    /**
     * Counters are strings, so a caller updating likeNum after a like must parse, change and store
     * the text itself.
     */
    private String viewNum;
    private String likeNum;
    private String commentNum;
    private String shareNum;
    private String isLike;
    private String canDelete;
    private String pubTime;
    private String formatTime;
    private String shareUrl;
    /**
     * Plain int defaulting to 0; nothing here checks it against the STATE_ constants.
     */
    private int publishState;
    private String topicIds;
    private String picUrls;

    /**
     * taskId, maxSize and curProgress default to null, 0 and 0; no method computes a ratio from
     * them, so a caller dividing curProgress by maxSize must guard against maxSize being 0.
     */
    private String taskId;
    private int maxSize;
    private int curProgress;
    private int dynamicType;//动态类型 0代表仅有文字，1代表仅有图片，2代表有图片和文字
    private String isReportDp;

    private UserAuthInfo authInfo;//用户认证信息

    private String topicTitle;
    private String topicDesc;
    private String topicIcon;

    private String title;
    private String deepLink;
    private String subTitle;

    /**
     * Ad fields stay null unless set; no method in this class uses them to tell an ad item from a
     * post.
     */
    private String adType;
    private String adTitle;
    private String adText;
    private String adPos;
    private String adPlatform;
    private String adSourceMark;
    /**
     * Each URL list stays null until set, and its getter returns the stored list itself, so a
     * caller that adds to it changes this object.
     */
    private List<String> imprUrl;
    private List<String> clickUrl;

    /**
     * Starts at 0 and is stored as an int, unlike the string flags elsewhere in this class.
     */
    private int isTop = 0;

    /**
     * link and redirect share the Link type but are separate fields; setting one leaves the other
     * unchanged.
     */
    private Link link;

    private Link redirect; // 第三方跳转链接

    /**
     * 埋点服务器发送【参考】
     */
    private List<String> dpUrl;

    /**
     * 相关文章跳转链接
     */
    private String articleUrl;

    /**
     * getShareImgUrl ignores this field and reads images from content instead, through a
     * separately named, fully qualified Images type.
     */
    private Images images;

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

    public void setContent(PostContent Content) {
        this.content = Content;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Being non-transient, this flag is still written when the object is Java-serialized, as are
     * the other runtime flags below.
     */
    private boolean isResourseReady = false;//标识资料是否已经准备好,不解析给默认为false

    public boolean isResourseReady() {
        return isResourseReady;
    }

    /**
     * The setter name drops the "is" prefix, matching JavaBean naming for a boolean property whose
     * getter is isResourseReady.
     */
    public void setResourseReady(boolean isResourseReady) {
        this.isResourseReady = isResourseReady;
    }

    /**
     * Returns the first entry of content's image list, or "" when content, its images or the list
     * is null or the list is empty; for items ["a.jpg","b.jpg"] it returns "a.jpg". The local
     * shareUrl shadows the field, so the field is neither read nor changed.
     */
    public String getShareImgUrl() {
        String shareUrl = "";
        if (content != null) {
            com.quatevex.subscription.modelex.Images images = content.getImages();
            if (images != null) {
                List<String> list = images.getItems();
                // The size check keeps get(0) from throwing IndexOutOfBoundsException on an empty
                // list.
                if (list != null && list.size() > 0) {
                    shareUrl = list.get(0);
                }
            }
        }
        return shareUrl;
    }

    /**
     * Never returns null: a missing content or a missing describe value both give "", so callers
     * can use the result directly as share text.
     */
    public String getArticleShareContent() {
        String describe = "";
        if (content != null) {
            describe = content.getDescribe() == null ? "" : content.getDescribe();

        }
        return describe;
    }

    /**
     * Same null handling as getArticleShareContent, but reads content's text instead of its
     * describe value.
     */
    public String getTextContent() {
        String text = "";
        if (content != null) {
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

    public UserAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(UserAuthInfo authInfo) {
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
     * Exposure广告位图片是否加载完毕
     */
    private boolean isImgFinish = false;
    /**
     * Exposure广告位点击链接是否成功
     */
    private boolean isClickFinish = false;

    /**
     * These flags start false and flip only through their setters; nothing here resets them, so an
     * instance keeps its earlier state until a caller clears it.
     */
    public boolean isImgFinish() {
        return isImgFinish;
    }

    public void setImgFinish(boolean isImgFinish) {
        this.isImgFinish = isImgFinish;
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

    /**
     * Exposure 广告位是否曝光
     */
    private boolean isExposure = false;

    /**
     * EXPOSE 广告位是否曝光
     */
    private boolean isAdExposure = false;

    /**
     * isExposure and isAdExposure are independent flags; setting one does not change the other.
     */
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

    public boolean isAdExposure() {
        return isAdExposure;
    }

    public void setAdExposure(boolean adExposure) {
        isAdExposure = adExposure;
    }
}
