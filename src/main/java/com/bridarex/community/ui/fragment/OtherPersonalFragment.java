/*
 * Shows another user's profile: a collapsing header with avatar, nickname, auth text, level,
 * follow and report actions, over a three-page ViewPager of dynamic, attention and fans lists.
 * onViewCreated runs initView, which builds the pages and reads uid and name from mDataIn, then
 * asks PersonalPresenter for the user index. onUserIndex fills the header and, while isOtherFirst
 * is set, hands the data to the dynamic page. Follow and unfollow return through onFollowUser and
 * onUnFollowUser, which keep isUserFollow in step. Reports go through CommonModelPresenter and end
 * in onAddReport, and the AppBarLayout offset gates pull-to-refresh and fades the toolbar.
 */
package com.bridarex.community.ui.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.subscription.model.PersonalBean;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.quatevex.subscription.modelex.UserAuthInfo;
import com.bridarex.personal.adapter.MainTabAdapter;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.utils.ReportDialogHelper;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.NewUrlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class OtherPersonalFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,
        SwipeRefreshLayout.OnRefreshListener, CommonModelContract.ReportView, PersonalContract.PersonalView {

    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * Holds the report entry point; initView hides it when the shown uid is the logged-in user's
     * own id.
     */
    @Bind(R.id.moreactionview)
    View mMoreactionview;


    @Bind(R.id.rv_avart)
    CircleImageView rvAvart;
    @Bind(R.id.riv_header_vip)
    RoundedImageView rtvVip;
    @Bind(R.id.tv_nickname)
    FontTextView tvNickname;
    @Bind(R.id.tv_viptips)
    FontTextView tvViptips; //认证信息
    @Bind(R.id.tv_grade)
    RoundTextView tvGrade; //用户等级

    //添加关注/发私信布局
    @Bind(R.id.ll_operation)
    LinearLayout llOperation;
    /**
     * Its click either sends a follow request or opens the unfollow confirmation, depending on
     * isUserFollow.
     */
    @Bind(R.id.rtv_attention)
    RoundTextView rtvAttention;
    @Bind(R.id.rtv_send)
    RoundTextView rtvSend;

    //tab 布局
    @Bind(R.id.tv_dynamic_num)
    FontTextView tvDynamicNum;
    @Bind(R.id.iv_dynamic_arrow)
    ImageView ivDynamicArrow;
    @Bind(R.id.tv_attention_num)
    FontTextView tvAttentionNum;
    @Bind(R.id.iv_attention_arrow)
    ImageView ivAttentionArrow;
    @Bind(R.id.tv_fans_num)
    FontTextView tvFansNum;
    @Bind(R.id.iv_fans_arrow)
    ImageView ivFansArrow;

    /**
     * Page order in the ViewPager is dynamic 0, attention 1, fans 2; changeTabView, the tab click
     * handlers and onRefresh all rely on these indices.
     */
    private OtherPersonalDynamicFragment_1 personalDynamicFragment;//动态
    private OtherPersonalAttentionFragment_1 personalAttentionFragment;//关注
    private OtherPersonalFansFragment_1 personalFansFragment;//粉丝

    private MainTabAdapter mAdapter;
    private PersonalPresenter mPersonalPresenter;

    /**
     * Id of the profile owner, read from mDataIn in initView and passed to every presenter and
     * report call; it stays null when mDataIn is null.
     */
    private String uid;
    /**
     * Changed only in onUserIndex, onFollowUser and onUnFollowUser from their results, never at
     * the moment of the click.
     */
    private boolean isUserFollow; //是否关注了这个人
    /**
     * Set true before the first request and when refreshing page 0, false when refreshing page 1
     * or 2, so only index results meant for the dynamic page overwrite its list.
     */
    private boolean isOtherFirst; //为true时用返回的数据刷新动态列表

    /**
     * Created in onViewCreated and used only for addReport, whose result arrives in onAddReport.
     */
    private CommonModelPresenter mCommonPresent;
    /**
     * Created lazily by whichever of showMoreDialog or showReportDialog runs first, then shared by
     * both.
     */
    private ReportDialogHelper mReportDialogHelper;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_other_personal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the request below, because initView is where uid is read from mDataIn;
        // in the other order the request would carry a null uid.
        initView(view);

        mPersonalPresenter = new PersonalPresenter(this, mActivity);

        // Marks the first index result as one that should also fill the dynamic page.
        isOtherFirst = true;
        mPersonalPresenter.getUserIndex(uid);

        mCommonPresent = new CommonModelPresenter(mActivity);
        mCommonPresent.setReportView(this);

    }

    private void initView(View view) {
        try {
            // The base class's title bar is hidden in favour of this layout's toolbar, and the
            // collapsing layout's own title is turned off so only toolbarTitle shows the name.
            mTitleHeaderBar.setVisibility(View.GONE);
            collapsingToolbar.setTitleEnabled(false);

            // Registered here as well as in onResume; onPause removes it.
            appBarLayout.addOnOffsetChangedListener(this);
            // The refresh spinner starts at 0 px and travels to 100 px from the top.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, 100);
            mSwipeRefreshLayout.setColorSchemeResources(
                    R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(this);

            //增加状态栏的高度
            int statubarhigh = DisplayUtils.getStatusBarHeight(mActivity);
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            // The toolbar height is replaced by the status bar height rather than added to the
            // height the layout declared.
            params.height = statubarhigh;
            toolbar.setLayoutParams(params);

            // Must precede toobarAsBackButton, which calls getSupportActionBar and depends on this
            // toolbar having been set as the action bar.
            mActivity.setSupportActionBar(toolbar);
            toobarAsBackButton(toolbar);

            List<Fragment> fragmentList = new ArrayList<>();
            personalDynamicFragment = new OtherPersonalDynamicFragment_1();
            // Each page receives the same input object as this fragment before it is added to the
            // list.
            personalDynamicFragment.onEnter(mDataIn);
            fragmentList.add(personalDynamicFragment);

            personalAttentionFragment = new OtherPersonalAttentionFragment_1();
            personalAttentionFragment.onEnter(mDataIn);
            fragmentList.add(personalAttentionFragment);

            personalFansFragment = new OtherPersonalFansFragment_1();
            personalFansFragment.onEnter(mDataIn);
            fragmentList.add(personalFansFragment);

            List<String> titleList = new ArrayList<>();
            // Titles are matched to the fragments by index inside MainTabAdapter, so both lists
            // must keep the same order and length.
            titleList.add("otherpersonalDynamic");
            titleList.add("otherpersonalAttention");
            titleList.add("otherpersonalFans");

            // A limit of 2 with three pages keeps every page alive once created, so switching tabs
            // never tears down a list.
            mViewPager.setOffscreenPageLimit(2);
            mAdapter = new MainTabAdapter(getChildFragmentManager(), fragmentList, titleList);
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the arrow under the selected tab in step when the user swipes between
                    // pages.
                    changeTabView(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // mDataIn is cast without a type check; any other type throws a ClassCastException
            // that the catch below turns into an aborted setup, and null skips the uid, title and
            // operation-bar steps.
            IntentBuilder intentBuilder = (IntentBuilder) mDataIn;
            if (null != intentBuilder) {
                uid = intentBuilder.getString("uid");
                String name = intentBuilder.getString("name");
                // A missing name becomes an empty title until onUserIndex replaces it with the
                // returned nickname.
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                toolbarTitle.setText(name);

                // Marks tab 0 directly so the arrow is correct before any page change is reported.
                changeTabView(0);

                String myUid = AppContext.getInstance().getUserInfo().getUserid();
                // On one's own profile the follow and message buttons are hidden.
                if (uid.equals(myUid)) {
                    llOperation.setVisibility(View.GONE);
                } else {
                    llOperation.setVisibility(View.VISIBLE);
                }
            }

            // Also runs when mDataIn was null; uid is then null, equals returns false, and the
            // report entry stays visible.
            if (AppContext.getInstance().getUserInfo().getUserid().equals(uid)) {
                mMoreactionview.setVisibility(View.GONE);//自己不能举报自己
            } else {
                mMoreactionview.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toobarAsBackButton(Toolbar toolbar) {
        // Enables the up affordance and then removes the navigation icon, so no back arrow is
        // drawn, while any navigation click is still routed to onBackPressed.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.personal_title_bar_left)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_grade)
    void onGradeClick() {
        //暂时没用
    }

    @OnClick(R.id.rtv_attention)
    void onFollowClick() {
        // Not following sends a follow request behind a loading indicator that onFollowUser hides;
        // following asks for confirmation first.
        if (!isUserFollow) {
            showLoading();
            // The presenter is null after onDestroy, so the follow request is skipped for a late
            // click.
            if (mPersonalPresenter != null) {
                mPersonalPresenter.followUser(uid);
            }
        } else {
            showDialog();
        }
    }

    @OnClick(R.id.personal_title_bar_right)
    void onReportClick() {
        showMoreDialog();
    }

    public void showMoreDialog() {
        if (mReportDialogHelper == null) {
            mReportDialogHelper = new ReportDialogHelper(mActivity);
        }

        // uid names the user the menu acts on; the callback receives the chosen item index as
        // which.
        mReportDialogHelper.showMoreDialog(uid, null, false, true, new ReportDialogHelper.OnMoreListener() {

            @Override
            public void onMoreItemClickListener(int which, String editContent) {
                try {
                    switch (which) {
                        case 0: //举报
                            // Only an empty editContent leads on to the report picker; any other
                            // content, and item 1, do nothing here.
                            if (!"".equals(editContent)) {//编辑状态

                            } else {
                                showReportDialog();
                            }
                            break;
                        case 1: //撤销
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showReportDialog() {
        if (mReportDialogHelper == null) {
            mReportDialogHelper = new ReportDialogHelper(mActivity);
        }
        // Set on every call because the helper is shared with showMoreDialog.
        mReportDialogHelper.setReportUser(true);
        mReportDialogHelper.showReportDialog(new ReportDialogHelper.OnReportListener() {

            @Override
            public void onReportItemClickListener(int position, List<NewUrlConfig.ReportConfig> reportConfigList) {
                try {
                    // A position outside the list is skipped before any loading indicator is
                    // shown.
                    if (position < reportConfigList.size()) {
                        showLoading();

                        // The chosen entry's id is sent as the reason: position 2 in a list of
                        // five sends the id of the third entry.
                        int reportId = reportConfigList.get(position).getId();

                        // Reports uid with the fixed argument "101", the chosen id and an empty
                        // extra text; the loading indicator is hidden again in onAddReport.
                        mCommonPresent.addReport(uid, "101", reportId, "");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void showDialog() {
        // Confirmation shown before unfollowing; only the positive button sends a request.
        BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(mActivity);
        dialogBuilder.setMessage((CharSequence) "");
        dialogBuilder.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden again in onUnFollowUser once the result arrives.
                showLoading();
                if (mPersonalPresenter != null) {
                    mPersonalPresenter.unFollowUser(uid);
                }
            }
        });

        dialogBuilder.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Back presses and outside touches dismiss the dialog without unfollowing, leaving
        // isUserFollow unchanged.
        dialogBuilder.setCancelable(true);
        dialogBuilder.setCanceledOnTouchOutside(true);
        dialogBuilder.setWidthScale(0.65f);
        dialogBuilder.show();
    }

    @OnClick(R.id.rtv_send)
    void onSendClick() {

    }

    @OnClick(R.id.ll_dynamic)
    void onDynamicClick() {
        // setCurrentItem fires onPageSelected only when the page actually changes, so the direct
        // changeTabView call keeps the arrow right even when this tab is already current.
        mViewPager.setCurrentItem(0);
        changeTabView(0);
    }

    @OnClick(R.id.ll_attention)
    void onAttentionClick() {
        mViewPager.setCurrentItem(1);
        changeTabView(1);
    }

    @OnClick(R.id.ll_fans)
    void onFansClick() {
        mViewPager.setCurrentItem(2);
        changeTabView(2);
    }

    /**
     * Hides all three arrows and then shows one: 1 shows attention, 2 fans, and any other value, 0
     * included, shows dynamic, so changeTabView(5) marks the dynamic tab.
     */
    private void changeTabView(int position) {
        ivDynamicArrow.setVisibility(View.GONE);
        ivAttentionArrow.setVisibility(View.GONE);
        ivFansArrow.setVisibility(View.GONE);
        if (position == 1) {
            ivAttentionArrow.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            ivFansArrow.setVisibility(View.VISIBLE);
        } else {
            ivDynamicArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPersonalIndex(String code, String message, PersonalInfo data) {

    }

    @Override
    public void onUserIndex(String code, String message, UserIndexInfo data) {
        try {
            // Only a code of "10000" updates the header; any other code leaves the screen
            // unchanged and shows nothing.
            if ("10000".equals(code)) {

                PersonalBean result = data.getUserInfo();

                String headerurl = result.getAvatar();
                // Stores the owner's uid in AppContext under "parent" on every load that passes
                // the code check.
                AppContext.getInstance().putValue("parent", result.getUid());
                if (!TextUtils.isEmpty(headerurl)) {
                    // The avatar URL is sized to a 78 dp square in pixels; at density 3 that is
                    // 234 by 234 px.
                    int defaultsize = DensityUtils3.dp2px(78.0F);
                    String mHeaderurl = ImageUrlUtils.resizeImageUrlWithMode(headerurl, defaultsize, defaultsize);
                    // The default head image shows while loading and is set directly when no
                    // avatar URL is given.
                    Glide.with(this).load(mHeaderurl).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(rvAvart);
                } else {
                    rvAvart.setImageResource(R.drawable.info_headlogo_boy);
                }

                String nickName = result.getNickname();
                tvNickname.setText(nickName);

                // The auth text shows only when the auth type parses to a number above 0; parseInt
                // throws on a non-numeric type, and the catch below then skips every later header
                // update.
                if (result.getAuthInfo() != null && !TextUtils.isEmpty(result.getAuthInfo().getType())
                        && Integer.parseInt(result.getAuthInfo().getType()) > 0) {
                    tvViptips.setText(result.getAuthInfo().getDesc());
                } else {
                    tvViptips.setVisibility(View.GONE);
                }
                // The title now follows the returned nickname instead of the name from mDataIn.
                toolbarTitle.setText(nickName);

                PersonalBean.LevelInfoBean levelInfo = result.getLevelInfo();
                if (levelInfo != null) {
                    tvGrade.setText(String.format("", levelInfo.getLevel()));
                }

                // The VIP badge uses its own test: any non-empty type other than "0" loads the
                // icon and shows the badge.
                UserAuthInfo authInfo = result.getAuthInfo();
                if (authInfo != null) {
                    String type = authInfo.getType();
                    if (!TextUtils.isEmpty(type)
                            && !"0".equals(type)) {
                        String headIcon = authInfo.getIcon();
                        Glide.with(this).load(headIcon).dontAnimate().into(rtvVip);
                        rtvVip.setVisibility(View.VISIBLE);
                    } else {
                        rtvVip.setVisibility(View.GONE);
                    }
                } else {
                    rtvVip.setVisibility(View.GONE);
                }

                // Only "1" counts as followed; null or any other value leaves isUserFollow false.
                boolean isFollow = "1".equals(result.getIsFollow());
                if (isFollow) {
                    isUserFollow = true;
                    rtvAttention.setText("");
                } else {
                    isUserFollow = false;
                    rtvAttention.setText("");
                }

                // Each count falls back to "0" when missing or empty, so the tabs never show a
                // blank number.
                String dynamicNum = result.getFeedNum();
                if (!TextUtils.isEmpty(dynamicNum)) {
                    tvDynamicNum.setText(dynamicNum);
                } else {
                    tvDynamicNum.setText("0");
                }

                String attentionNum = result.getFollowNum();
                if (!TextUtils.isEmpty(attentionNum)) {
                    tvAttentionNum.setText(attentionNum);
                } else {
                    tvAttentionNum.setText("0");
                }

                String fansNum = result.getFansNum();
                if (!TextUtils.isEmpty(fansNum)) {
                    tvFansNum.setText(fansNum);
                } else {
                    tvFansNum.setText("0");
                }
                // The dynamic page is refilled from this result only while isOtherFirst is set;
                // refreshes on pages 1 and 2 update the counts without touching it.
                if (personalDynamicFragment != null && isOtherFirst) {
                    personalDynamicFragment.refreshData(data.getData(), uid);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onUserFansList(String code, String message, int lastpage, FansList data) {

    }

    @Override
    public void onUserFollowList(String code, String message, int lastpage, FansList data) {

    }

    @Override
    public void onFollowUser(String code, String message, FollowInfo data) {
        try {
            // Hidden before the code check so the indicator from onFollowClick goes away on
            // success and failure alike.
            hideLoading();
            // On success isUserFollow turns true; otherwise the given message is shown and the
            // follow state stays as it was.
            if ("10000".equals(code)) {
                isUserFollow = true;
                rtvAttention.setText("");
            } else {
                toastor.showToast(message);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onUnFollowUser(String code, String message, FollowInfo data) {
        try {
            hideLoading();
            // On success isUserFollow turns false; otherwise the given message is shown and the
            // state is kept.
            if ("10000".equals(code)) {
                isUserFollow = false;
                rtvAttention.setText("");
            } else {
                toastor.showToast(message);
            }
        } catch (Exception e) {
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            // Pull-to-refresh is allowed only while the header is fully expanded at offset 0; any
            // collapse disables it.
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
            // Alpha is the collapsed fraction: offset -150 with a scroll range of 300 gives 0.5,
            // and full collapse gives 1.
            float alpha = 1.0f * Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange() * 1f;
            toolbar.setAlpha(alpha);
        } catch (Exception ex) {

        }
    }


    @Override
    public void onRefresh() {
        try {
            // The spinner is stopped after 1500 ms whatever the request does; the null check
            // covers unbind clearing the field before the delay ends.
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mSwipeRefreshLayout) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 1500);

            // Every page re-requests the user index so the header counts stay current; pages 1 and
            // 2 also reload their own list and clear isOtherFirst, while page 0 sets it so the
            // index result refills the dynamic list.
            int currentItem = mViewPager.getCurrentItem();

            if (currentItem == 1) {
                isOtherFirst = false;
                if (mPersonalPresenter != null) {
                    mPersonalPresenter.getUserIndex(uid);
                }

                if (personalAttentionFragment != null) {
                    personalAttentionFragment.refreshView();
                }

            } else if (currentItem == 2) {
                isOtherFirst = false;
                if (mPersonalPresenter != null) {
                    mPersonalPresenter.getUserIndex(uid);
                }

                if (personalFansFragment != null) {
                    personalFansFragment.refreshView();
                }

            } else {
                isOtherFirst = true;
                if (mPersonalPresenter != null) {
                    mPersonalPresenter.getUserIndex(uid);
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so offset changes are handled only while the fragment is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view and drops the presenter; the null checks before each
        // presenter call then make later clicks and refreshes skip their requests.
        if (mPersonalPresenter != null) {
            mPersonalPresenter.setPersonalView((PersonalContract.PersonalView) null);
            mPersonalPresenter = null;
        }
    }

    @Override
    public void onAddReport(String code, String msg) {
        // Either result shows a toast, with the given message on failure, and then hides the
        // indicator shown by the report picker.
        if ("10000".equals(code)) {
            ToastUtils.show(mActivity, "");
        } else {
            ToastUtils.show(mActivity, msg);
        }
        hideLoading();
    }

}
