/*
 * Shows a two-pane tag browser, with second-level tag titles in a left RecyclerView and their
 * children in a right LibraryLinkageThreeView, and keeps the two panes in step. The owner passes
 * the parent tag through upateNavigationData and can pass a tag id to preselect through
 * upateSecondLevelTagidPosition before the lazy load runs. On lazy load the presenter fetches the
 * parent's groups, and onGetLoadDataSuccess fills the shared leftTitleList and rightList that both
 * views render. Clicking a left title scrolls the right view to that group. Scrolling the right
 * view calls back through check to highlight the matching left title, and isMoved swallows the one
 * callback that a click-driven scroll produces.
 */
package com.bridarex.parent.find.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.bean.LibraryLinkageBean;
import com.bridarex.parent.find.contract.LibraryLinkSecondContract;
import com.bridarex.parent.find.pinned.decoration.ItemHeaderDecoration;
import com.bridarex.parent.find.pinned.listener.CheckListener;
import com.bridarex.parent.find.pinned.listener.PinnedRvListener;
import com.bridarex.parent.find.presenter.LibraryLinkSecondPresenter;
import com.bridarex.parent.find.ui.adapter.LibraryLinkageSecondAdapter;
import com.bridarex.parent.find.view.LibraryLinkageThreeView;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LibraryLinkageSecondFragment extends BaseParentFragment<LibraryLinkSecondPresenter> implements LibraryLinkSecondContract.IView, CheckListener {
    private static final String TAG = "LibraryLinkageSecondFragment";

    private RecyclerView recyclerView;
    private LibraryLinkageThreeView rightTagView;
    private LinearLayoutManager mLinearLayoutManager;
    private LibraryLinkageSecondAdapter secondTagAdapter;
    private boolean isMoved;//判断左侧recyclerview是否点击移动
    /**
     * Left index of the last clicked title; setCheckedPosition reuses it for the header decoration
     * tag on the click path.
     */
    private int targetPosition;

    /**
     * leftTitleList and rightList are parallel, so title i belongs to group i; both views hold
     * these exact lists, so they are filled in place rather than replaced.
     */
    private List<String> leftTitleList = new ArrayList<>();
    private List<LibraryLinkageBean.OneData.SecondData> rightList = new ArrayList<>();
    private LibraryLinkageBean.OneData oneData;
    private String secondlevelTagId;
    /**
     * Stays 0 unless a loaded group's fake tag id matches secondlevelTagId, so the first group is
     * selected by default.
     */
    private int selectPosition = 0;

    public LibraryLinkageSecondFragment() {
        // Required empty public constructor
    }

    public static LibraryLinkageSecondFragment newInstance() {
        return new LibraryLinkageSecondFragment();
    }


    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }

    /**
     * Must be set before initLazyData runs; if it is still null, loadData shows the empty layout
     * instead of requesting data.
     */
    public void upateNavigationData(LibraryLinkageBean.OneData data) {
        oneData = data;
    }

    /**
     * Only read during onGetLoadDataSuccess, so it affects only data that arrives after this call.
     */
    public void upateSecondLevelTagidPosition(String secondlevelTagId) {
        this.secondlevelTagId = secondlevelTagId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_knowledge_base;
    }

    @Override
    public void statusLayoutRetry(View view) {
        hideStatusLayout();
        loadData();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected LibraryLinkSecondPresenter initPresenter() {
        return new LibraryLinkSecondPresenter();
    }

    @Override
    public void initView(View view, @Nullable Bundle bundle) {
        super.initView(view, bundle);
        rightTagView = (LibraryLinkageThreeView) view.findViewById(R.id.right_tag_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.left_second_tag_recylerView);
        initView();
    }

    @Override
    public void initLazyData() {
        super.initLazyData();
        loadData();
    }

    /**
     * The loading layout is shown first and then replaced by the empty layout when no parent tag
     * was given, so a retry without data ends on the empty state.
     */
    private void loadData() {
        showLoadingLayout();
        if (oneData != null) {
            getPresenter().loadData(oneData.getId());
        } else {
            hideStatusLayout();
            showEmptyLayout();
        }
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(SBApplication.getInstance().getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        secondTagAdapter = new LibraryLinkageSecondAdapter(SBApplication.getInstance().getContext(), leftTitleList, new PinnedRvListener() {
            @Override
            public void onItemClick(int mPosition, int id) {
                setSecondTagSelectPosition(id);
            }
        });
        recyclerView.setAdapter(secondTagAdapter);

        rightTagView.setRightListData(rightList);
        rightTagView.setCheckListener(this);
    }

    /**
     * isMoved is raised before the right view scrolls, so the check callback fired by that
     * programmatic scroll does not re-highlight the left list a second time.
     */
    private void setSecondTagSelectPosition(int id) {
        if (rightTagView != null) {
            isMoved = true;
            targetPosition = id;

            setCheckedPosition(targetPosition, true);
        }
    }

    private void setCheckedPosition(int p, boolean fromClick) {
        LogUtil.debug("p-------->", p + "");

        if (fromClick) {
            secondTagAdapter.setCheckedPosition(p);

            // Converts a left group index into a flat row index in the right view: each earlier
            // group takes its children plus one title row. Example: groups with 3 and 5 children
            // and p = 2 give sum = 8 and a row index of 10.
            int sum = 0;
            for (int i = 0; i < p; i++) {

                sum = sum + rightList.get(i).getChildren().size();
            }
            rightTagView.setData(sum + p);

            ItemHeaderDecoration.setCurrentTag(targetPosition + "");
        } else {
            // This branch is reached when the right view reports a scroll position; a pending
            // click consumes the flag once and leaves the left highlight as the click set it.
            if (isMoved) {
                //recyclerView在点击左侧tag移动时，会rightScrollView也会触发，同样后面一系列方法也会触发
                isMoved = false;
            } else {
                secondTagAdapter.setCheckedPosition(p);
            }

            ItemHeaderDecoration.setCurrentTag(p + "");
        }

        moveToCenter(p);
    }


    /**
     * getChildAt counts only attached children, so the first visible adapter position is
     * subtracted; if the target row is off screen, childAt is null and nothing scrolls. Scrolling
     * by the child's top minus half the list height brings the row's top edge to the vertical
     * middle.
     */
    private void moveToCenter(int position) {
        View childAt = recyclerView.getChildAt(position - mLinearLayoutManager.findFirstVisibleItemPosition());
        if (childAt != null) {
            int y = (childAt.getTop() - recyclerView.getHeight() / 2);
            recyclerView.smoothScrollBy(0, y);
        }
    }

    @Override
    public void check(int position, boolean isTitle) {
        setCheckedPosition(position, isTitle);
    }

    @Override
    public void onGetLoadDataSuccess(List<LibraryLinkageBean.OneData.SecondData> list) {
        hideStatusLayout();
        if (CollectionUtils.isEmpty(list)) {
            showEmptyLayout();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // At most 30 groups are examined. Null groups and groups without children are skipped,
            // so positions in both lists count only the groups that were kept.
            int size = list.size() > 30 ? 30 : list.size();
            for (int i = 0; i < size; i++) {
                LibraryLinkageBean.OneData.SecondData bean = list.get(i);
                if (bean != null && !CollectionUtils.isEmpty(bean.getChildren())) {
                    bean.hasTitle(true);

                    leftTitleList.add(bean.getTitle());
                    rightList.add(bean);
                    if (!TextUtils.isEmpty(secondlevelTagId) && !TextUtils.isEmpty(bean.getTagFakeId())) {
                        if (secondlevelTagId.equals(bean.getTagFakeId())) {
                            // The index is read after the add, so it points at this group's slot;
                            // if several groups match, the last one wins.
                            selectPosition = rightList.size() - 1;
                            LogUtil.debug(TAG, "onGetLoadDataSuccess: " + selectPosition);
                        }
                    }
                }
            }
            // Also catches the case where every group was skipped, and keeps the selection within
            // the title list before it is used as an index.
            if (CollectionUtils.isEmpty(leftTitleList) || CollectionUtils.isEmpty(rightList) || selectPosition < 0 || selectPosition >= leftTitleList.size()) {
                showEmptyLayout();
                recyclerView.setVisibility(View.GONE);
            } else {
                // rightList already holds the new groups because it is filled in place, so the row
                // offset sum is correct even though the views are refreshed only afterwards.
                setSecondTagSelectPosition(selectPosition);
                secondTagAdapter.upDataTitleList(leftTitleList);
                rightTagView.setRightListData(rightList);
            }
        }
    }

    @Override
    public void onGetLoadDataFail(int errCode, String errMsg) {
        hideStatusLayout();
        recyclerView.setVisibility(View.GONE);
        // Code 4 shows the network error layout and any other code shows the load error layout,
        // but only when no titles have been loaded yet.
        switch (errCode) {
            case 4:
                if (leftTitleList.size() <= 0) {
                    showNetErrorLayout();
                }
                break;
            default:
                if (leftTitleList.size() <= 0) {
                    showLoadErrorLayout();
                }
                break;
        }
    }

    @Override
    public void toastShow(String msg) {

    }

    @Override
    public void onDestroyView() {
        // Drops the adapter and parent tag and empties both lists before the base class tears the
        // view down.
        try {
            if (secondTagAdapter != null) {
                secondTagAdapter = null;
            }
            if (oneData != null) {
                oneData = null;
            }
            if (leftTitleList != null) {
                leftTitleList.clear();
                leftTitleList = null;
            }
            if (rightList != null) {
                rightList.clear();
                rightList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
