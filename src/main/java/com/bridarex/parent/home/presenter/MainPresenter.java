/*
 * Connects the main screen's view to its network model: each request method starts one call and,
 * in the callback, stores the result in a shared singleton and/or calls back the attached view.
 * View calls go through view(), which yields null when nothing or a non-MainContract view is
 * attached, so the callbacks check it before use. Several methods use their own model objects
 * (CheckBuyModel, InvitedFamilyModel, MyPersonalModel) instead of the presenter's model. Every
 * task reports itself as not canceled, so results are handled even after the screen goes away.
 * Many error callbacks are empty, so a failure leaves state as it was.
 */
package com.bridarex.parent.home.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.params.ParamsCacheKeys;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.conversation.ConversationManager;
import com.bridarex.common.model.H5UrlModel;
import com.bridarex.constant.SwithEnum;
import com.bridarex.model.DocumentInfo;
import com.bridarex.model.NewUrlConfig;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.home.upload.QiniuTokenProvider;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.personal.bean.MeIntegralShoppingBean;
import com.bridarex.parent.personal.model.MyPersonalModel;
import com.bridarex.personal.msgtip.index.model.SwitchJsonUtil;
import com.bridarex.utils.DocumentManager;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.GuideManager;
import com.bridarex.baby.invite.InvitedFamilyModel;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.GuideList;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.article.bean.CheckBuyBean;
import com.bridarex.parent.article.data.CheckBuyModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.event.LoadBabyLevelInfoFinal;
import com.bridarex.parent.home.contract.MainContract;
import com.bridarex.parent.home.model.AbLandPageModel;
import com.bridarex.parent.home.model.MainModelImpl;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.login.bean.UpdateTokenBean;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.video.webpay.VideoGuideBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.message.MessageUtil;

/**
 * Presenter of the parent main screen (MainActivity) and of the push landing (PushJumpHandler, which
 * has no view attached: every view call checks for one). Requests go through MainModelImpl.
 */
public class MainPresenter extends BaseParentPresenter implements MainContract.Presenter {

    /**
     * Passed to the view on coupon success, so the view reads success and failure through one code
     * string.
     */
    private static final String CODE_OK = "10000";

    /**
     * Supplies MainModelImpl as this presenter's model.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return new MainModelImpl();
    }

    /**
     * Falls back to a fresh MainModelImpl when getModel() is null or of another type, so requests
     * are still sent. That fallback is not kept: each such call builds a new one.
     */
    private MainContract.MainModel model() {
        Object model = getModel();
        return model instanceof MainContract.MainModel ? (MainContract.MainModel) model : new MainModelImpl();
    }

    /**
     * Returns null instead of throwing when no view, or one of another type, is attached; callers
     * must check for null before each use.
     */
    private MainContract.View view() {
        Object view = getAttachedView();
        return view instanceof MainContract.View ? (MainContract.View) view : null;
    }

    @Override
    public void getBabyInfoList() {
        model().getBabyInfoList(new IntegralRequestTask<BabyInfoList>(BabyInfoList.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(BabyInfoList babyInfoList) {
                // A null reply leaves the stored baby list as it was; no view callback follows.
                if (babyInfoList != null) {
                    UserManager.getInstance().setBabyInfoList(babyInfoList);
                }
            }
        });
    }

    @Override
    public void getBabyRelatedInfo() {
        BabyInfo baby = UserManager.getInstance().getCurrentBaby();
        // Without a current baby nothing is sent and the view is not told.
        if (baby == null) {
            return;
        }
        model().getBabyRelatedInfo(baby.getBabyuid(), baby.getStudentid(),
                new IntegralRequestTask<BabyRelateInfo>(BabyRelateInfo.class) {
                    @Override
                    public boolean hasCanceled() {
                        return false;
                    }

                    @Override
                    public void onResult(BabyRelateInfo babyRelateInfo) {
                        if (babyRelateInfo != null) {
                            UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
                        }
                        // The view is told even when the reply was null, so it refreshes from
                        // whatever UserManager already held.
                        if (view() != null) {
                            view().onRelateBaby();
                        }
                    }
                });
    }

    @Override
    public void getGuideList(@NonNull String barnId) {
        model().getGuideList(barnId, new IntegralRequestTask<GuideList>(GuideList.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(GuideList guideList) {
                // Stored as given, even when null, and the view is told in either case.
                GuideManager.getInstance().setGuideList(guideList);
                if (view() != null) {
                    view().onGuideView();
                }
            }
        });
    }

    /** The brand/video guide (/affairs/guide); the view shows it. */
    @Override
    public void getBlandGuide() {
        model().getGuide(new IntegralRequestTask<VideoGuideBean>(VideoGuideBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(VideoGuideBean videoGuideBean) {
                // A null guide shows nothing.
                if (view() != null && videoGuideBean != null) {
                    view().showGuideDialog(videoGuideBean);
                }
            }
        });
    }

    /** Asks the server whether the user must go to the live video; any failure counts as no. */
    @Override
    public void forceTogoVideo(final int type) {
        model().isForceToGoVideo(new IntegralRequestTask<JSONObject>(JSONObject.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(JSONObject body) {
                // fastjson's getBooleanValue gives false for a missing key, so a reply without
                // jumptovideo also means no.
                boolean goToVideo = body != null && body.getBooleanValue("jumptovideo");
                if (view() != null) {
                    view().forceTogoVideo(type, goToVideo);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                if (view() != null) {
                    view().forceTogoVideo(type, false);
                }
            }
        });
    }

    @Override
    public void reportedData() {
        // No callback: the result is not reported back here.
        model().reportedData();
    }

    @Override
    public void getBabyLevelInfo() {
        model().getBabyLevelInfo(new IntegralRequestTask<BabyInfoList>(BabyInfoList.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(BabyInfoList babyInfoList) {
                if (babyInfoList != null) {
                    UserManager.getInstance().setBabyInfoList(babyInfoList);
                }
                // Unlike getBabyInfoList, this tells the view and posts LoadBabyLevelInfoFinal on
                // every result. Listeners elsewhere therefore learn the load ended even when the
                // list was null.
                if (view() != null) {
                    view().onBabyLevelInfoSuccess();
                }
                MessageUtil.post(new LoadBabyLevelInfoFinal());
            }
        });
    }

    @Override
    public void getCouponNotice(String couponId) {
        model().getCouponNotice(couponId, new IntegralRequestTask<CouponList.Coupon>(CouponList.Coupon.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(CouponList.Coupon coupon) {
                if (view() != null) {
                    // Success reaches the view as CODE_OK with an empty message. Failure passes
                    // the server code as a string and its message, with a null coupon.
                    view().onCouponNotceDelegate(CODE_OK, "", coupon);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                if (view() != null) {
                    view().onCouponNotceDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMsg(), null);
                }
            }
        });
    }

    /** Third-party (deep link) token: parsed, then bound to the signed-in parent. */
    @Override
    public void checkOtherLoginInfo(String openId) {
        model().checkOtherLoginInfo(openId, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The first reply is turned back into a JSON string with fastjson and sent as the
                // bind request; the errors of both steps are dropped.
                model().thirdLoginBind(String.valueOf(JSONObject.toJSON(data)), new DataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void getTokenBySesstion() {
        model().getTokenBySesstion(new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Only an UpdateTokenBean reply updates the session tokens; any other type, and
                // any error, changes nothing.
                if (data instanceof UpdateTokenBean) {
                    UpdateTokenBean token = (UpdateTokenBean) data;
                    LoginSession.updateTokens(token.getAccessToken(), token.getRefreshToken(), token.getTtl());
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /** Whether the user has bought before (first album order); the view keeps the answer. */
    public void checkFirstAlbumOrder() {
        // Sent through a new CheckBuyModel, not the presenter's model; errors leave the view
        // untold.
        new CheckBuyModel().checkBuying(new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (view() != null && data instanceof CheckBuyBean) {
                    view().onGetCheckFirstAlbumOrderSuccess((CheckBuyBean) data);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /** The invite-family share popup (R0001): share info of type 3 ("other"), without a reward. */
    @Override
    public void loadInviteFamilyShareData() {
        new InvitedFamilyModel().getInviteFamilyShareInfo(3, "other", "", "", new MainThreadCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof InvitedFamilyShareInfo && view() != null) {
                    // Wraps the reply with type 3 and account source 27 so the view can share it
                    // as is. Nothing is shown when the request fails.
                    InviteFamilyShareBean shareBean = new InviteFamilyShareBean();
                    shareBean.setInvitedFamilyShareInfo((InvitedFamilyShareInfo) object);
                    shareBean.setType(3);
                    shareBean.setAccountSource(27);
                    view().onCallInviteFamilyShareDataSuccess(shareBean);
                }
            }

            @Override
            public void onFail(String errormsg) {
            }
        });
    }

    /** Work after the launch: the AB landing page for this device, and the app's H5 addresses (help centre and others). */
    public void loadAfterLaunch(Activity activity) {
        // The device id picks the AB landing page. Both requests start here and neither reports
        // back to this presenter.
        new AbLandPageModel().fetchAbLandPage(DeviceUtil.getDeviceId());
        new H5UrlModel().loadH5AppUrls();
    }

    /** The app's texts (/app/document 1336), kept by DocumentManager unless the cached version is current. */
    public void loadMainConfig() {
        model().getDocument(new IntegralRequestTask<DocumentInfo>(DocumentInfo.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(DocumentInfo documentInfo) {
                // A null reply is skipped before DocumentManager is asked about its docversion.
                if (documentInfo != null && DocumentManager.getInstance().needsUpdate(documentInfo.getDocversion())) {
                    DocumentManager.getInstance().saveDocumentInfo(documentInfo);
                }
            }
        });
    }

    /** The server switch config (upload compression), as the launcher loads it. */
    public void loadOnlineConfig() {
        QiniuTokenProvider.loadCompressConfig();
    }

    /** After a baby switch: the IM state, the class-group config and the new baby's conversations. */
    public void initChatModules() {
        // The three calls are made in this order: IM init status, class-group config, then a
        // conversation refresh.
        ImConfig.getInstance().fetchInitStatus();
        ImConfig.getInstance().fetchClassGroupConfig();
        ConversationManager.getInstance().refreshConversations();
    }

    /** The login task finished: screens showing the user's info refresh it. */
    public void refreshLoginState() {
        // Sent as a message keyed by this string alone, with no payload.
        MessageUtil.sendMessage3("update_userinfo");
    }

    /** Counts a view of the page named (e.g. the home tab opened from a push). */
    public void reportPageView(String pageName) {
        onPageStart(true, pageName);
    }

    /** Reports the system notification permission as the master message switch (SW_0001). */
    @Override
    public void updateSwitch() {
        // Read from the system at call time, so the server gets the current state: 1 when enabled,
        // 0 when not. The five empty strings fill the other fields of the switch body.
        boolean enabled = NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled();
        String body = SwitchJsonUtil.buildSwitchBody(SwithEnum.SW_0001.getKey(), enabled ? 1 : 0, "", "", "", "", "");
        // The reply is ignored, and so is a failure.
        model().updateSwitch(body, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object result) {
            }
        });
    }

    /** Shows the red dot on the "me" tab while the integral task has one that was not opened yet (same rule as TabMeFragment). */
    @Override
    public void loadIntegralShoppingData() {
        new MyPersonalModel().loadIntegralShoppingData(new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                MeIntegralShoppingBean bean = (MeIntegralShoppingBean) data;
                // Returns early unless the task exists and its redDot is exactly 1.
                if (bean.getTask() == null || bean.getTask().getRedDot() != 1) {
                    return;
                }
                // The last cached red time (default 0) and whether the dot was clicked (default
                // false). The dot shows when the server's red time differs from the cache or the
                // dot was never clicked. For example, redTime 500, cache 500 and clicked true keep
                // it hidden, while redTime 600 with the same cache shows it.
                long cacheTime = AppParams.getInstance().getParamsCache().getSpParam("me_red_point_late_time", Long.class, 0L);
                boolean clicked = AppParams.getInstance().getParamsCache().getSpParam("me_is_click_integral_red_point", Boolean.class, false);
                // Uses the raw attached view because the tip lives on MsgTabView, not
                // MainContract.View. This method only turns the dot on with 1 and never clears it.
                Object view = getAttachedView();
                if ((bean.getTask().getRedTime() != cacheTime || !clicked) && view instanceof MsgContract.MsgTabView) {
                    ((MsgContract.MsgTabView) view).updatePersonTip(1);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /** Report reasons for MoreActionDialogHelper (key_report_list): comments from reportUser, articles from report. */
    @Override
    public void loadReportList() {
        NewUrlConfig config = AppContext.getInstance().getNewUrlConfig();
        // Without a URL config nothing is cached, and any earlier list stays under the key.
        if (config == null) {
            return;
        }
        // Each config item becomes one reason, with its id as the type and its name as the text. A
        // null source list yields an empty list, so both lists stored in the cached bean are
        // non-null.
        ReportUtilsBeanNew reasons = new ReportUtilsBeanNew();
        List<ReportUtilsBeanNew.CommentBean> comments = new ArrayList<>();
        if (config.getReportUser() != null) {
            for (NewUrlConfig.ReportConfig item : config.getReportUser()) {
                ReportUtilsBeanNew.CommentBean comment = new ReportUtilsBeanNew.CommentBean();
                comment.setReportType(item.getId());
                comment.setReportText(item.getName());
                comments.add(comment);
            }
        }
        List<ReportUtilsBeanNew.ArticleBean> articles = new ArrayList<>();
        if (config.getReport() != null) {
            for (NewUrlConfig.ReportConfig item : config.getReport()) {
                ReportUtilsBeanNew.ArticleBean article = new ReportUtilsBeanNew.ArticleBean();
                article.setReportType(item.getId());
                article.setReportText(item.getName());
                articles.add(article);
            }
        }
        reasons.setComment(comments);
        reasons.setArticle(articles);
        // Replaces whatever list was stored under this key before.
        AppParams.getInstance().getParamsCache().put(ParamsCacheKeys.SPKeys.KEY_REPORT_LIST, reasons);
    }
}
