/*
 * Shows the family ranking list in a pull-to-refresh RecyclerView and handles recharge requests
 * through a FamilyRankPresenter. The fragment passes itself to the presenter as the
 * ITabListener.IFamilyView and gives the same presenter to TabFamilyAdapter. The view callbacks
 * showList, setLoadingRefresh, showGotoBuy and showNoRightDialog are the presenter-facing side. A
 * refresh clears the adapter first and then asks the presenter to load, so onViewCreated must have
 * run before initData or onRefresh is used. When there is no purchase right, a dialog offers to
 * dial the school's phone number.
 */
package com.bridarex.video.tab.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.video.tab.adapter.TabFamilyAdapter;
import com.bridarex.video.tab.presenter.FamilyRankPresenter;
import com.bridarex.video.tab.bean.FamilyRankBean;
import com.bridarex.video.tab.model.ITabListener;
import com.bridarex.video.webpay.WebPayActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 小朋友校园 - 家族榜
 *
 */
public class VideoFamilyFragment extends BaseFragmentSep implements SwipeRefreshLayout.OnRefreshListener,ITabListener.IFamilyView {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FamilyRankPresenter mPresenter;
    private TabFamilyAdapter mAdapter;

    /** 过期时候的弹框*/
    private Dialog mServiceExpireDialog = null;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_family ,container ,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState);

        initView(view);
    }

    private void initView(View view){
        // The presenter is created first because the adapter below is constructed with it;
        // reversing the order would hand the adapter a null presenter.
        onCreatePresenter();
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_color ,R.color.red ,R.color.manage_on ,R.color.green);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Vertical and not reversed, so adapter position 0 is the top row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity() ,LinearLayoutManager.VERTICAL ,false));

        mAdapter = new TabFamilyAdapter(mPresenter);
        recyclerView.setAdapter(mAdapter);
    }

    private void onCreatePresenter(){
        mPresenter = new FamilyRankPresenter(this); //通过本身传入
    }

    /**
     * setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh is
     * invoked directly. If this runs before onViewCreated, the null layout throws
     * NullPointerException, which is printed and swallowed, and nothing loads.
     */
    public void initData() {
        try {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getFamilyActivity() {
        return getActivity();
    }

    @Override
    public void showList(ArrayList<FamilyRankBean> familyRankBeanArrayList) {
        // Replaces the adapter's rows with the list the presenter delivers.
        mAdapter.setData(familyRankBeanArrayList);
    }

    @Override
    public void showRecharge(String url) {
        // Passes the recharge URL to the presenter's purchase-right check. The click event is
        // logged whatever the check decides.
        mPresenter.checkBuyRight(url);
        EventTracker.onEvent("09_47_clickPayForFamily");
    }

    @Override
    public void setLoadingRefresh(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showGotoBuy(String webPayUrl) {
        // getActivity() is null once the fragment is detached; in that case the pay page is
        // skipped rather than crashing.
        if (getActivity() != null) {
            WebPayActivity.start(getActivity(), webPayUrl, "video", "payschoollist");
        }
    }

    @Override
    public void showNoRightDialog() {
        showDlgExpired();
    }

    /**
     * 显示续费弹框
     */
    private void showDlgExpired() {
        try {
            // A new dialog is built only when none exists or the previous one is no longer
            // showing, so repeated no-right callbacks never stack dialogs.
            if (null == mServiceExpireDialog || !mServiceExpireDialog.isShowing()) {
                //		决定这个dialog是否能被点击其他区域dismiss;
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(getActivity())
                        .setContent(R.string.familydetails_notice_dlg_content2)
                        .setPositiveTextColor(getResources().getColor(R.color.colorAccent))
                        .setContentTextColor(getResources().getColor(R.color.font_6)).setCanceledOnTouchOutside(false).setCancelable(true)
                        .setPositiveButton(R.string.familydetails_notice_dlg_lxyey, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the dialog before leaving for the dialer.
                                if (mServiceExpireDialog != null) {
                                    mServiceExpireDialog.dismiss();
                                }
                                try {
                                    // Keeps only the digits of the school phone. ACTION_DIAL just
                                    // opens the dialer with the number filled in and places no
                                    // call. An empty result, or any exception such as missing
                                    // school info, shows the tip toast instead.
                                    String tel = CommonUtils.stripNonDigits(UserManager.getInstance()
                                            .getSchoolInfo().getSchooltel());
                                    if (!TextUtils.isEmpty(tel)) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                        startActivity(intent);
                                    } else {
                                        ToastUtils.showToastById(getActivity(), R.string.familydetails_notice_dlg_tips);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showToastById(getActivity(), R.string.familydetails_notice_dlg_tips);
                                }
                            }
                        });
                // Stored so the isShowing check above can see this dialog next time.
                mServiceExpireDialog = builder.show().getDialog();
            }
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught here; any other exception from building the dialog
            // propagates to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Clears old rows before loading, so stale rankings are not shown while the new list
            // is fetched. Any exception is printed and the spinner state is left as it was.
            mAdapter.clearDatas();
            mPresenter.loadFamilyList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
