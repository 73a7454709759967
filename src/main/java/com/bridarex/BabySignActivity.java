/*
 * Shows a child's sign-in records one month at a time, with a month calendar above and the
 * selected day's entries in a list below. initLayout sends the first requests, and every result
 * comes back through onResponse. A successful 1090 result gives setTimeRange the allowed date
 * range; it builds the first CalendarView and requests the current month. Each 1138 month result
 * goes into the static memory cache and a disk cache, then updateSignDatas marks the calendar and
 * showSignDetailList fills the list. Arrows, swipes, the month picker and a transferred date all
 * rebuild the single calendar through slideCalendar or transferDate, which rely on mShowCalendar
 * and mSelectedDate set earlier by setTimeRange.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.bridarex.family.AddFamilyMemberActivity;
import com.bridarex.picture.PictureScanActivity;
import com.elraro.b.SignComparator;
import com.elraro.c.SignCacheUtil;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.BabyPickupInfo;
import com.elraro.entity.BabyPoint;
import com.elraro.entity.BabySignBus;
import com.elraro.entity.BabySignDetails;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.Function;
import com.elraro.entity.ret.RetBabySign;
import com.elraro.entity.ret.RetCommitPickup;
import com.elraro.entity.ret.RetMonth;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.adapter.SigninfoListAdapter;
import com.ui.base.CalendarView;
import com.ui.base.MyShareImageView;
import com.ui.base.util.DlgDatePicker;
import com.ui.base.util.PopupWindowUtil;
import com.widget.mypicker.PickerDialogHelper;
import com.bridarex.widget.mypicker.WheelMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Title: BabySignActivity
 * Description:
 * 签到界面：BabySignActivity-->{@link BabySignActivity#initLayout()}-->按月加载服务器签到数据-->初始化月历-->缓存所有数据--保存当月数据到文件永久缓存-->初始化ListView
 * <p>
 * 当月后续的切换是：按当月{@link BabySignActivity#updateSignDatas()}-->按日填充ListView
 */
@SuppressLint("SimpleDateFormat")
public class BabySignActivity extends BaseActivity implements View.OnClickListener, IResponseHandle, DlgDatePicker.onDateSetListener {
    /**
     * One dialog slot shared by the picture, pickup-confirm, month-picker and guide dialogs. Each
     * builder returns early while a dialog is showing, so only one of them is on screen at a time.
     */
    private Dialog mDialog;
    /**
     * The CalendarView now inside llayoutMycalender. It is replaced each time a month is rebuilt,
     * and sign data is always pushed into this instance.
     */
    private CalendarView mCurCalendarView;

    /**
     * Exists only while the month picker is open; the dialog's dismiss listener sets it back to
     * null.
     */
    private WheelMain mWheelMain;

    /**
     * Holds one child: a vertical LinearLayout that wraps the CalendarView. slideCalendar,
     * transferDate and initListView read that CalendarView as child 0 of child 0, so they break if
     * the nesting changes.
     */
    private LinearLayout llayoutMycalender;

    private ListView mListView;

    /**
     * The activity registers itself as the response handler, so every request sent here comes back
     * through onResponse, possibly off the UI thread.
     */
    private HttpRequestServer mHttpRequestServer;
    /**
     * Rebuilt by initListView on every day change, not reused. The 1080 handler notifies whichever
     * adapter is current.
     */
    private SigninfoListAdapter mSigninfoListAdapter;

    private View mHeaderView;

    private MyShareImageView mShareImageView;

    /**
     * Months here are 1-based, but Calendar.MONTH is 0-based, hence the +1 and -1 conversions
     * throughout. All six values stay 0 until a range has been parsed.
     */
    private int mBeginYear, mNowYear, mBeginMonth, mNowMonth, mBeginDay, mNowDay;//后台传来的时间范围：从开始年月（含）到现在年月（含），1-12

    // 将用户选择的时间与月历屏幕的日期分开对待
    private Calendar mSelectedDate;//当前选择的时间，不一定包含在当前月历屏幕中,默认为当前时间
    private Calendar mShowCalendar;//当前月历所代表的屏幕中的显示的月是：mShowCalendar.get(2)+1,日是：mSelectedDate.get(Calendar.DAY_OF_MONTH)
    /**
     * The "yyyy-MM-dd" key of the day whose list is shown, for example 2014, 9, 5 gives
     * "2014-09-05". It indexes mMapBabySign here and in the pickup-confirm handler.
     */
    private String mCurKey;

    /**
     * Title above the calendar showing the displayed month, formatted with the format_year_month
     * string.
     */
    private TextView tvTitleDate;

    private static final int LISTVIEW_TOUCH_DISTANCE_Y = 10;
    /**
     * ACTION_UP resets this to -3 so each new gesture can toggle the calendar again. After one
     * toggle it is set to -1, so the rest of that swipe is consumed and a single swipe toggles at
     * most once.
     */
    private float lastY = -3;// -1 disable,-2 enable,-3 temp enable
    /**
     * Static flag, set true when setSwitchViewVisibility starts an animation and false when it
     * ends. While it is true the list touch handler starts no new toggle.
     */
    public static boolean isAnimationDoing = false;// animation status

    //签到所有数据的缓存
    private static Map<String, Map<String, ArrayList<Object>>> mMapCacheDatas = new HashMap<String, Map<String, ArrayList<Object>>>();//键是年-月日期，如2014-09；值是mapData，即当月的签到数据，map中的键是当天日期，值是ArrayList签到对象

    /**
     * Day map of the displayed month: each "yyyy-MM-dd" key maps to that day's list of sign
     * objects. setTimeRange and updateSignDatas declare a local of the same name, so only their
     * "this." assignments change this field.
     */
    private Map<String, ArrayList<Object>> mMapBabySign;//当前月份的所有签到数据

    /**
     * Tag passed to slideCalendar to move forward one month. It and SLIDE_PRE_RIGHT only need to
     * be distinct values.
     */
    private static final int SLIDE_NEXT_LEFT = 10000;
    /**
     * Tag passed to slideCalendar to move back one month.
     */
    private static final int SLIDE_PRE_RIGHT = 10086;

    /**
     * True while the reload icon spins. The reload click is ignored until a response calls
     * stopRotateImage.
     */
    private boolean mRotatingImage = false;
    /**
     * Loading popup shown from initLayout and before a pickup confirmation; dismissed by the
     * response handlers and the month switchers.
     */
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    /**
     * Set by loadCache after it builds the calendar from the disk-saved range. While it is true,
     * setTimeRange only refreshes the range fields and rebuilds nothing, unless a sign transfer is
     * pending.
     */
    private boolean mIsCache = false;//当前是否采用本地缓存

    /**
     * Static flag, true from initLayout until onPause. onDestroy drops the current month's memory
     * cache only when it is false.
     */
    private static boolean mActOpen = false;

    /**
     * Handles the update broadcast: it clears the baby's sign tag and re-requests the month taken
     * from the device clock, not from mNowYear and mNowMonth. Any failure, such as a missing
     * BabyInfo extra, is only logged.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.bridarex.babysign.update".equals(intent.getAction())) {
                try {
                    BabyInfo babyInfo = (BabyInfo) (BabySignActivity.this.getIntent().getSerializableExtra("BabyInfo"));
                    KBBApplication.getInstance().setSignTag(babyInfo.getBabyid(), false);

                    // The month key has the form "yyyy-MM", for example September 2014 gives
                    // "2014-09". The reply arrives as a 1138 response.
                    mHttpRequestServer.requestMonthSign("", Calendar.getInstance().get(Calendar.YEAR) + "-" + String.format("%02d", (Calendar.getInstance().get(Calendar.MONTH) + 1)), babyInfo.getBabyid(), true);
                } catch (Exception e) {
                    Log.e("home", "签到界面接到广播刷新异常");
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void initLayout() {
        // Marks the screen as open so that onDestroy keeps the month cache while another instance
        // is still in use.
        mActOpen = true;
        setContentView(R.layout.activity_babysgin);

        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.ll_tag).setOnClickListener(this);
        findViewById(R.id.ll_reload).setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.lv_sign);

        // The header holds the pay button and is added to the list only in the trial case below.
        mHeaderView = getLayoutInflater().inflate(R.layout.header_view_sign_pay, null);
        mHeaderView.findViewById(R.id.btn_pay_for_sign).setOnClickListener(this);
        llayoutMycalender = (LinearLayout) findViewById(R.id.ll_calendar);
        tvTitleDate = (TextView) findViewById(R.id.tv_date);

        // Results of these requests reach onResponse because of the handler set on the next line.
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setResponseHandler(this);
        mHttpRequestServer.requestData("", 14);
        mHttpRequestServer.requestData("", 15);
        mHttpRequestServer.requestData("", 16);
        mHttpRequestServer.requestData("", 17);

        Function fun = KBBApplication.getInstance().getFunction("jz013000");

        mPopupWindowUtil.show(BabySignActivity.this);
        mHttpRequestServer.requestBabyInfo();

        // A header view must be added before the ListView gets an adapter on older Android
        // versions, and initListView sets the adapter later. Without the function or the trial
        // state, an empty view is shown instead.
        if (fun != null && fun.isExp()) {//试用期
            mListView.addHeaderView(mHeaderView);
        } else {
            mListView.setEmptyView(findViewById(R.id.lv_empty));
        }
        // Registered here and unregistered in onDestroy, so refresh broadcasts reach only this
        // screen while it exists.
        this.registerReceiver(receiver, new IntentFilter("com.bridarex.babysign.update"));

        EventTracker.onEvent("01_07_01_intoSign");
    }

    // 从本地缓存读取时间范围，成功返回true
    private boolean loadCache() {
        // Reads the range strings that SignCacheUtil.saveMonthRange stored after an earlier
        // successful 1090 response. Both must be non-empty, and any exception counts as failure.
        // setTimeRange runs before mIsCache is set, so the first successful call builds the
        // calendar; later calls only refresh the range.
        boolean bResult = true;
        try {
            String strFrom = SignCacheUtil.getBeginMonth();
            String strTo = SignCacheUtil.getNowMonth();
            if (!TextUtils.isEmpty(strFrom) && !TextUtils.isEmpty(strTo)) {
                findViewById(R.id.ll_fail).setVisibility(View.GONE);

                setTimeRange(strFrom, strTo, true);
                mIsCache = true;
            } else {
                bResult = false;
            }
        } catch (Exception e) {
            bResult = false;
        }

        return bResult;
    }

    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void userTickoff() {
    }

    @Override
    protected void customFinishActivity(Intent mIntent) {
        finish();
    }

    @Override
    protected void onResume() {
        // Stores "Srelogin" as true every time the screen comes to the front, before the base
        // class resumes.
        new PreferenceHelper(this).putBoolean("Srelogin", true);
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Same cleanup as the back icon: it clears the record flag and drops any pending sign
        // transfer, so a later visit does not jump to that date again.
        KBBApplication.getInstance().setIsRecordStart(false);
        if (TransferActivity.transferSign()) {
            KBBApplication.getInstance().clearTransfer();
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Clearing the flag here makes a later onDestroy treat the screen as closed and drop the
        // current month's cache.
        mActOpen = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws when the receiver is not registered, and that exception is
        // caught together with the removal below.
        try {
            unregisterReceiver(receiver);
            // The removed key uses the range's last month, for example "2014-09", so the next
            // visit reloads the current month from disk or network while older months stay cached.
            // If no range was ever parsed, the key is "0-00" and nothing is removed.
            if (!mActOpen) {
                String key = mNowYear + "-" + String.format("%02d", mNowMonth);
                mMapCacheDatas.remove(key);//清除本月的缓存数据
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置可允许的时间范围，对应月历，有左右箭头和中间显示
     */
    private void setTimeRange(String mFrom, String mTo, boolean isCache) {
        // Expects "year-month-day" strings, for example "2014-03-15" parses to 2014, 3, 15. On a
        // parse error the exception is caught and the fields keep whatever values were already
        // parsed. Nothing happens if either string is empty.
        if (!TextUtils.isEmpty(mFrom) && !TextUtils.isEmpty(mTo)) {
            try {
                String[] beginTimes = mFrom.split("-");
                mBeginYear = Integer.parseInt(beginTimes[0]);
                mBeginMonth = Integer.parseInt(beginTimes[1]);
                mBeginDay = Integer.parseInt(beginTimes[2]);
                String[] nowTimes = mTo.split("-");
                mNowYear = Integer.parseInt(nowTimes[0]);
                mNowMonth = Integer.parseInt(nowTimes[1]);
                mNowDay = Integer.parseInt(nowTimes[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Builds the calendar only on the first range, which comes either from the network or
            // from the first loadCache, or when a transfer must be shown. Otherwise the calendar
            // already on screen is kept.
            if (!mIsCache || TransferActivity.transferSign()) {//异步返回时走这里，或者过签到转发走这里
                findViewById(R.id.iv_select).setOnClickListener(this);
                findViewById(R.id.iv_left).setOnClickListener(this);
                findViewById(R.id.iv_right).setOnClickListener(this);

                // The back arrow appears only if the range covers more than one month, for example
                // begin 2014-08 and now 2014-09. It stays hidden for a single month.
                if ((mBeginYear < mNowYear) || ((mBeginYear == mNowYear) && (mBeginMonth < mNowMonth))) {//两个月份以上
                    findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
                }

                // Both the selection and the displayed month start at the last day of the server
                // range, not at the device date.
                mSelectedDate = Calendar.getInstance();

                mSelectedDate.set(mNowYear, mNowMonth - 1, mNowDay);
                mShowCalendar = Calendar.getInstance();
                mShowCalendar.set(mNowYear, mNowMonth - 1, mNowDay);

                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                Date date = mShowCalendar.getTime();

                SimpleDateFormat format = new SimpleDateFormat(getString(R.string.format_year_month));
                tvTitleDate.setText(format.format(date));

                LinearLayout llayout = new LinearLayout(this);
                llayout.setOrientation(LinearLayout.VERTICAL);
                CalendarView cv = new CalendarView(this);
                cv.setDate(date, date, date);
                cv.setOnItemClickListener(mCalendarListenner);

                //添加月历
                mCurCalendarView = cv;
                llayout.addView(cv);

                // Only reached with mIsCache true when a transfer is pending. The calendar built
                // from the cache is removed first, because other methods assume child 0 is the
                // only calendar.
                if (mIsCache) {
                    llayoutMycalender.removeAllViews();
                }

                llayoutMycalender.addView(llayout);

                //初始化第一个月的数据
                findViewById(R.id.iv_select).setVisibility(View.VISIBLE);

                BabyInfo mBabyInfo = (BabyInfo) getIntent().getSerializableExtra("BabyInfo");
                //如果签到界面接到签到转发请求了，那么在月历显示完成之后，直接显示到转发的日期
                if (TransferActivity.transferSign()) {
                    //显示期间应该清空功能开关，不允许别的跳转
                    KBBApplication.getInstance().clearTransfer();

                    mPopupWindowUtil.dismiss();
                    try {

                        String signDate = TransferActivity.getSignDate();
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(format1.parse(signDate));

                        if (beyondRimeRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))) {
                            ToastUtil.show(BabySignActivity.this, R.string.select_error_beyond2);
                        } else {
                            mSelectedDate = calendar;
                            //选择的时间和跳转月份一致
                            if (calendar.get(Calendar.YEAR) == mShowCalendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == mShowCalendar.get(Calendar.MONTH)) {
                                mPopupWindowUtil.dismiss();
                                if (findViewById(R.id.ll_success).getVisibility() != View.VISIBLE) {
                                    findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
                                    findViewById(R.id.ll_fail).setVisibility(View.GONE);
                                }

                                //清空月历所有条目，重新加载
                                cv.setDate(date, date, mSelectedDate.getTime());
                                updateSignDatas();
                                return;
                            }

                            //选择的时间和跳转月份不一致
                            mPopupWindowUtil.dismiss();
                            if (findViewById(R.id.ll_success).getVisibility() != View.VISIBLE) {
                                findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_fail).setVisibility(View.GONE);
                            }

                            // The target lies in an earlier month, so transferDate rebuilds the
                            // calendar for it.
                            transferDate(calendar);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //否则只能从返回的回调中去做处理
                String key = mNowYear + "-" + String.format("%02d", mNowMonth);
                Map<String, ArrayList<Object>> mMapBabySign = SignCacheUtil.getMonthDatas(key);
                if (null != mMapBabySign && !mMapBabySign.isEmpty()) {
                    if (findViewById(R.id.ll_success).getVisibility() != View.VISIBLE) {
                        findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_fail).setVisibility(View.GONE);
                    }
                    this.mMapBabySign = mMapBabySign;

                    mCurCalendarView.setSignDatas(mMapBabySign);
                    mMapCacheDatas.put(key, mMapBabySign);

                    mPopupWindowUtil.dismiss();

                    // Lists the selected day when it lies in the displayed month; otherwise lists
                    // day 1 of the displayed month.
                    if (showMonthIsSelected()) {
                        showSignDetailList(mSelectedDate.get(Calendar.YEAR), mSelectedDate.get(Calendar.MONTH) + 1, mSelectedDate.get(Calendar.DAY_OF_MONTH));
                    } else {
                        showSignDetailList(mShowCalendar.get(Calendar.YEAR), mShowCalendar.get(Calendar.MONTH) + 1, 1);
                    }
                }

                //向服务端请求当月的签到数据
                mHttpRequestServer.requestMonthSign("", key, mBabyInfo.getBabyid(), false);
            }
        }


    }

    //是否超出允许查看的时间范围
    private boolean beyondRimeRange(int year, int month, int day) {
        // Both ends are inclusive and checked down to the day. With range 2014-03-15 to
        // 2014-09-20, 2014-03-14 and 2014-09-21 are out of range, while 2014-03-15 and 2014-09-20
        // are in range.
        return year < mBeginYear || (year == mBeginYear && month < mBeginMonth) ||
                (year == mBeginYear && month == mBeginMonth && day < mBeginDay) ||
                (year > mNowYear) || (year == mNowYear && month > mNowMonth) ||
                (year == mNowYear && month == mNowMonth && day > mNowDay);
    }


    /**
     * Builds a new adapter for one day's entries and sizes it. The height is the visible window
     * minus the calendar, top bar and tag bar, corrected by one calendar row for each row above or
     * below five. For example, 1800 - 600 - 150 - 50 = 1000 px, and a 6-row month with 100 px rows
     * gives 1100 px. The screen width and this height go to the adapter.
     */
    private void initListView(ArrayList<Object> mListBabySign) {
        Rect r = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int nItemSize = r.height()
                - findViewById(R.id.ll_calendar).getHeight()
                - findViewById(R.id.layout_stats_topbar).getHeight()
                - findViewById(R.id.ll_tag).getHeight();

        // Relies on the wrapper structure built by setTimeRange, slideCalendar and transferDate;
        // any other child would cause a ClassCastException here.
        LinearLayout ll = (LinearLayout) llayoutMycalender.getChildAt(0);
        CalendarView cv = (CalendarView) ll.getChildAt(0);

        float lineH = cv.getCellLineH();
        int lines = cv.getCurMonthLines();
        int mListviewHeight = (int) (nItemSize + lineH * (lines - 5));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreeWidth = dm.widthPixels;

        mSigninfoListAdapter = new SigninfoListAdapter(this, R.layout.signinfo_listview_item, mListBabySign);
        mSigninfoListAdapter.setnItemSize(mScreeWidth, mListviewHeight);
        // Routes clicks inside a list item by the clicked view id and the entry's type. Each entry
        // type keeps its avatar or photo under a different getter, so each branch picks the
        // matching one.
        mSigninfoListAdapter.setImgHDLitener(new SigninfoListAdapter.signImgHDLitener() {
            @Override
            public void showImgHD(int nSrcViewId, Object objSign) {
                switch (nSrcViewId) {
                    case R.id.iv_header:
                        if (objSign instanceof BabySignDetails) {
                            BabySignDetails objBaby = (BabySignDetails) objSign;
                            showDlg_SignImgHd(objBaby.getParentpic());
                        } else if (objSign instanceof BabyPickupInfo) {
                            BabyPickupInfo objBaby = (BabyPickupInfo) objSign;
                            showDlg_SignImgHd(objBaby.getTeacherimg());
                        } else if (objSign instanceof BabyPoint) {
                            BabyPoint objBaby = (BabyPoint) objSign;
                            showDlg_SignImgHd(objBaby.getTeacherpic());
                        } else if (objSign instanceof BabySignBus) {
                            BabySignBus objBaby = (BabySignBus) objSign;
                            showDlg_SignImgHd(objBaby.getParentpic());
                        }
                        break;
                    case R.id.iv_picture1:
                    case R.id.iv_picture2:
                        if (objSign instanceof BabySignDetails) {
                            BabySignDetails mBabySignDetails = (BabySignDetails) objSign;
                            ArrayList<String> mLists = mBabySignDetails.getImgList();
                            //多图接口
                            if (mLists.size() > 1) {
                                KBBApplication.getInstance().setIsRecordStart(false);
                                Intent intent = new Intent(BabySignActivity.this, PictureScanActivity.class);
                                intent.putExtra("falg_src", 1);
                                intent.putExtra("picture_index", nSrcViewId == R.id.iv_picture1 ? 0 : 1);
                                intent.putStringArrayListExtra("picture_list", mLists);

                                startActivity(intent);
                            } else if (mLists.size() > 0) {
                                showDlg_SignImgHd(mLists.get(0));
                            }
                        } else if (objSign instanceof BabySignBus) {
                            BabySignBus mBabySignBus = (BabySignBus) objSign;
                            ArrayList<String> mLists = mBabySignBus.getImgList();
                            //多图接口
                            if (mLists.size() > 1) {
                                KBBApplication.getInstance().setIsRecordStart(false);
                                Intent intent = new Intent(BabySignActivity.this, PictureScanActivity.class);
                                intent.putExtra("falg_src", 1);
                                intent.putExtra("picture_index", nSrcViewId == R.id.iv_picture1 ? 0 : 1);
                                intent.putStringArrayListExtra("picture_list", mLists);

                                startActivity(intent);
                            } else if (mLists.size() > 0) {
                                showDlg_SignImgHd(mLists.get(0));
                            }
                        } else if (objSign instanceof BabyPickupInfo) {
                            BabyPickupInfo objBaby = (BabyPickupInfo) objSign;
                            if (objSign instanceof BabyPickupInfo) {
                                showDlg_SignImgHd(objBaby.getImg());
                            }
                        }
                        break;
                    case R.id.btn_callteacher://打电话
                        if (objSign instanceof BabyPickupInfo) {
                            BabyPickupInfo objBaby = (BabyPickupInfo) objSign;
                            // The dialer is opened only when normalizePhone returns a non-empty
                            // number; otherwise a toast is shown.
                            String numberurl = PhoneUtil.normalizePhone(objBaby.getPhone());
                            if (!TextUtils.isEmpty(numberurl)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberurl));
                                startActivity(intent);
                            } else {
                                ToastUtil.show(BabySignActivity.this, R.string.familydetails_notice_dlg_tips);
                            }
                        }
                        break;
                    case R.id.btn_chenckok:
                        if (objSign instanceof BabyPickupInfo) {
                            BabyPickupInfo objBaby = (BabyPickupInfo) objSign;
                            // Asks for confirmation first; the actual confirm request is sent from
                            // that dialog and answered as a 1080 response.
                            showPickuptipsDialog(objBaby);
                        }
                        break;
                    case R.id.iv_header_parent:
                        if (objSign instanceof BabyPickupInfo) {
                            BabyPickupInfo objBaby = (BabyPickupInfo) objSign;
                            showDlg_SignImgHd(objBaby.getParentpic());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mListView.setAdapter(mSigninfoListAdapter);

        // Drives collapsing and expanding of the calendar from drags on the list. Returning true
        // consumes the move so the list does not scroll in the same frame; returning false lets
        // the list scroll normally.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        lastY = -3;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (lastY == -1) {
                            return true;
                        }
                        if (lastY == -2) {
                            return false;
                        }
                        // A move without a preceding ACTION_DOWN (state -3) takes its current Y as
                        // the starting point.
                        if (lastY == -3) {
                            lastY = event.getY();
                        }

                        try {
                            // With the calendar hidden and the list scrolled away from its top,
                            // the whole gesture is handed to the list by switching to state -2.
                            if (findViewById(R.id.ll_calendar).getVisibility() == View.GONE) {
                                if ((mListView.getChildAt(0).getTop() < 0) || !(mListView.getFirstVisiblePosition() == 0)) {
                                    lastY = -2;
                                    return false;
                                }
                            }
                            // Drag distance from the gesture start. For example, down at y=400 and
                            // a move to y=385 gives -15, which is past the 10 px threshold and
                            // hides the calendar.
                            float offsetY = event.getY() - lastY;
                            //手指上滑,隐藏日历view
                            if (!isAnimationDoing && offsetY < -10 && findViewById(R.id.ll_calendar).getVisibility() == View.VISIBLE) {
                                setSwitchViewVisibility(false);
                                lastY = -1;
                                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                                return true;

                            } else if (!isAnimationDoing && mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= 0 && offsetY > 10 && findViewById(R.id.ll_calendar).getVisibility() == View.GONE) {
                                //离开始位置的距离达到一个可以展开的距离
                                setSwitchViewVisibility(true);
                                lastY = -1;
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    //显示当前选择日期的签到列表
    private void showSignDetailList(final int year, final int month, final int day) {

        // Builds the day key, for example 2014, 9, 5 gives "2014-09-05". Posting to the calendar
        // defers building the list to a later pass of the UI thread, after the caller has finished
        // swapping views. If no month map is loaded yet, nothing is listed.
        mCurKey = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);


        mCurCalendarView.post(new Runnable() {
            @Override
            public void run() {
                if (mMapBabySign != null) {
                    initListView(mMapBabySign.get(mCurKey));

                }
            }
        });


    }

    //跳到前一月或后一月，只有一个日历控件在变化
    private void slideCalendar(int mSlide, Calendar mShowCalendar) {
        // Failure panels are hidden and a collapsed calendar is reopened before the range check,
        // so both happen even when the move is refused.
        if (findViewById(R.id.ll_fail).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_fail).setVisibility(View.GONE);
        }

        if (findViewById(R.id.ll_calendar).getVisibility() == View.GONE) {
            setSwitchViewVisibility(true);
        }

        // Moving forward is refused once the displayed month reaches the last allowed month. With
        // now at 2014-09, a forward move from 2014-09 shows a toast, while one from 2014-08 goes
        // ahead. Moving back is refused at or before the first allowed month in the same way.
        if (mSlide == SLIDE_NEXT_LEFT
                && (mShowCalendar.get(Calendar.YEAR) > mNowYear || (mShowCalendar.get(Calendar.YEAR) == mNowYear && (mShowCalendar.get(Calendar.MONTH) + 1) >= mNowMonth))) {//超出允许查看的月份，进行提示
            ToastUtil.show(BabySignActivity.this, getStrRelationName() + this.getString(R.string.babysign_error_month_next));
            return;
        } else if (mSlide == SLIDE_PRE_RIGHT
                && (((mShowCalendar.get(Calendar.YEAR) == mBeginYear) && (mShowCalendar.get(Calendar.MONTH) + 1) <= mBeginMonth)
                || (mShowCalendar.get(Calendar.YEAR) < mBeginYear))) {
            ToastUtil.show(BabySignActivity.this, getStrRelationName() + this.getString(R.string.babysign_error_month_pre));
            return;
        }

        //隐藏加载提示
        dismissMyPopup();
        // The row count of the old calendar is read before it is removed, so the list shift can be
        // computed against the new month.
        if (llayoutMycalender.getChildCount() > 0) {//这里getChildAt(0)是由当月日历构成的空间
            View llayoutSign = llayoutMycalender.getChildAt(0);

            View vTemp = ((LinearLayout) llayoutSign).getChildAt(0);
            float lineH = ((CalendarView) vTemp).getCellLineH();
            int lines = ((CalendarView) vTemp).getCurMonthLines();

            if (mSlide == SLIDE_NEXT_LEFT) {
                llayoutSign.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
            } else {
                llayoutSign.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
            }
            llayoutSign.setVisibility(View.GONE);
            llayoutMycalender.removeView(llayoutSign);

            if (mSlide == SLIDE_NEXT_LEFT) {
                // Changes the Calendar passed in, which may be the mShowCalendar field itself when
                // called from the arrow buttons. It is then stored as the displayed month.
                mShowCalendar.add(Calendar.MONTH, 1);
            } else {
                mShowCalendar.add(Calendar.MONTH, -1);
            }


            LinearLayout llayout = new LinearLayout(this);
            llayout.setOrientation(LinearLayout.VERTICAL);
            CalendarView cv = new CalendarView(this);
            cv.setDate(mShowCalendar.getTime(), null, mSelectedDate.getTime());
            cv.setOnItemClickListener(mCalendarListenner);
            mCurCalendarView = cv;
            llayout.addView(cv);

            if (mSlide == SLIDE_NEXT_LEFT) {
                llayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right));
            } else {
                llayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left));
            }
            llayoutMycalender.addView(llayout);

            SimpleDateFormat format = new SimpleDateFormat(getString(R.string.format_year_month));
            tvTitleDate.setText(format.format(mShowCalendar.getTime()));

            // The shift equals the change in rows times the row height. For example, 5 rows
            // becoming 6 with 100 px rows gives 100, so moveListView starts the list 100 px higher
            // and slides it down. Fewer rows slide it up.
            moveListView((lines - cv.getCurMonthLines()) * (-lineH));//日历往大了移动（行数大了）列表向上移动


            // Must be set before updateSignDatas, which builds the month key from this field.
            this.mShowCalendar = mShowCalendar;

            updateSignDatas();

            // After the move, the forward arrow hides on the last allowed month and the back arrow
            // hides on the first.
            if (mNowYear == mShowCalendar.get(Calendar.YEAR) && mNowMonth == (mShowCalendar.get(Calendar.MONTH) + 1)) {
                findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
            }

            if (mBeginYear == mShowCalendar.get(Calendar.YEAR) && mBeginMonth == (mShowCalendar.get(Calendar.MONTH) + 1)) {
                findViewById(R.id.iv_left).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
            }
        }
    }

    //当点击日期切换的时候更新月历和界面数据，有可能两个月的签到数据都没有
    private void updateSignDatas() {
        // The month key has the form "yyyy-MM", for example "2014-09". A memory cache hit shows
        // the month without a network request. On a miss, data saved on disk is shown if present
        // and the server is always asked. With no data at all, a loading notice naming the month
        // number is shown until the 1138 response arrives.
        String key = mShowCalendar.get(Calendar.YEAR) + "-" + String.format("%02d", mShowCalendar.get(Calendar.MONTH) + 1);
        boolean isPopupWindowShowed = false;
        if (mMapCacheDatas.containsKey(key)) {
            BabyInfo babyInfo = (BabyInfo) (getIntent().getSerializableExtra("BabyInfo"));

            mMapBabySign = mMapCacheDatas.get(key);
            mCurCalendarView.setSignDatas(mMapBabySign);

            mPopupWindowUtil.dismiss();

        } else {
            Map<String, ArrayList<Object>> mMapBabySign = SignCacheUtil.getMonthDatas(key);

            if (null != mMapBabySign && !mMapBabySign.isEmpty()) {
                if (findViewById(R.id.ll_success).getVisibility() != View.VISIBLE) {
                    findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_fail).setVisibility(View.GONE);
                }
                dismissMyPopup();
                mPopupWindowUtil.dismiss();

                this.mMapBabySign = mMapBabySign;
                mCurCalendarView.setSignDatas(mMapBabySign);
                // Disk data goes into the memory cache, so the next visit to this month takes the
                // memory path and sends no new request.
                mMapCacheDatas.put(key, mMapBabySign);


            } else {
                isPopupWindowShowed = true;
            }

            BabyInfo mBabyInfo = (BabyInfo) getIntent().getSerializableExtra("BabyInfo");
            mHttpRequestServer.requestMonthSign("", key, mBabyInfo.getBabyid(), false);

            if (isPopupWindowShowed) {
                showMyPopup(getString(R.string.babysign_loading_data, mShowCalendar.get(Calendar.MONTH) + 1));
            }
        }

        // Lists the selected day when it lies in the displayed month; otherwise lists day 1, for
        // example "2014-08-01".
        if (showMonthIsSelected()) {
            showSignDetailList(mSelectedDate.get(Calendar.YEAR), mSelectedDate.get(Calendar.MONTH) + 1, mSelectedDate.get(Calendar.DAY_OF_MONTH));
        } else {
            showSignDetailList(mShowCalendar.get(Calendar.YEAR), mShowCalendar.get(Calendar.MONTH) + 1, 1);
        }

    }

    /**
     * Calendar gestures: a swipe to the right goes back one month and a swipe to the left goes
     * forward. Each converts the Date from the calendar into a new Calendar before calling
     * slideCalendar.
     */
    private CalendarView.OnCalendarListener mCalendarListenner = new CalendarView.OnCalendarListener() {
        @Override
        public void OnUpSlide(Date date) {
        }

        @Override
        public void OnRightSlide(Date date) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);

            slideCalendar(SLIDE_PRE_RIGHT, mCalendar);
        }

        @Override
        public void OnLeftSlide(Date date) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);
            slideCalendar(SLIDE_NEXT_LEFT, mCalendar);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void OnItemClick(Date date) {
            Calendar mShowCalendar = Calendar.getInstance();
            mShowCalendar.setTime(date);
            // Only a different year, month or day refreshes the list. mSelectedDate is changed in
            // place, so any code holding that instance sees the new date.
            if (mShowCalendar.get(Calendar.DAY_OF_MONTH) != mSelectedDate.get(Calendar.DAY_OF_MONTH) || mShowCalendar.get(Calendar.MONTH) != mSelectedDate.get(Calendar.MONTH) || mShowCalendar.get(Calendar.YEAR) != mSelectedDate.get(Calendar.YEAR)) {
                mSelectedDate.setTime(date);
                showSignDetailList(mSelectedDate.get(Calendar.YEAR), mSelectedDate.get(Calendar.MONTH) + 1, mSelectedDate.get(Calendar.DAY_OF_MONTH));
            }
        }
    };

    /**
     * The same 250 ms animation runs on the list and the tag bar so they move together. Animations
     * are cleared first so an unfinished shift does not stack with the new one.
     */
    private void moveListView(float translate) {
        findViewById(R.id.lv_sign).clearAnimation();
        findViewById(R.id.ll_tag).clearAnimation();
        TranslateAnimation tAnimation = new TranslateAnimation(0, 0, -translate, 0);
        tAnimation.setDuration(250);
        tAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.lv_sign).clearAnimation();
                findViewById(R.id.ll_tag).clearAnimation();
            }
        });

        findViewById(R.id.lv_sign).startAnimation(tAnimation);
        findViewById(R.id.ll_tag).startAnimation(tAnimation);
    }

    //宝宝名称加上当前用户的身份称呼，获取失败时为空字符串
    private String getStrRelationName() {
        // Prefers the nickname and falls back to the real name. The relation "OTHER" uses the
        // generic parents string; any other relation uses its identity name. Any exception, such
        // as a missing extra, gives an empty string, so the month-limit toasts then show only
        // their message.
        String strName;
        try {
            BabyInfo babyInfo = (BabyInfo) (getIntent().getSerializableExtra("BabyInfo"));
            String nickName = babyInfo.getNickname();
            String babyName = TextUtils.isEmpty(nickName) ? babyInfo.getTruename() : nickName;
            String familyRelation = KBBApplication.getInstance().getMyselfInfo().getFamilyrelation();
            strName = getString(R.string.addfamilymember_myself_title, babyName,
                    "OTHER".equals(familyRelation) ? getString(R.string.parents) : KBBApplication.getInstance().getIdentityName(familyRelation));
        } catch (Exception e) {
            e.printStackTrace();
            strName = "";
        }
        return strName;
    }

    /**
     * 显示的月份是否为选中日期所在的月份
     */
    private boolean showMonthIsSelected() {
        // Compares year and month only, so any day of the same month counts.
        return mShowCalendar.get(Calendar.YEAR) == mSelectedDate.get(Calendar.YEAR) && mShowCalendar.get(Calendar.MONTH) == mSelectedDate.get(Calendar.MONTH);
    }

    /**
     * 判断当前显示在UI界面的月签到是否在数据中存在
     */
    private boolean hasShowMonthDataInCache() {
        // Checks the memory cache only; months saved on disk but not yet loaded count as absent.
        String key = mShowCalendar.get(Calendar.YEAR) + "-" + String.format("%02d", mShowCalendar.get(Calendar.MONTH) + 1);
        return mMapCacheDatas.containsKey(key);
    }

    //显示当前的刷新提醒
    private void startRotateImage() {
        // Only started by a manual reload with nothing cached. Every 1138, 1080 and 1090 response
        // stops it.
        mRotatingImage = true;

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        animation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.reload).startAnimation(animation);
    }

    private void stopRotateImage() {
        mRotatingImage = false;
        findViewById(R.id.reload).clearAnimation();
    }

    /**
     * Shows one image in a full-content-size dialog, with a placeholder while it loads; tapping
     * the image closes it. The call does nothing while another dialog is showing.
     */
    private void showDlg_SignImgHd(String strHeader) {
        if (mDialog == null || !mDialog.isShowing()) {
            View dlgView = getLayoutInflater().inflate(R.layout.dlg_header, null);
            mShareImageView = (MyShareImageView) dlgView.findViewById(R.id.iv_header);
            ImageLoaderUtil.getInstance().displayImage(mShareImageView, strHeader, R.drawable.default_img);
            mShareImageView.setCustomTouchListener(new MyShareImageView.CustomTouchListener() {
                @Override
                public void onOnClick() {
                    mDialog.dismiss();
                }
            });

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(dlgView);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            View view = getWindow().findViewById(android.R.id.content);
            mDialog.getWindow().setLayout(view.getWidth(), view.getHeight());
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KBBApplication.getInstance().setIsRecordStart(false);
                if (TransferActivity.transferSign()) {
                    KBBApplication.getInstance().clearTransfer();
                }
                finish();
                break;
            case R.id.iv_left:
                // The arrows pass mShowCalendar itself, which slideCalendar advances in place.
                slideCalendar(SLIDE_PRE_RIGHT, mShowCalendar);
                break;
            case R.id.iv_right:
                slideCalendar(SLIDE_NEXT_LEFT, mShowCalendar);
                break;
            case R.id.iv_select:
                showDlgSelectTime();
                break;
            case R.id.ll_tag:
                Log.d("1458", "点击3");
                // The tag toggles the calendar in either direction; the touch handler does the
                // same by gesture.
                if (findViewById(R.id.ll_calendar).getVisibility() == View.GONE) {
                    setSwitchViewVisibility(true);
                } else {
                    setSwitchViewVisibility(false);
                }
                break;
            case R.id.ll_reload:
                if (!mRotatingImage) {//旋转动画结束后才能再次点击
                    // A null displayed month means setTimeRange never built the calendar, so the
                    // request chain starts again instead of loading a month.
                    if (null == mShowCalendar) {//代表没有成功回调用户信息
                        //重新请求用户信息
                        mHttpRequestServer.requestBabyInfo();
                    } else {
                        // A month already in memory is shown again without a request, because
                        // updateSignDatas takes its cache branch. Otherwise the icon spins and the
                        // month is fetched.
                        if (hasShowMonthDataInCache()) {//有缓存
                            findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_fail).setVisibility(View.GONE);

                            updateSignDatas();
                        } else {
                            String key = mShowCalendar.get(Calendar.YEAR) + "-" + String.format("%02d", mShowCalendar.get(Calendar.MONTH) + 1);
                            startRotateImage();
                            BabyInfo mBabyInfo = (BabyInfo) (getIntent().getSerializableExtra("BabyInfo"));
                            mHttpRequestServer.requestMonthSign("", key, mBabyInfo.getBabyid(), false);
                        }
                    }
                }
                break;
            case R.id.btn_pay_for_sign://购买岁月签
                RechargeActivity2.start(BabySignActivity.this, KBBApplication.getInstance().getCurBabyInfo());
                break;
            default:
                break;
        }
    }

    /**
     * Slides the calendar wrapper by the calendar's own height. Hiding with a 600 px calendar
     * moves it from 0 to -600 with ease-in-out; showing moves it from -600 back to 0 with an
     * overshoot. The visibility of ll_calendar changes to GONE only when the hide animation ends,
     * and isAnimationDoing is cleared there too.
     */
    private void setSwitchViewVisibility(final boolean show) {
        findViewById(R.id.ll_calendar2).clearAnimation();
        float cY = findViewById(R.id.ll_calendar).getHeight();

        final float toYDelta = -cY;
        Log.d("1458", "toYDelta=" + toYDelta);
        TranslateAnimation mTAnimation = new TranslateAnimation(0, 0, 0, toYDelta);
        mTAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        if (show) {
            mTAnimation = new TranslateAnimation(0, 0, toYDelta, 0);
            mTAnimation.setInterpolator(new OvershootInterpolator());
        }
        mTAnimation.setDuration(200);

        mTAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }


            @Override
            public void onAnimationEnd(Animation animation) {
                if (show) {
                    findViewById(R.id.ll_calendar).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_tag).setBackgroundResource(R.drawable.calendar_show_tag);
                } else {
                    findViewById(R.id.ll_calendar).setVisibility(View.GONE);
                    findViewById(R.id.iv_tag).setBackgroundResource(R.drawable.calendar_hide_tag);
                }
                findViewById(R.id.ll_calendar2).clearAnimation();
                isAnimationDoing = false;
            }
        });

        // For showing, the calendar is made visible before the animation starts so it is drawn
        // while sliding in.
        if (show) {
            findViewById(R.id.ll_calendar).setVisibility(View.VISIBLE);
        }
        isAnimationDoing = true;
        findViewById(R.id.ll_calendar2).startAnimation(mTAnimation);
    }

    @Override
    public void onDateSet(int year, int month) {//选择月的回调方法
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);

        transferDate(calendar);
    }

    @Override
    public void onResponse(final int nWebType, final String mReturnCode, final Object objData) {
        // Month sign data. Handling runs on the UI thread, and the base handler is called after
        // it, still inside the try.
        if (nWebType == 1138) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mPopupWindowUtil.dismiss();
                        stopRotateImage();

                        if ("-30000".equals(mReturnCode)) {
                            RetBabySign mRetBabySign = (RetBabySign) objData;
                            if ("10000".equals(mRetBabySign.getReturncode())) {
                                if (mRetBabySign.isShowTip()) {
                                    ToastUtil.show(BabySignActivity.this, R.string.babysign_load_success);
                                }

                                // A null map is stored as an empty map, so a month without records
                                // still counts as loaded and is not requested again by
                                // updateSignDatas.
                                if (mRetBabySign.getMapBabySign() != null) {
                                    mMapCacheDatas.put(mRetBabySign.getDate(), mRetBabySign.getMapBabySign());
                                } else {
                                    mMapCacheDatas.put(mRetBabySign.getDate(), new HashMap<String, ArrayList<Object>>());
                                }

                                // Responses can arrive for months no longer on screen. Each is
                                // cached under its own date, but only a match with the displayed
                                // month redraws the screen.
                                String key = mShowCalendar.get(Calendar.YEAR) + "-" + String.format("%02d", (mShowCalendar.get(Calendar.MONTH) + 1));
                                // Stored under the key of the month this response is for.
                                new PreferenceHelper(null).putString(mRetBabySign.getDate(), mRetBabySign.getContext());
                                if (key.equals(mRetBabySign.getDate())) {
                                    if (findViewById(R.id.ll_success).getVisibility() != View.VISIBLE) {
                                        findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
                                        findViewById(R.id.ll_fail).setVisibility(View.GONE);
                                    }

                                    dismissMyPopup();

                                    updateSignDatas();
                                }

                                //保存到本地缓存
                                SignCacheUtil.saveMonthDatas(mRetBabySign.getDate(), mRetBabySign.getMapBabySign());
                            } else {
                                String key = mShowCalendar.get(Calendar.YEAR) + "-" + String.format("%02d", (mShowCalendar.get(Calendar.MONTH) + 1));
                                // Server-side errors are shown only for the displayed month. The
                                // failure panel appears only when no memory data exists to keep on
                                // screen.
                                if (key.equals(mRetBabySign.getDate())) {//仅仅显示这个月的错误

                                    dismissMyPopup();
                                    if (!hasShowMonthDataInCache()) {
                                        findViewById(R.id.ll_success).setVisibility(View.GONE);
                                        findViewById(R.id.ll_fail).setVisibility(View.VISIBLE);
                                    }
                                    ToastUtil.show(BabySignActivity.this, mRetBabySign.getMessage());
                                }
                            }
                        } else {
                            //加载失败
                            try {
                                // In this branch objData is read as the requested month. A
                                // non-empty string for another month is ignored; an empty value or
                                // a failed cast still shows the failure.
                                String key = mShowCalendar.get(Calendar.YEAR) + "-" + String.format("%02d", (mShowCalendar.get(Calendar.MONTH) + 1));
                                String date = (String) objData;
                                if (!TextUtils.isEmpty(date) && !key.equals(date)) {//仅仅显示这个月的错误
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            dismissMyPopup();
                            if (!hasShowMonthDataInCache()) {
                                findViewById(R.id.ll_success).setVisibility(View.GONE);
                                findViewById(R.id.ll_fail).setVisibility(View.VISIBLE);
                            }
                        }

                        BabySignActivity.super.onResponse(nWebType, mReturnCode, objData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (nWebType == 1080) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mPopupWindowUtil.dismiss();
                    stopRotateImage();
                    if ("-30000".equals(mReturnCode)) {
                        RetCommitPickup mRetCommitPickup = (RetCommitPickup) objData;
                        ToastUtil.show(BabySignActivity.this, mRetCommitPickup.getMessage());

                        if ("10000".equals(mRetCommitPickup.getReturncode())) {
                            //更改本地confirmtime字段,type状态
                            ArrayList<Object> ArrayBabySign = mMapBabySign.get(mCurKey);
                            for (Object object : ArrayBabySign) {
                                // Entries are matched by pickup id and only the first match is
                                // changed. Type 2 and the confirm time, message and parent picture
                                // come from the response.
                                if (object instanceof BabyPickupInfo && mRetCommitPickup.getPickupid().equals(((BabyPickupInfo) object).getPickupid())) {
                                    ((BabyPickupInfo) object).setType(2);
                                    ((BabyPickupInfo) object).setPickupmsg(mRetCommitPickup.getPickupmsg());
                                    ((BabyPickupInfo) object).setPickuptime(mRetCommitPickup.getConfirmtime());
                                    ((BabyPickupInfo) object).setParentpic(mRetCommitPickup.getParentpic());
                                    break;
                                }
                            }
                            // Confirmation changes the entry's time, so the day list is re-sorted
                            // before the calendar marks and the adapter refresh.
                            Collections.sort(ArrayBabySign, SignComparator.BY_TIME);

                            mCurCalendarView.setSignDatas(mMapBabySign);

                            mSigninfoListAdapter.notifyDataSetChanged();
                            mListView.setSelection(0);

                            showDlgGuidePickupInvent();//引导邀请家人
                        }
                    }
                }
            });
            super.onResponse(nWebType, mReturnCode, objData);
        } else if (1090 == nWebType) {//获取范围的请求
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRotateImage();
                    if ("-30000".equals(mReturnCode)) {
                        RetMonth mRetMonth = (RetMonth) objData;

                        if ("10000".equals(mRetMonth.getReturncode())) {
                            setTimeRange(mRetMonth.getBeginmouth(), mRetMonth.getNowmouth(), false);
                            findViewById(R.id.ll_fail).setVisibility(View.GONE);
                            SignCacheUtil.saveMonthRange(mRetMonth.getBeginmouth(), mRetMonth.getNowmouth());
                            return;
                        } else {
                            ToastUtil.show(BabySignActivity.this, mRetMonth.getMessage());
                        }
                    }
                    // Any failure or server error falls back to the saved range. The failure panel
                    // is shown only when none exists.
                    if (!loadCache()) {
                        mPopupWindowUtil.dismiss();
                        findViewById(R.id.ll_success).setVisibility(View.GONE);
                        findViewById(R.id.ll_fail).setVisibility(View.VISIBLE);
                    }
                }
            });

            super.onResponse(nWebType, mReturnCode, objData);
        }
    }

    /**
     * The notice is a view inside the layout, not a separate window, so it needs no dialog
     * handling.
     */
    private void showMyPopup(String strMsg) {
        View popupView = findViewById(R.id.ll_dlg);
        TextView tv = (TextView) popupView.findViewById(R.id.tv);
        tv.setText(strMsg);
        popupView.setVisibility(View.VISIBLE);
    }

    private void dismissMyPopup() {
        findViewById(R.id.ll_dlg).setVisibility(View.GONE);
    }

    /**
     * Jumps straight to the month of the given calendar and checks no range itself. The slide
     * direction comes from comparing times: with 2014-09-20 on screen, a target of 2014-07-01 is
     * earlier, so the old month slides out to the right and the new one comes in from the left.
     * The Calendar passed in becomes mShowCalendar.
     */
    private void transferDate(Calendar calendar) {
        dismissMyPopup();
        if (findViewById(R.id.ll_fail).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_fail).setVisibility(View.GONE);
        }
        if (findViewById(R.id.ll_calendar).getVisibility() == View.GONE) {
            setSwitchViewVisibility(true);
        }
        if (llayoutMycalender.getChildCount() > 0) {//这里getChildAt(0)是由当月日历构成的空间
            View llayoutSign = llayoutMycalender.getChildAt(0);

            View vTemp = ((LinearLayout) llayoutSign).getChildAt(0);
            float lineH = ((CalendarView) vTemp).getCellLineH();
            int lines = ((CalendarView) vTemp).getCurMonthLines();

            //下个月时间大于上个月
            if (calendar.getTimeInMillis() > mShowCalendar.getTimeInMillis()) {
                llayoutSign.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
            } else {
                llayoutSign.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
            }
            llayoutSign.setVisibility(View.GONE);
            llayoutMycalender.removeView(llayoutSign);


            LinearLayout llayout = new LinearLayout(this);
            llayout.setOrientation(LinearLayout.VERTICAL);
            CalendarView cv = new CalendarView(this);
            cv.setDate(calendar.getTime(), null, mSelectedDate.getTime());
            cv.setOnItemClickListener(mCalendarListenner);
            mCurCalendarView = cv;
            llayout.addView(cv);

            //下个月时间大于上个月
            if (calendar.getTimeInMillis() > mShowCalendar.getTimeInMillis()) {
                llayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right));
            } else {
                llayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left));
            }
            llayoutMycalender.addView(llayout);

            SimpleDateFormat format = new SimpleDateFormat(getString(R.string.format_year_month));
            tvTitleDate.setText(format.format(calendar.getTime()));

            // Same row-based list shift as in slideCalendar, computed from the old calendar's rows
            // before the swap.
            moveListView((lines - cv.getCurMonthLines()) * (-lineH));//日历往大了移动（行数大了）列表向上移动


            mShowCalendar = calendar;

            updateSignDatas();
            // The arrow checks compare year and month only, so the day given to set here does not
            // affect the result.
            Calendar mNowCalendar = Calendar.getInstance();
            mNowCalendar.set(mNowYear, mNowMonth - 1, mNowDay);
            if (mNowCalendar.get(Calendar.YEAR) == mShowCalendar.get(Calendar.YEAR) && mNowCalendar.get(Calendar.MONTH) == mShowCalendar.get(Calendar.MONTH)) {
                findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
            }

            mNowCalendar.set(mBeginYear, mBeginMonth - 1, 1);
            if (mNowCalendar.get(Calendar.YEAR) == mShowCalendar.get(Calendar.YEAR) && mNowCalendar.get(Calendar.MONTH) == mShowCalendar.get(Calendar.MONTH)) {
                findViewById(R.id.iv_left).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks before confirming a pickup, with the child's nickname (or real name) in place of "%s".
     * Confirming sends the request with the pickup id, baby id and the user's parent id only when
     * the user's own family info exists, showing the loading popup; the answer comes back as a
     * 1080 response.
     */
    private void showPickuptipsDialog(final BabyPickupInfo objBaby) {
        if (mDialog == null || !mDialog.isShowing()) {
            View dlgView = getLayoutInflater().inflate(R.layout.dlg_expirestand, null);
            ((Button) dlgView.findViewById(R.id.btn_lxyry)).setText(R.string.ok);
            ColorStateList colorStateList = getBaseContext().getResources().getColorStateList(R.color.selector_color_red2white);
            if (null != colorStateList) {
                ((Button) dlgView.findViewById(R.id.btn_lxyry)).setTextColor(colorStateList);
            }
            dlgView.findViewById(R.id.btn_lxyry).setBackgroundResource(R.drawable.btn_white_red_selector);
            ((Button) dlgView.findViewById(R.id.btn_cancel)).setText(R.string.cancel);

            TextView tvContent = ((TextView) dlgView.findViewById(R.id.tv_content));
            String strContent = this.getString(R.string.baby_pickup_content);
            final BabyInfo babyInfo = (BabyInfo) (getIntent().getSerializableExtra("BabyInfo"));
            String nickName = babyInfo.getNickname();
            tvContent.setText(strContent.replace("%s", TextUtils.isEmpty(nickName) ? babyInfo.getTruename() : nickName));

            dlgView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            dlgView.findViewById(R.id.btn_lxyry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent("01_07_03_confirmPickUp");
                    mDialog.dismiss();
                    KBBApplication.getInstance().setIsRecordStart(false);
                    FamilyInfo mMyselfInfo = KBBApplication.getInstance().getMyselfInfo();

                    if (null != mMyselfInfo) {
                        mPopupWindowUtil.show(BabySignActivity.this);

                        mHttpRequestServer.requestConfirmPickup("", objBaby.getPickupid(), babyInfo.getBabyid(), mMyselfInfo.getParentid());
                    }
                }
            });

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(dlgView);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The dialog is 90% of the screen width and as tall as its content.
            mDialog.getWindow().setLayout( (int)(dm.widthPixels*0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
            mDialog.show();
        }

    }

    //选择时间转挺dialog
    private void showDlgSelectTime() {

        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View timepickerView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);

                PickerDialogHelper helper = new PickerDialogHelper(this);
                // 时间选择
                mWheelMain = new WheelMain(this, timepickerView, mBeginYear, mBeginMonth, mNowYear, mNowMonth);
                int mtextSize = helper.getItemTextSize();
                mWheelMain.screenheight = mtextSize;
                mWheelMain.init(mShowCalendar.get(Calendar.YEAR), mShowCalendar.get(Calendar.MONTH) + 1);

                View.OnClickListener listenerSure = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.submit:
                                Calendar mCalendar = Calendar.getInstance();
                                // The wheel's month is 1-based, hence the -1. Day 1 of the chosen
                                // month is used, for example 2014 and 9 give 2014-09-01.
                                mCalendar.set(mWheelMain.getSelectedYear(), mWheelMain.getSelectedMonth() - 1, 1);

                                transferDate(mCalendar);
                                break;
                            case R.id.cancel:
                                break;
                            default:
                                break;
                        }

                        // Both buttons close the dialog; only submit moves the calendar.
                        mDialog.dismiss();
                    }
                };
                timepickerView.findViewById(R.id.cancel).setOnClickListener(listenerSure);
                timepickerView.findViewById(R.id.submit).setOnClickListener(listenerSure);

                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(timepickerView);
                Window window = mDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = helper.getDialogWidth();
                mDialog.getWindow().setAttributes(lp);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();


                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mWheelMain = null;
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it empties the memory cache for every instance. Later month views fall back to
     * disk data and network requests.
     */
    public static void clearCache() {//清除内存中的签到缓存数据
        mMapCacheDatas.clear();
    }

    /**
     * The invitation guide appears only when no dialog is showing, the function is open and the
     * stored per-account flag is true. tv_close sets that flag false and reports it, so the guide
     * does not return. btn_close only dismisses, so the guide can appear again after the next
     * confirmation.
     */
    private void showDlgGuidePickupInvent() {
        try {
            if (null == mDialog || !mDialog.isShowing()) {
                if (KBBApplication.getInstance().isOpenFun("jz011000")) {
                    final PreferenceHelper mPreferenceHelper = new PreferenceHelper(null);
                    final String mAccount = mPreferenceHelper.getString("Saccount");
                    if (mPreferenceHelper.getBoolean(mAccount + "6009", false))//未阅读过
                    {
                        //保存着K 值
                        mPreferenceHelper.saveFlag(mPreferenceHelper.getString("Key_Userid") + mPreferenceHelper.getString("Key_Babyid") + "ztjy_p_g_si");

                        //进行引导
                        View dlgView = getLayoutInflater().inflate(R.layout.dlg_guide_invent_pickup, null);
                        View.OnClickListener mListenr = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    mDialog.dismiss();
                                    switch (v.getId()) {
                                        case R.id.btn_invent:
                                            EventTracker.onEvent("01_07_02_intoInviteFamily");
                                            // Passes the current baby when the application has
                                            // one; otherwise the screen opens without it.
                                            Intent intent = new Intent(BabySignActivity.this, AddFamilyMemberActivity.class);
                                            BabyInfo mBabyInfo = KBBApplication.getInstance().getCurBabyInfo();
                                            if (null != mBabyInfo) {
                                                intent.putExtra("BabyInfo", mBabyInfo);
                                            }
                                            KBBApplication.getInstance().setIsRecordStart(false);
                                            startActivity(intent);
                                            break;
                                        case R.id.tv_close:
                                            mPreferenceHelper.putBoolean(mAccount + "6009", false);
                                            mHttpRequestServer.reportTipClosed();
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        dlgView.findViewById(R.id.btn_close).setOnClickListener(mListenr);
                        dlgView.findViewById(R.id.tv_close).setOnClickListener(mListenr);
                        dlgView.findViewById(R.id.btn_invent).setOnClickListener(mListenr);

                        mDialog = new Dialog(this, R.style.Theme_dialog);
                        mDialog.setContentView(dlgView);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Not cancelable, so the back key cannot close it; one of the three
                        // buttons must be used.
                        mDialog.setCancelable(false);
                        mDialog.show();
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
