/*
 * Shows a paged list of users for a given uid, either that user's fans or the users they follow,
 * chosen by a boolean intent extra. onCreate reads the extras, binds the views, builds the
 * presenter and adapter, registers a follow-status message receiver, shows the loading state and
 * asks for the first page. Pull-to-refresh and retry call refreshView, and load-more calls
 * loadData; the presenter answers through onUserFansList or onUserFollowList, which fill the list
 * shared with the adapter, update the load-more footer and switch the state view. Follow and
 * unfollow clicks go to the presenter, and the receiver on "update_follow_user_status" rewrites
 * the follow flag of the matching row.
 */
package com.bridarex.raisingchild.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.common.ptr.PtrStyleUtils;
import com.bridarex.community.adapter.PersonFunsAdapter;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.raisingchild.utils.ArticleUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class PersonalFunAttentionListActivity extends BaseActivityNew implements PersonalContract.PersonalView {
    /**
     * Intent extra key whose boolean value selects fans mode (true) or follow mode (false), read
     * in onCreate.
     */
    public static final String IsFunsList = "isFunsLists";

    @Bind(R.id.layout_status)
    LinearLayout layoutStatus;

    @Bind(R.id.iv_title_bar_left)
    ImageView viewBack;//返回

    @Bind(R.id.tv_title_bar_title)
    FontTextView viewTitle;

    @Bind(R.id.list_view)
    ListView lvFans;

    @Bind(R.id.pfl_recommend)
    PtrClassicFrameLayout mPtrFrameLayout;

    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;

    /**
     * Backing list handed to the adapter in initView; the list callbacks and the message receiver
     * change it in place and then notify the adapter.
     */
    private List<FansList.FansInfo> list = new ArrayList<FansList.FansInfo>();
    private PersonFunsAdapter perFunsAdapter;

    private StateView mStateView;//状态页

    private String extData = "";
    private int pageSize = 10;
    private boolean hasMore;//是否还有更多
    private boolean isFunsList = false;//是否是粉丝看列表
    private String uid;//传进来的uid
    private String userName;//宿主名字
    private boolean isNeedAttention = false;//暂时是否需要关注
    private PersonalPresenter mPersonalPresenter;
    private FansList.FansInfo curFollowFansInfo;//当前点击关注的粉丝信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_funs_attention);

        if (ColorBarConfig.isSupported()) {
            ColorBarConfig.with(this)
                    .setDarkMode(true)
                    .setTitleBar(R.id.title_header_bar)
                    .navigationBarColor(R.color.black).apply();
        } else {
            ColorBarConfig.with(this)
                    .setTitleBar(R.id.title_header_bar)
                    .statusBarColor(R.color.black_gray_color)
                    .navigationBarColor(R.color.black).apply();
        }

        // Extras are dereferenced directly, so the starting intent must carry a bundle; "uid" and
        // "user_name" may be missing, and a missing name is turned into "" in initView.
        Bundle bundle = this.getIntent().getExtras();
        isFunsList = bundle.getBoolean(IsFunsList, false);
        uid = bundle.getString("uid");
        userName = bundle.getString("user_name");

        // Views must be bound before initView, which sets listeners and the title on them.
        ButterKnife.bind(this);
        // This presenter is built with null as its first argument and is replaced in initView by
        // one built with this activity.
        initDataPresenter();
        initView();
        initHandlerMessage();
        // The state view only exists after initView, so the loading state can be shown only at
        // this point, just before the first page is requested.
        mStateView.showLoading();
        refreshView();
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    /**
     * Picks a parameter from 1 to 4 by whose page this is and which list is shown: own follow list
     * 1, own fans 2, another user's follow list 3, another user's fans 4. For example, viewing
     * another user's fans list yields getClassNameWithParam(4).
     */
    @Override
    public String buildClassName() {
        String className = "";
        if(AppContext.getInstance().getUser().getUserid().equals(uid)) {//本人主页
            className =getClassNameWithParam(isFunsList ? 2 : 1);
        } else {//他人主页
            className =getClassNameWithParam(isFunsList ? 4 : 3);
        }
        return className;
    }

    //处理关注消息
    private void initHandlerMessage() {
        // The receiver is keyed by this activity's toString(), and the bundle carries the target
        // user id under "objId" and the flag "0" or "1" under "isUserFollow".
        MessageCenter.register("update_follow_user_status", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> extras, Bundle bundle) {
                if (null != bundle) {
                    String userId = bundle.getString("objId");//关注 userId
                    String isFollow = bundle.getString("isUserFollow");//是否关注 0/1
                    // In fans mode any flag other than "1" is stored as "0", and the scan stops at
                    // the first matching row. In follow mode "0" marks the row unfollowed,
                    // rechecks the empty state and stops, while any other value marks it "1" and
                    // keeps scanning.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUserId().equals(userId)) {//数据源与当前关注的用户相同
                            if (isFunsList/*我的粉丝*/) {//在粉丝列表点击取消关注/关注按钮时，将list中对应item的关注状态设置为已关注/取消关注
                                //我的粉丝列表
                                if("1".equals(isFollow)) {//已关注
                                    list.get(i).setIsFollow("1");
                                } else{
                                    list.get(i).setIsFollow("0");
                                }
                                perFunsAdapter.notifyDataSetChanged();
                                return;
                            } else {//我的关注
                                if ("0".equals(isFollow)) {//取消关注
                                    list.get(i).setIsFollow("0");
                                    perFunsAdapter.notifyDataSetChanged();
                                    checkIfEmptyView();//刷新一下界面，如果列表为空展示空白页
                                    return;
                                } else {//点击关注
                                    list.get(i).setIsFollow("1");
                                    perFunsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        // Both modes show the user name as the title. An empty or null name becomes "", which also
        // keeps the userName.equals("") check further down from meeting a null.
        if (isFunsList) {
            if (TextUtils.isEmpty(userName)) {
                userName = "";
                viewTitle.setText(userName +"");
            } else {
                viewTitle.setText(userName +"");
            }
        } else {
            if (TextUtils.isEmpty(userName)) {
                userName = "";
                viewTitle.setText(userName +"");
            } else {
                viewTitle.setText(userName +"");
            }
        }

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The state view is placed into layoutStatus with custom empty, retry and loading layouts,
        // and the retry button reruns the first-page request.
        mStateView = StateView.inject(layoutStatus);
        mStateView.setEmptyResource(R.layout.view_empty_status);
        mStateView.setRetryResource(R.layout.view_retry_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                refreshView();
            }
        });

        PtrStyleUtils.setupPtrStyle(this, mPtrFrameLayout);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull check is done against lvFans rather than the content argument, so a
                // refresh only starts when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvFans, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshView();
            }
        });

        loadmoreContrainer.useDefaultFooter();
        // Reaching the end of the list asks for the next page through loadData.
        loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadData();
            }
        });

        // Replaces the presenter from initDataPresenter, so any later request goes through this
        // instance.
        mPersonalPresenter = new PersonalPresenter(this, this);

        if (isFunsList) {
            isNeedAttention = false;
        }else{
            // In follow mode the follow buttons are needed when the uid is the current user's or
            // when no user name was passed. uid must be non-null here, because it is dereferenced
            // directly; fans mode never shows the buttons.
            isNeedAttention = uid.equals(AppContext.getInstance().getUser().getUserid()) || userName.equals("") ? true : false;
        }
        perFunsAdapter = new PersonFunsAdapter(this, list, isNeedAttention);
        // The follow button goes through onFollowClick, and a row tap opens that user's home page.
        perFunsAdapter.setOnAttentionListener(new PersonFunsAdapter.OnAttentionListener() {
            @Override
            public void onAttontion(FansList.FansInfo fansInfo) {
                curFollowFansInfo = fansInfo;
                onFollowClick(fansInfo);
            }

            @Override
            public void onItemClick(FansList.FansInfo fansInfo) {
                goToUserPage(fansInfo.getUserId(),fansInfo.getNickname());
            }
        });

        lvFans.setAdapter(perFunsAdapter);
    }

    public void goToUserPage(String userId, String userName) {
        // The home-page-enter event is tracked only when the page is opened from the follow list.
        if(!isFunsList){
            StatisticsManager.getInstance().track(StatisticsEvent.USER_HOMEPAGE_ENTER, userId);
        }
        IntentBuilder.of(this, PersonalHomepageActivity.class).put("uid", userId).put("name",userName).start();
    }

    /**
     * Requests the first page (true); the response handlers clear the list when action is 1. This
     * does nothing after onDestroy has nulled the presenter.
     */
    public void refreshView() {
        if (null == mPersonalPresenter) {
            return;
        }
        if (isFunsList) {
            mPersonalPresenter.getUserFansList(uid, true);//粉丝列表
        } else {
            mPersonalPresenter.getUserFollowList(uid, true);//关注列表
        }
    }

    /**
     * Same as refreshView but passes false to request the next page, appended to the current list.
     */
    public void loadData() {
        if (null == mPersonalPresenter) {
            return;
        }
        if (isFunsList) {
            mPersonalPresenter.getUserFansList(uid, false);//粉丝接口loadmore
        } else {
            mPersonalPresenter.getUserFollowList(uid, false);//关注loadmore
        }
    }

    private void initDataPresenter() {
        mPersonalPresenter = new PersonalPresenter(null, this);
        mPersonalPresenter.setPersonalView(this);
    }

    /**
     * Only the flag "0" follows at once, with a loading indicator. Any other value opens the
     * confirm dialog, and getIsFollow must not be null.
     */
    void onFollowClick(FansList.FansInfo fansInfo) {
        String isFollow = fansInfo.getIsFollow();
        if (isFollow.equals("0")) {//点击要关注
            if (null == mPersonalPresenter) {
                return;
            }
            showLoading();
            mPersonalPresenter.followUser(fansInfo.getUserId());
        } else {//取消关注，则弹出dialog确认  yes / no
            showDialog(fansInfo);
        }
    }

    /**
     * The positive button shows loading and unfollows; the negative button does nothing. Back or
     * an outside tap closes the dialog, and any exception while building it is caught, so no
     * dialog appears.
     */
    private void showDialog(final FansList.FansInfo fansInfo) {
        try {
            BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(this);
            dialogBuilder.setMessage("");
            dialogBuilder.setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == mPersonalPresenter) {
                        return;
                    }
                    showLoading();
                    mPersonalPresenter.unFollowUser(fansInfo.getUserId());
                }
            });
            dialogBuilder.setNegativeButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            dialogBuilder.setCancelable(true);
            dialogBuilder.setCanceledOnTouchOutside(true);
            dialogBuilder.setDimAmount(0.65f);
            dialogBuilder.show();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and the presenter is then detached and dropped, so that
        // refreshView, loadData and the follow actions return early after destruction.
        ButterKnife.unbind(this);

        // Release runs only when ColorBarConfig reports support, though onCreate applies a config
        // in both branches.
        if (ColorBarConfig.isSupported()) {
            ColorBarConfig.with(this).release();
        }
        if (null != mPersonalPresenter) {
            mPersonalPresenter.setPersonalView((PersonalContract.PersonalView) null);
            mPersonalPresenter = null;
        }
    }

    @Override
    protected String getCloseWarning() {
        return getString(R.string.exit_tip);
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    private void showEmptyPage() {
        // Same empty test as checkIfEmptyView, but without the per-mode icon and message.
        if (perFunsAdapter != null && perFunsAdapter.isEmpty() == true) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
    }

    /**
     * Used by both list callbacks when anything in their handling throws, leaving the retry layout
     * whose button reruns refreshView.
     */
    private void showErrorPage() {
        mStateView.showRetry();
    }

    @Override
    public void onPersonalIndex(String responseCode, String responseMessage, PersonalInfo object) {

    }

    @Override
    public void onUserIndex(String responseCode, String responseMessage, UserIndexInfo userIndexInfo) {

    }

    @Override
    public void onUserFansList(String responseCode, String responseMessage, int action, FansList fansList) {
        try {
            // List data is applied only when the response code equals "10000" and fansList is
            // non-null. Action 1 clears first and scrolls to the top, and any other action
            // appends.
            if ("10000".equals(responseCode)) {
                if (null != fansList) {
                    if (1 == action) {
                        list.clear();
                    }
                    List<FansList.FansInfo> fansInfoList = fansList.getList();
                    if (fansInfoList != null && fansInfoList.size() > 0) {
                        list.addAll(fansInfoList);
                    }

                    if (null != loadmoreContrainer) {
                        // The footer gets the list's emptiness and whether isMore equals "1". For
                        // example, action 1 with 10 items and isMore "1" replaces the list with
                        // those 10 and calls loadMoreFinish(false, true).
                        String isMore = fansList.getIsMore();
                        //修改状态
                        loadmoreContrainer.loadMoreFinish(list.isEmpty(), "1".equals(isMore));
                    }

                    perFunsAdapter.notifyDataSetChanged();

                    if (1 == action) {
                        lvFans.setSelection(0);
                    }
                } else {
                    if (null != loadmoreContrainer) {
                        loadmoreContrainer.loadMoreFinish(list.isEmpty(), false);
                    }
                }
            } else {
                // On any other code the message is toasted, and the footer is told there is
                // nothing more, using the adapter's emptiness instead of the list's.
                toastor.showToast(responseMessage);

                if (null != loadmoreContrainer) {
                    loadmoreContrainer.loadMoreFinish(perFunsAdapter.isEmpty(), false);
                }
            }

            // Whatever the outcome, the pull header is closed and the empty or content state is
            // chosen again.
            if (null != mPtrFrameLayout) {
                mPtrFrameLayout.refreshComplete();
            }
            checkIfEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorPage();
        }
    }

    @Override
    public void onUserFollowList(String responseCode, String responseMessage, int action, FansList fansList) {
        try {
            // Follows the same path as onUserFansList, except that the adapter is given the list
            // again through setData before the empty check.
            if ("10000".equals(responseCode)) {
                if (null != fansList) {
                    if (1 == action) {
                        list.clear();
                    }
                    List<FansList.FansInfo> fansInfolist = fansList.getList();
                    if (fansInfolist != null && fansInfolist.size() > 0) {
                        if (null != list) {
                            list.addAll(fansInfolist);
                        }
                    }
                    if (null != loadmoreContrainer) {
                        String isMore = fansList.getIsMore();
                        loadmoreContrainer.loadMoreFinish(list.isEmpty(), "1".equals(isMore));
                    }
                    perFunsAdapter.notifyDataSetChanged();
                    if (1 == action) {
                        lvFans.setSelection(0);
                    }
                } else {
                    if (null != loadmoreContrainer) {
                        loadmoreContrainer.loadMoreFinish(list.isEmpty(), false);
                    }
                }
            } else {
                toastor.showToast(responseMessage);
                if (null != loadmoreContrainer) {
                    loadmoreContrainer.loadMoreFinish(perFunsAdapter.isEmpty(), false);
                }
            }

            if (null != mPtrFrameLayout) {
                mPtrFrameLayout.refreshComplete();
            }
            // Hands the adapter the same list instance it was built with, after both the success
            // and failure branches.
            perFunsAdapter.setData(list);
            checkIfEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorPage();
        }
    }

    /**
     * A null or empty adapter shows the empty layout and fills its icon and text from the view
     * returned by showEmpty. The icon is the same in both modes; only the message string differs.
     */
    private void checkIfEmptyView() {
        if (null != perFunsAdapter && perFunsAdapter.isEmpty() == false) {
            mStateView.showContent();
        } else {
            View emptyView = mStateView.showEmpty();
            ImageView imageEmpty = (ImageView) emptyView.findViewById(R.id.view_icon_empty);
            if (isFunsList) {
                imageEmpty.setImageResource(R.drawable.icon_person_fun_attention_empty);//无粉丝空页面
            } else {
                imageEmpty.setImageResource(R.drawable.icon_person_fun_attention_empty);//关注空页面
            }
            FontTextView viewMessageEmpty = (FontTextView) emptyView.findViewById(R.id.view_message_empty);
            if (isFunsList) {
                viewMessageEmpty.setText(R.string.fans_list_empty);
            } else {
                viewMessageEmpty.setText(R.string.attention_list_empty);
            }
        }
    }

    @Override
    public void onFollowUser(String responseCode, String responseMessage, FollowInfo followInfo) {
        // Pairs with showLoading in onFollowClick, so the indicator closes whatever the result.
        hideLoading();
        try {
            if ("10000".equals(responseCode) && null != followInfo) {
                // Only a "10000" code with a non-null followInfo triggers sendFollowUserBrocast
                // with the followed user's objId; exceptions are caught and printed.
                ArticleUtils.sendFollowUserBrocast(followInfo.getObjId(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnFollowUser(String responseCode, String responseMessage, FollowInfo followInfo) {
        // Mirrors onFollowUser for the unfollow started from the confirm dialog.
        hideLoading();
        try {
            if ("10000".equals(responseCode) && null != followInfo) {
                ArticleUtils.sendFollowUserBrocast(followInfo.getObjId(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores uid and name under the same keys that onCreate reads from the intent extras, and
        // only when uid is set.
        if (null != uid) {
            outState.putString("uid", uid);
            outState.putString("user_name", userName);
        }
    }
}
