/*
 * Connects an article detail screen to its data sources: adding comments, following or unfollowing
 * authors, reporting, deleting comments, collecting the article, and loading and filtering native
 * feed ads. Each action calls a model with an anonymous DataCallBack, and the callback forwards
 * the result to the attached view only when the view is not detached. Ad loading runs through
 * filterAdList. It first fills three parallel config lists with parseAdConfig, then looks up each
 * ad's image with findImagePosition to find its config row for the blacklist checks. Those lists
 * are shared presenter state, rebuilt on each non-empty ad load.
 */
package com.bridarex.parent.article.presenter;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.business.advert.core.AdReporter;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.bridarex.parent.article.bean.NewArticleAdBean;
import com.bridarex.parent.article.bean.ReportCommentBean;
import com.bridarex.parent.article.contract.NewArticleDetailContract;
import com.bridarex.parent.article.data.ArticleDetailModel;
import com.bridarex.parent.article.data.CommentModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.bean.AdInterceptBean;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.common.model.UserFollowModel;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

public class NewArticleDetailPresenter extends BaseParentPresenter implements NewArticleDetailContract.IPresenter {

    private static final String TAG = "NewArticleDetailPresenter";
    /**
     * Parallel to adIndustryIds and corporationNames: each non-null config object adds exactly one
     * entry to all three lists, so one index refers to the same config row in each.
     */
    List<String> imageUrls;
    List<String> adIndustryIds;
    List<String> corporationNames;
    /**
     * Handles comment add, report and delete calls; it is created by newModels, not by the base
     * class.
     */
    private CommentModel articleModel;
    private UserFollowModel attentionModel;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModels();
    }

    @Override
    protected IBaseModel createModel() {
        return newModels();
    }

    /**
     * Both model factories call this, and each call replaces articleModel and attentionModel with
     * new instances. The returned ArticleDetailModel is what getModel() later yields for
     * collecting and ad loading.
     */
    protected ArticleDetailModel newModels() {
        articleModel = new CommentModel();
        attentionModel = new UserFollowModel();

        return new ArticleDetailModel();
    }


    @Override
    public void addArticleComment(String contentId, int contentType, String contentUserId,int contentUserType,String content) {
        articleModel.addComment(contentId, contentType, contentUserId,contentUserType,content, null, null, new DataCallBack<ReplyItemBean>() {
            @Override
            public void onSuccess(ReplyItemBean replyItemBean) {
                handleCommentAdded(replyItemBean);
            }

            // Builds a list item for the new comment from the server reply, taking the author
            // fields from the "from" side of the reply. Like, reply and like-state values start at
            // 0 because the comment has just been created.
            private void handleCommentAdded(ReplyItemBean replyItemBean) {
                if (!isViewDetached()) {
                    ArticleHotCommendBean.CommentItem commentItem = new ArticleHotCommendBean.CommentItem();
                    commentItem.setChildId(replyItemBean.getFromChildId());
                    commentItem.setContent(replyItemBean.getContent());
                    commentItem.setCreateTime(replyItemBean.getCreateTime());
                    commentItem.setId(replyItemBean.getId());
                    commentItem.setLikeCount(0);
                    commentItem.setLikeState(0);
                    commentItem.setReplyCount(0);
                    commentItem.setUserId(replyItemBean.getFromUserId());
                    commentItem.setUserName(replyItemBean.getFromUserName());
                    commentItem.setUserPic(replyItemBean.getFromUserPic());
                    commentItem.setWxName(replyItemBean.getFromWxName());
                    ((NewArticleDetailContract.IView) getAttachedView()).onArticleCommentSucc(commentItem);
                }
            }

            @Override
            public void onError(int errorType, String error) {
                if (!isViewDetached()) {
                    // A message that StringUtils2 reports as blank is replaced with an empty
                    // string before it reaches the view.
                    if (StringUtils2.isBlank(error)) {
                        error = "";
                    }
                    ((NewArticleDetailContract.IView) getAttachedView()).onArticleCommentFail(errorType, error);
                }
            }
        });

    }

    @Override
    public void changeUserAttentionState(String attentionUserId, int attentionType, final int state) {
        // Only state 1 sends a follow request; any other value sends an unfollow request. The same
        // state value is returned to the view on success.
        if (state == 1) {
            attentionModel.followUser(attentionUserId, attentionType, new DataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!isViewDetached()) {
                        ((NewArticleDetailContract.IView) getAttachedView()).onUserAttentionSuccess(state);
                    }
                }

                @Override
                public void onError(int errorType, String error) {
                    if (!isViewDetached()) {
                        ((NewArticleDetailContract.IView) getAttachedView()).onUserAttentionFail(new ResultBean2<>(errorType, error));
                    }
                }
            });
        } else {
            attentionModel.unfollowUser(attentionUserId, attentionType, new DataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!isViewDetached()) {
                        ((NewArticleDetailContract.IView) getAttachedView()).onUserAttentionSuccess(state);
                    }
                }

                @Override
                public void onError(int errorType, String error) {
                    if (!isViewDetached()) {
                        ((NewArticleDetailContract.IView) getAttachedView()).onUserAttentionFail(new ResultBean2<>(errorType, error));
                    }
                }
            });
        }

    }

    @Override
    public void reportArticle(String contentId, String commentId, int reportType, String contentAuthorId, int contentType, int reportTag, String reportMsg) {
        articleModel.reportComment(contentId, commentId, reportType, contentAuthorId, contentType, reportTag, reportMsg, new DataCallBack() {
            @Override
            public void onSuccess(Object msg) {
                // Success and failure both go to onReportResult; success passes an empty string
                // and failure passes the server message.
                if (!isViewDetached()) {
                    ((NewArticleDetailContract.IView) getAttachedView()).onReportResult("");
                }
            }

            @Override
            public void onError(int errorType, String msg) {
                if (!isViewDetached()) {
                    if (StringUtils2.isBlank(msg)) {
                        msg = "";
                    }
                    ((NewArticleDetailContract.IView) getAttachedView()).onReportResult(msg);
                }
            }
        });
    }

    @Override
    public void collectionArticle(final String articleId, final int type) {
        // With no network, no request is sent and the view receives the fixed code 999 at once.
        if (!NetworkUtils.isNetworkAvailable(Core.getContext())) {
            if (!isViewDetached() && null != getAttachedView()) {
                ((NewArticleDetailContract.IView) getAttachedView()).collectionArticle(type, 999);
            }

            return;
        }

        ((NewArticleDetailContract.IModel) getModel()).collectionArticle(articleId, type, new DataCallBack() {
            @Override
            public void onSuccess(Object str) {
                // On success the view receives the fixed code 10000; on error it receives the
                // model's errorType unchanged.
                if (!isViewDetached() && null != getAttachedView()) {
                    ((NewArticleDetailContract.IView) getAttachedView()).collectionArticle(type, 10000);
                }

            }

            @Override
            public void onError(int errorType, String msg) {
                if (!isViewDetached() && null != getAttachedView()) {
                    ((NewArticleDetailContract.IView) getAttachedView()).collectionArticle(type, errorType);
                }

            }
        });
    }

    @Override
    public void loadArticleAdData(int adNum, final ArrayList<Integer> adIds) {
        ((NewArticleDetailContract.IModel) getModel()).loadArticleAdData(adNum, adIds, new DataCallBack<ArrayList<NativeADDataRef>>() {
            @Override
            public void onSuccess(ArrayList<NativeADDataRef> result) {
                handleAdData(result);
            }

            private void handleAdData(ArrayList<NativeADDataRef> result) {
                if (!isViewDetached()) {
                    // The view receives both the filtered beans and the raw SDK list, so the two
                    // lists can differ in length.
                    ArrayList<NewArticleAdBean> advBeanList = filterAdList(result, adIds);
                    ((NewArticleDetailContract.IView) getAttachedView()).onGetAdDataSuccess(advBeanList, result);
                }
            }

            @Override
            public void onError(int errorType, String msg) {
                if (!isViewDetached()) {
                    ((NewArticleDetailContract.IView) getAttachedView()).onGetAdDataFail(errorType, msg);
                }
            }
        });
    }


    /**
     * Returns null when result is null or empty, so the view can receive a null list. Otherwise
     * each non-null ad is copied into a bean and then dropped if any of three filters matches: the
     * image blacklist, the industry id filter, or the corporation name filter.
     */
    private ArrayList<NewArticleAdBean> filterAdList(ArrayList<NativeADDataRef> result, ArrayList<Integer> adIds) {
        //添加广点通接口数据
        ArrayList<NewArticleAdBean> advBeanList = null;
        if (!CollectionUtils.isEmpty(result)) {
            int count = result.size();
            //请求得到的广点通相关信息
            JSONArray jsonArray = AdFeedParser.parseGdtResponseList();
            // 0 解析接口数据
            parseAdConfig(jsonArray);
            // Raw type; the list holds NewArticleAdBean entries.
            advBeanList = new ArrayList();

            for (int i = 0; i < count; i++) {
                NewArticleAdBean adBean = new NewArticleAdBean();
                NativeADDataRef ref = result.get(i);
                if (ref == null) {
                    continue;
                } else {
                    adBean.setTitle(result.get(i).getTitle());//广告标题
                    adBean.setContent(result.get(i).getDesc());//广告描述
                    adBean.setImageUrl(result.get(i).getImgUrl());//imgUrl
                    adBean.setImageUrlArray(result.get(i).getImgList());//多图imgList

                    // Ad ids are matched to ads by position in the request order: ad i gets
                    // adIds[i] when that index exists, otherwise it has no advert id.
                    if (!CollectionUtils.isEmpty(adIds) && adIds.size() > i) {
                        adBean.setAdvertId(adIds.get(i));
                    }
                }

                // 1 根据服务端提供的图片黑名单接口进行过滤
                AdInterceptBean interceptBean = AdInterceptUtil.getAdInterceptBean();
                if (interceptBean != null) {
                    List<String> interceptList = interceptBean.getUrls();
                    if (!CollectionUtils.isEmpty(interceptList)) {
                        //服务端的
                        LogUtil.info("FindFeedParse", "interceptList=" + interceptList.toString());
                        LogUtil.info("FindFeedParse", "getImgUrl=" + ref.getImgUrl());
                        // The blacklist needs an exact, whole-string match against the ad's image
                        // URL.
                        if (interceptList.contains(ref.getImgUrl())) {
                            LogUtil.info("FindFeedParse", "");
                            continue;
                        }
                    }
                }
                //2 根据服务端的配置进行作为ad_industy_id 进行过滤
                int position = findImagePosition(ref.getImgUrl());

                LogUtil.info("FindFeedParse", "广点通广告在第几个:" + position);
                // An image missing from the config has no industry id or company name to test, so
                // the ad is kept without further checks.
                if (position < 0) { //本地该图片都不存在,没办法进行匹配，只能显示
                    advBeanList.add(adBean);

                    continue;
                } else {//本地存在
                    // 之前先作为ad_industry_id 进行过滤
                    List<String> filterIdsList = AdInterceptUtil.getAdFilterIds();
                    if (!CollectionUtils.isEmpty(filterIdsList)) {
                        LogUtil.info("FindFeedParse", "ids=" + filterIdsList.toString() + "==pos=" + position+ "===ad_ids:" + adIndustryIds.size());
                        // position indexes the config lists built by parseAdConfig. Because null
                        // config objects are skipped there, it is not an index into the raw JSON
                        // array.
                        if( position < adIndustryIds.size() ){
                            String a_id = adIndustryIds.get(position);
                            LogUtil.info("FindFeedParse", "" + a_id);
                            boolean isMach = false;
                            // Filter ids that are blank are ignored; the rest must equal the
                            // config id exactly. Example: config row 0 has img "a.jpg" and
                            // ad_industry_id "7", and the filter ids are ["7"]. An ad whose image
                            // is "a.jpg" gets position 0, matches "7", and is dropped.
                            for (String id : filterIdsList) {
                                if (!StringUtils2.isBlank(id)) {
                                    if (id.equals(a_id)) {
                                        isMach = true;
                                        LogUtil.info("FindFeedParse", "" + id);
                                        break;
                                    }
                                }
                            }
                            //命中需要过滤的ad_industry_id
                            if (isMach) {
                                continue;
                            }
                        }
                    }

                    // 再作为corporation_name进行过滤
                    List<String> filterNamesList = AdInterceptUtil.getAdFilterNames();
                    if (!CollectionUtils.isEmpty(filterNamesList)) {
                        LogUtil.info("FindFeedParse", "names=" + filterNamesList.toString() + "==pos=" + position+ "===corporation_names:" + corporationNames.size());
                        if( position < corporationNames.size()){
                            boolean isMach = false;
                            String a_name = corporationNames.get(position);
                            LogUtil.info("FindFeedParse", "a_name=" + a_name);
                            if( a_name != null ){
                                for( String s : filterNamesList){
                                    // Name filters match by substring. A filter "Foo" removes an
                                    // ad whose config name is "Foo Media Ltd".
                                    if( a_name.contains(s) ){
                                        isMach = true;
                                        LogUtil.info("FindFeedParse", "" + s);
                                        break;
                                    }
                                }
                                if( isMach ){
                                    continue;
                                }
                            }
                        }

                    }
                    // Reached only when neither the id filter nor the name filter matched.
                    advBeanList.add(adBean);
                }
            }

        }
        return advBeanList;
    }

    /**
     * Returns the last index whose URL equals imgUrl, because the loop does not stop at the first
     * match. It returns -1 when the list is empty or has no match.
     */
    private int findImagePosition(String imgUrl) {
        int p = -1;
        if (!CollectionUtils.isEmpty(imageUrls)) {
            for (int m = 0; m < imageUrls.size(); m++) {
                if (imageUrls.get(m) != null) {
                    if (imageUrls.get(m).equals(imgUrl)) {
                        p = m;
                    }
                }
            }
        }
        return p;
    }

    /**
     * Resets all three lists before parsing, so results from an earlier load never remain. A
     * missing or blank field is stored as an empty string instead of being skipped, which keeps
     * the lists the same length. When jsonArray is null, all three lists stay empty.
     */
    private void parseAdConfig(JSONArray jsonArray) {
        corporationNames = new ArrayList<>();
        adIndustryIds = new ArrayList<>();
        imageUrls = new ArrayList<>();
        if ( jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (obj != null) {
                    if (obj.containsKey("corporation_name")) {
                        String name = obj.getString("corporation_name");
                        if (!StringUtils2.isBlank(name)) {
                            corporationNames.add(name);
                        } else {
                            corporationNames.add("");
                        }
                    } else {
                        corporationNames.add("");
                    }

                    if (obj.containsKey("ad_industry_id")) {
                        String id = obj.getString("ad_industry_id");
                        if (!StringUtils2.isBlank(id)) {
                            adIndustryIds.add(id);
                        } else {
                            adIndustryIds.add("");
                        }
                    } else {
                        adIndustryIds.add("");
                    }

                    if (obj.containsKey("img")) {
                        String img = obj.getString("img");
                        if (!StringUtils2.isBlank(img)) {
                            imageUrls.add(img);
                        } else {
                            imageUrls.add("");
                        }
                    } else {
                        imageUrls.add("");
                    }
                }
            }
        }
        LogUtil.info("", "corporation_name:" + corporationNames.toString() + "===ad_industry_id:" + adIndustryIds.toString() + "=img:" + imageUrls.toString());

    }


    @Override
    public void reportComment(ReportCommentBean bean) {
        // Sends the fixed value 1 in the reportType slot and the bean's report type in the
        // reportTag slot. The result goes to the same onReportResult path as reportArticle.
        articleModel.reportComment(bean.getAuthorId(),bean.getCommentId(),1,bean.getContentId(),bean.getContentType(),bean.getReportType(),bean.getReport_reason(), new DataCallBack() {
            @Override
            public void onSuccess(Object msg) {
                if (!isViewDetached()) {
                    ((NewArticleDetailContract.IView) getAttachedView()).onReportResult("");
                }
            }

            @Override
            public void onError(int errorType, String msg) {
                if (!isViewDetached()) {
                    if (StringUtils2.isBlank(msg)) {
                        msg = "";
                    }
                    ((NewArticleDetailContract.IView) getAttachedView()).onReportResult(msg);
                }
            }
        });
    }

    @Override
    public void realDeleteComment(final String val, final long delId, String docId, int level, boolean isReport) {

        // The model takes the level and the comment id as strings. On success, the original delId,
        // val and isReport are passed back to the view unchanged.
        articleModel.deleteComment(docId,String.valueOf(level),String.valueOf(delId),new DataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                handleDeleteResult(result);
            }

            private void handleDeleteResult(String result) {
                if (!isViewDetached()) {
                    ((NewArticleDetailContract.IView) getAttachedView()).onDeleteCommentSuccess(delId, val, isReport);
                }
            }

            @Override
            public void onError(int errorType, String msg) {
                if (!isViewDetached()) {
                    ((NewArticleDetailContract.IView) getAttachedView()).onDeleteCommentFail(errorType,msg);
                }
            }
        });
    }


    public void onAdExposured(View adView, String pageType, final AdvBean advBean) {
        // Without an ads payload there is nothing to expose, so no flags are set and no report is
        // sent.
        if(advBean == null || advBean.getAds() == null){
            return;
        }
        LogUtil.info("NewArticleDetailPresenterADV","");
        // 平台"10"为广点通
        if("10".equals(advBean.getAds().getPlatform())){
            // The SDK exposure call is made only when an SDK data ref is present. adView may be
            // null here; the error log records whether it is.
            if (advBean.getAds().getNativeADDataRef() != null) {
                LogUtil.error("NewArticleDetailPresenterADV","广点通SDK  viewIsNull  " + (adView == null));
                advBean.getAds().getNativeADDataRef().onExposured(adView);
            }
        }

        // The bean is marked as exposed and its delayed-exposure flag is cleared before reporting,
        // so the view state is updated even if a report call fails.
        advBean.setExposed(true);
        advBean.setStartDelayedExposed(false);
        reportAdShow(pageType, advBean);
        LogUtil.info("NewArticleDetailPresenterADV","");
    }

    /**
     * Sends one exposure event through three reporters: an AdReporter exposure with a fixed code,
     * the bean's exposure URLs, and a statistics event tagged with pageType.
     */
    private void reportAdShow(String pageType, AdvBean advBean) {
        if (advBean != null) {
            com.business.advert.core.AdReporter.reportAdExposure(advBean,"1008");
            AdReporter.postExposureUrls(advBean);
            AdStatisticsReporter.reportAdvEventWithPage(5, advBean, "",pageType);
        }
    }
}
