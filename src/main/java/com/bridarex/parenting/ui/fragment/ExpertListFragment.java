/*
 * Shows a paged list of experts with pull-to-refresh and load-more, and lets the user open an
 * expert's homepage or start asking an expert a question. onViewCreated creates the presenter and
 * wires the refresh header, load-more footer, adapter and click handlers, then starts an automatic
 * refresh after 300 ms. Refresh and load-more both go through loadData to the presenter. The
 * presenter's onExpertList callback fills the adapter, advances lastId and isMore, and clears the
 * isRefresh and isLoadingMore flags that keep the two kinds of request from overlapping. Asking a
 * question goes through getExperterStatus and then onGetExpertStatus.
 */
package com.bridarex.parenting.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.modelex.CheckExpertStatusInfo;
import com.bridarex.modelex.ExpertInfo;
import com.bridarex.modelex.ExpertList;
import com.bridarex.parenting.adapter.ExpertListAdapter;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.parenting.ui.activity.PublishAnswerActivity;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

public class ExpertListFragment extends BaseFragment implements ParentingContract.ParentingExpertView {

    @Bind(R.id.pfl_recommend)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.ll_recommend)
    ListView llRecommend;
    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;


    private ParentingPresenter parentingPresenter;
    /**
     * Set while a first-page request is pending and cleared at the end of onExpertList; loadData
     * reads it to choose between an empty cursor and lastId.
     */
    private boolean isRefresh;
    /**
     * Set while a next-page request is pending. Together with isRefresh it keeps a refresh and a
     * load-more from running at the same time.
     */
    private boolean isLoadingMore;
    private ExpertListAdapter expertListAdapter;
    /**
     * Paging cursor. A refresh asks for the first page without it and clears it only on success;
     * it is replaced by each successful page's lastId and sent with every load-more request.
     */
    private String lastId = "";
    /**
     * False once a reply reports no more pages, so load-more only ends the footer.
     */
    private boolean isMore = true;

    /**
     * Holds the open no-ask dialog so that a second one is not stacked on top of it. It is nulled
     * when the dialog's button is pressed.
     */
    private BaseDialog mBaseDialog;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("专家");
        initDataPresenter();
        initView();
        EventTracker.onEvent("z06_05_06intoExpertList");
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setParentingExpertView(this);
    }

    private void initView() {
        final MaterialHeader header = new MaterialHeader(mActivity);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are the Android LayoutParams values MATCH_PARENT and WRAP_CONTENT, so the
        // header spans the full width and sizes itself to its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        // The padding is given in dp and converted to pixels: 15 dp above the spinner and 10 dp
        // below it.
        int margin = DensityUtils3.dip2px(15.0F);
        int bottom = DensityUtils3.dip2px(10.0F);
        header.setPadding(0, margin, 0, bottom);
        header.setPtrFrameLayout(mPtrFrameLayout);
        // Both values are milliseconds: the shortest time the loading state is shown, and the time
        // the header takes to close.
        mPtrFrameLayout.setLoadingMinTime(500);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // A refresh may start only when llRecommend cannot scroll further up. The check
                // uses the list itself rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, llRecommend, view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Ignores a pull while a refresh or load-more is in flight. While isRefresh is set
                // the request fetches the first page.
                if (isLoadingMore) {
                    // No request is sent on this path, and onExpertList would otherwise be the
                    // only place that calls refreshComplete. The header is therefore closed here.
                    ptrFrameLayout.refreshComplete();
                } else if (!isRefresh) {
                    isRefresh = true;
                    loadData();
                }
            }
        });
        loadmoreContrainer.useDefaultFooter();
        loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (isRefresh) {
                    // During a refresh the footer is closed with more pages still allowed, so
                    // load-more can run again once the first page arrives.
                    loadMoreContainer.loadMoreFinish(expertListAdapter.isEmpty(), true);
                } else if (!isMore) {
                    // When the last reply said there are no more pages, the footer is finished
                    // with no more pages and no request is sent.
                    loadMoreContainer.loadMoreFinish(expertListAdapter.isEmpty(), false);
                } else if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadData();
                }
            }
        });

        expertListAdapter = new ExpertListAdapter(this);
        llRecommend.setAdapter(expertListAdapter);
        // The adapter calls back here when asking an expert is blocked, or when the expert's
        // status must be checked before asking.
        expertListAdapter.setAskListener(new ExpertListAdapter.AskListener() {
            @Override
            public void showNoAskDialog(ExpertInfo expertInfo) {
                ExpertListFragment.this.showNoAskDialog(expertInfo);
            }

            @Override
            public void checkExpertStatus(ExpertInfo expertInfo) {
                if (expertInfo != null) {
                    // The loading view stays up until onGetExpertStatus hides it.
                    showLoading(false);
                    parentingPresenter.getExperterStatus(expertInfo);
                }
            }
        });
        llRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Only a non-null item opens the homepage, which is passed that expert's uid and
                // name.
                ExpertInfo expertInfo = expertListAdapter.getItem(position);
                if (expertInfo != null) {
                    IntentBuilder.from(mActivity, PersonalHomepageActivity.class)
                            .putExtra("uid", expertInfo.getExpertUid())
                            .putExtra("name", expertInfo.getExpertName())
                            .start();
                }
            }
        });
        // The first load is an automatic refresh delayed by 300 ms. The null check skips it if the
        // field has been cleared by then.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh(true);
                }
            }
        }, 300);
    }

    /**
     * Shows the expert's upMsg in a non-cancelable dialog with a single button. Nothing is shown
     * when upMsg is empty or when a dialog is already open. Any exception, including one from a
     * null expertInfo, is logged and dropped.
     */
    private void showNoAskDialog(ExpertInfo expertInfo) {
        try {
            if (mBaseDialog != null && mBaseDialog.isShowing()) {
                return;
            }
            if (!TextUtils.isEmpty(expertInfo.getUpMsg())) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setContentTextColor(getResources().getColor(R.color.font_2)).setSingleButton(true)
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setWidthRatio(0.8F)
                        .setMessage((CharSequence) expertInfo.getUpMsg())
                        .setMessageTextSize(15)
                        .setShowTitle(false)
                        .setPositiveButton(R.string.home_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissing the dialog and dropping the reference lets the next
                                // call to showNoAskDialog open a new dialog.
                                if (mBaseDialog != null) {
                                    mBaseDialog.dismiss();
                                    mBaseDialog = null;
                                }
                            }
                        });
                mBaseDialog = builder.show();
            }
        } catch (Exception e) {
            LogUtil2.d("error", e.getMessage());
        }
    }

    /**
     * A refresh sends an empty cursor to get the first page, and a load-more sends the lastId of
     * the last successful page. For example, after a page whose lastId is "42", load-more sends
     * "42", while pull-to-refresh sends "" again.
     */
    private void loadData() {
        parentingPresenter.getExpertList(isRefresh ? "" : lastId);
    }

    @Override
    public void onExpertList(String status, String msg, ExpertList expertList) {
        try {
            // Only status "10000" counts as success. On any other status the existing rows are
            // kept, and the error view appears only if the list is empty.
            if ("10000".equals(status)) {
                // A successful refresh replaces the rows. A failed refresh leaves the old rows in
                // place.
                if (isRefresh && expertListAdapter != null) {
                    expertListAdapter.clearAllData();
                    lastId = "";
                }
                if (expertList != null) {
                    ArrayList<ExpertInfo> expertListData = expertList.getExpertList();
                    lastId = expertList.getLastId();
                    // Any isMore value other than "1", including null, ends paging.
                    isMore = "1".equals(expertList.getIsMore());
                    // Rows are appended, so load-more pages accumulate after the rows already
                    // shown.
                    expertListAdapter.addAllListData(expertListData);
                    if (loadmoreContrainer != null) {
                        // isMore "1" keeps load-more enabled. Otherwise the end of data is
                        // reported for load-more pages; after a refresh the next load-more ends it.
                        if (isMore) {
                            loadmoreContrainer.loadMoreFinish(expertListAdapter.isEmpty(), true);
                        } else {
                            if (!isRefresh) {
                                loadmoreContrainer.loadMoreFinish(expertListAdapter.isEmpty(), false);
                            }
                        }
                    }
                } else {
                    msg = TextUtils.isEmpty(msg) ? "" : msg;
                    toastor.showToast(msg);
                    if (loadmoreContrainer != null) {
                        // A success with no body still reports that more pages may follow, so
                        // load-more can try again.
                        loadmoreContrainer.loadMoreFinish(expertListAdapter.isEmpty(), true);
                    }
                }
                // After any successful reply, the content view is shown if rows exist and the
                // empty view if none do.
                if (expertListAdapter != null && !expertListAdapter.isEmpty()) {
                    showContent();
                } else {
                    showEmpty();
                }
            } else {
                msg = TextUtils.isEmpty(msg) ? "" : msg;
                toastor.showToast(msg);
                if (loadmoreContrainer != null) {
                    loadmoreContrainer.loadMoreFinish(expertListAdapter.isEmpty(), true);
                }
                if (expertListAdapter == null || expertListAdapter.isEmpty()) {
                    showError();
                }
            }
            // Runs on both success and failure. It closes the refresh header and clears both
            // in-flight flags so that the next pull or load-more is accepted.
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
            isRefresh = false;
            isLoadingMore = false;
        } catch (Exception e) {
            LogUtil2.d("error", e.getMessage());
        }
    }

    @Override
    public void onGetExpertStatus(String status, String msg, ExpertInfo expertInfo, CheckExpertStatusInfo checkExpertStatusInfo) {
        try {
            hideLoading();
            if ("10000".equals(status)) {
                if (checkExpertStatusInfo != null && "1".equals(checkExpertStatusInfo.getIsCanAsk())) {
                    IntentBuilder.from(mActivity, PublishAnswerActivity.class)
                            .putExtra("expertInfo", expertInfo)
                            .start();
                } else {
                    ToastUtils.showToast(mActivity, msg);
                }
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            LogUtil2.d("error", e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        if (parentingPresenter != null) {
            // Clears the presenter's reference to this fragment when its views go away. If the
            // view is rebuilt, onViewCreated creates a new presenter.
            parentingPresenter.setParentingExpertView((ParentingContract.ParentingExpertView) null);
            parentingPresenter = null;
        }
        super.onDestroyView();
    }
}
