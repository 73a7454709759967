/*
 * Shows a paged, pull-to-refresh list of Period entries for the current child and opens the detail
 * page when a row is tapped. The activity is the view for PeriodPresenter: it calls
 * requestList(true) to refresh and requestList(false) for the next page. The presenter answers
 * through requestListSuccess or fail, which fill PeriodAdapter, switch the empty or error view and
 * set PeriodListener's load-more state. The presenter is created on first window focus, after
 * initView has wired the adapter and the scroll listener.
 */
package com.bridarex.constantbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.SwipeBackActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.bridarex.model.ModelInfo;

@TrackName(name = "家园联系册")
public class PeriodActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, PeriodInterface.IView {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PeriodAdapter periodAdapter;
    private PeriodPresenter periodPresenter;
    private LinearLayout viewNull;
    private ImageView ivImage;
    private TextView tvReload;
    private TextView tvMsg;
    private Period period;
    private boolean isClick;
    private String title;
    private PeriodListener periodListener;


    public static void start(Activity context) {
        ModelInfo modelInfo = AppContext.getInstance().getModelInfo("jz036000");
        String name;
        // A missing module entry or an empty module name falls back to 学生评价. The title becomes the
        // child's name, then 的, then this name.
        if (modelInfo == null||TextUtils.isEmpty(modelInfo.getMname())) {
            name = "学生评价";
        } else {
            name = modelInfo.getMname();
        }
        Intent intent = new Intent(context, PeriodActivity.class);
        intent.putExtra("title", AppContext.getInstance().getChildInfo().getTruename() + "的" + name);
        context.startActivityForResult(intent, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.period_activity);
        title = getIntent().getStringExtra("title");
        initView();


    }

    /**
     * This makes onPrepared run only once, even though the window can regain focus many times, for
     * example on returning from the detail screen.
     */
    private boolean mInited = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading starts on the first focus rather than in onCreate. Until then periodPresenter is
        // null, so refresh, reload and load-more all depend on this having run.
        if (hasFocus && !mInited) {
            mInited = true;
            onPrepared();
        }
    }

    public void initView() {
        mTitleHeaderBar.setVisibility(View.GONE);
        TextView top_tv = (TextView) findViewById(R.id.topbarTv);
        top_tv.setText(title);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeriodActivity.this.onBackPressed();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_color, R.color.red,
                R.color.manage_on, R.color.green);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With null input the adapter stays empty (count 0) until the first non-empty page
        // arrives.
        periodAdapter = new PeriodAdapter(null);
        viewNull = (LinearLayout) findViewById(R.id.viewNull);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        tvReload = (TextView) findViewById(R.id.tvReload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isClick blocks repeated taps until requestListSuccess or fail clears it.
                if (!isClick) {
                    PeriodActivity.this.onRefresh();
                    isClick = true;
                }
            }
        });

        recyclerView.setAdapter(periodAdapter);

        // The scroll listener calls onLoadMore, and the request passes false so the reply is
        // appended instead of replacing the rows.
        periodListener = new PeriodListener(periodAdapter, layoutManager) {
            @Override
            public void onLoadMore() {
                periodPresenter.requestList(false);
            }

        };
        recyclerView.addOnScrollListener(periodListener);
    }


    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    public void onPrepared() {
        periodPresenter = new PeriodPresenter(this);
        // The adapter needs the presenter so that row taps can reach onClickItem through it.
        periodAdapter.setPresenter(periodPresenter);
        showLoadingView();
        periodPresenter.requestList(true);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The xm_period message is posted after the normal back handling, so it is sent while the
        // activity is finishing.
        MessageCenter.post(new Message2("xm_period"));
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void requestListSuccess(boolean isRefresh, PeriodBody body) {
        dismissLoading();
        isClick = false;
        // When hasnext is true, finishMore allows another load-more; when it is false, stopMore
        // ends paging until a refresh resets it.
        if(body.isHasnext()){
            periodListener.finishMore();
        }else{
            periodListener.stopMore();
        }
        // On an empty page, a refresh shows the empty state and a load-more hides it. The adapter
        // ignores empty lists, so after an empty refresh any earlier rows stay behind the empty
        // view.
        if (body.getCommentlist() == null || body.getCommentlist().size() < 1) {
            if (isRefresh) {
                viewNull.setVisibility(View.VISIBLE);
                tvMsg.setText("暂无数据");
                ivImage.setBackgroundResource(R.drawable.icon_default_period);
            } else {
                viewNull.setVisibility(View.GONE);
            }
        } else {
            viewNull.setVisibility(View.GONE);
        }

        tvReload.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(false);

        // A refresh replaces the rows; a page load appends them and moves the placeholder footer
        // to the new end.
        if (isRefresh) {
            periodAdapter.setData(body.getCommentlist());
        } else {
            periodAdapter.addData(body.getCommentlist());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRefresh() {
        // The listener is reset before requesting, so a list that had stopped at its last page can
        // page again.
        periodListener.resetMore();
        swipeRefreshLayout.setRefreshing(true);
        periodPresenter.requestList(true);
    }

    @Override
    public void fail(boolean isRefresh, String message) {
        dismissLoading();
        isClick = false;
        // The full error state appears only when a refresh fails with nothing shown. getItemCount
        // includes the placeholder, so once any page has loaded, the rows stay and only the toast
        // appears.
        if (isRefresh && periodAdapter.getItemCount() < 1) {
            viewNull.setVisibility(View.VISIBLE);
            tvReload.setVisibility(View.VISIBLE);
            ivImage.setBackgroundResource(R.drawable.icon_loading_period);
            tvMsg.setText("非常抱歉，加载失败");

        }
        // finishMore is called on every failure, so the next scroll can try loading more again.
        periodListener.finishMore();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.show(PeriodActivity.this, message);
    }

    @Override
    public void onClickItem(Period period) {
        // Fast repeated taps are ignored. isParent false opens the detail URL without the parent
        // fragment.
        if(!ClickUtils.isFastDoubleClick()){
        PeriodDetailActivity.start(this, "详情", period, false);
            EventTracker.onEvent("49_01_02_clickPeriod");}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
