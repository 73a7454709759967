/*
 * Shows a pageable list of comment templates under a header and returns the chosen template's text
 * to the caller. initData triggers an auto refresh, doHttpRequest passes the refresh flag to the
 * presenter, and the presenter calls back getCommentSuc or loadMoreEmpty. A tap toggles a bean in
 * the holder, then onItemClick clears every other bean's flag and redraws. The right toolbar
 * button returns the first selected remark under "content" and finishes the activity.
 */
package com.bridarex.contactbooknew.model.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bridarex.R;
import com.bridarex.contactbooknew.ContactBookStats;
import com.bridarex.contactbooknew.model.adapter.CommentModelAdapter;
import com.bridarex.contactbooknew.model.bean.CBCommentBean;
import com.bridarex.contactbooknew.model.contract.CBCommentContract;
import com.bridarex.contactbooknew.model.presenter.CBCommentPresenter;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

public class      CBCommentFragemnt extends BaseParentListFragment<CommentModelAdapter, CBCommentPresenter> implements CommentModelAdapter.SelectClickListener, CBCommentContract.View {
        @Override
        public CommentModelAdapter initRecyclerAdapter() {
      CommentModelAdapter adapter= new CommentModelAdapter(this);
        // Inflated with a null parent, so no container layout params are applied to the header's
        // root view.
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_cb_comment, null);
        adapter.addHeaderView(mHeaderView);
        return adapter;
    }

    @Override
    protected CBCommentPresenter initPresenter() {
        return new CBCommentPresenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected void doHttpRequest(boolean pullToRefresh) {
        super.doHttpRequest(pullToRefresh);
        // True resets the presenter to page 0; false continues from the last stored selindex.
        getPresenter().trackPage(pullToRefresh);
    }

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType type) {
        super.onClickToolBarView(view, type);
        if (ToolBarView.ViewType.RIGHT_TEXT == type) {
            try {
                ContactBookStats.recordMessageConfirmEvent();
                List<CBCommentBean.CommentBean> dataList = getAdapter().getData();
                // Stays empty when nothing is selected. No result is then set, so the caller gets
                // the activity's default cancelled result.
                String remark="";
                // Takes the first selected bean. onItemClick clears all the others, so at most one
                // is found after user taps.
                for (int i=0;i<dataList.size();i++){
                    if (dataList.get(i).isSelected()){
                        remark=dataList.get(i).getRemark();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(remark)){
                    Intent intent = new Intent();
                    intent.putExtra("content", remark);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Runs even if the block above threw, so confirming always closes the screen.
            getActivity().finish();
        }
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle("评语模版");
        setToolBarRightText("确定");
        pvEvent(1);
    }

    /**
     * Records state 1 when the page is set up and 0 from onDestroy, each time with the current
     * stay time. Failures are printed and never interrupt the lifecycle.
     */
    private void pvEvent(int state) {
        try {
            ContactBookStats.recordChosenRemarksPage(state, getStayTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        pvEvent(0);
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        autoRefresh();
    }

    @Override
    public void getCommentSuc(ArrayList<CBCommentBean.CommentBean> mCommentlist) {
        try {
            loadComplete();
            setAdapterData(mCommentlist);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadMoreEmpty() {
        try {
            loadComplete();
            loadMoreEnd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(CBCommentBean.CommentBean mCommentBean) {
        try{
            List<CBCommentBean.CommentBean> dataList = getAdapter().getData();
            // If the bean is not in the list, no flags are cleared, but the list is still redrawn.
            if (dataList.contains(mCommentBean)){
                int pos=dataList.indexOf(mCommentBean);
                // Clears every bean except the tapped one, which keeps the state the holder just
                // set. Tapping a selected item therefore deselects it and leaves none selected.
                for (int i=0;i<dataList.size();i++){
                    if (pos!=i){
                        dataList.get(i).setSelected(false);
                    }

                }
            }
            // Redraws all rows so the previous selection loses its highlight, not only the tapped
            // row.
            getAdapter().notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
