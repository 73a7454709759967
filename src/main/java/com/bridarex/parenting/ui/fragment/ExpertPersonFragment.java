/*
 * Shows an expert's profile page: a header with avatar, certification badge and tip, level, follow
 * and fan counts and a follow button, above a pager of up to three tabs for dynamics, articles and
 * Q&A, which are selected through the header labels. onViewCreated reads the uid from mDataIn,
 * prepares the views and requests the user index; onUserIndex fills the header, builds the pager
 * once and passes index data to the dynamics tab. Follow, unfollow, report and the ask-question
 * check go through three presenters, whose callbacks update the shared state isUserFollow,
 * mFansNum, userinfo and mExpertInfo. Which tab sits at pager position 1 depends on hasArticleTab,
 * so changeTabView, the tab click handlers and onRefresh all branch on it.
 */
package com.bridarex.parenting.ui.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.ui.activity.PersonalAttentionActivity;
import com.bridarex.community.ui.activity.PersonalFansActivity;
import com.bridarex.community.ui.activity.ScreenUtils;
import com.bridarex.community.ui.fragment.OtherPersonalArticleFragment;
import com.bridarex.community.ui.fragment.OtherPersonalDynamicFragment_1;
import com.bridarex.community.ui.fragment.OtherPersonalQaFragment;
import com.quatevex.libszyadview.CustomViewPager;
import com.quatevex.subscription.model.PersonalBean;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.CheckExpertStatusInfo;
import com.bridarex.modelex.ExpertInfo;
import com.bridarex.modelex.ExpertList;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.quatevex.subscription.modelex.UserAuthInfo;
import com.bridarex.parenting.listeners.OnQAListener;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.parenting.ui.activity.PublishAnswerActivity;
import com.bridarex.personal.adapter.MainTabAdapter;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ReportDialogHelper;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.floatingactionbutton.FloatingButton;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.NewUrlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家个人主页
 */

public class ExpertPersonFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener, CommonModelContract.ReportView, OnQAListener,ParentingContract.ParentingExpertView, PersonalContract.PersonalView {

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.view_pager)
    CustomViewPager mViewPager;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.personal_title_bar_right)
    View personalTitleBarRight;
    @Bind(R.id.rv_avart)
    CircleImageView rvAvart;
    @Bind(R.id.riv_header_vip)
    RoundedImageView rtvVip;
    @Bind(R.id.tv_nickname)
    FontTextView tvNickname;
    @Bind(R.id.tv_viptips)
    FontTextView tvViptips;
    @Bind(R.id.tv_grade)
    FontTextView tvGrade;
    @Bind(R.id.dynamic_line)
    View mDynamicLine;
    @Bind(R.id.article_line)
    View mArticleLine;
    @Bind(R.id.qa_line)
    View mQALine;
    @Bind(R.id.dynamic_txt)
    TextView mDynamicTv;
    @Bind(R.id.article_txt)
    TextView mArticleTv;
    @Bind(R.id.qa_txt)
    TextView mQATv;
    @Bind(R.id.rtv_attention)
    TextView rtvAttention;
    @Bind(R.id.ll_arrow_layout)
    LinearLayout mLlArrowLayout;
    @Bind(R.id.article_layout)
    RelativeLayout mArticleLayout;
    @Bind(R.id.qa_layout)
    RelativeLayout mQALayout;
    @Bind(R.id.follow_num_txt)
    TextView mFollowNumTv;
    @Bind(R.id.fans_num_txt)
    TextView mFasNumTv;
    @Bind(R.id.fab)
    FloatingButton mFloatingActionButton;

    /**
     * uid is the profile being shown, read from mDataIn. userId is the signed-in user's id;
     * comparing it with uid decides whether this is the user's own page, which changes both the
     * header buttons and which tabs are built.
     */
    private String uid,userId;
    /**
     * Holds the follow state last reported by the server or by a follow or unfollow callback.
     * onFollowClick uses it to choose between following at once and asking for confirmation to
     * unfollow.
     */
    private boolean isUserFollow;
    private ReportDialogHelper mReportDialogHelper;
    /**
     * Local fan count, parsed from the server's fansNum string in onUserIndex. Follow and unfollow
     * adjust it by one and rewrite the text, so no reload is needed after either action.
     */
    private int mFansNum;
    private CommonModelPresenter mCommonPresent;
    private OtherPersonalArticleFragment otherPersonalArticleFragment;
    private OtherPersonalQaFragment qaFragment;
    private OtherPersonalDynamicFragment_1 personalDynamicFragment;
    /**
     * When true, the next onUserIndex passes its data to the dynamics tab. It is set on the first
     * load and when refreshing on the dynamics tab, and cleared when refreshing the other tabs,
     * which reload their own lists.
     */
    private boolean isOtherFirst;
    private BaseDialog mBaseDialog;
    private PersonalBean userinfo;
    private PersonalPresenter mPersonalPresenter;
    private ParentingPresenter parentingPresenter;
    private Dialog mDialog = null;
    /**
     * Collects the expert's uid and name from the intent, then avatar, name, description, question
     * price and payment type from onUserIndex. The ask button sends this object to
     * getExperterStatus.
     */
    private ExpertInfo mExpertInfo = new ExpertInfo();
    /**
     * Guards the one-time pager build in onUserIndex. Later index responses, including those from
     * pull-to-refresh, only update the header.
     */
    private boolean isInitViewPager = true;
    /**
     * Becomes false when the server reports no article tab. The Q&A tab then sits at pager
     * position 1 instead of 2, and every position check below follows this flag.
     */
    private boolean hasArticleTab = true;
    /**
     * Set by the Q&A tab through onQaClickListener. Only the exact value "1" lets the ask button
     * appear.
     */
    private String isCanQuestion = "0";
    /**
     * True while the Q&A tab is highlighted. setFloatingActionButton changes nothing unless this
     * is set.
     */
    private boolean isSelectQa = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle basSavedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert_personal,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDatas runs first so that uid is set before getUserIndex is called. Both initDatas
        // and initView write to bound views. Any exception during setup is printed and swallowed.
        try {
            initDatas();
            initView();
            mPersonalPresenter = new PersonalPresenter(this,mActivity);
            // Set before the first request so that the first onUserIndex also feeds the dynamics
            // tab, which that same callback creates.
            isOtherFirst = true;
            mPersonalPresenter.getUserIndex(uid);

            mCommonPresent = new CommonModelPresenter(mActivity);
            mCommonPresent.setReportView(this);

            parentingPresenter = new ParentingPresenter(mActivity);
            parentingPresenter.setParentingExpertView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDatas() {
        try {
            // mDataIn is cast to IntentBuilder. A null value skips all of this, leaving uid null
            // and the title and buttons as the layout defines them.
            IntentBuilder intentBuilder = (IntentBuilder) mDataIn;
            if (intentBuilder != null) {
                uid = intentBuilder.getString("uid");
                String name = intentBuilder.getString("name");
                mExpertInfo.setExpertUid(uid);
                mExpertInfo.setExpertName(name);
                // The raw name, possibly null, is already stored in mExpertInfo; only the title
                // text gets the fallback.
                name = TextUtils.isEmpty(name)?"":name;
                toolbarTitle.setText(name);
                // Stores mExpertInfo in the same IntentBuilder that is later passed to each tab
                // fragment's onEnter.
                intentBuilder.putExtra("expertInfo",mExpertInfo);

                userId = AppContext.getInstance().getUserInfo().getUserid();
                // On the user's own page the follow button is removed (GONE). The report button is
                // made INVISIBLE instead, which hides it but keeps its space in the title bar.
                if (uid.equals(userId)) {
                    rtvAttention.setVisibility(View.GONE);
                    personalTitleBarRight.setVisibility(View.INVISIBLE);
                } else {
                    rtvAttention.setVisibility(View.VISIBLE);
                    personalTitleBarRight.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // mTitleHeaderBar from the base fragment is hidden because this layout supplies its
            // own toolbar.
            mTitleHeaderBar.setVisibility(View.GONE);
            rvAvart.setImageResource(R.drawable.info_headlogo_boy);
            // The tab label row stays hidden until onUserIndex knows which tabs exist.
            mLlArrowLayout.setVisibility(View.GONE);
            appBarLayout.addOnOffsetChangedListener(this);
            mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
            // The spinner scales in and moves from 20 px to 200 px below the top.
            // setDistanceToTriggerSync(300) then requires a pull of 300 px before onRefresh fires.
            mSwipeRefreshLayout.setProgressViewOffset(true, 20, 200);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setDistanceToTriggerSync(300);

            // The toolbar height is set from ScreenUtils before the toolbar becomes the activity's
            // support action bar.
            int headerHeight = ScreenUtils.getToolbarHeight(mActivity);
            CollapsingToolbarLayout.LayoutParams mTopParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            mTopParams.height = headerHeight;
            toolbar.setLayoutParams(mTopParams);
            mActivity.setSupportActionBar(toolbar);
            toobarAsBackButton(toolbar);

            mFloatingActionButton.setVisibility(View.GONE);
            mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Needs userinfo from a completed onUserIndex, so taps before the first
                        // load do nothing. When isUpgrade is "1", the server's notice is shown
                        // instead of checking whether the user may ask.
                        if (!ClickUtils.isFastClick() && mExpertInfo != null && userinfo != null) {
                            if("1".equalsIgnoreCase(userinfo.getIsUpgrade())){
                                showNoAskDialog(userinfo);
                            }else {
                                // The loading indicator shown here is hidden again in
                                // onGetExpertStatus.
                                showLoading(false);
                                parentingPresenter.getExperterStatus(mExpertInfo);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mViewPager.setPagingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoAskDialog(final PersonalBean bean) {
        try{
            // Shows at most one notice dialog at a time. If upMsg is empty, nothing appears at
            // all.
            if(mBaseDialog == null || !mBaseDialog.isShowing()) {
                if(!TextUtils.isEmpty(bean.getUpMsg())) {
                    BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                    builder.setMessageColor(getResources().getColor(R.color.font_2))
                            .setCancelable(true).setCanceledOnTouchOutside(false).setShowTitle(false).setWidthRatio(0.8f)
                            .setMessage((CharSequence) bean.getUpMsg()).setMessageSize(15).setShowNegativeButton(false)
                            .setPositiveButton(R.string.home_ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing mBaseDialog lets the next tap build a fresh dialog.
                                    if (mBaseDialog != null) {
                                        mBaseDialog.dismiss();
                                        mBaseDialog = null;
                                    }
                                }
                            });
                    mBaseDialog = builder.show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setViewPagerDatas(final List<Fragment> fragments, List<String> titles) {
        try {
            // A null or empty list leaves the pager without an adapter.
            if(fragments != null && fragments.size() > 0){
                // Setting the limit to size-1 keeps every tab alive: with 3 tabs the limit is 2,
                // and with only dynamics it is 0.
                mViewPager.setOffscreenPageLimit(fragments.size()-1);
                MainTabAdapter mAdapter = new MainTabAdapter(getChildFragmentManager(), fragments,titles);
                mViewPager.setAdapter(mAdapter);
                // setCurrentItem in the tab click handlers also fires onPageSelected when the page
                // actually changes, so changeTabView can run twice for one tap. Each run resets
                // and reapplies the same styling.
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        changeTabView(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toobarAsBackButton(final Toolbar toolbar) {
        try {
            // Turns on the home-as-up display but clears the navigation icon. A click on the
            // navigation area still goes to onBackPressed.
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注用户
     */
    @OnClick(R.id.rtv_attention)
    void onFollowClick() {
        // When not following, the follow request is sent at once. When already following,
        // showDialog asks for confirmation first. The result of either arrives in onFollowUser or
        // onUnFollowUser, which hide the loading indicator.
        if (!ClickUtils.isFastClick()) {
            if (!isUserFollow) {
                showLoading();
                // mPersonalPresenter is null after onDestroy.
                if(mPersonalPresenter != null){
                    mPersonalPresenter.followUser(uid);
                }
            } else {
                showDialog();
            }
        }
    }

    private void showDialog() {
        try {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setMessage((CharSequence) "");
            // The confirm button starts the unfollow request. Its result comes back in
            // onUnFollowUser.
            builder.setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    if(mPersonalPresenter != null){
                        mPersonalPresenter.unFollowUser(uid);
                    }
                }
            });

            builder.setNegativeButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            builder.setAutoDismiss(true);
            builder.setCancelable(true);
            builder.setWidthRatio(0.65f);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * 关闭
     */
    @OnClick(R.id.personal_title_bar_left)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * 举报
     */
    @OnClick(R.id.personal_title_bar_right)
    void onReportClick() {
        if (!ClickUtils.isFastClick()) {
            showMoreDialog();
        }
    }

    @OnClick({R.id.fans_num_txt,R.id.fans_txt})
    void onFansListClick() {
        if (!ClickUtils.isFastClick()) {
            // The list screens receive only the uid of the profile being shown.
            IntentBuilder.create(mActivity,PersonalFansActivity.class).putExtra("uid",uid).start();
        }
    }

    @OnClick({R.id.follow_num_txt,R.id.follow_txt})
    void onFollowListClick() {
        if (!ClickUtils.isFastClick()) {
            IntentBuilder.create(mActivity,PersonalAttentionActivity.class).putExtra("uid",uid).start();
        }
    }

    @OnClick(R.id.dynamic_layout)
    void onDynamicClick() {
        if (!ClickUtils.isFastClick()) {
            try {
                // Dynamics is always at position 0, whatever other tabs exist.
                mViewPager.setCurrentItem(0);
                changeTabView(0);
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.article_layout)
    void onArticleClick() {
        if (!ClickUtils.isFastClick()) {
            try {
                // Without an article tab, this tap is ignored; onUserIndex hides the article label
                // in that case.
                if(hasArticleTab){
                    mViewPager.setCurrentItem(1);
                    changeTabView(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.qa_layout)
    void onQAClick() {
        try {
            if (!ClickUtils.isFastClick()) {
                // Q&A is at position 2 when there is an article tab and at 1 without one, matching
                // the order in which onUserIndex adds the fragments.
                if(hasArticleTab){
                    mViewPager.setCurrentItem(2);
                    changeTabView(2);
                }else{
                    mViewPager.setCurrentItem(1);
                    changeTabView(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeTabView(int position) {
        try {
            // Clears every underline, label colour and the ask button, then highlights one tab.
            // The ask button can reappear only through setFloatingActionButton when Q&A is the tab
            // selected.
            isSelectQa = false;
            mDynamicLine.setVisibility(View.GONE);
            mArticleLine.setVisibility(View.GONE);
            mQALine.setVisibility(View.GONE);
            mFloatingActionButton.setVisibility(View.GONE);
            Resources resources = mActivity.getResources();
            int fontColor = resources.getColor(R.color.font_6);
            int mainColor = resources.getColor(R.color.color_17a8e7);
            mDynamicTv.setTextColor(fontColor);
            mArticleTv.setTextColor(fontColor);
            mQATv.setTextColor(fontColor);
            // Example: with hasArticleTab false, the pager holds dynamics and Q&A, so position 1
            // selects Q&A and sets isSelectQa.
            if (position == 1) {
                if(hasArticleTab){
                    mArticleLine.setVisibility(View.VISIBLE);
                    mArticleTv.setTextColor(mainColor);
                }else{
                    isSelectQa = true;
                    mQALine.setVisibility(View.VISIBLE);
                    mQATv.setTextColor(mainColor);
                    setFloatingActionButton();
                }
            } else if (position == 2) {
                isSelectQa = true;
                mQALine.setVisibility(View.VISIBLE);
                mQATv.setTextColor(mainColor);
                setFloatingActionButton();
            } else {
                mDynamicLine.setVisibility(View.VISIBLE);
                mDynamicTv.setTextColor(mainColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFloatingActionButton() {
        try{
            if(isSelectQa){
                // Shows the ask button only for the exact string "1"; null, empty or any other
                // value hides it. When Q&A is not selected, the button is left as changeTabView
                // set it.
                if(TextUtils.isEmpty(isCanQuestion) || !"1".equals(isCanQuestion)){
                    mFloatingActionButton.setVisibility(View.GONE);
                }else{
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            // Pull-to-refresh is enabled only while the app bar is fully expanded, that is, at
            // offset 0.
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
            // Toolbar opacity follows the collapse. With a total scroll range of 300 px and an
            // offset of -150, alpha is 150/300 = 0.5; fully expanded gives 0 and fully collapsed
            // gives 1.
            float alpha = ((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange()) * 1.0f;
            toolbar.setAlpha(alpha);

        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh() {
        try {
            // The spinner stops after a fixed 1500 ms, regardless of when the requests finish. The
            // null check covers the case where unbind has cleared the field by then.
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 1500);

            // Every branch reloads the header through getUserIndex. Positions 1 and 2 also refresh
            // their own fragment and clear isOtherFirst, so only a refresh on dynamics passes the
            // new index data to the dynamics tab.
            int position = mViewPager.getCurrentItem();
            if(position == 1){
                isOtherFirst = false;
                if(mPersonalPresenter != null){
                    mPersonalPresenter.getUserIndex(uid);
                }
                // Position 1 is the article tab, or the Q&A tab when there is no article tab.
                if(hasArticleTab){
                    if(otherPersonalArticleFragment != null){
                        otherPersonalArticleFragment.refreshView();
                    }
                }else{
                    if(qaFragment != null){
                        qaFragment.refreshView();
                    }
                }
            }else if(position == 2){
                isOtherFirst = false;
                if(mPersonalPresenter != null){
                    mPersonalPresenter.getUserIndex(uid);
                }
                if(qaFragment != null){
                    qaFragment.refreshView();
                }
            }else{
                isOtherFirst = true;
                if(mPersonalPresenter != null){
                    mPersonalPresenter.getUserIndex(uid);
                }
            }
        } catch (Exception e) {

        }
    }

    public void showMoreDialog() {
        try {
            // The helper is created once and shared with showReportDialog.
            if (mReportDialogHelper == null) {
                mReportDialogHelper = new ReportDialogHelper(mActivity);
            }
            // Only item 0 is handled, and only for the msg value checked below, which opens the
            // report dialog.
            mReportDialogHelper.showMoreDialog(uid, null, false, true, new ReportDialogHelper.OnMoreListener() {
                @Override
                public void onMoreItemClickListener(int item, String msg) {
                    switch (item) {
                        case 0:
                            try {
                                if ("".equals(msg)) {
                                    showReportDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    //举报弹窗
    private void showReportDialog() {
        try {
            if (mReportDialogHelper == null) {
                mReportDialogHelper = new ReportDialogHelper(mActivity);
            }
            mReportDialogHelper.setReportUser(true);
            mReportDialogHelper.showReportDialog(new ReportDialogHelper.OnReportListener() {
                @Override
                public void onReportItemClickListener(int position, List<NewUrlConfig.ReportConfig> list) {
                    try {
                        // Ignores positions outside the config list. The chosen entry's id is
                        // reported against this profile's uid, and the answer arrives in
                        // onAddReport.
                        if (position < list.size()) {
                            showLoading();
                            if (list.get(position) != null) {
                                int reportId = list.get(position).getId();
                                mCommonPresent.addReport(uid, "101", reportId, "");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onAddReport(String code, String msg) {
        // The loading indicator shown when a report reason was chosen is hidden on both branches.
        // Codes other than "10000" show the server's message.
        try {
            if ("10000".equals(code)) {
                ToastUtils.show(mActivity, "");
            } else {
                ToastUtils.show(mActivity, msg);
            }
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is registered only while the fragment is resumed, and onPause
        // removes it. initView also registers it during setup.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        // The notice dialog is dismissed and cleared before the base class tears down the view.
        if(mBaseDialog != null){
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Detaches this fragment from each presenter by setting that presenter's view to null,
            // then drops the presenter reference.
            if(mPersonalPresenter != null){
                mPersonalPresenter.setPersonalView((PersonalContract.PersonalView) null);
                mPersonalPresenter = null;
            }
            if(mCommonPresent != null){
                mCommonPresent.setReportView((CommonModelContract.ReportView) null);
                mCommonPresent = null;
            }

            if(parentingPresenter != null){
                parentingPresenter.setParentingExpertView((ParentingContract.ParentingExpertView) null);
                parentingPresenter = null;
            }

            if (mDialog != null) {
                mDialog = null;
            }

        } catch (Exception e) {

        }
    }

    private void showDlgHeader(String headUrl){
        try {
            // A second avatar tap while the preview is showing is ignored.
            if (mDialog == null || !mDialog.isShowing()) {
                View mHeadImgView = LayoutInflater.from(mActivity).inflate(R.layout.dlg_header, null);
                final EasePhotoView photoView = (EasePhotoView) mHeadImgView.findViewById(R.id.iv_header);
                final ProgressBar progressBar = (ProgressBar) mHeadImgView.findViewById(R.id.progressbar);
                photoView.setScale(1.0f, true);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // Glide delivers the full avatar as a Bitmap into this target. The progress bar is
                // hidden when the bitmap arrives, and a null bitmap leaves the placeholder.
                SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        progressBar.setVisibility(View.GONE);
                        if (resource != null) {
                            photoView.setImageBitmap(resource);
                        }
                    }
                };

                Glide.with(this).load(headUrl).asBitmap().placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(simpleTarget);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        // A tap on the photo or outside it closes the preview.
                        mDialog.dismiss();
                    }

                    public void onOutsidePhotoTap() {
                        mDialog.dismiss();
                    }
                });

                // The dialog is created only while the activity is not finishing. It is sized to
                // the current width and height of the activity's content view.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                    mDialog.setContentView(mHeadImgView);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                    View mContentView = mActivity.getWindow().findViewById(android.R.id.content);
                    mDialog.getWindow().setLayout(mContentView.getWidth(), mContentView.getHeight());
                    mDialog.show();
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onPersonalIndex(String code, String message, PersonalInfo personalInfo) {

    }

    @Override
    public void onUserIndex(String code, String message, UserIndexInfo userIndexInfo) {
        try {
            // Only code "10000" changes anything; other codes are ignored without a message.
            if ("10000".equals(code)) {
                if (userIndexInfo != null) {
                    PersonalBean userinfo = userIndexInfo.getUserInfo();
                    // Kept for the ask button, which does nothing until this is set.
                    this.userinfo = userinfo;
                    if (userinfo != null) {
                        final String avatar = userinfo.getAvatar();
                        if (!TextUtils.isEmpty(avatar)) {
                            mExpertInfo.setExpertAvatar(avatar);
                            int size = DensityUtils3.dp2px(78.0f);
                            // The header shows a resized image requested for a square of dp2px(78)
                            // on each side.
                            String headurl = ImageUrlUtils.resizeImageUrlWithMode(avatar,size, size);
                            Glide.with(this).load(headurl).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(rvAvart);

                            // Tapping the avatar previews the original URL, not the resized one.
                            rvAvart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDlgHeader(avatar);
                                }
                            });
                        } else {
                            rvAvart.setImageResource(R.drawable.info_headlogo_boy);
                        }

                        String nickname = userinfo.getNickname();
                        tvNickname.setText(nickname);
                        mExpertInfo.setExpertName(nickname);
                        mExpertInfo.setExpertQuestionPrice(userinfo.getExpertQuestionPrice());
                        mExpertInfo.setExpertPaymentType(userinfo.getExpertPaymentType());

                        UserAuthInfo userAuthInfo = userinfo.getAuthInfo();
                        if (userAuthInfo != null) {
                            // A type that is not a number throws NumberFormatException. The outer
                            // catch swallows it, which abandons the rest of this update, including
                            // the first pager build.
                            if(!TextUtils.isEmpty(userAuthInfo.getType()) && Integer.parseInt(userAuthInfo.getType())>0) {
                                tvViptips.setText(userAuthInfo.getDesc());
                                tvViptips.setVisibility(View.VISIBLE);
                            }else{
                                tvViptips.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(userAuthInfo.getDesc())){
                                mExpertInfo.setExpertDesc(userAuthInfo.getDesc());
                            }
                        } else {
                            tvViptips.setVisibility(View.GONE);
                        }

                        toolbarTitle.setText(nickname);

                        //用户等级信息
                        PersonalBean.LevelInfoBean levelInfo = userinfo.getLevelInfo();
                        if (levelInfo != null) {
                            tvGrade.setText(String.format("", levelInfo.getLevel()));
                            tvGrade.setVisibility(View.VISIBLE);
                        } else {
                            tvGrade.setVisibility(View.GONE);
                        }

                        userAuthInfo = userinfo.getAuthInfo();
                        if (userAuthInfo != null) {
                            String userAuthId = userAuthInfo.getType();
                            // The badge icon shows for any non-empty type other than "0".
                            if (!TextUtils.isEmpty(userAuthId) && !"0".equals(userAuthId)) {
                                String headurl = userAuthInfo.getIcon();
                                Glide.with(this).load(headurl).dontAnimate().into(rtvVip);
                                rtvVip.setVisibility(View.VISIBLE);
                            } else {
                                rtvVip.setVisibility(View.GONE);
                            }
                        } else {
                            rtvVip.setVisibility(View.GONE);
                        }

                        String isFollow = userinfo.getIsFollow();
                        Resources resources = mActivity.getResources();
                        // Only "1" counts as followed. Every index load resets isUserFollow and
                        // the button style from the server, overriding the local state.
                        if ("1".equals(isFollow)) {
                            isUserFollow = true;
                            rtvAttention.setBackgroundResource(R.drawable.bg_parent_expert_follow_selector);
                            rtvAttention.setText(resources.getString(R.string.already_concerned));
                            rtvAttention.setTextColor(resources.getColor(R.color.font_9));
                        } else {
                            isUserFollow = false;
                            rtvAttention.setBackgroundResource(R.drawable.bg_parent_expert_follow);
                            rtvAttention.setText(resources.getString(R.string.attention));
                            rtvAttention.setTextColor(resources.getColor(R.color.color_92c547));
                        }

                        String followNum = userinfo.getFollowNum();
                        if (!TextUtils.isEmpty(followNum)) {
                            mFollowNumTv.setText(followNum);
                        } else {
                            mFollowNumTv.setText("0");
                        }

                        String fansNum = userinfo.getFansNum();
                        if (!TextUtils.isEmpty(fansNum)) {
                            mFasNumTv.setText(fansNum);
                            // A non-numeric fan count throws here, and the exception skips the
                            // pager setup below.
                            mFansNum = Integer.parseInt(fansNum);
                        } else {
                            mFasNumTv.setText("0");
                            mFansNum = 0;
                        }

                        // Tabs are built only on the first index load that reaches this point.
                        // Later loads leave the pager and the tab label visibility unchanged.
                        if(isInitViewPager){
                            isInitViewPager = false;
                            List<Fragment> fragments = new ArrayList<Fragment>();
                            personalDynamicFragment = new OtherPersonalDynamicFragment_1();
                            personalDynamicFragment.onEnter(mDataIn);

                            fragments.add(personalDynamicFragment);

                            List<String> titles = new ArrayList<String>();
                            titles.add("dynamic");
                            String isExpert = AppContext.getInstance().getEduExpertInfo().getIsEduExpert();
                            // The server's tab flags apply when viewing someone else, or when the
                            // signed-in user's expert flag is exactly "0". On the user's own page
                            // in any other case, all three tabs are shown.
                            if (!userId.equals(uid)||
                                    (!TextUtils.isEmpty(isExpert) && "0".equalsIgnoreCase(isExpert)) ) {
                                String hasArticle = userIndexInfo.getHasArticleTab();
                                // Only an explicit "0" removes a tab; a missing value or any other
                                // value keeps it.
                                if(!TextUtils.isEmpty(hasArticle) && "0".equals(hasArticle)){
                                    mArticleLayout.setVisibility(View.GONE);
                                    hasArticleTab = false;
                                }else{
                                    mArticleLayout.setVisibility(View.VISIBLE);
                                    otherPersonalArticleFragment = new OtherPersonalArticleFragment();
                                    otherPersonalArticleFragment.onEnter(mDataIn);
                                    fragments.add(otherPersonalArticleFragment);
                                    titles.add("articleLine");
                                }
                                String hasQa = userIndexInfo.getHasQaTab();
                                if(!TextUtils.isEmpty(hasQa) && "0".equals(hasQa)){
                                    mQALayout.setVisibility(View.GONE);
                                }else{
                                    mQALayout.setVisibility(View.VISIBLE);
                                    qaFragment = new OtherPersonalQaFragment();
                                    qaFragment.setOnQAListener(this);
                                    qaFragment.onEnter(mDataIn);
                                    fragments.add(qaFragment);
                                    titles.add("");
                                }
                                // Example: hasArticleTab "0" and hasQaTab "0" leave only dynamics,
                                // so the label row is hidden. If either tab is present, the row
                                // stays visible.
                                if("0".equals(hasArticle) && "0".equals(hasQa)){
                                    mLlArrowLayout.setVisibility(View.GONE);
                                }else{
                                    mLlArrowLayout.setVisibility(View.VISIBLE);
                                }
                            }else{
                                mArticleLayout.setVisibility(View.VISIBLE);
                                mQALayout.setVisibility(View.VISIBLE);
                                mLlArrowLayout.setVisibility(View.VISIBLE);

                                otherPersonalArticleFragment = new OtherPersonalArticleFragment();
                                otherPersonalArticleFragment.onEnter(mDataIn);
                                fragments.add(otherPersonalArticleFragment);
                                titles.add("articleLine");

                                qaFragment = new OtherPersonalQaFragment();
                                qaFragment.setOnQAListener(this);
                                qaFragment.onEnter(mDataIn);
                                fragments.add(qaFragment);
                                titles.add("");
                            }
                            // The fragments and titles lists are passed together in the same
                            // order, and that order fixes the positions that changeTabView and the
                            // click handlers expect.
                            setViewPagerDatas(fragments,titles);
                        }
                    }
                }
                // Runs for every response with code "10000" once the header is filled.
                // isOtherFirst limits it to the first load and to refreshes started from the
                // dynamics tab.
                if(personalDynamicFragment != null && isOtherFirst){
                    personalDynamicFragment.refreshData(userIndexInfo.getData(), uid);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onUserFansList(String code, String message, int page, FansList fansList) {

    }

    @Override
    public void onUserFollowList(String code, String message, int page, FansList fansList) {

    }

    @Override
    public void onFollowUser(String code, String message, FollowInfo followInfo) {
        try {
            hideLoading();
            // On code "10000" the button and fan count are updated locally instead of reloading
            // the index; for example, 12 fans become 13.
            if ("10000".equals(code)) {
                isUserFollow = true;
                rtvAttention.setBackgroundResource(R.drawable.bg_parent_expert_follow_selector);
                rtvAttention.setText(getResources().getString(R.string.already_concerned));
                rtvAttention.setTextColor(mActivity.getResources().getColor(R.color.font_9));
                mFansNum += 1;
                mFasNumTv.setText("" + mFansNum);
            } else {
                toastor.showToast(message);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onUnFollowUser(String code, String message, FollowInfo followInfo) {
        try {
            hideLoading();
            // Reverses onFollowUser on code "10000": for example, 13 fans become 12. Other codes
            // show the server's message.
            if ("10000".equals(code)) {
                isUserFollow = false;
                rtvAttention.setBackgroundResource(R.drawable.bg_parent_expert_follow);
                rtvAttention.setText(getResources().getString(R.string.attention));
                rtvAttention.setTextColor(getResources().getColor(R.color.color_92c547));
                mFansNum -= 1;
                mFasNumTv.setText("" + mFansNum);
            } else {
                toastor.showToast(message);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onQaClickListener(String isCanQuestion) {
        this.isCanQuestion = isCanQuestion;
        setFloatingActionButton();
    }

    @Override
    public void onExpertList(String code, String message, ExpertList expertList) {

    }

    @Override
    public void onGetExpertStatus(String code, String message, ExpertInfo info, CheckExpertStatusInfo statusInfo) {//检查专家问答状态
        // Hides the loading indicator started by the ask button. The question editor opens only
        // when isCanAsk is "1", and it receives the ExpertInfo returned with the status, not
        // mExpertInfo itself.
        hideLoading();
        if("10000".equals(code)){
            if(statusInfo != null && "1".equals(statusInfo.getIsCanAsk())){
                IntentBuilder.create(mActivity,PublishAnswerActivity.class).putExtra("expertInfo",info).start();
            }else{
                ToastUtils.show(message);
            }
        }else{
            toastor.showToast(message);
        }
    }
}
