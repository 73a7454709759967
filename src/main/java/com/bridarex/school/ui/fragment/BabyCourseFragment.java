/*
 * Shows a class's course schedule for one week. Text mode shows a seven-day strip beside a list
 * with a pinned header for each day; image mode shows a zoomable picture with a time range. The
 * three tabs set the week offset mNum to -1, 0 or 1 and ask SchoolFunPresenter for data. The
 * presenter answers through onClassCourse, which rebuilds the strip from mToday and mNum and
 * rebuilds the list. Push data only picks the starting week if onEnter has set mData before
 * onViewCreated reads it.
 */
package com.bridarex.school.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.Push.CourseRecipe;
import com.bridarex.Push.PushUtils;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.BabyCourseInfo;
import com.bridarex.model.ClassCourse;
import com.bridarex.model.ClassInfo;
import com.bridarex.model.CourseWeek;
import com.bridarex.model.Imginfo;
import com.bridarex.school.adapter.BabyCourseAdapter;
import com.bridarex.school.adapter.BabyCourseWeekAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.views.PinnedSectionListView;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.view.photoview.EasePhotoView;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 宝宝课程
 */
public class BabyCourseFragment extends BaseFragment implements View.OnClickListener, FunModelContract.ClassCourseView {

    /**
     * These fields are filled by the ViewBinder before onViewCreated uses them and are nulled on
     * unbind.
     */
    @Bind(R.id.lv_listview_weeks)
    ListView mWeekListView;
    @Bind(R.id.lv_listview_course)
    PinnedSectionListView mListView;
    @Bind(R.id.tv_left)
    TextView mTvUp;
    @Bind(R.id.tv_middle)
    TextView mTvNow;
    @Bind(R.id.tv_right)
    TextView mTvDown;
    @Bind(R.id.rl_text)
    RelativeLayout mRlText;//文字布局
    @Bind(R.id.rl_image)
    LinearLayout mRlImage;//图片布局
    @Bind(R.id.tv_image_time)
    TextView tvImageTime;//课程表时间
    @Bind(R.id.image)
    EasePhotoView photoView;
    @Bind(R.id.tips_icon)
    ImageView tipsIcon;
    @Bind(R.id.ll_loading_view)
    LinearLayout mLlLoadingView;

    /**
     * Seven CourseWeek entries starting from the computed Monday. The same list is cleared and
     * refilled on every rebuild.
     */
    private ArrayList<CourseWeek> mListWeekDatas;
    /**
     * isPreOrNext marks a pending previous or next request, so onClassCourse keeps mToday and can
     * roll back the tab on error. isCurrentWeek decides whether dealData scrolls to today's
     * section.
     */
    private boolean isPreOrNext, isCurrentWeek;

    // 上一周或者下一周的时间
    private String mStartdate;

    // 当前要显示的日期
    private String mToday;

    // 当前推送数据
    private String mData;

    private SchoolFunPresenter mFunModePresenter;

    // 当前日历对象
    private Calendar mCalendar;

    // 当前周的周几
    private int mWeek;

    private BabyCourseAdapter mCourseAdapter;
    private BabyCourseWeekAdapter courseWeekAdapter;

    /**
     * Week offset from mToday's week: -1, 0 or 1. It starts at 0, and the strip is shifted by mNum
     * * 7 days.
     */
    private int mNum;
    /**
     * Week offset in effect before the pending previous or next week request.
     */
    private int mPrevNum;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_baby_course, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610011, "");
        initView();
        initFunModePresenter();
        initLocalData();

        // The loading page stays up until onClassCourse calls showContent or showError.
        showLoadPage();

        isCurrentWeek = true;
        // Without push data the current week is requested and the middle tab is selected.
        if (TextUtils.isEmpty(mData)) {
            mFunModePresenter.getClassCourse();
            mTvUp.setSelected(false);
            mTvNow.setSelected(true);
            mTvDown.setSelected(false);
        } else {
            // The week containing the pushed date is requested. If that date is today under format
            // 12, the middle tab stays selected. Any other date selects the right tab and sets
            // mNum to 1, so a later next-week click is ignored.
            CourseRecipe courseRecipe = PushUtils.fromJson(mData, CourseRecipe.class);
            if (courseRecipe != null) {
                String data = courseRecipe.getMsgtext().getDt();
                mFunModePresenter.getWeekClassCourse(data);
                boolean isSameDate = DateUtils.isSameDate(data, DateUtils.formatDate(Calendar.getInstance(), 12), 12);
                if (isSameDate) {
                    mTvUp.setSelected(false);
                    mTvNow.setSelected(true);
                    mTvDown.setSelected(false);
                } else {
                    mTvUp.setSelected(false);
                    mTvNow.setSelected(false);
                    mTvDown.setSelected(true);
                    mNum = 1;
                }
            } else {
                // Push data that does not parse falls back to the current-week request.
                mFunModePresenter.getClassCourse();
                mTvUp.setSelected(false);
                mTvNow.setSelected(true);
                mTvDown.setSelected(false);
            }
        }
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        // The argument is cast to String, so any other non-null type throws ClassCastException.
        mData = (String) data;
    }

    private void initView() {
        String title = "";
        // Any exception, or an empty extra, leaves the default title.
        try {
            title = getActivity().getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title))
                title = "宝宝课程";
        } catch (Exception e) {
            e.printStackTrace();
            title = "宝宝课程";
        }
        setHeaderTitle(title);
        mTitleHeaderBar.getRightViewContainer().setVisibility(View.INVISIBLE);
        mTitleHeaderBar.getTitleTextView().setTextColor(getResources().getColor(R.color.color_333333));
        courseWeekAdapter = new BabyCourseWeekAdapter(this);
        mWeekListView.setAdapter(courseWeekAdapter);
        // A strip position is a weekday section index. It maps to that day's first list row, and
        // weekItemClick suppresses the pinned-header callback that the jump causes, so the strip
        // is not moved back.
        mWeekListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int mPosition = mCourseAdapter.getPositionForSection(position);
                mListView.setSelection(mPosition);
                courseWeekAdapter.setCurrentPos(position);
                weekItemClick = true;
            }
        });
        // When scrolling changes the pinned day header, the strip follows it. The flag is cleared
        // after one callback whether or not the strip moved.
        mListView.setPinnedSectionChangeListener(new PinnedSectionListView.PinnedSectionChangeListener() {
            @Override
            public void pinnedSectionChange(int headerPos, int pinPos) {

                if (!weekItemClick) {
                    int mPosition = mCourseAdapter.getSectionForPosition(headerPos);
                    mWeekListView.setSelection(mPosition);
                    courseWeekAdapter.setCurrentPos(mPosition);
                }
                weekItemClick = false;
            }
        });
        initializeAdapter();
        mTvUp.setOnClickListener(this);
        mTvNow.setOnClickListener(this);
        mTvDown.setOnClickListener(this);
        mTvNow.setSelected(true);
    }


    /**
     * 初始化Presenter
     */
    private void initFunModePresenter() {
        // The presenter reports back through setClassCourseView, so this fragment must be set as
        // the view before any request is made.
        mFunModePresenter = new SchoolFunPresenter(mActivity);
        mFunModePresenter.setClassCourseView(this);
    }

    private void initLocalData() {

    }

    /**
     * Set by a strip click and cleared by the next pinned-section change or by dealData.
     */
    private boolean weekItemClick;

    private void initializeAdapter() {
        mListView.setFastScrollEnabled(false);
    }

    @Override
    public void onClassCourse(String puid, String token, ClassCourse courseInfo) {
        // Only the exact string "10000" in puid is treated as success. Any other value goes to the
        // error branch, which shows token as the toast text.
        if ("10000".equals(puid)) {
            // A null body shows the content area and hides the spinner without changing the
            // current view.
            if (courseInfo == null) {
                showContent();
                mLlLoadingView.setVisibility(View.GONE);
                return;
            }
            // Mode 1 is the text schedule; every other value uses the image branch.
            if (1 == courseInfo.getCurrentmode()) {
                List<ClassInfo> classInfoList = courseInfo.getTextinfolist();
                // A previous or next response keeps mToday as the anchor date and only clears the
                // flag. Other responses take the server's current date.
                if (isPreOrNext) {
                    isPreOrNext = false;
                } else {
                    mToday = courseInfo.getCurrentdate();
                }
                // setToday must run first because it computes mWeek for mToday, and the week shift
                // reads mWeek. The strip is rebuilt twice because setWeekDatas already calls
                // setListWeekDatas, but both runs parse the same mToday and give the same seven
                // entries.
                setToday();
                setWeekDatas(mToday, mNum);
                setListWeekDatas();
                dealData(classInfoList);
                mRlText.setVisibility(View.VISIBLE);
                mRlImage.setVisibility(View.GONE);
            } else {
                mRlText.setVisibility(View.GONE);
                mRlImage.setVisibility(View.VISIBLE);
                Imginfo imginfo = courseInfo.getImginfo();
                String starttime = imginfo.getStarttime();
                String endtime = imginfo.getEndtime();
                String imgurl = imginfo.getImgurl();
                // Shows the start and end times as a range beside the image.
                tvImageTime.setText(getString(R.string.manage_time) + "： " + starttime + " ~ " + endtime);
                photoView.setMaximumScale(15f);
                tipsIcon.setImageResource(R.drawable.bg_load_default);
                tipsIcon.setVisibility(View.GONE);
                // The default drawable stands in until the image at imgurl loads.
                ImageLoader.display(new ValueHolder<>(mActivity), photoView, imgurl, R.drawable.bg_load_default);
            }
            showContent();
        } else {
            // On failure a previous or next move is undone. For example, pressing next from 0 sets
            // mNum 1 and mPrevNum 0; the error restores mNum 0 and reselects the middle tab.
            showError();
            if (isPreOrNext) {
                isPreOrNext = false;
                mNum = mPrevNum;
                mTvUp.setSelected(mNum == -1);
                mTvNow.setSelected(mNum == 0);
                mTvDown.setSelected(mNum == 1);
            }
            FragmentActivity activity = getActivity();
            // The toast is skipped once the activity is gone or finishing.
            if (activity != null && !activity.isFinishing())
                ToastUtils.showToast(getActivity(), token);

        }
        // Reached on every path except the null-body return, which hides the spinner itself.
        mLlLoadingView.setVisibility(View.GONE);
    }

    /**
     * Flattens N days into 2N rows: a header (sectionType 1) titled "今天" for today's calendar date
     * or the day's weekstr, then a content row (sectionType 0) with morning and afternoon text. A
     * null list leaves the previous adapter in place.
     */
    public void dealData(List<ClassInfo> list) {
        if (list != null) {
            List<BabyCourseInfo> mAllList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ClassInfo info = list.get(i);

                BabyCourseInfo course = new BabyCourseInfo();
                course.sectionType = 1;
                // This local calendar shadows the field, so the field's state is not touched here.
                Calendar mCalendar = DateUtils.parseDate(info.getDate(), 12);
                Calendar now = Calendar.getInstance();
                StringBuffer buffer = new StringBuffer();
                if (mCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                        && mCalendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                        && mCalendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                    buffer.append("今天");
                } else {
                    buffer.append(info.getWeekstr());
                }
                course.setTitle(buffer.toString());
                course.setDate(info.getDate());
                mAllList.add(course);
                BabyCourseInfo course1 = new BabyCourseInfo();
                course1.sectionType = 0;
                course1.setAmcontent(info.getAmcontent());
                course1.setPmcontent(info.getPmcontent());
                mAllList.add(course1);
            }
            // A new adapter replaces the old one each time, so list section indexes follow this
            // week's day order.
            mCourseAdapter = new BabyCourseAdapter(this, mAllList);
            mListView.setAdapter(mCourseAdapter);
            if (isCurrentWeek) {
                Calendar mCalendar;
                if (TextUtils.isEmpty(mToday)) {
                    mCalendar = Calendar.getInstance();
                    mToday = DateUtils.formatDate(mCalendar, 12);
                } else {
                    mCalendar = DateUtils.parseDate(mToday, 12);
                }
                // getWeekIndex minus 1 gives a zero-based section. For example, a week index of 3
                // selects section 2 in both the list and the strip.
                int index = DateUtils.getWeekIndex(mCalendar) - 1;
                int mPosition = mCourseAdapter.getPositionForSection(index);
                // The list is only scrolled on Lollipop or later; on older versions only the strip
                // is updated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    mListView.setSelectionFromTop(mPosition, -5);
                mWeekListView.setSelection(index);
                courseWeekAdapter.setCurrentPos(index);
                weekItemClick = false;
            }
        }
    }

    public void setListWeekDatas() {
        // Parses mToday, shifts it by mNum weeks, then moves back mWeek - 1 days. With mNum -1 and
        // mWeek 3 that is -7 then -2 days. This relies on mWeek having been computed by setToday
        // for the same mToday.
        mCalendar = DateUtils.parseDate(mToday, 12);
        mCalendar.add(Calendar.DAY_OF_YEAR, mNum * 7);
        mCalendar.add(Calendar.DAY_OF_YEAR, mWeek * -1 + 1); // 设置星期一
        addListWeekDatas();
        courseWeekAdapter.setData(mListWeekDatas);
    }

    /**
     * 设置周几
     */
    private void addListWeekDatas() {
        // The list is created on first use, and clearing it keeps the count at exactly seven.
        if (mListWeekDatas == null) {
            mListWeekDatas = new ArrayList<>();
        }
        mListWeekDatas.clear();
        // The loop uses weekday names 1 through 7 while the date moves forward one day each step,
        // so the field calendar ends seven days past its start.
        for (int i = 1; i < 8; i++) {
            String mFormat = DateUtils.formatDate(mCalendar, 12);
            CourseWeek mData = new CourseWeek();
            mData.setDate(mFormat);
            mData.setWeek(DateUtils.getWeekName(mActivity, i));
            mListWeekDatas.add(mData);
            // 递增1天
            mCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * 设置一周的数据
     */
    public void setWeekDatas(String date, int num) {
        // An empty date keeps the current mToday, or uses today's date if mToday is also empty.
        this.mNum = num;
        if (TextUtils.isEmpty(date)) {
            setToday();
        } else {
            mToday = date;
        }
        setListWeekDatas();
    }

    /**
     * Has side effects on the shared fields: it fills an empty mToday from the clock, sets mWeek,
     * and moves mCalendar back mWeek - 1 days to the week's first day.
     */
    private void setToday() {
        if (TextUtils.isEmpty(mToday)) {
            mCalendar = Calendar.getInstance();
            mToday = DateUtils.formatDate(mCalendar, 12);
        } else {
            mCalendar = DateUtils.parseDate(mToday, 12);
        }
        mWeek = DateUtils.getWeekIndex(mCalendar);
        mCalendar.add(Calendar.DAY_OF_YEAR, mWeek * -1 + 1); // 设置星期一
    }

    @Override
    public void onClick(View v) {
        // isDoubleClick drops rapid repeat taps before any state changes.
        if (!AppUtils.isDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_left:
                    // A tap on the tab that is already active does nothing. mPrevNum records the
                    // old offset for rollback, and the request goes for the Monday one week before
                    // mToday's week.
                    if (-1 != mNum) {
                        mTvUp.setSelected(true);
                        mTvNow.setSelected(false);
                        mTvDown.setSelected(false);
                        mPrevNum = mNum;
                        mNum = -1;
                        mStartdate = getProOneWeekMon();
                        isPreOrNext = true;
                        isCurrentWeek = false;
                        mLlLoadingView.setVisibility(View.VISIBLE);
                        mFunModePresenter.getWeekClassCourse(mStartdate);
                    }
                    break;
                case R.id.tv_middle:
                    // No rollback is set up here. isPreOrNext stays false, so the response
                    // replaces mToday with the server date.
                    if (mNum != 0) {
                        mTvUp.setSelected(false);
                        mTvNow.setSelected(true);
                        mTvDown.setSelected(false);
                        mNum = 0;
                        isCurrentWeek = true;
                        mLlLoadingView.setVisibility(View.VISIBLE);
                        mFunModePresenter.getClassCourse();
                    }
                    break;
                case R.id.tv_right:
                    // This mirrors the left tab, requesting the Monday one week after mToday's
                    // week.
                    if (1 != mNum) {
                        mTvUp.setSelected(false);
                        mTvNow.setSelected(false);
                        mTvDown.setSelected(true);
                        mPrevNum = mNum;
                        mNum = 1;
                        mStartdate = getNextOneWeekMon();
                        isPreOrNext = true;
                        isCurrentWeek = false;
                        mLlLoadingView.setVisibility(View.VISIBLE);
                        mFunModePresenter.getWeekClassCourse(mStartdate);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 获取上一周
     */
    public String getProOneWeekMon() {
        // setToday moves mCalendar to the start of mToday's week before stepping back 7 days.
        // Because mToday is not moved by these requests, the result is always the week before the
        // anchor week and never two weeks back.
        setToday();
        mCalendar.add(Calendar.DAY_OF_YEAR, -7);
        return DateUtils.formatDate(mCalendar, 12);

    }

    /**
     * 获取下一周
     */
    public String getNextOneWeekMon() {
        // Same as above, stepping forward 7 days from the start of mToday's week.
        setToday();
        mCalendar.add(Calendar.DAY_OF_YEAR, 7);
        return DateUtils.formatDate(mCalendar, 12);
    }
}
