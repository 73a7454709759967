/*
 * Shows the sign-message list screen, building each row with SignMsgHolder and loading pages
 * through SignMsgPresenter. Once the base view is built it sets the title and list background, and
 * it records an attendance page statistic on creation and on destruction.
 */
package com.bridarex.remind.inter.sign.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.remind.statistics.StatisticsHelper;
import com.bridarex.remind.base.BaseSimplePageListFragment;
import com.bridarex.remind.inter.sign.bean.SignMsgBean;
import com.bridarex.remind.inter.sign.contract.SignMsgContract;
import com.bridarex.remind.inter.sign.presenter.SignMsgPresenter;
import com.bridarex.remind.inter.sign.ui.holder.SignMsgHolder;

public class SignMsgFragment extends BaseSimplePageListFragment<SignMsgBean, SignMsgHolder, SignMsgPresenter> implements SignMsgContract.IView {

    @Override
    protected SignMsgHolder createItemViewHolder(ViewGroup parent) {
        return new SignMsgHolder(parent);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle("考勤服务");
        getRecyclerView().setBackgroundColor(Color.parseColor("#F2F3F5"));
        // Recorded with 1 here and with 0 in onDestroy, each time with the current stay time and
        // the inherited from value.
        StatisticsHelper.recordAttendServicePv(1,getStayTime(),from);
    }

    @Override
    public void onDestroy() {
        StatisticsHelper.recordAttendServicePv(0,getStayTime(),from);
        super.onDestroy();
    }

    @Override
    protected SignMsgPresenter initPresenter() {
        return new SignMsgPresenter();
    }

    @Override
    protected void doHttpRequest(int page) {
        // The base request handling runs before the presenter starts loading this page.
        super.doHttpRequest(page);
        getPresenter().loadPageData(page);
    }
}
