/*
 * Shows one status of the child task list, in progress by default, as a paged RecyclerView with
 * pull-to-refresh and load-more. Nothing loads until initLazyData, which registers for messages,
 * builds the adapter over the shared allDatas list, wires the refresh listeners and asks the
 * presenter for page 0. Results come back through onGetTaskListSuccess or onGetTaskListFail, which
 * append to or clear allDatas and adjust the refresh layout. pager, isLoadError and errorPage
 * together decide which page the next request asks for. Tapping a task opens its detail screen,
 * and the go-to-task button opens the commit screen unless an upload of that task is unfinished.
 */
package com.bridarex.parent.childtask.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.childtask.activity.ChildTaskCommitActivity;
import com.bridarex.parent.childtask.activity.ChildTaskDetailActivity;
import com.bridarex.parent.childtask.adapter.TaskListAdapter;
import com.bridarex.parent.childtask.bean.ChildTaskListBean;
import com.bridarex.parent.childtask.bean.TaskEmptyBean;
import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean;
import com.bridarex.parent.childtask.contract.ChildTaskContract;
import com.bridarex.parent.childtask.presenter.ChildTaskPresenter;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListFragment extends BaseParentFragment<ChildTaskPresenter> implements ChildTaskContract.IView, BaseRecyclerAdapter.OnItemChildHolderClickListener<ChildTaskListBean.TaskInfoListBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseBean, BaseViewHolder> {
    /**
     * The first page number; the first load and every refresh ask for it, and a success that
     * reports it clears the list.
     */
    public static final int TASK_LIST_PAGE = 0;
    /**
     * Holds the same list object as allDatas, so changes to allDatas show up once
     * notifyAllDataChanged runs.
     */
    private TaskListAdapter<BaseBean> adapter;
    /**
     * Holds task rows or, when a status has no tasks, the single TaskEmptyBean placeholder;
     * destroyed clears it and sets it to null.
     */
    private List<BaseBean> allDatas=new ArrayList<>();

    /**
     * The current page: a refresh resets it to TASK_LIST_PAGE, a load-more increments it before
     * the request, and a success overwrites it with the page reported back.
     */
    private int pager;
    /**
     * Set by a failure and cleared by the next success; while it is set, loadTaskList leaves pager
     * alone.
     */
    private boolean isLoadError;
    /**
     * Read only when a failed load-more is retried. It is set to the page that failed, so that
     * retry asks for that page again.
     */
    private int errorPage=1;
    /**
     * Empty-list messages indexed by status, so upateTaskState(int) expects 0, 1 or 2; any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    private String[] taskEmptyTextArray;
    private TaskEmptyBean taskEmptyBean;
    //默认进行中任务
    private int taskStatus=TASK_LIST_PAGE;
    public static TaskListFragment newInstance() {
            return new TaskListFragment();
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * The messages and the placeholder bean are made here, so both upateTaskState overloads can
     * use them as soon as the fragment exists.
     */
    public TaskListFragment() {
        taskEmptyTextArray=new String[]{"没有进行中的任务","没有已完成的任务","没有已结束的任务"};
        taskEmptyBean=new TaskEmptyBean();
    }

    /**
     * Only changes the state used by later requests and does not reload. Example: status 1 sets
     * the placeholder text to the second message.
     */
    public void upateTaskState(int status) {
        taskStatus=status;
        taskEmptyBean.setTaskEmptyText(taskEmptyTextArray[taskStatus]);
    }

    /**
     * Uses the caller's text instead of the built-in message, so here status does not have to be a
     * valid array index.
     */
    public void upateTaskState(String taskName,int status) {
        taskStatus=status;
        taskEmptyBean.setTaskEmptyText(taskName);
}

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tesk_list;
    }

    /**
     * Retry hides the error layout and always asks for the first page.
     */
    @Override
    public void statusLayoutRetry(View view) {
        hideStatusLayout();
        loadTaskList(true);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected ChildTaskPresenter initPresenter() {
        return new ChildTaskPresenter();
    }


    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
    }

    /**
     * Needs recyclerView to be bound already; initLazyData runs it before the first load so the
     * adapter exists when results arrive.
     */
    private void initRecycleView() {
        adapter = new TaskListAdapter<>();
        adapter.setData(allDatas);
        adapter.setOnItemHolderClickListener(this);
        adapter.setOnItemChildHolderClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    /**
     * All setup happens here rather than in initView or initData, and in this order, because
     * loadTaskList uses refreshLayout and the presenter, and results need the adapter.
     */
    @Override
    public void initLazyData() {
        super.initLazyData();
        MessageUtil.register(this);
        initRecycleView();
        initRefresh();
        showLoadingLayout();
        loadTaskList(true);
    }

    /**
     * Pulling down asks for the first page again, pulling up asks for the next one.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadTaskList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadTaskList(false);
            }
        });
    }


    /**
     * Example without errors: pager is 0, a load-more makes it 1 and asks for page 1. If that
     * fails, errorPage becomes 1 and the next load-more asks for page 1 again with pager
     * unchanged, while a refresh in that state asks for page 0 without resetting pager or the
     * no-more-data state.
     */
    private void loadTaskList(boolean isRefresh) {
        if (isLoadError){
            int pagerTemp=TASK_LIST_PAGE;
            if(!isRefresh){
                pagerTemp=errorPage;
            }
            getPresenter().loadTaskList(isRefresh, pagerTemp, taskStatus);
        }else {
            if (isRefresh) {
                pager=TASK_LIST_PAGE;
                // Clears an earlier end-of-list state so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
            } else {
                pager++;
            }
            getPresenter().loadTaskList(isRefresh, pager, taskStatus);
        }
    }

    @Override
    public void onGetTaskListSuccess(List list, boolean isRefresh, int pager) {
        hideStatusLayout();
        refreshComplete();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        isLoadError=false;
        // Takes the page reported back rather than the local count, so a retried page brings pager
        // back in line.
        this.pager = pager;
        // A first-page result replaces the rows instead of adding to them.
        if (pager == TASK_LIST_PAGE) {
            allDatas.clear();
            refreshLayout.setNoMoreData(false);
        }
        // An empty page when rows are already shown marks the end of the list; when nothing is
        // shown, the placeholder becomes the only row. Example: a refresh returns no tasks, so the
        // list is cleared and then holds just taskEmptyBean.
        if (CollectionUtils.isEmpty(list)) {
            if (allDatas.size() > 0) {
                hideStatusLayout();
                loadMoreEnd();
            } else {
                allDatas.add(taskEmptyBean);
                notifyAllDataChanged();
            }
        } else {
            hideStatusLayout();
            allDatas.addAll(list);
            notifyAllDataChanged();
        }
    }

    @Override
    public void onGetTaskListFail(int code, String message) {
        // Remembers the failing page so the next load-more asks for it again instead of moving
        // past it.
        isLoadError=true;
        errorPage=pager;
        hideStatusLayout();
        refreshComplete();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Code 4 picks showNetErrorLayout and other codes pick showLoadErrorLayout, but both only
        // when allDatas is empty, so a failed load-more leaves the current rows visible.
        switch (code) {
            case 4:  //网络错误
                if (allDatas.size() <= 0) {
                    showNetErrorLayout();
                }
                break;
            default:
                if (allDatas.size() <= 0) {
                    showLoadErrorLayout();
                }
                break;
        }
    }



    @Override
    public void onItemClick(BaseViewHolder holder, BaseBean item, View view, int position) {
        // Ignores clicks while the fragment is not resumed, and rows that are not tasks, such as
        // the empty placeholder.
        if (item == null || !isResumed()) {
            return;
        }
        if (item instanceof ChildTaskListBean.TaskInfoListBean){
            ChildTaskListBean.TaskInfoListBean taskInfoListBean = (ChildTaskListBean.TaskInfoListBean) item;
            ChildTaskDetailActivity.start(getParentActivity(), taskInfoListBean.getTaskId(), taskInfoListBean.getSchoolId(), taskInfoListBean.getClassId(),false);
        }
    }

    private void notifyAllDataChanged(){
        adapter.notifyDataSetChanged();
    }

    private void refreshComplete(){
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore();
    }

    private void loadMoreEnd(){
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onItemChildClick(BaseViewHolder holder, ChildTaskListBean.TaskInfoListBean item, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_goto_task:
                if (item!=null){
                    // When an upload of this task is still unfinished, the commit screen is not
                    // opened and a toast is shown instead.
                    if (getPresenter().hasIncompleteUpload(item.getTaskId())){
                        ToastUtils.showGlobalToast("当前任务正在提交");
                        return;
                    }
                    // A stored upload bean for this task is reused as it is; only when none exists
                    // is a new one filled in from the list item.
                    UploadHomeWorkTaskBean uploadHomeWorkTaskBean = getPresenter().getUploadTask(item.getTaskId());
                    if (uploadHomeWorkTaskBean == null) {
                        uploadHomeWorkTaskBean=new UploadHomeWorkTaskBean();
                        uploadHomeWorkTaskBean.setEndTime(item.getEndTime());
                        uploadHomeWorkTaskBean.setClassId(item.getClassId());
                        UploadHomeWorkTaskBean.ContentBean contentBean=uploadHomeWorkTaskBean.getContent();
                        // On a new bean, getContent may return null, and then the start time is
                        // not carried over.
                        if (contentBean!=null){
                            contentBean.setPublishTime(item.getStartTime());
                        }
                        uploadHomeWorkTaskBean.setTaskTotalDay(item.getTotalDay());
                        uploadHomeWorkTaskBean.setNowSubmitCount(item.getNoSubmitCount());
                        uploadHomeWorkTaskBean.setTaskTotalDay(item.getTotalDay());
                        uploadHomeWorkTaskBean.setTaskId(item.getTaskId());
                        uploadHomeWorkTaskBean.setTaskTemplateId(item.getTaskTemplateId());
                        uploadHomeWorkTaskBean.setTaskName(item.getTitle());
                        uploadHomeWorkTaskBean.setTaskCount(item.getSubmitCount());
                        if (item.getImage()!=null){
                            uploadHomeWorkTaskBean.setTaskImage(item.getImage().getImageUrl());
                        }
                        uploadHomeWorkTaskBean.setTaskType(item.getTaskType());
                        uploadHomeWorkTaskBean.setContentType(item.getContentType());
                        uploadHomeWorkTaskBean.setTaskTemplateId(item.getTaskTemplateId());
                        uploadHomeWorkTaskBean.setSchoolId(item.getSchoolId());
                        uploadHomeWorkTaskBean.setClassId(item.getClassId());
                    }
                    ChildTaskCommitActivity.start(uploadHomeWorkTaskBean,getParentActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread for each posted task item; only an item with non-empty task and
     * class ids and the upload_task_success action reloads the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completeTaskSuccess(ChildTaskListBean.TaskInfoListBean taskInfoListBean) {
        if (taskInfoListBean != null) {
            String taskId = taskInfoListBean.getTaskId();
            String classId = taskInfoListBean.getClassId();
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(classId)) {
                String action = taskInfoListBean.getAction();
                if ("upload_task_success".equals(action)) {
                    loadTaskList(true);
                }
            }
        }
    }

    /**
     * destroyed runs inside a try, so a failure there still lets the base teardown and the
     * unregistering run; unregistering here matches the register in initLazyData.
     */
    @Override
    public void onDestroyView() {
        try {
            destroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
        MessageUtil.unregister(this);
    }

    /**
     * Afterwards allDatas and taskEmptyBean are null, so the list callbacks and the event
     * handler's reload must not run again.
     */
    private void destroyed() {
        if (allDatas != null) {
            allDatas.clear();
            allDatas = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (taskEmptyTextArray != null) {
            taskEmptyTextArray = null;
        }

        if (taskEmptyBean != null) {
            taskEmptyBean = null;
        }

    }



}
