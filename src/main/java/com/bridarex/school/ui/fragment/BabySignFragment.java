/*
 * Shows a child's attendance page: a calendar that switches between week and month view, the
 * selected day's sign list, a summary line with a missed-day count, and a menu for card transfer,
 * pick-up settings and face detection. On creation it starts three presenter requests and fills
 * the header from a cached month; onBabyMoth and later changeDate ask for a month's data, which
 * arrives in getDaySignCalendar and goes through setMonthDataToView to the calendar and summary. A
 * cell tap updates the day label through changeSelectedInfo, or loads another month first.
 * Calendar mode, pages and the selected cell live in static GlobalConfig fields, and
 * calendarSignBeanHashMap, needAttendList and currentMonth are static too. Pick-up person replies
 * drive invite pop-ups, share dialogs and an avatar upload that retries once after a 401 with a
 * fresh token.
 */
package com.bridarex.school.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.view.photoview.CropImageView;

import com.bumptech.glide.request.target.Target;
import com.bridarex.GuideManager;
import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyInterface;
import com.bridarex.baby.invite.InvitedFamilyPresenter;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.facedetector.ui.FaceDetectInfoActivity;
import com.bridarex.model.CommitPickup;
import com.bridarex.model.Month;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetInviteContent;
import com.bridarex.model.RetPickUpPersonList;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.RetSafetyDocument;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.adapter.SigninfoListAdapter;
import com.bridarex.school.bean.AddUserInfo;
import com.bridarex.school.event.AddFamilyEvent;
import com.bridarex.school.listeners.CalendarCellListener;
import com.bridarex.school.listeners.OnMonthScrollListener;
import com.bridarex.school.model.CalendarDate;
import com.bridarex.school.model.CalendarDay;
import com.bridarex.school.model.CalendarSignBean;
import com.bridarex.school.model.CameraEntryConfig;
import com.bridarex.school.model.CardPermissionBean;
import com.bridarex.school.model.DaySignBean;
import com.bridarex.school.model.DaySignInfo;
import com.bridarex.school.model.MonthSignBean;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.PickUpSettingContract;
import com.bridarex.school.presenter.PickUpSettingPresenter;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.school.ui.activity.FamilySelectActivity;
import com.bridarex.school.ui.activity.PickUpSettingActivity;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.school.ui.views.DefaultCellView;
import com.bridarex.school.ui.views.ExpCalendarView;
import com.bridarex.school.ui.views.PickUpSettingGuideComponet;
import com.bridarex.school.ui.views.PickUpSettingPop;
import com.bridarex.utils.CalendarUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.DateUtils;
import com.bridarex.utils.GlobalConfig;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.YearMonthPicker;
import com.bridarex.widget.popwindow.DismissListener;
import com.bridarex.widget.popwindow.PopupListOnItemClickListener;
import com.bridarex.widget.popwindow.PopupListView;
import com.bridarex.widget.popwindow.PopupMenuItem;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.guiderelate.GuideBuilder;
import com.calvorix.view.guiderelate.GuideController;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.Core;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CalendarDayUtils;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.SimpleRequestListener;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.sharesdk.OnShareListener;
import com.quatevex.sharesdk.ShareBuilder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.SharePlatform;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareHelper;
import onekeyshare.ShareTools;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements three presenter view contracts and the upload callback, so the presenters answer
 * through the Return, Delegate and getXxx methods further down, each of which checks for the code
 * "10000".
 */
public class BabySignFragment extends BaseFragment implements View.OnClickListener, FunModelContract.BabySignView, PickUpSettingContract.View, UploadIML.UploadCallback {

    /**
     * These fields are filled by the generated ViewBinder and set back to null on unbind, so code
     * that can run late checks them for null first, as setMonthDataToView, changeDate and
     * setSignDayInfo do.
     */
    @Bind(R.id.tv_sign_day)
    TextView tvSignDay;
    @Bind(R.id.tv_sign_time)
    TextView tvSignTime;
    @Bind(R.id.tv_sign_num)
    TextView tvSignNum;
    @Bind(R.id.lv_listview_sign)
    ListView mListView;

    @Bind(R.id.text_data_sign)
    TextView text_data_sign;
    @Bind(R.id.calendar_exp)
    ExpCalendarView mExpCalendar;

    @Bind(R.id.tv_header_bar_title)
    TextView tvHeaderTitle;

    @Bind(R.id.img_add)
    ImageView imgAdd;

    @Bind(R.id.icon_dropdown)
    ImageView ivDropDown;

    @Bind(R.id.msgView)
    MsgView msgView;

    /**
     * Rotates ivDropDown around its centre; drowTopAnim sets the start and end values before each
     * start, so the values given when it is created here only choose the property.
     */
    private ObjectAnimator objectAnimator;

    /**
     * The month on screen, always "yyyy-MM" with a two-digit month, so month 3 ends in "-03".
     * changeDate and setMonthDataToView compare it by string equality, so every writer must keep this
     * format.
     */
    private String strShowYearAndMonth;
    /**
     * Month (1 to 12) of the page on screen, paired with currentYear. It is static, so it outlives
     * this instance; initLocalData, setTimeRange and changeDate write it, and onDateClick and
     * getQueIndex read it.
     */
    public static int currentMonth;
    private int currentYear;
    private Dialog mDialog;

    private UserPresenter mUserPresenter = null;
    /**
     * Year and month of the server's now date from setTimeRange, or the device's when no cached
     * month set them; initLocalData tests for both still being 0 to tell these cases apart.
     */
    private int mNowYear;
    private int mNowMonth;

    /**
     * Sign records of the viewed month, keyed by "yyyy-MM-dd". setMonthDataToView replaces the
     * reference with the reply's map, and getQueIndex counts a day that needs attendance but has
     * no entry here as missed.
     */
    public static Map<String, CalendarSignBean> calendarSignBeanHashMap = new HashMap<>();
    /**
     * Days of the viewed month that need attendance. It is created in onViewCreated and refilled
     * in place by setMonthDataToView.
     */
    public static List<Integer> needAttendList;
    /**
     * Same value as the page index that initView gives every GlobalConfig page and that the
     * week-view picker math treats as the week holding today.
     */
    public static final int dataNum = 50;
    private SchoolFunPresenter mFunModePresenter;
    /**
     * Card number passed to the card edit screen; set by onCardPermissionReturn and replaced by
     * onBackWithData.
     */
    private String mCardno;
    private PopupListView mSignPopup;
    /**
     * Filled once, together with mSignPopup; the item click handler reads titles from it by
     * position.
     */
    private List<PopupMenuItem> listMenu = new ArrayList<>();
    private PopupMenuItem menuFace;

    /**
     * Request codes that onActivityResult tells apart; any other code is treated as the image
     * picker's result, which initImagePicker starts with code 0.
     */
    private static final int REQUEST_CODE_PICK_UP_SETTING = 200;
    private static final int REQUEST_CODE_FAMILY_SELECT = 201;

    private int comPareYear;
    private int comPareMonth;
    /**
     * Set by onCardPermissionReturn but read only when expandRight first builds the menu, so a
     * later change does not add or remove the card item.
     */
    private boolean mAllowbind;
    /**
     * Row whose pick-up the user confirmed in showPickuptipsDialog; comitPickup writes the
     * server's reply into this object and refreshes the list.
     */
    private DaySignInfo babyPickupInfo;
    private int mBeginYear;
    private int mBeginMonth;
    private int mBeginDay;
    private int mNowDay;

    //接送人设置

    private PickUpSettingPresenter mPickUpSettingPresenter;

    /**
     * Callbacks from PickUpSettingPop. Both dismiss the pop first if it is showing; then one
     * requests invite content for the tapped person and the other opens the image picker for an
     * avatar.
     */
    PickUpSettingPop.OnClickListener onClickListener = new PickUpSettingPop.OnClickListener() {
        @Override
        public void onInvite(PickUpPerson person) {
            if (pickUpSettingPop != null && pickUpSettingPop.isShowing) {
                pickUpSettingPop.dismiss();
            }
            if (person != null) {
                // The person is passed through so that onInviteContentReturn gets it back along
                // with the invite content; a null person starts no request.
                mPickUpSettingPresenter.getInviteInstallInfo(18, UserManager.getInstance().getCurrentBaby().getBabyuid(), person.getUserid(), "", "", person);
            }
        }

        @Override
        public void onUploadAvatar() {
            if (pickUpSettingPop != null && pickUpSettingPop.isShowing) {
                pickUpSettingPop.dismiss();
            }
            initImagePicker();
        }
    };

    /**
     * Latest list from onPickUpPersonListReturn. isCanSetting is true when the reply's canadd is
     * 1, and pickPersonSelf is the entry marked isself, whose user id the avatar upload changes.
     */
    private List<PickUpPerson> pickUpPersons;
    private PickUpPerson pickPersonSelf;
    private boolean isCanSetting;
    private PickUpSettingPop pickUpSettingPop;
    private GuideController mGuide;
    private boolean isPickUpGuideShowing; // 接送人设置Guide是否在展示, 在展示时, 接送人弹框不填出
    //邀请家人

    private InvitedFamilyPresenter mInvitedFamilyPresenter;
    private boolean isArrowDown = true;
    /**
     * Set when a date change comes from the picker or from a cell in another month. setMonthDataToView
     * then reselects GlobalConfig.selectedDay and clears the flag.
     */
    private boolean isClickDateChange;

    /**
     * Keeps only digits, so "(010) 1234-5678" becomes "01012345678"; input with no digits gives an
     * empty string, which the teacher-call handler turns into a toast.
     */
    public static String filterUnNumber(String cell) {
        // 只保留数字
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(cell);
        return m.replaceAll("").trim();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_baby_sign, container, false);
    }

    /**
     * The order matters: initView resets the static calendar state, and both presenters must exist
     * before initLocalData, because loadCache reads the cached month through mFunModePresenter.
     * initPickUpSettingPresenter also asks for the pick-up list right away.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MessageUtil.register(this);
        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610013,"");
        initView();
        initFunModePresenter();
        initPickUpSettingPresenter();
        mUserPresenter = new UserPresenter(mActivity);
        mUserPresenter.setPickUpSettingView(this);
        initLocalData();
        initHandlerMessage();

        showLoading();
        // The three requests go out together under one loader. onBabyMoth hides it only on
        // failure; on success it stays until a later reply, such as getDaySignCalendar or
        // getSignDetai, hides it.
        mFunModePresenter.getCardPermission();//first
        mFunModePresenter.getBabyMonth();//second
        mFunModePresenter.getCameraEntryConfig();//three
        // setMonthDataToView fills this list with clear and addAll, so it must exist before a month
        // reply is handled.
        needAttendList = new ArrayList<>();
        // Receives this fragment as its callback; getQiNiuToken uses it to ask for a fresh upload
        // token.
        mUploadIML = new UploadIML(this);

        objectAnimator = ObjectAnimator.ofFloat(ivDropDown, "rotation", 0, -180);
        objectAnimator.setDuration(500);
    }

    //返回事件处理
    @OnClick(R.id.ly_header_bar_left)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.img_add)
    void onRightClick() {
        EventTracker.track("10_89_clickadjunctionbutton");
        expandRight(imgAdd);
    }

    /**
     * Alternates direction. The first call rotates from 0 to -180 and sets isArrowDown to false,
     * and the next rotates back from -180 to 0. Closing the picker does not call this, so the
     * arrow stays turned until the next header click.
     */
    private void drowTopAnim() {

        if (isArrowDown) {
            objectAnimator.setFloatValues(0, -180);
        } else {
            objectAnimator.setFloatValues(-180, 0);
        }
        objectAnimator.start();
        isArrowDown = !isArrowDown;
    }

    //打开日历事件处理
    @OnClick(R.id.tv_header_bar_title)
    void onDateClick() {
        // Opens a year/month picker at the bottom of the screen and, on submit, turns the choice
        // into a calendar page index. If the calendar is in week view, it is first expanded to
        // month view and the current page is saved as monthPage, so at submit the month-view
        // branch runs unless the view was shrunk again in the meantime.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            drowTopAnim();
            if (!GlobalConfig.enabled) {
                GlobalConfig.monthPage = GlobalConfig.currentPage;
                GlobalConfig.enabled = true;
                mExpCalendar.expand();
            }
            Calendar calendar = Calendar.getInstance();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.timepicker_sign, null);
            final PickerConfig pickerConf = new PickerConfig(mActivity);
            // The picker covers January of last year through December of next year, three years in
            // all.
            final YearMonthPicker picker = new YearMonthPicker(mActivity, view, calendar.get(Calendar.YEAR) - 1, 1,
                    calendar.get(Calendar.YEAR) + 1, 12);
            picker.screenHeight = pickerConf.getScreenHeight();
            picker.selectYearMonth(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.MONTH) + 1);
            // If setYearMonth throws, the error is ignored and the picker keeps the selection made
            // just above.
            if (!TextUtils.isEmpty(strShowYearAndMonth)) {
                try {
                    picker.setYearMonth(strShowYearAndMonth);
                } catch (Exception e) {

                }
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.submit) {
                        int choseYear = picker.getYear();
                        int choseMonth = picker.getMonth();
                        int currentItem = mExpCalendar.getCurrentItem();
                        // Month view has one page per month, so the page moves by the number of
                        // months between the viewed month and the choice. Example: viewing month
                        // 11 of year Y on page 50 and choosing month 2 of Y+1 gives span 1 and 50
                        // + 2 + 12 - 11 = 53; choosing month 5 of Y-2 gives span 2 and 50 - (11 +
                        // 12 - 5 + 12) = 20.
                        if (GlobalConfig.enabled) {
                            if (choseYear == currentYear) {
                                currentItem = currentItem + choseMonth - currentMonth;
                            } else if (choseYear > currentYear) {
                                int span = choseYear - currentYear;
                                if (span > 1) {
                                    currentItem = currentItem + choseMonth + 12 - currentMonth + (span - 1) * 12;
                                } else {
                                    currentItem = currentItem + choseMonth + 12 - currentMonth;
                                }

                            } else {
                                int span = currentYear - choseYear;
                                if (span > 1) {
                                    currentItem = currentItem - (currentMonth + 12 - choseMonth + (span - 1) * 12);
                                } else {
                                    currentItem = currentItem - (currentMonth + 12 - choseMonth);
                                }

                            }
                            mExpCalendar.setCurrentItem(currentItem);
                            mDialog.dismiss();
                        } else {
                            // 周视图下按与今天相差的周数计算页码
                            Calendar choiseCal = Calendar.getInstance();
                            choiseCal.set(Calendar.DAY_OF_MONTH, 1);
                            choiseCal.set(Calendar.YEAR, choseYear);
                            choiseCal.set(Calendar.MONTH, choseMonth - 1);
                            Calendar currentCal = Calendar.getInstance();

                            // Week view takes page 50 as the week holding today. An earlier month
                            // maps to the week of the day before its last day, rounded down, and a
                            // later month maps to the week of its 1st, rounded up; the current
                            // month maps straight to page 50.
                            if (choiseCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)
                                    && choiseCal.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH)) {
                                currentItem = 50;
                            } else if (choseYear < currentCal.get(Calendar.YEAR)) {
                                choiseCal.set(Calendar.DAY_OF_MONTH, choiseCal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                                choiseCal.set(Calendar.HOUR_OF_DAY, 0);
                                choiseCal.set(Calendar.MINUTE, 0);
                                choiseCal.set(Calendar.SECOND, 0);
                                choiseCal.set(Calendar.MILLISECOND, 0);

                                currentCal.set(Calendar.HOUR_OF_DAY, 0);
                                currentCal.set(Calendar.MINUTE, 0);
                                currentCal.set(Calendar.SECOND, 0);
                                currentCal.set(Calendar.MILLISECOND, 0);
                                // Seconds between the two midnights. Dividing by 3600 and 24 is
                                // integer division, giving whole days, and /7.0 turns them into
                                // weeks, negative for the past. Example: a day 20 days back gives
                                // -20 / 7.0 = -2.86, floor -3, page 47.
                                int a = (int) (choiseCal.getTimeInMillis() / 1000 - currentCal.getTimeInMillis() / 1000);
                                int b = (int) Math.floor(a / 3600 / 24 / 7.0);
                                currentItem = b + 50;
                            } else if (choiseCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)) {
                                if (choseMonth - 1 < currentCal.get(Calendar.MONTH)) {
                                    choiseCal.set(Calendar.DAY_OF_MONTH, choiseCal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                                    choiseCal.set(Calendar.HOUR_OF_DAY, 0);
                                    choiseCal.set(Calendar.MINUTE, 0);
                                    choiseCal.set(Calendar.SECOND, 0);
                                    choiseCal.set(Calendar.MILLISECOND, 0);

                                    currentCal.set(Calendar.HOUR_OF_DAY, 0);
                                    currentCal.set(Calendar.MINUTE, 0);
                                    currentCal.set(Calendar.SECOND, 0);
                                    currentCal.set(Calendar.MILLISECOND, 0);
                                    int a = (int) (choiseCal.getTimeInMillis() / 1000 - currentCal.getTimeInMillis() / 1000);
                                    int b = (int) Math.floor(a / 3600 / 24 / 7.0);
                                    currentItem = b + 50;
                                } else if (choseMonth - 1 > currentCal.get(Calendar.MONTH)) {
                                    choiseCal.set(Calendar.DAY_OF_MONTH, 1);
                                    choiseCal.set(Calendar.HOUR_OF_DAY, 0);
                                    choiseCal.set(Calendar.MINUTE, 0);
                                    choiseCal.set(Calendar.SECOND, 0);
                                    choiseCal.set(Calendar.MILLISECOND, 0);

                                    currentCal.set(Calendar.HOUR_OF_DAY, 0);
                                    currentCal.set(Calendar.MINUTE, 0);
                                    currentCal.set(Calendar.SECOND, 0);
                                    currentCal.set(Calendar.MILLISECOND, 0);
                                    int a = (int) (choiseCal.getTimeInMillis() / 1000 - currentCal.getTimeInMillis() / 1000);
                                    // A later month in this year counts up to its 1st and rounds
                                    // up. Example: a 1st that is 10 days ahead gives ceil(10 /
                                    // 7.0) = 2, page 52.
                                    int b = (int) Math.ceil(a / 3600 / 24 / 7.0);
                                    currentItem = b + 50;
                                } else {
                                    currentItem = mExpCalendar.getCurrentItem();
                                }
                            } else {
                                // A later year uses the same count as a later month, measured to
                                // the 1st of the chosen month.
                                choiseCal.set(Calendar.DAY_OF_MONTH, 1);
                                choiseCal.set(Calendar.HOUR_OF_DAY, 0);
                                choiseCal.set(Calendar.MINUTE, 0);
                                choiseCal.set(Calendar.SECOND, 0);
                                choiseCal.set(Calendar.MILLISECOND, 0);

                                currentCal.set(Calendar.HOUR_OF_DAY, 0);
                                currentCal.set(Calendar.MINUTE, 0);
                                currentCal.set(Calendar.SECOND, 0);
                                currentCal.set(Calendar.MILLISECOND, 0);
                                int a = (int) (choiseCal.getTimeInMillis() / 1000 - currentCal.getTimeInMillis() / 1000);
                                int b = (int) Math.ceil(a / 3600 / 24 / 7.0);
                                currentItem = b + 50;
                            }
                            // The flag is set only in week view, after the page move, so
                            // setMonthDataToView reselects GlobalConfig.selectedDay once the data
                            // for that week's month arrives.
                            mExpCalendar.setCurrentItem(currentItem);
                            // Makes setMonthDataToView reselect the stored day once the new week's
                            // data has loaded.
                            isClickDateChange = true;
                            mDialog.dismiss();
                        }

                    } else {
                        mDialog.dismiss();
                    }
                }
            };
            // Both buttons share one listener, which tells them apart by id; anything other than
            // submit just closes the dialog.
            View cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(listener);
            View submit = view.findViewById(R.id.submit);
            submit.setOnClickListener(listener);

            // The dialog is created only while the activity is not finishing; it sits at the
            // bottom of the screen at full screen width and slides in with the up-down animation.
            if (mActivity != null && !mActivity.isFinishing()) {
                mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                mDialog.setContentView(view);
                Window window = mDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = pickerConf.getScreenWidth();
                mDialog.getWindow().setAttributes(params);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //切换月视图
    @OnClick(R.id.ll_header_bottom)
    void onHeaderBottomClick() {
        // Toggles between views: enabled true goes with expand() and false with shrink(). The page
        // being left is saved from currentPage into weekPage or monthPage before the flag flips.
        if (GlobalConfig.enabled) {
            GlobalConfig.weekPage = GlobalConfig.currentPage;
            GlobalConfig.enabled = false;
            mExpCalendar.shrink();
        } else {
            GlobalConfig.monthPage = GlobalConfig.currentPage;
            GlobalConfig.enabled = true;
            mExpCalendar.expand();
        }
    }

    private void initView() {
        mTitleHeaderBar.setVisibility(View.GONE);
        setHeaderTitle("考勤签到");

        // These GlobalConfig fields are static and still hold an earlier instance's values. They
        // are reset here to week view, no anchor dates (the next calendar anchors on today), and all pages at 50.
        GlobalConfig.enabled = false;
        GlobalConfig.monthViewDate = null;
        GlobalConfig.weekViewDate = null;

        GlobalConfig.currentPage = 50;
        GlobalConfig.weekPage = 50;
        GlobalConfig.monthPage = 50;
        mExpCalendar.setCurrentItem(GlobalConfig.currentPage);

        //显示人脸识别小红点
        if (needShowFaceRecognitionRedDot()) {
            // The dot shows only when face recognition is enabled and the user's cache flag is
            // true or unset; closing the menu in expandRight writes that flag false.
            msgView.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(msgView, 0);
        }

    }


    /**
     * Avatar upload listener. On success the new image url is sent with pickPersonSelf's user id,
     * so onPickUpPersonListReturn must have found the user's own entry before an upload starts.
     */
    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

        @Override
        public void onSuccess(String key, String downloadHead) {
            // Clearing the flag on success lets a later upload use its own single token refresh
            // after a 401.
            mRequestQiniuToken = false;
            mUserPresenter.modifyUserAvatar(pickPersonSelf.getUserid(), downloadHead);

        }

        @Override
        public void onProcess(String key, double process) {
            Log.d("upload:", Double.toString(process));
        }

        @Override
        public void onFailure(int errCode) {
            Log.d("1237", "code=" + errCode);
            // On a first 401 a fresh token is requested; getQiNiuTokenDelegate then uploads
            // mCurSelImg again. A 401 on that retry ends it.
            if (401 == errCode && !mRequestQiniuToken) {
                mRequestQiniuToken = true;
                getQiNiuToken();
            } else {
                // Any failure other than a first 401 ends the upload and hides the loader that
                // uploadHeadPhoto showed.
                hideLoading();
                mRequestQiniuToken = false;
            }
        }

        @Override
        public void onCancelled() {
            mRequestQiniuToken = false;
        }
    };

    /**
     * Asks for a new default upload token; the reply arrives in getQiNiuTokenDelegate, which
     * stores it and uploads mCurSelImg again while a retry is pending.
     */
    public void getQiNiuToken() {
        if (mUploadIML != null) mUploadIML.requestDefaultQiNiuToken();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Uploads only when the file exists and SystemConfig already holds both a download url and an
     * upload token; otherwise it returns without doing anything.
     */
    private void uploadHeadPhoto(String oldPath) {
        String filePath = oldPath;
        File file = new File(filePath);
        if (file.exists() && UserManager.getInstance().getSystemConfig().getDownurl() != null && UserManager.getInstance().getSystemConfig().getUploadtoken() != null) {
            // The path is kept so that a retry after a token refresh uploads the same file.
            mCurSelImg = oldPath;
            QiniuUpload qiniuUpload = new QiniuUpload(mActivity, UserManager.getInstance().getSystemConfig().getDownurl());
            qiniuUpload.setListener(mQiniuListener);
            showLoading();
            qiniuUpload.uploadFile(file, UserManager.getInstance().getSystemConfig().getUploadtoken());
        }
    }

    /**
     * After the settings screen the pick-up list is reloaded whatever the result; after family
     * select it is reloaded only on RESULT_OK. Any other request code goes to the image picker
     * branch, and only the first selected image is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_UP_SETTING) {
            mPickUpSettingPresenter.getPickUpPersonList(0);
        } else if (requestCode == REQUEST_CODE_FAMILY_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                mPickUpSettingPresenter.getPickUpPersonList(0);
            }
        } else if (imagePicker != null) {
            // imagePicker is the instance built by initImagePicker; while no picker has been
            // opened it is null, and results for other codes are ignored.
            if (imagePicker.getSelectedImages().toString() != null && imagePicker.getSelectedImages().size() > 0) {
                ImageItem image = imagePicker.getSelectedImages().get(0);
                if (image != null) {
                    showLoading();
                    uploadHeadPhoto(image.getPath());
                }
            }
        }
    }

    /**
     * Shares the invite text from the server through ShareHelper. The try is recorded right after
     * the share starts, and success is recorded in the callback; errors and cancel are not
     * reported.
     */
    private void showInviteInstallDialog(final RetInviteContent content, final PickUpPerson person) {
        try {
            //添加接送人
            ShareHelper shareHelper = new ShareHelper(getActivity(), -1);
            shareHelper.share("", "", getString(R.string.app_name), content.getSharecontent(),
                    new ShareTools.ShareStateListener() {
                        @Override
                        public void onShareSucc(ShareData shareData) {
                            SBApplication.getInstance();
                            UmengStats.onEvent(Core.getContext(), "ev_invite_step2_weixin_suc", "schsign4");
                            InviteFamilyTracker.reportStep2WeixinSuccess(57);
                        }

                        @Override
                        public void onShareError(ShareData shareData) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

            EventTracker.track("10_67_clickWeChatinvite");

            SBApplication.getInstance();
            UmengStats.onEvent(Core.getContext(), "ev_invite_step2_weixin_try", "schsign4");
            InviteFamilyTracker.reportStep2WeixinTry(57);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //考勤 添加弹框
    private void showAddShareDialog(final InvitedFamilyShareInfo shareInfo) {
        // Builds the invite dialog shown when InvitedFamilyPresenter returns share info. WeChat is
        // shown in every case, while the copy and Sina options appear only when the named modules
        // are present. The listener sends each option to its own flow: a WeChat share, adding by
        // phone number, or picking from the family.
        try {
            ShareDlgHelper shareDlgHelper = new ShareDlgHelper();
            shareDlgHelper.getDisplayOptions().setShowWeChat(true);
            shareDlgHelper.getShareContent().setTitle("邀请家人成为接送人");
            shareDlgHelper.getShareContent().setContent("通过以下方式邀请家人成为" + UserManager.getInstance().getCurrentBaby().getTruename() + "的接送人");
            boolean isShowFamily = ModelInfoManager.getInstance().hasModel("jz011000") && ModelInfoManager.getInstance().hasModel("jz0120002");
            shareDlgHelper.getDisplayOptions().setShowCopy(isShowFamily);
            boolean isShowAuthToken = ModelInfoManager.getInstance().hasModel("jz0120003");
            shareDlgHelper.getDisplayOptions().setShowSina(isShowAuthToken);
            shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                // The same value goes into the shared page url and into AddFamilyMemberActivity,
                // so both paths report one invite type.
                public int getInviteType() {
                    return 33;
                }

                @Override
                public void onShow() {
                    ShareUtils.recordEvent("ev_invite_step1_display", "schsign");
                    InviteFamilyTracker.reportStep1Display(15);
                }

                @Override
                public void onCancel(boolean isCloseEvent) {
                    if (isCloseEvent) {
                        EventTracker.track("10_73_clickcancelbtn");
                    }
                }

                @Override
                public void onShareSucc(ShareData shareData) {
                    ShareUtils.recordEvent("ev_invite_step2_weixin_suc", "schsign");
                }

                @Override
                public void onWeChatClick() {
                    ShareUtils.recordEvent("ev_invite_step2_weixin_try", "schsign");
                    InviteFamilyTracker.reportStep2WeixinTry(15);
                    // Title, image, text and page url come from the presenter's share info and its
                    // share record id; only a completed share is recorded as a success.
                    ShareBuilder.with(getContext())
                            .setTitle(shareInfo.getSharewxinfo().getWxtitle())
                            .setImageUrl(shareInfo.getSharewxinfo().getSharemsgurl())
                            .setPageUrl(H5UrlBuilder.getShareSurrogateUrl(shareInfo.getShareRecordId(), "A1", getInviteType()))
                            .setText(shareInfo.getSharewxinfo().getWxcontent())
                            .setShareListener(new OnShareListener() {
                                @Override
                                public void onComplete(SharePlatform platform, ShareData shareData) {
                                    ShareUtils.recordInviteWeixinSuccess("schsign");
                                    InviteFamilyTracker.reportStep2WeixinSuccess(15);

                                }

                                @Override
                                public void onError(SharePlatform platform, ShareData shareData, ShareError errCode) {

                                }

                                @Override
                                public void onCancel(SharePlatform platform, ShareData shareData) {

                                }
                            })
                            .setPlatform(SharePlatform.WECHAT_FRIENDS).share();
                    EventTracker.track("10_63_clickWeChatinvite");
                }

                @Override
                public void onPhoneNumClick() {
                    AddFamilyMemberActivity.startActivity(getActivity(), 5, getInviteType(), "schsign", "", 15);
                    EventTracker.track("10_64_clickPhonenumberadded");

                }

                @Override
                public void onFamilyClick() {
                    // The result comes back to onActivityResult under REQUEST_CODE_FAMILY_SELECT,
                    // which reloads the pick-up list on RESULT_OK.
                    Intent intent = new Intent(mActivity, FamilySelectActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_FAMILY_SELECT);

                    EventTracker.track("10_65_clickHasfamily");
                }
            });
            shareDlgHelper.showShareDialog(getActivity(), "", "", "", "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showDlgHeader(PickUpPerson pickUpPerson) {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        String imgUrl = pickUpPerson.getUserpic();
        View view = mActivity.getLayoutInflater().inflate(R.layout.dlg_header, null);
        final ProgressBar pgLoading = (ProgressBar) view.findViewById(R.id.progressbar);
        final EasePhotoView img = (EasePhotoView) view.findViewById(R.id.iv_header);
        img.setScale(1.0f, true);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);

        img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                mDialog.dismiss();
            }

            // PhotoView 1.2.4's listener has no outside-tap callback: this one is never called.
            public void onOutsidePhotoTap() {
                mDialog.dismiss();
            }
        });
        if (TextUtils.isEmpty(imgUrl)) {
            int resId = "male".equals(pickUpPerson.getSex()) ? R.drawable.common_avatar_moreman : R.drawable.common_avatar_morewome;
            img.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
            pgLoading.setVisibility(View.GONE);
        } else {
            String loadUrl = CommonUtils.buildImageUrlDefault(imgUrl, DisplayUtils2.shortSide, DisplayUtils2.longSide);
            ImageLoader.load(new ValueHolder(getContext()), img, loadUrl, R.drawable.icon_un_upload_head,
                    new SimpleRequestListener() {
                        @Override
                        public void onResourceLoaded(Drawable resource, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pgLoading.setVisibility(View.GONE);
                            if (resource != null) {
                                img.setImageDrawable(resource);
                            }
                        }
                    });
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            mDialog = new Dialog(mActivity, R.style.Theme_dialog);
            mDialog.setContentView(view);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            View decorView = mActivity.getWindow().findViewById(android.R.id.content);
            mDialog.getWindow().setLayout(decorView.getWidth(), decorView.getHeight());
            mDialog.show();
        }
    }

    /**
     * Registers two named message handlers tagged with this fragment's toString. "baby_sing"
     * reloads data for the viewed month, and the invite-success message adds the family id from
     * its data as a pick-up person, behind a loader that onAddPickUpPerson hides.
     */
    private void initHandlerMessage() {
        MessageUtil.registerHandler("baby_sing", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle extras) {
                BabyInfo baby = UserManager.getInstance().getCurrentBaby();
                // strShowYearAndMonth is the month on screen, so the refresh is for what the user
                // is looking at, which may not be the current month.
                mFunModePresenter.setCardPermission(baby.getStudentid(), strShowYearAndMonth, true);
                showOrHideMonthBtn(mNowYear, mNowMonth);
            }
        });
        MessageUtil.registerHandler("INVITE_FAMILY_SUCCESS_TO_BABY_SIGN", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle extras) {
                if (data != null) {
                    // The value is cast to String; a missing key gives null, which is passed on as
                    // it is.
                    String familyid = (String) data.get("family_id");
                    showLoading();
                    mPickUpSettingPresenter.addPickUpPerson(familyid);
                }
            }
        });
    }

    /**
     * GlobalConfig.view is a static reference to a calendar cell, and the cell listener compares
     * taps against it; it is cleared here so it does not point into a destroyed layout. The dialog
     * is dismissed and dropped before super runs.
     */
    @Override
    public void onDestroyView() {
        if (GlobalConfig.view != null) {
            GlobalConfig.view = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroyView();
        MessageUtil.unregister(this);
    }

    private void initFunModePresenter() {
        mFunModePresenter = new SchoolFunPresenter(mActivity);
        mFunModePresenter.setBabySignView(this);
    }

    /**
     * Sends the first pick-up list request as soon as the presenter exists. The invite presenter's
     * view only forwards share info to showAddShareDialog and maps its loader calls onto this
     * fragment's.
     */
    private void initPickUpSettingPresenter() {
        mPickUpSettingPresenter = new PickUpSettingPresenter(mActivity);
        mPickUpSettingPresenter.setPickUpSettingView(this);
        mPickUpSettingPresenter.getPickUpPersonList(0);
        mInvitedFamilyPresenter = new InvitedFamilyPresenter(new InvitedFamilyInterface.EmptyView() {
            @Override
            public void successShareInfo(int requestType, int interfaceId, InvitedFamilyShareInfo shareInfo, String errorMsg) {
                showAddShareDialog(shareInfo);
            }

            @Override
            public void showLoading() {
                BabySignFragment.this.showLoading();
            }

            @Override
            public void dismissLoading() {
                BabySignFragment.this.hideLoading();
            }

        });
    }

    /**
     * Reads the cached month first: loadCache fills mNowYear and mNowMonth through setTimeRange,
     * and the device's year and month are used only when both are still 0. The header, the viewed
     * month and the compare fields all start from that month. Example: with no cache in month 3 of
     * year Y, strShowYearAndMonth becomes "Y-03".
     */
    private void initLocalData() {
        initListView();

        //加载缓存
        loadCache();

        if (mNowYear == 0 && mNowMonth == 0) {
            mNowYear = Calendar.getInstance().get(Calendar.YEAR);
            mNowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }
        strShowYearAndMonth = mNowYear + "-" + String.format("%02d", mNowMonth);
        currentYear = mNowYear;
        currentMonth = mNowMonth;
        comPareYear = mNowYear;
        comPareMonth = mNowMonth;
        tvHeaderTitle.setText(String.format("%d年%02d月", mNowYear, mNowMonth));
        showOrHideMonthBtn(mNowYear, mNowMonth);
    }

    private void showEmptyData() {
        if (mSigninfoListAdapter1 != null) {
            mSigninfoListAdapter1.addData(null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On "10000" the server's range goes to setTimeRange as a fresh load, which sends requests for
     * that month, and it is cached for the next start; any other code only hides the loader shown
     * in onViewCreated.
     */
    @Override
    public void onBabyMoth(String code, String msg, Month data) {
        if ("10000".equals(code)) {
            setTimeRange(data.getBegindate(), data.getNowdate(), false);
            mFunModePresenter.saveLocalMonth(data);
        } else {
            hideLoading();
        }
    }


    /**
     * Applies one month's sign data. A null reply shows the empty state. Otherwise the calendar
     * gets the records and the days that need attendance, the summary line is rebuilt, and the day
     * label shows today when the viewed month is the current one, else the viewed month's last
     * day. Exceptions inside are swallowed.
     */
    private void setMonthDataToView(MonthSignBean data, boolean isFromCache) {
        try {
            if (data == null) {
                showEmpty();
                return;
            }
            String text = data.getContext();
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(text);
            String patternText = "";
            if (matcher.find()) {
                patternText = matcher.group(0);
            }

            // needAttendList is refilled in place, while calendarSignBeanHashMap is swapped by
            // reference. getQueIndex, reached through setTimeData below, reads the new map, so
            // this block must run first.
            if (mExpCalendar != null) {
                needAttendList.clear();
                needAttendList.addAll(data.getNeedattend());
                calendarSignBeanHashMap = data.getmMonthData();
                mExpCalendar.setSignData(data.getmMonthData(), data.getNeedattend());
            }

            if (text_data_sign != null) {
                setTimeData(data.getContext(), data.getSignarray(), data.getNeedattend());
            }

            // 考勤签到记号界面
            Calendar calendar = Calendar.getInstance();
            // Built in the same "yyyy-MM" form as strShowYearAndMonth, so plain string equality
            // tells whether the current month is on screen.
            String todayStr = calendar.get(Calendar.YEAR) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1);
            if (strShowYearAndMonth != null && strShowYearAndMonth.equals(todayStr)) {
                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; this shifts it to
                // Monday 1 through Sunday 7 for getWeekdayName. Example: Sunday 1 becomes 0 and
                // then 7, and Wednesday 4 becomes 3.
                dayWeek = (dayWeek - 1 == 0) ? 7 : dayWeek - 1;
                setSignDayInfo(
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DATE),
                        CalendarUtils.getWeekdayName(dayWeek));
            } else {
                // The day is set to 1 before the year and month change, so a day like 31 cannot
                // roll into the next month when the target month is shorter; only then is it moved
                // to the month's last day, such as 29 for February of a leap year.
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.YEAR, currentYear);
                calendar.set(Calendar.MONTH, currentMonth - 1);
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                dayWeek = (dayWeek - 1 == 0) ? 7 : dayWeek - 1;
                setSignDayInfo(
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DATE),
                        CalendarUtils.getWeekdayName(dayWeek));
            }



        } catch (Exception e) {

        }
        // Runs even after a swallowed exception, so a partly applied month still replaces the
        // loading view.
        showContent();
        if (isClickDateChange) {// 点击切换时显示选中日期的签到
            if (GlobalConfig.selectedDay != null) {
                changeSelectedInfo(GlobalConfig.selectedDay);
            }
            // The flag is cleared even when no day is stored, so a later plain swipe does not
            // reselect a day.
            isClickDateChange = false;
        }
    }

    /**
     * Pads month and day to two digits and adds the weekday name; for example, month 3 and day 7
     * give "03月07日(name)：". tvSignDay is null once the view is unbound.
     */
    private void setSignDayInfo(int month, int day, String weekDayName) {
        if (tvSignDay != null) {
            tvSignDay.setText(String.format("%02d月%02d日(%s)：", month, day, weekDayName));
        }
    }

    /**
     * The missed-day count from getQueIndex fills the last "{}" placeholder of the context text,
     * and signArray fills the earlier ones.
     */
    private void setTimeData(String text, List<String> signArray, List<Integer> need) {
        int queSign = getQueIndex(need);
        text_data_sign.setText(getSpanString(text, signArray, queSign));
    }

    /**
     * Builds the summary from a template split on spaces: the first word is copied as it is, and
     * in each later word "{}" is replaced and the inserted number is styled with the sign color at
     * font_28. Word i (counting from 1) takes signArray[i-1], except the last word, which takes
     * queSigh. Example: "Month {}days {}missed" with ["20"] and 2 gives "Month 20days 2missed ".
     */
    private SpannableStringBuilder getSpanString(String text, List<String> signArray, int queSigh) {
        SpannableStringBuilder headBuilder = new SpannableStringBuilder("");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        String[] split = text.split(" ");
        spannableStringBuilder.append(split[0]);
        spannableStringBuilder.append(" ");
        try {

            for (int i = 1; i < split.length; i++) {
                if (i == split.length - 1) {
                    headBuilder.clear();
                    // index is found before the replacement, so the span starts exactly at the
                    // inserted number. A word without "{}" gives -1, and a signArray shorter than
                    // the words makes get fail; setSpan or get then throws, and the catch ends the
                    // loop, dropping the remaining words. With an empty signArray the middle words
                    // are skipped.
                    int index = split[i].indexOf("{}");
                    headBuilder.append(split[i].replace("{}", String.valueOf(queSigh)));
                    headBuilder.append(" ");
                    ColorStateList cs = ColorStateList.valueOf(SBApplication.getInstance().getResources().getColor(R.color.sign_text_color));
                    headBuilder.setSpan(new TextAppearanceSpan("serif", Typeface.NORMAL, SBApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_28), cs, null), index, index + String.valueOf(queSigh).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.append(headBuilder);
                } else if (signArray.size() > 0) {
                    headBuilder.clear();
                    int index = split[i].indexOf("{}");
                    headBuilder.append(split[i].replace("{}", signArray.get(i - 1).toString()));
                    headBuilder.append(" ");
                    ColorStateList cs = ColorStateList.valueOf(SBApplication.getInstance().getResources().getColor(R.color.sign_text_color));
                    headBuilder.setSpan(new TextAppearanceSpan("serif", Typeface.NORMAL, SBApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_28), cs, null), index, index + signArray.get(i - 1).toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.append(headBuilder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableStringBuilder;
    }


    /**
     * On success the confirmed row in babyPickupInfo is updated in place with the returned
     * message, time and picture, its type is set to "2", and the list is redrawn; the invite guide
     * dialog may follow. Any other code shows the server message. The loader from the confirm
     * button is hidden either way.
     */
    @Override
    public void comitPickup(String code, String msg, CommitPickup data) {
        if ("10000".equals(code)) {
            babyPickupInfo.setPickupmsg(data.getPickupmsg());
            babyPickupInfo.setPickuptime(data.getConfirmtime());
            babyPickupInfo.setParentpic(data.getParentpic());//设置接送人上传
            babyPickupInfo.setType("2");
            mSigninfoListAdapter1.notifyDataSetChanged();
            showDlgGuidePickupInvent();
        } else {
            toastor.showToast(msg);
        }
        hideLoading();
    }

    /**
     * Adapter for the selected day's sign records; getSignDetai replaces its data, and
     * onCameraEntryConfigReturn adds the camera button to it.
     */
    private SigninfoListAdapter mSigninfoListAdapter1;

    private void initListView() {
        mSigninfoListAdapter1 = new SigninfoListAdapter(this, R.layout.item_signinfo_listview,
                new ArrayList<DaySignInfo>(), getActivity());
        mListView.setAdapter(mSigninfoListAdapter1);

        // Handles a calendar cell tap. A cell with a nonzero unread value is ignored. Otherwise
        // the previously chosen cells get their plain look back, the tapped cell is marked as
        // chosen, and the day is shown; if the day lies in another month, that month is loaded
        // first.
        mExpCalendar.setOnDateClickListener(new CalendarCellListener() {
            // lastStatus and lastView belong to this listener, while GlobalConfig.selectedDay and
            // view are static; both pairs are restyled separately below.
            private CalendarDay lastStatus;
            private View lastView;

            @Override
            public void onCellClick(View view, CalendarDay calendarDay) {
                if (calendarDay.getUnread() != 0) {
                    return;
                }
                CalendarDate date = calendarDay.getDate();
                if (view instanceof DefaultCellView) {

                    if (lastView != null) {
                        if (lastView == view) {
                            return;
                        }
                        // The previous cell gets back one of three looks: today's style (the leave
                        // style when its status is 2), the normal style when weekDay is not 1 or
                        // 7, or the no-sign style otherwise.
                        if (lastStatus.getDate().equals(DateUtils.getToday())) {
                            if (lastStatus.getStatus() == 2) {
                                ((DefaultCellView) lastView).setTimeLeaveKeepDateStyle();
                            } else {
                                ((DefaultCellView) lastView).setDateToday();
                            }
                        } else if (lastStatus.getDate().getWeekDay() != 1 && lastStatus.getDate().getWeekDay() != 7) {
                            ((DefaultCellView) lastView).setDateNormal(lastStatus.getColor(), lastStatus);
                        } else {
                            ((DefaultCellView) lastView).setDateNormalNoSign(lastStatus.getColor(), lastStatus);
                        }
                    }

                    // A tap on the cell already stored in GlobalConfig.view stops here; when a
                    // view is stored but no day, the tap is dropped as well.
                    if (GlobalConfig.view != null) {
                        if (GlobalConfig.view == view) {
                            return;
                        } else {
                            if (GlobalConfig.selectedDay != null) {
                                if (GlobalConfig.selectedDay.getDate().equals(DateUtils.getToday())) {
                                    if (GlobalConfig.selectedDay.getStatus() == 2) {
                                        ((DefaultCellView) GlobalConfig.view).setTimeLeave();
                                    } else {
                                        ((DefaultCellView) GlobalConfig.view).setDateToday();
                                    }
                                } else {
                                    if (GlobalConfig.selectedDay != null && (GlobalConfig.selectedDay.getDate().getWeekDay() == 1 || GlobalConfig.selectedDay.getDate().getWeekDay() == 7)) {
                                        ((DefaultCellView) GlobalConfig.view).setDateNormal(GlobalConfig.selectedDay.getColor(), GlobalConfig.selectedDay);
                                    } else {
                                        ((DefaultCellView) GlobalConfig.view).setDateNormal(GlobalConfig.selectedDay.getColor(), GlobalConfig.selectedDay);
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    ((DefaultCellView) view).setDateChoose(calendarDay.getColor());
                    lastView = view;
                    lastStatus = calendarDay;

                    // Stored statically so setMonthDataToView can reselect the day after a month
                    // reload.
                    GlobalConfig.selectedDay = calendarDay;
                    GlobalConfig.view = view;
                    int year = date.getYear();
                    int month = date.getMonth();
                    String yearMonth = year + "-" + String.format("%02d", month);
                    // With no viewed month, or a tap inside it, only that day is shown. A cell
                    // dated in another month switches the month first, and setMonthDataToView
                    // shows the day once data arrives. Example: viewing "Y-03" and tapping a cell
                    // dated the 2nd of month 4 gives "Y-04", so changeDate(Y, 4) runs.
                    if (strShowYearAndMonth == null || strShowYearAndMonth.equalsIgnoreCase(yearMonth)) {
                        changeSelectedInfo(calendarDay);
                    } else {// 点击涉及到切换月份
                        isClickDateChange = true;
                        changeDate(year, month);
                    }
                }
            }
        });
        // Page swipes pass current as the year and onMonthChange as the month to changeDate, which
        // reloads only if the month string changed.
        mExpCalendar.setOnMonthScrollListener(new OnMonthScrollListener() {
            @Override
            public void onMonthChange(int old, int current, final int onMonthChange) {
                changeDate(current, onMonthChange);
            }

            @Override
            public void onMonthScroll(float rate) {

            }
        });

        // The adapter reports taps with an Object, and its type picks the action: a List opens the
        // image preview at position, a DaySignInfo uses position as a view id (confirm pick-up or
        // call the teacher), and a String previews that single image.
        mSigninfoListAdapter1.setSignImgLitener(new SigninfoListAdapter.SignImgLitener() {
            @Override
            public void showImgHD(int position, Object object) {
                if (object instanceof List) {
                    List mlists = (List) object;
                    if (mlists.size() > 0) {

                        PhotoModel photoModel = new PhotoModel();
                        // The cast requires the List to be an ArrayList of url strings; any other
                        // list type throws ClassCastException here.
                        photoModel.setBigPics((ArrayList<String>) mlists);
                        photoModel.setCurrentPos(position);

                        IntentBuilder.createFromActivity(mActivity, PreviewImageActivity.class)
                                .putSerializable("previewiamges", photoModel).start();
                    }
                } else if (object instanceof DaySignInfo) {
                    if (position == R.id.btn_confirm) {
                        DaySignInfo daySignInfo = (DaySignInfo) object;
                        showPickuptipsDialog(daySignInfo);
                    } else if (position == R.id.btn_linktec) {//点击老师头像打电话
                        // Only digits are kept, so a formatted number still dials; ACTION_DIAL
                        // opens the dialer without placing the call, and when no digits remain a
                        // toast is shown instead.
                        String phone = filterUnNumber(((DaySignInfo) object).getPhone());
                        if (!TextUtils.isEmpty(phone)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + phone));
                            BabySignFragment.this.startActivity(intent);
                        } else {
                            ToastUtils.showToastById(mActivity,R.string.familydetails_notice_dlg_tips);
                        }
                    }
                }else if(object instanceof String){
                    String bigPic = (String) object;
                    ArrayList<String> mlists = new ArrayList<String>();
                    mlists.add(bigPic);
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setBigPics(mlists);
                    photoModel.setCurrentPos(position);
                    IntentBuilder.createFromActivity(mActivity, PreviewImageActivity.class)
                            .putSerializable("previewiamges", photoModel).start();
                }
            }
        });
    }

    /**
     * Updates the day label from the cell's date and calls setCameraEntry for that date as
     * "yyyy-MM-dd". weekDay is lowered by one with 0 mapped to 7, so 1 becomes 7 and 2 becomes 1,
     * the same shift setMonthDataToView applies to Calendar.DAY_OF_WEEK.
     */
    private void changeSelectedInfo(CalendarDay calendarDay) {
        CalendarDate date = calendarDay.getDate();
        String dateStr = String.format("%d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
        int weekDay = date.getWeekDay() - 1;
        weekDay = weekDay == 0 ? 7 : weekDay;
        setSignDayInfo(
                date.getMonth(),
                date.getDay(),
                CalendarUtils.getWeekdayName(weekDay));
        BabyInfo baby = UserManager.getInstance().getCurrentBaby();
        mFunModePresenter.setCameraEntry(baby.getStudentid(), dateStr, false);
    }

    /**
     * Sets the header and the viewed month on every call, but requests data only when the
     * "yyyy-MM" string differs from before, so repeated callbacks for the same month do not
     * reload. Example: going from month 12 of year Y to month 1 gives the new string for Y+1, so
     * the loader shows and setCardPermission runs for that month.
     */
    private void changeDate(int year, final int month) {
        if (tvHeaderTitle != null) {
            tvHeaderTitle.setText(String.format("%d年%02d月", year, month));
        }
        // old is read before the field is overwritten; equals with a null old is false, so a
        // change from no month loads data.
        String old = strShowYearAndMonth;
        strShowYearAndMonth = year + "-" + String.format("%02d", month);
        currentYear = year;
        currentMonth = month;
        if (!strShowYearAndMonth.equals(old)) {
            showLoading();
            BabyInfo baby = UserManager.getInstance().getCurrentBaby();
            mFunModePresenter.setCardPermission(baby.getStudentid(), strShowYearAndMonth, true);
            showOrHideMonthBtn(mNowYear, mNowMonth);
        }
        showOrHideMonthBtn(year, month);

    }

    //列表滚动
    private void listScrollTo(String dateText) {

        if (mSigninfoListAdapter1 != null) {

            final int position = mSigninfoListAdapter1.getPostion(dateText);

            if (GlobalConfig.enabled) {
                GlobalConfig.weekPage = GlobalConfig.currentPage;
                GlobalConfig.enabled = false;
                if (mExpCalendar != null) {
                    mExpCalendar.shrink();
                    mExpCalendar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mListView != null) {
                                mListView.setSelection(position);
                            }
                        }
                    }, 100);
                }
            } else {
                if (mListView != null) {
                    mListView.setSelection(position);
                }
            }
        }
    }

    private String getStrRelationName() {
        String result = "";
        try {
            String babyName = "";
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            String nickName = babyInfo.getNickname();
            if (TextUtils.isEmpty(nickName)) {
                babyName = babyInfo.getTruename();
            } else {
                babyName = nickName;
            }
            String familyRelation = "";
            BabyRelateInfo babyRelateInfo = UserManager.getInstance().getBabyRelateInfo();
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (babyRelateInfo != null && babyRelateInfo.getFamilyinfo() != null) {
                List<FamilyInfo> beanList = babyRelateInfo.getFamilyinfo();
                for (int i = 0; i < beanList.size(); i++) {
                    if (userInfo.getUserid().equals(beanList.get(i).getParentid())) {
                        familyRelation = beanList.get(i).getFamilyrelation();
                        break;
                    }
                }
            }

            String relationName = "";
            if ("OTHER".equals(familyRelation)) {
                relationName = getString(R.string.parents);
            } else {
                SystemConfig systemConfig = UserManager.getInstance().getSystemConfig();
                if (systemConfig != null && systemConfig.getIdentitypelist() != null) {
                    List<IdentityType> mList = systemConfig.getIdentitypelist();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getTypeid().equals(familyRelation)) {
                            relationName = mList.get(i).getTypename();
                            break;
                        }
                    }
                }
            }
            result = getString(R.string.addfamilymember_myself_title, babyName, relationName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int position = mExpCalendar.getCurrentItem();
        switch (v.getId()) {

        }
    }

    /**
     * Splits the now date on "-" and uses the first two parts as mNowYear and mNowMonth, which
     * become the viewed year and month; beginDate is only checked for being empty. A part that is
     * not a number throws NumberFormatException, which loadCache catches.
     */
    private void setTimeRange(final String beginDate, final String nowDate, boolean isFromCache) {
        if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(nowDate)) {
            return;
        }

        String[] nowArray = nowDate.split("-");
        mNowYear = Integer.parseInt(nowArray[0]);
        mNowMonth = Integer.parseInt(nowArray[1]);

        if (mNowYear != 0) {
            currentYear = mNowYear;
        }
        if (mNowMonth != 0) {
            currentMonth = mNowMonth;
        }

        mExpCalendar.setDataSize(0);

        // Only a fresh server reply, not the cache, resets the header to the server's month and
        // requests that month's data and the camera entry for today's day number within it.
        // Example: device day 5 with now month "Y-03" gives "Y-03-05".
        if (!isFromCache) {
            tvHeaderTitle.setText(String.format("%d年%02d月", mNowYear, mNowMonth));
            strShowYearAndMonth = mNowYear + "-" + String.format("%02d", mNowMonth);
            Calendar calendar = Calendar.getInstance();
            String StrDate = strShowYearAndMonth + "-" + String.format("%02d", calendar.get(Calendar.DATE));
            BabyInfo baby = UserManager.getInstance().getCurrentBaby();
            mFunModePresenter.setCardPermission(baby.getStudentid(), strShowYearAndMonth, false);
            mFunModePresenter.setCameraEntry(baby.getStudentid(), StrDate, false);
        }
    }

    /**
     * Returns true when a cached month with both dates was applied; any exception, such as a bad
     * number in the now date, counts as no cache. initLocalData ignores the return value and tests
     * mNowYear and mNowMonth instead.
     */
    private boolean loadCache() {
        Month month = mFunModePresenter.getLocalMonth();
        if (month != null) {
            try {
                String beginDate = month.getBegindate();
                String nowDate = month.getNowdate();
                if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(nowDate)) {
                    return false;
                }
                setTimeRange(beginDate, nowDate, true);
                return true;
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * Asks the user to confirm a pick-up for one row. The "%s" in the resource is replaced by
     * plain text substitution with the child's nickname, or the true name when the nickname is
     * empty. The row is kept in babyPickupInfo, and OK sends the row's pickup id; comitPickup
     * handles the reply.
     */
    private void showPickuptipsDialog(final DaySignInfo daySignInfo) {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        babyPickupInfo = daySignInfo;
        String message = getString(R.string.baby_pickup_content);
        BabyInfo info = UserManager.getInstance().getCurrentBaby();
        String name = info.getNickname();
        if (TextUtils.isEmpty(name)) {
            name = info.getTruename();
        }
        message = message.replace("%s", name);
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
        builder.setMessage((CharSequence) message);
        builder.setCenterMessage(true);
        builder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track("01_07_03_confirmPickUp");
                mDialog.dismiss();
                showLoading();
                mFunModePresenter.comitPickup(daySignInfo.getPickupid());
            }
        });
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setShowButtons(true);
        builder.setWidthScale(0.8f);
        // mDialog takes the builder's dialog so that the guard above and both button handlers use
        // it; since it is not cancelable, only the buttons close it.
        mDialog = builder.show().getDialog();
    }

    private void showOrHideMonthBtn(int nowYear, int nowMonht) {
        Calendar calendar = Calendar.getInstance();
    }

    /**
     * True from a first 401 until the upload ends. It allows one retry and makes
     * getQiNiuTokenDelegate upload mCurSelImg again.
     */
    private boolean mRequestQiniuToken;
    /**
     * Path of the last upload attempt, kept for that retry.
     */
    private String mCurSelImg;
    private UploadIML mUploadIML;
    private ImagePicker imagePicker;

    /**
     * Sets up a single-image picker with camera, circular crop, and square crop and output sized
     * to the screen's short side, then opens the grid with request code 0; onActivityResult reads
     * the selection through the imagePicker field.
     */
    public void initImagePicker() {
        ImagePicker.Builder2 builder2 = new ImagePicker.Builder2();
        builder2.setShowCamera(true);
        builder2.setOutputRaw(true);
        builder2.setMaxSelectCount(1);
        builder2.setCropStyle(CropImageView.Style.CIRCLE);
        builder2.setCropWidth(DisplayUtils2.shortSide);
        builder2.setCropHeight(DisplayUtils2.shortSide);
        builder2.setSelectMode(ImagePicker.SelectMode.SINGLE);
        builder2.setOutputWidth(DisplayUtils2.shortSide);
        builder2.setOutputHeight(DisplayUtils2.shortSide);
        imagePicker = builder2.build();
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Back first closes the pick-up pop if it is showing; the base handling runs only when it is
     * not. onBackClick also comes through here.
     */
    @Override
    protected void onBackPressed() {
        if (pickUpSettingPop != null && pickUpSettingPop.isShowing) {
            pickUpSettingPop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void showPickUpSettingGuideDelay() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showGuide();
                        }
                    });
                    timer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 500);
    }

    /**
     * Counts the days from 1 up to, but not including, daygroup that need attendance and have no
     * record. For any month other than the current one the bound is the month's length + 1, so
     * every day is checked; for the current month it is today's day, so today is left out.
     * Example: today is the 10th, days 1 to 9 are needed and all but 3 and 7 have records, giving
     * 2. A null need gives 0.
     */
    private int getQueIndex(List<Integer> need) {
        int daygroup = CalendarDayUtils.getDaysInMonth(currentYear, currentMonth) + 1;
        if (CalendarDayUtils.isCurrentMonth(currentYear, currentMonth)) {
            daygroup = CalendarDayUtils.getCurrentDay();
        }
        int index = 0;
        for (int i = 1; i < daygroup; i++) {
            // The key is built as "yyyy-MM-dd" to match the map's keys; a day whose record is
            // stored under another form counts as missed.
            String tag = String.format("%d-%02d-%02d", currentYear, currentMonth, i);
            if (need != null) {
                if (need.contains(i)) {
                    //不存在记录的算缺勤
                    if (calendarSignBeanHashMap.get(tag) == null) {
                        index += 1;
                    }
                }
            }

        }
        return index;
    }

    /**
     * True when the face recognition module is present for the user.
     */
    private boolean isFaceRecognitionOpen() {
        return ModelInfoManager.getInstance().hasModel(Const.MODEL_FACE_RECOGNITION);
    }

    private int getWeek(int day) {
        String dateText = currentYear + "-" + currentMonth + "-" + day;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateText));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Builds the popup menu on the first open only: card transfer if mAllowbind was already set,
     * face detection if its module is present (with a red dot while still due), and settings last.
     * Later opens reuse it, so the items reflect the state at the first open. Clicks are matched
     * by title text, not by position, because the set of items varies.
     */
    private void expandRight(View popupAnchorView) {
        try {
            final String FACE_RECOGNITION = getString(R.string.face_detect);
            final String CHANGE_TRANSFER_BIND_CARD = getString(R.string.sign_pop_item_card);
            final String SETTING = getString(R.string.sign_pop_item_set);

            if (mSignPopup == null) {
                if (mAllowbind) {
                    PopupMenuItem menuItem1 = new PopupMenuItem(R.drawable.icon_sign_item_card,
                            CHANGE_TRANSFER_BIND_CARD);
                    listMenu.add(menuItem1);
                }
                if (isFaceRecognitionOpen()) {
                    menuFace = new PopupMenuItem(R.drawable.icon_face, FACE_RECOGNITION);
                    if (needShowFaceRecognitionRedDot()) {
                        menuFace.setShowRedDot(true);
                    }
                    listMenu.add(menuFace);

                }
                PopupMenuItem menuItem3 = new PopupMenuItem(R.drawable.icon_sign_item_set,
                        SETTING);
                listMenu.add(menuItem3);
                mSignPopup = new PopupListView(mActivity, listMenu);
                // Closing the menu turns the face red dot off for this user for good, by writing
                // false under "show_face_red_dot" plus the user id, the key
                // needShowFaceRecognitionRedDot reads.
                mSignPopup.setDismissListener(new DismissListener() {
                    @Override
                    public void onDismiss() {
                        if (needShowFaceRecognitionRedDot()) {
                            if (menuFace != null) {
                                menuFace.setShowRedDot(false);
                            }
                            msgView.setVisibility(View.INVISIBLE);
                            String key = "show_face_red_dot" + UserManager.getInstance().getUserInfo().getUserid();
                            AppParams.getInstance().getParamsCache().put(key, false);
                        }
                    }
                });
            }
            mSignPopup.showAtLocation(popupAnchorView);
            // The item listener is set again on every open and replaces the previous one;
            // ClickUtils.isFastClick drops taps that follow too quickly.
            mSignPopup.setOnItemClickLitener(new PopupListOnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    try {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        mSignPopup.dissmiss();
                        String content = listMenu.get(pos).getTitle();
                        if (CHANGE_TRANSFER_BIND_CARD.equals(content)) {
                            EventTracker.track("10_90_clickTransfercard");
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("content", mCardno);
                            // mCardno is sent to the card edit fragment as "content";
                            // onBackWithData updates mCardno from a returned "content" under code
                            // 1009.
                            getContext().pushFragmentToBackStack(CardEditInfoFragment.class, data);
                        } else if (SETTING.equals(content)) {
                            EventTracker.track("10_91_clickguardian");
                            Intent intent = new Intent(mActivity, PickUpSettingActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_PICK_UP_SETTING);
                        } else if (FACE_RECOGNITION.equals(content)) {
                            FaceDetectInfoActivity.show(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(imgAdd).setAlpha(200).setHighlightShape(1)
                .setOverlayTarget(false).setOutsideTouchable(false).setExitAnimationId(android.R.anim.fade_out).setAutoDismiss(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                isPickUpGuideShowing = true;
            }

            @Override
            public void onDismiss() {
                mGuide.dismiss();
                mGuide = null;
                isPickUpGuideShowing = false;
                Remember.putBoolean("shouldShowPickUpSettingGuide", false);
                mPickUpSettingPresenter.saveGuideShowTime();
            }
        });
        builder.setOnTargetClickListener(new GuideBuilder.OnTargetClickListener() {
            @Override
            public void onTargetClick() {
                Remember.putBoolean("shouldShowPickUpSettingGuide", false);
                mGuide.dismiss();
                onRightClick();
            }
        });
        builder.addComponent(new PickUpSettingGuideComponet(new PickUpSettingGuideComponet.OnClickListener() {

            @Override
            public void onCloseClick() {
                mGuide.dismiss();
            }
        }));
        mGuide = builder.createGuide();
        mGuide.setCancelable(false);
        mGuide.show(mActivity);
    }

    @Override
    public void addLifeRecordDelegate(int requestType, String code, RetRecordLife data) {

    }

    /**
     * After a confirmed pick-up, offers the invite dialog when the named module is present and
     * guide "6009" is still due; "don't show again" sets that guide's state to 1. Every button
     * closes the dialog first, and nothing opens while another dialog is showing.
     */
    private void showDlgGuidePickupInvent() {
        try {

            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            boolean isShow = ModelInfoManager.getInstance().hasModel("jz011000");
            if (isShow && GuideManager.getInstance().shouldShowGuide("6009")) {
                View view = mActivity.getLayoutInflater().inflate(R.layout.dlg_guide_invent_pickup, null);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mDialog.dismiss();
                            switch (v.getId()) {
                                case R.id.btn_invent:
                                    EventTracker.track("01_07_02_intoInviteFamily");
                                    AddFamilyMemberActivity.startActivity(mActivity, 33);
                                    break;
                                case R.id.rtv_dlg_no_show:
                                    GuideManager.getInstance().setGuideState("6009", 1);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                View rivDlgTop = view.findViewById(R.id.riv_dlg_top);
                // The top image's height keeps a 630:232 width-to-height ratio at 80% of the short
                // side. Example: a short side of 1080 gives width 864 and height 864 * 232 / 630 =
                // 318.
                final int width = (int) (DisplayUtils2.shortSide * 0.8f);
                int height = (int) (width * 232 * 1.0 / 630);
                ViewGroup.LayoutParams layoutParams = rivDlgTop.getLayoutParams();
                layoutParams.height = height;
                rivDlgTop.setLayoutParams(layoutParams);
                view.findViewById(R.id.iv_dlg_close).setOnClickListener(onClickListener);
                view.findViewById(R.id.rtv_dlg_no_show).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_invent).setOnClickListener(onClickListener);

                if (mActivity != null && !mActivity.isFinishing()) {
                    mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                    mDialog.setContentView(view);
                    DisplayMetrics dm = new DisplayMetrics();
                    mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // The dialog is 80% of the display width and cannot be cancelled, so back does
                    // not close it and only its buttons do.
                    int px = (int) (dm.widthPixels * 0.8);
                    mDialog.getWindow().setLayout(px, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mDialog.setCancelable(false);
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply with a month's sign data; only "10000" applies it, but the loader is hidden in every
     * case.
     */
    @Override
    public void getDaySignCalendar(String code, String msg, MonthSignBean data) {
        if ("10000".equals(code)) {
            setMonthDataToView(data, false);
        }
        hideLoading();
    }

    /**
     * Reply with the selected day's detail; on success the adapter gets the record list together
     * with the whole bean, and the loader is hidden either way.
     */
    @Override
    public void getSignDetai(String code, String msg, DaySignBean data) {
        if ("10000".equals(code)) {
            mSigninfoListAdapter1.addData(data.getList(), data);
        }
        hideLoading();
    }

    /**
     * On success stores the list, whether adding is allowed (canadd 1) and the user's own entry;
     * other codes show the message. Exceptions, such as one from a null data, are printed and
     * ignored.
     */
    @Override
    public void onPickUpPersonListReturn(String code, String msg, RetPickUpPersonList data) {
        try {
            if ("10000".equals(code)) {
                pickUpPersons = data.getUsers();
                isCanSetting = data.getCanadd() == 1;

                pickPersonSelf = getSelf(data.getUsers());
            } else {
                ToastUtils.showToast(getActivity(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first user whose isself is 1, or null for a null list, an empty list or no
     * match.
     */
    private PickUpPerson getSelf(List<PickUpPerson> users) {
        if (users == null || users.isEmpty()) {
            return null;
        }
        for (PickUpPerson user : users) {
            if (user.getIsself() == 1) {
                return user;
            }
        }
        return null;
    }

    @Override
    public void onCancelPickUp(String code, String msg) {

    }

    @Override
    public void onGetSafetyDocument(String code, String msg, RetSafetyDocument data) {

    }

    /**
     * On success the pick-up list is requested again and the event is tracked; the loader from the
     * add call is hidden in both branches.
     */
    @Override
    public void onAddPickUpPerson(String code, String msg) {
        if ("10000".equals(code)) {
            mPickUpSettingPresenter.getPickUpPersonList(0);
            EventTracker.track("10_86_Successfullyadded");
            hideLoading();
        } else {
            hideLoading();
            ToastUtils.showToast(getActivity(), msg);

        }
    }

    /**
     * Skipped while the pick-up guide is on screen; otherwise opens a pop with mode 1 and no list,
     * whose upload action starts the image picker through onClickListener.
     */
    @Override
    public void showUpLoadAvatarPop() {
        if (isPickUpGuideShowing) {
            return;
        }
        pickUpSettingPop = new PickUpSettingPop(getActivity(), null, 1);
        pickUpSettingPop.setListener(onClickListener);
        pickUpSettingPop.show();
    }

    /**
     * Shown only when no guide is up, the last list reply allowed adding, and the given list is
     * non-empty; each display is tracked before the pop opens.
     */
    @Override
    public void showInvitePop(List<PickUpPerson> datas) {
        if (isPickUpGuideShowing) {
            return;
        }
        if (!isCanSetting || datas == null || datas.size() == 0) {
            return;
        }
        EventTracker.track("10_92_Signinreminding");

        SBApplication.getInstance();
        UmengStats.onEvent(Core.getContext(), "ev_invite_step1_display", "schsign4");
        InviteFamilyTracker.reportStep1Display(57);
        pickUpSettingPop = new PickUpSettingPop(getActivity(), datas, 0);
        pickUpSettingPop.setListener(onClickListener);
        pickUpSettingPop.show();
    }

    /**
     * The loader is hidden before branching; on success the share starts with the content and the
     * person passed through from the request.
     */
    @Override
    public void onInviteContentReturn(String code, String msg, RetInviteContent data, PickUpPerson pickUpPerson) {
        hideLoading();
        if ("10000".equals(code)) {
            showInviteInstallDialog(data, pickUpPerson);
        } else {
            ToastUtils.showToast(getActivity(), msg);
        }
    }

    /**
     * After the avatar change succeeds, the pick-up list is requested again, this time with
     * argument 1.
     */
    @Override
    public void onAvatarModify(String code, String msg) {
        hideLoading();
        if ("10000".equalsIgnoreCase(code)) {
            mPickUpSettingPresenter.getPickUpPersonList(1);
        } else {
            ToastUtils.showToast(getActivity(), msg);
        }
    }

    /**
     * Stores the new download rule and upload token in SystemConfig, then uploads mCurSelImg again
     * only while a 401 retry is pending. The flag stays true, so a second 401 ends the upload. A
     * failed reply clears the flag.
     */
    @Override
    public void getQiNiuTokenDelegate(String code, String msg, QiNiuConfig data) {
        if (code.equals("10000")) {
            SystemConfig systemConfig = UserManager.getInstance().getSystemConfig();
            if (systemConfig != null && data != null) {
                systemConfig.setDownurl(data.getQiniurule());
                systemConfig.setUploadtoken(data.getUploadtoken());
            }
            if (mRequestQiniuToken && mCurSelImg != null) {
                uploadHeadPhoto(mCurSelImg);
            }
        } else {
            mRequestQiniuToken = false;
        }


    }

    @Override
    public void addDayOffApplyDeleagage(String code, String msg) {


    }

    /**
     * The camera button is added to the list only when the camera module is present and the reply
     * asks to jump to video; otherwise the list stays as it is.
     */
    @Override
    public void onCameraEntryConfigReturn(String code, String msg, CameraEntryConfig data) {
        if ("10000".equals(code)) {
            if (data != null) {
                boolean cameraModel = ModelInfoManager.getInstance().hasModel("jz009000");
                boolean isJumpVideo = data.isJumptovideo();
                if (cameraModel && isJumpVideo) {
                    mSigninfoListAdapter1.showCameraIcon(data.getButton());
                }
            }
        }
    }

    /**
     * Stores the card number and the bind permission from a successful reply; expandRight reads
     * mAllowbind only when it first builds the menu.
     */
    @Override
    public void onCardPermissionReturn(String code, String msg, CardPermissionBean data) {
        if ("10000".equals(code)) {
            if (data != null) {
                mCardno = data.getCardno();
                mAllowbind = data.isAllowbind();
            }
        }
    }

    /**
     * Reads a map returned by a pushed fragment; retCode 1009 with non-empty content replaces
     * mCardno. A missing or non-numeric retCode throws NumberFormatException, which is caught and
     * printed.
     */
    @Override
    public void onBackWithData(Object data) {
        super.onBackWithData(data);
        try {
            Map<String, String> map = (Map) data;

            if (map != null) {
                int retCode = Integer.parseInt(map.get("retCode"));
                String content = map.get("content");
                switch (retCode) {
                    case 1009:
                        if (!TextUtils.isEmpty(content)) {
                            mCardno = content;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //是否需要显示人脸识别小红点
    private boolean needShowFaceRecognitionRedDot() {
        // True when face recognition is enabled and this user's cache flag is true or missing,
        // since it defaults to true.
        String showFaceRecognition = "show_face_red_dot" + UserManager.getInstance().getUserInfo().getUserid();
        return isFaceRecognitionOpen() && AppParams.getInstance().getParamsCache().get(showFaceRecognition, Boolean.class, true);
    }

    /**
     * Collects the user ids of the added family members and adds them all as pick-up persons in a
     * single call; an event with no list or an empty list does nothing.
     */
    @Subscribe
    public void eventAddFamily(AddFamilyEvent addFamilyEvent) {
        if (addFamilyEvent != null && addFamilyEvent.getAddFamilyUserInfo() != null
                && addFamilyEvent.getAddFamilyUserInfo().getList() != null) {
            List<String> users = new ArrayList<>();
            for (AddUserInfo info : addFamilyEvent.getAddFamilyUserInfo().getList()) {
                users.add(info.getUserid());
            }
            if (mPickUpSettingPresenter != null && users.size() > 0) {
                showLoading();
                mPickUpSettingPresenter.addPickUpPerson(users);
            }
        }
    }
}
