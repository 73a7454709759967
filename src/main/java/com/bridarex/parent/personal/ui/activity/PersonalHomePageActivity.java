/*
 * Shows one author's profile page: a collapsing header with avatar, name, signature, follow and
 * fan counts and a follow button, above a single article page. start passes the author id and the
 * previous page's details as extras. initView reads the author id and the logged-in user id, then
 * prepares the state view and the scroll behaviour, and initData asks the presenter for the
 * profile while the loading layout is shown. The presenter answers through the contract callbacks:
 * a profile fills the header and builds the tab, and a failure shows the retry page. Follow and
 * unfollow also go through the presenter, and onReceiveAttentionEvent redraws the button from
 * event-bus messages between initView and onDestroy.
 */
package com.bridarex.parent.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.media.bean.UserAttentionEvent;
import com.bridarex.parent.personal.bean.UserProfileBean;
import com.bridarex.parent.personal.contract.PersonalHomePageContract;
import com.bridarex.parent.personal.presenter.PersonalHomePagePresenter;
import com.bridarex.parent.personal.ui.fragment.ArticleListFragment;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.raisingchild.ui.views.HomeViewPager;
import com.bridarex.raisingchild.utils.AttentionEventUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.calvorix.view.FontTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalHomePageActivity extends BaseParentActivity<PersonalHomePagePresenter> implements PersonalHomePageContract.View{

    private static final String TAG = "PersonalHomePageActivity";
    /**
     * Id of the profile being shown, read from the "uid" extra. If it is blank, no request is made
     * and the empty layout is shown.
     */
    private String authorId;
    /**
     * Logged-in user's id. It must be non-blank for a load, and it is compared with the profile id
     * to hide the follow button and to pick the name passed to the follow and fan lists.
     */
    private String userId;
    /**
     * Pages handed to tabLayout; initUserTab appends one ArticleListFragment for each successful
     * profile load.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles set by author type in setUserViewData; their count becomes the view pager's
     * offscreen limit.
     */
    private String[] titles;
    /**
     * Background image request size: the full short side wide and 17/36 of it high. For example, a
     * 1080 px short side gives 1080 x 510.
     */
    private int bgImgWidth = DisplayUtils2.shortSide;
    private int bgImgHeight = (int) (17.0F * DisplayUtils2.shortSide / 36.0F);

    /**
     * Last profile received, null until the first success. The click, follow and name helpers test
     * it or read its id.
     */
    private UserProfileBean userInfo;

    /**
     * Unfollow confirmation dialog, kept so that a repeat tap while it is showing builds no second
     * one.
     */
    private BaseDialog mDelDialog;

    /**
     * Filled by the view binder from the inflated layout; each id here must exist in it, or
     * binding fails.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_avart)
    ImageView rvAvart;//用户头像
    @Bind(R.id.riv_header_vip)
    RoundedImageView rivHeaderVip;//认证
    @Bind(R.id.tv_nickname)
    FontTextView tvNickname;//用户昵称
    @Bind(R.id.rtv_attention)
    RoundTextView rtvAttention;//关注
    @Bind(R.id.view_author_info)//用户描述
    FontTextView viewAuthorInfo;
    @Bind(R.id.view_user_signature)
    FontTextView viewUserSignature;
    @Bind(R.id.layout_user_info)
    RelativeLayout layoutUserInfo;
    @Bind(R.id.follow_num_txt)
    FontTextView followNumTxt;
    @Bind(R.id.fans_num_txt)
    FontTextView fansNumTxt;
    @Bind(R.id.fans_txt)
    FontTextView fansTxt;
    @Bind(R.id.follow_fans_layout)
    LinearLayout followFansLayout;
    @Bind(R.id.layout_top_info)
    RelativeLayout layoutTopInfo;
    @Bind(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapseToolbar;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.view_pager)
    HomeViewPager viewPager;
    @Bind(R.id.view_back)
    ImageView viewBack;//返回按钮
    @Bind(R.id.view_top_bg)
    ImageView viewTopBg;//顶部背景图
    @Bind(R.id.person_state_view)
    StateView personStateView;//加载、空、错误状态视图


    /**
     * 跳转到个人主页
     * @param context
     * @param uid
     * @param f_page 上一页
     * @param f_page_id 上一页的id
     * @param f_page_location 上一页的位置
     */
    public static void start(Context context,String uid,String f_page,String f_page_id,String f_page_location){
        // uid becomes authorId in initView; a null or blank uid ends in the empty state instead of
        // a request.
        Intent intent=new Intent(context,PersonalHomePageActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("f_page",f_page);
        intent.putExtra("f_page_id",f_page_id);
        intent.putExtra("f_page_location",f_page_location);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_homepage;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registration lets onReceiveAttentionEvent receive events; onDestroy unregisters before
        // teardown.
        MessageUtil.register(this);
        UmengStats.onEventId(this, "pv_author");
        // Makes the status bar black with the toolbar as title bar; the offset listener in
        // initWidget later changes the status bar font as the header collapses.
        ColorBarConfig.with(this)
                .titleBar(toolbar)
                .statusBarColor(R.color.black)
                .apply();
        toolBarAsBackButton();
        authorId = getIntent().getStringExtra("uid");
        userId = UserManager.getInstance().getUserInfo().getUserid();
        // Records this page in the path statistics under the author key with the viewer's id.
        PathManager.getInstance().updatePageInfo(pathId, StatisticsEventKeys.AUTHOR, userId, "", "3");

        // The state view's layouts and retry listener are set before initData can first show
        // loading.
        initStateView();
        initWidget();
        sendStartTime();
    }

    @Override
    protected PersonalHomePagePresenter initPresenter() {
        return new PersonalHomePagePresenter();
    }

    /**
     * Falls back to a new presenter when the base class has none. The fallback is not stored, so
     * each such call builds another.
     */
    private PersonalHomePagePresenter getPersonHomePagePresenter() {
        PersonalHomePagePresenter presenter = getPresenter();
        if (getPresenter() == null) {
            LogUtil.debug(TAG, " -> : getPersonHomePagePresenter(): getPresenter() == null");
            presenter = initPresenter();
        }
        return presenter;
    }

    /**
     * Clears the toolbar's insets, title margin, logo, navigation and overflow icons so none of
     * its defaults take space, while a navigation click still goes back. Any exception is printed
     * and ignored.
     */
    public void toolBarAsBackButton() {
        try {
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setTitleMargin(0, 0, 0, 0);
            toolbar.setLogo(null);
            toolbar.setNavigationIcon(null);
            toolbar.setOverflowIcon(null);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        loadUserData();
    }

    /**
     * Shows loading first. With both ids present, the answer comes back through
     * onUserProfileSuccess or onUserProfileFailure; otherwise the empty layout replaces loading at
     * once. The retry listener calls this again.
     */
    private void loadUserData() {
        personStateView.showLoading();
        if (!StringUtils2.isBlank(authorId) && !StringUtils2.isBlank(userId)) {
            getPersonHomePagePresenter().getUserProfile(authorId, userId);
        } else {
            LogUtil.debug(TAG, " -> : loadUserData(): ");
            personStateView.showEmpty();
        }
    }

    @Override
    public boolean enabledPageAutoCount() {
        return true;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    /**
     * Places the header info below the 44 dp toolbar plus the status bar, then ties the back icon,
     * toolbar colour and status bar font to how far the app bar has collapsed.
     */
    private void initWidget() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutTopInfo
                .getLayoutParams();
        layoutParams.topMargin = DisplayUtils2.dpToPx(44.0F)
                + ColorBarConfig.getStatusBarHeight(this);
        appBarLayout.clearAnimation();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // viewBack is nulled by unbind, so the check stops this work once the views are
                // released.
                if (viewBack != null) {
                    // verticalOffset runs from 0 when fully expanded down to -totalScrollRange
                    // when fully collapsed.
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    // The light back icon is used in the upper half of the scroll and the gray
                    // arrow from halfway on. With a range of 400, an offset of -150 keeps the
                    // first and -250 switches to the second; integer halving sets the threshold at
                    // 200.
                    if (verticalOffset == 0) {
                        viewBack.setImageResource(R.drawable.selector_btn_back);
                    } else if (Math.abs(verticalOffset) >= totalScrollRange) {
                        viewBack.setImageResource(R.drawable.icon_back_gray_arrow);
                    } else if (Math.abs(verticalOffset) < totalScrollRange / 2) {
                        viewBack.setImageResource(R.drawable.selector_btn_back);
                    } else {
                        viewBack.setImageResource(R.drawable.icon_back_gray_arrow);
                    }
                    // The toolbar fades from transparent white to opaque white in step with the
                    // collapse. A range of 400 and an offset of -100 give 100*255/400 = 63.75,
                    // drawn as alpha 63, and the min caps the value at 255.
                    float alpha = 0F;
                    if (verticalOffset < 0)
                    {
                        alpha = Math.min(255,
                                ((float)Math.abs(verticalOffset) * 255 / (float)totalScrollRange));
                    }
                    toolbar.setBackgroundColor(Color.argb((int)alpha, 255, 255, 255));
                    // While scrolled, 1 - alpha/255 (0.75 in the example above) goes to the status
                    // bar with dark font on; fully expanded, the dark font is turned off.
                    if (verticalOffset != 0) {
                        ColorBarConfig.with(PersonalHomePageActivity.this).darkFontWithAlpha(true, (1.0F - alpha / 255.0F)).apply();
                    } else {
                        ColorBarConfig.with(PersonalHomePageActivity.this).darkFont(false).apply();
                    }
                }
            }

        });
    }

    /**
     * Only "1" draws the followed style: transparent fill, a white outline of width 1, white text
     * and the already-followed label. Any other value, null included, draws the solid color_00AAFF
     * button with the add label. Nothing happens after unbind has nulled the button.
     */
    private void changeAttentionState(String isFollow) {
        if (rtvAttention != null) {
            int mComparisonColor = ContextCompat.getColor(getContext(), R.color.white);
            if ("1".equals(isFollow)) {
                rtvAttention.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                rtvAttention.getDelegate().setStrokeColor(mComparisonColor);
                rtvAttention.getDelegate().setStrokeWidth(1.0F);
                rtvAttention.getDelegate().setStrokePressColor(mComparisonColor);
                rtvAttention.setTextColor(mComparisonColor);
                rtvAttention.setText(R.string.already_attention);
            } else {
                rtvAttention.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_00AAFF));
                rtvAttention.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_00AAFF));
                rtvAttention.getDelegate().setStrokeWidth(0F);
                rtvAttention.getDelegate().setStrokePressColor(ContextCompat.getColor(getContext(), R.color.color_00AAFF));
                rtvAttention.getDelegate().setTextPressColor(mComparisonColor);
                rtvAttention.setTextColor(mComparisonColor);
                rtvAttention.setText(getString(R.string.add_attention));
            }
        }
    }

    private void initStateView() {
        personStateView.setEmptyResource(R.layout.activity_personal_empty_page);
        personStateView.setRetryResource(R.layout.activity_personal_error_page);
        personStateView.setLoadingResource(R.layout.activity_personal_loading_page);
        // Retry re-finds the state view by id if its field was cleared, then reloads through
        // loadUserData.
        personStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (personStateView == null) {
                    personStateView = (StateView) findViewById(R.id.person_state_view);
                }
                personStateView.showLoading();
                loadUserData();
            }
        });

        // Lowers the state view by the status bar height so its layouts start below the status
        // bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) personStateView
                .getLayoutParams();
        layoutParams.topMargin = ColorBarConfig.getStatusBarHeight(this);
    }

    /**
     * Shows the error layout and makes its iv_title_bar_left view go back, so the user can leave
     * from the error page. The retry layout must contain that id.
     */
    private void showRetryView() {
        if (personStateView == null) {
            personStateView = (StateView) findViewById(R.id.person_state_view);
        }
        View retryView = personStateView.showRetry().findViewById(R.id.iv_title_bar_left);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Handles the six bound views; isDoubleClick drops a repeated tap before any case runs. The
     * follow ids pass false and the fan ids pass true, with the profile id, concern type and
     * display name. These cases read userInfo's id, so they need a loaded profile.
     */
    @OnClick({R.id.follow_num_txt, R.id.follow_txt,
            R.id.fans_num_txt,R.id.fans_txt, R.id.view_back,R.id.rtv_attention})
    public void onClickView(View view) {
        if(AppUtils.isDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.follow_num_txt:
            case R.id.follow_txt:
                PersonalFunAttentionListActivity.start(this, false, userInfo.getId()
                        , getConcernType(), getUserName());
                break;
            case R.id.fans_num_txt:
            case R.id.fans_txt:
                PersonalFunAttentionListActivity.start(this, true, userInfo.getId()
                        , getConcernType(),  getUserName());
                break;
            case R.id.view_back:
                onBackPressed();
                break;
            case R.id.rtv_attention:
                toFollowUser();
                break;
            default:
                break;
        }
    }

    /**
     * Any profile fills the header, and a null one shows the empty layout; both are handled in
     * setUserViewData.
     */
    @Override
    public void onUserProfileSuccess(UserProfileBean userProfile) {
        setUserViewData(userProfile);
    }

    /**
     * Shows the retry page and toasts the server message; a retry tap runs loadUserData again.
     */
    @Override
    public void onUserProfileFailure(int code, String errorMessage) {
        LogUtil.debug(TAG, " -> : onUserProfileFailure(): errorCode = " + code + " errorMsg = " + errorMessage);
        showRetryView();
        ToastUtils.showGlobalToast(errorMessage);
    }

    /**
     * The userId parameter is the target author's id and hides the field of the same name.
     * postAttentionEvent gets "1" for a follow and "0" for a cancel, the values
     * changeAttentionState tests. The button is not redrawn here but in onReceiveAttentionEvent.
     */
    @Override
    public void onFollowUserSuccess(int type, String userId) {
        LogUtil.debug(TAG, " -> : onFollowUserSuccess(): type = " + type);
        hideProgressDialog();
        // 295: 关注, 296: 取消关注
        if (295 == type) {
            AttentionEventUtils.postAttentionEvent(userId, "1");
            /**
             * 主页点关注
             */
            UmengStats.onEventParam(this, "ev_follow", "3");
            FindStatistics.reportFollow(userId,StatisticsEventKeys.AUTHOR,userId,"");
        } else if (296 == type) {
            AttentionEventUtils.postAttentionEvent(userId, "0");
            /**
             * 主页取消关注
             */
            UmengStats.onEventParam(this, "ev_follow_cancel", "author");
            FindStatistics.reportFollowCancel(userId,StatisticsEventKeys.AUTHOR,userId,"");
        }
    }

    /**
     * Only hides the spinner and shows the message; userInfo and the button keep their previous
     * state.
     */
    @Override
    public void onFollowUserFailure(int followUserType, int code, String msg) {
        LogUtil.debug(TAG, " -> : onFollowUserFailure(): type = " + followUserType
                + " errorCode = " + code + " errorMsg = " + msg);
        hideProgressDialog();
        showToast(msg);
    }

    /**
     * Maps the profile's author type to the follow API's concern type; 1 is returned before any
     * profile has loaded.
     */
    private int getConcernType() {
        if (userInfo != null) {
            return FindUIUtils.getFollowApiConcernType(userInfo.getAuthorType());
        } else {
            return 1;
        }
    }

    /**
     * If already following ("1", any case), asks for confirmation first. Otherwise it follows at
     * once with type 295 behind a spinner that either follow callback hides. Before a profile
     * loads, it does nothing.
     */
    private void toFollowUser() {
        if (userInfo != null) {
            if ("1".equalsIgnoreCase(userInfo.getIsFollow())) {
                showFollowDialog();
            } else {
                showProgressDialog();
                getPersonHomePagePresenter().onFollowUser(295,
                        userInfo.getId(), getConcernType());
            }
        }
    }

    /**
     * Returns empty before a profile with an id exists, "我" on one's own page, and the profile
     * name otherwise.
     */
    private String getUserName() {
        if (userInfo == null || StringUtils2.isBlank(userInfo.getId())) {
            return "";
        } else {
            if (userId.equals(userInfo.getId())) {
                return "我";
            } else {
                return userInfo.getName();
            }
        }
    }

    /**
     * Stores the profile, fills the background, title, signature and avatar, and applies the
     * author-type layout and tab titles. It shows the follow button only for other users, sets the
     * counts, and finally shows content and builds the tab.
     */
    private void setUserViewData(UserProfileBean userInfo) {
        LogUtil.debug(TAG, " -> : setUserViewData(): ");
        if (userInfo == null) {
            personStateView.showEmpty();
            LogUtil.debug(TAG, " -> : setUserViewData(): userInfo == null");
        } else {
            this.userInfo = userInfo;
            String userBgImg = userInfo.getUserBgImg();
            if (!TextUtils.isEmpty(userBgImg)) {
                // The background is requested at bgImgWidth x bgImgHeight, with
                // personal_top_default passed as the fallback drawable.
                ImageLoader.loadWithDefault(new ValueHolder(this), viewTopBg,
                        CommonUtils.getResizedImageUrl(userBgImg, bgImgWidth,
                                bgImgHeight), R.drawable.personal_top_default);
            } else {
                viewTopBg.setImageResource(R.drawable.personal_top_default);
            }
            String name = userInfo.getName();
            collapseToolbar.setTitle(TextUtils.isEmpty(name) ? " " : name);
            String signature = userInfo.getSignature();
            viewUserSignature.setText(TextUtils.isEmpty(signature) ? "" : signature);
            String headPic = userInfo.getImage();
            final int stroke = ContextCompat.getColor(getContext(), R.color.white);
            if (!TextUtils.isEmpty(headPic)) {
                // The avatar URL is built for 60 dp and then resized to 63 dp, and drawn with a
                // 1.5 dp white border.
                int displayWidth = DisplayUtils2.dpToPx(60.0F);
                String headPicUrl = CommonUtils.buildImageUrlDefault(headPic, displayWidth, displayWidth);
                ImageLoader.loadWithBorder(new ValueHolder(this), rvAvart, ImageUrlUtils.resizeImageUrl(headPicUrl, DisplayUtils.dpToPx(this, 63.0F), DisplayUtils.dpToPx(this, 63.0F)), DisplayUtils.dpToPx(this, 1.5F), stroke,R.drawable.ic_avart_defualt_otherpeople,new RequestListener() {
                    // Returning true on failure tells Glide the listener handled it, so the
                    // default avatar set here stays. Returning false on success lets Glide show
                    // the loaded image.
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        if (rvAvart != null) {
                            rvAvart.setImageResource(R.drawable.ic_avart_defualt_otherpeople);
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
            } else {
                rvAvart.setImageResource(R.drawable.ic_avart_defualt_otherpeople);
            }
            String content = userInfo.getDescription() ;
            String honor = userInfo.getHonor();
            int authorType = userInfo.getAuthorType();
            viewAuthorInfo.setText(TextUtils.isEmpty(honor) ? "" : honor);
            // Types 0 and 1 hide the badge, honor and signature. Type 2 loads the badge icon and
            // shows the honor, with the description, or empty text, in the signature field. Both
            // cases set a single tab title.
            switch (authorType) {
                case 0:
                case 1:
                    rivHeaderVip.setVisibility(View.GONE);
                    viewUserSignature.setText(signature);
                    viewUserSignature.setVisibility(View.GONE);
                    titles = new String[] {"文章"};
                    viewAuthorInfo.setVisibility(View.GONE);
                    viewUserSignature.setVisibility(View.GONE);
                    break;
                case 2:
                    ImageLoader.load(new ValueHolder(this), rivHeaderVip, userInfo.getIcon());
                    rivHeaderVip.setVisibility(View.VISIBLE);
                    if (content == null) {
                        content = "";
                    }
                    viewUserSignature.setText(content);
                    titles = new String[] {"文章"};
                    viewAuthorInfo.setVisibility(View.VISIBLE);
                    viewUserSignature.setVisibility(View.VISIBLE);
                    break;
            }
            // The button is shown only when the profile id differs from the viewer's, ignoring
            // case. INVISIBLE keeps its space on one's own page.
            if(!userInfo.getId().equalsIgnoreCase(userId)){
                changeAttentionState(userInfo.getIsFollow());
                rtvAttention.setVisibility(View.VISIBLE);
            }else{
                rtvAttention.setVisibility(View.INVISIBLE);
            }
            // Empty count strings show as "0".
            followNumTxt.setText(TextUtils.isEmpty(userInfo.getFollowNumStr()) ? "0" : userInfo.getFollowNumStr());
            fansNumTxt.setText(TextUtils.isEmpty(userInfo.getFanNumStr()) ? "0" : userInfo.getFanNumStr());
            // The offscreen limit equals the tab count, so every page stays loaded.
            viewPager.setOffscreenPageLimit(titles.length);
            personStateView.showContent();
            initUserTab();
        }
    }

    /**
     * Creates the article page for authorId and passes it with the titles to the tab layout. The
     * strip is hidden and its indicator transparent, so only the page shows.
     */
    private void initUserTab() {
        ArticleListFragment fragment = ArticleListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("authorId", authorId);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        tabLayout.setDividerWidth(0.0F);
        tabLayout.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tabLayout.setTextSelectColor(ContextCompat.getColor(getContext(),  R.color.color_333333));
        tabLayout.setVisibility(View.GONE);
        tabLayout.setViewPager(viewPager, titles, this, fragments);
    }

    /**
     * Builds the unfollow confirmation unless one is already showing. Confirm dismisses it, shows
     * the spinner and sends type 296; cancel only dismisses. No dialog is created once the
     * activity is finishing, and exceptions are printed and ignored.
     */
    private void showFollowDialog() {
        try {
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                        showProgressDialog();
                        getPersonHomePagePresenter().onFollowUser(
                                296,
                                userInfo.getId(),getConcernType());
                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setMessage(R.string.del_article_follow_message);
                if (!this.isFinishing()) {
                    mDelDialog = builder.create();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles events on the posting thread. For an event whose user id matches the shown profile,
     * ignoring case, it stores the new follow value in userInfo and redraws the button, so a later
     * tap on the button sees the current state.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveAttentionEvent(UserAttentionEvent event) {
        if (event != null) {
            LogUtil.info(TAG, "onReceiveAttentionEvent " + event.getUserId() + "  " + event.getAttention());
            // This local userId is the event's author and hides the field of the same name.
            String userId = event.getUserId();
            String isFollow = event.getAttention();
            if (userInfo != null && userInfo.getId().equalsIgnoreCase(userId)) {
                userInfo.setIsFollow(isFollow);
                changeAttentionState(isFollow);
            }
        }
    }

    /**
     * Sends the end-of-stay statistics, then unregisters from the bus before the base teardown.
     */
    @Override
    protected void onDestroy() {
        sendEndTime();
        MessageUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * The start report passes 1 with a stay of 0; sendEndTime passes 0 with the measured stay.
     */
    public void sendStartTime() {
        FindStatistics.reportPageStayH(1, authorId, 0.0F, pathId);
    }

    /**
     * The end reports the stay twice: to the hit log under AUTHOR_PAGE_STAY, and to FindStatistics
     * with the same pathId as the start.
     */
    public void sendEndTime() {
        HitLogManager.getInstance().logTrack(ZtEventIds.AUTHOR_PAGE_STAY,  authorId,
                String.valueOf(getStayTime()));
        FindStatistics.reportPageStayH(0, authorId, getStayTime(), pathId);
    }
}
