package com.bridarex.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.http.request.IResponseHandle;
import com.http.request.HttpRequestServer;
import com.bridarex.BabySignActivity;
import com.bridarex.DynamicActivity;
import com.bridarex.HomeActivity2;
import com.bridarex.NewsActivity;
import com.bridarex.R;
import com.bridarex.RechargeActivity2;
import com.bridarex.ScannerQRCodeActivity;
import com.bridarex.SchoolAboutActivity;
import com.bridarex.VideoListActivity;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.WebViewActivity;
import com.bridarex.bus.BusMapActivity;
import com.bridarex.chat.chat.ChatActivity;
import com.bridarex.course_recipe.BabyCourseActivity;
import com.bridarex.course_recipe.BabyRecipeActivity;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.dialog.SingleBtnDialog;
import com.bridarex.family.AddFamilyMemberActivity;
import com.bridarex.web.WebUrlBuilder;
import com.bridarex.main.msg.MsgManager;
import com.bridarex.main.school.ISchoolAlbumPresenter;
import com.bridarex.main.school.SchoolAlbumView;
import com.bridarex.main.school.moudle.GridItemDecoration;
import com.bridarex.main.school.moudle.OnStartDragListener;
import com.bridarex.main.school.moudle.RecyclerListAdapter;
import com.bridarex.main.school.moudle.SchoolModuleFactory;
import com.bridarex.main.school.moudle.SimpleItemTouchHelperCallback;
import com.bridarex.pay.bean.CommonBlnBean;
import com.bridarex.pay.bean.NeedSetPwdBiz;
import com.bridarex.pay.bills.AllBillActivity;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.MtopPayModel;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.FunctionModule;
import com.elraro.entity.SchoolInfo;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetNewMsgRead;
import com.elraro.util.EasemobUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.ToastUtil;
import com.ui.base.AutoSwipeRefreshLayout;
import com.ui.base.TitlebarLayout;
import com.ui.base.util.PopupWindowUtil;

import java.util.ArrayList;

public class SchoolFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IResponseHandle,OnStartDragListener {

    public static final String TAG = "SchoolFragment";

    private static final int WHAT_GET_UNREAD = -999;

    private AutoSwipeRefreshLayout mRefreshableView;

    private Dialog mDialog;

    private Rect mTempRect = new Rect();

    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();

    private int mNot;

    private int mAct;

    private HttpRequestServer mHttpRequestServer;

    private  RecyclerListAdapter recyclerListAdapter;

    private ArrayList<FunctionModule> mFunctionList;

    private TitlebarLayout mTitlebar;

    private TextView mBabyDetails;

    private View inviteFamily;

    private FrameLayout flView;

    private ItemTouchHelper mItemTouchHelper;

    private SchoolAlbumView mSchoolAlbumView;

    private ISchoolAlbumPresenter mSchoolAlbumPresenter;

    private HomeActivity2 mActivity;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (WHAT_GET_UNREAD == msg.what) {
                    mHttpRequestServer.requestNewMsg("");
                }
            } catch (Exception e) {
            }

            super.handleMessage(msg);
        }
    };


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school, container, false);
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventTracker.track("01_01_01_intoSchoolHome");

        initData();
        initView();
        setAllView();
    }

    private void initData() {
        mActivity = (HomeActivity2) getActivity();
        mFunctionList = new ArrayList<FunctionModule>();
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setResponseHandler(this);
    }

    private void initView() {
        mTitlebar = (TitlebarLayout) getView().findViewById(R.id.layout_stats_topbar);
        mTitlebar.setShowTopShadow(true);

        if (Build.VERSION.SDK_INT >= 19) {
            mTitlebar.setPadding(0, mActivity.getStatusBarHeight(), 0, 0);
        }
        getView().findViewById(R.id.iv_back).setVisibility(View.GONE);

        getView().findViewById(R.id.school_scrollview).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                updateTitlebarAlpha();
            }
        });

        initAutoSwipeRefreshLayout();
        initAlbumView();
        initRecyclerView();
        updateTitlebarAlpha();
    }

    private void initRecyclerView(){
        try {
            /**
             * 功能列表moudles
             */
           mFunctionList = SchoolModuleFactory.getInstance().createModules(KBBApplication.getInstance().getRetBabyRelated().getModellist());
           recyclerListAdapter = new RecyclerListAdapter(getActivity(),this,mFunctionList);
           MsgManager.getInstance().registerAdapter(recyclerListAdapter);
            RecyclerView rView = (RecyclerView) getView().findViewById(R.id.rView);
            rView.setHasFixedSize(true);
            rView.setAdapter(recyclerListAdapter);

            recyclerListAdapter.setHeadView(flView);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            rView.setLayoutManager(gridLayoutManager);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = recyclerListAdapter.getItemViewType(position);
                    // 头部占满一行
                    return type == 1 ? 3 : 1;
                }
            });

            recyclerListAdapter.setOnRecyclerItemListener(new RecyclerListAdapter.OnOnRecyclerItemListener() {
                @Override
                public void onItemClick(FunctionModule mode) {
                    transferActivity(mode);
                }
            });


            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(recyclerListAdapter);
            mItemTouchHelper  = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(rView);

            //分割线
            rView.addItemDecoration(new GridItemDecoration(getActivity(), true, 0xffdfdfdf, 2));
        }catch (Exception e){
            LogUtil.error("initRecyclerView",e.toString());
        }

    }

    private void initAutoSwipeRefreshLayout() {
        mRefreshableView = (AutoSwipeRefreshLayout) getView().findViewById(R.id.refresh_root);
        mRefreshableView.setOnRefreshListener(this);
        mRefreshableView.setColorSchemeResources(R.color.common_color, R.color.red, R.color.manage_on, R.color.green);
    }

    private void initAlbumView() {
        flView = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.school_top_view, mRefreshableView, false);
        mBabyDetails = (TextView) flView.findViewById(R.id.baby_details);
        inviteFamily = flView.findViewById(R.id.invite_family);
        mSchoolAlbumView = (SchoolAlbumView) flView.findViewById(R.id.school_album);

        mSchoolAlbumPresenter = mSchoolAlbumView.getPresenter();
        mSchoolAlbumPresenter.setRollingIntervalTime(5000L);
        mSchoolAlbumPresenter.setOnAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KBBApplication.getInstance().isOpenFun("jz000004")) {
                    EventTracker.track("01_01_02_intoSchoolIntroduction");
                    transferActivity(SchoolModuleFactory.getInstance().findModule(mFunctionList, "jz000004"));
                }
            }
        });
    }

    private void setAllView() {
        setSchoolModel();
        onRefreshNewMsg();
        setBabyInfo();
    }

    private void updateTitlebarAlpha() {
        mSchoolAlbumView.getLocalVisibleRect(mTempRect);

        int alpha = 255;

        mTitlebar.setBackgroundAlpha(alpha);
    }

    private void setBabyInfo() {
        try {
            BabyInfo curBabyInfo = KBBApplication.getInstance().getCurBabyInfo();
            String name;
            if (TextUtils.isEmpty(curBabyInfo.getNickname())) {
                name = curBabyInfo.getTruename();
            } else {
                name = curBabyInfo.getNickname();
            }

            String babyDetailsContent;
            if (curBabyInfo.isIsgraduated()) {
                babyDetailsContent = getString(R.string.school_baby_details_name_graduate, name);
            } else {
                babyDetailsContent = getString(R.string.school_baby_details_name_inschool, name, curBabyInfo.getGradename() + curBabyInfo.getClassname());
            }

            mBabyDetails.setText(babyDetailsContent);
            updateInviteBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateInviteBtn() {
        inviteFamily.setVisibility(KBBApplication.getInstance().isOpenFun("jz011000") ? View.VISIBLE : View.GONE);
        inviteFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddFamilyMemberActivity.class);
                intent.putExtra("BabyInfo", KBBApplication.getInstance().getCurBabyInfo());
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivity(intent);

                EventTracker.track("01_01_19_intoInviteFamily");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((HomeActivity2) getActivity()).showFragment(HomeActivity2.Series.HOME);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);

            }
        });
    }

    private void setSchoolModel() {
        try {
            setSchoolInfo(KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo());
            mFunctionList = SchoolModuleFactory.getInstance().createModules(KBBApplication.getInstance().getRetBabyRelated().getModellist());
            recyclerListAdapter.setList(mFunctionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSchoolInfo(SchoolInfo schoolInfo) {
        try {
            TextView textView = (TextView) getView().findViewById(R.id.topbarTv);
            textView.setText(schoolInfo.getSchoolname());
            mSchoolAlbumPresenter.setAlbumUrls(schoolInfo.getSchoolPics());
            mSchoolAlbumPresenter.startRollingPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActivityNoticePage() {
        Intent intent = new Intent();
        intent.setClass(mActivity, DynamicActivity.class);
        intent.putExtra("notice", mNot);
        intent.putExtra("act", mAct);
        intent.putExtra("babyId", KBBApplication.getInstance().getCurBabyId());
        KBBApplication.getInstance().setIsRecordStart(false);
        startActivity(intent);
        mNot = 0;
        mAct = 0;
    }

    public void hideNewFlag(String mid) {
        MsgManager.getInstance().updateNewFlag(mFunctionList,mid,false,0,false);
    }

    private void transferActivity(final FunctionModule mode) {
        if(!mActivity.checkFunctionVersion(mode.getMid()))
            return;

        if (mode == null) return;

        try {
            if (mode.getIsexp() == 1) {
                if (!KBBApplication.getInstance().isOpenFun("jz011005")) {
                    showDlgExpired_lxyry();
                } else {
                    RechargeActivity2.start(mActivity, KBBApplication.getInstance().getCurBabyInfo());
                }
            } else {
                hideNewFlag(mode.getMid());

                if ("jz000000".equals(mode.getMid())) {
                    EventTracker.track("01_01_04_intoNotification");
                    startActivityNoticePage();
                } else if ("jz002000".equals(mode.getMid())) {// 聊天
                    EventTracker.track("01_01_03_intoTeacherMessage");
                    goChatActivity();
                } else if ("jz003000".equals(mode.getMid())) {// 课程
                    EventTracker.track("01_01_08_intoCurriculum");
                    KBBApplication.getInstance().setIsRecordStart(false);
                    startActivity(new Intent(mActivity, BabyCourseActivity.class).putExtra("title", mode.getMname()));
                } else if ("jz004000".equals(mode.getMid())) {// 食谱
                    EventTracker.track("01_01_07_intoRecipes");
                    KBBApplication.getInstance().setIsRecordStart(false);
                    startActivity(new Intent(mActivity, BabyRecipeActivity.class).putExtra("title", mode.getMname()));
                } else if ("jz006000".equals(mode.getMid())) {
                    if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
                        EventTracker.track("01_01_14_intoKnowledge");
                        String strUrl = KBBApplication.getInstance().getRetBasicsInfo().getReadingurl();
                        Log.d("home", "育儿 strUrl:"+strUrl);

                        WebViewActivity.startWebViewAct(mActivity, strUrl, mode.getMname(), false, true);
                        EventTracker.track("01_20_01_intoKnowledge");
                    }
                } else if ("jz007000".equals(mode.getMid())) {
                    if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
                        EventTracker.track("01_01_15_intoStory");
                        String strUrl = KBBApplication.getInstance().getRetBasicsInfo().getStoryurl();
                        Log.d("home", "strUrl:"+strUrl);

                        WebViewActivity.startWebViewAct(mActivity, strUrl, mode.getMname(), false, true);
                        EventTracker.track("01_21_01_intoStory");
                    }
                } else if ("jz008000".equals(mode.getMid())) {
                    if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
                        EventTracker.track("01_01_13_intoSong");
                        String strUrl = KBBApplication.getInstance().getRetBasicsInfo().getSongsurl();
                        Log.d("home", "strUrl:"+strUrl);

                        WebViewActivity.startWebViewAct(mActivity, strUrl, mode.getMname(), false, true);
                        EventTracker.track("01_19_01_intoSong");
                    }
                }
                else if ("jz009000".equals(mode.getMid())) {
                    String videoCurrentId = KBBApplication.getInstance().getCurBabyId();
                    if ((!TextUtils.isEmpty(videoCurrentId)) && KBBApplication.getInstance().getVideoTag(videoCurrentId)) {
                        KBBApplication.getInstance().setVideoTag(videoCurrentId, false);
                    }
                    EventTracker.track("01_01_06_intoMonitor");
                    KBBApplication.getInstance().setIsRecordStart(false);
                    Intent intent = new Intent(mActivity, VideoListActivity.class);
                    intent.putExtra("title", mode.getMname());
                    startActivity(intent);
                } else if ("jz012000".equals(mode.getMid())) {
                    EventTracker.track("01_01_05_intoSign");
                    KBBApplication.getInstance().setIsRecordStart(false);
                    Intent signintent = new Intent(mActivity, BabySignActivity.class);
                    signintent.putExtra("BabyInfo", KBBApplication.getInstance().getCurBabyInfo());
                    startActivity(signintent);
                } else if ("jz000004".equals(mode.getMid())) {
                    if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
                        EventTracker.track("01_01_11_intoSchoolIntroduction");
                        SchoolInfo schoolinfo = KBBApplication
                                .getInstance().getRetBabyRelated().getSchoolinfo();

                        String strUrl = KBBApplication.getInstance().getRetBasicsInfo().getMyschoolurl()
                                + "schoolId=" + schoolinfo.getSchoolid();
                        SchoolAboutActivity.start(mActivity, strUrl, mode.getMname(),schoolinfo);
                    }
                } else if ("jz000002".equals(mode.getMid())) {
                    EventTracker.track("01_01_12_intoSchoolNews");
                    KBBApplication.getInstance().setIsRecordStart(false);
                    Intent intent = new Intent(mActivity, NewsActivity.class);
                    intent.putExtra("title", mode.getMname());
                    intent.putExtra("babyId", KBBApplication.getInstance().getCurBabyId());
                    startActivity(intent);
                } else if ("jz015000".equals(mode.getMid())) {
                    EventTracker.track("01_01_10_intoScan");
                    Intent intent = new Intent(mActivity, ScannerQRCodeActivity.class);
                    intent.putExtra("title", mode.getMname());
                    intent.putExtra("babyId", KBBApplication.getInstance().getCurBabyId());
                    KBBApplication.getInstance().setIsRecordStart(false);
                    startActivity(intent);
                } else if ("jz018000".equals(mode.getMid())) {
                    EventTracker.track("01_01_09_intoCar");
                    KBBApplication.getInstance().setIsRecordStart(false);
                    startActivity(new Intent(mActivity, BusMapActivity.class).putExtra("title",
                            mode.getMname()).putExtra("babyName", KBBApplication.getInstance().getCurBabyName()).putExtra("babyId",
                            KBBApplication.getInstance().getCurBabyId()));
                } else if ("jz020002".equals(mode.getMid())) {
                    /**
                     * 宝宝排行
                     */
                    EventTracker.track("01_01_17_intoBabyRankList");
                    String urlParentRanking = KBBApplication.getInstance().getRetBasicsInfo().getUrlParentRanking();

                    String title = getString(R.string.mine_rank_title);
                    String babyId = KBBApplication.getInstance().getCurBabyId();
                    String parentId = KBBApplication.getInstance().getRetBabyRelated().getMyFamilyInfo().getParentid();
                    String schoolId = KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchoolid();

                    String url = WebUrlBuilder.create(urlParentRanking)
                            .setChildId(babyId).setParentId(parentId).setSchoolId(schoolId).build();
                    WebTitleActivity.startWebViewAct(mActivity, url, TextUtils.isEmpty(title) ? getString(R.string.mine_item_rank) : title);
                }

                else if ("jz014000".equals(mode.getMid())) {
                    EventTracker.track("01_01_16_intoHomeSpace");

                    mActivity.transferHomeFragmentAndRefresh();
                }

                // 缴费查询
                else if ("jz028000".equals(mode.getMid())) {
                    if(KBBApplication.getInstance().getRemindPwdBean()==null){
                        checkPayPwdAndOpenBills(mode.getChild1(),mode.getChild2());
                    }
                    else {
                        if(!KBBApplication.getInstance().getRemindPwdBean().getResult()){
                            //提示设置支付密码
                            openSetPwdDlg();
                        }
                        else {
                            Intent mainBills = new Intent(getActivity(), AllBillActivity.class);
                            mainBills.putExtra("pay", mode.getChild1());
                            mainBills.putExtra("return", mode.getChild2());
                            startActivityForResult(mainBills, 1025);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkPayPwdAndOpenBills(final int child1, final int child2){
        IPaymodel payModel = new MtopPayModel();
        mPopupWindowUtil.show(getActivity(), true);
        payModel.isSetPwd(new NeedSetPwdBiz(), new MtopCallback() {
            @Override
            public void onSuccess(Object ret) {
                handleSetPwdResult((CommonBlnBean) ret);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.show(msg);
                mPopupWindowUtil.dismiss();
            }

            public void handleSetPwdResult(CommonBlnBean bean) {
                KBBApplication.getInstance().setRemindPwdBean(bean);
                if (mPopupWindowUtil.isShowing()) {
                    mPopupWindowUtil.dismiss();
                    if(!bean.getResult()){
                        //提示设置支付密码
                        openSetPwdDlg();
                    }
                    else {
                        Intent mainBills = new Intent(getActivity(), AllBillActivity.class);
                        mainBills.putExtra("pay", child1);
                        mainBills.putExtra("return", child2);
                        startActivityForResult(mainBills, 1025);
                    }
                }
            }
        });
    }

    private void openSetPwdDlg(){
        SingleBtnDialog dialog = new SingleBtnDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setOkText(R.string.pay_dialog_setpwd_btn);
        dialog.setTipsText(R.string.pay_dialog_setpwd_tips);
        dialog.setListener(new SingleBtnDialog.Listener() {
            @Override
            public void onOkBtnClick() {
                ChangePayPasswordActivity.startChangePayPwPwActivity(getActivity(), "home");
            }
        });
        dialog.show();
    }

    private void showDlgExpired_lxyry() {
        showDialog(R.string.familydetails_notice_dlg_content2, R.string.familydetails_notice_dlg_lxyey,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        try {
                            String phoneNumber = PhoneUtil.formatNumber(KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchooltel());
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
                                        + phoneNumber));
                                startActivity(phoneIntent);
                            } else {
                                ToastUtil.show(mActivity, R.string.familydetails_notice_dlg_tips);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(mActivity, R.string.familydetails_notice_dlg_tips);
                        }
                    }
                });
    }

    private void showDialog(int contentid, int btnid, View.OnClickListener onclick) {
        if (mDialog == null || (!mDialog.isShowing())) {
            View mDialogView = mActivity.getLayoutInflater().inflate(R.layout.dlg_expirestand, null);
            ((TextView) mDialogView.findViewById(R.id.btn_lxyry)).setText(btnid);
            ((TextView) mDialogView.findViewById(R.id.tv_content)).setText(contentid);
            mDialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialogView.findViewById(R.id.btn_lxyry).setOnClickListener(onclick);
            mDialog = new Dialog(mActivity, R.style.Theme_dialog);
            mDialog.setContentView(mDialogView);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            mDialog.getWindow().setLayout((int) (displaymetrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.show();
        }
    }

    private void goChatActivity() {
        try {
            if (!TextUtils.isEmpty(KBBApplication.getInstance().getCurBabyInfo().getImgroupid())) {

                if (!EasemobUtil.getInstance().ensureLogin()) {
                    ToastUtil.show(mActivity, R.string.home_error_rong);
                    return;
                }

                BabyInfo curBabyInfo = KBBApplication.getInstance().getCurBabyInfo();
                Intent intent = new Intent(mActivity, ChatActivity.class);
                intent.putExtra("groupId", curBabyInfo.getImgroupid());
                intent.putExtra("BabyInfo", curBabyInfo);
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(final int requestId, final String resultCode, final Object ret) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if ("-30000".equals(resultCode) && "10000".equals(((RetMessage) ret).getReturncode())) {
                        // 成功的结果在此处理，不再转给宿主 Activity
                        switch (requestId) {
                            case 1094:
                                handleNewMsgRead(ret);
                                onResponseErr();
                                return;
                            case 1035:
                                handleBabyRelated(ret);
                                return;
                            case 1036:
                                handleBabyList(ret);
                                return;
                            default:
                                return;
                        }
                    } else {
                        onResponseErr();
                    }
                } catch (Exception e) {
                    onResponseErr();
                }

                mActivity.onResponse(requestId, resultCode, ret);
            }
        });
    }

    private void handleNewMsgRead(Object ret) {
        RetNewMsgRead retNewMsgRead = (RetNewMsgRead) ret;
        mAct = retNewMsgRead.getActivity();
        mNot = retNewMsgRead.getNotice();
        MsgManager.getInstance().updateNewMsg(mFunctionList,retNewMsgRead);
        LogUtil.info("Msg", "小星乐园公告通知: " + retNewMsgRead.getSystemNotice());
        LogUtil.info("Msg", "消息模块家庭组: " + retNewMsgRead.getMessageCnt());
        MsgManager.getInstance().updateMsgCount(retNewMsgRead.getSystemNotice(),
                retNewMsgRead.getMessageCnt());
    }

    private void handleBabyList(Object ret) {
        RetBabyList retBabyList = (RetBabyList) ret;
        KBBApplication.getInstance().setRetBabyList(retBabyList);
        BabyInfo currentBaby = KBBApplication.getInstance().getCurBabyInfo();
        mHttpRequestServer.requestUnread("", currentBaby.getBabyid());
        for (BabyInfo babyInfo : retBabyList.getBabyinfolist()) {
            if (babyInfo.getUnreadnum() > 0) {
                MsgManager.getInstance().setBabyUnread(babyInfo.getBabyid(), true);
            }
            LogUtil.info("Msg", "宝宝s:"+babyInfo.getNickNameOrTrueName()+ "-- getUnreadnum():" + babyInfo.getUnreadnum());
        }
        setBabyInfo();
    }

    private void handleBabyRelated(Object ret) {
        onRefreshNewMsg();
        RetBabyRelated retBabyRelated = (RetBabyRelated) ret;
        KBBApplication.getInstance().setRetBabyRelated(retBabyRelated);
        setSchoolModel();
        ServiceHelper.getInstance().initService(mActivity);
    }

    private void onResponseErr() {
        mRefreshableView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        this.mHttpRequestServer.requestAll();
    }

    public void onRefreshNewMsg() {
        mHandler.removeMessages(WHAT_GET_UNREAD);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_GET_UNREAD),
                500);
    }

    @Override
    public void changeBaby(boolean isDataRefresh, boolean isBabyIdChanged) {
        LogUtil.info("6321", "changeBaby");
        if (isBabyIdChanged) {
            setAllView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (recyclerListAdapter != null && !hidden) {
            onRefreshNewMsg();
            updateTitlebarAlpha();
        }

        if (null != mSchoolAlbumPresenter) {
            if (hidden) {
                mSchoolAlbumPresenter.onPause();
            } else {
                mSchoolAlbumPresenter.onResume();
            }
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        if (null != mSchoolAlbumPresenter) {
            mSchoolAlbumPresenter.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (recyclerListAdapter != null && !KBBApplication.getInstance().needTransfer()) {
            onRefreshNewMsg();
        }

        if (null != mSchoolAlbumPresenter) {
            mSchoolAlbumPresenter.onResume();
        }

        super.onResume();
    }

    @Override
    public void onBaseInfoRefresh() {
        setAllView();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1026) {
            try {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHttpRequestServer.requestNewMsg("");
                    }
                });
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
