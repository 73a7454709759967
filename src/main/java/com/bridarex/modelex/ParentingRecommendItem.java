/*
 * Serializable item shared by the parenting lists, the question pages and ad rows. It is one flat
 * bag of strings, ints, flags and lists whose meaning depends on which screen fills it. Most
 * fields are stored and returned as given; setVoiceColor is the only setter that rewrites its
 * input, and recordVoiceManager is the only field left out of serialization. Per-row state such as
 * exposure, ad reporting and list position is kept next to the data.
 */
package com.bridarex.modelex;

import android.text.TextUtils;

import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.media.parenting.AudioPlayingManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 育儿列表item
 */
public class ParentingRecommendItem implements Serializable {
    /**
     * Java serialization checks this version id. Old copies stay readable after fields are added
     * only while this value stays the same.
     */
    private static final long serialVersionUID = 2561462072274724242L;

    /**
     * Fields have no defaults unless one is shown, so strings and lists read as null and ints as 0
     * until set. Read each one with that in mind.
     */
    private String itemType;// 'video' 视频,'image' 图片，'news' 咨询

    // 回答列表里的
    private String title;// 标题/咨询标题
    private String content;// 咨询内容/问答内容

    // 热门问答/免费列表上面的
    private String isHaveImg; // 是否有图片，1::有图片；'0':无图片
    /**
     * Audio entries for this item, typed as ArrayList. Null until setAudioItems runs.
     */
    private ArrayList<ParentingAudioItem> audioItems;
    /**
     * The m prefix carries into the accessors, giving getmAudioModel and setmAudioModel, so bean
     * tools see a property named mAudioModel.
     */
    private ParentAudioModel mAudioModel;
    private String questionId;// 问题id
    /**
     * The reply state is kept as a string, so comparisons must use string values such as "0" or
     * "1", not ints.
     */
    private String status;// 是否已回复 '0': '待回答', '1': '已回复');
    private String textContent;// 文本内容
    private Images images;//图片

    // 分类和工具箱的
    private String objId;// 文本id
    /**
     * A content type code held as a string. Nothing here checks it against the listed values.
     */
    private String objType;// '0':文本;'1':音频;'2':视频;'3':图文;'4':H5‚';
    private String cover;// 封面图
    private String authorUid;// 作者uid
    private String authorName;// 作者名称
    private String authorAvatar;// 作者头像
    private String uid;// 问题提问人uid
    private String questionDesc;// 问题描述
    private String voiceTime;// 语音时长
    private String voiceUrl;// 语音链接
    private String voiceText;// 语音文字
    private String canDelete;// 获得答案的类型 '0' 被举报,'1' 未被举报

    private String askUid;// 提问人uid
    private String askName;// 提问人名称
    private String askAvatar;// 提问人头像
    private String myQaType; // 我的问答类型，2:待回答，3：已回答

    private String shareUrl;// 分享的url
    private String shareImgUrl;// 分享的图片
    private String tag;// 标签
    private String expertUid;// 专家的uid
    private String expertAvatar;// 专家的头像
    private String expertName;// 专家的名字
    private String expertDesc;// 专家的描述
    private String likeNum;// 喜欢数
    private String viewNum;// 浏览数
    /**
     * Held by reference: getLink returns the same object that was set.
     */
    private Link link;//链接对象
    private String playNum;//播放数
    /**
     * An int with no default, so an unset item reads 0, which matches neither listed kind.
     */
    private int recommendType;// 1是分类或者工具箱的推荐,2是抽检的推荐
    private int iconRes;// 分类图标
    /**
     * This flag has the same name as the one on the row class, but the two are separate fields;
     * setting one does not change the other.
     */
    private boolean isShowInput;// 是否显示全部输入框
    /**
     * Because the field name already starts with get, the accessors become getGetType and
     * setGetType.
     */
    private String getType;// '0',不免费;'1',免费
    /**
     * As with recommendType, 0 is the unset value and matches neither listed action.
     */
    private int toType;// 1 跳分类，2移除抽屉
    private boolean isExposure = false; // 是否已经曝光，默认false没有曝光，第一次添加数据源的时候开始曝光
    /**
     * Starts at -1, so an item never assigned a tab can be told apart from tab 0.
     */
    private int tabId = -1;// 分类的类型
    private String listenerNum;// 听过数量
    private String subTitle;//副标题，目前用在广告
    private String adPlatform;//广告平台，目前用在广告
    /**
     * URL lists are held by reference. Setting one replaces the whole list, and nothing here
     * copies it.
     */
    private List<String> imprUrl;
    private List<String> clickUrl;
    private String deepLink;
    private String adSourceMark;
    /**
     * Reads 0 when unset, which is outside the listed range of 1 to 6.
     */
    private int showType; // 1 视频、2图片、3文章、4音乐、5音频、6广告
    /**
     * Stays -1 until setTypePosition runs, so a real position is one that is 0 or more.
     */
    private int typePosition = -1;// 在所有视频列表里的位置

    /**
     * Both flags start false, and only their setters change them. They are serialized with the
     * item, so a restored item keeps their state.
     */
    private boolean isImgFinish = false;// 判断滑动视频播验证次数是否结束
    private boolean isClickFinish = false;// 点击播放广告是否上传过了
    private String expertHonor; //专业请教老师头衔
    /**
     * Prices and times are strings. Parse them where numbers are needed, and expect null when
     * unset.
     */
    private String price;       //专业请教价格
    private String answerTime;  //专业请教回答时长
    private String listenStatus;//专业请教 音频 是否听过
    private String auditPrice;//听他人提问设置的价格
    /**
     * A three-way code held in a string. Compare it with "0", "1" and "2", not as a boolean.
     */
    private String qaPaymentType;//是否可以付费 0:免费 1:付费 2:禁止
    /**
     * Marked transient, so Java serialization skips it. A deserialized item has a null manager,
     * and it must be set again before use.
     */
    private transient AudioPlayingManager recordVoiceManager;

    /**
     * Never null once setVoiceColor has run, because the setter turns null or empty into "0".
     * Before that it reads as null.
     */
    private String voiceColor;  //播放按钮根据不同年级有不同的样式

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

    public ParentAudioModel getmAudioModel() {
        return mAudioModel;
    }

    public void setmAudioModel(ParentAudioModel audioModel) {
        this.mAudioModel = audioModel;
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
     * Declared after the accessors that use it, which Java allows for fields. It behaves like the
     * other string fields.
     */
    private String askTime;// 提问时间

    /**
     * With the bean pattern the accessors are isExpert and setExpert, so bean tools see a property
     * named expert.
     */
    private boolean isExpert;// 是否是专家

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

    /**
     * Returns whatever was last set. Before any set, or after deserialization, it is null.
     */
    public AudioPlayingManager getRecordVoiceManager() {
        return recordVoiceManager;
    }

    public void setRecordVoiceManager(AudioPlayingManager recordVoiceManager) {
        this.recordVoiceManager = recordVoiceManager;
    }

    /**
     * This class never sets the flag to true itself; only setExposure changes it.
     */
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

    /**
     * Returns the stored list itself, so changes a caller makes to it are also seen by this item.
     */
    public List<String> getImprUrl() {
        return imprUrl;
    }

    public void setImprUrl(List<String> imprUrl) {
        this.imprUrl = imprUrl;
    }

    /**
     * Like imprUrl, the stored list is returned directly, not a copy.
     */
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

    /**
     * -1 means the item has no position, so check for it before using the value as an index.
     */
    public int getTypePosition() {
        return typePosition;
    }

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }
    /**
     * The paid-question accessors below are plain pass-throughs with no defaults.
     */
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
     * Returns null only if the setter has never run.
     */
    public String getVoiceColor() {
        return voiceColor;
    }

    public void setVoiceColor(String voiceColor) {
        // Null and the empty string both store "0", while any other value, even a single space, is
        // kept. For example, "" gives "0" and "2" gives "2".
        this.voiceColor = voiceColor != null && !TextUtils.isEmpty(voiceColor) ? voiceColor : "0";
    }
}
