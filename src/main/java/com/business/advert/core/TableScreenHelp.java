/*
 * Decides when to show an interstitial ad after the app comes back from the background, fetches
 * and caches that ad, and reports its clicks. Activities call onStop and onResume: onStop records
 * when the app leaves the foreground and marks it inactive. The next onResume on an eligible
 * activity marks it active again. If enough time has passed, it starts TableScreenAdActivity with
 * the ad held in memory. getTableScreenAd loads the ad, saves it as JSON under the same key used
 * for the intent extra, and warms Glide's cache with its first image. postStatics and getLpPage
 * report click tracking URLs, and can fetch a landing page and jump to it from the activity last
 * seen in onResume.
 */
package com.business.advert.core;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.business.advert.model.LpPageInfo;
import com.business.advert.model.LpStaticsInfo;
import com.business.advert.model.TableScreenInfo;
import com.business.advert.ui.activity.TableScreenAdActivity;
import com.google.gson.Gson;
import com.bridarex.Push.TransferActivity;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.ding.DingActivity;
import com.bridarex.http.AdNetWork;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.bridarex.login.ui.activity.LauncherActivity;
import com.bridarex.login.ui.activity.LoginActivity;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.login.ui.activity.WelcomeNewActivity;
import com.bridarex.modelex.Link;
import com.bridarex.o2o.ui.activity.O2OPayActivtiy;
import com.bridarex.parenting.ui.activity.ParentingPayActivity;
import com.bridarex.pay.bills.AllBillActivity;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.school.ui.activity.RechargeActivity2;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.shopping.ui.activity.OrderPreviewActivity;
import com.bridarex.shopping.ui.activity.OrderRepayActivity;
import com.bridarex.shopping.ui.activity.PayGoodByBeanActivity;
import com.bridarex.utils.JumpRulePro;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsPro;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.WebPayActivity;
import com.calvorix.app.Core;
import com.calvorix.concurrent.SimpleExecutor;
import com.calvorix.concurrent.SimpleTask;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.calvorix.log.JLog;
import com.calvorix.util.ActMSG;
import com.calvorix.util.AppUtil;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Remember;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class TableScreenHelp {
    private static final String TAG = "TableScreenHelp";
    /**
     * Keeps getLpPage to one request at a time: set before the request and cleared as soon as a
     * response arrives, so calls made in between return without doing anything.
     */
    private boolean mIsLock = false;
    private static TableScreenHelp mTableScreenHelp;
    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes; onResume ignores shorter stays in the background
     * before it checks the configured interval.
     */
    private static final long HOT_START_INTERVAL = 10 * 60 * 1000;


    private AdNetWork mAdNetWork;
    /**
     * The activity passed to the latest onResume, used by goToActionPage as the navigation
     * context; it is assigned before the legality check, so blacklisted pages such as
     * TableScreenAdActivity also become the context.
     */
    private AppCompatActivity mContext;

    /**
     * Creates the shared instance lazily under the class lock; the constructor is public, so other
     * instances would have their own blacklist, stopTime and cached ad.
     */
    public static synchronized TableScreenHelp getTabScreenHelper() {

        if (mTableScreenHelp == null && mTableScreenHelp == null) {
            mTableScreenHelp = new TableScreenHelp();
        }
        return mTableScreenHelp;
    }

    /**
     * Seeds the blacklist with pages the ad must not interrupt: launch, login, chat, payment,
     * scanning, video, bills, H5 container and data sync. The ad page itself is included so its
     * own resume and stop never trigger the ad.
     */
    public TableScreenHelp() {
        List<String> classNames = new ArrayList<>();
        classNames.add(TableScreenAdActivity.class.getName());
        classNames.add(WelcomeNewActivity.class.getName());//启动页
        classNames.add(LauncherActivity.class.getName());//广告页
        classNames.add(LoginActivity.class.getName());//登录页
        classNames.add(ChatActivity.class.getName());//提问页
        classNames.add(RechargeActivity2.class.getName());//微信充值页面
        classNames.add(DingActivity.class.getName());//提醒页
        classNames.add(O2OPayActivtiy.class.getName());//线下支付页
        classNames.add(VideoActivity.class.getName());//视频页
        classNames.add(WebPayActivity.class.getName());//充值页
        classNames.add(ScannerQRCodeActivity.class.getName());//扫一扫界面
        classNames.add(OrderRepayActivity.class.getName());//订单再支付页
        classNames.add(PayGoodByBeanActivity.class.getName());//英雄币支付页
        classNames.add(ParentingPayActivity.class.getName());//eq邮票支付页
        classNames.add(AllBillActivity.class.getName());//账单列表
        classNames.add(HyBridWebJSActivity.class.getName()); //H5容器界面
        classNames.add(OrderPreviewActivity.class.getName());
        classNames.add(SyncDataActivity.class.getName()); //登录大量数据处理界面
        addBlackClassNames(classNames);
    }


    private static String SHOWNUM = TableScreenHelp.class.getSimpleName();
    /**
     * Serves both as the intent extra key when starting TableScreenAdActivity and as the Remember
     * storage key for the fetched ad.
     */
    public static String TABLESCREEN = "tablescreen";

    /**
     * 黑名单不走“热启”,所以名单里的activity不做控制
     */
    private List<String> mClassName;


    /**
     * Creates the list on first use and skips duplicates; the constructor always fills it, so
     * isLegal never sees it null.
     */
    public void addBlackClassName(String className) {
        if (mClassName == null) {
            mClassName = new ArrayList<>();
        }
        if (!mClassName.contains(className)) {
            mClassName.add(className);
        }
    }

    /**
     * Null or empty input is ignored; each name goes through addBlackClassName, so repeats are
     * dropped.
     */
    public void addBlackClassNames(List<String> classNames) {
        if (classNames != null && !classNames.isEmpty()) {
            for (String className : classNames) {
                addBlackClassName(className);
            }
        }
    }

    /**
     * 是否弹出dialog
     */
    private boolean isDialogShow(AppCompatActivity activity) {
        // Only the three known base activity types are checked, each for the same five dialog
        // fields; any other activity type counts as showing no dialog.
        boolean isDialogShow = false;


        if (activity instanceof BaseActivity) {
            BaseActivity mContext = (BaseActivity) activity;
            isDialogShow = ((mContext.mUpGradeDialog != null && mContext.mUpGradeDialog.isShowing())
                    || (mContext.mDialog != null && mContext.mDialog.isShowing())
                    || (mContext.mDilagGuide != null && mContext.mDilagGuide.isShowing())
                    || (mContext.mBaseDialog != null && mContext.mBaseDialog.isShowing())
                    || (mContext.lodingDialog != null && mContext.lodingDialog.isShowing()));

        } else if (activity instanceof BaseActivityNew) {
            BaseActivityNew mContext = (BaseActivityNew) activity;
            isDialogShow = ((mContext.mUpGradeDialog != null && mContext.mUpGradeDialog.isShowing())
                    || (mContext.mDialog != null && mContext.mDialog.isShowing())
                    || (mContext.mDilagGuide != null && mContext.mDilagGuide.isShowing())
                    || (mContext.mBaseDialog != null && mContext.mBaseDialog.isShowing())
                    || (mContext.lodingDialog != null && mContext.lodingDialog.isShowing()));

        } else if (activity instanceof com.quatevex.subscription.base.ui.BaseActivity) {
            com.quatevex.subscription.base.ui.BaseActivity mContext = (com.quatevex.subscription.base.ui.BaseActivity) activity;
            isDialogShow = ((mContext.mUpGradeDialog != null && mContext.mUpGradeDialog.isShowing())
                    || (mContext.mDialog != null && mContext.mDialog.isShowing())
                    || (mContext.mDilagGuide != null && mContext.mDilagGuide.isShowing())
                    || (mContext.mBaseDialog != null && mContext.mBaseDialog.isShowing())
                    || (mContext.lodingDialog != null && mContext.lodingDialog.isShowing()));

        }
        return isDialogShow;
    }

    /**
     * 热启动时，若后台停留足够久则展示插屏广告页
     */
    public void onResume(AppCompatActivity context) {
        try {
            JLog.e(TAG, "onResume: " + context.getClass().getSimpleName() + "   isLegal:　" + isLegal(context) + "   isActive: " + SBApplication.getInstance().isActive());

            mContext = context;
            if (!isLegal(context))
                return;
            // Acts as a latch per return to the foreground: onStop clears it, the first legal
            // onResume sets it, and later resumes return here, so the check below runs at most
            // once per return.
            if (SBApplication.getInstance().isActive()) {
                return;
            } else {
                SBApplication.getInstance().setActive(true);
            }

            // Refreshes the message tab red point on each return from the background.
            ParentSchoolUtils.getInstance().getMessageTabRedPoint();


            // stopTime stays 0 until a legal onStop runs, so a fresh process never shows the ad
            // from here. Both thresholds must pass: ten minutes here and the configured interval
            // below.
            if (stopTime != 0 && (System.currentTimeMillis() - stopTime) >= HOT_START_INTERVAL) {
                boolean flag = true;

                String bgInterval = SBApplication.getUserManager().getNewConfig().getAdConfig().getBgIntervalTime();

                JLog.e(TAG, "onResume: bgInterval:　" + bgInterval + "   stopTime: " + stopTime + "  currentTimeMillis: " + System.currentTimeMillis());

                // bgInterval is in seconds; e.g. "900" gives 900000 ms, so after 12 minutes away
                // (720000 ms) flag becomes false. The hot-start event is still posted, but no ad
                // opens. A non-numeric value throws and is swallowed by the outer catch, skipping
                // both.
                if (System.currentTimeMillis() - stopTime < Integer.parseInt(bgInterval) * 1000) {
                    flag = false;
                }
                // "1" marks a logged-in user and "2" any other user in the hot-start event.
                String loginState = SBApplication.getUserManager().isLogin() ? "1" : "2";
                StatisticsPro.postStartInfo(StatisticsEventId.app_hot_start, loginState);
                if (flag) {
                    JLog.e(TAG, "ActMSG.where:   TableScreenAdActivity:　" + bgInterval);
                    // Passes the ad last cached in memory by getTableScreenAd, which is null until
                    // a fetch with an ad id succeeds.
                    ActMSG.where(context, TableScreenAdActivity.class).put(TABLESCREEN, mTableScreenInfo).start();
                    context.overridePendingTransition(R.anim.slide_in_from_left,
                            R.anim.slide_out_to_right);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取当前的时间
     *
     * @return 返回值格式为 yyyy-MM-dd 的时间
     */
    private String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime());
    }

    /**
     * Returns the day before today as yyyy-MM-dd; Calendar.add rolls over month and year
     * boundaries.
     */
    private String getLastOnDayTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH, -1);
        return sdf.format(c.getTime());
    }

    /**
     * Time in ms when the app last left the foreground from a legal activity; 0 until then.
     */
    private long stopTime;

    /**
     * Switching between the app's own activities leaves it in the foreground, so stopTime and the
     * active flag change only when the app really goes to the background.
     */
    public void onStop(AppCompatActivity context) {


        if (!isLegal(context))
            return;
        if (AppUtil.isRunningForeground(context)) {
            return;
        }
        stopTime = System.currentTimeMillis();
        SBApplication.getInstance().setActive(false);
    }

    /**
     * Marks the app active, so later onResume calls return early until an onStop clears the flag
     * again.
     */
    public void onDestroyMainActivity(AppCompatActivity mContext) {
        SBApplication.getInstance().setActive(true);
    }

    /**
     * An activity is eligible only when no tracked dialog is showing, it is not blacklisted, the
     * main activity is set, and the user is logged in. Activities outside the three base types
     * skip the dialog check.
     */
    public boolean isLegal(AppCompatActivity activity) {
        boolean isLegal = true;
        if (activity instanceof BaseActivity) {
            BaseActivity context = (BaseActivity) activity;
            if (isDialogShow(context) || mClassName.contains(context.getClass().getName()) || TransferActivity.mMainActivity == null || !SBApplication.getUserManager().getUserInfo().isLogin()) {
                isLegal = false;
            }
        } else if (activity instanceof BaseActivityNew) {
            BaseActivityNew context = (BaseActivityNew) activity;
            if (isDialogShow(context) || mClassName.contains(context.getClass().getName()) || TransferActivity.mMainActivity == null || !SBApplication.getUserManager().getUserInfo().isLogin()) {
                isLegal = false;
            }
        } else if (activity instanceof com.quatevex.subscription.base.ui.BaseActivity) {
            com.quatevex.subscription.base.ui.BaseActivity context = (com.quatevex.subscription.base.ui.BaseActivity) activity;
            if (isDialogShow(context) || mClassName.contains(context.getClass().getName()) || TransferActivity.mMainActivity == null || !SBApplication.getUserManager().getUserInfo().isLogin()) {
                isLegal = false;
            }
        } else {
            if (mClassName.contains(activity.getClass().getName()) || TransferActivity.mMainActivity == null || !SBApplication.getUserManager().getUserInfo().isLogin()) {
                isLegal = false;
            }
        }
        return isLegal;
    }

    private TableScreenInfo mTableScreenInfo;

    /**
     * Responses without an ad id are ignored, so the previous in-memory and stored ad stay in
     * place.
     */
    public void getTableScreenAd() {
        getAdNetWork().getTableScreenAd(new HttpBack(new ObjResponse(TableScreenInfo.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                if (helper.successToast()) {
                    TableScreenInfo mScreenInfo = (TableScreenInfo) helper.getObj();
                    if (!TextUtils.isEmpty(mScreenInfo.getAdId())) {
                        // Turns remaining seconds into an absolute expiry in ms, e.g. "30" at time
                        // T becomes T + 30000; "-1" is stored as is.
                        if (!"-1".equals(mScreenInfo.getLeftTime())) {
                            mScreenInfo.setLeftTime(String.valueOf(Long.parseLong(mScreenInfo.getLeftTime()) * 1000 + System.currentTimeMillis()));
                        }
                        Remember.putString(TABLESCREEN, new Gson().toJson(mScreenInfo));
                        mTableScreenInfo = mScreenInfo;
                        preLoadImage(mScreenInfo);
                    }
                }
            }
        });
    }


    /**
     * Reports a tracking URL in the background and ignores the response; null or empty URLs are
     * skipped.
     */
    public void postImgFinish(String imprUrl) {
        if (!TextUtils.isEmpty(imprUrl)) {
            getAdNetWork().postImgFinish(imprUrl, new HttpBack(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel result) {

                }
            }, null);
        }
    }

    /**
     * Creates one AdNetWork lazily and reuses it for every request from this instance.
     */
    public AdNetWork getAdNetWork() {
        if (mAdNetWork == null) {
            mAdNetWork = new AdNetWork();
        }
        return mAdNetWork;
    }

    /**
     * Only the first image is downloaded, on a background executor, into Glide's cache at a fixed
     * target size; an ad without images does nothing. Exceptions while preparing the task are
     * logged.
     */
    private void preLoadImage(TableScreenInfo mScreenInfo) {
        try {
            List<TableScreenInfo.ImgsBean> adsImageList = mScreenInfo.getImgs();
            if (adsImageList == null || adsImageList.isEmpty()) {
                return;
            }
            final TableScreenInfo.ImgsBean imgsBean = adsImageList.get(0);

            imgsBean.getWidth();
            final String downWith = String.valueOf(LocalDisplay.SCREEN_WIDTH_PIXELS);
            imgsBean.getHeight();
            // Height is the screen height minus 94 dp; e.g. a 1080x1920 screen at density 3
            // reserves 282 px, giving 1080x1638.
            final String downHeight = String.valueOf(LocalDisplay.SCREEN_HEIGHT_PIXELS - LocalDisplay.dp2px(94));


            SimpleExecutor.getInstance().execute(new SimpleTask() {
                File file = null;

                @Override
                public void doInBackground() {

                    // Glide's future blocks until the download finishes, which is why this runs in
                    // doInBackground; failures are only printed.
                    try {
                        file = Glide
                                .with(Core.getInstance().getContext())
                                .load(imgsBean.getSrc())
                                .downloadOnly(Integer.parseInt(downWith), Integer.parseInt(downHeight))
                                .get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean canceled) {

                    if (file != null && file.exists()) {
                    }
                }
            });

        } catch (Exception e) {
            JLog.e(e.getMessage());
        }
    }

    /**
     * When mClickIsReplace is "1", click tracking URLs come from the landing page response. When
     * mLpIsReplace is "1", a click event is logged and the returned link is opened. The lock is
     * cleared before the result is checked, so failed responses release it too.
     */
    public void getLpPage(final String mClickIsReplace, final String mLpIsReplace, final LpStaticsInfo pageInfo) {
        if (mIsLock) {
            return;
        }
        mIsLock = true;
        getAdNetWork().getLpPage(pageInfo, new HttpBack(new ObjResponse(LpPageInfo.class)) {

            @Override
            public void onResponse(HttpResultModel result) {
                mIsLock = false;
                ResultHelper helper = new ResultHelper(result);
                if (helper.successToast()) {
                    LpPageInfo mScreenInfo = (LpPageInfo) helper.getObj();

                    if (mScreenInfo != null) {
                        if ("1".equalsIgnoreCase(mClickIsReplace)) {
                            List<String> clickUrls = mScreenInfo.getClickUrl();
                            if (clickUrls != null && !clickUrls.isEmpty()) {
                                for (String url : clickUrls) {
                                    postImgFinish(url);
                                }
                            }
                        }

                        if ("1".equals(mLpIsReplace)) {
                            if (mTableScreenInfo != null) {
                                StatisticsPro.uploadAds(StatisticsEventId.table_ad_click, mTableScreenInfo.getAdId(), mTableScreenInfo.getAdPlatform(), mTableScreenInfo.getTitle(), "", "", "");
                            }
                            // Jumps only while TableScreenAdActivity still has a live instance, so
                            // a response that arrives after that page is gone opens nothing.
                            if (TableScreenAdActivity.instance != null) {
                                goToActionPage(mScreenInfo.getLpUrl(), pageInfo.getAdPlatForm());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Tags the link with the ad platform when present; a null link is still passed on to
     * JumpRulePro.
     */
    private void goToActionPage(Link link, String adPlatForm) {
        if (link != null) {
            link.setAdPlatform(adPlatForm);
        }
        JumpRulePro.goToAction(link, mContext, -1, true);
    }


    /**
     * Entry point for an ad click. A click-replace flag of "1" sends the flow through getLpPage,
     * which reports the server's tracking URLs. Otherwise the ad's own click URLs are reported
     * directly and no landing page is fetched.
     */
    public void postStatics(TableScreenInfo mTableScreenInfo, LpStaticsInfo mLpPageInfo) {
        if (mTableScreenInfo == null) {
            return;
        }
        if ("1".equals(mTableScreenInfo.getClickIsReplace())) {
            getLpPage(mTableScreenInfo.getClickIsReplace(), mTableScreenInfo.getLpIsReplace(), mLpPageInfo);
        } else {
            List<String> clickUlr = mTableScreenInfo.getClickUrl();
            if (clickUlr != null && clickUlr.size() > 0) {
                for (String url : clickUlr) {
                    postImgFinish(url);
                }
            }
        }
    }
}
