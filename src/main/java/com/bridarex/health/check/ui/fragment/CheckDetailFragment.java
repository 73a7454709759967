/*
 * Shows the health check result for one date: a collapsing header with the child's avatar, name,
 * date and status messages above a list of detail items, plus a pop-up calendar for picking
 * another date. initData reads the date from the incoming bundle, selects it in the calendar and
 * calls doHttpRequest, which hands it to CheckDetailPresenter. Results come back through setUser,
 * setData, showEmpty or showError. The checkDate field drives both the request and the header
 * text, and updateTime replaces it and reloads. An app bar offset listener recolours a custom
 * title bar, using the scrollDistance that setUser measures once the header is first shown.
 */
package com.bridarex.health.check.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.health.check.bean.CheckDetailBean;
import com.bridarex.health.check.calendar.CheckDetailDateListener;
import com.bridarex.health.check.contract.CheckDetailContract;
import com.bridarex.health.check.presenter.CheckDetailPresenter;
import com.bridarex.health.check.ui.adapter.holder.CheckDetailHolder;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.szycalendar.CalendarView;
import com.quatevex.szycalendar.bean.CalendarDay;
import com.quatevex.szycalendar.utils.CalendarDateUtils;
import com.quatevex.szycalendar.common.Delegate;
import com.quatevex.szycalendar.date.HealthDateView;
import com.quatevex.szycalendar.date.base.BaseDateView;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.Calendar;
import java.util.List;

public class CheckDetailFragment extends BaseParentListFragment<BaseRecyclerAdapter,CheckDetailPresenter> implements View.OnClickListener, CheckDetailContract.View {
    @Bind(R.id.info_img_head)
    ImageView infoImgHead;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.layout)
    ViewGroup layout;

    @Bind(R.id.app_bar)
    AppBarLayout app_bar;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.view_title_line)
    View view_title_line;

    @Bind(R.id.tv_statusMsg)
    TextView tv_statusMsg;
    @Bind(R.id.tv_infectiousMsg)
    TextView tv_infectiousMsg;
    @Bind(R.id.layout_head)
    ViewGroup layout_head;
    @Bind(R.id.iv_head)
    ImageView iv_head;

    /**
     * Offset threshold at which the custom title bar switches to its dark style. It stays 0 until
     * setUser measures the app bar, and while it is 0 the bar always keeps its light style. Once
     * set it is negative, matching AppBarLayout offsets, which run from 0 when the bar is fully
     * expanded and go down as it collapses.
     */
    float scrollDistance = 0;

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_time)
    ImageView iv_time;

    @Bind(R.id.calendarView)
    public CalendarView calendarView;
    /**
     * The calendar's date view, cached in initView. updateCalendar and pushDateDetail act on it
     * only when it is a HealthDateView.
     */
    private BaseDateView dateView;
    /**
     * Date string for the result being shown. When it is null or empty, doHttpRequest sends no
     * request and shows an error instead.
     */
    private String checkDate;

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter() {
        return new BaseRecyclerAdapter() {
            @Override
            protected BaseViewHolder createBaseViewHolder(ViewGroup parent) {
                return new CheckDetailHolder(parent);
            }
        };
    }

    @Override
    protected CheckDetailPresenter initPresenter() {
        return new CheckDetailPresenter();
    }

    @Override
    public boolean enabledUsedRefresh() {
        return false;
    }

    @Override
    protected boolean enabledUsedAdapterLoadMore() {
        return false;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return true;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_check_detail;
    }

    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
        // Retry reissues the detail request for the current checkDate. The page value only reaches
        // the base class.
        doHttpRequest(0);
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        builder.setEmptyLayout(R.layout.layout_status_empty_checkdetail);
        return builder;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle(R.string.title_check_results);
        setToolBarRightImage(R.drawable.icon_time_b);
        initRecyclerView();

        // dateView must be captured here before updateCalendar or pushDateDetail can use it.
        dateView = calendarView.getDateView();
        calendarView.setOnCalendarClickListener(new CheckDetailDateListener(this));

        // The shared toolbar is hidden because the layout has its own title bar. showError and
        // showEmpty bring it back when they hide the header.
        getTopToolBar().setVisibility(View.GONE);
    }

    private void initCalendarSelect(){
        // Without a date, the calendar keeps its own default selection.
        if (TextUtils.isEmpty(checkDate)){
            return;
        } else {
            Delegate calendar = calendarView.getDelegate();
            Calendar date = Calendar.getInstance();
            date.setTime(CalendarDateUtils.parseDate(checkDate));
            int year = date.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so a March date gives 2 and month becomes 3. This
            // one-based value feeds both the delegate and toDate.
            int month = date.get(Calendar.MONTH)+1;
            int day = date.get(Calendar.DAY_OF_MONTH);
            // Both the current and the selected fields are moved to checkDate. updateCalendar
            // later reads the current date, so the first mark request is made for checkDate.
            calendar.setCurrentYear(year);
            calendar.setCurrentMonth(month);
            calendar.setCurrentDay(day);
            calendar.setCurrentDate(CalendarDateUtils.toDate(year, month, day));

            calendar.setSelectYear(year);
            calendar.setSelectMonth(month);
            calendar.setSelectDay(day);
            calendar.setSelectDate(CalendarDateUtils.toDate(year, month, day));
        }
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = (Bundle) getDataIn();
        if (bundle != null) {
            // Any exception while reading the argument is swallowed and checkDate stays null.
            // doHttpRequest then reports this as error 10001.
            try {
                checkDate = bundle.getString("arg1");
            }catch (Exception e){}
        }
        // Order matters: checkDate must be read before the calendar selection and the request use
        // it.
        initCalendarSelect();
        doHttpRequest(0);
    }

    public void initRecyclerView(){
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar offset: 0 when expanded and negative as the bar collapses.
                // Example: an app bar 300px high with 45dip = 90px gives scrollDistance -210 and a
                // threshold of -168. An offset of -100 keeps the white icons and title. An offset
                // of -200 switches to gray icons, a dark title, wider back padding and a visible
                // divider line.
                if (0 == scrollDistance || i > (scrollDistance * 0.8)) {
                    iv_back.setPadding((int) getResources().getDimension(R.dimen.dimen_5_dip),0,0,0);
                    iv_back.setImageResource(R.drawable.ic_back_white_arrow);
                    iv_time.setImageResource(R.drawable.icon_time);
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    view_title_line.setVisibility(View.GONE);
                } else {
                    tv_title.setTextColor(getResources().getColor(R.color.font_3));
                    iv_back.setPadding((int) getResources().getDimension(R.dimen.dimen_12_dip),0,0,0);
                    iv_back.setImageResource(R.drawable.icon_back_gray_arrow);
                    iv_time.setImageResource(R.drawable.icon_time_b);
                    view_title_line.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void doHttpRequest(int page) {
        super.doHttpRequest(page);
        // When there is a date, the list area, shared toolbar and status layout are hidden and a
        // progress dialog is shown. The view methods called with the result decide what becomes
        // visible again.
        if (!TextUtils.isEmpty(checkDate)){
            getSmartRefreshLayout().setVisibility(View.GONE);
            getTopToolBar().setVisibility(View.GONE);
            hideStatusLayout();
            showProgressDialog();
            getPresenter().getDetail(checkDate);
        } else {
            // 10001 is neither 4 nor 6, so showError falls through to the generic load-error
            // layout.
            showError(10001);
        }
    }

    @Override
    public void setUser(CheckDetailBean bean) {
        // A null bean leaves the header untouched.
        if (bean != null) {
            tv_time.setText(checkDate);
            // Avatar, name and sex come from the current child in UserManager, not from the
            // response bean.
            String sex = UserManager.getInstance().getCurrentBaby().getBabysex();
            String url = UserManager.getInstance().getCurrentBaby().getPictureurl();
            String name = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();
            // Any sex value other than "male" (in any letter case), including null, picks the girl
            // placeholder.
            int def = "male".equalsIgnoreCase(sex) ? R.mipmap.ic_default_baby_boy : R.mipmap.ic_default_baby_girl;
            ImageLoader.displayImage(new ValueHolder<>(this),infoImgHead,url,def);

            // An empty name keeps whatever text tv_name already shows.
            if (!TextUtils.isEmpty(name)){
                tv_name.setText(name);
            }

            if (!TextUtils.isEmpty(bean.getStatusMsg())){
                tv_statusMsg.setText(bean.getStatusMsg());
                tv_statusMsg.setVisibility(View.VISIBLE);
            } else {
                tv_statusMsg.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getInfectiousMsg())){
                tv_infectiousMsg.setText(bean.getInfectiousMsg());
                tv_infectiousMsg.setVisibility(View.VISIBLE);
                // layout_head has a 44dip bottom padding only while the infectious message is
                // visible; otherwise the padding is reset to zero.
                layout_head.setPadding(0,0,0,(int)getResources().getDimension(R.dimen.dimen_44_dip));
            } else {
                tv_infectiousMsg.setVisibility(View.GONE);
                layout_head.setPadding(0,0,0,0);
            }

            // The first successful result reveals the header. Its height is read in a posted
            // runnable because the height is only known after the next layout pass. scrollDistance
            // becomes the negated app bar height minus 45dip.
            if (layout.getVisibility() != View.VISIBLE) {
                layout.setVisibility(View.VISIBLE);
                app_bar.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollDistance = -(app_bar.getHeight() - getResources().getDimension(R.dimen.dimen_45_dip));
                    }
                });
            }

            // Status "1" selects the abnormal background. Any other value, including empty or
            // null, selects the normal one.
            if (!TextUtils.isEmpty(bean.getStatus())&&bean.getStatus().equals("1")){
                ImageLoader.displayResource(new ValueHolder(this),R.drawable.bg_abnormal,iv_head);
            }else {
                ImageLoader.displayResource(new ValueHolder(this),R.drawable.bg_normal,iv_head);
            }
        }
    }

    @Override
    public void setData(List<CheckDetailBean.ListBean> datas) {
        // showError passes null here to clear the list.
        setAdapterData(datas);
    }

    @Override
    public void showError(int code) {
        // Error and empty states hide the custom header, so the shared toolbar is shown again to
        // keep a title bar on screen.
        getTopToolBar().setVisibility(View.VISIBLE);
        getSmartRefreshLayout().setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        setData(null);
        // Codes 4 and 6 show the network-error layout. Every other code, including 10001 from
        // doHttpRequest, shows the load-error layout.
        switch (code){
            case 4:
            case 6:
                showNetErrorLayout();
                break;
            default:
                showLoadErrorLayout();
                break;
        }
    }

    @Override
    public void showEmpty() {
        // Unlike showError, this does not clear the adapter data.
        getTopToolBar().setVisibility(View.VISIBLE);
        getSmartRefreshLayout().setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        showEmptyLayout();
    }

    @Override
    public void updateCalendar() {
        // Old health marks are cleared before marks are requested for the delegate's current date.
        // pushDateDetail is the entry point that fills them back in.
        if (calendarView != null && dateView != null && dateView instanceof HealthDateView){
            ((HealthDateView) dateView).clearHealthData();
            String selectDate = CalendarDateUtils.formatDate(
                    calendarView.getDelegate().getCurrentDate());
            getPresenter().getDateDetail(selectDate);
        }
    }


    @Override
    public void updateTime(String strDate) {
        // Replaces the shown date and reloads. Unlike initData, this does not move the calendar
        // selection.
        checkDate = strDate;
        tv_time.setText(checkDate);
        doHttpRequest(0);
    }

    @Override
    public void pushDateDetail(String strDate, List<CalendarDay> days) {
        // Data is dropped when the date view is not a HealthDateView.
        if (dateView != null && dateView instanceof HealthDateView){
            ((HealthDateView) dateView).pushData(strDate,days);
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_time})
    public void onClick(View v) {
        // Both ids belong to the custom title bar. The time icon toggles the calendar, just as the
        // toolbar's right image does.
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_time:
                onClickDate();
                break;
        }
    }


    @Override
    public void onClickToolBarView(View paramView, ToolBarView.ViewType paramViewType) {
        // Only the right image is handled here. Every type, including that one, still reaches the
        // base class afterwards.
        switch (paramViewType){
            case RIGHT_IMAGE:
                onClickDate();
                break;
        }
        super.onClickToolBarView(paramView, paramViewType);
    }

    /**
     * A null calendarView makes the click do nothing. Marks are refreshed before the calendar
     * opens, not when it closes.
     */
    private void onClickDate(){
        if (calendarView != null) {
            if (calendarView.isVisibleMenu()) {
                calendarView.visibleCanlendar(false);
            } else {
                updateCalendar();
                calendarView.visibleCanlendar(true);
            }
        }
    }
}
