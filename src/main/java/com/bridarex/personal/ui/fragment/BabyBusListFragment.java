/*
 * Lists the buses for the current baby and lets the user pick one to follow. The list starts with
 * the data in mDataIn. A pull to refresh sets the presenter back to page 1 and asks it for bus
 * lists, and onBusList collects the pages in tempDatas until no more remain, then rebuilds the
 * adapter and broadcasts the full list. Tapping a row stores that bus and asks the presenter for
 * its refresh interval behind a progress dialog. onBusRefreshInterval then saves the bus id, posts
 * the chosen bus with its interval and closes the screen.
 */
package com.bridarex.personal.ui.fragment;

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
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.BusInfo;
import com.bridarex.model.BusList;
import com.bridarex.model.BusLocation;
import com.bridarex.model.BusRefreshInterval;
import com.bridarex.personal.adapter.BusListApdater;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.utils.PopupWindowUtil;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyBusListFragment extends BaseFragment implements FunModelContract.BusView {

    @Bind(R.id.lv_listview_babylist)
    ListView mLvListviewBabylist;


    @Bind(R.id.fl_babybuslist)
    SwipeRefreshLayout mFlBabybuslist;

    private List<BusInfo> mBusInfos;

    private FunModelPresenter mFunModePresenter;

    /**
     * Name shown on each row: the nickname, else the true name, else an empty string.
     */
    private String babayName = "";

    private BusListApdater mBusInfoAdapter;

    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();

    /**
     * mSwitchBusInfo is the row last tapped, read back when the interval reply arrives. tempDatas
     * collects pages across onBusList calls.
     */
    private BusInfo mSwitchBusInfo;
    private List<BusInfo> tempDatas;

    /**
     * Both ids stay null if the lookup in onViewCreated throws, and setLatestBusId then skips
     * saving.
     */
    private String mUserId;
    private String mBabyId;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_babybuslist, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is created before the listeners are set. Both listeners still check it for
        // null because onDestroy clears it.
        initBusListPresenter();
        initView();
        initLocation();

        try {
            mUserId = AppContext.getInstance().getUserInfo().getUserid();
            mBabyId = AppContext.getInstance().getBabyInfo().getBabyid();
        } catch (Exception e) {
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initLocation() {
        try {

            String nickname = AppContext.getInstance().getBabyInfo().getNickname();
            String truename = AppContext.getInstance().getBabyInfo().getTruename();
            if (TextUtils.isEmpty(nickname)) {
                if (!TextUtils.isEmpty(truename))
                    babayName = truename;
            } else {
                babayName = nickname;
            }

        } catch (Exception e) {
        }

        // Runs after babayName is resolved because the adapter takes the name when it is
        // constructed. The first rows come from the mDataIn list.
        initData((List<BusInfo>) mDataIn);
    }

    private void initData(List<BusInfo> mDatas) {
        // A new adapter is built on each call, and mBusInfoAdapter is reassigned, so the
        // item-click listener always reads from the latest list.
        mBusInfoAdapter = new BusListApdater(mActivity, R.layout.adapter_babybus_item, mDatas, babayName);
        mLvListviewBabylist.setAdapter(mBusInfoAdapter);
    }

    private void initView() {
        mTitleHeaderBar.setTitle(mActivity.getString(R.string.bus_list_title));

        mFlBabybuslist.setProgressViewOffset(false, 0, 100);
        mFlBabybuslist.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        mFlBabybuslist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mFunModePresenter != null) {
                    // Going back to page 1 makes the next onBusList replace tempDatas instead of
                    // appending to it.
                    mFunModePresenter.pageIndex = 1;
                    mFunModePresenter.getMoreBusList();
                }
            }
        });

        mLvListviewBabylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped bus is kept so onBusRefreshInterval knows which bus to switch to. The
                // progress dialog is shown only when a request was actually sent.
                mSwitchBusInfo = mBusInfoAdapter.getItem(position);
                if (mFunModePresenter != null) {
                    mFunModePresenter.getBusRefreshInterval(mBusInfoAdapter.getItem(position).getBusid());
                    mPopupWindowUtil.showDialog(mActivity);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here stops the progress dialog from outliving the view. Once the field is
        // null, onBusRefreshInterval skips the dismiss.
        if (mPopupWindowUtil != null) {
            mPopupWindowUtil.dismissDialog();
            mPopupWindowUtil = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the presenter's view and the field stops later refreshes and taps from using
        // the presenter.
        if (mFunModePresenter != null) {
            mFunModePresenter.setBusView(null);
            mFunModePresenter = null;
        }
    }

    private void initBusListPresenter() {
        mFunModePresenter = new FunModelPresenter(mActivity);
        mFunModePresenter.setBusView(this);
    }

    @Override
    public void onBusList(String code, String message, BusList busList, boolean isMore) {
        // Example: with pageIndex at 1, a reply of 3 buses with isMore true sets tempDatas to
        // those 3 and asks for more. If the next reply comes with pageIndex no longer 1, holding 2
        // buses with isMore false, they are appended and the adapter shows all 5. A reply with a
        // null list changes nothing but still stops the refresh spinner.
        if (null != busList.getList()) {

            if (mFunModePresenter != null && mFunModePresenter.pageIndex == 1) {
                tempDatas = busList.getList();
            } else {
                if (null != busList.getList())
                    tempDatas.addAll(busList.getList());
            }
            if (isMore) {
                if (mFunModePresenter != null)
                    mFunModePresenter.getMoreBusList();
            } else {
                initData(tempDatas);
                Bundle bundle = new Bundle();
                // The full list travels in a Bundle under "allbus" with the "update_allbus"
                // message, so other MessageCenter listeners receive the whole set.
                bundle.putSerializable("allbus", (Serializable) tempDatas);
                MessageCenter.post(new Message2("update_allbus", null, bundle));
            }

        }

        mFlBabybuslist.setRefreshing(false);
    }

    @Override
    public void onBusLocation(String code, String message, BusLocation busLocation) {

    }

    @Override
    public void onBusRefreshInterval(String code, String message, BusRefreshInterval busRefreshInterval) {
        if (mPopupWindowUtil != null)
            mPopupWindowUtil.dismissDialog();
        // Only the code "10000" takes this branch. Any other code shows the returned message and
        // leaves the screen open.
        if ("10000".equals(code)) {

            Integer interval = busRefreshInterval.getInterval();

            if (mSwitchBusInfo != null) {
                setLatestBusId(mSwitchBusInfo.getBusid());


                Map<String, Object> map = new HashMap<>();
                map.put("interval", interval);
                map.put("currentBus", mSwitchBusInfo);

                // The map carries the interval and the chosen BusInfo. After posting, the screen
                // closes through the activity's back handling.
                MessageCenter.post(new Message2("update_currentbus", map));
                getContext().onBackPressed();
            }

        } else {
            toastor.showToast(message);
        }
    }

    public void setLatestBusId(String value) {
        try {
            // The bus id is stored only when both the user id and the baby id were found. The key
            // is the user key prefix plus a fixed suffix, and any failure is ignored.
            if (TextUtils.isEmpty(mBabyId) || TextUtils.isEmpty(mUserId))
                return;
            AppParams.getInstance().getParamsCache().putString(AppContext.getInstance().getUserKeyPrefix() + "ztjy_p_xc_bid", value);
        } catch (Exception e) {
        }
    }


}
