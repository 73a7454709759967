/*
 * Shows a paged list of education news for the user's school, with pull-to-refresh and automatic
 * load-more. A refresh resets the cursor to -1 and the page to 1, while load-more pre-increments
 * the page; both ask SchoolFunPresenter for the list. Results return through onGetEducationNews,
 * which replaces or appends adapter items, stores the server's next selindex and decides whether
 * more pages exist. Tapping an item opens EducationNewsDetailActivity.
 */
package com.bridarex.education.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.education.adapter.EducationNewsAdapter;
import com.bridarex.model.EducationNews;
import com.bridarex.model.EducationNewsList;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

@TrackName(name = "教育局资讯")
public class EducationNewsActivity extends BaseActivity implements FunModelContract.EducationNewsView {

    @Bind(R.id.fl_post_education)
    PtrFrameLayout flPostEducationLayout;
    @Bind(R.id.load_more_education_list_view)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container_educationlist)
    LoadMoreListViewContainer loadMoreListViewContainer;

    private EducationNewsAdapter mAdapter;
    private SchoolFunPresenter mFunModelPresenter;
    /**
     * Server-supplied cursor sent with each request; -1 marks a fresh start and every refresh
     * restores it.
     */
    private long mSelIndex = -1;
    /**
     * Page number starting at 1; load-more raises it before the request and a failed load-more
     * lowers it again.
     */
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationnewlist);
        // initView runs before the presenter exists; this works because the first request is
        // posted with a delay and only runs after onCreate has returned.
        initView();
        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setEducationNewsView(this);

    }

    private void initView() {
        String name;
        try {
            name = getIntent().getStringExtra("title");
            // An absent or empty title extra falls back to the default heading.
            if (TextUtils.isEmpty(name))
                name = "教育局资讯";
        } catch (Exception e) {
            e.printStackTrace();
            name = "教育局资讯";
        }
        setHeaderTitle(name);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadMoreListViewContainer.useDefaultFooter();
        mAdapter = new EducationNewsAdapter(this, new ArrayList<EducationNews>());
        mListView.setAdapter(mAdapter);
        loadMoreListViewContainer.setAutoLoadMore(true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                EducationNews educationNews = (EducationNews) mAdapter.getItem(i);
                // A null item is ignored and no detail screen opens.
                if (educationNews != null)
                    EducationNewsDetailActivity.start(EducationNewsActivity.this,
                            getString(R.string.education_news_detail), educationNews, false);
            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // When offline, no request is sent and the page number is not raised; the footer
                // is just closed with the current more state.
                if (CommonUtils.isNetworkAvailable(EducationNewsActivity.this)) {
                    mFunModelPresenter.getEducationNewsList(UserManager.getInstance().getSchoolInfo().getSchoolid(), mSelIndex, ++mPageIndex);
                } else {
                    loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty(), mAdapter.isMore());
                }
            }
        });

        initPullDown();

    }


    private void initPullDown() {

        // header
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the header's own height.
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(-1, -2);
        header.setLayoutParams(lp);
        header.setPadding(0, DisplayUtils2.dpToPx(15f), 0, DisplayUtils2.dpToPx(10f));
        header.setPtrFrameLayout(flPostEducationLayout);

        flPostEducationLayout.setLoadingMinTime(300);
        flPostEducationLayout.setDurationToCloseHeader(1000);
        flPostEducationLayout.setHeaderView(header);
        flPostEducationLayout.addPtrUIHandler(header);

        flPostEducationLayout.setPinContent(true);

        //进页面自动刷新
        flPostEducationLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is null after unbinding, so a screen closed within the 300 delay does
                // not refresh.
                if (flPostEducationLayout != null)
                    flPostEducationLayout.autoRefresh(true);
            }
        }, 300);

        flPostEducationLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the default check says mListView can be pulled
                // down; the passed content view is not used.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting both values makes the response clear the adapter before adding the new
                // items.
                mSelIndex = -1;
                mPageIndex = 1;
                mFunModelPresenter.getEducationNewsList(UserManager.getInstance().getSchoolInfo().getSchoolid(),
                        mSelIndex, mPageIndex);
            }
        });
    }

    @Override
    public void onGetEducationNewsDetail(String code, String msg, EducationNews educationNews) {}

    @Override
    public void onGetEducationNews(String code, String msg, EducationNewsList educationNewsList) {
        // The header is closed first on every outcome, success or failure.
        flPostEducationLayout.refreshComplete();
        // Only code "10000" counts as success; any other code goes to the error branch.
        if ("10000".equalsIgnoreCase(code)) {
            if (educationNewsList != null && educationNewsList.getAnnouncelist() != null
                    && educationNewsList.getAnnouncelist().size() > 0) {
                mSelIndex = educationNewsList.getSelindex();
                // Page 1 replaces the old list, and later pages append to it.
                if (mPageIndex == 1)
                    mAdapter.clear();
                mAdapter.addAll(educationNewsList.getAnnouncelist());
                // A page of exactly 25 items marks more as available: 25 items keep load-more on,
                // while 12 end it.
                mAdapter.setMore(educationNewsList.getAnnouncelist().size() == 25);
                loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty(), mAdapter.isMore());
                mAdapter.notifyDataSetChanged();
            } else {
                // A missing or empty list on success ends paging but leaves the current items in
                // place.
                loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty(), false);
            }

            if (mAdapter.isEmpty()) {
                showEmpty();
            } else {
                showContent();
            }
        } else {//请求异常
            // A failed first page shows the error state. A failed later page undoes the increment
            // so the retry asks for the same page: page 3 fails, the index falls back to 2, and
            // the next load-more requests 3 again.
            if (mPageIndex == 1) {
                showError();
            } else {
                mPageIndex--;
                loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty(), mAdapter.isMore());
            }
        }
    }

}
