/*
 * Connects the baby-growth screens to the ParentingIML model. Screens call request methods here,
 * and these forward to a model built with this presenter as its ParentingIML.ParentingCallback.
 * The model's answers arrive in the *Delegate methods, and each one passes its answer to a single
 * registered view. Views are attached through setters and stay null until then, and a delegate
 * whose view is null drops the answer. Typed content is paged through the shared pageIndex and
 * isRefresh fields. Local copies of lists and search keywords are read and written with CacheUtils
 * under keys that end in the current user's generalBaseKey, and the class also routes item,
 * subject and ad clicks to screens and shows the pay dialog.
 */
package com.bridarex.parenting.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.AdsH5Activity;
import com.bridarex.common.presenter.CommonModelIML;
import com.bridarex.community.ui.activity.PostDetailActivity;
import com.bridarex.media.ui.MusicPlayActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.quatevex.subscription.modelex.AskQuestionDetail;
import com.bridarex.modelex.CheckExpertStatusInfo;
import com.bridarex.modelex.ExpertInfo;
import com.bridarex.modelex.ExpertList;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.KeywordsData;
import com.bridarex.modelex.Link;
import com.bridarex.modelex.ParentingFreeQaList;
import com.bridarex.modelex.ParentingHotQaList;
import com.bridarex.modelex.ParentingList;
import com.bridarex.modelex.ParentingMsgList;
import com.bridarex.modelex.ParentingPayModel;
import com.bridarex.modelex.ParentingQuestionList;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.modelex.ParentingWikiList;
import com.bridarex.modelex.QaOrderPayInfo;
import com.bridarex.modelex.QuestionDetailInfo;
import com.bridarex.modelex.RecommentParentingInfo;
import com.bridarex.modelex.WeeklyList;
import com.bridarex.parenting.ui.activity.FreeQaListActivity;
import com.bridarex.parenting.ui.activity.HotQaListActivity;
import com.bridarex.parenting.ui.activity.QuestionDetailActivity;
import com.bridarex.parenting.ui.activity.WeeklyListActivity;
import com.bridarex.raisingchild.model.SearchResultData;
import com.bridarex.raisingchild.presenter.ParentingActicleClickImpl;
import com.bridarex.shopping.presenter.ShoppingIML;
import com.bridarex.utils.JumpRulePro;
import com.bridarex.utils.ParentingPayDlgHelper;
import com.bridarex.utils.cache.CacheUtils;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsTools;
import com.calvorix.base.XActivity;
import com.calvorix.message.HandlerMessage;
import com.calvorix.message.MessageUtil;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.util.ToastUtil;
import com.quatevex.subscription.parentschool.ui.activity.ParentArticleDetailActivity;
import com.quatevex.subscription.personal.model.ParentingArticleBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 宝贝成长 presenter
 */
public class ParentingPresenter extends ParentingActicleClickImpl implements ParentingContract.Presenter, ParentingIML.ParentingCallback {

    /**
     * Host activity, set once in the constructor. It is used to start every screen, build both
     * model helpers and build the pay dialog.
     */
    private XActivity mXActivity;

    /**
     * Built in the constructor with this presenter as its callback and never reassigned. The null
     * checks around its calls therefore always pass once construction has finished.
     */
    private ParentingIML mParentingIML;

    /**
     * Receives answers from getRecommenNewsDelegate. It is null until
     * setParentingRecommentNewsView is called.
     */
    private ParentingContract.ParentingRecommentNewsView mParentingRecommentNewsView;

    /**
     * Receives typed content answers. getParentingContentDelegate only touches the paging fields
     * while this is set.
     */
    private ParentingContract.ParentingListView mParentingListView;

    /**
     * One view shared by four answers: the recommend list, the wiki list, the question list and
     * the time-limited free list.
     */
    private ParentingContract.RecommendListView mRecommendListView;
    //问答订单信息
    private ParentingContract.QaOrderInfoView mQaOrderInfoView;
    /**
     * Receives both the expert list and the expert status answers.
     */
    private ParentingContract.ParentingExpertView mParentingExpertView;

    /** 宝贝成长热门问知列表view*/
    private ParentingContract.RecommendHotListView mRecommendHotListView;

    /** 宝贝成长问题详情view*/
    private ParentingContract.QuestionDetailView mQuestionDetailView;

    /**宝贝成长问题详情互动list view*/
    private ParentingContract.QuestionMsgListView mQuestionMsgListView;

    /**
     * Receives the answer to askQuestion through askQuestionViewDelegate.
     */
    private ParentingContract.AskQuestionView mAskQuestionView;

    /**场景早教  微课堂*/
    private ParentingContract.WeeklyListView mWeeklyListView;

    /** 宝贝详情 item 点击事件回调*/
    private com.bridarex.raisingchild.presenter.ParentingContract.ItemClickView mItemClickView;

    /** 搜索详情view*/
    private ParentingContract.SearchResultView mSearchResultView;


    /** 宝贝成长专家回答列表*/
    private ParentingContract.QuestionListView mQuestionListView;


    /**
     * Next page number sent by getParentingContent. It starts at 1 and changes only in
     * getParentingContentDelegate. For example, a first load asks for "1" and the next for "2".
     * After a refresh that asks for "1" and gets a list, the next load asks for "2" again.
     */
    private int pageIndex = 1;

    /** 是否是下拉刷新*/
    private boolean isRefresh = false;

    /**是否是新内容页下拉刷新*/
    private boolean isRefreshNes = false;

    /**
     * Built in the constructor with a null first argument. It is used only to send the report URLs
     * in postImgFinish and clickAds.
     */
    private CommonModelIML mCommonModelIML = null;
    /**
     * Stays null until setShoppingIml injects it from outside, because the constructor does not
     * build it.
     */
    private ShoppingIML mShoppingIML = null;
    /**
     * Builds the model helpers from the activity. The view setters must be called afterwards for
     * any answer to reach a screen.
     */
    public ParentingPresenter(XActivity activity){
        this.mXActivity = activity;
        mParentingIML = new ParentingIML(this,activity);
        mCommonModelIML = new CommonModelIML(null,activity);
    }

    /**
     * Replaces any earlier shopping model. Passing null clears it.
     */
    public void setShoppingIml(ShoppingIML shoppingIml){
        mShoppingIML = shoppingIml;
    }

    /**
     * A typeId of "0" selects the recommended feed, which is loaded without a page number. Any
     * other id loads typed content for the current pageIndex; for example, "5" with pageIndex 3
     * asks for page "3".
     */
    @Override
    public void getParenting(@NonNull String typeId) {
        if("0".equals(typeId)){
            getRecommenNews();
        }else{
            getParentingContent(typeId);
        }
    }


    /**
     * For "0" a refresh is the same recommend call as a normal load. Other ids go through
     * refreshParentingContent, which asks for page "1".
     */
    @Override
    public void refreshParenting(@NonNull String typeId) {
        if("0".equals(typeId)){
            getRecommenNews();
        }else{
            refreshParentingContent(typeId);
        }
    }

    @Override
    public void getRecommenNews() {
        mParentingIML.getRecommenNews();
    }

    /**
     * Only reads pageIndex. The counter moves when the answer reaches getParentingContentDelegate,
     * so two loads sent before any answer ask for the same page.
     */
    @Override
    public void getParentingContent(@NonNull String typeId) {
        mParentingIML.getParentingContent(typeId, String.valueOf(pageIndex));
    }

    @Override
    public void refreshParentingContent(@NonNull String typeId) {
        // The flag must be set before the request is sent. The next content answer is then routed
        // to onRefreshParentingContent and resets pageIndex to 2. The flag is a single field, so
        // the first content answer to arrive is treated as the refresh answer.
        isRefresh = true;
        mParentingIML.getParentingContent(typeId,"1");
    }

    /**
     * Unlike the other request methods, this one calls the model without a null check.
     */
    public void giveUpdAsk(@NonNull String expertId){
        mParentingIML.giveUpAskQuestion(expertId);
    }
    /**
     * The key is typeId plus the user's base key, so each tab and each user gets a separate file.
     * An empty typeId or a null list writes nothing.
     */
    @Override
    public void saveParentData(String typeId, ParentingList mParentingList) {
        if(!TextUtils.isEmpty(typeId) && mParentingList != null){
            CacheUtils.writeObjectFile(typeId + SBApplication.getUserManager().generalBaseKey(), mParentingList);
        }
    }

    /**
     * Reads the same key that saveParentData writes. An empty typeId returns null without touching
     * the cache.
     */
    @Override
    public ParentingList getLocalParentData(String typeId) {
        return TextUtils.isEmpty(typeId) ? null : (ParentingList)CacheUtils.readObjectFile(typeId + SBApplication.getUserManager().generalBaseKey() , ParentingList.class);
    }

    /**
     * Pairs with saveRecommentParentInfo under cachePath plus the user's base key. An empty path
     * returns null.
     */
    @Override
    public RecommentParentingInfo getLocalRecommentParentData(String cachePath) {
        return TextUtils.isEmpty(cachePath) ? null : (RecommentParentingInfo) CacheUtils.readObjectFile(cachePath + SBApplication.getUserManager().generalBaseKey() , RecommentParentingInfo.class);
    }

    /**
     * Skips the write for an empty path or a null object, so an earlier copy stays on disk.
     */
    @Override
    public void saveRecommentParentInfo(String cachePath, RecommentParentingInfo mParentingList) {
        if(!TextUtils.isEmpty(cachePath) && mParentingList != null){
            CacheUtils.writeObjectFile(cachePath + SBApplication.getUserManager().generalBaseKey(), mParentingList);
        }
    }

    /**
     * Routes a tapped item by its recommendType. A null item, or a type not listed below, does
     * nothing.
     */
    @Override
    public void onItemClick(int parentPos,int position, ParentingRecommendItem parentingData) {
        if(parentingData != null){

            int mItemType = parentingData.getRecommendType();
            switch (mItemType){
                case 2://feed列表
                case 3:
                case 11:
                case 12:
                    // A parentPos of -14 marks a tap in the related list of a question detail. It
                    // logs one shared event plus an article or Q&A click with the item's objId.
                    if(parentPos == -14){
                        ZTHStatistics.onEvent("z06_05_10clickRelated");
                        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.qa_detail_recommend_article_click,parentingData.getObjId());
                    }
                    // Feed-style types 2, 3, 11 and 12 all open the post detail. Every one is
                    // passed as dynamicType 12, with the item's id, share URL and title.
                    FeedInfo feedInfo = new FeedInfo();
                    feedInfo.setObjId(parentingData.getObjId());
                    feedInfo.setDynamicType(12);
                    feedInfo.setShareUrl(parentingData.getShareUrl());
                    feedInfo.setTitle(parentingData.getTitle());
                    ActMSG.where(mXActivity, PostDetailActivity.class).put("feedInfo", feedInfo).start();
                    break;
                case 4://视频列表
                    VideoAlbumActivity.start(mXActivity, parentingData.getObjId());
                    break;
                case 5://音频列表
                    // The music screen gets only the content id, under the extra "contentId".
                    Intent musicIntent = new Intent(mXActivity, MusicPlayActivity.class);
                    musicIntent.putExtra("contentId",parentingData.getObjId());
                    mXActivity.startActivity(musicIntent);
                    break;

                case 6://专家问知列表
                case 14:
                    if(parentPos == -14){
                        ZTHStatistics.onEvent("z06_05_10clickRelated");
                        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.qa_detail_recommend_qa_click,parentingData.getObjId());
                    }
                    // The whole item is passed as "questionData", so the question screen builds
                    // itself from the list item.
                    Intent questionIntent = new Intent(mXActivity, QuestionDetailActivity.class);
                    questionIntent.putExtra("questionData",parentingData);
                    mXActivity.startActivity(questionIntent);
                    break;

                case 8://课程列表

                    // Types 8, 7 and 9 only show a toast and open no screen.
                    ToastUtil.show("跳转到课堂详情");
                    break;
                case 7://广告
                    ToastUtil.show("跳转到广告详情");
                    break;
                case 9://直播
                    ToastUtil.show("跳转到直播详情");
                    break;

                case 10://问题详情，返回时带结果
                    Intent questionForResultIntent = new Intent(mXActivity, QuestionDetailActivity.class);
                    questionForResultIntent.putExtra("questionData",parentingData);
                    // Same screen as types 6 and 14, but started for a result with request code 0,
                    // so the host activity's onActivityResult receives the outcome.
                    mXActivity.startActivityForResult(questionForResultIntent, 0);
                    break;

                //添加文章列表
                case 15:
                    if(parentPos == -14){
                        ZTHStatistics.onEvent("z06_05_10clickRelated");
                        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.qa_detail_recommend_article_click,parentingData.getObjId());
                    }
                    // Type 15 fills a ParentingArticleBean with the same four values the feed
                    // types use. It is put under the same "feedInfo" key, but opens the
                    // parent-school article screen.
                    ParentingArticleBean mArcitle = new ParentingArticleBean();
                    mArcitle.setObjId(parentingData.getObjId());
                    mArcitle.setDynamicType(12);
                    mArcitle.setShareUrl(parentingData.getShareUrl());
                    mArcitle.setTitle(parentingData.getTitle());
                    ActMSG.where(mXActivity, ParentArticleDetailActivity.class).put("feedInfo", mArcitle).start();
                    break;
            }
        }
    }

    /**
     * Opens a list screen for types 1, 2 and 3, passing the id and title. Type 0 opens no screen.
     * Any other type only returns.
     */
    @Override
    public void onSubjectClick(String id, String title,int type) {
        if(3 == type){//免费问知列表
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.parenting_answer_freelist_click,"");
            ActMSG.where(mXActivity,FreeQaListActivity.class)
                    .put("id",id)
                    .put("title",title)
                    .start();
        }else if(type == 0){//专家回答
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.parenting_recommend_expertanswer_click,"");
            // Type 0 switches tabs inside the app. It posts a "yuer_tab_jump_info" message with
            // tabId "1" to the application's message handler, and the receiver of that message
            // performs the switch.
            Map<String , Object> params = new HashMap<>();
            params.put("tabId","1");
            MessageUtil.sendMessage(SBApplication.getInstance().getMessageHandler(), new HandlerMessage("yuer_tab_jump_info",params));
        }else if(1 == type){//微课堂
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.recommend_weekly_label_click,"");
            ActMSG.where(mXActivity,WeeklyListActivity.class)
                    .put("id",id)
                    .put("title",title)
                    .start();
        }else if(2 == type){//热门问知
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.qa_hot_label_click,"");
            ActMSG.where(mXActivity,HotQaListActivity.class)
                    .put("id",id)
                    .put("title",title)
                    .start();
        }
    }

    /**
     * Each request method from here on forwards its paging argument unchanged to the model. The
     * answer comes back through the matching delegate.
     */
    @Override
    public void getRecommendList() {
        if(mParentingIML != null){
            mParentingIML.getRecommendList();
        }
    }

    @Override
    public void getWikiList(String lastId) {
        if(mParentingIML != null){
            mParentingIML.getWikiList(lastId);
        }
    }

    @Override
    public void getQuestionList(String lastId) {
        if(mParentingIML != null){
            mParentingIML.getQuestionList(lastId);
        }
    }

    @Override
    public void timeLimitFreeList(String pageStr) {
        if(mParentingIML != null){
            mParentingIML.timeLimitFreeList(pageStr);
        }
    }

    @Override
    public void getExpertList(String lastId) {
        if(mParentingIML != null){
            mParentingIML.getExpertList(lastId);
        }
    }

    @Override
    public void getQuestinMsgList(String lastId){
        if(mParentingIML != null){
            mParentingIML.getQuestinMsgList(lastId);
        }
    }

    public void askQuestion(String questionImgs ,String imgSize ,String expertUid,String questionDesc){
        if(mParentingIML != null){
            mParentingIML.askQuestion(questionImgs, imgSize,expertUid,questionDesc);
        }
    }

    /**
     * Uses a fixed file name plus the user's base key. There is no null check, so the cast result
     * is returned as it is.
     */
    @Override
    public ParentingRecommendList getLocalParentingRecommendData() {
        return (ParentingRecommendList)CacheUtils.readObjectFile("local_parenting_recommend_new" + SBApplication.getUserManager().generalBaseKey() , ParentingRecommendList.class);
    }

    /**
     * Shares its key with getLocalParentingRecommendData. A null list is not written.
     */
    @Override
    public void saveParentingRecommendNewInfo(ParentingRecommendList recommendItem) {
        if(recommendItem != null)
            CacheUtils.writeObjectFile("local_parenting_recommend_new" + SBApplication.getUserManager().generalBaseKey(), recommendItem);
    }

    /**
     * Pairs with getLocalParentingQaData. A null list leaves the old file in place.
     */
    @Override
    public void saveParentingQaInfo(ParentingQuestionList questionList) {
        if(questionList != null)
            CacheUtils.writeObjectFile("local_parenting_qa_info" + SBApplication.getUserManager().generalBaseKey(), questionList);
    }

    @Override
    public ParentingQuestionList getLocalParentingQaData() {
        return (ParentingQuestionList)CacheUtils.readObjectFile("local_parenting_qa_info" + SBApplication.getUserManager().generalBaseKey() , ParentingQuestionList.class);
    }

    /**
     * Pairs with getLocalParentingWikiData under the "local_parenting_wiki_info" prefix.
     */
    @Override
    public void saveParentingWikiInfo(ParentingWikiList wikiList) {
        if(wikiList != null)
            CacheUtils.writeObjectFile("local_parenting_wiki_info" + SBApplication.getUserManager().generalBaseKey(), wikiList);
    }
    @Override
    public ParentingWikiList getLocalParentingWikiData() {
        return (ParentingWikiList)CacheUtils.readObjectFile("local_parenting_wiki_info" + SBApplication.getUserManager().generalBaseKey() , ParentingWikiList.class);
    }

    @Override
    public void getWeeklyList(String biggerId) {
        if(mParentingIML != null){
            mParentingIML.getWeeklyList(biggerId);
        }
    }

    /**
     * Reads the keywords last written by saveSearchKeywords for this user. Keywords from the
     * server arrive separately, through getSearchKeywordsDelegate.
     */
    @Override
    public KeywordsData getSearchKeywords() {
        return (KeywordsData)CacheUtils.readObjectFile("local_search_keywords" + SBApplication.getUserManager().generalBaseKey() , KeywordsData.class);
    }

    public void saveSearchKeywords(KeywordsData keywordsData){
        if(keywordsData != null)
            CacheUtils.writeObjectFile("local_search_keywords" + SBApplication.getUserManager().generalBaseKey(), keywordsData);
    }

    /**
     * Removes the keyword file for the current user only. Files kept under other users' base keys
     * stay on disk.
     */
    public void clearSearchKeywords(){
        CacheUtils.deleteFile("local_search_keywords" + SBApplication.getUserManager().generalBaseKey());
    }

    @Override
    public void searchResult(String keyword, String type, String lastId) {
        if(mParentingIML != null){
            mParentingIML.searchResult(keyword,type,lastId);
        }
    }

    @Override
    public void getHotQaList(String lastId) {
        if(mParentingIML != null){
            mParentingIML.getHotQaList(lastId);
        }
    }

    /**
     * The type value is passed through to the model. The order answer comes back to the QA order
     * view.
     */
    @Override
    public void getQaOrderInfoPre(String questionId,String price,int type){
        if(mParentingIML != null){
            mParentingIML.getQaOrderInfoPre(questionId,price,type);
        }
    }

    /**
     * Sends up to two independent requests: the detail always, and a message post only when msgId
     * is non-empty. Both answers go to mQuestionDetailView, through onQuestionDetail and
     * onQuestionDetailMsg.
     */
    public void getQuestionDetail(String mQuestionId,String msgId){
        if(mParentingIML != null){
            mParentingIML.getQuestionDetail(mQuestionId);
        }
        if(!TextUtils.isEmpty(msgId)){
            if(mParentingIML != null){
                mParentingIML.postQuestionDetailMsg(msgId);
            }
        }
    }

    /**
     * The answer arrives through getAskQuestionListDelegate on the shared question list view.
     */
    public void getAskQuestionList(String lastId){
        if(mParentingIML != null){
            mParentingIML.getAskQuestionList(lastId);
        }
    }

    /**
     * Shares onQuestionList with the ask list. A view that uses both must track which request it
     * sent.
     */
    public void getListenQuestionList(String lastId){
        if(mParentingIML != null){
            mParentingIML.getListenQuestionList(lastId);
        }
    }

    public void getUnansweredList(String lastId){
        if(mParentingIML != null){
            mParentingIML.getUnansweredList(lastId);
        }
    }

    public void getAnsweredList(String lastId){
        if(mParentingIML != null){
            mParentingIML.getAnsweredList(lastId);
        }
    }

    /**
     * Takes a whole ExpertInfo rather than an id. getExpertStatusDelegate hands an ExpertInfo back
     * together with the status.
     */
    public void getExperterStatus(ExpertInfo expertId){
        if(mParentingIML != null){
            mParentingIML.getExpertStatus(expertId);
        }
    }

    /**
     * Its answer reaches mQuestionDetailView.onQuestionZan along with the question id object.
     */
    public void questionZan(String mQuestionId){
        if(mParentingIML != null){
            mParentingIML.questionZan(mQuestionId);
        }
    }

    /**
     * The mirror of questionZan. Its answer reaches onQuestionCancleZan.
     */
    public void questionCancleZan(String mQuestionId){
        if(mParentingIML != null){
            mParentingIML.questionCancleZan(mQuestionId);
        }
    }

    public void postParentingListener(String mQuestionId){
        if(mParentingIML != null){
            mParentingIML.postParentingListener(mQuestionId);
        }
    }

    /**
     * Forwards the question id and the failing audio URL to the model together.
     */
    public void postAudioException(String mQuestionId,String audioUrl){
        if(mParentingIML != null){
            mParentingIML.postAudioException(mQuestionId,audioUrl);
        }
    }

    public void getMyPublishArticle(String pubsiderId , String lastId){
        if(mParentingIML != null){
            mParentingIML.getMyPublishArticle(pubsiderId,lastId);
        }
    }

    public void getMyQuestionList(String pubsiderId , String lastId){
        if(mParentingIML != null){
            mParentingIML.getMyQuestionList(pubsiderId,lastId);
        }
    }


    /**
     * Intentionally empty. Loading starts only from the explicit request methods.
     */
    @Override
    public void start() {
    }

    /**
     * Each setter below replaces the view for its answers. Passing null stops the matching
     * delegates from forwarding.
     */
    public void setParentingRecommentNewsView(ParentingContract.ParentingRecommentNewsView parentingRecommentNewsView) {
        this.mParentingRecommentNewsView = parentingRecommentNewsView;
    }

    public void setParentingListView(ParentingContract.ParentingListView parentingListView) {
        this.mParentingListView = parentingListView;
    }

    public void setRecommendListView(ParentingContract.RecommendListView recommendListView) {
        this.mRecommendListView = recommendListView;
    }

    /**
     * 宝贝成长热门问知列表
     */
    public void setRecommendHotListView(ParentingContract.RecommendHotListView recommendLisView){
        this.mRecommendHotListView = recommendLisView;
    }

    public void setQuestionDetailView(ParentingContract.QuestionDetailView detailView){
        this.mQuestionDetailView = detailView;
    }

    public void setParentingExpertView(ParentingContract.ParentingExpertView expertView){
        this.mParentingExpertView = expertView;
    }

    /**宝贝成长专家回答list*/
    public void setQuestionListView(ParentingContract.QuestionListView listView){
        this.mQuestionListView = listView;
    }

    public void setQuestionMsgListView(ParentingContract.QuestionMsgListView questionView){
        this.mQuestionMsgListView = questionView;
    }

    public void setAskQuestionView(ParentingContract.AskQuestionView askQuestionView){
        this.mAskQuestionView = askQuestionView;
    }

    /**微课堂*/
    public void setWeeklyListView(ParentingContract.WeeklyListView weeklyView){
        this.mWeeklyListView = weeklyView;
    }

    /**搜索结果*/
    public void setSearchResultView(ParentingContract.SearchResultView searchResultView){
        this.mSearchResultView = searchResultView;
    }



    /**问答订单信息*/
    public void setQaOrderInfoView(ParentingContract.QaOrderInfoView qaOrderInfoView){
        this.mQaOrderInfoView = qaOrderInfoView;
    }

    /**
     * Stores the view both in the superclass, which handles article clicks, and in this class's
     * own field.
     */
    public void setItemClickView(com.bridarex.raisingchild.presenter.ParentingContract.ItemClickView mItemClickView){
        super.setItemClickView(mItemClickView);
        this.mItemClickView = mItemClickView;
    }

    @Override
    public void getRecommenNewsDelegate(String retCode, String msg, RecommentParentingInfo parentingInfo) {
        if(mParentingRecommentNewsView != null){
            mParentingRecommentNewsView.onRecommentNews(retCode,msg,parentingInfo);
        }
    }

    /**
     * Paging rule for typed content: a refresh always asks for page "1", so when its answer
     * arrives with a list the next page to load is 2. Any other answer with a list moves pageIndex one page on. The
     * counter and the isRefresh flag are single fields shared by every typeId, and both change
     * only when a list view is set.
     */
    @Override
    public void getParentingContentDelegate(String retCode, String msg, String typeId,ParentingList parentingList) {
        if(mParentingListView != null){
            // The refresh path runs first and clears the flag. The next answer then falls through
            // to the normal path.
            if(isRefresh) {
                isRefresh = false;
                if (parentingList != null) {
                    pageIndex = 2;
                }
                mParentingListView.onRefreshParentingContent(retCode, msg, typeId,parentingList);
            } else {
                if (parentingList != null) {
                    // Example: with pageIndex 2, an answer with a list makes it 3. A null list
                    // leaves it at 2, so the next load asks for page "2" again.
                    pageIndex++;
                }
                mParentingListView.onParentingContent(retCode, msg, typeId,parentingList);
            }
        }
    }


    @Override
    public void getRecommendListDelegate(String retCode, String msg, ParentingRecommendList recommendItem) {
        if(mRecommendListView!=null){
            mRecommendListView.onRecommendList(retCode,msg,recommendItem);
        }
    }

    /**
     * The wiki answer goes to the recommend list view, not to a separate wiki view.
     */
    @Override
    public void getWikiListDelegate(String retCode, String msg, ParentingWikiList wikiList) {
        if(mRecommendListView != null){
            mRecommendListView.onWikiList(retCode,msg,wikiList);
        }
    }

    @Override
    public void getQuestionListDelegate(String retCode, String msg, ParentingQuestionList questionList) {
        if(mRecommendListView != null){
            mRecommendListView.onQuestionList(retCode,msg,questionList);
        }
    }

    /**
     * The free Q&A list also lands on mRecommendListView, in onTimeLimitFreeList.
     */
    @Override
    public void timeLimitFreeListDelegate(String retCode, String msg, ParentingFreeQaList freeQaList) {
        if(mRecommendListView != null){
            mRecommendListView.onTimeLimitFreeList(retCode,msg,freeQaList);
        }
    }

    @Override
    public void getExpertListDelegate(String retCode, String msg, ExpertList expertList) {
        if(mParentingExpertView != null){
            mParentingExpertView.onExpertList(retCode,msg,expertList);
        }
    }

    @Override
    public void getQuestionDetailDelegate(String retCode, String msg, QuestionDetailInfo questionDetailInfo) {
        if(mQuestionDetailView != null){
            mQuestionDetailView.onQuestionDetail(retCode,msg,questionDetailInfo);
        }
    }

    /**
     * The listen and ask lists both arrive through onQuestionList. The call itself does not say
     * which list an answer belongs to.
     */
    @Override
    public void getListenQuestionListDelegate(String retCode, String msg, ParentingRecommendList listenQuestionList) {
        if(mQuestionListView != null){
            mQuestionListView.onQuestionList(retCode,msg,listenQuestionList);
        }
    }

    @Override
    public void getAskQuestionListDelegate(String retCode, String msg, ParentingRecommendList askQuestionList) {
        if(mQuestionListView != null){
            mQuestionListView.onQuestionList(retCode,msg,askQuestionList);
        }
    }
    /**
     * 问题详情消息提交回调
     */
    @Override
    public void getPostQuestionDetailDelegate(String retCode, String msg) {
        if(mQuestionDetailView != null){
            mQuestionDetailView.onQuestionDetailMsg(retCode,msg);
        }
    }

    @Override
    public void getQuestionMsgListDelegate(String retCode, String msg, ParentingMsgList questionMsgList) {
        if(mQuestionMsgListView != null){
            mQuestionMsgListView.onQuestionMsgList(retCode,msg,questionMsgList);
        }
    }

    @Override
    public void askQuestionViewDelegate(String retCode, String msg, AskQuestionDetail questionDetail) {
        if(mAskQuestionView != null){
            mAskQuestionView.onAskQuestion(retCode,msg,questionDetail);
        }
    }

    @Override
    public void questionZanViewDelegate(String retCode, String msg, Object questionId) {
        if(mQuestionDetailView != null){
            mQuestionDetailView.onQuestionZan(retCode,msg,questionId);
        }
    }

    @Override
    public void questionCancleZanViewDelegate(String retCode, String msg, Object questionId) {
        if(mQuestionDetailView != null){
            mQuestionDetailView.onQuestionCancleZan(retCode,msg,questionId);
        }
    }

    @Override
    public void getWeeklyListDelegate(String retCode, String msg, WeeklyList mWeeklyList) {
        if(mWeeklyListView != null){
            mWeeklyListView.onWeeklyList(retCode,msg,mWeeklyList);
        }
    }

    /**
     * Server keywords are only forwarded here. Caching them is left to the caller, through
     * saveSearchKeywords.
     */
    @Override
    public void getSearchKeywordsDelegate(String mCode, String msg, KeywordsData keywordsData) {
        if(mSearchResultView != null) {
            mSearchResultView.onSearchKeywords(mCode,msg,keywordsData);
        }
    }

    @Override
    public void searchResultDelegate(String mCode, String msg, SearchResultData resultData) {
        if(mSearchResultView != null){
            mSearchResultView.onSearchResult(mCode,msg,resultData);
        }
    }

    @Override
    public void getHotQaListDelegate(String mCode, String msg, ParentingHotQaList resultData) {
        if(mRecommendHotListView != null){
            mRecommendHotListView.onRecommendHotList(mCode,msg,resultData);
        }
    }

    @Override
    public void getQaOrderInfoPreDelegate(String mCode, String msg, QaOrderPayInfo orderInfoPre) {
        if(mQaOrderInfoView != null){
            mQaOrderInfoView.onQaOrderInfoPre(mCode,msg,orderInfoPre);
        }
    }

    /**
     * Passes on both the ExpertInfo that was sent and the status result, so the view can match the
     * status to the expert.
     */
    @Override
    public void getExpertStatusDelegate(String mCode, String mMsg, ExpertInfo mData , CheckExpertStatusInfo checkExpertStatusInfo ) {
        if(mParentingExpertView != null){
            mParentingExpertView.onGetExpertStatus(mCode,mMsg,mData,checkExpertStatusInfo);
        }
    }

    /**
     * Sends an ad report URL through the common model. Empty or null URLs are ignored.
     */
    public void postImgFinish(String mAdsUrl){
        if(!TextUtils.isEmpty(mAdsUrl)){
            if(mCommonModelIML != null){
                mCommonModelIML.postImgFinish(mAdsUrl);
            }
        }
    }

    /**
     * 点击广告
     */
    public void clickAds(ParentingRecommendItem data, float dx, float dy, float ux, float uy){

        // The platform "2" selects the third-party ad path. The comparison ignores case. Any other
        // value, including null, takes the own-ad branch. The item itself must be non-null.
        if("2".equalsIgnoreCase(data.getAdPlatform())){//讯飞
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_feed_xunfei_ads_click,data.getObjId());
            String deepLink = data.getDeepLink();
            if(!TextUtils.isEmpty(deepLink)){
                // A non-empty deep link is opened directly when an installed app can handle it.
                // Otherwise the ad's web page opens in AdsH5Activity.
                Intent mScheme = new Intent(Intent.ACTION_VIEW,Uri.parse(deepLink));
                if(!JumpRulePro.deviceCanHandleIntent(mXActivity, mScheme)){
                    Link link = data.getLink();
                    String url = link.getArgs().getUrl();
                    String title = link.getArgs().getTitle();
                    Intent intent = new Intent(mXActivity , AdsH5Activity.class);
                    intent.putExtra("url" , url);
                    // Inside this branch the platform has already matched "2". So the web page
                    // always gets isAdsUa true, and the item's own title replaces the link title
                    // when it is non-empty.
                    if("2".equals(data.getAdPlatform())){//标记为广告页面
                        intent.putExtra("isAdsUa",true);
                        if(!TextUtils.isEmpty(data.getTitle())){
                            title = data.getTitle();
                        }
                    }
                    intent.putExtra("title" , title);
                    mXActivity.startActivity(intent);
                }else{
                    mXActivity.startActivity(mScheme);
                }
            }else{
                // Without a deep link, the same web page setup is used as in the fallback above.
                Link link = data.getLink();
                String url = link.getArgs().getUrl();
                String title = link.getArgs().getTitle();
                Intent intent = new Intent(mXActivity , AdsH5Activity.class);
                intent.putExtra("url" , url);
                if("2".equals(data.getAdPlatform())){//标记为广告页面
                    intent.putExtra("isAdsUa",true);
                    if(!TextUtils.isEmpty(data.getTitle())){
                        title = data.getTitle();
                    }
                }
                intent.putExtra("title" , title);
                mXActivity.startActivity(intent);
            }

            // Click reports are sent once per item, because isClickFinish is checked here and set
            // after the loop.
            if(!data.isClickFinish()){
                List<String> clickUrl = data.getClickUrl();
                if(clickUrl != null && clickUrl.size()>0){
                    for(String url : clickUrl){
                        if(!TextUtils.isEmpty(url)){
                            // Each placeholder becomes the touch coordinate as a float string. For
                            // example, dx 120.5 turns IT_CLK_PNT_DOWN_X into "120.5". The down
                            // point fills the _DOWN_ pair and the up point fills the _UP_ pair.
                            url = url.replace("IT_CLK_PNT_DOWN_X",""+dx);
                            url = url.replace("IT_CLK_PNT_DOWN_Y",""+dy);
                            url = url.replace("IT_CLK_PNT_UP_X",""+ux);
                            url = url.replace("IT_CLK_PNT_UP_Y",""+uy);
                        }
                        // Empty or null entries skip the replacement. They still reach
                        // postImgFinish, whose own empty check drops them.
                        if(mCommonModelIML != null){
                            mCommonModelIML.postImgFinish(url);
                        }
                    }
                    // Only set when the list had entries. An item with no click URLs stays
                    // unmarked and is checked again on the next tap.
                    data.setClickFinish(true);//设置广告已经被点击事件完成
                }
            }
        }else{
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_feed_self_ads_click,data.getObjId());
            //如果是自己的广告
            Link link = data.getLink();
            // Own ads hand the link to the shared jump rules, with -1 as the third argument.
            JumpRulePro.goToAction(link,mXActivity,-1);
        }

    }


    /**
     * Builds a new helper on every call, fills in the services, total price, object id and the
     * type as the source position, and then shows the dialog.
     */
    public void showPayDialog(String objId, String totalPrice , List<ParentingPayModel> model , int type){
        ParentingPayDlgHelper helper = new ParentingPayDlgHelper(mXActivity);
        helper.setServiceList(model);
        helper.setTotalPrice(totalPrice);
        helper.setObjId(objId);
        helper.setFromPos(type);
        helper.showDlgShare();
    }

}
