/*
 * Shows a paged list of campus reminder messages and reacts when the user taps a row. Each row is
 * built as a RemindMsgHolder, and each page is fetched through RemindMsgPresenter. initView sets
 * the toolbar title and list background, hooks the child-click handler and records an entry page
 * view. onDestroy records the matching exit page view.
 */
package com.bridarex.remind.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.remind.statistics.StatisticsHelper;
import com.bridarex.remind.base.BaseSimplePageListFragment;
import com.bridarex.remind.base.CommonPushFragmentActivity;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.remind.contract.RemindMsgContract;
import com.bridarex.remind.presenter.RemindMsgPresenter;
import com.bridarex.remind.ui.holder.RemindMsgHolder;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 校园提醒消息Fragment
 */
public class RemindMsgFragment extends BaseSimplePageListFragment<RemindMsgBean, RemindMsgHolder, RemindMsgPresenter> implements RemindMsgContract.IView {

    /*************************接口函数区**************************/

    @Override
    protected RemindMsgHolder createItemViewHolder(final ViewGroup parent) {
        return new RemindMsgHolder(parent);
    }

    /*************************初始化函数区**************************/

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);

        // 设置标题栏
        ModelInfo modelInfo = ModelInfoManager.getInstance().findModel("jz023100");
        // If the model lookup returns null, a fixed title is used instead, so the toolbar always
        // gets a non-null title.
        String title = modelInfo != null ? modelInfo.getMname() : "校园提醒";
        this.setToolBarTitle(title);

        // 设置列表容器背景色
        this.getRecyclerView().setBackgroundColor(Color.parseColor("#F2F3F5"));

        // Child clicks come from the views that RemindMsgHolder registers in its constructor: the
        // content area and the detail label. Both lead to the same handling below.
        getAdapter().setOnItemChildHolderClickListener(new BaseRecyclerAdapter.OnItemChildHolderClickListener() {
            @Override
            public void onItemChildClick(BaseViewHolder view, Object item, View child, int viewType) {
                handleChildClick((RemindMsgHolder) view, (RemindMsgBean) item, child, viewType);
            }

            public void handleChildClick(RemindMsgHolder holder, final RemindMsgBean item, final View child, final int viewType) {
                try {
                    int msgType = item.getMsgType();
                    // Only msgType 1 opens the sign-message page. Any other value, for example 2,
                    // shows a one-button dialog asking the user to upgrade the app.
                    if (1 == msgType) {
                        CommonPushFragmentActivity.startSignMsg(getParentActivity(), false);
                    } else {
                        SingleBtnDialog dialog = new SingleBtnDialog(child.getContext());
                        dialog.setTips("当前APP版本不支持，请升级到最新版本！");
                        dialog.setOkText("关闭");
                        dialog.show();
                    }
                    // This runs after either branch, so every handled child click is counted with
                    // its message type.
                    StatisticsHelper.recordMassageClick(msgType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Status 1 marks entering the page. It pairs with the status 0 call in onDestroy.
        StatisticsHelper.recordSystemInfoPv(1, getStayTime(), from);
    }

    @Override
    public void onDestroy() {
        // Status 0 marks leaving the page, and the stay time is read at this point.
        StatisticsHelper.recordSystemInfoPv(0, getStayTime(), from);
        super.onDestroy();
    }

    @Override
    protected RemindMsgPresenter initPresenter() {
        return new RemindMsgPresenter();
    }

    @Override
    protected void doHttpRequest(int pageNo) {
        // The base class handles the request first, then the presenter loads the same page number.
        super.doHttpRequest(pageNo);
        getPresenter().loadPageData(pageNo);
    }
}
