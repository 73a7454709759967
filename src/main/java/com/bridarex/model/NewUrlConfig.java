/*
 * Holds a client configuration as plain serializable values, grouped into nested static classes
 * for ad limits, upload tokens, report reason lists, batch size, notification settings, web page
 * addresses, education tabs, guides, text tips and a suggested topic. The classes only store
 * values: nothing here fetches, validates or parses them, and numeric settings such as limits and
 * counts are kept as strings, so callers must parse them. Some getters build an empty default when
 * their field is null, while others hand back null. Callers must know which kind a getter is
 * before using its result.
 */
package com.bridarex.model;

import com.bridarex.modelex.Link;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewUrlConfig implements Serializable {
    /**
     * Fixed stream ID for the outer class only. The nested classes other than UserSettings declare
     * none, so Java computes theirs from the class shape. Adding, removing or retyping one of
     * their fields then makes objects written earlier fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1149015687253535221L;

    private AdConfig adConfig;//广告配置

    /**
     * The defaults "0", "60" and "20" hold on a newly constructed instance until a setter replaces
     * them. A caller needing numbers parses them: Integer.parseInt on the interval default gives
     * 60, and a non-numeric string throws NumberFormatException at that caller, not here.
     */
    public static class AdConfig implements Serializable{
        /**
         * These fields have package access, so other classes in com.bridarex.model can read or
         * write them without going through the setters.
         */
        String timesForDay = "0";//每天限制次数
        String intervalTime = "60";//间隔时间
        String bgIntervalTime = "20";//后台间隔时间

        public String getTimesForDay() {
            return timesForDay;
        }

        public void setTimesForDay(String mTimesForDay) {
            this.timesForDay = mTimesForDay;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(String mIntervalTime) {
            this.intervalTime = mIntervalTime;
        }

        public String getBgIntervalTime() {
            return bgIntervalTime;
        }

        public void setBgIntervalTime(String mBgIntervalTime) {
            this.bgIntervalTime = mBgIntervalTime;
        }
    }

    private QiniuConfig qiniu;//七牛配置信息

    /**
     * Starts as an empty list, but setReport stores whatever it is given, so getReport returns
     * null after setReport(null).
     */
    private List<ReportConfig> report = new ArrayList<>();

    /**
     * Same rule as report: empty by default, null only if a caller sets null.
     */
    private List<ReportConfig> reportUser = new ArrayList<>();

    private StatConfig stat;//埋点数据上传配置

    private String snsAutoLoginToken;//孕育自动登录token

    private String industryType;// 学园端行业类型  PUB 公立/  PRI 私立

    /**
     * A string flag defaulting to "0"; compare it with equals, since setIsEduExpert stores any
     * string, or null, as given.
     */
    private String isEduExpert = "0";
    //教育页面数据
    private EduPage eduPage = new EduPage();
    /**
     * The object exists from construction with every notice field null, and stays non-null unless
     * setUserSettings(null) is called.
     */
    private UserSettings userSettings = new UserSettings();//消息推送设置相关
    //启动时获取的入口列表
    private List<ModelInfo> appModels;
    /**
     * No default here; getEduChannel fills it lazily.
     */
    private List<EduPage.TopTabs> eduChannel;
    /**
     * False on a fresh instance. The accessors are isComplete() and setComplete, so accessor-based
     * mapping sees the property as "complete" while field-based mapping sees "isComplete".
     */
    private boolean isComplete;
    //webview页面的url
    private WebPages webPages = new WebPages();

    /**
     * No default, so getAppGuides returns null until a list is set.
     */
    private List<AppGuides> appGuides;

    private TopicSuggest topicSuggest = new TopicSuggest();//选择话题页面的推荐话题id

    private TxtConfig txt;

    public List<AppGuides> getAppGuides() {
        return appGuides;
    }

    public void setAppGuides(List<AppGuides> appGuides) {
        this.appGuides = appGuides;
    }

    public String getIsEduExpert() {
        return isEduExpert;
    }

    public void setIsEduExpert(String mIsEduExpert) {
        this.isEduExpert = mIsEduExpert;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    /**
     * Null until set; no default token exists.
     */
    public String getSnsAutoLoginToken() {
        return snsAutoLoginToken;
    }

    public void setSnsAutoLoginToken(String mSnsAutoLoginToken) {
        this.snsAutoLoginToken = mSnsAutoLoginToken;
    }

    /**
     * On the first call with a null field, creates and stores an empty list. Every later call
     * returns that same list, so items a caller adds stay in this config. After
     * setEduChannel(null), the next call builds a new empty list.
     */
    public List<EduPage.TopTabs> getEduChannel() {
        if (eduChannel == null) eduChannel = new ArrayList<>();
        return eduChannel;
    }

    public void setEduChannel(List<EduPage.TopTabs> mEduChannel) {
        this.eduChannel = mEduChannel;
    }

    /**
     * Unlike getEduChannel, returns null until setAppModels is called.
     */
    public List<ModelInfo> getAppModels() {
        return appModels;
    }

    public void setAppModels(List<ModelInfo> mAppModels) {
        this.appModels = mAppModels;
    }

    /**
     * Non-null on a fresh instance because eduPage starts as a new EduPage; it returns null only
     * after setEduPage(null).
     */
    public EduPage getEduPage() {
        return eduPage;
    }

    public void setEduPage(EduPage eduPage) {
        this.eduPage = eduPage;
    }

    /**
     * The field starts null and afterwards holds exactly the last argument passed to setQiniu, so
     * this can return null.
     */
    public QiniuConfig getQiniu() {
        return qiniu;
    }

    public void setQiniu(QiniuConfig mQiniu) {
        if (qiniu == null) {
            qiniu = new QiniuConfig();
        }
        this.qiniu = mQiniu;
    }

    public List<ReportConfig> getReportUser() {
        return reportUser;
    }

    public void setReportUser(List<ReportConfig> reportUser) {
        this.reportUser = reportUser;
    }

    /**
     * stat has no default, so this is null until setStat is called.
     */
    public StatConfig getStat() {
        return stat;
    }

    public void setStat(StatConfig stat) {
        this.stat = stat;
    }

    public List<ReportConfig> getReport() {
        return report;
    }

    public void setReport(List<ReportConfig> report) {
        this.report = report;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    public WebPages getWebPages() {
        return webPages;
    }

    public void setWebPages(WebPages webPages) {
        this.webPages = webPages;
    }

    /**
     * id defaults to 1 and name to "". The same type is used for entries of both report and
     * reportUser.
     */
    public static class ReportConfig implements Serializable{
        private int id = 1;
        private String name = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * All four values default to "", so once this object exists an unset value reads as an empty
     * string rather than null.
     */
    public static class QiniuConfig implements Serializable{
        private String qiniurule = "";
        private String uploadtoken = "";
        private String answertoken = "";
        private String answerurl = "";

        public String getAnswerurl() {
            return answerurl;
        }

        public void setAnswerurl(String mAnswerurl) {
            this.answerurl = mAnswerurl;
        }

        public String getQiniurule() {
            return qiniurule;
        }

        public void setQiniurule(String qiniurule) {
            this.qiniurule = qiniurule;
        }

        public String getUploadtoken() {
            return uploadtoken;
        }

        public void setUploadtoken(String uploadtoken) {
            this.uploadtoken = uploadtoken;
        }

        public String getAnswertoken() {
            return answertoken;
        }

        public void setAnswertoken(String answertoken) {
            this.answertoken = answertoken;
        }
    }

    /**
     * batchNum defaults to the string "30"; Integer.parseInt gives 30 for a caller that needs a
     * count.
     */
    public static class StatConfig implements Serializable{
        private String batchNum = "30";

        public String getBatchNum() {
            return batchNum;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }
    }

    public static class UserSettings implements Serializable {
        /**
         * An explicit ID keeps this class's stream ID unchanged when its fields change, so
         * compatible field changes still deserialize, unlike in the sibling nested classes.
         */
        private static final long serialVersionUID = 1632013207477811591L;

        private String noticeNoticeBlacklist;   //消息免打扰设置
        private String noticeRemoveBlacklist;  //消息免打扰取消设置
        private String noticePostDelete;   //消息 帖子或评论被删除
        private String noticeLike;  //消息 赞
        private String noticeUserFollow; //消息 用户关注
        private String noticeComment;  //消息 评论
        private String noticeReplyComment;  //消息 回复评论
        private String noticeEduQuestions;  //消息 专家教育问答

        public String getNoticeNoticeBlacklist() {
            return noticeNoticeBlacklist;
        }

        public void setNoticeNoticeBlacklist(String noticeNoticeBlacklist) {
            this.noticeNoticeBlacklist = noticeNoticeBlacklist;
        }

        public String getNoticeRemoveBlacklist() {
            return noticeRemoveBlacklist;
        }

        public void setNoticeRemoveBlacklist(String noticeRemoveBlacklist) {
            this.noticeRemoveBlacklist = noticeRemoveBlacklist;
        }

        public String getNoticePostDelete() {
            return noticePostDelete;
        }

        public void setNoticePostDelete(String noticePostDelete) {
            this.noticePostDelete = noticePostDelete;
        }

        public String getNoticeLike() {
            return noticeLike;
        }

        public void setNoticeLike(String noticeLike) {
            this.noticeLike = noticeLike;
        }

        public String getNoticeUserFollow() {
            return noticeUserFollow;
        }

        public void setNoticeUserFollow(String noticeUserFollow) {
            this.noticeUserFollow = noticeUserFollow;
        }

        public String getNoticeComment() {
            return noticeComment;
        }

        public void setNoticeComment(String noticeComment) {
            this.noticeComment = noticeComment;
        }

        public String getNoticeReplyComment() {
            return noticeReplyComment;
        }

        public void setNoticeReplyComment(String noticeReplyComment) {
            this.noticeReplyComment = noticeReplyComment;
        }

        public String getNoticeEduQuestions() {
            return noticeEduQuestions;
        }

        public void setNoticeEduQuestions(String noticeEduQuestions) {
            this.noticeEduQuestions = noticeEduQuestions;
        }
    }

    /**
     * Every address field starts null, so a getter returns null for any page the configuration did
     * not supply.
     */
    public static class WebPages implements Serializable {

        private String ztQaExtractList;
        private String ztQaBilling;
        private String ztLiveList;
        private String ztShopList;
        private String ztJoinClass;//android 加入班级结果页面
        public String getZtQaExtractList() {
            return ztQaExtractList;
        }

        public void setZtQaExtractList(String mZtQaExtractList) {
            this.ztQaExtractList = mZtQaExtractList;
        }

        public String getZtQaBilling() {
            return ztQaBilling;
        }

        public void setZtQaBilling(String mZtQaBilling) {
            this.ztQaBilling = mZtQaBilling;
        }

        public String getZtLiveList() {
            return ztLiveList;
        }

        public void setZtLiveList(String mZtLiveList) {
            this.ztLiveList = mZtLiveList;
        }

        public String getZtShopList() {
            return ztShopList;
        }

        public void setZtShopList(String mZtShopList) {
            this.ztShopList = mZtShopList;
        }

        /**
         * These accessors read and write the field ztJoinClass. Field-based mapping sees the name
         * ztJoinClass, while accessor-based mapping sees atJoinClass.
         */
        public String getAtJoinClass() {
            return ztJoinClass;
        }

        public void setAtJoinClass(String mAtJoinClass) {
            this.ztJoinClass = mAtJoinClass;
        }

        private String ztMessage;//消息页面

        //webview链接
        private String ztBean;//赚宝贝
        private String ztBeanDesc;//赚宝贝说明
        private String ztLevel;//家长等级
        private String ztLevelDesc;//家长等级说明
        private String ztRewardRule;//赚宝贝奖励规则

        private String ztAbout;//关于页面

        private String ztActList;//活动列表

        public String getZtMessage() {
            return ztMessage;
        }

        public void setZtMessage(String ztMessage) {
            this.ztMessage = ztMessage;
        }

        public String getZtBean() {
            return ztBean;
        }

        public void setZtBean(String ztBean) {
            this.ztBean = ztBean;
        }

        public String getZtBeanDesc() {
            return ztBeanDesc;
        }

        public void setZtBeanDesc(String ztBeanDesc) {
            this.ztBeanDesc = ztBeanDesc;
        }

        public String getZtLevel() {
            return ztLevel;
        }

        public void setZtLevel(String ztLevel) {
            this.ztLevel = ztLevel;
        }

        public String getZtLevelDesc() {
            return ztLevelDesc;
        }

        public void setZtLevelDesc(String ztLevelDesc) {
            this.ztLevelDesc = ztLevelDesc;
        }

        public String getZtRewardRule() {
            return ztRewardRule;
        }

        public void setZtRewardRule(String ztRewardRule) {
            this.ztRewardRule = ztRewardRule;
        }

        public String getZtAbout() {
            return ztAbout;
        }

        public void setZtAbout(String ztAbout) {
            this.ztAbout = ztAbout;
        }

        public String getZtActList() {
            return ztActList;
        }

        public void setZtActList(String ztActList) {
            this.ztActList = ztActList;
        }

        public String getZtCommunityRules() {
            return ztCommunityRules;
        }

        public void setZtCommunityRules(String ztCommunityRules) {
            this.ztCommunityRules = ztCommunityRules;
        }

        public String getZtOtoLife() {
            return ztOtoLife;
        }

        public void setZtOtoLife(String ztOtoLife) {
            this.ztOtoLife = ztOtoLife;
        }

        public String getZtOtoOrderList() {
            return ztOtoOrderList;
        }

        public void setZtOtoOrderList(String ztOtoOrderList) {
            this.ztOtoOrderList = ztOtoOrderList;
        }

        private String ztCommunityRules;// 社区规则
        private String ztOtoLife;//生活服务首页
        private String ztOtoOrderList;//全部排期
    }

    /**
     * topTabs starts as an empty list, and getTopTabs restores one if it was set to null, so
     * callers can iterate the result without a null check.
     */
    public static class EduPage implements Serializable{
        private List<TopTabs> topTabs = new ArrayList<>();

        /**
         * The lazily built list is stored, so later calls return the same instance and a caller's
         * additions remain in this page.
         */
        public List<TopTabs> getTopTabs() {
            if (topTabs == null) topTabs = new ArrayList<>();
            return topTabs;
        }

        public void setTopTabs(List<TopTabs> topTabs) {
            this.topTabs = topTabs;
        }

        /**
         * Every field starts non-null, as "" or a new Link. The Link is serialized along with the
         * tab, so it must itself be serializable while non-null for writing to succeed.
         */
        public static class TopTabs implements Serializable{
            private String name = "";
            /**
             * Replaced wholesale by setLink; setLink(null) makes getLink return null.
             */
            private Link link = new Link();
            private String tabId = "";

            // 埋点
            private String statCode = "";
            private String clickCode = "";
            private String stayCode = "";

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Link getLink() {
                return link;
            }

            public void setLink(Link link) {
                this.link = link;
            }

            public String getTabId() {
                return tabId;
            }

            public void setTabId(String tabId) {
                this.tabId = tabId;
            }

            public String getStatCode() {
                return statCode;
            }

            public void setStatCode(String statCode) {
                this.statCode = statCode;
            }

            public String getClickCode() {
                return clickCode;
            }

            public void setClickCode(String clickCode) {
                this.clickCode = clickCode;
            }

            public String getStayCode() {
                return stayCode;
            }

            public void setStayCode(String stayCode) {
                this.stayCode = stayCode;
            }

        }
    }


    /**
     * All three fields start null, and status is kept as a string, so comparisons must handle
     * null.
     */
    public static class AppGuides implements Serializable
    {
        private String id;
        private String name;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String mId) {
            this.id = mId;
        }

        public String getName() {
            return name;
        }

        public void setName(String mName) {
            this.name = mName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String mStatus) {
            this.status = mStatus;
        }
    }

    public TopicSuggest getTopicSuggest() {
        return topicSuggest;
    }

    public void setTopicSuggest(TopicSuggest topicSuggest) {
        this.topicSuggest = topicSuggest;
    }

    public TxtConfig getTxt() {
        return txt;
    }

    public void setTxt(TxtConfig txt) {
        this.txt = txt;
    }

    /**
     * Both tips start null, and the outer txt field is also null until setTxt, so callers must
     * check both levels before reading a tip.
     */
    public static class TxtConfig implements Serializable{
        private String postAddTipA;
        private String postAddTipB;

        public String getPostAddTipA() {
            return postAddTipA;
        }

        public void setPostAddTipA(String postAddTipA) {
            this.postAddTipA = postAddTipA;
        }

        public String getPostAddTipB() {
            return postAddTipB;
        }

        public void setPostAddTipB(String postAddTipB) {
            this.postAddTipB = postAddTipB;
        }
    }

    /**
     * The outer field starts as an empty TopicSuggest, so getTopicSuggest is non-null by default
     * while getTopicId returns null until set.
     */
    public static class TopicSuggest implements Serializable{
        private String topicId;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }
    }

    /**
     * Returns false for a fresh instance until setComplete(true).
     */
    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    /**
     * Like getEduChannel, builds and stores a default AdConfig on the first call when none is set.
     * The result is therefore non-null, and carries "0", "60" and "20" when no values were
     * supplied. Changes a caller makes to it stay in this config.
     */
    public AdConfig getAdConfig() {
        if(adConfig == null) adConfig = new AdConfig();
        return adConfig;
    }

    /**
     * Accepts null. The next getAdConfig call then stores a fresh default in its place, so setting
     * null discards earlier values rather than leaving callers without an AdConfig.
     */
    public void setAdConfig(AdConfig mAdConfig) {
        this.adConfig = mAdConfig;
    }

}
