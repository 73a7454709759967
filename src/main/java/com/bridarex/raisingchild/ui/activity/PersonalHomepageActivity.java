/*
 * Shows one user's profile page: a collapsing header with background image, avatar, badge,
 * signature and follow and fan counts, above three tabbed feeds of that user's content. onCreate
 * reads the uid extra, builds the presenters, sets up the views and requests the profile.
 * onUserProfile then fills the header and stores the profile in userInfo, which the click
 * handlers, dialogs and follow-status receiver all read and which stays null until a successful
 * reply. Following goes through PersonalPresenter and reporting through CommonModelPresenter. On
 * one's own page, changing the background runs through ImagePicker, onActivityResult and an
 * UploadTask whose callbacks post back through mCommonHandler. onResume and onPause bracket each
 * visit so its length in seconds can be sent as a statistics event.
 */
package com.bridarex.raisingchild.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.common.imagepicker.view.CropImageView;
import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.parent.personal.ui.activity.PersonalFunAttentionListActivity;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.raisingchild.model.UserProfileBean;
import com.bridarex.raisingchild.model.UserProfileBody;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.bridarex.raisingchild.ui.fragment.PersonalHomepageDynamicFragment;
import com.bridarex.raisingchild.ui.views.HomeViewPager;
import com.bridarex.raisingchild.utils.ArticleUtils;
import com.bridarex.raisingchild.utils.MoreActionDialogHelper;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.bridarex.parent.bean.NewUrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Acts as the view for three presenters and as an upload listener. Several interface callbacks
 * have empty bodies because this page does not act on them.
 */
public class PersonalHomepageActivity extends BaseActivityNew implements
    CommonModelContract.ReportView, PersonalContract.PersonalView, ParentingContract.PersonalHomepageView,
    UploadTaskListener, IHandlerMessage {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.view_back)
    ImageView viewBack;

    @Bind(R.id.view_action_more)
    LinearLayout viewActionMore;

    @Bind(R.id.rv_avart)
    ImageView rvAvart;

    @Bind(R.id.riv_header_vip)
    RoundedImageView rivHeaderVip;

    @Bind(R.id.tv_nickname)
    FontTextView tvNickname;

    @Bind(R.id.rtv_attention)
    RoundTextView rtvAttention;

    @Bind(R.id.view_author_info)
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

    @Bind(R.id.view_top_bg)
    ImageView viewTopBg;
    @Bind(R.id.personal_stateView)
    StateView personalStateView;

    /**
     * Holds one entry per tab. Its length of three matches the three fragments built in initTab
     * and also sets the ViewPager's offscreen limit.
     */
    private String[] titles = new String[]{"", "", ""};
    /**
     * Read from the "uid" intent extra in onCreate, and null if that extra is missing. It is
     * passed to every tab fragment, to the profile request and to the stay-time event.
     */
    private String userId;
    /**
     * Tab fragments in tab order; onTabReselect indexes this list directly by tab position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private PersonalPresenter mPersonalPresenter;
    private CommonModelPresenter mCommonPresent;
    private Dialog mDialog;
    private BaseDialog mDelDialog;
    private MoreActionDialogHelper mMoreActionDialogHelper;
    private ParentingPresenter parentingPresenter;
    /**
     * The loaded profile. It stays null until onUserProfile succeeds, so every handler that uses
     * it checks for null first.
     */
    private UserProfileBean userInfo;
    /**
     * Wall-clock start of the current visit. A value of 0 means no visit is being timed.
     */
    private long startTime;
    /**
     * Posts upload callbacks back onto the handler's thread before they touch views.
     */
    private CommonHandler mCommonHandler = new CommonHandler<>(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepage);
        ColorBarConfig.of(this).setToolbar(toolbar)
            .setColor(R.color.black).apply();
        // Runs after setContentView because it configures the bound toolbar.
        toobarAsBackButton();
        // userId is read before initView because initTab copies it into every fragment's
        // arguments.
        userId = getIntent().getStringExtra("uid");
        // The presenters must exist before initView, whose retry listener calls
        // parentingPresenter.
        initDataPresenter();
        initView();
        // The loading page stays up until onUserProfile replaces it with the content or the retry
        // page.
        personalStateView.showLoading();
        parentingPresenter.getUserProfile(userId);
        // Keeps the follow button in step with follow changes announced elsewhere. Only a bundle
        // whose objId matches this page's user, ignoring case, updates userInfo and restyles the
        // button. Before the profile has loaded, userInfo is null and the message is dropped.
        MessageCenter.register("update_follow_user_status",
            new MessageReceiver(PersonalHomepageActivity.this.toString()) {
                @Override
                public void onMessage(Map<String, Object> extra, Bundle bundle) {
                    if (bundle != null) {
                        String objId = bundle.getString("objId");
                        String isUserFollow = bundle.getString("isUserFollow");
                        if (userInfo != null) {
                            if (userInfo.getUid().equalsIgnoreCase(objId)) {
                                userInfo.setIsFollow(isUserFollow);
                                changeAttentionState(isUserFollow);
                            }
                        }
                    }
                }
            });
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    /**
     * Only the exact string "1" counts as followed. Any other value, including null, gets the
     * not-followed style. The method does nothing while the button field is null.
     */
    private void changeAttentionState(String isFollow) {
        if (rtvAttention != null) {
            if ("1".equals(isFollow)) {//已关注
                rtvAttention.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_f6f7fb));
                rtvAttention.getDelegate().setPressedBackgroundColor(getResources().getColor(R.color.color_f6f7fb));
                rtvAttention.getDelegate().setStrokeColor(getResources().getColor(R.color.color_9292af));
                rtvAttention.setTextColor(getResources().getColor(R.color.color_9292af));
                rtvAttention.setText(R.string.already_attention);
            } else {//未关注
                rtvAttention.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_81a3fe));
                rtvAttention.getDelegate().setPressedBackgroundColor(getResources().getColor(R.color.color_81a3fe));
                rtvAttention.getDelegate().setStrokeColor(getResources().getColor(R.color.white));
                rtvAttention.setTextColor(getResources().getColor(R.color.white));
                rtvAttention.setText(getString(R.string.add_attention));
            }
        }
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(this);
        parentingPresenter.setPersonalHomepageView(this);
        mPersonalPresenter = new PersonalPresenter(this, this);
        mCommonPresent = new CommonModelPresenter(this);
        mCommonPresent.setReportView(this);
    }

    private void initView() {
        // Custom empty, error and loading layouts replace StateView's defaults. Retry shows
        // loading again and repeats the same profile request.
        personalStateView.setEmptyResource(R.layout.activity_personal_empty_page);
        personalStateView.setRetryResource(R.layout.activity_personal_error_page);
        personalStateView.setLoadingResource(R.layout.activity_personal_loading_page);
        personalStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                personalStateView.showLoading();
                parentingPresenter.getUserProfile(userId);
            }
        });
        // Pushes the state view below the status bar, and the top info block below the status bar
        // plus a 44dp bar row. The casts assume the parents are a RelativeLayout and a FrameLayout
        // respectively, and throw if the layout changes.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) personalStateView.getLayoutParams();
        layoutParams.topMargin = ColorBarConfig.getStatusBarHeight(this);
        FrameLayout.LayoutParams topInfoParams = (FrameLayout.LayoutParams) layoutTopInfo.getLayoutParams();
        topInfoParams.topMargin = ColorBarConfig.getStatusBarHeight(PersonalHomepageActivity.this)+ DensityUtils3.dpToPx(44);
        appBarLayout.clearAnimation();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and falls to
                // -totalScrollRange when fully collapsed. The icons switch at half the range. With
                // a range of 400, an offset of -150 keeps the light back icon and the visible more
                // button, while -250 switches to the gray arrow and hides the more button.
                int maxOffset = appBarLayout.getTotalScrollRange();
                if (verticalOffset == 0) {
                    viewBack.setImageResource(R.drawable.selector_btn_back);
                    viewActionMore.setVisibility(View.VISIBLE);
                } else if (Math.abs(verticalOffset) >= maxOffset) {
                    viewBack.setImageResource(R.drawable.icon_back_gray_arrow);
                    viewActionMore.setVisibility(View.INVISIBLE);
                } else {
                    if (Math.abs(verticalOffset) < maxOffset / 2) {
                        viewBack.setImageResource(R.drawable.selector_btn_back);
                        viewActionMore.setVisibility(View.VISIBLE);
                    } else {
                        viewBack.setImageResource(R.drawable.icon_back_gray_arrow);
                        viewActionMore.setVisibility(View.INVISIBLE);
                    }
                }
                // The toolbar's white background fades in linearly with scroll. An offset of -200
                // in a range of 400 gives p = 255 × 200 / 400 = 127.5, so alpha is 127. Full
                // collapse gives 255, and Math.min caps any overshoot.
                int max = 255;
                int alpha = 0;
                if (verticalOffset < 0) {
                    float p = max * Math.abs(verticalOffset) / (float) maxOffset;
                    alpha = (int) Math.min(max, p);
                }
                toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                // While scrolled, the status bar font is set with 1 − alpha/255 as its alpha
                // argument, which is about 0.5 at alpha 127. At rest, dark mode is switched off.
                if (verticalOffset != 0) {
                    ColorBarConfig.of(PersonalHomepageActivity.this)
                        .darkFontWithAlpha(true, 1.0f - alpha / 255f)
                        .apply();
                } else {
                    ColorBarConfig.of(PersonalHomepageActivity.this)
                        .setDarkMode(false)
                        .apply();
                }
            }
        });
        // A limit equal to the tab count keeps all three feeds alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(titles.length);
        initTab();

    }

    private void initTab() {
        // Builds three instances of the same fragment that differ only in their apiCall argument
        // ("dynamic", "article", "photo"). They are added in tab order.
        PersonalHomepageDynamicFragment popularFragment = new PersonalHomepageDynamicFragment();
        Bundle popularBundle = new Bundle();
        popularBundle.putString("userId", userId);
        popularBundle.putString("apiCall", "dynamic");
        popularFragment.setArguments(popularBundle);
        fragments.add(popularFragment);
        PersonalHomepageDynamicFragment articleFragment = new PersonalHomepageDynamicFragment();
        Bundle articleBundle = new Bundle();
        articleBundle.putString("userId", userId);
        articleBundle.putString("apiCall", "article");
        articleFragment.setArguments(articleBundle);
        fragments.add(articleFragment);
        PersonalHomepageDynamicFragment photoFragment = new PersonalHomepageDynamicFragment();
        Bundle photoBundle = new Bundle();
        photoBundle.putString("userId", userId);
        photoBundle.putString("apiCall", "photo");
        photoFragment.setArguments(photoBundle);
        fragments.add(photoFragment);
        tabLayout.setViewPager(viewPager, titles, this, fragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // 滚到list第一条
                PersonalHomepageDynamicFragment fragment = (PersonalHomepageDynamicFragment) fragments.get(position);
                if (fragment != null){
                    fragment.autoScrollToListTop();
                }
            }
        });
    }

    @OnClick(R.id.view_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.view_action_more)
    void onMoreClick() {
        // Drops a second tap that ClickUtils judges too quick, so the menu does not open twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        showMoreDialog();
    }


    /**
     * Opens the shown user's fan list, and does nothing until the profile has loaded. On one's own
     * page an empty user_name is passed instead of the nickname.
     */
    @OnClick({R.id.fans_num_txt,R.id.fans_txt})
    void onFansListClick() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (userInfo != null) {
            boolean isMySelf = AppContext.getInstance().getUser().getUserid().equals(userInfo.getUid());
            String userName = isMySelf ? "" : userInfo.getNick();
            IntentBuilder.of(this, PersonalFunAttentionListActivity.class)
                .putExtra("uid", userInfo.getUid())
                .putExtra("isFunsLists", true)
                .putExtra("user_name", userName)
                .start();
        }
    }

    /**
     * Same as onFansListClick, but isFunsLists is false, which opens the list of people this user
     * follows.
     */
    @OnClick({R.id.follow_num_txt,R.id.follow_txt})
    void onFollowListClick() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (userInfo != null) {
            boolean isMySelf = AppContext.getInstance().getUser().getUserid().equals(userInfo.getUid());
            String userName = isMySelf ? "" : userInfo.getNick();
            IntentBuilder.of(this, PersonalFunAttentionListActivity.class)
                .putExtra("uid", userInfo.getUid())
                .putExtra("isFunsLists", false)
                .putExtra("user_name", userName)
                .start();
        }
    }

    /**
     * If the user is already followed ("1", case ignored), showFollowDialog handles the unfollow.
     * Otherwise it shows loading and follows at once. onFollowUser hides the loading.
     */
    @OnClick(R.id.rtv_attention)
    void onAttentionClick() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (userInfo != null) {
            if ("1".equalsIgnoreCase(userInfo.getIsFollow())) {
                showFollowDialog();
            } else {
                showLoading();
                mPersonalPresenter.followUser(userInfo.getUid());
            }
        }
    }

    /**
     * Chooses the menu by comparing the page's uid with the logged-in user. The owner gets a
     * single item that starts background picking with cropping. Anyone else gets the helper's
     * standard menu with server report options, which leads to showReportDialog. The helper is
     * created once and reused, and any exception is swallowed.
     */
    public void showMoreDialog() {
        try {
            String myUserId = AppContext.getInstance().getUser().getUserid();
            if (mMoreActionDialogHelper == null) {
                mMoreActionDialogHelper = new MoreActionDialogHelper(this);
            }
            if (userInfo != null && userInfo.getUid().equalsIgnoreCase(myUserId)) {//自己
                ArrayList<String> mItems = new ArrayList<>();
                ArrayList<Integer> mColors = new ArrayList<>();
                mItems.add("");
                mColors.add(getResources().getColor(R.color.color_454553));
                mMoreActionDialogHelper.showMoreDialogWithItems(mItems, mColors, new MoreActionDialogHelper.OnMoreListener() {
                    @Override
                    public void onMoreItemClickListener(int position, String str) {
                        try {
                            if ("".equals(str)) {//修改背景图
                                pickHeadPhoto(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                mMoreActionDialogHelper.setReportFromServer(true);
                mMoreActionDialogHelper.showMoreDialog(false, true, false, new MoreActionDialogHelper.OnMoreListener() {
                    @Override
                    public void onMoreItemClickListener(int position, String str) {
                        try {
                            if ("".equals(str)) {//举报
                                showReportDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The helper is created lazily here too, because this dialog can also be reached on its own.
     */
    private void showReportDialog() {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(this);
        }
        mMoreActionDialogHelper.showReportDialog(new MoreActionDialogHelper.OnReportListener() {
            @Override
            public void onReportItemClickListener(int position, List<NewUrlConfig.ReportConfig> mReports) {
                try {
                    // Checks position against the list size before reading the chosen report's id.
                    // The report is filed against the shown user with type code "101". The loading
                    // shown here is hidden in onAddReport.
                    if (position < mReports.size()) {
                        showLoading();
                        int reportId = mReports.get(position).getId();
                        if (mCommonPresent != null) {
                            mCommonPresent.addReport(userInfo.getUid(), "101", reportId, "");
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Removes the toolbar's insets, title margins and icons so the custom header views fill it. A
     * navigation click goes back.
     */
    public void toobarAsBackButton() {
        try {
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setTitleMargin(0, 0, 0, 0);
            toolbar.setLogo(null);
            toolbar.setNavigationIcon(null);
            toolbar.setOverflowIcon(null);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this activity and dismisses the avatar dialog if it
        // exists.
        if (parentingPresenter != null) {
            parentingPresenter.setPersonalHomepageView((ParentingContract.PersonalHomepageView) null);
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onUserProfile(String state, String message, UserProfileBody body) {
        try {
            // Only state "10000" counts as success. A successful reply with a null body or profile
            // still shows the content page.
            if ("10000".equalsIgnoreCase(state)) {
                if (body != null) {
                    userInfo = body.getUserInfo();
                    if (userInfo != null) {
                        final String userBgImg = userInfo.getUserBgImg();
                        if (!TextUtils.isEmpty(userBgImg)) {
                            // The background is requested at the header's own size (bgImgWidth ×
                            // bgImgHeight). A missing URL falls back to the default top image.
                            Glide.with(this)
                                    .load(ImageUrlUtils.resizeImageUrlWithMode(userBgImg, bgImgWidth, bgImgHeight))
                                    .placeholder(R.drawable.personal_top_default)
                                    .error(R.drawable.personal_top_default)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(viewTopBg);
                        }else {
                            viewTopBg.setImageResource(R.drawable.personal_top_default);
                        }
                        final String nick = userInfo.getNick();
                        if (collapseToolbar != null) {
                            if (!TextUtils.isEmpty(nick)) {
                                collapseToolbar.setTitle(nick);
                            } else {
                                // A single space rather than an empty title is set when there is
                                // no nickname.
                                collapseToolbar.setTitle(" ");
                            }
                        }
                        String userSignature = userInfo.getSignature();
                        if (TextUtils.isEmpty(userSignature)) {
                            viewUserSignature.setText("");
                            // Normalised to an empty string so the auth branch below can put it
                            // back without a null check.
                            userSignature = "";
                        } else {
                            viewUserSignature.setText(userSignature);
                        }
                        final String headImg = userInfo.getAvatar();
                        if (!TextUtils.isEmpty(headImg)) {
                            int dpToPx = DensityUtils3.dpToPx(60);
                            String avatarUrl = ImageUrlUtils.resizeImageUrlWithMode(headImg, dpToPx, dpToPx);
                            Glide.with(this).load(avatarUrl).error(R.drawable.info_headlogo_boy).placeholder(R.drawable.info_headlogo_boy)
                                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                                    .dontAnimate().into(rvAvart);
                            // The full-size avatar viewer is wired only when an avatar URL exists.
                            rvAvart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDlgHeader(headImg);
                                }
                            });
                        } else {
                            rvAvart.setImageResource(R.drawable.info_headlogo_boy);
                        }
                        UserAuthInfo authInfo = userInfo.getAuthInfo();
                        if (authInfo != null) {
                            String type = authInfo.getType();
                            String icon = authInfo.getIcon();
                            String desc = authInfo.getDesc();
                            // A non-empty auth type other than "0" shows the badge icon and puts
                            // the auth description in the signature slot, replacing the signature
                            // set above. Otherwise the badge is hidden and the signature is
                            // restored.
                            if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                                Glide.with(PersonalHomepageActivity.this).load(icon).dontAnimate().into(rivHeaderVip);
                                rivHeaderVip.setVisibility(View.VISIBLE);
                                if(desc==null){
                                    desc = "";
                                }
                                viewUserSignature.setText(desc);
                            } else {
                                rivHeaderVip.setVisibility(View.GONE);
                                viewUserSignature.setText(userSignature);
                            }
                            String honor = authInfo.getHonor();
                            if(honor==null){
                                viewAuthorInfo.setText("");
                            }else{
                                viewAuthorInfo.setText(honor);
                            }
                        } else {
                            rivHeaderVip.setVisibility(View.GONE);
                            viewAuthorInfo.setText("");
                        }
                        String userid = AppContext.getInstance().getUser().getUserid();
                        // The follow button is styled and shown only for other users. On one's own
                        // page it is INVISIBLE, not GONE, so it still keeps its space in the
                        // layout.
                        if (!userInfo.getUid().equalsIgnoreCase(userid)) {//不是自己
                            changeAttentionState(userInfo.getIsFollow());
                            rtvAttention.setVisibility(View.VISIBLE);
                        } else {
                            rtvAttention.setVisibility(View.INVISIBLE);
                        }
                        // Empty or missing counts are shown as "0".
                        String userFollowNum = userInfo.getFollowNum();
                        if (!TextUtils.isEmpty(userFollowNum)) {
                            followNumTxt.setText(userFollowNum);
                        }else {
                            followNumTxt.setText("0");
                        }
                        String userFinsNum = userInfo.getFansNum();
                        if (!TextUtils.isEmpty(userFinsNum)) {
                            fansNumTxt.setText(userFinsNum);
                        }else {
                            fansNumTxt.setText("0");
                        }
                    }
                }
                personalStateView.showContent();
            } else {
                // The error layout must contain iv_title_bar_left; its click goes back.
                View errorView = personalStateView.showRetry();
                errorView.findViewById(R.id.iv_title_bar_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the avatar full-size in a dialog sized to the activity's content view, and does
     * nothing while that dialog is already showing. The bitmap loads into a SimpleTarget that
     * hides the progress bar once ready. Tapping the photo or outside it dismisses the dialog.
     */
    private void showDlgHeader(String headImg) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.dlg_header, null);
                final EasePhotoView iv_header = (EasePhotoView) inflate.findViewById(R.id.iv_header);
                final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progressbar);
                iv_header.setScale(1.0f, true);
                iv_header.setScaleType(ImageView.ScaleType.FIT_CENTER);
                SimpleTarget simpleTarget = new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        showBitmap((Bitmap) resource, glideAnimation);
                    }

                    public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        progressBar.setVisibility(View.GONE);
                        if (resource != null) {
                            iv_header.setImageBitmap(resource);
                        }
                    }
                };
                Glide.with(this)
                    .load(headImg)
                    .asBitmap()
                    .placeholder(R.drawable.info_headlogo_boy)
                    .dontAnimate()
                    .into(simpleTarget);
                iv_header.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float v, float v1) {
                        mDialog.dismiss();
                    }

                    public void onOutsidePhotoTap() {
                        mDialog.dismiss();
                    }
                });
                // The dialog is created only while the activity is not finishing.
                if (!isFinishing()) {
                    mDialog = new Dialog(this, R.style.Theme_dialog);
                    mDialog.setContentView(inflate);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                    View decorView = getWindow().findViewById(android.R.id.content);
                    mDialog.getWindow().setLayout(decorView.getWidth(), decorView.getHeight());
                    mDialog.show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds an unfollow confirmation. Its positive button dismisses the dialog, shows loading and
     * calls unFollowUser, and onUnFollowUser later hides the loading.
     */
    private void showFollowDialog() {
        try {
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                builder.setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();
                        showLoading();
                        mPersonalPresenter.unFollowUser(userInfo.getUid());
                    }
                });
                builder.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setMessage(R.string.del_article_follow_message);
                if (!isFinishing()) {
                    mDelDialog = builder.create();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPersonalIndex(String state, String message, PersonalInfo info) {

    }

    @Override
    public void onUserIndex(String state, String message, UserIndexInfo info) {

    }

    @Override
    public void onUserFansList(String state, String message, int isMore, FansList info) {

    }

    @Override
    public void onUserFollowList(String state, String message, int isMore, FansList info) {

    }

    /**
     * On success the button is not restyled here. ArticleUtils.sendFollowUserBrocast is called
     * with the followed id, and the button here changes only through the update_follow_user_status
     * receiver or a profile reload. On failure the server message is shown. The finally block
     * hides loading even if an exception occurs.
     */
    @Override
    public void onFollowUser(String state, String message, FollowInfo info) {
        try {
            if ("10000".equals(state)) {//关注成功
                if (info != null) {
                    ArticleUtils.sendFollowUserBrocast(info.getObjId(), "");
                }
            } else {
                toastor.showToast(message);
            }
        } catch (Exception ex) {
            LogUtil2.d("LogUtil", ex.getMessage());
        } finally {
            hideLoading();
        }
    }

    /**
     * Same flow as onFollowUser, but for the unfollow request.
     */
    @Override
    public void onUnFollowUser(String state, String message, FollowInfo info) {
        try {
            if ("10000".equals(state)) {//取消关注成功
                if (info != null) {
                    ArticleUtils.sendFollowUserBrocast(info.getObjId(), "");
                }
            } else {
                toastor.showToast(message);
            }
        } catch (Exception ex) {
            LogUtil2.d("LogUtil", ex.getMessage());
        } finally {
            hideLoading();
        }
    }

    /**
     * Hides the loading that showReportDialog showed, on success and on failure alike.
     */
    @Override
    public void onAddReport(String state, String message) {
        if ("10000".equals(state)) {
            toastor.showToast("");
        } else {
            toastor.showToast(message);
        }
        hideLoading();
    }

    /**
     * Configures the shared ImagePicker singleton for one rectangular image whose crop frame and
     * output match the header background size. It then opens the grid with request code 0.
     */
    private void pickHeadPhoto(boolean isCrop) {
        if (userInfo != null) {
            ImagePicker imagePicker = ImagePicker.getInstance();
            imagePicker.setCrop(isCrop);
            imagePicker.setSaveRectangle(true);
            imagePicker.setMultiMode(false);
            imagePicker.setStyle(CropImageView.Style.RECTANGLE);
            imagePicker.setFocusWidth(bgImgWidth);
            imagePicker.setFocusHeight(bgImgHeight);
            imagePicker.setOutPutX(bgImgWidth);
            imagePicker.setOutPutY(bgImgHeight);
            Intent intent1 = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent1, 0);
        }
    }

    /**
     * The background is screen width wide and 17/36 of that tall. For a 1080 px screen the height
     * is (int)(1080 × 17 / 36) = 510.
     */
    private int bgImgWidth = DensityUtils3.screenWidth;
    private int bgImgHeight = (int) (DensityUtils3.screenWidth*17.0f/36);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Multi mode is switched back on because the picker is a shared singleton and
        // pickHeadPhoto turned it off.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        // requestCode is not checked. Any result code other than RESULT_CANCELED (0), with a
        // selection, reaches the upload.
        if (resultCode != 0 && imagePicker.getSelectedImages() != null) {
            if (imagePicker.getSelectedImages().size() > 0) {
                // 添加图片
                ImageItem item = imagePicker.getSelectedImages().get(0);
                if (item != null) {
                    // Upload needs both a download URL and an upload token from the app's upload
                    // config. Without them a toast is shown and nothing is uploaded.
                    String downurl = AppContext.getInstance().getUploadConfig().getDownurl();
                    String uploadtoken = AppContext.getInstance().getUploadConfig().getUploadtoken();
                    if (!TextUtils.isEmpty(downurl) && !TextUtils.isEmpty(uploadtoken)) {

                        showLoading();
                        // Registers this activity on the task. onCompleted, onFailed and onCancel
                        // each hide the loading shown here.
                        UploadTask uploadTask = UploadManager.getUploadManager().modifyUserBgTask(item.getPath());
                        uploadTask.setAttachment(item.getPath());
                        uploadTask.addListener(this);
                        UploadManager.getUploadManager().start(uploadTask.getTaskId());
                    } else {
                        toastor.showToast(getString(R.string.modify_userbg_upload_error));
                    }
                }
            }
        }
    }

    @Override
    public void onStart(UploadTask task) {

    }

    @Override
    public void onUploading(UploadTask task) {

    }

    @Override
    public void onCancel(UploadTask task) {
        // Cancels the task in the manager, then hides loading through the handler.
        UploadManager.getUploadManager().cancel(task.getTaskId());
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    @Override
    public void onCompleted(final UploadTask task) {
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    hideLoading();
                    // The task result is treated as the new image URL and loaded straight into the
                    // header. userInfo is not updated.
                    String url = (String) task.getResult();
                    Glide.with(PersonalHomepageActivity.this).load(url).centerCrop().dontAnimate().into(viewTopBg);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil2.d("LogUtil", e.getMessage());
                }
            }
        });
    }

    @Override
    public void onFailed(final UploadTask task, int nErrorCode, final String nErrorMsg) {
        // The task is cancelled in the manager before the error is shown. The upload's own message
        // is preferred over the generic error string.
        UploadManager.getUploadManager().cancel(task.getTaskId());
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(nErrorMsg)) {
                    toastor.showToast(nErrorMsg);
                } else {
                    toastor.showToast(getString(R.string.modify_userbg_upload_error));
                }
                hideLoading();
            }
        });
    }

    @Override
    public void onProcess(UploadTask task, double process) {

    }

    @Override
    public void handlerCallback(Message msg) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        recordStartTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause sends the length of the visit that began at the matching onResume.
        sendEndTime();
    }

    public void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void sendEndTime() {
        if (startTime > 0) {
            long milliseconds = System.currentTimeMillis() - startTime;
            // Rounds up to whole seconds, so 1,200 ms gives ceil(1.2) = 2. An elapsed time of 0 ms
            // gives 0 and sends nothing.
            long seconds = (long) Math.ceil((milliseconds / 1000.0));
            if (seconds > 0) {
                StatisticsManager.getInstance().onEvent(StatisticsEvent.PERSONAL_PAGE_STAY,userId,String.valueOf(seconds));
            }
            // Resetting to 0 means a second pause without a resume cannot send the same visit
            // twice.
            startTime = 0;
        }
    }
}
