/*
 * Lists school buses for the current baby and lets the user pick one. It first fills the list from
 * the data handed in through mDataIn. On pull-to-refresh it asks SchoolFunPresenter for page 1 and
 * keeps requesting while more pages remain, merging them into tempDatas before showing the list
 * and broadcasting update_allbus. Tapping a bus requests that bus's refresh interval behind a
 * progress dialog. On success the bus id is cached, update_currentbus is sent with the interval
 * and bus, and the screen closes.
 */
package com.bridarex.personal.setting.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.BusInfo;
import com.bridarex.model.BusList;
import com.bridarex.model.BusLocation;
import com.bridarex.model.BusRefreshInterval;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.personal.setting.adapter.BusListApdater;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.ProgressDialogHelper;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 班车列表UI
 */

public class BabyBusListFragment extends BaseFragment implements FunModelContract.BusView {
    /**
     * Rebuilt by initData each time the list data changes, and item clicks read their bus from it.
     */
    private BusListApdater mBusInfoAdapter;
    @Bind(R.id.lv_listview_babylist)
    ListView mLvListviewBabylist;
    private SchoolFunPresenter mFunModePresenter;
    /**
     * The last tapped bus, read back when the refresh interval reply arrives.
     */
    private BusInfo mSwitchBusInfo;
    @Bind(R.id.fl_babybuslist)
    SwipeRefreshLayout mFlBabybuslist;
    private List<BusInfo> mBusInfos;
    /**
     * Accumulates pages: page 1 replaces it and later pages append to it.
     */
    private List<BusInfo> tempDatas;
    /**
     * Holds the baby's nickname, or the true name if the nickname is empty; it stays empty if both
     * are, and is passed to the adapter.
     */
    private String babayName = "";

    private ProgressDialogHelper mPopupWindowUtil = new ProgressDialogHelper();
    private String mUserId;
    private String mBabyId;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_babybuslist, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initLocation runs after initView and fills the list view through initData.
        initBusListPresenter();
        initView();
        initLocation();

        // setLatestBusId needs both ids, so if this lookup throws they stay null and no bus id is
        // cached.
        try {
            mUserId = UserManager.getInstance().getUserInfo().getUserid();
            mBabyId = UserManager.getInstance().getCurrentBaby().getStudentid();
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initLocation() {

        try {
            String nickName = UserManager.getInstance().getCurrentBaby().getNickname();
            String trueName = UserManager.getInstance().getCurrentBaby().getTruename();
            if (TextUtils.isEmpty(nickName)) {
                if (!TextUtils.isEmpty(trueName))
                    babayName = trueName;
            } else {
                babayName = nickName;
            }
        } catch (Exception e) {

        }

        // mDataIn is cast unchecked to a bus list, which is the list shown before any refresh.
        initData((List<BusInfo>) mDataIn);
    }

    private void initData(List<BusInfo> busInfos) {

        // Each call builds a new adapter rather than updating the old one.
        mBusInfoAdapter = new BusListApdater(mActivity, R.layout.adapter_babybus_item, busInfos, babayName);
        mLvListviewBabylist.setAdapter(mBusInfoAdapter);
    }


    private void initView() {
        mTitleHeaderBar.setTitle(mActivity.getString(R.string.bus_list_title));

        // The refresh spinner moves from offset 0 down to offset 100 in pixels.
        mFlBabybuslist.setProgressViewOffset(false, 0, 100);
        mFlBabybuslist.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        mFlBabybuslist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mFunModePresenter != null) {
                    // Resetting to page 1 makes onBusList replace tempDatas instead of appending
                    // to it.
                    mFunModePresenter.busPage = 1;
                    mFunModePresenter.getMoreBusList();
                }
            }
        });

        mLvListviewBabylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Kept for onBusRefreshInterval, which needs the bus when the asynchronous reply
                // comes back.
                mSwitchBusInfo = mBusInfoAdapter.getItem(position);

                if(mFunModePresenter != null){
                    mFunModePresenter.getBusRefreshInterval(mSwitchBusInfo.getBusid());
                    // The dialog is dismissed in onBusRefreshInterval.
                    mPopupWindowUtil.showDialog(mActivity);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mPopupWindowUtil != null) {
            mPopupWindowUtil.dismiss();
            mPopupWindowUtil = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mFunModePresenter != null){
            // Clears the presenter's reference to this fragment before the fragment drops the
            // presenter.
            mFunModePresenter.setBusView(null);
            mFunModePresenter = null;
        }
    }

    private void initBusListPresenter() {
        mFunModePresenter = new SchoolFunPresenter(mActivity);
        mFunModePresenter.setBusView(this);
    }

    @Override
    public void onBusLocation(String code, String msg, BusLocation busLocation) {

    }

    @Override
    public void onBusList(String code, String msg, BusList busList, boolean isMore) {

        // A null list skips merging and paging, but the refresh spinner below still stops.
        if (busList.getList() != null) {
            // Page 1 replaces the data and later pages add to it, so a page of 10 buses followed
            // by a page of 5 leaves 15 in tempDatas.
            if (mFunModePresenter != null && mFunModePresenter.busPage == 1) {
                tempDatas = busList.getList();
            } else {
                if (busList.getList() != null)
                    tempDatas.addAll(busList.getList());
            }

            // isMore false means the last page has arrived, so the whole list is shown and
            // broadcast; otherwise getMoreBusList asks for more.
            if (!isMore) {
                initData(tempDatas);//刷新列表

                Bundle bund = new Bundle();
                // The cast assumes the list implementation returned by getList is Serializable.
                bund.putSerializable("allbus", (Serializable) tempDatas);
                MessageUtil.sendMessage4(new HandlerMessage("update_allbus", null, bund));
            } else {
                if (mFunModePresenter != null) {
                    mFunModePresenter.getMoreBusList();
                }
            }
        }


        // Runs for every reply, including one with a null list.
        mFlBabybuslist.setRefreshing(false);
    }

    @Override
    public void onBusRefreshInterval(String code, String msg, BusRefreshInterval inter) {
        mPopupWindowUtil.dismiss();

        // Only code 10000 is treated as success here, and any other code shows the reply message
        // as a toast.
        if ("10000".equals(code)) {
            Integer interval = inter.getInterval();

            if (mSwitchBusInfo != null) {

                setLatestBusId(mSwitchBusInfo.getBusid());

                HashMap<String, Object> bundle = new HashMap<>();
                bundle.put("interval", interval);
                bundle.put("currentBus", mSwitchBusInfo);
                MessageUtil.sendMessage4(new HandlerMessage("update_currentbus", bundle));
                // Closes the screen once the chosen bus has been sent.
                getContext().onBackPressed();
            }
        } else {
            toastor.showToast(msg);
        }
    }


    /**
     * Caches busId under the user's cache key plus ztjy_p_xc_bid, only when both ids were loaded,
     * and swallows any error.
     */
    public void setLatestBusId(String busId) {
        try {
            if (!TextUtils.isEmpty(mBabyId)
                    && !TextUtils.isEmpty(mUserId)) {
                String bid = UserManager.getInstance().buildCacheKey() + "ztjy_p_xc_bid";
                AppParams.getInstance().getParamsCache().putString(bid, busId);
            }
        } catch (Exception e) {

        }

    }
}
