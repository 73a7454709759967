/*
 * Lists past health checks in a paged list, with a pop-up calendar that shows health marks for
 * dates. Loading starts lazily through autoRefresh. doHttpRequest forwards the page number to
 * CheckListPresenter, and results come back through pushList, showEmpty, showError or showNoMore.
 * The last three use isRefresh to choose between first-page and load-more handling. Tapping an
 * item opens the detail screen for that item's check date, and the toolbar's right image toggles
 * the calendar.
 */
package com.bridarex.health.check.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.health.check.bean.CheckListBean;
import com.bridarex.health.check.calendar.CheckListDateListener;
import com.bridarex.health.check.contract.CheckListFContract;
import com.bridarex.health.check.presenter.CheckListPresenter;
import com.bridarex.health.check.ui.activity.CheckDetailActivity;
import com.bridarex.health.check.ui.adapter.holder.CheckListHolder;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.quatevex.szycalendar.CalendarView;
import com.quatevex.szycalendar.bean.CalendarDay;
import com.quatevex.szycalendar.utils.CalendarDateUtils;
import com.quatevex.szycalendar.util.CalendarStateManager;
import com.quatevex.szycalendar.date.HealthDateView;
import com.quatevex.szycalendar.date.base.BaseDateView;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.decoration.SpaceDecoration;
import com.quatevex.ui.uibase.utils.DisplayUtils;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.List;

public class CheckListFragment extends BaseParentListFragment<BaseRecyclerAdapter,CheckListPresenter> implements CheckListFContract.View,BaseRecyclerAdapter.OnItemHolderClickListener<CheckListBean.ListBean,CheckListHolder> {

    @Bind(R.id.calendarView)
    public CalendarView calendarView;
    /**
     * Cached in initView; only a HealthDateView receives calendar marks.
     */
    private BaseDateView dateView;

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter() {
        return new BaseRecyclerAdapter<CheckListBean.ListBean, CheckListHolder>() {
            @Override
            protected CheckListHolder createBaseViewHolder(ViewGroup parent) {
                return new CheckListHolder(parent);
            }
        };
    }

    @Override
    public void onClickToolBarView(View paramView, ToolBarView.ViewType paramViewType) {
        // The base class handles the click first. The calendar toggle is then skipped entirely
        // while CalendarStateManager reports busy.
        super.onClickToolBarView(paramView, paramViewType);
        if (CalendarStateManager.getInstance().isBusy()) return;
        switch (paramViewType) {
            case RIGHT_IMAGE:
                if (calendarView != null) {
                    if (calendarView.isVisibleMenu()) {
                        calendarView.visibleCanlendar(false);
                    } else {
                        // Marks are refreshed before the calendar opens, not when it closes.
                        updateCalendar();
                        calendarView.visibleCanlendar(true);
                    }
                }
                break;

        }
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        builder.setEmptyLayout(R.layout.layout_status_empty_checklist);
        return builder;
    }

    @Override
    protected CheckListPresenter initPresenter() {
        return new CheckListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_check_list;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle(R.string.title_check_list);
        setToolBarRightImage(R.drawable.icon_calendar);

        dateView = calendarView.getDateView();
        calendarView.setOnCalendarClickListener(new CheckListDateListener(getContext(),this));


        // The 12dp item gap is converted to pixels for the current screen density.
        SpaceDecoration spaceDecoration = new SpaceDecoration(DisplayUtils.dpToPx(getActivity(), 12.0F));
        spaceDecoration.setPaddingStart(true);
        spaceDecoration.setPaddingEdgeSide(false);
        spaceDecoration.setPaddingHeaderFooter(false);
        getRecyclerView().addItemDecoration(spaceDecoration);
        // Item taps are delivered to onItemClick.
        getAdapter().setOnItemHolderClickListener(this);
    }

    @Override
    public void initLazyData() {
        // Data loads only when the fragment first needs it lazily, and it starts through the base
        // class's auto refresh.
        autoRefresh();
    }

    @Override
    protected void doHttpRequest(int page) {
        // Unlike the detail screen, this does not call the base doHttpRequest; the page number
        // goes straight to the presenter.
        getPresenter().getList(page);
    }

    @Override
    public void onItemClick(CheckListHolder holder, CheckListBean.ListBean data, View view, int postion) {
        // Only the item's check date is handed to the detail screen.
        CheckDetailActivity.start(getContext(),data.getCheckDate());
    }

    @Override
    public void updateCalendar() {
        if (calendarView != null && dateView != null && dateView instanceof HealthDateView){
            ((HealthDateView) dateView).clearHealthData();
            String selectDate = CalendarDateUtils.formatDate(
                    calendarView.getDelegate().getCurrentDate());
            getPresenter().getDateDetail(selectDate);
        }
    }

    @Override
    public void pushList(List<CheckListBean.ListBean> datas) {
        setAdapterData(datas);
    }

    @Override
    public void pushDateDetail(String strDate, List<CalendarDay> days) {
        if (dateView != null && dateView instanceof HealthDateView){
            ((HealthDateView) dateView).pushData(strDate,days);
        }
    }

    @Override
    public void showEmpty() {
        // On a refresh, the list is cleared and the empty layout shown. On a load-more page, an
        // empty result means the data has ended, which showNoMore handles.
        if(isRefresh()){
            setAdapterData(null);
            showEmptyLayout();
        } else {
            showNoMore();
        }
    }

    @Override
    public void showError() {
        // A failed refresh shows the error layout only when the list is empty. If data is already
        // shown, it is kept and loading is simply ended. A failed page load is marked as a
        // load-more failure.
        if(isRefresh()){
            if (getAdapter().getDataCount()==0){
                setAdapterData(null);
                showLoadErrorLayout();
            } else {
                showNoMore();
            }
        } else {
            loadMoreFail();
        }
    }

    @Override
    public void showNoMore() {
        // Ends the current load and marks the list as having no further pages.
        loadComplete();
        loadMoreEnd();
    }
}
