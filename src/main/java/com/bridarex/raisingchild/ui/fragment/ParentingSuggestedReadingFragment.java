/*
 * Shows a recommended-reading feed of articles, user-recommendation rows and ads in an
 * LRecyclerView whose adapter is given parentingArticleList. Feed pages arrive through the
 * five-argument onParentingHomeFeed, which the host calls and which onViewCreated also calls once
 * with the cached parentingFeedInfo; setDataToView then replaces or appends rows and sets the
 * load-more footer. Item taps come in through onClickItemView and start presenter requests, whose
 * callbacks broadcast changes that the MessageCenter receivers from initHandlerMessage apply to
 * matching rows. Ad exposure is checked from the recycler's onScrolled and from the host's
 * scrollableScrollView: ads on platform "8" or "10" get a one-second handler message keyed by list
 * position, which handlerCallback re-verifies before reporting, while other ads are reported at
 * once.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;

import com.business.advert.core.AdCoreUtils;
import com.business.advert.tsads.TSAdsLpPageInfo;
import com.business.advert.tsads.TencentSocialAdsUtils;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.raisingchild.adapter.ParentingArticleAdapter;
import com.bridarex.raisingchild.http.AdClickUrlBuilder;
import com.bridarex.raisingchild.model.AccessPermission;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.model.ParentingFeedInfo;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.bridarex.raisingchild.utils.ArticleUtils;
import com.bridarex.raisingchild.utils.MoreActionDialogHelper;
import com.bridarex.utils.LinkRouter;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.utils.statistics.StatisticsPro;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdInteractBean;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;
import com.quatevex.libszyadview.ad.util.AdPlatformChecker;
import com.bridarex.parent.bean.NewUrlConfig;
import com.lorreza.ptr.mrecylerview.FooterStateHelper;
import com.lorreza.ptr.mrecylerview.LRecyclerView;
import com.lorreza.ptr.mrecylerview.LRecyclerViewAdapter;
import com.lorreza.ptr.mrecylerview.LoadingFooter;
import com.lorreza.ptr.mrecylerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Description:养育推荐阅读界面
 **/

public class ParentingSuggestedReadingFragment extends ParentingHomepageBaseFragment implements CommonModelContract.ReportView,
        PersonalContract.PersonalView, ParentingContract.ChangeFollowRecView, ParentingContract.DeleteArticleView, ParentingContract.ItemClickView,
        ParentingContract.ParentingHomeReadingView, ParentingContract.PushExcellentArticleView, IHandlerMessage {

    /**
     * Filled by the generated ViewBinder's bind and set to null by its unbind.
     */
    @Bind(R.id.view_reading_recycler)
    LRecyclerView viewReadingRecycler;

    private String extData = "";
    /**
     * Set from the feed's isMore flag in setDataToView; onLoadMore asks the host for a page only
     * while this is true, and otherwise shows the TheEnd footer.
     */
    private boolean hasMore = false;
    /**
     * Passed to FooterStateHelper on every footer state change.
     */
    private int pageSize = 20;
    /**
     * Sent as a string in the AdsData of both the ad click and the ad exposure statistics.
     */
    private int space_id = 1007;
    String ua;//userAgent
    String idfv = "";
    int orientation = 1;
    int device_type = 1;
    int request_type = 1;
    int screenHeight;
    private ParentingPresenter parentingPresenter;
    private ParentingArticleAdapter parentingArticleAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * True between onViewCreated and onDestroyView; while false, onParentingHomeFeed only caches
     * the feed, and refreshPageInfo and setMaxY do nothing.
     */
    private boolean hasCreate = false;
    /**
     * False means the last delivery was cached data, and setDataToView then replaces the list
     * instead of appending a page to it.
     */
    private boolean isNetData = false;
    /**
     * Set for the duration of one onParentingHomeFeed delivery and cleared in its finally block;
     * refreshPageInfo also refuses to start while it is true.
     */
    private boolean isRefresh;
    /**
     * True from the start of a load-more until the next feed delivery finishes; it blocks a second
     * load-more, and it decides whether a failed delivery shows the retry footer.
     */
    private boolean isLoadingMore;
    /**
     * Keeps the last non-null feed, even one delivered before the view existed, so onViewCreated
     * can replay it into the list.
     */
    private ParentingFeedInfo parentingFeedInfo;
    private PersonalPresenter mPersonalPresenter;
    private CommonModelPresenter mCommonPresent;
    /**
     * Cleared together with curTencentSocialAdsIndex on every successful refresh delivery.
     */
    private HashMap<String, Runnable> tencentSocialAdsExposedMap = new HashMap<>();
    private ArrayList<Integer> curTencentSocialAdsIndex = new ArrayList<>();

    private BaseDialog mDelDialog;//删除、关注
    private boolean isCheck = false;
    /**
     * Given to the adapter in initView. The exposure checks index it with the positions from
     * layoutManager, and handler message what values are indexes into it.
     */
    private ArrayList<ParentingArticleBean> parentingArticleList = new ArrayList<>();
    private MoreActionDialogHelper mMoreActionDialogHelper;
    /**
     * The item and position targeted by the last more-action, follow or batch tap. Response
     * callbacks such as onChangeFollowRec and onDeleteArticleInfo act on these, so a new tap
     * before the response arrives retargets that response.
     */
    private ParentingArticleBean currentDealBean;
    private int currentDealPosition;
    /**
     * Positions that have a pending one-second exposure message; onPause cancels those messages,
     * onResume reposts them, and handlerCallback drops a position when its message runs.
     */
    private ArrayList<Integer> delayedExposedPos = new ArrayList<>();
    /**
     * Built with this fragment as its IHandlerMessage, so every message it delivers ends up in
     * handlerCallback with what set to a list position.
     */
    private CommonHandler mCommonHandler;
    /**
     * Updated by scrollableScrollView. onScrolled checks exposure only when this equals maxY and
     * maxY is positive, and recyclerVisibleHeight is the layout height minus (maxY -
     * translationY).
     */
    private int translationY;
    private int maxY;
    /**
     * Example: a layout height of 1600, maxY 400 and translationY 100 give 1300;
     * adsViewExpoesedConcert uses this value for the last visible item.
     */
    private int recyclerVisibleHeight;
    private View bottomTabView;
    private int mainTabHeight;

    /**
     * 刷新数据。
     */
    public void refreshPageInfo() {
        // Acts only after the view exists and when no refresh is already running; isRefresh is
        // cleared again in the finally block of the next onParentingHomeFeed.
        if (hasCreate && !isRefresh) {
            extData = "";
            if (parentingPresenter != null) {
                isRefresh = true;
            }
        }
    }

    @Override
    public boolean isNeedCountAutoPage() {
        return false;
    }

    @Override
    public void pullToRefresh() {
        refreshPageInfo();
    }

    @Override
    public void autoScrollToListTop() {
        // Null before the view is bound and after unbind, so the scroll is skipped in those
        // states.
        if (viewReadingRecycler != null) {
            viewReadingRecycler.smoothScrollToPosition(0);
        }
    }

    @Override
    public View getScrollableView() {
        return viewReadingRecycler;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_parenting_suggested_reading;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView is created only to read the device's default user agent string into ua.
        WebView mWebView = new WebView(getContext());
        ua = mWebView.getSettings().getUserAgentString();
        // Created before initView because the scroll listener and the exposure checks post
        // messages on it.
        mCommonHandler = new CommonHandler(this);
        screenHeight = DensityUtils3.screenHeight;
        initDataPresenter();
        initView();
        // Set after initView so that the replay below, and later deliveries, find the adapter and
        // recycler already in place.
        hasCreate = true;
        initHandlerMessage();
        LogUtil2.d("szy_HomePage", "ParentingSuggestedReadingFragment    onViewCreated");
        // Replays the cached feed as non-network refresh data with the success code 10000; if
        // nothing is cached yet, feedInfo is null and the call does nothing.
        onParentingHomeFeed(false, true, 10000, "", parentingFeedInfo);

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil2.d("szy_HomePage", "ParentingSuggestedReadingFragment    onPause");
        // Only the messages are removed; delayedExposedPos keeps the positions, and their items
        // keep startDelayedExposed set, so onResume is what requeues them and checkGdtAdsExpoesed
        // will not.
        if (mCommonHandler != null) {
            for (int position : delayedExposedPos) {
                mCommonHandler.removeMessages(position);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.d("szy_HomePage", "ParentingSuggestedReadingFragment    onResume");
        // Each pending position gets a fresh full 1000 ms delay after resume; layoutManager is
        // null until initView has run.
        if (layoutManager != null && mCommonHandler != null) {
            for (int position : delayedExposedPos) {
                mCommonHandler.sendEmptyMessageDelayed(position, 1000);
            }
        }

    }

    private void initDataPresenter() {
        // Registers this fragment as every view the presenters report to; onDestroyView detaches
        // the same views.
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setParentingHomeReadingView((ParentingContract.ParentingHomeReadingView) this);
        parentingPresenter.setItemClickView((ParentingContract.ItemClickView) this);
        parentingPresenter.setChangeFollowRecView((ParentingContract.ChangeFollowRecView) this);
        parentingPresenter.setPushExcellentArticleView((ParentingContract.PushExcellentArticleView) this);
        parentingPresenter.setDeleteArticleView((ParentingContract.DeleteArticleView) this);
        mPersonalPresenter = new PersonalPresenter(this, mActivity);
        mCommonPresent = new CommonModelPresenter(mActivity);
        mCommonPresent.setReportView((CommonModelContract.ReportView) this);
    }

    private void initView() {
        bottomTabView = getContext().findViewById(R.id.tablayout_bottom);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewReadingRecycler.setLayoutManager(layoutManager);
        parentingArticleAdapter = new ParentingArticleAdapter(this, parentingPresenter, 0);
        parentingArticleAdapter.setDataList(parentingArticleList);
        // The article adapter is wrapped in LRecyclerViewAdapter before it is set on the
        // LRecyclerView.
        LRecyclerViewAdapter recyclerViewAdapter = new LRecyclerViewAdapter(parentingArticleAdapter);
        viewReadingRecycler.setAdapter(recyclerViewAdapter);

        viewReadingRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips a trigger while the footer already shows Loading or a load-more is still
                // open, so one page is never requested twice.
                if (FooterStateHelper.getFooterViewState(viewReadingRecycler) == LoadingFooter.State.Loading || isLoadingMore) {
                    return;
                }

                // The page itself is fetched by the host through mFragmentChangeHeaderInfo and
                // comes back through onParentingHomeFeed as network data without refresh, which
                // appends it.
                if (hasMore) {
                    FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.Loading, null);
                    isLoadingMore = true;
                    if (mFragmentChangeHeaderInfo != null)
                        mFragmentChangeHeaderInfo.onLoadMore();
                } else {
                    FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.TheEnd, null);
                }

            }
        });

        viewReadingRecycler.requestDisallowInterceptTouchEvent(false);

        mainTabHeight = DensityUtils3.dp2px(54);//底部tab高度

        // onScrolled covers the state where the host header is fully moved (translationY equal to
        // maxY); scrollableScrollView covers every other state.
        viewReadingRecycler.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int dx, int dy) {
                if (layoutManager != null) {
                    LogUtil2.d("szy_HomePage", "onScrolled  " + maxY + "  *******  " + translationY);
                    // Here the whole layout height counts as visible, because maxY - translationY
                    // is 0.
                    if (maxY == translationY && maxY > 0) {
                        recyclerVisibleHeight = layoutManager.getHeight() - (maxY - translationY);
                        int firstPos = layoutManager.findFirstVisibleItemPosition();
                        // 曝光
                        if (adsNeedExpoesed(firstPos)) {
                            if (isGdtPlatform(firstPos)) {
                                View view = layoutManager.findViewByPosition(firstPos);
                                int viewHeight = view.getHeight();
                                // The first item may be cut off at the top; its visible part is y
                                // + height. Example: height 400 and y -150 give 200 <= 250, so it
                                // is queued; y -250 gives 200 <= 150, so it is not.
                                if ((viewHeight >> 1) <= (int) view.getY() + viewHeight) {
                                    checkGdtAdsExpoesed(firstPos);
                                }
                            } else {
                                checkAdsExpoesed(firstPos);
                            }
                        }
                        int lastPos = layoutManager.findLastVisibleItemPosition();
                        if (adsNeedExpoesed(lastPos)) {

                            if (isGdtPlatform(lastPos)) {
                                View view = layoutManager.findViewByPosition(lastPos);
                                int viewHeight = view.getHeight();
                                int viewTop = (int) view.getY();
                                // The last item may be cut off at the bottom; its visible part is
                                // the layout height minus its top. Example: layout 1600, item 400
                                // high at top 1450 gives 200 <= 150, so it is not queued yet.
                                if ((viewHeight >> 1) <= layoutManager.getHeight() - viewTop) {
                                    checkGdtAdsExpoesed(lastPos);
                                }
                            } else {
                                checkAdsExpoesed(lastPos);
                            }
                        }

                        // Items strictly between the first and last visible positions are fully on
                        // screen, so they skip the half-visibility test.
                        for (int i = firstPos + 1; i < lastPos; i++) {
                            if (adsNeedExpoesed(i)) {
                                if (isGdtPlatform(i)) {
                                    checkGdtAdsExpoesed(i);
                                } else {
                                    checkAdsExpoesed(i);
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onScrollStateChanged(int newState) {

            }
        });

    }

    /**
     * True for an in-range ad row whose first ad is not yet exposed; every caller checks this
     * before the isGdtPlatform(int) and check methods, which read getAdList().get(0) without
     * guards.
     */
    private boolean adsNeedExpoesed(int pos) {
        return parentingArticleList != null && pos < parentingArticleList.size()
                && pos >= 0 && parentingArticleList.get(pos).isAds()
                && !parentingArticleList.get(pos).getAdList().get(0).isExposed();
    }

    /**
     * Queues one delayed exposure per ad: the startDelayedExposed flag blocks requeueing until
     * handlerCallback clears it, and any older message for the same position is removed first, so
     * only one one-second timer runs per position.
     */
    private void checkGdtAdsExpoesed(int pos) {
        if (pos < parentingArticleList.size() && pos >= 0) {
            AdDetailBean adDetailBean = parentingArticleList.get(pos).getAdList().get(0);
            if (mCommonHandler != null && !adDetailBean.isStartDelayedExposed()) {
                LogUtil2.d("szy_HomePage", "onScrolled  " + pos + "");
                parentingArticleList.get(pos).getAdList().get(0).setStartDelayedExposed(true);
                delayedExposedPos.add(new Integer(pos));
                mCommonHandler.removeMessages(pos);
                mCommonHandler.sendEmptyMessageDelayed(pos, 1000);
            }
        }
    }

    /**
     * Non-"8"/"10" ads are marked exposed before they are reported, so adsNeedExpoesed filters
     * them out on every later scroll.
     */
    private void checkAdsExpoesed(int pos) {
        if (pos < parentingArticleList.size() && pos >= 0) {
            AdDetailBean adDetailBean = parentingArticleList.get(pos).getAdList().get(0);
            LogUtil2.d("szy_HomePage", "onScrolled  " + pos + "");
            parentingArticleList.get(pos).getAdList().get(0).setExposed(true);
            adExposurdStatistics(adDetailBean);
        }
    }

    private boolean isGdtPlatform(String platform) {
        return "8".equals(platform) || "10".equals(platform);
    }

    private boolean isGdtPlatform(int pos) {
        return "8".equals(parentingArticleList.get(pos).getAdList().get(0).getPlatform())
                || "10".equals(parentingArticleList.get(pos).getAdList().get(0).getPlatform());
    }

    /**
     * Returns false for a null view. Otherwise only the first and last visible positions are
     * tested for at least half visibility; for the last one, recyclerVisibleHeight is used instead
     * of the layout height. Example: last item 400 high at top 1150 with a visible height of 1300
     * gives 200 > 150, so it returns false.
     */
    private boolean adsViewExpoesedConcert(View view, int pos) {
        if (view == null || layoutManager == null) {
            return false;
        }
        int viewHeight = view.getHeight();
        int viewTop = (int) view.getY();
        LogUtil2.d("szy_HomePage", "" + viewHeight + "   " + viewTop + "   " + recyclerVisibleHeight);
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        if ((firstPos == pos && (viewHeight >> 1) > (viewHeight + viewTop))
                || (lastPos == pos && (viewHeight >> 1) > recyclerVisibleHeight - viewTop)) {
            // 可见部分不足一半
            return false;
        }

        return true;
    }

    private void initHandlerMessage() {
        // Each receiver is registered under this.toString() as its identity. This one clears
        // canPremium on the first article or ad row (cell type -1 or 0) whose objId matches, and
        // then redraws.
        MessageCenter.register("change_pushexcellent_status", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle args) {
                if (args != null) {
                    String objId = args.getString("objId");
                    if (parentingArticleAdapter == null || TextUtils.isEmpty(objId)) {
                        return;
                    }
                    ArrayList<ParentingArticleBean> allFeeds = parentingArticleAdapter.getAllDatas();
                    if (allFeeds == null || allFeeds.isEmpty()) {
                        return;
                    }
                    for (ParentingArticleBean articleBean : allFeeds) {
                        if ((articleBean.getCellType() == -1
                                || articleBean.getCellType() == 0)
                                && objId.equalsIgnoreCase(articleBean.getObjId())) {
                            articleBean.getAccess().setCanPremium("0");
                            break;
                        }
                    }
                    parentingArticleAdapter.notifyDataSetChanged();
                }
            }
        });
        // Removes the first article row whose objId matches the broadcast id.
        MessageCenter.register("delete_article_info", new MessageReceiver(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> data, Bundle args) {
                if (args != null) {
                    String objId = args.getString("objId");
                    if (parentingArticleAdapter == null || TextUtils.isEmpty(objId)) {
                        return;
                    }
                    ArrayList<ParentingArticleBean> allFeeds = parentingArticleAdapter.getAllDatas();
                    if (allFeeds == null || allFeeds.isEmpty()) {
                        return;
                    }
                    for (ParentingArticleBean articleBean : allFeeds) {
                        if ((articleBean.getCellType() == -1
                                || articleBean.getCellType() == 0)
                                && objId.equalsIgnoreCase(articleBean.getObjId())) {
                            // The break straight after remove ends the for-each loop, so the list
                            // is not iterated again after it was changed, which would throw
                            // ConcurrentModificationException.
                            allFeeds.remove(articleBean);
                            break;
                        }
                    }
                    parentingArticleAdapter.notifyDataSetChanged();
                }
            }
        });
        // Takes the user id and the new follow state from the broadcast and hands both to
        // changeListUserFollow.
        MessageCenter.register("update_follow_user_status", new MessageReceiver(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> data, Bundle args) {
                if (args != null) {
                    String objId = args.getString("objId");
                    String isUserFollow = args.getString("isUserFollow");
                    changeListUserFollow(objId, isUserFollow);
                }
            }
        });

    }

    /**
     * Unlike the receivers above, it does not stop at the first match: every row by that author
     * and every user inside cell-type-2 recommendation rows gets the new state. When the state is
     * "0" (unfollowed), the article row's more option is hidden as well.
     */
    private void changeListUserFollow(String objId, String isUserFollow) {
        if (parentingArticleAdapter == null || TextUtils.isEmpty(objId)) {
            return;
        }
        ArrayList<ParentingArticleBean> allFeeds = parentingArticleAdapter.getAllDatas();
        if (allFeeds == null || allFeeds.isEmpty()) {
            return;
        }
        for (ParentingArticleBean articleBean : allFeeds) {

            if ((articleBean.getCellType() == -1
                    || articleBean.getCellType() == 0)
                    && objId.equalsIgnoreCase(articleBean.getUid())) {
                {
                    if ("0".equalsIgnoreCase(isUserFollow)) {
                        articleBean.setShowMore(false);
                    }
                    articleBean.setIsUserFollow(isUserFollow);
                }
            }

            if (articleBean.getCellType() == 2) {
                ArrayList<FeedUserInfo> subDatas = articleBean.getData();
                if (subDatas != null) {
                    for (FeedUserInfo userInfo : subDatas) {
                        if (objId.equalsIgnoreCase(userInfo.getUid())) {
                            userInfo.setIsUserFollow(isUserFollow);
                        }
                    }
                }
            }
        }
        parentingArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItemView(String action, int pos, Object data) {
        // Dispatches on the adapter's action string; any other action string is ignored.
        if ("clickItemData".equals(action)) {
            onClickItemData(pos, (ParentingArticleBean) data);
        } else if ("clickItemUser".equals(action)) {
            onClickItemUser(pos, (FeedUserInfo) data);
        } else if ("clickBatch".equals(action)) {
            onClickBatch(pos, (ParentingArticleBean) data);
        } else if ("clickAttention".equals(action)) {
            onClickAttention(pos, (FeedUserInfo) data);
        } else if ("clickMoreAction".equals(action)) {
            onClickMoreAction(pos, (ParentingArticleBean) data);

        }
    }

    /**
     * Permissions come from the row's access flags, where "1" means allowed. Without access data,
     * deletion is allowed only when the author is the current user. The second dialog flag is true
     * only when someone else wrote the article.
     */
    private void onClickMoreAction(int pos, ParentingArticleBean articleBean) {
        currentDealPosition = pos;
        currentDealBean = articleBean;
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
        }
        AccessPermission access = articleBean.getAccess();
        String currentUid = AppContext.getInstance().getUserInfo().getUserid();
        boolean isSetFine = false;
        boolean isCanDel = false;
        if (access != null) {
            isSetFine = "1".equalsIgnoreCase(access.getCanPremium()) ? true : false;
            isCanDel = "1".equalsIgnoreCase(access.getCanDelete()) ? true : false;
        } else {
            isCanDel = articleBean.getUid().equalsIgnoreCase(currentUid);
        }
        mMoreActionDialogHelper.showMoreDialog(isSetFine, articleBean.getUid().equalsIgnoreCase(currentUid) ? false : true, isCanDel, new MoreActionDialogHelper.OnMoreListener() {
            @Override
            public void onMoreItemClickListener(int pos, String actionType) {
                try {
                    if ("".equals(actionType)) {
                        showReportDialog(articleBean);
                    } else if ("".equals(actionType)) {
                        showLoading();
                        parentingPresenter.pushExcellentArticleInfo(articleBean.getObjId());
                    } else if ("".equals(actionType)) {
                        showDelDialog(articleBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * A user already followed ("1") gets a confirmation dialog before unfollowing; anyone else is
     * followed at once, and the result arrives in onFollowUser.
     */
    private void onClickAttention(int pos, FeedUserInfo userInfo) {
        currentDealPosition = pos;
        if (userInfo != null && "1".equalsIgnoreCase(userInfo.getIsUserFollow())) {
            showFollowDialog(pos, userInfo);
        } else {
            showLoading();
            mPersonalPresenter.followUser(userInfo.getUid());
        }
    }


    /**
     * Asks for another batch of recommended users; onChangeFollowRec writes it into
     * currentDealBean at currentDealPosition.
     */
    private void onClickBatch(int pos, ParentingArticleBean articleBean) {
        currentDealPosition = pos;
        currentDealBean = articleBean;
        showLoading();
        parentingPresenter.getChangeFollowRec("");
    }

    /**
     * Posts click statistics first and then takes one of three paths. Platform "10" ads with a
     * native data ref report through AdCoreUtils and the ref's onClicked. Ads that
     * AdPlatformChecker flags as social ads go to onTencentGdtApiAdsClick. All others report
     * through AdCoreUtils and open the way normal items do.
     */
    @Override
    public void onClickAdItemData(View view, int pos, ParentingArticleBean articleBean, CoordinateBean coordinate) {
        if (articleBean != null && articleBean.getAdList() != null && articleBean.getAdList().size() != 0) {
            AdDetailBean adDetailBean = articleBean.getAdList().get(0);
            if (adDetailBean != null) {
                LogUtil2.d("szy_HomePage", "onClickItemData    " + pos + "" + articleBean.getAdList().get(0).getPlatform() + "" + parentingArticleList.get(pos).getAdList().get(0).isExposed() + "     " + articleBean.getTitle());
                String activityId = adDetailBean.getActivityId();
                String advertId = adDetailBean.getAdvertId();
                String platform = adDetailBean.getPlatform();
                StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_CLICK,
                        new AdsData(platform, String.valueOf(space_id), activityId, advertId, articleBean.getTitle())));
                StatisticsManager.getInstance().onEvent(StatisticsEvent.AD_ITEM_CLICK, articleBean.getObjId());
                //广点通SDK：
                if ("10".equals(adDetailBean.getPlatform()) && adDetailBean.getNativeADDataRef() != null) {
                    LogUtil2.d("szy_HomePage", "");
                    AdCoreUtils.reportClick(adDetailBean, coordinate);
                    //点击之前先曝光一次
                    if (!parentingArticleList.get(pos).getAdList().get(0).isExposed() && mCommonHandler != null && adDetailBean.getInteract() != null) {
                        mCommonHandler.removeMessages(pos);
                        parentingArticleList.get(pos).getAdList().get(0).setExposed(true);
                        adDetailBean.getNativeADDataRef().onExposured(view);
                        adExposurdStatistics(adDetailBean);
                    }
                    adDetailBean.getNativeADDataRef().onClicked(view);

                } else if (AdPlatformChecker.isTencentSocialAd(adDetailBean)) { //广点通社交广告
                    LogUtil2.d("szy_HomePage", "");
                    onTencentGdtApiAdsClick(pos, coordinate);
                } else {
                    LogUtil2.d("szy_HomePage", "");
                    AdCoreUtils.reportClick(adDetailBean, coordinate);
                    onClickItemData(pos, articleBean);
                }
            }
        }
    }

    /**
     * For ads, a deep link is tried first and used only if some activity can resolve it; otherwise
     * the landing page opens with its args filled from the interact data and the first ad.
     * Ordinary articles open their own link and store "204" as order_point_source_id.
     */
    private void onClickItemData(int pos, ParentingArticleBean articleBean) {
        if (articleBean != null) {
            if (articleBean.isAds()) {
                if (articleBean.getAdList() != null && articleBean.getAdList().size() != 0) {
                    AdInteractBean interactBean = articleBean.getAdList().get(0).getInteract();
                    if (interactBean != null) {
                        String dp = interactBean.getDeepLink();
                        if (!TextUtils.isEmpty(dp)) {
                            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(dp));
                            if (LinkRouter.isIntentResolvable(getContext(), it)) {
                                startActivity(it);
                                return;
                            }
                        }
                        Link link = interactBean.getLandPage();
                        if (link != null) {
                            if (link.getArgs() != null) {
                                // The interact open mode only fills an empty open type; an open
                                // type already on the link is kept.
                                if (TextUtils.isEmpty(link.getArgs().getOpenType())) {
                                    link.getArgs().setOpenType(interactBean.getOpenMode());
                                }
                                link.getArgs().setIsOperate(articleBean.getAdList().get(0).getIsOperate());
                                link.getArgs().setIsZtjy(articleBean.getAdList().get(0).getIsZtjy());
                            }
                            goToActionPage(link, articleBean.getAdList().get(0).getIsOperate());
                        }
                    }
                }
            } else {
                Link link = articleBean.getLink();
                if (link != null && link.getArgs() != null && articleBean.getAdList() != null && articleBean.getAdList().get(0) != null) {
                    link.getArgs().setIsOperate(articleBean.getAdList().get(0).getIsOperate());
                    link.getArgs().setIsZtjy(articleBean.getAdList().get(0).getIsZtjy());
                }
                LinkRouter.openLink(link, mActivity, -1);
                AppParams.getInstance().getParamsCache().putString("order_point_source_id", "204");
            }
        }
    }

    private void onClickItemUser(int pos, FeedUserInfo userInfo) {
        LinkRouter.openLink(userInfo.getLink(), mActivity, -1);
    }

    /**
     * 广点通社交广告点击跳转
     */
    private void onTencentGdtApiAdsClick(int position, CoordinateBean coordinate) {

        // Exposes the ad first if that has not happened yet, then builds the real click URL from
        // the first configured click URL, the row, its view (if laid out) and the tap coordinates.
        // Action 2 reports the click and opens the landing location only when the reply's interact
        // type is 1; any other action opens the built URL directly. Without click URLs nothing
        // opens.
        if (parentingArticleList != null && position >= 0 && position < parentingArticleList.size()) {
            AdDetailBean adData = parentingArticleList.get(position).getAdList().get(0);
            if (adData == null || adData.getInteract() == null || adData.getInteract().getThirdInteract() == null) {
                return;
            }
            if (!adData.isExposed()) {
                parentingArticleList.get(position).getAdList().get(0).setExposed(true);
                if (mCommonHandler != null) {
                    mCommonHandler.removeMessages(position);
                }
                adExposurdStatistics(adData);
            }
            String clickUrl = null;
            List<String> clickUrls = adData.getInteract().getThirdInteract().getClick();
            if (clickUrls != null && !clickUrls.isEmpty()) {
                clickUrl = clickUrls.get(0);
                View adsView = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
                String realClickUrl = AdClickUrlBuilder.buildClickUrl(parentingArticleList.get(position),
                        parentingArticleList.get(position).getSpaceInfo(), adsView, clickUrl, coordinate);
                int action = adData.getInteract().getAction();
                if (action == 2) {
                    // The listener is set on the shared TencentSocialAdsUtils instance before
                    // reportClick, so it is in place when the landing-page reply comes back; a
                    // timeout does nothing.
                    TencentSocialAdsUtils.getInstance(mCommonHandler).setLandScapeListener(new TencentSocialAdsUtils.TSAdsLandScapeInterface() {
                        @Override
                        public void onGetTSAdsLandScape(TSAdsLpPageInfo lpPageInfo) {
                            if (lpPageInfo == null) {
                                return;
                            }
                            if (1 == lpPageInfo.getInteractType()) {
                                String lpPageUrl = lpPageInfo.getLocation();
                                dealTencentUrl(lpPageUrl, adData.getInteract().getOpenMode());
                            }
                        }

                        @Override
                        public void onTimeOut() {
                        }
                    });
                    TencentSocialAdsUtils.getInstance(mCommonHandler).reportClick(realClickUrl, true, action);
                } else {
                    dealTencentUrl(realClickUrl, adData.getInteract().getOpenMode());
                }
            }
        }
    }

    /**
     * Opens nothing for an empty URL or when the activity is finishing. goToActionPage then writes
     * "0" as the adPlatform again.
     */
    private void dealTencentUrl(String realClickUrl, String openType) {
        if (!TextUtils.isEmpty(realClickUrl) && !getActivity().isFinishing()) {
            Link link = new Link();
            link.setType("2");
            ArgsBean args = new ArgsBean();
            args.setUrl(realClickUrl);
            args.setOpenType(openType);
            link.setAdPlatform("0");
            link.setUrl(realClickUrl);
            link.setArgs(args);
            goToActionPage(link, "0");
        }
    }

    /**
     * Stores the given value as the link's adPlatform; callers pass the ad's isOperate value or
     * "0". The link opens with request code 1001.
     */
    private void goToActionPage(Link link, String platform) {
        if (link != null) {
            link.setAdPlatform(platform);
        }
        LinkRouter.openLinkWithResult(link, getActivity(), 1001, true);
    }

    /**
     * The chosen reason is looked up by index, and an index outside the list is ignored. The
     * result arrives in onAddReport, and any exception from the report call is swallowed.
     */
    private void showReportDialog(ParentingArticleBean articleBean) {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
        }
        mMoreActionDialogHelper.showReportDialog(new MoreActionDialogHelper.OnReportListener() {
            @Override
            public void onReportItemClickListener(int pos, List<NewUrlConfig.ReportConfig> reportList) {
                try {
                    if (pos < reportList.size()) {
                        showLoading();
                        int reportId = reportList.get(pos).getId();
                        if (mCommonPresent != null) {
                            mCommonPresent.addReport(articleBean.getObjId(), articleBean.getObjType(), reportId, "");
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * This dialog and the delete dialog share mDelDialog, so a new dialog appears only when
     * neither is showing. Confirming unfollows the user, and the result arrives in onUnFollowUser.
     */
    private void showFollowDialog(int pos, FeedUserInfo userInfo) {
        try {
            if (null == mDelDialog || !mDelDialog.isShowing()) {
                final BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                        showLoading();
                        //取消关注
                        mPersonalPresenter.unFollowUser(userInfo.getUid());
                    }
                });
                builder.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setMessage(R.string.del_article_follow_message);
                if (mActivity != null && !mActivity.isFinishing())
                    mDelDialog = builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming asks the presenter to delete this article; onDeleteArticleInfo then broadcasts
     * currentDealBean's id, which onClickMoreAction set to this same bean.
     */
    private void showDelDialog(ParentingArticleBean articleBean) {
        try {
            if (null == mDelDialog || !mDelDialog.isShowing()) {
                final BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                        showLoading();
                        parentingPresenter.deleteArticleInfo(articleBean.getObjId());
                    }
                });
                builder.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setMessage(R.string.del_article_confirm_message);
                if (mActivity != null && !mActivity.isFinishing())
                    mDelDialog = builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh deliveries and cached deliveries replace the list; network pages without refresh are
     * appended. The footer then shows Normal when isMore is "1" and TheEnd for any other value,
     * including null.
     */
    private synchronized void setDataToView(ParentingFeedInfo feedInfo) {
        String isMore = feedInfo.getIsMore();
        ArrayList<ParentingArticleBean> feeds = feedInfo.getFeeds();
        if (isRefresh || !isNetData) {
            parentingArticleList.clear();
            // 缓存数据或者刷新数据
            parentingArticleList.addAll(ArticleUtils.fillData(feeds, 0));

        } else if (isNetData) {
            parentingArticleList.addAll(ArticleUtils.fillData(feeds, 0));
        }

        parentingArticleAdapter.notifyDataSetChanged();
        if ("1".equalsIgnoreCase(isMore)) {
            hasMore = true;
            FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.Normal, null);
        } else {
            hasMore = false;
            FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.TheEnd, null);
        }
    }

    /**
     * Used as the retry footer after a failed load-more; it restarts the load like onLoadMore
     * does, but without checking hasMore.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.Loading, null);
                isLoadingMore = true;
                if (mFragmentChangeHeaderInfo != null)
                    mFragmentChangeHeaderInfo.onLoadMore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * This contract callback does nothing; feed data reaches the list through the five-argument
     * overload below.
     */
    @Override
    public void onParentingHomeFeed(int code, String msg, ParentingFeedInfo feedInfo) {

    }

    /**
     * @param isNetData 是否是网络获取的数据
     * @param isRefresh 是否是刷新数据
     */
    public void onParentingHomeFeed(boolean isNetData, boolean isRefresh, int code, String msg, ParentingFeedInfo feedInfo) {
        LogUtil2.d("szy_HomePage", "ParentingSuggestedReadingFragment    onParentingHomeFeed  " + isRefresh + "    " + isNetData + "   " + hasCreate);
        if (feedInfo != null) {
            parentingFeedInfo = feedInfo;
            if (!hasCreate) {
                return;
            }
            try {
                if (10000 == code) {
                    this.isNetData = isNetData;
                    this.isRefresh = isRefresh;
                    if (this.isRefresh) {
                        parentingArticleAdapter.clearData();
                        tencentSocialAdsExposedMap.clear();
                        curTencentSocialAdsIndex.clear();
                    }
                    setDataToView(feedInfo);
                    //轻微滚动以触发onScrolled中的曝光检测
                    viewReadingRecycler.smoothScrollBy(0, 1);
                } else {
                    toastor.showToast(msg);
                    if (isLoadingMore) {
                        FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil2.d("LogUtil", e.getMessage());
            } finally {
                hideLoading();
                isLoadingMore = false;
                this.isRefresh = false;
                if (viewReadingRecycler != null) {
                    viewReadingRecycler.refreshComplete();
                }
            }
        }
    }

    /**
     * Copies the new user batch, the showChange flag and the user total into the tapped row, and
     * replaces that row in the adapter at the stored position.
     */
    @Override
    public void onChangeFollowRec(String code, String msg, ParentingArticleBean articleBean) {
        try {
            if ("10000".equalsIgnoreCase(code)) {
                currentDealBean.setData(articleBean.getData());
                currentDealBean.setShowChange(articleBean.getShowChange());
                currentDealBean.setUserTotal(articleBean.getUserTotal());
                parentingArticleAdapter.changeDataInList(currentDealPosition, currentDealBean);
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideLoading();
        }
    }

    @Override
    public void onPersonalIndex(String code, String msg, PersonalInfo myInFo) {

    }

    @Override
    public void onUserIndex(String code, String msg, UserIndexInfo myInFo) {

    }

    @Override
    public void onUserFansList(String code, String msg, int rangeType, FansList fansList) {

    }

    @Override
    public void onUserFollowList(String code, String msg, int rangeType, FansList fansList) {

    }

    /**
     * Success is broadcast through ArticleUtils with the followed id; a failure shows the server
     * message. Loading is hidden on every path.
     */
    @Override
    public void onFollowUser(String code, String msg, FollowInfo followInfo) {
        try {
            if ("10000".equals(code)) {
                if (followInfo != null) {
                    ArticleUtils.sendFollowUserBrocast(followInfo.getObjId(), "");
                }
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            LogUtil2.d("LogUtil", e.getMessage());
        } finally {
            hideLoading();
        }

    }

    /**
     * Same flow as onFollowUser, for an unfollow.
     */
    @Override
    public void onUnFollowUser(String code, String msg, FollowInfo followInfo) {
        try {
            if ("10000".equals(code)) {
                if (followInfo != null) {
                    ArticleUtils.sendFollowUserBrocast(followInfo.getObjId(), "");
                }
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            LogUtil2.d("LogUtil", e.getMessage());
        } finally {
            hideLoading();
        }
    }

    /**
     * Hides loading after the toast on both the success and the failure branch.
     */
    @Override
    public void onAddReport(String code, String msg) {
        if ("10000".equals(code)) {
            ToastUtils.show(mActivity, "");
        } else {
            ToastUtils.show(mActivity, msg);
        }
        hideLoading();
    }

    /**
     * Deletion is broadcast for currentDealBean, and the delete_article_info receiver removes the
     * row from the list.
     */
    @Override
    public void onDeleteArticleInfo(String code, String msg) {
        try {
            if ("10000".equalsIgnoreCase(code)) {
                if (currentDealBean != null) {
                    ArticleUtils.sendDeleteArticleBrocast(currentDealBean.getObjId());
                }
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            LogUtil2.logException("LogUtil", e);
        } finally {
            hideLoading();
        }


    }

    /**
     * Setting canPremium to "0" locally means the next more-action dialog for this row no longer
     * offers the premium action, even before the broadcast is handled.
     */
    @Override
    public void onPushExcellentArticleInfo(String code, String msg) {
        try {
            if ("10000".equalsIgnoreCase(code)) {
                if (currentDealBean != null) {
                    currentDealBean.getAccess().setCanPremium("0");
                    ArticleUtils.sendPushExcellentBrocast(currentDealBean.getObjId());
                }
                toastor.showToast(getString(R.string.push_excellent_success));
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            LogUtil2.logException("LogUtil", e);
        } finally {
            hideLoading();
        }
    }

    /**
     * Detaches the fragment from all three presenters so late responses do not reach a destroyed
     * view; hasCreate is cleared so later feed deliveries are only cached until the view is
     * created again.
     */
    @Override
    public void onDestroyView() {
        if (parentingPresenter != null) {
            parentingPresenter.setParentingHomeReadingView((ParentingContract.ParentingHomeReadingView) null);
            parentingPresenter.setItemClickView((ParentingContract.ItemClickView) null);
            parentingPresenter.setChangeFollowRecView((ParentingContract.ChangeFollowRecView) null);
            parentingPresenter.setPushExcellentArticleView((ParentingContract.PushExcellentArticleView) null);
            parentingPresenter.setDeleteArticleView((ParentingContract.DeleteArticleView) null);
        }
        if (mPersonalPresenter != null) {
            mPersonalPresenter.setPersonalView((PersonalContract.PersonalView) null);
        }
        if (mCommonPresent != null) {
            mCommonPresent.setReportView((CommonModelContract.ReportView) null);
        }
        hasCreate = false;
        super.onDestroyView();
    }

    /**
     * Ignored until the view exists; onScrolled compares this value with translationY.
     */
    public void setMaxY(int maxY) {
        if (hasCreate) {
            LogUtil2.d("szy_HomePage", "setMaxY  " + maxY);
            this.maxY = maxY;
        }
    }

    /**
     * Called by the host as its header moves. A maxY of 0 is ignored. When translationY equals
     * maxY the method returns after storing both values, because onScrolled checks exposure in
     * that state; otherwise the visible height is reduced by the part of the header still taking
     * space.
     */
    public void scrollableScrollView(int translationY, int maxY) {
        LogUtil2.log("szy_HomePage", "onScrolled  " + maxY + "  *******  " + translationY);

        if (maxY == 0) {
            return;
        }

        try {
            if (isAdded()) {
                this.translationY = translationY;
                this.maxY = maxY;
                if (maxY == translationY) {
                    return;
                }
                if (layoutManager != null) {
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    // -1 means no item is laid out yet, so there is nothing to check.
                    if (firstPos < 0) {
                        return;
                    }

                    int lastPos = layoutManager.findLastVisibleItemPosition();

                    recyclerVisibleHeight = layoutManager.getHeight() - (maxY - translationY);

                    // 曝光
                    if (adsNeedExpoesed(firstPos)) {
                        if (isGdtPlatform(firstPos)) {
                            View view = layoutManager.findViewByPosition(firstPos);
                            int viewHeight = view.getHeight();
                            if ((viewHeight >> 1) <= (int) view.getY() + viewHeight) {
                                checkGdtAdsExpoesed(firstPos);
                            }
                        } else {
                            checkAdsExpoesed(firstPos);
                        }
                    }

                    if (adsNeedExpoesed(lastPos)) {
                        View view = layoutManager.findViewByPosition(lastPos);
                        int viewHeight = view.getHeight();
                        int viewTop = (int) view.getY();
                        if (isGdtPlatform(lastPos)) {
                            // Example: visible height 1300 and a 400-high item at top 1000 give
                            // 200 + 1000 = 1200 <= 1300, so it is queued; at top 1150 it is not.
                            if ((viewHeight >> 1) + viewTop <= recyclerVisibleHeight) {
                                checkGdtAdsExpoesed(lastPos);
                            }
                        } else {
                            // Non-"8"/"10" ads count as exposed as soon as their top edge is
                            // inside the visible height.
                            if (viewTop < recyclerVisibleHeight) {
                                checkAdsExpoesed(lastPos);
                            }
                        }
                    }

                    for (int i = firstPos + 1; i < lastPos; i++) {
                        if (adsNeedExpoesed(i)) {
                            View view = layoutManager.findViewByPosition(i);
                            int viewHeight = view.getHeight();
                            int viewTop = (int) view.getY();
                            if (isGdtPlatform(i)) {
                                if ((viewHeight >> 1) + viewTop <= recyclerVisibleHeight) {
                                    checkGdtAdsExpoesed(i);
                                }
                            } else {
                                if (viewTop < recyclerVisibleHeight) {
                                    checkAdsExpoesed(i);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A title is sent only for material type "4", parsed from the ad's JSON data; otherwise the
     * title is an empty string. Both the statistics post and the AdCoreUtils exposure report run.
     */
    private void adExposurdStatistics(AdDetailBean adDetailBean) {
        if (adDetailBean != null) {
            String activityId = adDetailBean.getActivityId();
            String advertId = adDetailBean.getAdvertId();
            String dataFromTitle = "";
            if ("4".equalsIgnoreCase(adDetailBean.getMaterialType())) {
                AdContentBean contentData = JsonUtils.fromJson(adDetailBean.getData(), AdContentBean.class);
                if (contentData != null) {
                    dataFromTitle = contentData.getTitle();
                }
            }
            StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_EXPOSURE,
                    new AdsData(adDetailBean.getPlatform(), String.valueOf(space_id), activityId, advertId, dataFromTitle)));
            AdCoreUtils.reportExposure(adDetailBean);
        }
    }

    /**
     * msg.what is a list position, and positions outside the list are ignored. Platform "10" ads
     * with a native ref and platform "8" ads are checked again for half visibility; a failed check
     * clears startDelayedExposed so a later scroll can queue them again. Ads passing the check,
     * and all other platforms, are marked exposed and reported once.
     */
    @Override
    public void handlerCallback(Message msg) {
        if (msg.what >= 0 && msg.what < parentingArticleList.size()) {
            LogUtil2.d("szy_HomePage", "ParentingSuggestedReadingFragment  开始曝光  " + msg.what + "  " + parentingArticleList.get(msg.what).getAdList().get(0).isExposed());
            // Boxing the value makes this call remove(Object), which removes the position value;
            // remove(int) would remove the entry at that index instead.
            delayedExposedPos.remove(new Integer(msg.what));
            if (!parentingArticleList.get(msg.what).getAdList().get(0).isExposed()) {
                String platform = parentingArticleList.get(msg.what).getAdList().get(0).getPlatform();
                if ("10".equals(platform) && parentingArticleList.get(msg.what).getAdList().get(0).getNativeADDataRef() != null) {
                    if (layoutManager == null) {
                        parentingArticleList.get(msg.what).getAdList().get(0).setStartDelayedExposed(false);
                        return;
                    }
                    View view = layoutManager.findViewByPosition(msg.what);
                    LogUtil2.d("szy_HomePage", "ParentingSuggestedReadingFragment  广点通SDK  viewIsNull  " + (view == null));

                    if (!adsViewExpoesedConcert(view, msg.what)) {
                        parentingArticleList.get(msg.what).getAdList().get(0).setStartDelayedExposed(false);
                        return;
                    }
                    parentingArticleList.get(msg.what).getAdList().get(0).getNativeADDataRef().onExposured(view);
                } else if ("8".equals(platform)) {
                    if (layoutManager == null) {
                        parentingArticleList.get(msg.what).getAdList().get(0).setStartDelayedExposed(false);
                        return;
                    }
                    LogUtil2.d("szy_HomePage", "ParentingSuggestedReadingFragment  广点通API  viewIsNull  " + (layoutManager.findViewByPosition(msg.what) == null));


                    if (!adsViewExpoesedConcert(layoutManager.findViewByPosition(msg.what), msg.what)) {
                        parentingArticleList.get(msg.what).getAdList().get(0).setStartDelayedExposed(false);
                        return;
                    }
                }
                parentingArticleList.get(msg.what).getAdList().get(0).setExposed(true);
                parentingArticleList.get(msg.what).getAdList().get(0).setStartDelayedExposed(false);
                adExposurdStatistics(parentingArticleList.get(msg.what).getAdList().get(0));
                LogUtil2.d("szy_HomePage", "ParentingSuggestedReadingFragment   结束曝光  " + msg.what);
            }
        } else {
            int what = msg.what;
        }
    }
}
