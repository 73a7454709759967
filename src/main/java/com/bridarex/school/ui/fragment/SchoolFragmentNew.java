/*
 * Runs the school tab, showing one of several panels picked from the current baby held in
 * AppContext: no baby, not joined (studystatus "0"), join under review ("2"), joined but
 * parent-not-care (iscarestudent "0"), or the normal module grid. onViewCreated builds views and
 * presenters, then chooses the panel. onChangeBaby repeats that choice when the baby changes.
 * Presenter callbacks (onBabyList, onSchoolInfo, onSchoolFunInfo, onGetBabyLatestJoinSchoolInfo)
 * re-read AppContext and redraw. MessageCenter receivers registered in onActivityCreated and
 * initSchoolPresenter react to app-wide events. MsgManager pushes badge counts through the update
 * methods into setModelCount. Grid taps and banner taps end in goToAction, which routes by module
 * id.
 */
package com.bridarex.school.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bridarex.Push.Ding;
import com.bridarex.Push.PushUtils;
import com.bridarex.Push.PayMsg;
import com.bridarex.R;
import com.bridarex.baby.AddBabyActivity;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.groupmgr.GroupRelationMgr;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.constantbook.PeriodActivity;
import com.bridarex.dayoff.DayOffApplyActivity;
import com.bridarex.ding.DingActivity;
import com.bridarex.ding.DingBean;
import com.bridarex.ding.DingModel;
import com.bridarex.ding.detail.DingDetailActivity;
import com.bridarex.education.activity.EducationNewsActivity;
import com.bridarex.homework.work.HomeworkWorkListActivity;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.im.chat.StartChat;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoLevel;
import com.bridarex.model.BabyInfoList;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.MedalLevelInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.pay.bean.AppUrlBean;
import com.bridarex.pay.bills.AllBillActivity;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolAPPH5Url;
import com.bridarex.personal.ui.activity.BabyBusActivity;
import com.bridarex.school.adapter.BabyInfoSchoolChangeAdapter;
import com.bridarex.school.adapter.HomeGridAdapter;
import com.bridarex.school.model.SchoolCheckInfo;
import com.bridarex.school.presenter.CameraLiveInfo;
import com.bridarex.school.presenter.CameraLiveInfoContract;
import com.bridarex.school.presenter.CameraLiveInfoPresenter;
import com.bridarex.school.presenter.ChangeBabyContract;
import com.bridarex.school.presenter.ChangeBabyPresenter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.MySchoolPresenter;
import com.bridarex.school.presenter.MySchoolContract;
import com.bridarex.school.presenter.SchoolFunContract;
import com.bridarex.school.presenter.SchoolFunPresenter2;
import com.bridarex.school.ui.activity.BabyCourseActivity;
import com.bridarex.school.ui.activity.BabyRecipeActivity;
import com.bridarex.school.ui.activity.BabySignActivity;
import com.bridarex.school.ui.activity.EventActivity;
import com.bridarex.school.ui.activity.JoinSchoolCheckActivity;
import com.bridarex.school.ui.activity.JoinSchoolReviewDetailActivity;
import com.bridarex.school.ui.activity.NewsActivity;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.school.ui.views.GuideShadeView;
import com.bridarex.school.ui.views.GuideTipView;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.RechargePresenterHelper;
import com.bridarex.utils.WebUrls;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.video.VideoActivity;
import com.bridarex.web.InputWebActivity;
import com.bridarex.web.SchoolAboutActivity;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.EasyDialog;
import com.quatevex.common.inter.ActivityInterface;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.DotView;
import com.calvorix.view.NestedGridView;
import com.calvorix.view.banner.BannerModel;
import com.calvorix.view.banner.SliderBanner;
import com.calvorix.view.banner.SliderBannerController;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.calvorix.view.guiderelate.GuideBuilder;
import com.calvorix.view.guiderelate.GuideView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ListUtils;
import com.quatevex.common.utils.StringUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.libszyadview.SzyAdView;
import com.quatevex.libszyadview.model.SzyAdViewListener;
import com.bridarex.model.ModelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolFragmentNew extends BaseFragmentNew
        implements AdapterView.OnItemClickListener,
        UserContract.BabyLatestJoinSchoolInfoView,
        UserContract.RecordLifeView,
        UserContract.SchoolInfoView,
        MainActivity.OnActivityForResultListner, MsgContract.MsgSchoolView, ChangeBabyContract.ChangeBabyView, MySchoolContract.IJoinSchoolView, SchoolFunContract.View, IHandlerMessage {
    /**
     * Request code used when opening the join-review detail screen. onActivityResult below tests
     * only resultCode, not this value.
     */
    private static final int JOIN_SCHOOL_REVIEW_REQUESTCODE = 100;

    /**
     * Assigned in onActivityCreated, so it refers to the most recently created instance of this
     * fragment.
     */
    public static SchoolFragmentNew mSchoolFragmentNew;

    private EasyDialog mEasyDialog;
    @Bind(R.id.pull_gv_modules)
    NestedGridView mPullGvModules;
    /**
     * Passed to HomeGridAdapter in initView. onItemClick indexes this list by grid position, and
     * setModelCount searches it by mid, so the list must match what the grid shows.
     */
    private List<ModelInfo> mModelInfos;
    private HomeGridAdapter mHomeGridAdapter;

    @Bind(R.id.ind_banner)
    DotView mIndBanner;

    @Bind(R.id.sliderbanner)
    SliderBanner mSliderbanner;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.tv_title_bar_title)
    TextView mViewTitle;
    @Bind(R.id.circleavart)
    CircleImageView mCircleavart;
    @Bind(R.id.tv_babyname)
    TextView mTvBabyname;

    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.ivBulge)
    ImageView ivBulge;

    /**
     * Created in initView with this fragment as its IHandlerMessage. handlerCallback is empty, so
     * only the runnables posted to it (refresh stop, loading hide) have any effect.
     */
    private CommonHandler mCommonHandler;

    private CameraLiveInfoContract.IPresenter cameraLiveInfoPresenter;
    private UserInfoPresenter mUserPresenter;
    private SchoolFunPresenter2 mSchoolFunPresenter;
    private FunModelPresenter mFunModelPresenter;
    private SliderBannerController mBannerControler;

    private boolean enterFirst;
    private boolean enterFirstTag;

    private boolean isPrepared;

    private PayMsg payMsg;
    /**
     * Holds the dialog from showDialog. showDialog builds a new one only when this is null or not
     * showing, which keeps to one at a time. onDestroyView dismisses it.
     */
    private Dialog mDialog;
    /**
     * Holds the set-password dialog. It is reset to null after its button is pressed or when the
     * view is destroyed, so the next openSetPwdDlg builds a fresh one.
     */
    private BaseDialog mBaseDialog;

    /**
     * Set when the video guide was built while the fragment was not visible. onVisible clears it
     * and retries the guide with position -1.
     */
    private boolean isNeedShowBabyVideoGuideOnVisible = false;
    /**
     * The last guide overlay built by doBabyVideoGuide. A tap on its target dismisses it, and so
     * does onInVisible.
     */
    private GuideView mGuide;

    /**
     * Dialog built by showGoVideoDialog. Its close and confirm handlers check it for null before
     * dismissing.
     */
    Dialog goVideoDialog;

    private GuideView mGuide_0;

    /**
     * Every use checks for null first. It is dismissed when the fragment is hidden, becomes
     * invisible, receives close_guide_trip, or its view is destroyed.
     */
    private PopupWindow mSchoolTripPopup;

    @Bind(R.id.rc_view_child_list)
    RecyclerView rc_view_child_list;
    /**
     * Maps studentId to whether that baby shows a red dot in the switcher. updateBabyTips writes
     * true only for a count of -1. The map goes to the adapter at construction and again on each
     * changeDatas.
     */
    HashMap<String, Boolean> baby_redTag_map = new HashMap<>();
    /**
     * Backs the horizontal baby switcher. Taps on its items go to changeBabyInterface.
     */
    private BabyInfoSchoolChangeAdapter mBabyInfoAdapter;

    /**
     * 是否需要在恢复时重新获取未读数
     */
    private boolean needUpdateDynamicCount = false;

    /**
     * 展开或收起宝宝切换列表
     */
    @OnClick(R.id.ivClose)
    void clickChangeButton() {
        // The list's visibility is the toggle state. INVISIBLE keeps the list's layout space, so
        // the header does not shift between states.
        if(rc_view_child_list.getVisibility() == View.VISIBLE) {
            rc_view_child_list.setVisibility(View.INVISIBLE);
            ivClose.setImageResource(R.drawable.baby_icon_switch);
            ivBulge.setVisibility(View.INVISIBLE);
        }else{
            EventTracker.onEvent("01_23_01_toChangeBaby");
            // Scrolls to the start and reloads data on every opening, so the list reflects the
            // current AppContext baby list and red-dot map rather than what it held last time.
            rc_view_child_list.scrollToPosition(0);
            mBabyInfoAdapter.changeDatas(getBabyList(), baby_redTag_map);

            rc_view_child_list.setVisibility(View.VISIBLE);
            ivClose.setImageResource(R.drawable.baby_icon_close);
            ivBulge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null, not an empty list, when AppContext has no list or the list is empty. That null
     * is passed straight to the adapter.
     */
    private List<BabyInfo> getBabyList(){
        BabyInfoList babyInfoList = AppContext.getInstance().getBabyInfoList();
        if (babyInfoList != null && babyInfoList.getBabyinfolist() != null && babyInfoList.getBabyinfolist().size() != 0) {
            return babyInfoList.getBabyinfolist();
        }
        return null;
    }

    /**
     * 展开宝宝切换列表
     */
    @OnClick({R.id.tv_babyname, R.id.circleavart})
    void clickChangeBaby() {
        // Opens the switcher but never closes it, so tapping the name or avatar while the list is
        // open does nothing.
        if(rc_view_child_list.getVisibility() != View.VISIBLE) {
            EventTracker.onEvent("01_23_01_toChangeBaby");
            rc_view_child_list.scrollToPosition(0);
            mBabyInfoAdapter.changeDatas(getBabyList(), baby_redTag_map);

            rc_view_child_list.setVisibility(View.VISIBLE);
            ivClose.setImageResource(R.drawable.baby_icon_close);
            ivBulge.setVisibility(View.VISIBLE);
        }
    }

    @Bind(R.id.scan_class_id_et)
    EditText scanJoinSchoolClassIdEt;

    @Bind(R.id.join_school_btn)
    TextView joinSchoolBtv;

    /**
     * 加入学校
     */
    @OnClick(R.id.join_school_btn)
    void clickJoinSchool() {
        // An empty class id only shows the hint toast. Otherwise a new presenter is built for this
        // tap, with this fragment as its join view. onCheckJoinInfo or onCheckJoinInfoFail then
        // answers, and each hides the loading shown here.
        if (StringUtils.isEmpty(scanJoinSchoolClassIdEt.getText().toString())) {
            toastor.show(getString(R.string.input_scan_class_id_qrcode_hint));
        } else {
            showLoading();
            MySchoolPresenter controller = new MySchoolPresenter((ActivityInterface) getActivity());
            controller.setJoinSchoolView(this);
            // Sends the current baby's uid, the typed text, and JoinMode.INPUT, which marks the id
            // as typed rather than scanned.
            controller.checkJoinInfo(AppContext.getInstance().getCurrentBaby().getBabyuid(), scanJoinSchoolClassIdEt.getText().toString(), SzyProtocolContract.IMySchoolNewwork.JoinMode.INPUT);
        }
    }

    @Bind(R.id.no_join_school_scan_btn)
    ImageButton scanJoinSchoolBtn;

    /**
     * 扫描加入学校
     */
    @OnClick(R.id.no_join_school_scan_btn)
    void clickScanJoinSchool() {
        EventTracker.onEvent("01_01_22_intoScanQRCode");
        IntentBuilder.from(mActivity, ScannerQRCodeActivity.class).start();
    }

    /**
     * 加入到校审核详情
     */
    @Bind(R.id.join_to_school_detail_info)
    RoundTextView btnJoinSchoolDetail;

    @OnClick(R.id.join_to_school_detail_info)
    void clickJoinSchoolDetail() {
        EventTracker.onEvent("01_01_23_intoApplyInformation");
        // verifyid is the value stored on the current baby by onGetBabyLatestJoinSchoolInfo, so it
        // is only set once the review panel has loaded its info.
        IntentBuilder.from(mActivity, JoinSchoolReviewDetailActivity.class)
                .putExtra("verifyid", AppContext.getInstance().getCurrentBaby().getVerifyid())
                .putExtra("babyuid", AppContext.getInstance().getCurrentBaby().getBabyuid())
                .startForResult(JOIN_SCHOOL_REVIEW_REQUESTCODE);
    }

    /**
     * 新增宝宝
     */
    @OnClick(R.id.home_add_baby_btn)
    void clickAddBabyInfo() {
        EventTracker.onEvent("01_01_20_intoAddBaby");
        Intent intent = new Intent(mActivity, AddBabyActivity.class);
        // Launched through the activity rather than the fragment, so the result arrives at
        // MainActivity. ActivityResult below is the listener that onViewCreated registers with
        // MainActivity when there is no baby.
        mActivity.startActivityForResult(intent, 0);
    }

    @Bind(R.id.vp_banner)
    ViewPager mVpBanner;

    @Bind(R.id.viewHasSchool)
    ScrollView viewHasSchool;

    @Bind(R.id.viewNoSchool)
    RelativeLayout viewNoSchool;

    @Bind(R.id.tvNoSchool)
    TextView tvNoSchool;

    @Bind(R.id.baby_join_school_review)
    View viewJoinToSchoolReview;

    @Bind(R.id.no_baby_view)
    View viewNoBaby;
    @Bind(R.id.viewShowNoticeBaby)
    LinearLayout viewShowNoticeBaby;
    @Bind(R.id.layout_parent_not_care)
    View layoutParentNotCare;
    @Bind(R.id.tv_parent_not_care_title)
    TextView tvParentNotCareTitle;
    @Bind(R.id.tv_parent_not_care_content)
    TextView tvParentNotCareContent;

    @Bind(R.id.tv_baby_join_school_review_title)
    TextView tvBabyJoinSchoolReviewTitle;
    @Bind(R.id.tv_baby_join_school_review_tip)
    TextView tvBabyJoinSchoolReviewTip;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.adView)
    SzyAdView szyAdView;

    @Override
    protected void ColorInit() {
        super.ColorInit();
        // Applies a black status bar colour, with the toolbar treated as the title bar.
        ColorBarConfig.with(this).titleBar(toolbar).statusBarColor(R.color.black).init();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_school_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        szyAdView.setTag("schooltag");
        // Views and presenters must exist before the state branch below. getLeastData,
        // showADViewIfNeed and the show methods use mSwipeRefreshLayout, mCommonHandler,
        // mUserPresenter and cameraLiveInfoPresenter.
        initView();
        initSchoolPresenter();

        // The result listener is registered only in the no-baby case. That way a 1025 result from
        // the add-baby flow reaches ActivityResult and switches to the not-joined panel.
        if (!AppContext.getInstance().hasBaby()) {
            MainActivity activity = (MainActivity) mActivity;
            if (activity != null)
                activity.setOnActivityForResultListner(this);
            showNoBabyView();
        } else {
            Log.i("debug", "status=" + AppContext.getInstance().getCurrentBaby().getStudystatus());
            // Only "0" and "2" pick a special panel. Any other studystatus, including null (since
            // "0".equals(null) is false), is treated as joined and loads the full school view.
            if ("0".equals(AppContext.getInstance().getCurrentBaby().getStudystatus())) {
                showBabyNotJoinSchoolView();
            } else if ("2".equals(AppContext.getInstance().getCurrentBaby().getStudystatus())) {
                showJoinSchoolReviewView();
            } else {
                viewHasSchool.setVisibility(View.VISIBLE);
                viewNoSchool.setVisibility(View.GONE);
                // With false, getLeastData fetches only missing level info instead of reloading
                // everything from the network.
                getLeastData(false);
                initBabyInfo();
                initSchoolInfo();
                // For a parent-not-care baby the ad, module grid and unread refresh are all
                // skipped, and only the not-care panel is filled.
                if ("0".equals(AppContext.getInstance().getCurrentBaby().getIscarestudent())) {
                    showParentNotCareView();
                } else {
                    showNormalView();
                    showADViewIfNeed();
                    initModelList();
                    enterFirst = true;
                    enterFirstTag = true;
                    MsgManager.getInstance().refreshUnread();
                }
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Receivers are registered after the view is ready. Each one is keyed by this.toString(),
        // so their handlers can touch the bound views.
        initHandlerMessage();
        mSchoolFragmentNew = this;
        isPrepared = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 1026 triggers a badge refresh. Any exception from that refresh is dropped so
        // that super still receives the result.
        if (resultCode == 1026) {
            try {
                mFunModelPresenter.getNewMessages();
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        // Called by MainActivity with resultCode 1025 after a baby is added. The new baby starts
        // on the not-joined panel.
        if (resultCode == 1025) {
            Log.i("debug", "校园界面收到添加宝宝成功通知,先显示未加入学校界面");
            showBabyNotJoinSchoolView();
        }
    }

    /**
     * Broadcasts the current baby under "data" as change_baby_by_school. changeBabyInterface sends
     * the same message with the baby the user picked.
     */
    private void sendRefresh() {
        Bundle b = new Bundle();
        b.putSerializable("data", AppContext.getInstance().getCurrentBaby());
        MessageCenter.send(new Message2("change_baby_by_school", null, b));
    }

    /**
     * 显示宝宝未加入学校
     */
    private void showBabyNotJoinSchoolView() {
        // Stops the ad and hides both the school content and the no-baby view, leaving only the
        // not-joined panel.
        hideADView();
        viewHasSchool.setVisibility(View.GONE);
        viewNoBaby.setVisibility(View.GONE);
        viewNoSchool.setVisibility(View.VISIBLE);
        // Both texts come from DocumentManager keys, so the wording is configured outside this
        // class.
        DocumentManager.getInstance().setDescriptionText("JRXX-A0007", (TextView) viewNoSchool.findViewById(R.id.no_join_school_tip));
        DocumentManager.getInstance().setDescriptionText("JRXX-A0008", (TextView) viewNoSchool.findViewById(R.id.tvNoSchool));
    }

    /**
     * Shows the review panel inside viewHasSchool and hides the not-care and normal sections. It
     * then asks for the latest join info, and onGetBabyLatestJoinSchoolInfo fills in the titles
     * and banner.
     */
    private void showJoinSchoolReviewView() {
        hideADView();
        viewNoSchool.setVisibility(View.GONE);
        layoutParentNotCare.setVisibility(View.GONE);
        viewShowNoticeBaby.setVisibility(View.GONE);
        viewHasSchool.setVisibility(View.VISIBLE);
        viewJoinToSchoolReview.setVisibility(View.VISIBLE);
        getBabyLatestJoinSchoolInfo();
    }

    /**
     * 未添加宝宝
     */
    private void showNoBabyView() {
        hideADView();
        viewHasSchool.setVisibility(View.GONE);
        viewNoBaby.setVisibility(View.VISIBLE);
        // The icon URL comes from DocumentManager key TY-A0024. The drawable placeholder shows
        // until Glide loads that image.
        String noBabyIcon = DocumentManager.getInstance().getDescription("TY-A0024");
        Glide.with(this).load(noBabyIcon).placeholder(R.drawable.no_baby_icon).into((ImageView) viewNoBaby.findViewById(R.id.iv_no_baby_icon));
        DocumentManager.getInstance().setDescriptionText("TJBB-A0003", (TextView) viewNoBaby.findViewById(R.id.school_no_baby_tip));
        DocumentManager.getInstance().setDescriptionText("TJBB-A0004", (TextView) viewNoBaby.findViewById(R.id.tvNoBabyTip));
    }

    private void hideADView() {
        // The banner is paused before the view is hidden, so it does not keep cycling while out of
        // sight.
        szyAdView.pausePlayBanner();
        szyAdView.setVisibility(View.GONE);
    }

    private void showADViewIfNeed() {
        // Requests ad slot 1004. showAD scales the view to full screen width while keeping the
        // ad's aspect ratio, and hideAD collapses it.
        szyAdView.startShowAd(1004, getActivity(), getActivity(), new SzyAdViewListener() {
            @Override
            public void showAD(int index, int originalWidth, int originalHeight) {
                ViewGroup.LayoutParams layoutParams = szyAdView.getLayoutParams();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                // Multiplying before dividing keeps integer precision. For example, a 1080 px
                // screen and a 750x300 ad give 1080*300/750 = 432 px.
                int height = width * originalHeight / originalWidth;
                layoutParams.height = height;
                szyAdView.setLayoutParams(layoutParams);
                szyAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideAD(int adType) {
                szyAdView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding dismisses the popup, and any exception from the dismiss is printed instead
        // of propagating out of the lifecycle call.
        if (hidden) {
            try {
                if (mSchoolTripPopup != null && mSchoolTripPopup.isShowing()) {
                    mSchoolTripPopup.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Resumes the ad banner paused in onInVisible. It then retries a deferred video guide and
        // refreshes the camera live limit on every return to view.
        szyAdView.continuePlayBanner();
        if (isNeedShowBabyVideoGuideOnVisible) {
            isNeedShowBabyVideoGuideOnVisible = false;
            doBabyVideoGuide(-1);
        }
        cameraLiveInfoPresenter.getCameraLiveInfoLimit();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();

        // Mirrors onVisible by pausing the banner and dismissing the popup and the video guide.
        // The try block keeps a failed dismiss from propagating.
        szyAdView.pausePlayBanner();
        try {
            if (mSchoolTripPopup != null) {
                mSchoolTripPopup.dismiss();
            }
            if (mGuide != null) {
                mGuide.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckJoinInfo(SchoolCheckInfo info) {
        hideLoading();
        EventTracker.onEvent("01_01_21_intoJoinSchool");
        // Passes the checked SchoolCheckInfo and the current baby's uid to
        // JoinSchoolCheckActivity, which continues the join flow.
        IntentBuilder.from(getActivity(), JoinSchoolCheckActivity.class).putExtra("schoolCheckInfo", info).putExtra("babyuid", AppContext.getInstance().getCurrentBaby().getBabyuid()).start();
    }

    @Override
    public void onCheckJoinInfoFail(String msg) {
        hideLoading();
        toastor.show(msg);
    }

    @Override
    public void onResume() {
        try {
            // The flag is set by the jz000000 branch of goToAction. It is cleared before
            // refreshing, so badges reload once per return from that screen.
            if (needUpdateDynamicCount){
                needUpdateDynamicCount = false;
                mFunModelPresenter.getNewMessages();
            }
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受消息更新
     */
    private void initHandlerMessage() {

        // Any update_babyinfo message redraws the header and the switcher state from AppContext.
        MessageCenter.register("update_babyinfo", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> dataMap, Bundle args) {
                initBabyInfo();
            }
        });

        // Hides the loading that changeBabyInterface showed before sending change_baby_by_school.
        MessageCenter.register("change_baby_by_school_loading", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> dataMap, Bundle args) {
                hideLoading();
            }
        });

        MessageCenter.register("send_join_school_apply", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(@Nullable Map<String, Object> dataMap,
                                  @Nullable Bundle args) {
                // Marks the current baby as "2" locally, so later checks in getLeastData,
                // onChangeBaby and initBabyInfo take the review path before any server refresh.
                AppContext.getInstance().getCurrentBaby().setStudystatus("2");
                showJoinSchoolReviewView();
                sendRefresh();
            }
        });

        MessageCenter.register("revoke_join_school", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(@Nullable Map<String, Object> dataMap,
                                  @Nullable Bundle args) {
                // Shows the not-joined panel and broadcasts the current baby. The baby's
                // studystatus is not changed here.
                showBabyNotJoinSchoolView();
                sendRefresh();
            }
        });

        MessageCenter.register("baby_video_visiable", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(@Nullable Map<String, Object> dataMap,
                                  @Nullable Bundle args) {
                // The sender supplies the grid position of the baby-video module under
                // BabyVideoViewPosition, so doBabyVideoGuide does not have to look it up.
                int position = (Integer) dataMap.get("BabyVideoViewPosition");
                doBabyVideoGuide(position);
            }
        });

        MessageCenter.register("on_get_camera_live_info", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(@Nullable Map<String, Object> dataMap,
                                  @Nullable Bundle args) {
                try {
                    // The payload is cast from the map. A missing or wrong entry is caught and
                    // printed rather than crashing the receiver.
                    CameraLiveInfo cameraLiveInfo = (CameraLiveInfo) dataMap.get("data_camera_live_info");
                    onGetCameraLiveInfo(cameraLiveInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化View
     */

    private void initView() {
        mViewTitle.setText("校园");
        mCommonHandler = new CommonHandler<>(this);

        mPullGvModules.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The banner is full screen width and 175 dp high. showSchoolBanner resizes image URLs to
        // the same size, so the requested images match the slot.
        int height = DensityUtils.dp2px(175.0F);
        mBannerControler = new SliderBannerController<>(this, mSliderbanner, DensityUtils.screenWidth, height);
        mBannerControler.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whichever slide is tapped opens the same school introduction as the jz000004
                // grid module, and only while that function is open.
                BannerModel info = (BannerModel) v.getTag();

                if(AppContext.getInstance().isFunctionOpen("jz000004")){
                    //统计
                    EventTracker.onEvent("01_01_02_intoSchoolIntroduction");
                    StatisticsManager.getInstance().report(StatisticsEvent.SCHOOL_INTRODUCTION, "");
                    //按校园介绍模块处理
                    goToAction(new ModelInfo("jz000004"),null);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新校园tab
                EventTracker.track("01_01_35_RefreshSchool");

                // A pull runs the network path of getLeastData, which reloads the baby list,
                // school info and module info.
                getLeastData(true);
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));

        // Created only once per fragment instance, so a recreated view reuses the existing module
        // list with the new adapter.
        if (mModelInfos == null) {
            mModelInfos = new ArrayList<>();
        }
        mHomeGridAdapter = new HomeGridAdapter(this,mModelInfos);
        mPullGvModules.setAdapter(mHomeGridAdapter);
        mPullGvModules.setFocusable(false);
        mPullGvModules.setOnItemClickListener(this);

        // Pull-to-refresh is enabled only while the scroll view is at the top, so pulling down
        // inside scrolled content scrolls instead of refreshing.
        if (viewHasSchool != null)
            viewHasSchool.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mSwipeRefreshLayout != null)
                        mSwipeRefreshLayout.setEnabled(viewHasSchool.getScrollY() == 0);
                }
            });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_view_child_list.setLayoutManager(layoutManager);
        // changeBabyInterface is a field initializer, so it is already set when this runs. The
        // initial list may be null when AppContext has no babies.
        mBabyInfoAdapter = new BabyInfoSchoolChangeAdapter(getActivity(), getBabyList(), baby_redTag_map, changeBabyInterface);
        rc_view_child_list.setAdapter(mBabyInfoAdapter);

    }

    /**
     * 启动宝宝视频引导
     */
    private void doBabyVideoGuide(int position) {
        try {

            // The stored flag defaults to true. It becomes false after the guide is shown or after
            // a failure, so the guide appears at most once.
            if (Remember.getBoolean("is_need_show_baby_video_guide", true)) {
                if (position == -1) {
                    // With -1 the position comes from the adapter. If the adapter also returns -1,
                    // the check below skips the guide entirely.
                    position = mHomeGridAdapter.getBabyVideoViewPosition();
                }
                final int finalPosition = position;
                // Runs 300 ms later on the application's message handler. getChildAt then reads
                // the grid's children as they exist at that moment.
                SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (finalPosition != -1) {
                                // getChildAt indexes the grid's current children. An out-of-range
                                // position returns null, and nothing is shown.
                                View view = mPullGvModules.getChildAt(finalPosition);
                                if (view != null) {
                                    GuideTipView guideTipView = new GuideTipView();
                                    GuideShadeView guideShadeView = new GuideShadeView();

                                    GuideBuilder guideBuilder = new GuideBuilder();
                                    guideBuilder
                                            .setTargetView(view)
                                            .setAlpha(200)
                                            .setHighlightStyle(1)
                                            .setOverlayTarget(true)
                                            .setOutsideTouchable(false)
                                            .setExitAnimationId(android.R.anim.fade_out)
                                            .setAutoDismiss(true)
                                            .setOnTargetClickListener(new GuideBuilder.OnTargetClickListener() {

                                                @Override
                                                public void onTargetClick() {
                                                    EventTracker.onEvent("59_02_BabyVideoShade");
                                                    VideoActivity.startVideoActivity(getActivity());
                                                    mGuide.dismiss();
                                                }
                                            });
                                    guideBuilder.addComponent(guideTipView);
                                    guideBuilder.addComponent(guideShadeView);
                                    mGuide = guideBuilder.build();
                                    // When the fragment is not visible, the stored flag stays true
                                    // and the retry flag is set, so onVisible rebuilds the guide
                                    // later.
                                    if (isVisible()) {
                                        mGuide.show(getActivity());
                                        Remember.putBoolean("is_need_show_baby_video_guide", false);
                                    } else {
                                        isNeedShowBabyVideoGuideOnVisible = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // After any failure the stored flag is cleared, so a guide that cannot
                            // be built is never retried.
                            Remember.putBoolean("is_need_show_baby_video_guide", false);
                        }
                    }
                }, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBabyImage(String url, CircleImageView circleImageView, int defaultRes) {
        int radius = Const.AVATAR_SIZE;
        // Requests a square image of Const.AVATAR_SIZE on both sides. dontAnimate stops Glide from
        // fading over the placeholder.
        url = ImageUrlUtils.resizeImageUrlWithMode(url, radius, radius);
        Glide.with(this).load(url).dontAnimate().placeholder(defaultRes).into(circleImageView);
    }

    private void initSchoolPresenter() {
        cameraLiveInfoPresenter = new CameraLiveInfoPresenter((ActivityInterface) mActivity);
        mSchoolFunPresenter = new SchoolFunPresenter2(this,mActivity);
        mUserPresenter = new UserInfoPresenter(mActivity);
        mFunModelPresenter = new FunModelPresenter(mActivity);
        // Registering this fragment here makes ChangeBabyPresenter call onChangeBaby, and makes
        // MsgManager deliver the badge updates below.
        ChangeBabyPresenter.getChangeBabyPresenter().setChangeBabyView(this);
        MsgManager.getInstance().setMsgSchoolView(SchoolFragmentNew.this);

        MessageCenter.register("close_guide_trip", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(@Nullable Map<String, Object> dataMap,
                                  @Nullable Bundle args) {
                try {
                    if (mSchoolTripPopup != null)
                        mSchoolTripPopup.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void getLeastData(boolean isNetWork) {
        // The full reload runs only when a baby exists and its status is neither "0" nor "2". A
        // "2" baby triggers auto_switch_baby instead, and every other case just rebroadcasts the
        // current baby.
        if (!"0".equals(AppContext.getInstance().getCurrentBaby().getStudystatus())
                && AppContext.getInstance().hasBaby() && !"2".equals(AppContext.getInstance().getCurrentBaby().getStudystatus())) {
            // The spinner stops in onSchoolFunInfo, or after the 2000 ms runnable below, whichever
            // comes first.
            mSwipeRefreshLayout.setRefreshing(true);
            mUserPresenter.setRecordLifeView(this);
            if (isNetWork){
                // The network path reloads the baby list (answered by onBabyList) and the school
                // info (answered by onSchoolInfo). It also chooses between the not-care panel and
                // the normal panel, and the normal panel requests module info, answered by
                // onSchoolFunInfo.
                mUserPresenter.getBabyInfoList();
                mUserPresenter.setSchoolInfoView(this);
                mUserPresenter.getSchoolInfo(AppContext.getInstance().getCurrentBaby().getStudentid());
                if ("0".equals(AppContext.getInstance().getCurrentBaby().getIscarestudent())) {
                    showParentNotCareView();
                } else {
                    showNormalView();
                    showADViewIfNeed();
                    Log.i("debug","获取宝宝关联信息");
                    mSchoolFunPresenter.getSchoolFunInfo();
                }
            } else {
                // The cached path only fetches level info, and only when it is missing. Module and
                // school data stay as they are.
                getBabyLevelInfo(isNetWork);
            }
        } else if("2".equals(AppContext.getInstance().getCurrentBaby().getStudystatus())){
            MessageCenter.send(new Message2("auto_switch_baby"));
        } else
            sendRefresh();

        // Camera info is requested on every call, whatever the baby's state. Its result comes back
        // through on_get_camera_live_info.
        cameraLiveInfoPresenter.getCameraLiveInfo();
        // This fallback stops the spinner after 2000 ms even when no callback arrives. The null
        // check covers a view that was destroyed in the meantime.
        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    private void getBabyLevelInfo(boolean isNetWork) {
        BabyInfoLevel babyInfoLevel = AppContext.getInstance().getCurrentBaby().getLevelinfo();
        // Fetches when there is no cached level, when the cached level name is empty, or when the
        // caller forces it. For example, onBabyList always passes true.
        if (babyInfoLevel == null || StringUtils.isEmpty(babyInfoLevel.getLevelname()) || isNetWork)
            mUserPresenter.getBabyLevelInfo();
    }

    private void initSchoolInfo() {
        SchoolInfo schoolInfo = AppContext.getInstance().getSchoolInfo();
        if (schoolInfo != null) {
            // schoolpics wins, and the default banner is used only when it is empty. Both are
            // comma-separated lists, so "a.jpg,b.jpg" gives two slides. When both are empty the
            // banner is left unchanged.
            String imgUrl = schoolInfo.getSchoolpics();
            if (TextUtils.isEmpty(imgUrl)){
                imgUrl = schoolInfo.getDefaultBanner();
            }
            if (!TextUtils.isEmpty(imgUrl)){
                String[] array = imgUrl.split(",");
                showSchoolBanner(array);
            }
        }
    }

    /**
     * 显示学校相册
     *
     * @param imgUrls
     */
    private void showSchoolBanner(final String[] imgUrls) {
        mSliderbanner.setVisibility(View.VISIBLE);
        // Autoplay needs more than one image. A single logo, as in onGetBabyLatestJoinSchoolInfo,
        // stays still.
        mSliderbanner.setIsAutoPlay(imgUrls.length > 1);

        List<BannerModel> bannerInfo = new ArrayList<>();
        for (int i = 0; i < imgUrls.length; i++) {
            String url = imgUrls[i];
            url = ImageUrlUtils.resizeImageUrlWithMode(url, DensityUtils.screenWidth, DensityUtils.dp2px(175.0F));
            url = ImageUrlUtils2.format(url);
            // Writes the resized and formatted URL back into the caller's array. The same URL
            // fills both BannerModel arguments.
            imgUrls[i] = url;
            bannerInfo.add(new BannerModel(url, url));
        }

        // Data is handed to the controller only while the activity is alive. Otherwise the banner
        // is made visible but not restarted.
        if (mActivity != null && !mActivity.isFinishing()) {
            mBannerControler.setDataAndStart(bannerInfo);
        }
    }


    @Override
    public void onBabyList() {
        // After a new baby list arrives, the header is redrawn and level info is always requested.
        initBabyInfo();
        getBabyLevelInfo(true);
    }

    @Override
    public void onBabyError() {
    }

    @Override
    public void onRelateBaby() {

    }

    @Override
    public void onBabyMedalInfo(int code, String errDesc, MedalLevelInfo info) {

    }

    @Override
    public void onBabyRankFamilyLoveInfo(int code, String errDesc, BabyRankFamilyLoveInfo info) {

    }

    @Override
    public void removeParent(@Nullable String code,
                             @Nullable String message) {

    }

    /**
     * 初始化宝宝信息
     */
    private void initBabyInfo() {
        try {
            BabyInfo mBabyInfo = AppContext.getInstance().getCurrentBaby();
            if (null != mBabyInfo) {
                final String classname = mBabyInfo.getClassname();
                String nickname;
                // The display name is the nickname, or the true name when the nickname is empty.
                if (TextUtils.isEmpty(mBabyInfo.getNickname()) ) {
                    nickname = mBabyInfo.getTruename();
                } else {
                    nickname = mBabyInfo.getNickname();
                }

                final String gradeName = mBabyInfo.getGradename();
                final String schoolName = mBabyInfo.getSchoolname();

                // "2" shows the review texts that onGetBabyLatestJoinSchoolInfo stored on the
                // baby. "0" switches to the not-joined panel. Other statuses show the class or
                // graduate line.
                if ("2".equals(mBabyInfo.getStudystatus())) {
                    mTvBabyname.setText(mBabyInfo.getVerifytitle());
                    tvBabyJoinSchoolReviewTitle.setText(mBabyInfo.getVerifycontenttitle());
                    tvBabyJoinSchoolReviewTip.setText(mBabyInfo.getVerifycontent());
                } else if ("0".equals(mBabyInfo.getStudystatus())) {
                    showBabyNotJoinSchoolView();
                } else {
                    // isgraduated "0" formats the nickname with schoolName + gradeName + classname
                    // joined without separators. "1" uses the graduate string. Any other value
                    // leaves the header text unchanged.
                    if ("0".contentEquals(mBabyInfo.getIsgraduated())) {
                        mTvBabyname.setText(String.format(getString(R.string.shcool_home_babyinfo), nickname, schoolName + gradeName + classname));
                    } else if ("1".contentEquals(mBabyInfo.getIsgraduated())) {
                        mTvBabyname.setText(String.format(getString(R.string.school_home_graduate), nickname));
                    }
                    if ("0".equals(mBabyInfo.getIscarestudent())) {
                        showParentNotCareView();
                    }
                }
                int resBaby = R.drawable.ic_avart_baby_girl;
                // The avatar defaults to the girl drawable unless babysex equals "male", ignoring
                // case. That drawable is also the placeholder while a picture URL loads.
                if ("male".equalsIgnoreCase(mBabyInfo.getBabysex())) {
                    resBaby = R.drawable.ic_avart_baby_boy;
                }
                if (!TextUtils.isEmpty(mBabyInfo.getPictureurl())) {
                    loadBabyImage(mBabyInfo.getPictureurl(), mCircleavart, resBaby);
                } else {
                    mCircleavart.setImageResource(resBaby);
                }
            }
        } catch (Exception e) {
            // The exception is only printed. initBabyList below still runs, so the switcher state
            // is updated even when the header fails.
            e.printStackTrace();
        }


        /**
         * 初始化宝宝列表
         */
        initBabyList();

    }

    /**
     * 初始化宝宝列表
     */
    private void initBabyList() {
        try {
            BabyInfoList babyInfoList = AppContext.getInstance().getBabyInfoList();
            if (babyInfoList != null && babyInfoList.getBabyinfolist() != null && babyInfoList.getBabyinfolist().size() != 0) {
                Log.e("BabyInfoAdapter", "VISIBLE ");

                for (BabyInfo info : babyInfoList.getBabyinfolist()) {
                    // Flags every baby other than the current one that has a non-empty, non-"0"
                    // unreadnum. For example, with current A: B with "3" gets true, C with "0"
                    // gets false, and A with "5" gets false.
                    if (!AppContext.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(info.getStudentid()) && !TextUtils.isEmpty(info.getUnreadnum()) && !"0".equalsIgnoreCase(info.getUnreadnum())){
                        MsgManager.getInstance().setStudentMsgFlag(info.getStudentid(),true);
                    } else {
                        MsgManager.getInstance().setStudentMsgFlag(info.getStudentid(),false);
                    }
                }
                MsgManager.getInstance().refreshUnread();

            } else {
                Log.e("BabyInfoAdapter", "GONE ");
            }
            // Collapses the switcher whenever the baby info is redrawn, so it never stays open
            // across a baby change.
            if(rc_view_child_list != null && rc_view_child_list.getVisibility()==View.VISIBLE) {
                    rc_view_child_list.setVisibility(View.INVISIBLE);
                    ivClose.setImageResource(R.drawable.baby_icon_switch);
                    ivBulge.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
        }
    }

    private void initModelList() {
        // Hides the review panel first, because a grid is only built for a joined baby.
        viewJoinToSchoolReview.setVisibility(View.GONE);
        ArrayList<ModelInfo> temp = (ArrayList<ModelInfo>) AppContext.getInstance().getRelateInfo().getModellist();
        if (temp != null && temp.size() != 0) {
            try {
                List<ModelInfo> modelInfos = ListUtils.copy(temp);
                List<ModelInfo> result = new ArrayList<>();
                // The grid follows AppContext's module order, not the server list order, and
                // jz000003 and jz000001 are always dropped. With order [jz004000, jz003000] and
                // modules [jz003000, jz000001, jz004000], the result is [jz004000, jz003000].
                // Modules missing from the order list are left out.
                for (int i = 0; i < AppContext.getInstance().getModuleOrder().size(); i++) {
                    for (ModelInfo modelInfo : modelInfos) {
                        if ("jz000003".equalsIgnoreCase(modelInfo.getMid()) || "jz000001".equalsIgnoreCase(modelInfo.getMid())) {
                            continue;
                        }
                        if (AppContext.getInstance().getModuleOrder().get(i).equalsIgnoreCase(modelInfo.getMid())) {
                            result.add(modelInfo);
                        }
                    }
                }

                // The list is replaced only when the server list is non-empty. An empty or null
                // list, or any exception, leaves the previous grid in place.
                mModelInfos.clear();
                mHomeGridAdapter.addAll(result);
                mHomeGridAdapter.notifyDataSetChanged();

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onSchoolFunInfo(String code, String errorDesc, BabyRelateInfo info) {
        try {
            // Runs on every callback regardless of code. It stops the spinner, rebuilds the grid
            // from AppContext, rechecks the not-care state, and requests fresh badge counts.
            mSwipeRefreshLayout.setRefreshing(false);
            initModelList();
            if ("0".equals(AppContext.getInstance().getCurrentBaby().getIscarestudent())) {
                showParentNotCareView();
            }
            mFunModelPresenter.getNewMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onModifyUserAvatar(@Nullable String code, @Nullable String errorDesc, UserInfo info) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fast repeated taps are dropped. The bounds check guards against a position beyond
        // mModelInfos, for example while the list is being rebuilt.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (mModelInfos != null && position < mModelInfos.size() && mModelInfos.get(position) != null) {
            ModelInfo info = mModelInfos.get(position);
            if (info != null) {
                goToAction(info, null);
            }
        }
    }

    public void goToAction(ModelInfo info, String data) {
        String mid = info.getMid();

        // Stops silently on an empty mid, or when MainActivity's version check rejects the module.
        if (TextUtils.isEmpty(info.getMid()) || !((MainActivity) mActivity).checkFunctionVersion(info.getMid())) {
            return;
        }

        if (!AppContext.getInstance().isFunctionOpen(mid)) {
            return;
        }
        //需vip的功能(视频监控除外)
        if (AppContext.getInstance().isVipFunction(mid) && !"jz009000".equalsIgnoreCase(mid)) {
            if (!AppContext.getInstance().isFunctionOpen("jz011005")) {
                showDlgExpired_lxyry();
            } else {
                showLoading();
                RechargePresenterHelper controller = new RechargePresenterHelper((ActivityInterface) mActivity, new FunModelContract.RechargeView() {
                    @Override
                    public void onGetRechargeInfoFail() {
                        hideLoading();
                        showDlgExpired_lxyry();
                    }

                    @Override
                    public void onGetRechargeInfoSuccess() {
                        hideLoading();
                    }
                });
                controller.loadRechargeInfoOfType("videoentry");
            }
            return;
        }

        // The module's red dot is cleared before navigating, except for jz032000, jz000000 and
        // jz034000.
        if (!"jz032000".contentEquals(mid) && !"jz000000".contentEquals(mid) && !"jz034000".contentEquals(mid)) {
            hideNewFlag(mid);
        }

        if ("jz003000".contentEquals(mid)) { //宝宝课程
            EventTracker.onEvent("01_01_08_intoCurriculum");
            // Each branch follows the same pattern: a tracking event, then an activity start.
            // Where a title is passed, an empty mname falls back to a fixed label.
            IntentBuilder.from(mActivity, BabyCourseActivity.class).putExtra("data", data).putExtra("title", info.getMname().equals("") ? "宝宝课程" : info.getMname()).start();

        }else if ("jz004000".contentEquals(mid)) { //宝宝食谱
            EventTracker.onEvent("01_01_07_intoRecipes");
            IntentBuilder.from(mActivity, BabyRecipeActivity.class).putExtra("data", data).putExtra("title", info.getMname().equals("") ? "宝宝食谱" : info.getMname()).start();
        } else if ("jz012000".contentEquals(mid)) {  //宝宝签到
            EventTracker.onEvent("01_01_05_intoSign");
            IntentBuilder.from(mActivity, BabySignActivity.class).start();
        } else if ("jz000002".equalsIgnoreCase(mid)) { //校园新闻

            ErrorReporter.getInstance().upload();
            EventTracker.onEvent("01_01_12_intoSchoolNews");
            IntentBuilder.from(mActivity, NewsActivity.class).putExtra("data", data).putExtra("title", info.getMname().equals("") ? "校园新闻" : info.getMname()).start();
        }else if ("jz018000".contentEquals(mid)) {  //校车
            EventTracker.onEvent("01_01_09_intoCar");
            IntentBuilder.from(mActivity, BabyBusActivity.class).putExtra("title", info.getMname().equals("") ? "校车" : info.getMname()).start();
        } else if ("jz015000".contentEquals(mid)) { //扫一扫
            EventTracker.onEvent("01_01_10_intoScan");
            IntentBuilder.from(mActivity, ScannerQRCodeActivity.class).putExtra("title", info.getMname().equals("") ? "扫一扫" : info.getMname()).start();
        } else if ("jz000001".equalsIgnoreCase(mid) || "jz000003".contentEquals(mid)) {  //通知与活动
            IntentBuilder.from(mActivity, EventActivity.class).putExtra("data", data).start();
        } else if ("jz009000".contentEquals(mid)) { //校园直播
            EventTracker.onEvent("01_01_06_intoMonitor");
            VideoActivity.startVideoActivity(getActivity());
        } else if ("jz000004".equalsIgnoreCase(mid)) { //校园介绍
            EventTracker.onEvent("01_01_11_intoSchoolIntroduction");
            StatisticsManager.getInstance().report(StatisticsEvent.SCHOOL_INTRODUCTION, "");
            ModelInfo schoolInfo = AppContext.getInstance().getModelInfo("jz000004");
            // The title is the jz000004 module name from AppContext, or the school_sum string when
            // that module is missing or unnamed.
            SchoolAboutActivity.start(mActivity, WebUrls.getSchoolAboutUrl(),
                    schoolInfo != null
                            && !StringUtils.isEmpty(schoolInfo.getMname()) ? schoolInfo.getMname()
                            : getContext().getString(R.string.school_sum), AppContext.getInstance().getSchoolInfo());
        } else if ("jz014000".equalsIgnoreCase(mid)) { //家园空间
            EventTracker.onEvent("01_01_16_intoHomeSpace");
            Map<String, Object> map = new HashMap<>();
            map.put("pageIndex", 0);
            map.put("jumptype", "jump_school");
            // Home space is not an activity. The jumppage message asks for page index 0 with
            // jumptype jump_school.
            MessageCenter.send(new Message2("jumppage", map));
        } else if ("jz000000".equalsIgnoreCase(mid)) { //宝宝活动
            ErrorReporter.getInstance().upload();
            EventTracker.onEvent("01_01_04_intoNotification");
            // The flag makes onResume refresh the badges once the user returns from the activity
            // screen.
            needUpdateDynamicCount = true;
            IntentBuilder.from(mActivity, EventActivity.class).putExtra("data", data).start();
        } else if ("jz020002".equals(mid)) {//排行榜
            EventTracker.onEvent("01_01_17_intoBabyRankList");
            StatisticsManager.getInstance().report(StatisticsEvent.BABY_RANK, "");
            String url = WebUrls.getRankUrl();
            // An empty rank URL shows the empty_url toast instead of opening a page.
            if (!StringUtils.isEmpty(url)) {
                WebTitleActivity.startWebViewAct(mActivity, url, getContext().getString(R.string.mine_rank_title));
            } else {
                ToastUtils.showToastById(getActivity(), R.string.empty_url);
            }

        }  else if ("jz0020001".equalsIgnoreCase(mid)) { //班主任&老师
            EventTracker.onEvent("01_01_03_intoTeacherMessage");
            // IM messages are cleared before entering chat, and the teacher badge is reset to 0
            // afterwards, whether or not the chat actually opened.
            MsgManager.getInstance().clearIMMessage(0,0);

            goChatActivity();

            MsgManager.getInstance().updateTeacherMsg(0);


        } else if ("jz028000".equals(mid)) {//家长区缴费专区的进入逻辑
            // "home" always takes the first branch of jfjump, which opens the bill list with
            // request code 1025.
            jfjump("home");
            Log.i("poppay", "jfjump(fals):" + "home");
        } else if ("jz030000".equals(mid)) {//校园意外险
            InputWebActivity.startWebViewAct(mActivity, CommonUtils.getInsuranceUrl(), info.getMname().equals("") ? "校园意外险投保" : info.getMname());
        }else if ("jz032000".equals(mid)) {//公告
            EventTracker.onEvent("01_01_25_clickDing");
            // Without data the Ding list opens. With data, the push payload is parsed into a Ding
            // and its detail is fetched by sendid, and a failed fetch does nothing.
            if (data == null)
                DingActivity.startActivity(mActivity,info.getMname().equals("") ? getContext().getString(R.string.ding) : info.getMname(), false);
            else {
                //进公告详情
                final Ding ding = (Ding) PushUtils.parseMessage(data);
                DingModel model = new DingModel();
                model.requestDetail(ding.getSendid(), new MainThreadCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        DingBean bean = (DingBean) object;
                        onHandle(bean);
                    }

                    public void onHandle(DingBean bean) {
                        bean.setSendid(ding.getSendid());//手动补上sendid
                        DingDetailActivity.start(getActivity(),bean,true);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
            }
        } else if ("jz031000".equals(mid)) { //教育局资讯
            IntentBuilder.from(mActivity, EducationNewsActivity.class).putExtra("title", info.getMname().equals("") ? "教育局资讯" : info.getMname()).start();
        } else if ("jz034000".equals(mid)) {//请假
            EventTracker.onEvent("01_01_24_clickLeave");
            IntentBuilder.from(mActivity, DayOffApplyActivity.class).putExtra("title", info.getMname().equals("") ? "请假" : info.getMname()).start();
        } else if ("jz036000".equals(mid)) {
            // A mid that matches no branch has its red dot cleared above and then does nothing.
            PeriodActivity.start(mActivity);
            hideNewFlag(mid);
        } else if("jz042000".equals(mid)){
            HomeworkWorkListActivity.start(getActivity());
            EventTracker.onEvent("59_01_clickTask");
        }

    }

    /**
     * 视频监控弹窗提示
     *
     * @param title
     * @param content
     */
    private void showGoVideoDialog(String title, String content) {
        // Builds a dialog from common_dialog that cannot be cancelled with back. Both the close
        // icon and the confirm button dismiss it, and confirm also opens VideoActivity.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.common_dialog, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvContent.setText(content);
        tvTitle.setText(title);
        view.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goVideoDialog != null) {
                    ToastUtils.show(getActivity(), "点击取消");
                    goVideoDialog.dismiss();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定跳转视频监控
                ToastUtils.show(getActivity(), "点击确定");

                if (goVideoDialog != null) {
                    VideoActivity.startVideoActivity(mActivity);
                    goVideoDialog.dismiss();
                }
            }
        });
        if (getActivity() != null) {
            goVideoDialog = new Dialog(getActivity(), R.style.Theme_dialog);
            goVideoDialog.setContentView(view);
            goVideoDialog.setCancelable(false);
            goVideoDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

            Display d = goVideoDialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = goVideoDialog.getWindow().getAttributes();
            // The width is 75% of the display width, so a 1080 px display gives 810 px.
            p.width = (int) (d.getWidth() * 0.75);
            goVideoDialog.getWindow().setAttributes(p);
            goVideoDialog.show();
        }
    }

    /**
     * 缴费专区
     *
     * @param type
     */

    public void Jumpcharge(String type) {
        // The body is the same as jfjump below, but this one is public. "home", or a message with
        // no bill number, opens the bill list. Otherwise an H5 URL is requested for code U with
        // billNo=B.
        if (type.equals("home")) {
            hideLoading();
            Intent intent = new Intent(getActivity(), AllBillActivity.class);
            startActivityForResult(intent, 1025);
        } else if (TextUtils.isEmpty(payMsg.getMsgtext().getB())) {
            Intent intent = new Intent(getActivity(), AllBillActivity.class);
            startActivityForResult(intent, 1025);
            hideLoading();
        } else {
            ProtocolAPPH5Url data = new ProtocolAPPH5Url();
            data.setCode(payMsg.getMsgtext().getU());
            data.setParams("billNo=" + payMsg.getMsgtext().getB());
            new PayModelImpl().getAppUrl(data, new MtopCallback() {
                @Override
                public void onSuccess(Object appUrl) {
                    onHandleAppUrl((AppUrlBean) appUrl);
                }

                public void onHandleAppUrl(AppUrlBean bean) {
                    hideLoading();
                    HyBridWebJSActivity.startWebViewAct(mActivity, bean.getH5Url(), "", "sps");
                }

                @Override
                public void onFail(String msg) {
                    hideLoading();
                    // This one failure text is swapped for the mtop_net_error resource. Any other
                    // message is shown as it is.
                    if (msg.equals("网络错误")) {
                        ToastUtils.show(getString(R.string.mtop_net_error));
                    } else {
                        toastor.show(msg);
                    }
                }
            });
        }
    }

    /**
     * 设置支付密码弹窗
     */
    private void openSetPwdDlg() {
        // A new dialog is built only when none is showing. Its button dismisses it, nulls the
        // field, and opens the change-password screen with "home".
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setMessageColor(getResources().getColor(R.color.font_2)).setShowButton(true).setShowTitle(true).setCancelable(true)
                    .setWidthScale(0.8f)
                    .setMessage((CharSequence) getString(R.string.pay_dialog_setpwd_tips)).setMessageSize(15)
                    .setCanceledOnTouchOutside(false).setPositiveButton(R.string.pay_dialog_setpwd_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBaseDialog != null) {
                        mBaseDialog.dismiss();
                        mBaseDialog = null;
                    }

                    ChangePayPasswordActivity.startChangePayPwPwActivity(getActivity(), "home");

                }
            });
            // The dialog is shown only while the activity is alive. Otherwise mBaseDialog stays as
            // it was.
            if (mActivity != null && !mActivity.isFinishing()) {
                mBaseDialog = builder.show();
            }
        }
    }


    /**
     * go to  chat
     */
    private void goChatActivity() {
        try {
            //试用期不让进入
            if ("2".equalsIgnoreCase(AppContext.getInstance().getSchoolInfo().getDemotype())) {
                ToastUtils.show(getActivity(), "如需使用该功能, 请联系宝宝在读的老师, 将您添加到掌通家园中");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BabyInfo info = AppContext.getInstance().getCurrentBaby();
            MainActivity activity = (MainActivity) mActivity;
            if (activity != null) {
                if (!activity.checkFunctionVersion("jz0020001")) {
                    return;
                }
            }
            // The version check and the IM connection check run before the overload. The overload
            // checks the connection again and reports a failure through a global toast.
            if(ImManager.getInstance().isTimConnected()) {
                goChatActivity(info);
            }else {
                toastor.show(getString(R.string.home_error_rong));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 进入聊天页面
     *
     * @param babyInfo
     */
    private void goChatActivity(final BabyInfo babyInfo) {
        try {
            if(!ImManager.getInstance().isTimConnected()){
                ToastUtils.showGlobalToastById(R.string.home_error_rong);
                return;
            }
            GroupRelation relation = GroupRelationMgr.getInstance().getBabyGroupRelationFromCacheByStudentId(babyInfo.getStudentid());
            // A cached group relation opens chat at once. Without one, loading is shown and the
            // relation is fetched, and both callbacks post to the UI thread before touching views.
            if (relation == null) { //本地无缓存时加载
                showLoading();
                GroupRelationMgr.getInstance().getBabyGroupRelationAync(babyInfo.getStudentid(), true, new ValueCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        GroupRelation loaded = (GroupRelation) o;
                        onHandleRelation(loaded);
                    }

                    /**
                     * 处理群关系
                     *
                     * @param loaded
                     */
                    public void onHandleRelation(final GroupRelation loaded) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                StartChat.startBabyChat(mActivity, loaded, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
                            }
                        });
                    }

                    /**
                     * 加载群关系失败
                     * @param code
                     * @param msg
                     */
                    @Override
                    public void onError(int code, final String msg) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                ToastUtils.show(msg);
                            }
                        });
                    }
                });
            } else {
                StartChat.startBabyChat(mActivity, relation, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏红点
     */
    private void hideNewFlag(String mid) {
        // Clears the module's new-message count to 0 in MsgManager, which removes its red dot.
        MsgManager.getInstance().clearNewMsgCnt(mid,0);
    }


    /**
     * 到期提示, 联系学校
     */
    private void showDlgExpired_lxyry() {
        showDialog(R.string.familydetails_notice_dlg_content2, R.string.familydetails_notice_dlg_lxyey, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                try {
                    // The school phone is stripped to digits and opened with ACTION_DIAL, which
                    // only pre-fills the dialer. An empty number, or any exception, shows the
                    // familydetails_notice_dlg_tips toast.
                    String phone = CommonUtils.stripNonDigits(AppContext.getInstance().getSchoolInfo().getSchooltel());
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } else {
                        ToastUtils.showToastById(mActivity, R.string.familydetails_notice_dlg_tips);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastById(mActivity, R.string.familydetails_notice_dlg_tips);
                }
            }
        });
    }

    /**
     * 显示弹窗
     */

    private void showDialog(int contentRes, int btnRes, View.OnClickListener listener) {
        // Nothing is built while a dialog from this method is showing, or when the activity is
        // gone or finishing.
        if (mDialog == null || !mDialog.isShowing()) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setContent(contentRes)
                    .setButtonColor(getResources().getColor(R.color.colorAccent))
                    .setContentTextColor(getResources().getColor(R.color.font_6)).setShowTitle(false).setShowButton(true)
                    .setPositiveButton(btnRes, listener);
            mDialog = builder.show().getDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Dialogs, the popup and the banner are all stopped before super tears down the view,
        // while they still have a window to dismiss from.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }

        if (mSchoolTripPopup != null && mSchoolTripPopup.isShowing()) {
            mSchoolTripPopup.dismiss();
        }

        if (mBannerControler != null) {
            mBannerControler.stopPlay();
        }
        super.onDestroyView();
    }


    /**
     * 缴费专区
     *
     * @param type
     */

    private void jfjump(String type) {
        // Used by goToAction for jz028000 with "home", which always opens AllBillActivity with
        // request code 1025.
        if (type.equals("home")) {
            hideLoading();
            Intent intent = new Intent(getActivity(), AllBillActivity.class);
            startActivityForResult(intent, 1025);
        } else if (TextUtils.isEmpty(payMsg.getMsgtext().getB())) {
            Intent intent = new Intent(getActivity(), AllBillActivity.class);
            startActivityForResult(intent, 1025);
            hideLoading();
        } else {
            ProtocolAPPH5Url data = new ProtocolAPPH5Url();
            data.setCode(payMsg.getMsgtext().getU());
            data.setParams("billNo=" + payMsg.getMsgtext().getB());
            new PayModelImpl().getAppUrl(data, new MtopCallback() {
                @Override
                public void onSuccess(Object appUrl) {
                    onHandleAppUrl((AppUrlBean) appUrl);
                }

                public void onHandleAppUrl(AppUrlBean bean) {
                    hideLoading();
                    HyBridWebJSActivity.startWebViewAct(mActivity, bean.getH5Url(), "", "sps");
                }

                @Override
                public void onFail(String msg) {
                    hideLoading();
                    if (msg.equals("网络错误")) {
                        ToastUtils.show(getString(R.string.mtop_net_error));
                    } else {
                        toastor.show(msg);
                    }
                }
            });
        }
    }

    /**
     * 过滤消息数据
     *
     * @param result
     * @param temp
     */
    private void filterModelInfo(List<ModelInfo> result, List<ModelInfo> temp) {
        // For each temp item, the first result entry with the same mid gets temp's item copied in
        // its place, carrying over that entry's msgNum and newMsg. Entries in result with no match
        // stay as they are.
        if (result == null || temp == null) {
            return;
        }
        for (int i = 0; i < temp.size(); i++) {
            for (int j = 0; j < result.size(); j++) {
                if (temp.get(i).getMid().contentEquals(result.get(j).getMid())) {
                    temp.get(i).setMsgNum(result.get(j).getMsgNum());
                    temp.get(i).setNewMsg(result.get(j).isNewMsg());
                    result.set(j, temp.get(i));
                    break;
                }
            }
            if (result.size() > temp.size()) {
            }
        }
    }

    /**
     * 设置消息数量
     * <br>说明：任何消息数量为-1是显示红点通知标签,为大于-1为消息数量
     * <br>-1：红点通知未读标签
     * <br>0：已读模块
     * <br>其他：消息显示值
     *
     * @param mid mid标识
     */
    private void setModelCount(String mid, int count) {
        // -1 shows a red dot with no number, and 0 clears the dot but leaves msgNum as it was. Any
        // other value, including other negatives, becomes the shown count. mid matching ignores
        // case, and the adapter is notified for each match.
        if (!isAdded() || mModelInfos == null || mModelInfos.size() == 0) {
            return;
        }
        for (ModelInfo info : mModelInfos) {
            if (info.getMid().equalsIgnoreCase(mid)) {
                if (count == -1) {
                    info.setNewMsg(true);
                    info.setMsgNum(0);
                } else if (count == 0) {
                    info.setNewMsg(false);
                } else {
                    info.setNewMsg(true);
                    info.setMsgNum(count);
                }
                mHomeGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each MsgManager callback below maps one counter to one module id, and setModelCount applies
     * the value.
     */
    @Override
    public synchronized void updateTeacherMsg(int count) {
        setModelCount("jz0020001", count);
    }

    @Override
    public synchronized void updateSchoolNewsTip(int count) {
        setModelCount("jz000002", count);
    }

    @Override
    public synchronized void updateBabySignTip(int count) {
        setModelCount("jz012000", count);
    }

    @Override
    public synchronized void updateBabyRecipeTip(int count) {
        setModelCount("jz004000", count);
    }

    @Override
    public synchronized void updateBabyCourseTip(int count) {
        setModelCount("jz003000", count);
    }

    @Override
    public synchronized void updateActivtyNoticeTip(int count) {
        setModelCount("jz000000", count);
    }

    @Override
    public synchronized void updatePayTips(int count) {
        setModelCount("jz028000", count);
    }

    @Override
    public void updateDingTrips(int count) {
        setModelCount("jz032000", count);
    }

    @Override
    public void updateEducationTips(int count) {
        setModelCount("jz031000", count);
    }

    @Override
    public void onUpdateDayOffTips(int count) {
        setModelCount("jz034000",count);
    }

    @Override
    public void onUpdatePeriod(int count) {
        setModelCount("jz036000",count);
    }

    @Override
    public void updateHomework(int count) {
        setModelCount("jz042000",count);
    }

    @Override
    public void updateBabyTips(String studentId, int count) {
        try {
            if (isAdded() && rc_view_child_list != null) {
                // Only -1 turns the dot on. Any other count, such as 3 or 0, stores false. The
                // remove-then-put step leaves the map in the same state as a single put.
                boolean show = count == -1;
                if (baby_redTag_map.containsKey(studentId)) {
                    baby_redTag_map.remove(studentId);
                    baby_redTag_map.put(studentId, show);
                } else {
                    baby_redTag_map.put(studentId, show);
                }
                mBabyInfoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onChangeBaby() {
        try {
            // An empty baby list shows the no-baby panel. Otherwise the switcher is collapsed and
            // the same status choice as onViewCreated runs for the new current baby.
            if (AppContext.getInstance().getBabyInfoList().getBabyinfolist().isEmpty()) {
                showNoBabyView();
            } else {
                if (rc_view_child_list.getVisibility()==View.VISIBLE) {
                    rc_view_child_list.setVisibility(View.INVISIBLE);
                    ivClose.setImageResource(R.drawable.baby_icon_switch);
                    ivBulge.setVisibility(View.INVISIBLE);
                }


                if ("0".equals(AppContext.getInstance().getCurrentBaby().getStudystatus())) {
                    showBabyNotJoinSchoolView();
                } else if ("2".equals(AppContext.getInstance().getCurrentBaby().getStudystatus())) {
                    showJoinSchoolReviewView();
                } else {
                    viewHasSchool.setVisibility(View.VISIBLE);
                    viewNoSchool.setVisibility(View.GONE);
                    viewJoinToSchoolReview.setVisibility(View.GONE);
                    viewNoBaby.setVisibility(View.GONE);

                    // Views are touched only while the fragment is attached. Unlike onViewCreated,
                    // the joined path here requests new messages and does not call getLeastData.
                    if (isAdded()) {
                        initBabyInfo();
                        initSchoolInfo();
                        if ("0".equals(AppContext.getInstance().getCurrentBaby().getIscarestudent())) {
                            showParentNotCareView();
                        } else {
                            showNormalView();
                            showADViewIfNeed();
                            initModelList();
                            mFunModelPresenter.getNewMessages();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSchoolInfo(String code, String errDesc, SchoolInfo info) {
        // The info argument only gates the refresh. initSchoolInfo reads AppContext's school info,
        // not this parameter.
        if (info != null && isAdded()) {
            initSchoolInfo();
            initBabyInfo();
        }
    }

    @Override
    public void onParentSeatSuccess(ArrayList<FamilyInfo> arrayList) {

    }

    @Override
    public void onBabyLevelInfoSuccess() {
        // The adapter is redrawn so the switcher shows the level info just stored on the babies.
        mBabyInfoAdapter.notifyDataSetChanged();
    }

    private void showNormalView(){
        // Hides the not-care panel and shows the module section. showParentNotCareView does the
        // opposite.
        layoutParentNotCare.setVisibility(View.GONE);
        viewShowNoticeBaby.setVisibility(View.VISIBLE);
    }

    private void showParentNotCareView(){
        hideADView();
        layoutParentNotCare.setVisibility(View.VISIBLE);
        viewShowNoticeBaby.setVisibility(View.GONE);
        // The title and content come from AppContext's relate info, which onSchoolFunInfo
        // refreshes.
        tvParentNotCareTitle.setText(AppContext.getInstance().getRelateInfo().getNotcareTitle());
        tvParentNotCareContent.setText(AppContext.getInstance().getRelateInfo().getNotcareContent());
    }

    @Override
    public void onGetBabyLatestJoinSchoolInfo(String code, String message, BabyJoinSchoolLatestInfo info) {
        hideLoading();
        // Code "10000" stores the verify fields on the current baby, so initBabyInfo's "2" branch
        // can show them. A non-empty logo replaces the banner with that single image.
        if ("10000".equals(code)) {
            if (info != null) {
                AppContext.getInstance().getCurrentBaby().setVerifyid(info.getVerifyId());
                AppContext.getInstance().getCurrentBaby().setVerifytitle(info.getVerifyTitle());
                AppContext.getInstance().getCurrentBaby().setVerifycontent(info.getDefaultContent());
                AppContext.getInstance().getCurrentBaby().setVerifycontenttitle(info.getDefaultTitle());
                initBabyInfo();
                if (!StringUtils.isEmpty(info.getLogo())) {
                    showSchoolBanner(new String[]{info.getLogo()});
                }
            }
        } else {
            toastor.show(message);
        }
    }

    public void getBabyLatestJoinSchoolInfo() {
        // The loading shown here is hidden in onGetBabyLatestJoinSchoolInfo, whatever code comes
        // back.
        showLoading();
        mUserPresenter.setBabyLatestJoinSchoolInfoView(this);
        mUserPresenter.getBabyLatestJoinSchoolInfo();
    }

    public void onGetCameraLiveInfo(CameraLiveInfo cameraLiveInfo) {
        try {
            // A null info, or any failure in the adapter, is caught and printed, and the grid
            // image stays unchanged.
            mHomeGridAdapter.setBabyVideoLiveImage(cameraLiveInfo.islive(), cameraLiveInfo.getVideoicon());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handlerCallback(Message msg) {
    }

    /**
     * Runs when a baby in the switcher is tapped. Null items and fast repeated taps are ignored.
     */
    private BabyInfoSchoolChangeAdapter.ChangeBabyInterface changeBabyInterface = new BabyInfoSchoolChangeAdapter.ChangeBabyInterface() {
        @Override
        public void onChanged(BabyInfo item) {
            try {
                if (item != null && !ClickUtils.isFastClick()) {
                    EventTracker.onEvent("01_23_02_changeBaby");
                    String mCurrentBabyUid = AppContext.getInstance().getCurrentBaby().getBabyuid();
                    String mCurrentBabyStudentId = AppContext.getInstance().getCurrentBaby().getStudentid();
                    Log.i("debug", "切换前: 当前宝宝uid=" + mCurrentBabyUid + ",mCurrentBabyStudentId=" + mCurrentBabyStudentId);
                    // It counts as a change when uid differs ignoring case, when studentId
                    // differs, or when either is null. The stored BabyInfo for that pair is then
                    // broadcast, and the change_baby_by_school_loading receiver hides the loading.
                    if (item.getBabyuid() == null || !item.getBabyuid().equalsIgnoreCase(mCurrentBabyUid) || item.getStudentid()==null || !item.getStudentid().equals(mCurrentBabyStudentId)) {
                        showLoading(false);
                        clickChangeBaby();
                        BabyInfo info = AppContext.getInstance().getBabyInfo(item.getBabyuid(), item.getStudentid());
                        Bundle b = new Bundle();
                        b.putSerializable("data", info);
                        MessageCenter.send(new Message2("change_baby_by_school", null, b));
                    } else {
                        // Picking the current baby only shows loading for 1000 ms as feedback and
                        // does not change the baby.
                        showLoading();
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        }, 1000);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



}
