/*
 * Builds and refreshes the parent's personal tab: a header with the user and current baby, a
 * one-row grid of task, ranking and shop entries, and a set of rows that appear only when
 * ModelInfoManager reports their module id. initView wires EventBus, the SignalBus "ChangeBaby"
 * subscription, MessageUtil command handlers and the user, coupon and school presenters, then
 * draws cached user and baby data and asks MyPersonalPresenter for the grid data. The grid entries
 * are ModelInfo objects held in fields and in mModelInfos, which filterGridFunction prunes by
 * module availability and sorts by order. When the grid data arrives,
 * onLoadMeIntegralShoppingDataSuccess fills the entry labels, the task red dot and the ranking tip
 * bubble. Presenter, MsgManager, signal and activity-result callbacks feed counts and flags back
 * into the views, and most entries open their page behind an AppUtils.isDoubleClick guard.
 */
package com.bridarex.parent.personal.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.GuideManager;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.http.ServerAdr;
import com.bridarex.label.ScreenHelper;
import com.bridarex.model.LevelInfo;
import com.bridarex.model.NewMsgRead;
import com.bridarex.model.coupon.CouponNums;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.article.statistics.AddBabyStatistics;
import com.bridarex.parent.article.ui.activity.AddBabyNewActivity;
import com.bridarex.parent.article.ui.activity.MyCourseActivity;
import com.bridarex.parent.article.ui.activity.RechargeHistoryRecordActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.chat.bean.EmptyBean;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.pay.ui.activity.ChangePayPasswordActivity;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.personal.bean.MeIntegralShoppingBean;
import com.bridarex.parent.personal.bean.WalletPwdBean;
import com.bridarex.parent.personal.presenter.MyPersonalPresenter;
import com.bridarex.parent.personal.contract.MyPersonalContract;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.personal.ui.activity.BabyInfoActivity;
import com.bridarex.parent.personal.ui.activity.DraftBoxActivity;
import com.bridarex.parent.personal.ui.activity.MyCollectListActivity;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.personal.ui.activity.SettingActivity;
import com.bridarex.parent.personal.ui.adapter.PersonalGridAdapter;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoLevel;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.parent.view.GuideBubleView;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.parent.web.utils.DSBConstantUtils;
import com.bridarex.personal.setting.ui.activity.PersonalProfileActivity;
import com.bridarex.school.event.BabyQuitClassEvent;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.MySchoolActivity;
import com.bridarex.school.ui.views.SwipeRefreshLayoutCompat;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.web.IntegralShopHelper;
import com.bridarex.web.WebShopActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.Core;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for several sources at once: user level info, coupon counts, person messages
 * from MsgManager, activity results relayed by MainActivity, the personal presenter's grid and
 * wallet data, SignalBus signals and clicks on grid items.
 */
public class TabMeFragment extends BaseParentFragment<MyPersonalPresenter> implements UserContract.RecordLifeView, CouponContract.CouponTabView, MsgContract.MsgPerson, MainActivity.OnActivityForResultListner, MyPersonalContract.IView<EmptyBean>, SignalQueueInterface, BaseRecyclerAdapter.OnItemHolderClickListener{

    @Bind(R.id.recycler_view_modules)
    RecyclerView mModulesRecycleView;

    /**
     * Replaced by a new adapter each time initGridModelInfo runs, so code that notifies it must
     * run after the grid has been built at least once.
     */
    private PersonalGridAdapter mGridAdapter;
    /**
     * Grid entries in display order; filterGridFunction and checkUpdateGridModel change this list
     * in place, and the span count of the grid is reset from its size after each change.
     */
    private ArrayList<ModelInfo> mModelInfos;


    /**
     * Created in initPresenters; getBabyLevelInfo needs it, which is why initPresenters runs
     * before that call in initView.
     */
    private UserPresenter mUserInfoPresenter;

    /**
     * Kept so showDlgExpired can avoid opening a second dialog and onDestroyView can dismiss it.
     */
    private Dialog mServiceExpireDialog;

    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.list_top_line)
    View topLineView;
    @Bind(R.id.view_refresh)
    SwipeRefreshLayoutCompat vSwipeRefreshLayoutCompat;

    @Bind(R.id.iv_babyavatar)
    ImageView ivBabyavart;
    @Bind(R.id.tv_babyage)
    TextView tvBabyage;
    @Bind(R.id.tv_babyname)
    TextView tvBabyname;
    @Bind(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @Bind(R.id.tv_peas_num)
    TextView tvPeasNum;
    @Bind(R.id.rv_avart)
    ImageView rvAvart;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @Bind(R.id.tv_grade)
    RoundTextView tvGrade;
    @Bind(R.id.tv_baby_grade)
    RoundTextView tvBabyGrade;

    @Bind(R.id.tv_shopping_right)
    TextView tvShopping;
    @Bind(R.id.ll_shopping)
    LinearLayout llShopping;
    @Bind(R.id.ll_coupan_center)
    LinearLayout llCoupanCenter;
    @Bind(R.id.ll_pays_center)
    LinearLayout llPaysCenter;
    @Bind(R.id.ll_peas_center)
    LinearLayout llPeasCenter;
    @Bind(R.id.ll_collect_center)
    LinearLayout llCollectCenter;
    @Bind(R.id.ll_recharge_service)
    LinearLayout llRechargeService;
    @Bind(R.id.iv_shopping)
    ImageView ivShopping;
    @Bind(R.id.tv_now_add)
    TextView tv_now_add;
    @Bind(R.id.ll_baby_info)
    LinearLayout babyInfoLayout;
    @Bind(R.id.ll_no_baby)
    LinearLayout ll_no_baby;
    @Bind(R.id.rl_baby_avatar)
    RelativeLayout babyAvatarLayout;

    @Bind(R.id.comm_guide_buble)
    GuideBubleView commBuble;


    @Bind(R.id.tv_pays)
    TextView tv_pays;
    @Bind(R.id.tv_pays_num)
    TextView tv_pays_num;
    @Bind(R.id.tv_coupon)
    TextView tv_coupon;
    @Bind(R.id.tv_collect)
    TextView tv_collect;
    @Bind(R.id.tv_peas)
    TextView tv_peas;
    @Bind(R.id.iv_pays)
    ImageView iv_pays;

    @Bind(R.id.ll_o2oorder_center)
    LinearLayout ll_o2oorder_center;
    @Bind(R.id.tv_o2oorder)
    TextView tv_o2oorder;
    @Bind(R.id.ll_wallet_center)
    LinearLayout ll_wallet;

    @Bind(R.id.tv_wallet)
    TextView tv_wallet;

//  邀请奶爸奶妈
    @Bind(R.id.ll_invite)
    LinearLayout llInvite;
    @Bind(R.id.iv_gift)
    ImageView ivGift;
    @Bind(R.id.tv_gift)
    TextView tvGift;

    @Bind(R.id.tv_recharge)
    TextView rechargeTip;

    //    我的学校
    @Bind(R.id.rrl_my_school)
    RelativeLayout rrl_my_school;
    @Bind(R.id.mv_my_school_tip)
    MsgView mvMySchoolTip;

    //    待发布草稿箱
    @Bind(R.id.ll_drafts_center)
    LinearLayout ll_drafts_center;
    @Bind(R.id.tv_drafts)
    TextView tv_drafts;
    @Bind(R.id.tv_no_baby)
    TextView tv_no_baby;
    @Bind(R.id.msgViewHelp)
    MsgView msgViewHelp;
    @Bind(R.id.msgViewCoupon)
    MsgView mViewCouponNewFlag;
    @Bind(R.id.rrl_peas)
    RelativeLayout rrlBean;
    @Bind(R.id.rrl_coupon)
    RelativeLayout rrlCoupon;

    @Bind(R.id.msgViewBox)
    MsgView mMsgViewBox;
    @Bind(R.id.msgViewwallet)
    MsgView msgViewwallet;
    @Bind(R.id.msgViewShopping)
    MsgView shoppingMsgView;

    /**
     * Wallet "set payment password" dialog; the same reference guards against duplicates in
     * openSetPwdDlg and is dismissed in onDestroyView.
     */
    private BaseDialog mBaseDialog;
    /**
     * Set to null in onDestroyView, so every later use checks for null first.
     */
    private CouponPresenter mCouponPresenter;

    private SchoolFunPresenter mFunModelPresenter;
    /**
     * Set by the quit-class event and cleared by refreshIfQuitClass the next time the tab becomes
     * visible.
     */
    private boolean needRefreshByQuitClass;
    /**
     * Sent with the profile and baby info pages started for a result; ActivityResult reloads data
     * only for this code.
     */
    private final int requestCode = 1009;
    /**
     * Last grid data from the presenter; stays null until the first successful load, and a failed
     * load leaves the previous value in place.
     */
    private MeIntegralShoppingBean mMeIntegralShoppingBean;
    /**
     * The three entry objects are kept apart from the list so later data can update them directly
     * and checkUpdateGridModel can tell, through contains, whether one has been dropped from the
     * list.
     */
    private ModelInfo mTaskModelInfo;
    private ModelInfo mRankingModelInfo;
    private ModelInfo mShoppingModelInfo;

    private ParamsStore paramsCacheManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_personaltab;
    }

    @Override
    public int getCustomToolBarLayoutResId() {
        return R.layout.layout_me_toolbar;
    }

    @Override
    protected MyPersonalPresenter initPresenter() {
        return new MyPersonalPresenter();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registration is undone in onDestroyView; onBabyQuitClassEvent is the subscriber it
        // enables.
        EventBus.getDefault().register(this);
        registerSignalListener();
        // The parent is cast to MainActivity unchecked; the listener lets results of pages started
        // from the parent activity come back through ActivityResult.
        MainActivity mainActivity = (MainActivity) getParentActivity();
        if (mainActivity != null) {
            mainActivity.setOnActivityForResultListner(this);
        }

        // Presenters are created before the data calls because getLeastData asks mCouponPresenter
        // for counts and getBabyLevelInfo uses mUserInfoPresenter.
        initHandlerMessage();

        initPresenters();
        initData(false);
        // The grid must exist before checkBottomModel and getLeastData: initBabyView reads
        // mModelInfos, and updateUserInfo resizes the grid and notifies mGridAdapter when the baby
        // has level info.
        initGridModelInfo();
        checkBottomModel();
        getLeastData();
        getBabyLevelInfo();

        initListener();
        // Results arrive in onLoadMeIntegralShoppingDataSuccess or
        // onLoadMeIntegralShoppingDataFail.
        getPresenter().loadIntegralShoppingData();

        paramsCacheManager = AppParams.getInstance().getParamsCache();
    }

    @Override
    public void initLazyData() {
        super.initLazyData();
        // Uses the failed upload tasks held by MainActivity as the count of unsent drafts; any
        // count above zero shows the draft badge.
        int unSendUploads = ((MainActivity)getBaseActivity()).getFailTasks().size();
        updateDraftTips(unSendUploads);
    }

    public void initListener() {
        // The scroll change listener on a plain View needs API 23, so on older devices the top
        // divider keeps its layout visibility.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Shows the divider only while the content moves down (scrollY growing); a
                    // zero or negative change hides it, so scrolling up or any equal step removes
                    // the line again.
                    if ((scrollY - oldScrollY) > 0) {
                        if (topLineView.getVisibility() != View.VISIBLE) {
                            topLineView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (topLineView.getVisibility() != View.GONE) {
                            topLineView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        vSwipeRefreshLayoutCompat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh can fire after the fragment is detached, so presenters are only
                // called while it is added; the spinner is stopped by the grid load callbacks, not
                // here.
                if (isAdded()) {
                    getPresenter().loadIntegralShoppingData();
                    mFunModelPresenter.getNewMessages();
                }
            }
        });
        vSwipeRefreshLayoutCompat.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
    }

    public void initPresenters() {
        MsgManager.getInstance().setMsgPerson(this);
        mFunModelPresenter = new SchoolFunPresenter(getParentActivity());
        mUserInfoPresenter = new UserPresenter(getParentActivity());
        mUserInfoPresenter.setRecordLifeView(this);

        mCouponPresenter = new CouponPresenter(getParentActivity());
        mCouponPresenter.setCouponTabView(this);
    }

    /**
     * Fetches baby level info only when the current baby has none or its level name is blank; the
     * answer comes back through onBabyLevelInfoSuccess, which redraws the baby header.
     */
    private void getBabyLevelInfo(){
        BabyInfoLevel babyLevelInfo = UserManager.getInstance().getCurrentBaby().getLevelinfo();
        if(babyLevelInfo == null || StringUtils2.isBlank(babyLevelInfo.getLevelname())){
            mUserInfoPresenter.getBabyLevelInfo();
        }
    }

    /**
     * Ordering on teardown: the stay time is reported first, then the SignalBus and EventBus
     * subscriptions are dropped. The wallet and service expiry dialogs are dismissed and the coupon and message views
     * are detached, so later callbacks no longer reach this fragment.
     */
    @Override
    public void onDestroyView() {
        CountSetting.pvExitPersonal(getStayTime());
        SignalBus.unsubscribeView(getParentViewId());
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        if (mServiceExpireDialog != null) {
            mServiceExpireDialog.dismiss();
            mServiceExpireDialog = null;
        }
        if(mCouponPresenter != null) {
            mCouponPresenter.setCouponTabView(null);
            mCouponPresenter = null;
        }
        MsgManager.getInstance().setMsgPerson(null);
    }


    /**
     * Any exception thrown by one step is printed and stops the remaining steps, so the order
     * matters: user header, baby header, recharge label, then the invite row.
     */
    private void initData(boolean isRefresh) {
        try {
            initUserInfo();
            initBabyInfo(isRefresh);
            initRechargeService();
            initInviteFamilyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the recharge label in priority order: the name of module jz009000 after a fixed
     * prefix, a fixed text when only jz012000 exists, otherwise the default text.
     */
    public void initRechargeService() {
        ModelInfo model009000 = ModelInfoManager.getInstance().findModel("jz009000");
        ModelInfo model012000 = ModelInfoManager.getInstance().findModel("jz012000");
        if (model009000 != null) {
            rechargeTip.setText("购买" + model009000.getMname());
        } else if (model012000 != null) {
            rechargeTip.setText("购买签到服务");
        } else {
            rechargeTip.setText("服务充值");
        }
    }

    /**
     * A baby counts as present only when the current baby has a non-empty babyuid; otherwise the
     * "no baby" layout is shown instead of the avatar and details.
     */
    private void initBabyInfo(boolean isRefresh) {
        BabyInfo bi = UserManager.getInstance().getCurrentBaby();
        if (bi != null && !TextUtils.isEmpty(bi.getBabyuid())) {
            setBabyInfoView(true);
            String iconUrl = bi.getPictureurl();
            String babyName = bi.getNickname();
            // The display name falls back from nickname to true name and finally to an empty
            // string so setText never gets null.
            if (TextUtils.isEmpty(babyName)) {
                babyName = bi.getTruename();
                if (TextUtils.isEmpty(babyName)) {
                    babyName = "";
                }
            }

            int defAvatar = UserManager.getInstance().getDefaultBabyAvatarResId();
            if (!TextUtils.isEmpty(iconUrl)) {
                // The image URL is requested at the on-screen size of 30dp; without a URL the
                // default avatar resource is shown.
                int diameter = DisplayUtils2.dpToPx(30);
                iconUrl = CommonUtils.buildImageUrlDefault(iconUrl, diameter, diameter);
                ImageLoader.loadCircleWithDefault(new ValueHolder<Object>(getContext()), ivBabyavart, iconUrl, defAvatar);
            } else {
                ivBabyavart.setImageResource(defAvatar);
            }
            tvBabyname.setText(babyName);
            String babyAge = bi.getBirthday();
            tvBabyage.setText(DateUtils.formatAge(babyAge));

        } else {
            setBabyInfoView(false);
        }
        // A refresh skips the coupon row because updateUserInfo reaches here after
        // checkBottomModel has already drawn it; the person message update runs in both cases.
        if (!isRefresh) {
            initCouponView();
        }
        MsgManager.getInstance().updatePersonMessage();
    }

    /**
     * Baby avatar and details share one state and the "no baby" prompt always takes the opposite
     * one.
     */
    public void setBabyInfoView(boolean hasBaby) {
        babyAvatarLayout.setVisibility(hasBaby ? View.VISIBLE : View.GONE);
        babyInfoLayout.setVisibility(hasBaby ? View.VISIBLE : View.GONE);
        ll_no_baby.setVisibility(!hasBaby ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the grid from scratch: three fresh entries, the ranking one left out for a
     * graduated baby, then filtering by module and sorting by order. The span count equals the
     * entry count so all entries sit in one row, with 3 used when the list ends up empty.
     */
    private void initGridModelInfo() {
        if (mModelInfos == null) {
            mModelInfos = new ArrayList<>();
        }
        mModelInfos.clear();
        mModelInfos.add(newTaskModelInfo());
        ModelInfo rankModelInfo = newRankModelInfo();
        if(rankModelInfo != null)
            mModelInfos.add(rankModelInfo);
        mModelInfos.add(newShoppingModelInfo());
        filterGridFunction();

        mGridAdapter = new PersonalGridAdapter();
        mModulesRecycleView.setLayoutManager(new GridLayoutManager(getContext(), mModelInfos.size() > 0 ? mModelInfos.size() : 3));
        mModulesRecycleView.setAdapter(mGridAdapter);
        mGridAdapter.setData(mModelInfos);
        mGridAdapter.setOnItemHolderClickListener(this);
    }

    /**
     * Each call replaces mTaskModelInfo, so earlier red dot or label state on the old object is
     * lost; the order value 2 places it first among the three entries.
     */
    private ModelInfo newTaskModelInfo(){
         mTaskModelInfo = new ModelInfo();
        mTaskModelInfo.setMid("jz020001");
        mTaskModelInfo.setImgResId(R.drawable.ic_baby_task);
        mTaskModelInfo.setMname(getString(R.string.baby_task));
        mTaskModelInfo.setNumDesc("");
        mTaskModelInfo.setOrder(2);
        mTaskModelInfo.setNewMsg(false);

        return mTaskModelInfo;
    }

    // 如果baby当前班级的状态码为6【已毕业】时,[宝宝排名] 功能元素从【me】的grid item中隐藏
    private ModelInfo newRankModelInfo(){
        if(isBabyGraduated())
            return null;

        mRankingModelInfo = new ModelInfo();
        mRankingModelInfo.setMid("jz020002");
        mRankingModelInfo.setImgResId(R.drawable.ic_baby_rank);
        mRankingModelInfo.setMname(getString(R.string.baby_rank_new));
        mRankingModelInfo.setNumDesc("");
        mRankingModelInfo.setOrder(3);

        return mRankingModelInfo;
    }

    /**
     * Order 4 puts the shop entry last after sorting.
     */
    private ModelInfo newShoppingModelInfo(){
         mShoppingModelInfo = new ModelInfo();
        mShoppingModelInfo.setMid("jz019000");
        mShoppingModelInfo.setImgResId(R.drawable.ic_baby_service);
        mShoppingModelInfo.setMname(getString(R.string.mine_item_shop));
        mShoppingModelInfo.setNumDesc("");
        mShoppingModelInfo.setShowNew(false);
        mShoppingModelInfo.setOrder(4);

        return mShoppingModelInfo;
    }

    private boolean isBabyGraduated(){
        int status = UserManager.getInstance().getBabyStatusCode();
        return status == 6;
    }

    /**
     * Draws the user avatar at 78dp as a circle, or the default parent avatar chosen from the user
     * id when there is no URL. The nickname read from UserManager is also written back into the
     * cached UserInfo before display. Failures are printed and leave the header as it was.
     */
    private void initUserInfo() {
        try {
            UserInfo ui = UserManager.getInstance().getUserInfo();
            String iconUrl =ui.getPictureurl();
            int defAvatar = UserManager.getInstance().getAvatarResId("parent", ui.getUserid());
            if (!TextUtils.isEmpty(iconUrl)) {
                int diameter = DisplayUtils2.dpToPx(78);
                iconUrl =  CommonUtils.buildImageUrlDefault(iconUrl, diameter, diameter);
                iconUrl = ImageUrlUtils.emptyIfBlank(iconUrl);

                ImageLoader.loadCircle(new ValueHolder<Object>(getContext()), rvAvart, iconUrl);
            } else {
                rvAvart.setImageResource(defAvatar);
            }
            String babyName = UserManager.getInstance().getNickname();
            UserManager.getInstance().getUserInfo().setNickname(babyName);
            tvNickname.setText(babyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets which bottom rows appear; the coupon, wallet, recharge and school rows depend on module
     * ids, while the order, drafts, peas and collect rows are always made visible.
     */
    private void initBottomModelFunction() {

//        是否显示我的钱包
        initMyWalletView();
//        用户优惠券
        initCouponView();
//        服务充值
        initRechargeView();
//        是否显示O2O订单
        initO2oOrderView();
        //发件箱
        initDrafBox();

//        学豆是否显示
        showPeaView(true);

//        是否显示云校园
        initMySchoolView();
//        是否显示宝宝信息
        initBabyView();

//        是否显示我的收藏
        initCollectView();
    }

    /**
     * Each time the tab becomes visible it records the page path, reports the page view,
     * reactivates this view on SignalBus and applies a pending quit-class refresh.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.info("TabMeFragment", "onVisible()  1");
        setPathBean();
        PersonalStatistics.trackMinePageView();
        SignalBus.activateView(getParentViewId());
        refreshIfQuitClass();

    }

    /**
     * The flag is cleared before reloading so repeated visibility changes do not reload again; the
     * recharge row is hidden at once and only comes back when initRechargeView runs again.
     */
    private void refreshIfQuitClass() {
        if (needRefreshByQuitClass) {
            needRefreshByQuitClass = false;
            if (llRechargeService != null) {
                llRechargeService.setVisibility(View.GONE);
            }
            getPresenter().loadIntegralShoppingData();
        }
    }

    /**
     * Hides the grid when the user has no babies or the grid list is empty after filtering.
     */
    private void initBabyView() {
        boolean isBaby = UserManager.getInstance().hasBabies();
        if (!isBaby || mModelInfos == null || mModelInfos.size() <= 0) {
            mModulesRecycleView.setVisibility(View.GONE);
        } else {
            mModulesRecycleView.setVisibility(View.VISIBLE);
        }

    }

    private void initCollectView() {
            llCollectCenter.setVisibility(View.VISIBLE);
    }

    private void showPeaView(boolean isShow) {
            llPeasCenter.setVisibility(View.VISIBLE);
    }

    private void initDrafBox() {
        ll_drafts_center.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the recharge row only when module jz011005 exists and the baby has not graduated.
     */
    private void initRechargeView() {
            if (ModelInfoManager.getInstance().findModel("jz011005") != null &&
                    !isBabyGraduated()) {
                llRechargeService.setVisibility(View.VISIBLE);
            } else {
                llRechargeService.setVisibility(View.GONE);
            }
    }

    private void initO2oOrderView() {
        ll_o2oorder_center.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the coupon row without module jz027000; with it, the row label is the module name, or
     * the default coupon string when that name is blank.
     */
    private void initCouponView() {

        ModelInfo couponModel = ModelInfoManager.getInstance().findModel("jz027000");
        if (couponModel == null) {
            llCoupanCenter.setVisibility(View.GONE);
        } else {

            llCoupanCenter.setVisibility(View.VISIBLE);
            String mname = couponModel.getMname();
            if (StringUtils2.isBlank(mname)) {
                mname = getString(R.string.my_coupon);
            }
            tv_coupon.setText(mname);
        }
    }

    private void initMySchoolView() {
        ModelInfo myschoolModel = ModelInfoManager.getInstance().findModel("jz038000");
        if (myschoolModel == null) {
            rrl_my_school.setVisibility(View.GONE);
        } else {
            rrl_my_school.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests counts only when module jz027000 exists and the presenter is still attached; the
     * result arrives in onGetCouponNums and any exception is ignored.
     */
    private void loadCouponCntIfNeed() {
        try {
            if (ModelInfoManager.getInstance().hasModel("jz027000")) {
                if (null != mCouponPresenter) {
                    mCouponPresenter.getCouponNums("0,1,2");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The wallet row takes its label from module jz029000 and is hidden when that module is
     * absent.
     */
    private void initMyWalletView() {
            ModelInfo walletModel = ModelInfoManager.getInstance().findModel("jz029000");
            if (walletModel == null) {
                ll_wallet.setVisibility(View.GONE);
            } else {
                    tv_wallet.setText(walletModel.getMname());
                    ll_wallet.setVisibility(View.VISIBLE);
            }

    }

    /**
     * Opened for a result with requestCode, so returning from the profile page triggers
     * getLeastData through ActivityResult.
     */
    private void intenToPersonnal() {
        if (!AppUtils.isDoubleClick()) {
            EventTracker.trackEvent("03_01_05_intoPersonalInformation");//我的-个人信息
            HitLogManager.getInstance().logHit(ZtEventIds.zt2720003,"");
            IntentBuilder.createFromActivity(getParentActivity(), PersonalProfileActivity.class).startForResult(requestCode);
        }
    }

    public void intentToSettingActivity() {
        if (!AppUtils.isDoubleClick()) {
            EventTracker.trackEvent("03_01_06_intoSystemSetup");//我的-跳转系统设置
            HitLogManager.getInstance().logHit(ZtEventIds.zt2720002,"");
            IntentBuilder.createFromActivity(getParentActivity(), SettingActivity.class).start();
        }
    }

    /**
     * Refreshes the header and the bottom rows from cached data and requests fresh coupon counts;
     * called on creation, when the tab is shown again and after pages opened for a result.
     */
    private void getLeastData() {
        updateUserInfo();
        loadCouponCntIfNeed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getLeastData();
        }
    }

    /**
     * Registers command handlers keyed by this fragment's toString, each reacting to a named
     * app-wide message.
     */
    private void initHandlerMessage() {

        MessageUtil.registerHandler("update_userinfo",
                new CommandHandler(this.toString()) {//用户信息更新
                    @Override
                    public void onMessage(Map<String, Object> headers, Bundle body) {
                        // Messages can arrive after the fragment is detached, so the header is
                        // only redrawn while it is added.
                        if (isAdded()) {
                            initUserInfo();
                        }
                    }
                });

        MessageUtil.registerHandler("baby_sing",
                new CommandHandler(this.toString()) {
                    @Override
                    public void onMessage(Map<String, Object> headers, Bundle body) {

                    }
                });

        MessageUtil.registerHandler("update_coupon_tab",
                new CommandHandler(this.toString()) {//刷新"我的"tab优惠券数据
                    @Override
                    public void onMessage(Map<String, Object> headers, Bundle body) {
                        // Reloads the coupon count and refreshes the person message state when
                        // another screen announces a coupon change.
                        if(null != mCouponPresenter) {
                            mCouponPresenter.getCouponNums("0,1,2");
                        }
                        MsgManager.getInstance().updatePersonMessage();
                    }
                });

        MessageUtil.registerHandler("update_recharge",// 首页- 充值成功通知
                new CommandHandler(this.toString()) {
                    @Override
                    public void onMessage(Map<String, Object> headers, Bundle body) {
                        try {
                            if (rvAvart != null) {
                                // Work is delayed 300 ms on the avatar view; the isAdded check
                                // inside the Runnable covers the fragment being detached during
                                // that delay, and the whole header and grid are then rebuilt.
                                rvAvart.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded()) {
                                            initData(false);
                                            checkUpdateGridModel();
                                        }
                                    }
                                }, 300);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Puts back any of the three grid entries missing from the list, for example the ranking entry
     * dropped earlier while its module was absent, then filters, sorts and resets the span count.
     * A re-added entry is a new object, so the matching field now points at it.
     */
    private void checkUpdateGridModel(){
        if(mModelInfos != null){
            if(!mModelInfos.contains(mTaskModelInfo)){
                mModelInfos.add(newTaskModelInfo());
            }
            if(!mModelInfos.contains(mRankingModelInfo)){
                ModelInfo rankModelInfo = newRankModelInfo();
                if(rankModelInfo != null)
                    mModelInfos.add(rankModelInfo);
            }
            if(!mModelInfos.contains(mShoppingModelInfo)){
                mModelInfos.add(newShoppingModelInfo());
            }
            filterGridFunction();

            mModulesRecycleView.setLayoutManager(new GridLayoutManager(getContext(), mModelInfos.size() > 0 ? mModelInfos.size() : 3));
            mGridAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Records the click path before opening the course list.
     */
    void intentToCourse(){
        if (!AppUtils.isDoubleClick()) {
            setPathBean();   //统计点击路径
            IntentBuilder.createFromActivity(getParentActivity(), MyCourseActivity.class).start();
        }
    }

    /**
     * Records the page path with the same values as setPathBean, then reports the add-baby click
     * with source value 5 both to UmengStats and to AddBabyStatistics.
     */
    private void intentToAddBaby() {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),
                StatisticsEventKeys.MINE, "", "", "1");
        AddBabyNewActivity.start(getParentActivity(), AddBabyNewActivity.JUMP_COMMON);
        SBApplication.getInstance();
        UmengStats.onEvent(Core.getContext(), "ev_add_baby_click", String.valueOf(5));
        AddBabyStatistics.reportAddBabyClick(5,StatisticsEventKeys.MINE);
    }

    /**
     * Makes the invite row exposure report fire at most once per fragment instance.
     */
    boolean isInviteShowCount;
    @Override
    public void onLoadMeIntegralShoppingDataSuccess(MeIntegralShoppingBean data) {
        // The entries are restored before the data is applied so that a grid entry whose module
        // has become available also gets its labels.
        checkUpdateGridModel();
        vSwipeRefreshLayoutCompat.setRefreshing(false);
        mMeIntegralShoppingBean = data;
        setToIntegralShoppingData();
        inviteFamilyViewCount(data);
        initDrafBox();
        initCollectView();
    }

    @Override
    public void onLoadMeIntegralShoppingDataFail(int errCode, String msg) {
        vSwipeRefreshLayoutCompat.setRefreshing(false);
        inviteFamilyViewCount(null);
    }


    /**
     * Copies the loaded grid data onto the three entries and the invite row, and notifies the
     * adapter only when at least one entry changed. Entries without matching data get an empty
     * description, and any exception is printed and leaves the views partly updated.
     */
    private void setToIntegralShoppingData() {
        try {
            boolean isRefresh = false;
            if (mMeIntegralShoppingBean != null) {
//                我的任务数据
                if (mMeIntegralShoppingBean.getTask() != null && mTaskModelInfo != null ) {
                    // The red dot is tied to the server's red time: with redDot 1 and time 500
                    // against a cached 0, 500 is stored, the clicked flag is reset and the dot
                    // shows. After a tap sets the flag, a reload with 500 keeps the dot hidden,
                    // and a new time such as 600 shows it again.
                    if(mMeIntegralShoppingBean.getTask().getRedDot() == 1){
//                        判断是否做过点击-数据没有变化选择不在显示
                        long oldTime = mMeIntegralShoppingBean.getTask().getRedTime();
                        long cacheTime = AppParams.getInstance().getParamsCache().getSpParam("me_red_point_late_time", Long.class,0L);
                        if(oldTime != cacheTime){
                            AppParams.getInstance().getParamsCache().saveSp("me_red_point_late_time", oldTime);
                            AppParams.getInstance().getParamsCache().saveSp("me_is_click_integral_red_point", false);
                            mTaskModelInfo.setNewMsg(true);
                        }else{
                            if(!AppParams.getInstance().getParamsCache().getSpParam("me_is_click_integral_red_point",Boolean.class,false)){
                                mTaskModelInfo.setNewMsg(true);
                            }else{
                                mTaskModelInfo.setNewMsg(false);
                            }
                        }
                    }else{
                        mTaskModelInfo.setNewMsg(false);
                    }
                    // The presenter formats the unfinished score into the text shown under the
                    // task entry; a non-blank task name replaces the default label.
                    mTaskModelInfo.setNumDesc(getPresenter().formatUnfinishedScore(mMeIntegralShoppingBean.getTask().getUnfinishedScore()));
                    if (!StringUtils2.isBlank(mMeIntegralShoppingBean.getTask().getName())) {
                        mTaskModelInfo.setMname(mMeIntegralShoppingBean.getTask().getName());
                    }
                    isRefresh = true;
                }else if(mTaskModelInfo != null){
                    mTaskModelInfo.setNumDesc("");
                    mTaskModelInfo.setNewMsg(false);
                }
//                积分排名的数据
                if (mMeIntegralShoppingBean.getRanking() != null && mRankingModelInfo != null ) {
                    mRankingModelInfo.setNumDesc(String.format(getString(R.string.class_ranks),mMeIntegralShoppingBean.getRanking().getRank()));
                    if (!StringUtils2.isBlank(mMeIntegralShoppingBean.getRanking().getName())) {
                        mRankingModelInfo.setMname(mMeIntegralShoppingBean.getRanking().getName());
                    }
                    isRefresh = true;
                    LogUtil.debug("commBuble","气泡内容 tip:"+mMeIntegralShoppingBean.getRanking().getTips());
                    ModelInfo mineModel = ModelInfoManager.getInstance().findModel("jz011000");
                    // The tip bubble is hidden when there is no tip text or module jz011000 is
                    // absent.
                    if (StringUtils2.isBlank(mMeIntegralShoppingBean.getRanking().getTips()) || mineModel == null){
                        commBuble.setVisibility(View.GONE);
                    }else{
                        if(mModelInfos != null && mModelInfos.size() != 0){
                            LogUtil.debug("commBuble","mModelInfos size:"+mModelInfos.size());
                            // Each grid cell is the screen width divided by the entry count, and
                            // getRankPos finds the ranking cell; without it the bubble is left as
                            // it was.
                            int width = ScreenHelper.getScreenWidth(getActivity())/mModelInfos.size();
                            int rankPos = getRankPos();
                            LogUtil.debug("commBuble","mModelInfos rankPos:"+rankPos);
                            if(rankPos !=-1){
                                float tipWidth = commBuble.getContentWidth(mMeIntegralShoppingBean.getRanking().getTips());
                                LogUtil.debug("commBuble","tipWidth:"+tipWidth);
                                // The tip width is at least 330 px; wider tips get an extra dp
                                // margin that depends on the entry count and the ranking position.
                                if(tipWidth < 330){
                                    tipWidth = 330;
                                }else{
                                    if(3 == mModelInfos.size()){
                                        tipWidth = tipWidth + ScreenHelper.dpiToPx(10,getActivity());
                                    }else if(1 == rankPos && 2==mModelInfos.size()){
                                        tipWidth = tipWidth + ScreenHelper.dpiToPx(50,getActivity());
                                    }else if(1 == mModelInfos.size()){
                                        tipWidth = tipWidth + ScreenHelper.dpiToPx(44,getActivity());
                                    }
                                }
                                // Centres the bubble over the ranking cell: with a 1080 px screen
                                // and three entries each cell is 360, so for rankPos 1 and a 330
                                // px tip the left margin is 2*360 - 180 - 165 = 375. The cell half
                                // uses integer division, the tip half uses float.
                                float left =((rankPos+1)*width)-width/2-tipWidth/2;
                                LogUtil.debug("commBuble","rankPos:"+rankPos+"===width:"
                                        +width+"==left:"+left+"mModelInfos.size():"+mModelInfos.size()+"tipWidth:"+tipWidth);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins((int)left, DisplayUtils2.dpToPx(80),0,0);
                                commBuble.setLayoutParams(params);

                                // The other arrow drawable is used only when the ranking entry is
                                // first of two cells.
                                if(rankPos==0 && 2==mModelInfos.size()){
                                    commBuble.setImageArrowIcon(R.drawable.ic_homeguide_arrow);
                                }else{
                                    commBuble.setImageArrowIcon(R.drawable.ic_homeguide_arrow_left);
                                }

                                commBuble.setContent(mMeIntegralShoppingBean.getRanking().getTips());
                                commBuble.show(GuideBubleView.MINE_BUBLE);
                            }
                        }
                    }
                }else if(mRankingModelInfo != null){
                    mRankingModelInfo.setNumDesc("");
                }

//                积分商城的数据
                if (mMeIntegralShoppingBean.getScoreMall() != null && mShoppingModelInfo != null ) {
                    mShoppingModelInfo.setNumDesc(mMeIntegralShoppingBean.getScoreMall().getOperationTitle());
                    if (!StringUtils2.isBlank(mMeIntegralShoppingBean.getScoreMall().getName())) {
                        mShoppingModelInfo.setMname(mMeIntegralShoppingBean.getScoreMall().getName());
                    }
                    isRefresh = true;
                }else if(mShoppingModelInfo != null){
                    mShoppingModelInfo.setNumDesc("");
                }

//                邀请奶爸奶妈
                if (mMeIntegralShoppingBean.getInvite() != null) {
                    // The invite image falls back to no resource (0) when it cannot load; without
                    // invite data the image and text are cleared.
                    ImageLoader.loadImageWithDefault(new ValueHolder<Object>(this), ivGift,
                            mMeIntegralShoppingBean.getInvite().getOperationImage(), 0);
                    tvGift.setText(mMeIntegralShoppingBean.getInvite().getOperationTitle());
                }else{
                    ivGift.setImageResource(0);
                    tvGift.setText("");
                }

                if(isRefresh)
                    mGridAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }



    /**
     * The invite row and the tip bubble depend on the same module id, jz011000.
     */
    private void initInviteFamilyView() {
        if (ModelInfoManager.getInstance().findModel("jz011000") != null ) {
            llInvite.setVisibility(View.VISIBLE);
        }else{
            llInvite.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the invite row exposure once per instance when module jz011000 exists; it reports
     * "1" when the invite URL contains the family rank path or there is no usable invite data, and
     * "2" for any other URL.
     */
    private void inviteFamilyViewCount(MeIntegralShoppingBean data) {
        if (ModelInfoManager.getInstance().findModel("jz011000") != null && !isInviteShowCount) {
            isInviteShowCount = true;
            if(data != null && data.getInvite() != null && !StringUtils2.isBlank(data.getInvite().getUrl())){
                if(data.getInvite().getUrl().contains("/integral-task/familyRank")){
                    FindStatistics.reportMineInviteShow("1"); //1-排行榜入口，2-运营位入口
                }else{
                    FindStatistics.reportMineInviteShow("2"); //1-排行榜入口，2-运营位入口
                }
            }else {
                FindStatistics.reportMineInviteShow("1"); //1-排行榜入口，2-运营位入口
            }
        }
    }

    /**
     * The rank page URL comes from the cached parameter with a default from ServerAdr; once grid
     * data has loaded it is passed through DSBConstantUtils.buildRankUrl. A blank URL shows a
     * toast instead of opening the page.
     */
    void onBabyRankClick() {
        if (!AppUtils.isDoubleClick()) {
            HitLogManager.getInstance().logHit(ZtEventIds.zt2720007,"");
            EventTracker.trackEvent("03_01_09_intoRankList");//我的-班级排行榜
            String rankUrl = "", title = "";

            rankUrl = AppParams.getInstance().getParamsCache().getSpParam("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank);
            if(mMeIntegralShoppingBean != null){
                title = getString(R.string.mine_rank_title);
                rankUrl = DSBConstantUtils.buildRankUrl(AppParams.getInstance().getParamsCache().getSpParam("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank), "");
            }else if (TextUtils.isEmpty("")) {
                title = getString(R.string.mine_rank_title);
            }

            if(!StringUtils2.isBlank(rankUrl)){
                DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(rankUrl,title,"",true));
            }else{
                ToastUtils.showToastById(getActivity(), R.string.empty_url);
            }
            HitLogManager.getInstance().logEvent(ZtEventIds.zt2610004,"");

        }
    }

    /**
     * Clears the red dot and stores the clicked flag that setToIntegralShoppingData reads, then
     * opens the task page only for a baby with a non-empty babyuid. The header title falls back
     * from the loaded task name to the name of module jz020001, and to a string resource if that
     * lookup throws.
     */
    void onBabyTaskClick() {
        if (!AppUtils.isDoubleClick()) {
            if (mTaskModelInfo != null && mTaskModelInfo.isNewMsg()) {
                mTaskModelInfo.setNewMsg(false);
                AppParams.getInstance().getParamsCache().saveSp("me_is_click_integral_red_point",true);
                mGridAdapter.notifyDataSetChanged();
            }
            HitLogManager.getInstance().logHit(ZtEventIds.zt2720006,"");
            if(!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid())) {
                String headerTitle = "";
                if(mMeIntegralShoppingBean != null && mMeIntegralShoppingBean.getTask() != null){
                    headerTitle = mMeIntegralShoppingBean.getTask().getName();
                }
                String taskUrl =  AppParams.getInstance().getParamsCache().getSpParam("h5_url_integral_task", String.class, ServerAdr.DSBridgeDefultURL.urlIntegralTask);
                if(TextUtils.isEmpty(headerTitle)){
                    try {
                        ModelInfo taskModel = ModelInfoManager.getInstance().findModel("jz020001");
                        if (taskModel != null) {
                            headerTitle = taskModel.getMname();
                        }
                    }catch (Exception e){
                        headerTitle = getString(R.string.mine_item_task);
                    }
                }
                EventTracker.trackEvent("03_01_08_intoPointsTask");//我的-积分任务
                DSBridgeWebApiActivity.start(getActivity(),new DSParamBean(taskUrl, headerTitle,"",false));
                UmengStats.onEvent(getParentActivity(), "ev_mine_integral_task");
            }
        }
    }

    /**
     * Marks guide 6007 as seen the first time the shop entry is opened and refreshes person
     * messages, then opens the web shop with an appended timestamp.
     */
    void onStoreClick() {
        if (!AppUtils.isDoubleClick()) {
            HitLogManager.getInstance().logHit(ZtEventIds.zt2720011,"");
            if(GuideManager.getInstance().shouldShowGuide("6007")){
                MsgManager.getInstance().updatePersonMessage();
                GuideManager.getInstance().setGuideState("6007",1);
            }
            EventTracker.trackEvent("03_01_07_intoPointsShop");//我的-积分商店
                WebShopActivity.startWebViewAct(getParentActivity(), IntegralShopHelper.appendTimestamp(""), "");
        }
    }




    /**
     * Result of getBabyLevelInfo; redraws the baby header as a refresh, so the coupon row is left
     * alone.
     */
    @Override
    public void onBabyLevelInfoSuccess() {
        initBabyInfo(true);
    }

    /**
     * One handler serves all header and row clicks listed here and dispatches by view id.
     */
    @OnClick({R.id.tv_grade,R.id.rv_avart,R.id.tv_nickname,R.id.iv_babyavatar,R.id.tv_babyname,R.id.tv_baby_grade,R.id.tv_now_add,R.id.ll_invite,R.id.rl_help_center,R.id.rrl_recharge,R.id.rrl_o2oorder,
                R.id.rrl_coupon, R.id.rrl_wallet,R.id.rrl_peas, R.id.rrl_my_course,  R.id.rrl_collect, R.id.rrl_dynamic,R.id.rrl_my_school,R.id.rrl_drafts,R.id.iv_setting})
    public void onClickView(View view) {
        switch (view.getId()) {
//            等级说明：Lv.18
            case R.id.tv_grade:
                intentToGrade();
                break;
//            头像和昵称
            case R.id.rv_avart:
                intenToPersonnal();
            case R.id.tv_nickname:
                intenToPersonnal();
                break;
//            宝宝信息
            case R.id.iv_babyavatar:
                intentToBabyInfo();
                break;
            case R.id.tv_babyname:
                intentToBabyInfo();
                break;
//            宝宝级别说明
            case R.id.tv_baby_grade:
                intentToBabyGrade();
                break;
//            立即添加宝宝信息
            case R.id.tv_now_add:
                intentToAddBaby();
                break;
//            邀请奶爸奶妈
            case R.id.ll_invite:
                intentToInviteFamilyPage();
                break;
//            帮助中心
            case R.id.rl_help_center:
                intentToHelpCenter();
                break;
//            服务充值
            case R.id.rrl_recharge:
                intentToWebPayActivity();
                break;
//            我的订单
            case R.id.rrl_o2oorder:
                intentToO2oOrder();
                break;
//            优惠券
            case R.id.rrl_coupon:
                intentToCoupon();
                break;
//            我的钱包
            case R.id.rrl_wallet:
                intentToWallet();
                break;
//            我的学豆
            case R.id.rrl_peas:
                RechargeHistoryRecordActivity.start(getParentActivity());
                break;

//            我的课程
            case R.id.rrl_my_course:
                intentToCourse();
                break;

//            我的收藏
            case R.id.rrl_collect:
                intentToCollect();
                break;

//            我的学校
            case R.id.rrl_my_school:
                intentToMySchool();
                break;

//            动态-跳转到个人主页
            case R.id.rrl_dynamic:
                intentToDynamic();
                break;

//            待发布内容
            case R.id.rrl_drafts:
                intentToDrafts();
                break;

//            系统设置
            case R.id.iv_setting:
                intentToSettingActivity();
                break;

            default:
                break;
        }

    }

    /**
     * Opens the user's own home page by passing the current user id as "uid".
     */
    void intentToDynamic() {
        if (!AppUtils.isDoubleClick()) {
            IntentBuilder.createFromActivity(getParentActivity(), PersonalHomePageActivity.class).putString("uid", UserManager.getInstance().getUserInfo().getUserid()).start();
        }
    }

    /*
    ##宝宝等级##
     */

    void intentToBabyInfo() {
        if (!AppUtils.isDoubleClick()) {
            EventTracker.trackEvent("05_02_01_intoMyBaby");//我的-宝宝信息
            HitLogManager.getInstance().logHit(ZtEventIds.zt2720004,"");
            setPathBean();
            IntentBuilder.createFromActivity(getParentActivity(), BabyInfoActivity.class).startForResult(requestCode);
        }
    }

    void intentToMySchool() {
        if (!AppUtils.isDoubleClick()) {
            EventTracker.trackEvent("03_01_11_intoMySchool");
            IntentBuilder.createFromActivity(getParentActivity(), MySchoolActivity.class).start();
        }
    }

    /**
     * Records this tab as the current page for path statistics; used before pages whose visits are
     * counted by path.
     */
    public void setPathBean() {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),
                StatisticsEventKeys.MINE, "", "", "1");
    }

    /**
     * Both grade pages are built from the configured web host plus a fixed path and opened in
     * DSBridgeWebApiActivity.
     */
    void intentToBabyGrade() {
        if (!AppUtils.isDoubleClick()) {
            String bgUrl = HostConfig.getInstance().getWebUrl()+"/integral-task/babyLevel";
            String gradeTitle = getContext().getString(R.string.baby_grade);
            DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(bgUrl,gradeTitle,"",false));
        }
    }
    /*
    ##等级##
     */

    private void intentToGrade() {
        if (!AppUtils.isDoubleClick()) {
            EventTracker.trackEvent("03_01_02_clickMyRank");//我的-我的排名
            String gUrl = HostConfig.getInstance().getWebUrl()+"/integral-task/gradeStatement";
            String gradeTitle = getParentActivity().getString(R.string.level_introduce);
            DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(gUrl,gradeTitle,"",false));
        }
    }

    void intentToDrafts() {
        if (!AppUtils.isDoubleClick()) {
            EventTracker.trackEvent("03_01_10_intoOutbox");//我的-我的发件箱
            HitLogManager.getInstance().logHit(ZtEventIds.zt2720014,"");
            DraftBoxActivity.start(getParentActivity());
        }
    }

    void intentToCollect() {
        if (!AppUtils.isDoubleClick()) {
            HitLogManager.getInstance().logHit(ZtEventIds.zt2830043,"");
            MyCollectListActivity.start(getParentActivity());
        }
    }


    void intentToHelpCenter() {
        if (!AppUtils.isDoubleClick()) {
            DSBridgeWebApiActivity.start(getActivity(), new DSParamBean(HostConfig.getInstance().getHelpH5Url(),"帮助中心","pv_feedback",false));
        }
    }

    /**
     * Uses the invite URL from the loaded grid data when present and reports the click as "1" or
     * "2" by the same rule as the exposure report; otherwise reports "1" and opens the cached
     * family invite URL with its default.
     */
    private void intentToInviteFamilyPage(){
        if(mMeIntegralShoppingBean != null && mMeIntegralShoppingBean.getInvite() != null  && !StringUtils2.isBlank(mMeIntegralShoppingBean.getInvite().getUrl())){
            if(mMeIntegralShoppingBean.getInvite().getUrl().contains("/integral-task/familyRank")){
                FindStatistics.reportMineInviteClick("1"); //1-排行榜入口，2-运营位入口
            }else{
                FindStatistics.reportMineInviteClick("2"); //1-排行榜入口，2-运营位入口
            }
            DSBridgeWebApiActivity.start(getParentActivity(),new DSParamBean(mMeIntegralShoppingBean.getInvite().getUrl(),"","",false));
        }else{
            FindStatistics.reportMineInviteClick("1"); //1-排行榜入口，2-运营位入口
            String url = AppParams.getInstance().getParamsCache().getSpParam("h5_url_family_Invite_url", String.class, ServerAdr.DSBridgeDefultURL.urlfamilyRank);
            DSBridgeWebApiActivity.start(getParentActivity(),new DSParamBean(url,"","",false));
        }
    }

    /**
     * Redraws the avatar from UserManager's picture URL and stores that URL back into UserInfo,
     * then sets the parent level text, for example level 18 as "Lv.18" or "Lv.0" without level
     * info. It then redraws the bottom rows and calls initData(true); any exception stops the
     * rest.
     */
    public void updateUserInfo() {
        try {
            String iconUrl = UserManager.getInstance().getPictureUrl();
            String imgUrl = "";
            int defAvatar = UserManager.getInstance().getAvatarResId("parent", UserManager.getInstance().getUserInfo().getUserid());
            if (!TextUtils.isEmpty(iconUrl)) {
                UserManager.getInstance().getUserInfo().setPictureurl(iconUrl);
                int diameter = DisplayUtils2.dpToPx(78);
                imgUrl = CommonUtils.buildImageUrlDefault(iconUrl, diameter, diameter);
                if (rvAvart != null) {
                    ImageLoader.loadImage(new ValueHolder<Object>(getContext()), rvAvart, imgUrl);
                }
            } else {
                if (rvAvart != null) {
                    rvAvart.setImageResource(defAvatar);
                }
            }
            LevelInfo levelInfo = UserManager.getInstance().getParentInfo().getLevelInfo();
            if (levelInfo != null) {
                tvGrade.setText(String.format("Lv.%s", levelInfo.getLevel()));
            } else {
                tvGrade.setText(String.format("Lv.%s", "0"));
            }
            // The peas count text is always cleared here.
            tvPeasNum.setText("");


            BabyInfo bi = UserManager.getInstance().getCurrentBaby();
            // getCurrentBaby never returns null: without a baby it is an empty BabyInfo with no
            // level info, which skips only the level and grid refresh.
            if(bi.getLevelinfo() != null){
                String levelname = bi.getLevelinfo().getLevelname();
                // A missing level name shows as "Lv.0"; the grid is filtered and resized here as
                // well, which needs initGridModelInfo to have run first.
                tvBabyGrade.setText(levelname != null ? levelname : "Lv.0");
                filterGridFunction();
                mModulesRecycleView.setLayoutManager(new GridLayoutManager(getContext(), mModelInfos.size() > 0 ? mModelInfos.size() : 3));
                mGridAdapter.notifyDataSetChanged();
            }

            checkBottomModel();
            initData(true);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Bottom rows are drawn before the person message count is refreshed, so badges land on rows
     * whose visibility is already set.
     */
    private void checkBottomModel() {
        initBottomModelFunction();
//        初始化消息数
        MsgManager.getInstance().updatePersonMessage();
    }

    /**
     * Keeps entries whose mid is "-1" or whose module ModelInfoManager has, then sorts ascending
     * by order. It works only on lists of two or more entries, so a single entry is neither
     * filtered nor sorted.
     */
    private void filterGridFunction() {
        if (mModelInfos != null && mModelInfos.size() > 1) {
            ArrayList<ModelInfo> filterModels = new ArrayList<>();
            for (ModelInfo info : mModelInfos) {
                if (info.getMid().equals("-1") || ModelInfoManager.getInstance().hasModel(info.getMid())) {
                    filterModels.add(info);
                }
            }
            mModelInfos.clear();
            mModelInfos.addAll(filterModels);
            Collections.sort(mModelInfos, new Comparator<ModelInfo>() {
                @Override
                public int compare(ModelInfo lhs, ModelInfo rhs) {
                    return compareOrder(lhs, rhs);
                }

                public int compareOrder(ModelInfo lhs, ModelInfo rhs) {
                    // Never returns 0, so entries with equal order come out in no fixed relative
                    // order; the three built-in entries use 2, 3 and 4.
                    return lhs.getOrder() > rhs.getOrder() ? 1 : -1;
                }
            });
        }
    }

    /**
     * Returns the index of the ranking entry (mid jz020002) in the current list, or -1 when it is
     * absent; with several matches the last index wins.
     */
    private int getRankPos(){
        int rankPos = -1;
        for (int i=0; i< mModelInfos.size(); i++){
            String mid = mModelInfos.get(i).getMid();
            if ("jz020002".equals(mid)){
                rankPos = i;
            }
        }

        return rankPos;
    }

    /**
     * With module jz011005 the pay page opens for the current user; without it the expired-service
     * dialog is shown.
     */
    public void intentToWebPayActivity() {
        if (!AppUtils.isDoubleClick()) {
            EventTracker.trackEvent("13_01_01_intopay");//我的-服务充值
            if (ModelInfoManager.getInstance().hasModel("jz011005")) {
                if (getParentActivity() != null) {
                    setPathBean();
                    WebPayActivity.start(getActivity(),UserManager.getInstance().getUserInfo().getUserid(),"all","minepay");
                }
            } else {
                    showDlgExpired();
            }
        }
    }

    /**
     * Opens only when no dialog exists or the last one is no longer showing. The positive button
     * keeps only the digits of the school phone number and opens the dialer with it; an empty
     * number or any exception shows a toast instead.
     */
    private void showDlgExpired() {
        if (mServiceExpireDialog == null || !mServiceExpireDialog.isShowing()) {
            BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(getParentActivity());
            dialogBuilder.setMessage(R.string.familydetails_notice_dlg_content2)
                    .setPositiveTextColor(getResources().getColor(R.color.colorAccent))
                    .setMessageColor(getResources().getColor(R.color.font_6))
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true);

            dialogBuilder.setPositiveButton(R.string.familydetails_notice_dlg_lxyey, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mServiceExpireDialog != null) {
                        mServiceExpireDialog.dismiss();
                    }
                    try {
                        String phonenum = CommonUtils.stripNonDigits(UserManager.getInstance().getSchoolInfo().getSchooltel());
                        if (!TextUtils.isEmpty(phonenum)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenum));
                            startActivity(intent);
                        } else {
                            ToastUtils.showToastById(getParentActivity(), R.string.familydetails_notice_dlg_tips);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastById(getParentActivity(), R.string.familydetails_notice_dlg_tips);
                    }
                }
            });
            mServiceExpireDialog = dialogBuilder.show().getDialog();
        }
    }

    /**
     * Wallet access first checks whether a payment password is set: a progress dialog is shown and
     * the answer comes back through loadWalletSuccess or loadWalletFail, both of which hide it.
     */
    void intentToWallet() {
        if (!AppUtils.isDoubleClick()) {
            EventTracker.trackEvent("05_03_05_intoMyWallet");//"05_03_05"我的-我的钱包-Y
            HitLogManager.getInstance().logHit(ZtEventIds.zt2720013,"");
            checkPayPwdAndOpenWallet();
        }

    }

    /**
     * The order list URL comes from the params cache with an empty default and is opened by
     * IntegralShopHelper.
     */
    void  intentToO2oOrder(){
        if (!AppUtils.isDoubleClick()) {
            String url = AppParams.getInstance().getParamsCache().getParam("ztOtoOrderList_url", String.class, "");
            IntegralShopHelper.openWebPage(getParentActivity(),"我的订单",url);
        }
    }

    /**
     * Clears every coupon "new" marker before opening the list: the remember flag for the current
     * student, the new coupon count in NewMsgRead and message type 70. The page title is the
     * jz027000 module name, or the default coupon string when that name is empty.
     */
    void intentToCoupon() {
        if (!AppUtils.isDoubleClick()) {
            EventTracker.trackEvent("05_03_04_intoMyCoupon");//我的优惠券
            HitLogManager.getInstance().logHit(ZtEventIds.zt2720012,"");
            UserManager.getInstance().setRememberFlag(UserManager.getInstance().getCurrentBaby().getStudentid(), false);
            NewMsgRead newMsgRead = MsgManager.getInstance().getNewMsgRead();
            if (null != newMsgRead) {
                newMsgRead.setNewCouponMsg(0);
            }
            MsgManager.getInstance().clearNewMsg(70); //清空我的tab优惠券弹点
            MsgManager.getInstance().updatePersonMessage();
            ModelInfo mCouponModelInfo = ModelInfoManager.getInstance().findModel("jz027000");
            IntentBuilder.createFromActivity(getParentActivity(), CouponActivity.class).putString("arg1", TextUtils.isEmpty(mCouponModelInfo.getMname()) ? getString(R.string.my_coupon) : mCouponModelInfo.getMname()).start();

        }
    }



    @Override
    public void loadWalletSuccess(WalletPwdBean walletPwdBean) {
        hideProgressDialog();
        if (!walletPwdBean.isResult()) {
            openSetPwdDlg();
        } else {
            MyWalletActivity.start(getActivity());
        }
    }
    @Override
    public void loadWalletFail(int code, String error) {
        // An error text that exactly equals the network error message is replaced by the localized
        // network string; any other text is shown as is.
        if(error.equals("网络错误")){
            ToastUtils.showGlobalToast(getString(R.string.mtop_net_error));
        }else{
            ToastUtils.showToast(Core.getContext(), error);
        }
        hideProgressDialog();
    }

    /**
     * The cancel button dismisses but keeps the reference, so the isShowing check handles
     * reopening; the positive button drops the reference and opens the change-password page with
     * "home".
     */
    private void openSetPwdDlg() {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(getParentActivity());
            dialogBuilder.setMessageColor(getResources().getColor(R.color.font_2))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setMessageCenter(true)
                    .setWidthScale(0.8f)
                    .setMessage(getString(R.string.me_mywallet_setpw_tip))
                    .setTextSize(15)
                    .setTitleVisible(false)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton(R.string.pay_dialog_setpwd_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            ChangePayPasswordActivity.start(getActivity(),"home");
                        }
                    });
            mBaseDialog = dialogBuilder.show();
        }
    }
    public void checkPayPwdAndOpenWallet() {
        showProgressDialog();
        getPresenter().loadWallet();
    }

    @Override
    public void onGetCouponNums(String classify, String totalNum, CouponNums nums, String msg) {
        if(classify.equals("10000")) {
            String num = nums.getCouponmap().getValue0();
            if(!TextUtils.isEmpty(num)&&!"0".equals(num)) {
                tvCouponNum.setText(num);
            }else {
                tvCouponNum.setText("");
            }
        }else {
            tvCouponNum.setText("");
        }
    }

    /**
     * Only sets the flag, because views may not be active when the event arrives; refreshIfQuitClass
     * applies it in onVisible.
     */
    @Subscribe
    public void onBabyQuitClassEvent(BabyQuitClassEvent event) {
        needRefreshByQuitClass = true;
    }

    /**
     * Rebuilds all data for the newly selected baby: header, grid, bottom rows, then a fresh grid
     * data request. Any exception is printed and stops the remaining steps.
     */
    public void onChangeBaby() {
        try {
            initData(false);
            initGridModelInfo();
            updateUserInfo();
            getPresenter().loadIntegralShoppingData();
            LogUtil.error("","access user myself tabMeFragment onchangeBaby .....");
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Position is checked against the current list, since the list can change between binding and
     * the click.
     */
    @Override
    public void onItemClick(BaseViewHolder holder, Object items, View view, int position) {
        if (mModelInfos != null && position < mModelInfos.size() && mModelInfos.get(position) != null) {
            ModelInfo item = mModelInfos.get(position);
            if (item != null) {
                goToAction(item);
            }
        }

    }

    /**
     * Dispatches by mid, so an entry's action follows its id, not its position after sorting or
     * filtering.
     */
    private void goToAction(ModelInfo item) {
        if ("jz020002".equals(item.getMid())) {
            onBabyRankClick();
        } else if ("jz020001".equals(item.getMid())) {
            onBabyTaskClick();
        } else if ("jz019000".equals(item.getMid())) {
            onStoreClick();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /** 发件箱提示信息 */
    @Override
    public void updateOutboxTip(int unSendUploads) {
        Message msg = Message.obtain();
        msg.what = unSendUploads;
        mHandler.sendMessage(msg);
    }

    @Override
    public void updateServerTip(int num) {
        if (msgViewHelp != null) {
            if(num>0) {
                msgViewHelp.setVisibility(View.VISIBLE);
                UnreadMsgUtils.show(msgViewHelp, num);
            }else {
                msgViewHelp.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void updateCouponTip(int couponmsgCount) {
        if (mViewCouponNewFlag != null) {
            // Only -1 shows the coupon flag, drawn with a count of 0; every other value hides it.
            if(couponmsgCount==-1) {
                mViewCouponNewFlag.setVisibility(View.VISIBLE);
                UnreadMsgUtils.show(mViewCouponNewFlag, 0);
            }else {
                mViewCouponNewFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void updateMySchoolTip(int unPublishInformNum) {
        // A positive count shows the school badge with a count of 0; otherwise the badge is
        // removed from layout.
        if (unPublishInformNum > 0) {
            mvMySchoolTip.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(mvMySchoolTip, 0);
        } else {
            mvMySchoolTip.setVisibility(View.GONE);
        }
    }
    @Override
    public void onNewStateFail(int msgcode, String errmsg) {

    }


    @Override
    public void ActivityResult(int appRequestCode, int resultCode, Intent result) {
        // Only results for requestCode trigger a reload; results for other request codes are
        // ignored.
        switch (appRequestCode) {
            case requestCode:
                getLeastData();
                break;
        }
    }


    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }

    public void updateDraftTips(int unSendUploads) {
        // Returns early when views are not bound; any positive count shows the draft badge drawn
        // with -1 instead of the number.
        if (mMsgViewBox == null) return;
        if (unSendUploads > 0) {
            mMsgViewBox.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(mMsgViewBox, -1);
        } else {
            mMsgViewBox.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Subscribes this fragment to "ChangeBaby"; onSignal handles it and onDestroyView unsubscribes
     * through getParentViewId.
     */
    protected void registerSignalListener() {
        SignalBus.subscribe("ChangeBaby", this);
    }

    @Override
    public boolean isActive() {
        // SignalBus asks this to decide whether the view is active; it follows the inherited
        // isVisible flag.
        return isVisible;
    }

    @Override
    public String getParentViewId() {
        // The class name plus hash code gives each fragment instance its own id for SignalBus
        // activation and unsubscription.
        return getClass().getSimpleName() + hashCode();
    }

    @Override
    public void onSignal(Signal signal) {
        // Reacts only to "ChangeBaby" signals carrying a TaskState whose state is 0; other names,
        // payload types or states are ignored.
        if("ChangeBaby".equals(signal.getName()) && signal.getData()!=null && signal.getData() instanceof TaskState){
            TaskState effectObject = (TaskState)signal.getData();
            if(effectObject!=null && effectObject.getState()==0){
                onChangeBaby();
            }
        }
    }
}
