package com.bridarex.parent.schoolyard.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import butterknife.ButterKnife;
import com.business.advert.core.ContentUploadManager;
import com.bridarex.Push.Ding;
import com.bridarex.Push.PushUtils;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.params.AppParams;
import com.bridarex.contactbooknew.main.ui.CBMainActivity;
import com.bridarex.dayoff_mvp.ui.activity.DayOffApplyActivity;
import com.bridarex.ding.DingActivity;
import com.bridarex.ding.DingBean;
import com.bridarex.ding.DingModel;
import com.bridarex.ding.detail.DingDetailActivity;
import com.bridarex.education.activity.EducationNewsActivity;
import com.bridarex.health.check.ui.activity.CheckListActivity;
import com.bridarex.health.takemedicine.ui.activity.TakeMedicineRegisterListActivity;
import com.bridarex.http.ServerAdr;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.childtask.activity.ChildTaskListActivity;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.inter.FeedShareListener;
import com.bridarex.parent.schoolyard.presenter.SchoolyardPresenter;
import com.bridarex.parent.schoolyard.contract.SchoolyardContract;
import com.bridarex.parent.schoolyard.inter.OnAttendanceBabyListener;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnModuleItemClickListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnPageListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.inter.SchoolBannerPagerListener;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.schoolyard.ui.adapter.holder.HeadFunModelHolderType;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.statistical.StatisticsMapStore;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.personal.setting.ui.activity.BabyBusActivity;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.ui.activity.BabyCourseActivity;
import com.bridarex.school.ui.activity.BabyRecipeActivity;
import com.bridarex.school.ui.activity.BabySignActivity;
import com.bridarex.school.ui.activity.NewsActivity;
import com.bridarex.school.ui.activity.NoticeActivity;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.RechargePresenterHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.video.VideoActivity;
import com.bridarex.web.DSWebLauncher;
import com.bridarex.web.InputWebActivity;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.UiToastUtils;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for the school page feed. It acts as the view for the schoolyard presenter, the message
 * views, downloads and favorites, and as the listener for feed items, the banner and module icons.
 */
public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements DrawerLayout.DrawerListener,
        UserContract.BabyLatestJoinSchoolInfoView, MsgContract.MsgHomeView, MsgContract.MsgSchoolView,
        VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, AdUserFeedbackListener,
        SchoolyardContract.ISchoolyardView, OnAttendanceBabyListener<BaseTypeBean>, OnDeleteCommentListener,
        OnLikeListener, OnModuleItemClickListener<ModelInfo>, OnMorePicListener, OnMultiStateViewClickListener,
        OnPageListener, OnShowPhotoListener, SchoolBannerPagerListener, FunModelContract.FavoritesView, IHandlerMessage,
        SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;
    /**
     * Starts true and is set true again after every module icon click.
     */
    private boolean needUpdateDynamicCount = true;
    /**
     * The single dialog used by showDialog. A new one is built only when this is null or no longer
     * showing.
     */
    private Dialog mDialog;

    /**
     * Every share callback reports the same event twice, once to Umeng and once to
     * SchoolStatistics, with the tag "albumposter", the SCHOOL page key and "feed" as the source.
     */
    private void shareCourseClick(View v, BaseTypeBean data) {
        ShareUtils.shareCourse(getParentActivity(), data, new FeedShareListener() {
            @Override
            public void onPrepareShare(String opeId) {
                UmengStats.onEventParam(getContext(), "ev_share_click", "albumposter");
                SchoolStatistics.reportShareClick(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }

            @Override
            public void onWeChatClick(String opeId, String pageId) {
                UmengStats.onEventParam(getContext(), "ev_share_weixin_try", "albumposter");
                SchoolStatistics.reportShareWeixinTry(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }

            @Override
            public void onWeMomentsClick(String opeId, String pageId) {
                UmengStats.onEventParam(getContext(), "ev_share_friends_try", "albumposter");
                SchoolStatistics.reportShareFriendsTry(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }

            @Override
            public void onWechatShareSuccess(String opeId, String pageId) {
                UmengStats.onEventParam(getContext(), "ev_share_weixin_suc", "albumposter");
                SchoolStatistics.reportShareWeixinSuccess(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }

            @Override
            public void onWeMomentsShareSuccess(String opeId, String pageId) {
                UmengStats.onEventParam(getContext(), "ev_share_friends_suc", "albumposter");
                SchoolStatistics.reportShareFriendsSuccess(opeId, "albumposter", StatisticsEventKeys.SCHOOL, "", "feed");
            }
        });
    }

    @Override
    public void updateNewRecordLife() {

    }

    @Override
    public void onDestroyView() {
        // Reports the stay time before anything is torn down.
        CountSetting.pvExitSchool(getStayTime());
        // Unsubscribes signals for this view before super runs.
        SignalBus.unsubscribeView(getParentViewId());
        super.onDestroyView();
        // Detaches this fragment from MsgManager so school message updates stop reaching a
        // destroyed view.
        MsgManager.getInstance().setMsgSchoolView((MsgContract.MsgSchoolView) null);
        ButterKnife.unbind(this);
        MessageUtil.unregister(this);
        // Stops the pending async new-message count request.
        cancelNewMsgCountAsyn();
        if (mSchoolyardAdapter != null) {
            // Stops the adapter's auto-play before the reference is dropped, so it does not keep
            // running after the view is gone.
            mSchoolyardAdapter.stopAutoPlay();
            mSchoolyardAdapter = null;
        }
        // Pushes any cached content data once the page is left.
        ContentUploadManager.getInstance().uploadCachedData();
        LogUtil.info("SchoolyardFragment", "onDestroyView()");
    }

    @Override
    public void updateBabyListTips() {
        try {
            // Only updates the red dot while the fragment is attached. Any exception from the baby
            // list lookup is swallowed and leaves the dot unchanged.
            if (isAdded()) {
                showRedDotToHead(UserManager.getInstance().getBabyInfoList().getBabyinfolist());
            }
        } catch (Exception e) {
            // 捕捉异常
        }
    }

    @Override
    public void onModuleItemClick(final ModelInfo data, View v, int position) {
        if (null != data) {
            // Marks the head module row for refresh before the module's action runs.
            HeadFunModelHolderType.setRefresh();
            goToAction(data, null);
            needUpdateDynamicCount = true;
        }
    }

    /**
     * Opens the page for a module icon. entry must not be null. data is an optional payload passed
     * on to some targets, and it is null when called from an icon click. An empty mid, a host
     * activity that is not present, or a failed checkFunctionVersion does nothing. The host is
     * cast to MainActivity.
     */
    public void goToAction(ModelInfo entry, String data) {
        if (TextUtils.isEmpty(entry.getMid())) {
            return;
        }
        final MainActivity baseActivity = (MainActivity) getActivity();
        if(baseActivity == null || !baseActivity.checkFunctionVersion(entry.getMid())){
            return;
        }
        // Records the icon as the second-level source even when the module turns out not to be
        // available.
        StatisticsMapStore.getInstance().getSecondMap().put(StatisticsEventKeys.SCHOOL, StatisticsEventKeys.ICON);
        final String mid = entry.getMid();
            // Modules unknown to ModelInfoManager are ignored silently. A mid that matches no
            // branch below also does nothing.
            if (ModelInfoManager.getInstance().hasModel(mid)) {
                PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.SCHOOL, "", "icon", "1");
                // An expired module is blocked, except jz009000, which still reaches its branch
                // below and opens VideoActivity.
                if (ModelInfoManager.getInstance().isExp(mid) && !"jz009000".equalsIgnoreCase(mid)) {
                    // Without module jz011005 there is no recharge path, so only the
                    // contact-school dialog is shown.
                    if (!ModelInfoManager.getInstance().hasModel("jz011005")) {
                        showDlgExpired_lxyry();
                    } else {
                        showProgressDialog();
                        // The progress dialog is hidden on both success and failure. Only a
                        // failure falls back to the contact-school dialog.
                        new RechargePresenterHelper(((MainActivity) getActivity()), new FunModelContract.RechargeView() {
                            @Override
                            public void onGetRechargeInfoSuccess() {
                                hideProgressDialog();
                            }

                            @Override
                            public void onGetRechargeInfoFail() {
                                hideProgressDialog();
                                showDlgExpired_lxyry();
                            }
                        }).loadRechargeInfoOfType("videoentry");
                    }
                } else {
                    // The new flag is not cleared here for jz032000, jz000000 and jz034000.
                    // jz036000 clears its flag again after its page is opened.
                    if (!"jz032000".contentEquals(mid)
                            && !"jz000000".contentEquals(mid)
                            && !"jz034000".contentEquals(mid)) {
                        hideNewFlag(mid);
                    }
                    if ("jz003000".contentEquals(mid)) {
                        EventTracker.track("01_01_08_intoCurriculum");
                        // An empty module name falls back to the built-in title. The same rule
                        // applies to every branch below that passes a title.
                        IntentBuilder.createFromActivity(getActivity(), BabyCourseActivity.class).putString("data", data)
                                .putString("title", (entry.getMname().equals("") ? "宝宝课程" : entry.getMname())).start();
                    } else if ("jz004000".contentEquals(mid)) {
                        EventTracker.track("01_01_07_intoRecipes");
                        IntentBuilder.createFromActivity(getActivity(), BabyRecipeActivity.class).putString("data", data)
                                .putString("title", (entry.getMname().equals("") ? "宝宝食谱" : entry.getMname())).start();
                    } else if ("jz012000".contentEquals(mid)) {
                        EventTracker.track("01_01_05_intoSign");
                        IntentBuilder.createFromActivity(getActivity(), BabySignActivity.class).start();
                    } else if ("jz000002".equalsIgnoreCase(mid)) {
                        // Prefetches the message domain before opening news. The notice branch for
                        // jz000000 does the same.
                        HttpDnsManager.getInstance().prefetchMessageDomain();
                        EventTracker.track("01_01_12_intoSchoolNews");
                        IntentBuilder.createFromActivity(getActivity(), NewsActivity.class).putString("data", data)
                                .putString("title", (entry.getMname().equals("") ? "校园新闻" : entry.getMname())).start();
                    } else if ("jz018000".contentEquals(mid)) {
                        EventTracker.track("01_01_09_intoCar");
                        IntentBuilder.createFromActivity(getActivity(), BabyBusActivity.class).putString("title", entry.getMname().equals("") ? "校车" : entry.getMname()).start();
                    } else if ("jz015000".contentEquals(mid)) {
                        EventTracker.track("01_01_10_intoScan");
                        IntentBuilder.createFromActivity(getActivity(), ScannerQRCodeActivity.class).putString("title", entry.getMname().equals("") ? "扫一扫" : entry.getMname()).start();
                    } else if ("jz000001".equalsIgnoreCase(mid) || "jz000003".contentEquals(mid)) {
                        NoticeActivity.start(getActivity(), data);
                    } else if ("jz009000".contentEquals(mid)) {
                        EventTracker.track("01_01_06_intoMonitor");
                        StatisticsMapStore.getInstance().getFirstMap().put(StatisticsEventKeys.BABY_LIVE, StatisticsEventKeys.SCHOOL);
                        VideoActivity.startVideoActivity(getActivity());
                    } else if ("jz000004".equalsIgnoreCase(mid)) {
                        EventTracker.track("01_01_11_intoSchoolIntroduction");
                        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610008, "");
                        ModelInfo schoolIntroductionModelInfo = ModelInfoManager.getInstance().findModel("jz000004");
                        // Uses the name of the jz000004 module when it is present and not blank,
                        // otherwise the school_sum string.
                        DSWebLauncher.open(getActivity(), schoolIntroductionModelInfo != null && !StringUtils2.isBlank(schoolIntroductionModelInfo.getMname()) ? schoolIntroductionModelInfo.getMname() : getContext().getString(R.string.school_sum));
                    } else if ("jz014000".equalsIgnoreCase(mid)) {
                        EventTracker.track("01_01_16_intoHomeSpace");
                        Map<String, Object> bundle = new HashMap<>();
                        bundle.put("jumptype", "jump_school");
                        // Home space is not started here. A "jumppage" message with jumptype
                        // jump_school is posted for whoever handles page switching.
                        MessageUtil.sendMessage4(new HandlerMessage("jumppage", bundle));
                    } else if ("jz000000".equalsIgnoreCase(mid)) {
                        HttpDnsManager.getInstance().prefetchMessageDomain();
                        EventTracker.track("01_01_04_intoNotification");
                        StatisticsMapStore.getInstance().getFirstMap().put(StatisticsEventKeys.SCH_NOTICE_LIST, StatisticsEventKeys.SCHOOL);
                        NoticeActivity.start(getActivity(), data);
                    } else if ("jz020002".equals(mid)) {
                        UmengStats.onEventId(getParentActivity(), "pv_top_student");
                        EventTracker.track("01_01_17_intoBabyRankList");
                        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610004, "");
                        // The rank page URL comes from the cached app param
                        // "h5_url_integral_rank", with the built-in default URL when it is absent.
                        String url = AppParams.getInstance().getParamsCache().get("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank);
                        String title = getContext().getString(R.string.mine_rank_title);
                        DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(url, title, "", true));
                    } else if ("jz0020001".equalsIgnoreCase(mid)) {
                        EventTracker.track("01_01_03_intoTeacherMessage");
                        // Clears IM messages before the chat opens, then resets the teacher
                        // message count to 0.
                        MsgManager.getInstance().clearIMMessage(0, 0);
                        goChatActivity();
                        MsgManager.getInstance().updateTeacherMsg(0);
                    } else if ("jz02800011".equals(mid)) { // 充值
                        // The presenter fetches the pay URL. The result comes back through the
                        // view contract.
                        getPresenter().getPayUrl();
                    } else if ("jz030000".equals(mid)) {
                        InputWebActivity.startWebViewAct(getActivity(), CommonUtils.getInsuranceUrl(), (entry.getMname().equals("") ? "校园意外险投保" : entry.getMname()));
                    } else if ("jz032000".equals(mid)) {
                        EventTracker.track("01_01_25_clickDing");
                        // Without a payload, the Ding list opens. With one, data is parsed as a
                        // push message and the detail for its send id is requested.
                        if (data == null) {
                            DingActivity.startActivity(getActivity(), entry.getMname().equals("") ? getContext().getString(R.string.ding) : entry.getMname(), false);
                        } else {
                            final Ding ding = (Ding) PushUtils.parseMessage(data);
                            DingModel model = new DingModel();
                            model.requestDetail(ding.getSendid(), new MainThreadCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    openDingDetail((DingBean) data);
                                }

                                public void openDingDetail(DingBean data) {
                                    // Copies the send id from the push onto the fetched detail
                                    // before opening it.
                                    data.setSendid(ding.getSendid());
                                    DingDetailActivity.start(getActivity(), data, true);
                                }

                                // A failed detail request shows nothing.
                                @Override
                                public void onFail(String message) {

                                }
                            });
                        }
                    } else if ("jz031000".equals(mid)) {
                        IntentBuilder.createFromActivity(getActivity(), EducationNewsActivity.class).putString("title", (entry.getMname().equals("") ? "教育局资讯" : entry.getMname())).start();
                    } else if ("jz034000".equals(mid)) {
                        EventTracker.track("01_01_24_clickLeave");
                        IntentBuilder.createFromActivity(getActivity(), DayOffApplyActivity.class).putString("title", (entry.getMname().equals("") ? "请假" : entry.getMname())).start();
                    } else if ("jz036000".equals(mid)) {
                        CBMainActivity.start(getActivity());
                        hideNewFlag(mid);
                    } else if ("jz042000".equals(mid)) {
                        // Stores the child task "new" flag before the list opens.
                        AppParams.getInstance().getParamsCache().put("key_child_task_new_logo", true);
                        ChildTaskListActivity.start(getContext(), 0);
                        EventTracker.track("59_01_clickTask");
                    }  else if ("jz040000".equals(mid)) {
                        TakeMedicineRegisterListActivity.start(getContext());
                    } else if ("jz043000".equals(mid)){
                        String urlLive = UserManager.getInstance().getSystemConfig().getUrlConfig().getLiveListUrl();
                        // A blank live list URL means the system config is not usable, so only a
                        // toast is shown.
                        if (!StringUtils2.isBlank(urlLive)) {
                            WebApiActivity.startWebViewActPage(getParentActivity(), urlLive, "", StatisticsEventKeys.INFO_LIVE_LIST);
                        } else {
                            ToastUtils.showGlobalToast("服务器异常, 请登录重试");
                        }
                    } else if ("jz041000".equals(mid)){
                        CheckListActivity.start(getActivity());
                    }
                }
            }
    }

    /**
     * Sets the module's new-message count to 0, which removes its "new" mark.
     */
    private void hideNewFlag(String id) {
        MsgManager.getInstance().clearNewMsgCnt(id, 0);
    }

    /**
     * Shows the expired-module dialog. Its single button dials the school phone number.
     */
    private void showDlgExpired_lxyry() {
        showDialog(R.string.familydetails_notice_dlg_content2, R.string
                        .familydetails_notice_dlg_lxyey,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog before dialing, so it does not stay up behind the
                        // dialer.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        try {
                            // Non-digits are stripped from the school phone number. An empty
                            // result, or any exception such as missing school info, shows the tips
                            // toast instead of dialing.
                            final String phoneNumber = CommonUtils.stripNonDigits(UserManager.getInstance().getSchoolInfo().getSchooltel());
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                getContext().startActivity(intent);
                            } else {
                                UiToastUtils.showShortRes(R.string.familydetails_notice_dlg_tips);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UiToastUtils.showShortRes(R.string.familydetails_notice_dlg_tips);
                        }
                    }
                });
    }

    /**
     * Builds a single-button dialog that cannot be cancelled. Nothing is built while a previous
     * dialog is still showing, or when the activity is null or finishing. Otherwise mDialog is
     * replaced.
     */
    private void showDialog(int content, int positiveBtn, View.OnClickListener listener) {
        if (mDialog == null || !mDialog.isShowing()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(getActivity());
                builder.setMessage(content).setButtonTextColor(getResources().getColor(R.color.colorAccent)).setMessageTextColor(getResources().getColor
                        (R.color.font_6)).setCancelable(false).setSingleButton(true).setPositiveButton(positiveBtn, listener);
                mDialog = builder.create();
            }
        }
    }


}
