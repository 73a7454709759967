/*
 * Declares the presenter contract for the parenting screens and the view callbacks the presenter
 * reports to. Loading methods return nothing and deliver their results later through one of the
 * view interfaces. The getLocal methods and getSearchKeywords return data directly, and each
 * getLocal method is paired with a save method for the same model type. Every view callback starts
 * with a result code and a message, followed by the parsed model where there is one. A view
 * implements only the interfaces whose callbacks it handles.
 */
package com.bridarex.parenting.presenter;

import android.support.annotation.NonNull;

import com.quatevex.subscription.modelex.AskQuestionDetail;
import com.bridarex.modelex.CheckExpertStatusInfo;
import com.bridarex.modelex.ExpertInfo;
import com.bridarex.modelex.ExpertList;
import com.bridarex.modelex.KeywordsData;
import com.bridarex.modelex.ParentingFreeQaList;
import com.bridarex.modelex.ParentingHotQaList;
import com.bridarex.modelex.ParentingList;
import com.bridarex.modelex.ParentingMsgList;
import com.bridarex.modelex.ParentingQuestionList;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.modelex.ParentingWikiList;
import com.bridarex.modelex.QaOrderPayInfo;
import com.bridarex.modelex.QuestionDetailInfo;
import com.bridarex.modelex.RecommentParentingInfo;
import com.bridarex.modelex.WeeklyList;
import com.bridarex.raisingchild.model.SearchResultData;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public class ParentingContract {

    public interface Presenter extends BasePresenter {
        void getWeeklyList(String subjectId);

        void getRecommendList();

        /**
         * 严选推荐
         */
        void getRecommenNews();

        /**
         * 获取专家详情信息列表
         *
         * @param subjectId
         */
        void getExpertList(String subjectId);

        /**
         * Returns stored data for subjectId synchronously, with no callback;
         * saveRecommentParentInfo writes the same type under the same key.
         */
        RecommentParentingInfo getLocalRecommentParentData(String subjectId);

        void saveRecommentParentInfo(String subjectId, RecommentParentingInfo recommentParentingInfo);

        /**
         * This method, getParentingContent and the two refresh methods all require a non-null
         * subjectId.
         */
        void getParenting(@NonNull String subjectId);

        /**
         * Receives the raw item index together with the header view count and the clicked item, so
         * it can relate the index to the header rows.
         */
        void onItemClick(int itemIndex, int mHeaderViewSize, ParentingRecommendItem item);

        void onSubjectClick(String subjectId, String subjectName, int position);

        void getParentingContent(@NonNull String subjectId);

        void refreshParentingContent(@NonNull String subjectId);

        void refreshParenting(@NonNull String subjectId);

        /**
         * Paired with saveParentData; both are keyed by subjectId and work on ParentingList.
         */
        ParentingList getLocalParentData(String subjectId);

        void saveParentData(String subjectId, ParentingList datas);

        /**
         * Returns keywords directly, although SearchResultView also declares onSearchKeywords for
         * delivery by callback.
         */
        KeywordsData getSearchKeywords();

        /**
         * The page number is passed as a String, like the ids used elsewhere in this contract.
         */
        void searchResult(String keywords, String type, String page);

        void getWikiList(String subjectId);

        /**
         * Unlike the subject-keyed pairs above, this method and the following getLocal and save
         * pairs take no subjectId.
         */
        ParentingWikiList getLocalParentingWikiData();

        void saveParentingWikiInfo(ParentingWikiList wikiList);

        void getQuestionList(String subjectId);

        void getHotQaList(String subjectId);

        ParentingQuestionList getLocalParentingQaData();

        void saveParentingQaInfo(ParentingQuestionList questionList);

        ParentingRecommendList getLocalParentingRecommendData();

        void saveParentingRecommendNewInfo(ParentingRecommendList recommendList);

        /**
         * 获取宝妈私信内容
         *
         * @param questionId
         */
        void getQuestinMsgList(String questionId);

        /**
         * 获取支付结果页面信息
         *
         * @param questionId
         * @param evaluation
         */
        void getQaOrderInfoPre(String questionId, String evaluation, int payStatus);

        /**
         * 限时免费提问列表
         * @param subjectId
         */
        void timeLimitFreeList(String subjectId);

    }

    /**
     * Its two callbacks have the same parameters and differ only by name: one is for content and
     * one for refreshed content. Both also pass an httpurl string.
     */
    public interface ParentingListView extends BaseView {
        void onParentingContent(String result, String msg, String httpurl, ParentingList baseObj);

        void onRefreshParentingContent(String result, String msg, String httpurl, ParentingList baseObj);
    }

    /**
     * onGetExpertStatus delivers two models in one call, an ExpertInfo and a
     * CheckExpertStatusInfo.
     */
    public interface ParentingExpertView extends BaseView {
        void onExpertList(String result, String msg, ExpertList baseObj);

        /**
         * 专家状态回调
         *
         * @param result
         * @param msg
         * @param baseObj
         * @param baseObj2
         */
        void onGetExpertStatus(String result, String msg, ExpertInfo baseObj, CheckExpertStatusInfo baseObj2);
    }

    public interface ParentingRecommentNewsView extends BaseView {

        void onRecommentNews(String result, String msg, RecommentParentingInfo recommentParentingInfo);

    }

    public interface SearchResultView extends BaseView {
        void onSearchKeywords(String result, String msg, KeywordsData keywords);

        void onSearchResult(String result, String msg, SearchResultData searchResult);
    }

    /**
     * Its onQuestionList carries a ParentingQuestionList, while QuestionListView's method of the
     * same name carries a ParentingRecommendList. A class that implements both interfaces
     * therefore has two overloads of that name.
     */
    public interface RecommendListView extends BaseView {
        void onWikiList(String result, String msg, ParentingWikiList data);

        void onQuestionList(String result, String msg, ParentingQuestionList data);

        void onRecommendList(String result, String msg, ParentingRecommendList data);

        void onTimeLimitFreeList(String result, String msg, ParentingFreeQaList data);
    }

    public interface QuestionListView extends BaseView {
        void onQuestionList(String result, String msg, ParentingRecommendList data);
    }

    public interface QuestionMsgListView extends BaseView {
        void onQuestionMsgList(String result, String msg, ParentingMsgList data);
    }

    /**
     * onQuestionDetailMsg passes only a code and a message, with no model. The like and
     * cancel-like callbacks pass an untyped Object.
     */
    public interface QuestionDetailView extends BaseView {
        void onQuestionDetail(String result, String msg, QuestionDetailInfo data);

        void onQuestionDetailMsg(String result, String msg);

        /**
         * 提问点赞
         *
         * @param result
         * @param msg
         * @param obj
         */
        void onQuestionZan(String result, String msg, Object obj);

        /**
         * 取消提问点赞
         *
         * @param result
         * @param msg
         * @param obj
         */
        void onQuestionCancleZan(String result, String msg, Object obj);
    }

    public interface AskQuestionView extends BaseView {
        void onAskQuestion(String result, String msg, AskQuestionDetail data);
    }

    public interface RecommendHotListView extends BaseView {
        void onRecommendHotList(String result, String msg, ParentingHotQaList data);
    }

    public interface WeeklyListView extends BaseView {
        void onWeeklyList(String result, String msg, WeeklyList data);
    }

    /**
     * 支付结果页面
     */
    public interface QaOrderInfoView extends BaseView {

        /**
         * Carries the parsed QaOrderPayInfo; the matching presenter request also takes an int
         * payStatus.
         */
        void onQaOrderInfoPre(String result, String msg, QaOrderPayInfo data);
    }
}
