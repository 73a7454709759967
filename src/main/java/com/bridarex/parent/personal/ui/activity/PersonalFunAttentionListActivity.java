/*
 * Shows a paged list of either a user's fans or the users they follow, chosen by an intent flag,
 * and lets the viewer follow or unfollow listed users. start packs the flag, user id, type and
 * name into the intent; getBundleExtras reads them before init builds the title, pull-to-refresh
 * and adapter. getData asks the presenter for one page, and the success callbacks feed setNewData,
 * which shares the list and page fields with the load-more and failure paths. Follow changes go
 * through the presenter; on success an attention event is posted, and rows change only when a
 * UserAttentionEvent reaches onReceiveAttentionEvent.
 */
package com.bridarex.parent.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.common.ptr.PtrStyleUtils;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.media.bean.UserAttentionEvent;
import com.bridarex.parent.personal.bean.FanBean;
import com.bridarex.parent.personal.contract.PersonalContract;
import com.bridarex.parent.personal.presenter.PersonalPresenter;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.personal.ui.adapter.holder.PersonFunsViewHolder;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.raisingchild.utils.AttentionEventUtils;
import com.bridarex.utils.ToastUtils;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.DefaultRecyclerAdapter;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：个人首页粉丝、关注列表
 */
public class PersonalFunAttentionListActivity extends BaseParentActivity<PersonalPresenter> implements PersonalContract.ViewFollow, PersonalContract.ViewFollowList {
    /**
     * Backing rows for the adapter; setNewData replaces or appends to it, and attention events
     * change follow status on its entries in place.
     */
    private List<FanBean> list = new ArrayList<>();
    private DefaultRecyclerAdapter perFunsAdapter;
    /**
     * Selects the fans or the follow list, and with it the presenter call, title, empty text and
     * statistics recorder.
     */
    private boolean isFansList = false;
    /**
     * Read by each view holder when created; it is assigned in init after the adapter is built but
     * before setAdapter.
     */
    private boolean isNeedAttention = false;
    /**
     * Zero-based page index: initData, retry and refresh reset it to getStarPage, load-more
     * increments it, and a failed later page decrements it.
     */
    private int page;

    @Bind(R.id.iv_title_bar_left)
    ImageView mIvTitleBarLeft;
    @Bind(R.id.tv_title_bar_title)
    FontTextView mTvTitleBarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.pfl_recommend)
    PtrClassicFrameLayout mPflRecommend;

    /**
     * Row whose attention button was last tapped.
     */
    private FanBean curFollowFansInfo;

    private String uid;
    /**
     * Read with getInt, so a missing extra gives 0.
     */
    private int uType;
    private String userName;

    public static final String USER_NAME = "user_name";
    public static final String IS_FANS_LIST = "isFansLists";
    public static final String CONCERN_ID = "concernId";
    public static final String CONCERN_TYPE = "concernType";

    /**
     * Call from an activity; the four extras are read back in getBundleExtras.
     */
    public static void start(Activity activity, boolean isFansList, String concernId , int concernType, String userName) {
        Intent intent = new Intent(activity, PersonalFunAttentionListActivity.class);
        intent.putExtra(IS_FANS_LIST, isFansList);
        intent.putExtra(CONCERN_ID, concernId);
        intent.putExtra(CONCERN_TYPE, concernType);
        intent.putExtra(USER_NAME, userName);
        activity.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        isFansList = extras.getBoolean(IS_FANS_LIST, false);
        // A missing id or name becomes "", so the equals calls in init and buildClassName do not
        // hit a null field.
        uid = extras.getString(CONCERN_ID) == null ? "" : extras.getString(CONCERN_ID);
        uType = extras.getInt(CONCERN_TYPE);
        userName = extras.getString(USER_NAME) == null ? "" : extras.getString(USER_NAME);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Registers for events such as UserAttentionEvent; onDestroy unregisters.
        MessageUtil.register(this);
        init();
        initHandlerMessage();
        // Page-stay state 1 on entry; onDestroy records 0.
        pvCount(1);
    }

    @Override
    protected void onDestroy() {
        pvCount(0);
        super.onDestroy();
        MessageUtil.unregister(this);
    }

    @Override
    public void initData() {
        showLoadingLayout();
        // Resets page to the first page and requests that same page.
        getData(page = getStarPage());
    }

    @Override
    public String buildClassName() {
        // The signed-in user's own lists map to 2 for fans and 1 for follows; another user's map
        // to 4 and 3.
        if (UserManager.getInstance().getUserInfo().getUserid().equals(uid)) {
            return getClassNameWithParam(isFansList ? 2 : 1);
        } else {
            return getClassNameWithParam(isFansList ? 4 : 3);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_person_funs_attention2;
    }

    @Override
    protected PersonalPresenter initPresenter() {
        return new PersonalPresenter();
    }

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public boolean enabledPageAutoCount() {
        return true;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        // Loading, empty and error layouts cover the pull-to-refresh container.
        return R.id.pfl_recommend;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (uid != null) {
            // The id is stored under the key "uid", not CONCERN_ID.
            outState.putString("uid", TextUtils.isEmpty(uid) ? "" : uid);
            outState.putString(USER_NAME, TextUtils.isEmpty(userName) ? "" : userName);
        }
    }

    @Override
    public void statusLayoutRetry(View view) {
        // Retry always restarts from the first page.
        getData(page = getStarPage());
    }

    @Override
    public void initImmersion(ImmersionBar immersionBar) {
        super.initWhiteToolBarImmersion(immersionBar);
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        builder.setEmptyText(isFansList ? R.string.empty_fans : R.string.empty_attention);
        builder.setErrorImage(R.drawable.ic_net_error);
        builder.setEmptyImage(R.drawable.ic_page_empty);
        return builder.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void init() {
        String titleStr = "";
        if (isFansList) {
            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MINE_FANS, "", "", "4");
            // For userName "Ann" the title is "Ann的粉丝"; with an empty name it is just "粉丝".
            titleStr = TextUtils.isEmpty(userName) ? "粉丝" : userName + "的粉丝";
        } else {
            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MINE_FOLLOW, "", "", "4");
            titleStr = TextUtils.isEmpty(userName) ? "关注" : userName + "的关注";
        }

        mIvTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTitleBarTitle.setText(titleStr);

        PtrStyleUtils.setupPtrStyle(this, mPflRecommend);
        mPflRecommend.disableWhenHorizontalMove(true);
        mPflRecommend.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Checks the RecyclerView, not the passed content view, so a pull starts
                // refreshing only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh resets page, so setNewData replaces the rows instead of appending.
                getData(page = getStarPage());
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        perFunsAdapter = new DefaultRecyclerAdapter<FanBean, PersonFunsViewHolder>() {
            @Override
            protected PersonFunsViewHolder createBaseViewHolder(ViewGroup parent) {
                return new PersonFunsViewHolder(parent, isNeedAttention);
            }
        };

        perFunsAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment stores the next index before the request: from page 0 this asks
                // for 1, and a failure steps it back.
                getData(++page);
            }
        }, mRecyclerView);

        // False for the fans list. For the follow list, true when uid is the signed-in user's id
        // or userName is "我的"; another user's list named "Ann" gives false.
        isNeedAttention = isFansList ? false : (!uid.equals(UserManager.getInstance().getUserInfo().getUserid()) && !userName.equals("我的") ? false : true);
        perFunsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                FanBean fanBean = (FanBean) adapter.getItem(position);
                // A row tap opens that user's home page.
                goToUserPage(fanBean.getUserId(), fanBean.getNickname());
            }

        });
        perFunsAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
                handleChildClick(adapter, (PersonFunsViewHolder) holder, view, position);
            }

            public void handleChildClick(BaseRecyclerAdapter adapter, PersonFunsViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_attention:
                        Object o = adapter.getItem(position);
                        // Kept so the row being followed is known outside the listener.
                        curFollowFansInfo = (FanBean) o;
                        onFollowClick(curFollowFansInfo);
                        break;
                    default:
                        break;
                }
            }

        });
        mRecyclerView.setAdapter(perFunsAdapter);

    }

    private void initHandlerMessage() {

    }

    @Subscribe
    public void onReceiveAttentionEvent(UserAttentionEvent event) {
        // Events are ignored until the adapter exists.
        if (event != null && perFunsAdapter != null && list != null) {
            LogUtil.info("PersonalFunAttentionListActivity", "onReceiveAttentionEvent " + event.getUserId() + "  " + event.getAttention());
            String userId = event.getUserId();
            String attention = event.getAttention();
            // On the fans list the first matching row is set to 1 or 0 and the scan stops. On the
            // follow list "0" sets 0 and stops, while any other value sets 1 and keeps scanning,
            // so duplicate rows of the same user all update.
            for(int i=0;i<list.size();i++){
                if(list.get(i).getUserId().equals(userId)){
                    if(isFansList){
                        if("1".equals(attention)){
                            list.get(i).setFollowStatus(1);
                        }else{
                            list.get(i).setFollowStatus(0);
                        }
                        perFunsAdapter.setData(list);
                        perFunsAdapter.notifyDataSetChanged();
                        break;
                    }else{
                        if("0".equals(attention)){
                            list.get(i).setFollowStatus(0);
                            perFunsAdapter.notifyDataSetChanged();
                            break;
                        }else{
                            list.get(i).setFollowStatus(1);
                            perFunsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        }
    }

    public void goToUserPage(String profileUserId, String name) {
        // The hit is logged only when opening a profile from the follow list.
        if (! isFansList) {
            HitLogManager.getInstance().logHit(ZtEventIds.zt2830057, profileUserId);
        }
        // The profile page receives the id as "uid" and the nickname as "name".
        IntentBuilder.createFromActivity(this, PersonalHomePageActivity.class)
                .putString("uid", profileUserId)
                      .putString("name", name)
                      .start();
    }

    private void getData(int page) {
        // With no presenter nothing is requested, and the loading state stays.
        if (getPresenter() != null) {
            if (isFansList) {
                getPresenter().getFansList(uid, uType,page);
            } else {
                getPresenter().getUserFollowList(uid, uType, page);
            }
        }
    }

    void onFollowClick(final FanBean bean) {
        // Status 0 follows at once; any other status asks for confirmation before unfollowing.
        if (bean.getFollowStatus() == 0) {
            if (getPresenter() != null) {
                showProgressDialog();
                getPresenter().followUser(bean.getUserId(), bean.getUserType());
            }

        } else {
            showDialog(bean);
        }
    }


    private void showDialog(final FanBean bean) {
        // Any exception while building or showing the dialog is swallowed, and no unfollow request
        // is sent.
        try {

            BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(PersonalFunAttentionListActivity.this);
            dialogBuilder.setMessage("您确定取消关注此人？");
            dialogBuilder.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPresenter() != null) {
                        showProgressDialog();
                        // The progress dialog is hidden again in setFollowOrUnFollow or
                        // onFollowOrUnFollowFail.
                        getPresenter().unFollowUser(bean.getUserId(), bean.getUserType());
                    }
                }
            });
            dialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialogBuilder.setCanceledOnTouchOutside(true);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setDimAmount(0.65f);
            dialogBuilder.show();
        } catch (Exception e) {

        }
    }

    private int getStarPage(){
        // First page index; page is compared with this to tell a fresh load from load-more.
        return 0;
    }

    @Override
    public void onGetNewFansListSuccess(List<FanBean> lists) {
        setNewData(lists);
    }

    @Override
    public void onGetNewListFail(int ret, String msg) {
        ToastUtils.show(msg);
        if (mPflRecommend != null) {
            // Closes the pull header whether or not rows are kept.
            mPflRecommend.refreshComplete();
        }
        // A failed later page keeps the rows and steps page back, so the retry asks for it again.
        // A failed first page, or one with no rows, shows the error layout.
        if (list.size() > 0 && page > getStarPage()) {
            page--;
            perFunsAdapter.loadMoreFail();
        } else {
            showLoadErrorLayout();
        }
    }

    @Override
    public void onFollowSuccess(String userId) {
        // "1" marks a follow and "0" an unfollow in the posted event.
        setFollowOrUnFollow(userId, "1");
    }

    @Override
    public void onUnFollowSuccess(String userId) {
        setFollowOrUnFollow(userId, "0");
    }

    @Override
    public void onFollowOrUnFollowFail(int ret, String msg) {
        hideProgressDialog();
        ToastUtils.show(msg);
    }

    private void setFollowOrUnFollow(final String userId, final String attention) {
        hideProgressDialog();
        // The list itself changes only when the resulting UserAttentionEvent arrives in
        // onReceiveAttentionEvent.
        AttentionEventUtils.postAttentionEvent(userId, attention);
    }

    @Override
    public void onGetNewFollowListSuccess(List<FanBean> lists) {
        setNewData(lists);
    }

    private void setNewData(final List<FanBean> lists) {
        try {
            if (mPflRecommend != null) {
                // Closes the pull header before the rows change.
                mPflRecommend.refreshComplete();
            }
            // Null and empty replies mean different things. An empty reply clears the rows and shows
            // the empty layout for the first page or with no rows, and otherwise ends load-more. A null reply fails load-more
            // if rows exist, and otherwise shows the error layout.
            if (lists != null) {
                if (lists.size() == 0) {
                    // Example: page 0 returning no rows shows the empty layout; page 2 returning
                    // none while rows exist ends load-more.
                    if (list.size() == 0 || getStarPage() == page) {
                        list.clear();
                        perFunsAdapter.setData(list);
                        showEmptyLayout();
                    } else {
                        perFunsAdapter.loadMoreEnd();
                    }
                } else {
                    hideStatusLayout();
                    // The first page replaces the rows and later pages append: pages 0 and 1 with
                    // 20 rows each leave 40.
                    if (getStarPage() == page) {
                        list.clear();
                    }

                    list.addAll(lists);
                    perFunsAdapter.setData(list);
                    log("set data:" + list.size());

                    // Lets the adapter request the next page on further scrolling.
                    perFunsAdapter.loadMoreComplete();
                }
            }else{
                if(list.size()>0){
                    perFunsAdapter.loadMoreFail();
                }else {
                    showLoadErrorLayout();
                }
            }
        } catch (Exception e) {
            // Any exception during the update falls back to the error layout.
            e.printStackTrace();
            showLoadErrorLayout();
        }
    }

    public void pvCount(int pageState){
        // pageState is 1 on entry and 0 on destroy; fans and follow lists go to separate recorders
        // with the same stay time and path id.
        if (isFansList) {
            PersonalStatistics.recordPageStaySixteenth(pageState, getStayTime(), pathId);
        } else {
            PersonalStatistics.recordPageStayFifteenth(pageState, getStayTime(), pathId);
        }
    }
}
