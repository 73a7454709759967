/*
 * Serializable data holder for one entry in parenting recommendation feeds, with fields for
 * articles, expert questions and answers, voice answers, ad entries with tracking links and audio
 * lists. No field is required and none is validated, so any of them may be null. Almost every
 * method is a plain getter or setter that stores or returns the reference as given, without
 * copying or checking. Only setVoiceColor changes its input, turning null or empty into "0".
 * Several fields are state flags and positions that callers change through setters after the
 * object exists.
 */
package com.quatevex.subscription.modelex;

import com.bridarex.modelex.ParentingAudioItem;

import com.quatevex.common.bean.Link;
import android.text.TextUtils;

import com.quatevex.subscription.media.models.ParentAudioModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     育儿推荐Item
 * </p>
 */
public class ParentingRecommendItem implements Serializable {

    /**
     * Fixed stream version id: serialized instances can be read back only while this value stays
     * the same, so changing it makes existing serialized copies unreadable.
     */
    private static final long serialVersionUID = 2561462072274724242L;
    /**
     * Kind marker kept as free text with no restriction on its values; it is separate from the int
     * recommendType, so the two can disagree unless callers keep them in step.
     */
    private String itemType; //项类型
    private String objId;
    private String content;
    private String uid;
    private String title;
    private String shareUrl;
    private String shareImgUrl;
    private String textContent;
    private String canDelete; //是否可删除
    private ParentAudioModel mAudioModel; //语音数据
    private String tag;
    private String cover;
    /**
     * Serializing this item also writes the referenced ParentAudioModel, Link, Images and audio
     * item objects, so each must be serializable whenever it is non-null, or writing throws
     * NotSerializableException.
     */
    private Link link;
    private String objType;
    /**
     * Counts such as play, view, like and listener numbers are stored as strings, so callers must
     * parse them and handle null or non-numeric text themselves.
     */
    private String playNum;
    private Images images;
    private String viewNum;
    private String likeNum;
    private String questionDesc;
    private String expertUid; // 专家Uid
    private String expertName;
    private String expertDesc;
    private String expertAvatar;
    private String voiceText; // 语音转文本
    private String voiceUrl; //语音Url
    private String voiceTime; // 语音时长
    private String listenerNum; // 语音播放量
    private String getType; // 随机获取类型
    private String isHaveImg; // 广告是否存在图片
    /**
     * Defaults to 0 when never set, so readers cannot tell an unset value from an explicit 0.
     */
    private int recommendType; // 当前Item样式类型
    private String authorUid; // 作者Uid
    private String authorName; //作者名称
    private String authorAvatar; // 作者头像
    private String askTime; // 提问时间;
    private String status; // 提问状态
    private boolean isExpert; // 是否是专属专家
    private String askName; // 提问者名称
    private String askAvatar; // 提问者头像地址
    private String myQaType; // 是否是我的提问
    private String askUid; // 提问者Uid
    private String questionId; // 提问Id;
    /**
     * Starts false and changes only through setExposure; as a non-transient field it is written
     * when the object is serialized, so a deserialized copy keeps the sender's exposure state.
     */
    private boolean isExposure = false; // 是否已经曝光
    private String adPlatform; // 广告来源
    private String subTitle; // 广告副标题
    /**
     * Tracking URL lists are held by reference: the list passed to the setter is the same one the
     * getter returns, so edits through either side change this item.
     */
    private List<String> imprUrl; // 曝光链接
    private List<String> clickUrl; // 点击链接
    private String deepLink; // 深度链接地址
    private String adSourceMark; // 广告源标志位
    /**
     * Both start false and change only through their setters; nothing in this class computes them.
     */
    private boolean isImgFinish = false; // 图片曝光
    private boolean isClickFinish = false; // 点击标识
    private int iconRes; // 图标资源
    private boolean isShowInput; // 是否需要显示输入
    private ArrayList<ParentingAudioItem> audioItems; // 音频列表
    private int toType; // 跳转类型
    /**
     * An item never given a tab reads -1 rather than 0; setTabId accepts any int, including -1, so
     * a real tab id of -1 would look unset.
     */
    private int tabId = -1; // 标签
    private int showType; // 展示类型
    /**
     * An item whose position was never set reports -1, which is not a valid array index, so
     * readers can test for it before indexing.
     */
    private int typePosition = -1; // 当前所处于类型数组中的位置
    private String expertHonor;
    /**
     * Price, audit price and answer time are kept as text with no parsing or format check here.
     */
    private String price;
    private String answerTime;
    private String listenStatus; // 收听状态
    private String auditPrice;
    private String qaPaymentType; // 问答付费类型
    private String voiceColor;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * Accessor names keep the field's m prefix, so any code that finds properties by name must use
     * getmAudioModel and setmAudioModel as spelled.
     */
    public ParentAudioModel getmAudioModel() {
        return mAudioModel;
    }

    public void setmAudioModel(ParentAudioModel mAudioModel) {
        this.mAudioModel = mAudioModel;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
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

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getExpertUid() {
        return expertUid;
    }

    public void setExpertUid(String expertUid) {
        this.expertUid = expertUid;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertDesc() {
        return expertDesc;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    public String getExpertAvatar() {
        return expertAvatar;
    }

    public void setExpertAvatar(String expertAvatar) {
        this.expertAvatar = expertAvatar;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getListenerNum() {
        return listenerNum;
    }

    public void setListenerNum(String listenerNum) {
        this.listenerNum = listenerNum;
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public String getIsHaveImg() {
        return isHaveImg;
    }

    public void setIsHaveImg(String isHaveImg) {
        this.isHaveImg = isHaveImg;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getAskTime() {
        return askTime;
    }

    public void setAskTime(String askTime) {
        this.askTime = askTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Boolean accessors drop the field's own is prefix in the setter, for example isExpert() with
     * setExpert(boolean); the exposure, image, click and input flags follow the same pattern.
     */
    public boolean isExpert() {
        return isExpert;
    }

    public void setExpert(boolean expert) {
        isExpert = expert;
    }

    public String getAskName() {
        return askName;
    }

    public void setAskName(String askName) {
        this.askName = askName;
    }

    public String getAskAvatar() {
        return askAvatar;
    }

    public void setAskAvatar(String askAvatar) {
        this.askAvatar = askAvatar;
    }

    public String getMyQaType() {
        return myQaType;
    }

    public void setMyQaType(String myQaType) {
        this.myQaType = myQaType;
    }

    public String getAskUid() {
        return askUid;
    }

    public void setAskUid(String askUid) {
        this.askUid = askUid;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public boolean isExposure() {
        return isExposure;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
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

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isShowInput() {
        return isShowInput;
    }

    public void setShowInput(boolean showInput) {
        isShowInput = showInput;
    }

    /**
     * Returns the stored ArrayList itself, or null if none was set; callers that add or remove
     * entries change this item's list.
     */
    public ArrayList<ParentingAudioItem> getAudioItems() {
        return audioItems;
    }

    public void setAudioItems(ArrayList<ParentingAudioItem> audioItems) {
        this.audioItems = audioItems;
    }

    public int getToType() {
        return toType;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getTypePosition() {
        return typePosition;
    }

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }

    public String getExpertHonor() {
        return expertHonor;
    }

    public void setExpertHonor(String expertHonor) {
        this.expertHonor = expertHonor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getListenStatus() {
        return listenStatus;
    }

    public void setListenStatus(String listenStatus) {
        this.listenStatus = listenStatus;
    }

    public String getAuditPrice() {
        return auditPrice;
    }

    public void setAuditPrice(String auditPrice) {
        this.auditPrice = auditPrice;
    }

    public String getQaPaymentType() {
        return qaPaymentType;
    }

    public void setQaPaymentType(String qaPaymentType) {
        this.qaPaymentType = qaPaymentType;
    }

    /**
     * Returns null until setVoiceColor has been called, because the field has no initializer;
     * after any call the value is never null or empty.
     */
    public String getVoiceColor() {
        return voiceColor;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so setVoiceColor(null) and setVoiceColor("")
     * both store "0", while setVoiceColor(" ") stores the space, since whitespace is not treated
     * as empty.
     */
    public void setVoiceColor(String voiceColor) {
        this.voiceColor = TextUtils.isEmpty(voiceColor)?"0":voiceColor;
    }
}
