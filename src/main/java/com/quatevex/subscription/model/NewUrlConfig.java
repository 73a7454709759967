/*
 * A serializable configuration bundle that groups several independent settings objects under one
 * root. These are web-page link strings, a suggested topic id, two lists of report reasons, ad
 * timing values, upload tokens, post tip texts, education-page tabs, a statistics batch size,
 * notification settings, and app model and guide lists. The class has no logic beyond accessors,
 * and setters store the reference they are given. Fields differ in how they handle absence: some
 * are created with the object, some are created lazily by their getter when null, and the rest
 * stay null until a setter supplies them.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.ModelInfo;
import com.quatevex.common.bean.Link;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 开通URl配置表
 */
public class NewUrlConfig implements Serializable {

    /**
     * Only this class and UserSettings declare a serialVersionUID. The other nested classes get
     * one computed from their structure, so editing their fields changes that value.
     */
    private static final long serialVersionUID = 1149015687253535221L;
    /**
     * Exposed through isComplete() and setComplete(), so bean-style tools see the property name as
     * complete; it defaults to false.
     */
    private boolean isComplete;
    /**
     * Created with the object, as are topicSuggest and report, so their getters return non-null
     * until a setter passes null.
     */
    private WebPages webPages = new WebPages();// 网页导航连接
    private TopicSuggest topicSuggest = new TopicSuggest();// 新建话题 返回 推荐话题ID
    private List<ReportConfig> report = new ArrayList<>();//举报理由列表
    /**
     * Starts null, but getAdConfig creates a default instance on first read. Callers that go
     * through the getter never see null.
     */
    private AdConfig adConfig ;//广告相关控制参数
    /**
     * Starts null, as does txt, and neither getter creates a fallback, so callers must check for
     * null.
     */
    private QiniuConfig qiniu;// 七牛相关配置
    private TxtConfig txt;// 提示语配置表
    /**
     * Held as a string rather than a boolean, and setIsEduExpert stores any value without checking
     * it.
     */
    private String isEduExpert = "0";// 教育专家：1是，0否
    private List<ReportConfig> reportUser = new ArrayList<>(); // 用户举报理由
    private String snsAutoLoginToken; // 自动登录用
    private String industryType;// 学园端行业类型  PUB 公立/  PRI 私立

    private EduPage eduPage = new EduPage(); // 教育号首页配置 --》导航栏、小助手等
    /**
     * Starts null, so getStat returns null and the StatConfig default batch size applies only
     * after setStat supplies an instance.
     */
    private StatConfig stat; //统计参数--》 入口id 与 阈值等配置
    private UserSettings userSettings = new UserSettings(); //通知设置数据： 各类入口
    /**
     * Starts null; getEduChannel swaps in an empty list on first read. Its entries share the
     * TopTabs type with EduPage.topTabs.
     */
    private List<EduPage.TopTabs> eduChannel;

    /**
     * Starts null like appGuides, and neither getter supplies a fallback list.
     */
    private List<ModelInfo> appModels;// app 首页栏目下的各个栏目信息表
    private List<AppGuides> appGuides;// app 弹层诱导界面信息表

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getIsEduExpert() {
        return isEduExpert;
    }

    public void setIsEduExpert(String isEduExpert) {
        this.isEduExpert = isEduExpert;
    }

    public String getSnsAutoLoginToken() {
        return snsAutoLoginToken;
    }

    public void setSnsAutoLoginToken(String snsAutoLoginToken) {
        this.snsAutoLoginToken = snsAutoLoginToken;
    }

    /**
     * Static nested, so it can be built and serialized without an enclosing NewUrlConfig.
     */
    public static class EduPage implements Serializable{

        private List<TopTabs> topTabs = new ArrayList<>();

        /**
         * If a setter or deserializer left the list null, the first read stores a new empty list
         * and returns it. Items added through the returned list then stay in this EduPage.
         */
        public List<TopTabs> getTopTabs() {
            if(topTabs==null){
                topTabs = new ArrayList<>();
            }
            return topTabs;
        }

        /**
         * Stores the caller's list itself without copying, so later changes to either side are
         * shared.
         */
        public void setTopTabs(List<TopTabs> topTabs) {
            this.topTabs = topTabs;
        }

        /**
         * Every string defaults to "" and link to a new Link, so a fresh tab has no null fields
         * unless a setter passes null.
         */
        public static class TopTabs implements Serializable{
            private String name = "";
            private Link link = new Link();
            private String tabId = "";// 跳圈子有
            // 教育号入口  -- 用户统计 相关字段
            private String statCode = "" ;// 入口码
            private String clickCode = "";// 入口内部功能点 点击码
            private String stayCode = "" ;// 功能点 停留码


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
     * All three fields start null. Status is a free string with no allowed values enforced here.
     */
    public static class AppGuides implements Serializable{

        private String id;
        private String name;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes this configuration directly.
     */
    public List<EduPage.TopTabs> getEduChannel() {
        if (eduChannel == null)
            eduChannel = new ArrayList<>();
        return eduChannel;
    }

    public void setEduChannel(List<EduPage.TopTabs> eduChannel) {
        this.eduChannel = eduChannel;
    }

    public List<ModelInfo> getAppModels() {
        return appModels;
    }

    public void setAppModels(List<ModelInfo> appModels) {
        this.appModels = appModels;
    }

    public List<AppGuides> getAppGuides() {
        return appGuides;
    }

    public void setAppGuides(List<AppGuides> appGuides) {
        this.appGuides = appGuides;
    }

    public EduPage getEduPage() {
        return eduPage;
    }

    public void setEduPage(EduPage eduPage) {
        this.eduPage = eduPage;
    }

    public QiniuConfig getQiniu() {
        return qiniu;
    }

    /**
     * When the method returns, qiniu holds exactly the passed reference, including null.
     */
    public void setQiniu(QiniuConfig qiniu) {

        if(this.qiniu ==null){
            this.qiniu = new QiniuConfig();
        }
        this.qiniu = qiniu;
    }

    /**
     * Kept separate from report, though both hold ReportConfig items. The two lists can differ in
     * content and order.
     */
    public List<ReportConfig> getReportUser() {
        return reportUser;
    }


    public void setReportUser(List<ReportConfig> reportUser) {
        this.reportUser = reportUser;
    }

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

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    /**
     * A fresh NewUrlConfig returns an AdConfig with timesForDay "0", intervalTime "60" and
     * bgIntervalTime "20". After setAdConfig(null), the next read creates those defaults again.
     */
    public AdConfig getAdConfig() {
        if (adConfig == null) {
            adConfig = new AdConfig();
        }
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * Each new instance has id 1 and name "". Nothing here keeps ids unique within a list.
     */
    public static class ReportConfig implements Serializable {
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
     * 广告配置项
     */
    public static class AdConfig implements Serializable{
        /**
         * The timing values are kept as strings, so consumers must parse them. The fields are
         * package-private and can be reached without accessors from this package.
         */
        String timesForDay="0" ; //启动广告密度 每天可显示次数 （多少次后，不再显示）
        String intervalTime =  "60";//启动广告密度 两次显示间隔时间 （秒）
        String bgIntervalTime = "20";//后台后到广告返回 最少要间隔多长时间（秒）

        public String getTimesForDay() {
            return timesForDay;
        }

        public void setTimesForDay(String timesForDay) {
            this.timesForDay = timesForDay;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(String intervalTime) {
            this.intervalTime = intervalTime;
        }

        public String getBgIntervalTime() {
            return bgIntervalTime;
        }

        public void setBgIntervalTime(String bgIntervalTime) {
            this.bgIntervalTime = bgIntervalTime;
        }
    }

    /**
     * 七牛配置
     */
    public static class QiniuConfig implements Serializable{
        /**
         * Every field defaults to "", so getters return non-null unless a setter stored null.
         */
        private String qiniurule = "";// 上传规则
        private String uploadtoken = ""; //上传文件使用的Token
        private String answertoken = ""; //答疑使用的Token
        private String answerurl = "";//答疑录音地址

        public String getAnswerurl() {
            return answerurl;
        }

        public void setAnswerurl(String answerurl) {
            this.answerurl = answerurl;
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
     * 消息提示语：帖子相关：
     */
    public static class TxtConfig implements Serializable{
        /**
         * Both tips start null and stay null until set.
         */
        private String postAddTipA;//发帖时候 提示语 A
        private String postAddTipB;//发帖时候 提示语 B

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
     * 新建话题 返回 推荐话题ID
     *
     */
    public static class TopicSuggest implements Serializable{
        /**
         * Null until setTopicId is called.
         */
        private String topicId;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }
    }

    /**
     * 网页导航连接
     */
    public static class WebPages implements Serializable {
        /**
         * Every link field starts null, and each is a plain string with no format checked here.
         */
        private String ztAbout;
        private String ztActList; // 活动列表：
        private String ztBean; // 印象豆规则
        private String ztBeanDesc; // "印象分说明",
        private String ztCommunityRules; // 社区管理规定
        private String ztJoinClass; // 创建班级说明
        private String ztLevel; // 印象级别规则:
        private String ztLevelDesc; // "印象分级别说明",
        private String ztLiveList; // 在线课程
        private String ztMessage; // "进入消息/通知列表",
        private String ztOtoLife ;//同城生活
        private String ztOtoOrderList; //同城订单
        private String ztQaBilling; //印象问答 数据统计
        private String ztQaExtractList; //印象问答 提取列表
        private String ztRewardRule; // 奖励规则:
        private String ztShopList; // 商品列表：

        public String getZtQaExtractList() {
            return ztQaExtractList;
        }

        public void setZtQaExtractList(String ztQaExtractList) {
            this.ztQaExtractList = ztQaExtractList;
        }

        public String getZtQaBilling() {
            return ztQaBilling;
        }

        public void setZtQaBilling(String ztQaBilling) {
            this.ztQaBilling = ztQaBilling;
        }

        public String getZtLiveList() {
            return ztLiveList;
        }

        public void setZtLiveList(String ztLiveList) {
            this.ztLiveList = ztLiveList;
        }

        public String getZtShopList() {
            return ztShopList;
        }

        public void setZtShopList(String ztShopList) {
            this.ztShopList = ztShopList;
        }

        /**
         * This accessor pair reads and writes ztJoinClass but is named atJoinClass, so bean-based
         * tools see that property name.
         */
        public String getAtJoinClass() {
            return ztJoinClass;
        }

        public void setAtJoinClass(String atJoinClass) {
            this.ztJoinClass = atJoinClass;
        }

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
    }

    /**
     * 用户通知设置
     */
    public static class UserSettings implements Serializable {

        private static final long serialVersionUID = 1632013207477811591L;
        /**
         * Like the other notice fields, it is a string that starts null, with no default or
         * allowed values given here.
         */
        private String noticeEduQuestions;
        private String noticeReplyComment;
        private String noticeComment;
        private String noticeUserFollow;
        private String noticeLike;
        private String noticePostDelete;
        private String noticeRemoveBlacklist;
        private String noticeNoticeBlacklist;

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
     * 统计配置
     */
    public static class StatConfig implements Serializable {
        /**
         * Kept as a string, so "30" must be parsed by whoever uses it as a count.
         */
        private String batchNum = "30";//上报批量数，单位个

        public String getBatchNum() {
            return batchNum;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }
    }

}
